/*
 * Tests the splash screen's timed sequence with the choreographer paused, so animations and
 * delayed posts run only as the test moves the main looper's clock. setUp prepares the bootstrap,
 * the analytics singleton and an ad placement holding one item, all of which the activity reads
 * when it is created. One test follows a returning user through the count, the content and the ad.
 * The other records a recent sync first to get the default status text.
 */
package com.daldavel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velverex.AdManager;
import com.velverex.AnalyticsManager;
import com.velverex.AppBootstrap;
import com.velverex.AppStrings;
import com.velverex.PrefsStore;
import com.velverex.ResourceIds;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowChoreographer;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    @Before
    public void setUp() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AppBootstrap.init(app);
        // Created here so the analytics singleton exists before the activity asks for it.
        AnalyticsManager.getInstance(app);
        // Animation frames run only as advance() moves the clock.
        ShadowChoreographer.setPaused(true);
        AdManager.getInstance(app).setPlacements(new JSONObject(
                "{\"" + AppStrings.AD_PLACEMENT + "\":{\"items\":[[\"admob_native\",\"ca-app-pub-1/2\"]]}}"));
    }

    private static String text(SplashActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Moves the clock in steps of 50 ms, one animation frame each. */
    private static void advance(long ms) {
        // Each pass adds 50 ms, so 2100 takes 42 steps. A value that is not a multiple of 50, such
        // as 2101, takes 43 steps and overshoots to 2150.
        for (long t = 0; t < ms; t += 50) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
    }

    @Test
    public void returningUserSeesACountAfterTheAnimationAndTheAdBelow() {
        SplashActivity activity = Robolectric.setupActivity(SplashActivity.class);
        View status = activity.findViewById(ResourceIds.ViewIds.statusText);
        // The status text is already filled in but stays hidden until the animation has run.
        assertEquals(View.GONE, status.getVisibility());
        String shown = text(activity, ResourceIds.ViewIds.statusText);
        // Removing every non-digit leaves only the number in the text. The count must fall between
        // 20 and 39 inclusive.
        int count = Integer.parseInt(shown.replaceAll("\\D", ""));
        assertTrue(count >= 20 && count <= 39);

        // After 2.1 s the status is visible. One more second shows the content layout, with
        // exactly one ad view in its container.
        advance(2100);
        assertEquals(View.VISIBLE, status.getVisibility());
        advance(1000);
        assertEquals(View.VISIBLE, activity.findViewById(ResourceIds.ViewIds.contentLayout).getVisibility());
        assertEquals(1, ((RelativeLayout) activity.findViewById(ResourceIds.ViewIds.adContainer)).getChildCount());
        // the report goes out at 6 s
        advance(3000);
    }

    @Test
    public void visitWithinTenMinutesShowsTheDefaultText() {
        // A sync recorded just now puts this visit inside the ten-minute window, so the status
        // shows the defaultStatus string instead of a count.
        PrefsStore.getInstance().setLastSyncTime();
        SplashActivity activity = Robolectric.setupActivity(SplashActivity.class);
        assertEquals(activity.getString(ResourceIds.StringIds.defaultStatus), text(activity, ResourceIds.ViewIds.statusText));
    }
}
