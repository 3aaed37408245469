/*
 * Tests LoadingActivity's timed flow under Robolectric, with animation frames paused so that time
 * moves only through advance(). setUp initialises the app bootstrap and analytics, resets the
 * DailyCounter singleton and gives the loading placement one native ad; tearDown clears the global
 * app config that one test sets. The tests cover tip rotation, the switch to content with the ad,
 * the configured auto-close, the daily counter's reset and count, and that leaving early leaves no
 * scheduled work behind.
 */
package com.welvatia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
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
import com.velverex.AppConfig;
import com.velverex.ConfigHolder;
import com.velverex.DailyCounter;
import com.velverex.DateUtil;
import com.velverex.LoadingConstants;
import com.velverex.LoadingResources;
import com.velverex.ThriftStore;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowChoreographer;

import java.lang.reflect.Field;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class LoadingActivityTest {

    @Before
    public void setUp() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AppBootstrap.init(app);
        AnalyticsManager.getInstance(app);
        // Animation frames run only as advance() moves the clock.
        ShadowChoreographer.setPaused(true);
        // A fresh counter reads the day and count stored in this test's preferences.
        Field instance = DailyCounter.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
        AdManager.getInstance(app).setPlacements(new JSONObject(
                "{\"" + LoadingConstants.AD_PLACEMENT + "\":{\"items\":[[\"admob_native\",\"ca-app-pub-3/4\"]]}}"));
    }

    @After
    public void tearDown() {
        ConfigHolder.appConfig = null;
    }

    /** Moves the clock in steps of 50 ms, one animation frame each. */
    private static void advance(long ms) {
        // Each 50 ms step runs the frames and delayed posts that fall due within it; a ms value
        // that is not a multiple of 50 is rounded up to a whole step.
        for (long t = 0; t < ms; t += 50) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
    }

    @Test
    public void rotatesTipsThenShowsContentWithTheAdAndClosesAfterTheConfiguredSeconds() {
        // Sets auto-close to 5 seconds through the global config, which tearDown resets.
        ConfigHolder.appConfig = ThriftStore.fromJsonString("{\"pages\":{\"loading\":{\"autoCloseSeconds\":5}}}", AppConfig.class);
        LoadingActivity activity = Robolectric.setupActivity(LoadingActivity.class);
        TextView tip = activity.findViewById(LoadingResources.ViewIds.tipText);
        assertEquals(activity.getString(LoadingResources.StringIds.tipFirst), tip.getText().toString());
        // One second in, the first tip has been replaced by the second.
        advance(1000);
        assertEquals(activity.getString(LoadingResources.StringIds.tipSecond), tip.getText().toString());

        // At 3.1 s in total the loading layout is gone and the content shows, with the ad as the
        // single child of the view named errorLayout.
        advance(2100);
        assertEquals(View.GONE, activity.findViewById(LoadingResources.ViewIds.loadingLayout).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(LoadingResources.ViewIds.contentLayout).getVisibility());
        RelativeLayout ad = activity.findViewById(LoadingResources.ViewIds.errorLayout);
        assertEquals(View.VISIBLE, ad.getVisibility());
        assertEquals(1, ad.getChildCount());

        assertFalse(activity.isFinishing());
        // At 5.1 s, past the configured 5 seconds, the activity is finishing; at 3.1 s it was not.
        advance(2000);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void dailyCounterRestartsWhenTheStoredDayIsNotTodayThenCounts() {
        DailyCounter counter = DailyCounter.getInstance();
        // Saves a count of 7; the first launch must reset the counter to today with a count of 0
        // because the stored day is not today, and the second launch counts to 1.
        counter.setCount(7);
        counter.save();
        Robolectric.setupActivity(LoadingActivity.class);
        assertEquals(DateUtil.today(), counter.getDay());
        assertEquals(0, counter.getCount());
        Robolectric.setupActivity(LoadingActivity.class);
        assertEquals(1, counter.getCount());
    }

    @Test
    public void leavingEarlyLeavesNothingQueuedForTheClosedScreen() {
        ActivityController<LoadingActivity> controller = Robolectric.buildActivity(LoadingActivity.class).setup();
        controller.get().onBackPressed();
        controller.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idle();
        // Robolectric reports Duration.ZERO when no task is queued, so no tip, content or close
        // timer may remain after destroy.
        assertEquals(Duration.ZERO, shadowOf(Looper.getMainLooper()).getNextScheduledTaskTime());
    }
}
