/*
 * Plays the result splash through by moving the main looper clock. The close button starts
 * invisible, seven seconds fill in the info and ad cards, and twenty seconds in all finish the
 * activity. The message extra is shown without its quote characters, and as empty text when the
 * extra is absent. The second test checks that closing early and destroying the activity leaves no
 * task scheduled on the main looper.
 */
package com.nm.splash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velverex.AdManager;
import com.velverex.AnalyticsManager;
import com.velverex.AppBootstrap;
import com.velverex.AppResourceIds;
import com.velverex.ConfigKeys;
import com.velverex.Preferences;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    private static String text(SplashActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void playsTheStepsThenShowsBothCardsWithTheMessageAndClosesAfter20Seconds() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AppBootstrap.init(app);
        AnalyticsManager.getInstance(app);
        // The placement maps the result ad unit key to a single item, so the ad container ends up
        // holding one view.
        AdManager.getInstance(app).setPlacements(new JSONObject(
                "{\"" + ConfigKeys.RESULT_AD_UNIT + "\":{\"items\":[[\"admob_native\",\"ca-app-pub-5/6\"]]}}"));
        // The double quotes in the message are dropped on screen: "\"Chat\" cleaned" is shown as
        // "Chat cleaned".
        Intent start = new Intent(app, SplashActivity.class).putExtra(ConfigKeys.EXTRA_MESSAGE, "\"Chat\" cleaned");
        SplashActivity activity = Robolectric.buildActivity(SplashActivity.class, start).setup().get();
        assertEquals(View.INVISIBLE, activity.findViewById(AppResourceIds.ViewIds.closeButton).getVisibility());
        // This first creation leaves the stored launch count at 1.
        assertEquals(1, Preferences.getInstance().getLaunchCount());

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(7));
        assertEquals("Chat cleaned", text(activity, AppResourceIds.ViewIds.infoContent));
        assertEquals(activity.getString(AppResourceIds.StringIds.explainText), text(activity, AppResourceIds.ViewIds.infoExplain));
        assertEquals(activity.getString(AppResourceIds.StringIds.cardTitleText), text(activity, AppResourceIds.ViewIds.cardTitle));
        assertEquals(1, ((RelativeLayout) activity.findViewById(AppResourceIds.ViewIds.adContainer)).getChildCount());

        assertFalse(activity.isFinishing());
        // Seven plus thirteen makes twenty seconds, after which the activity finishes itself.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(13));
        assertTrue(activity.isFinishing());

        // without the message extra the info card shows an empty message
        SplashActivity plain = Robolectric.buildActivity(SplashActivity.class, new Intent(app, SplashActivity.class)).setup().get();
        // Seven seconds bring the second activity to its filled-in info card.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(7));
        assertEquals("", text(plain, AppResourceIds.ViewIds.infoContent));
    }

    @Test
    public void closingEarlyLeavesNothingQueuedForTheClosedScreen() {
        AppBootstrap.init(RuntimeEnvironment.getApplication());
        ActivityController<SplashActivity> controller = Robolectric.buildActivity(SplashActivity.class).setup();
        // One second in, while the steps are still playing, the screen is closed and torn down.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        controller.get().findViewById(AppResourceIds.ViewIds.closeButton).performClick();
        controller.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        // getNextScheduledTaskTime returns Duration.ZERO when nothing is queued, so any delayed
        // step left for the closed screen would fail this check.
        assertEquals(Duration.ZERO, shadowOf(Looper.getMainLooper()).getNextScheduledTaskTime());
    }
}
