/*
 * Starts FragmentHostActivity through its own static launch helper, then builds the activity from
 * the intent that helper started, so the config and style arrive through the intent as in the app.
 * One test checks the countdown on the close button, which finishes the activity only once the
 * countdown is over. The other checks finishing on a home-key broadcast and on pause, where
 * finishOnPause decides the pause case.
 */
package com.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.parallelspace.multi.account.R;
import com.velverex.PromptConfig;
import com.velverex.PromptStyle;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class FragmentHostActivityTest {

    private static ActivityController<FragmentHostActivity> launch(boolean finishOnPause) {
        Application app = RuntimeEnvironment.getApplication();
        PromptConfig config = new PromptConfig();
        config.setFinishOnPause(finishOnPause);
        // The 2 is the countdown that the close button first shows as "2".
        FragmentHostActivity.launch(app, config, new PromptStyle("Title", "Message"), 2, "countdown");
        // Takes the intent that launch queued. Without it, setup would run with no prompt data.
        Intent started = shadowOf(app).getNextStartedActivity();
        return Robolectric.buildActivity(FragmentHostActivity.class, started).setup();
    }

    @Test
    public void showsThePromptAndClosesAfterTheCountdown() {
        FragmentHostActivity activity = launch(true).get();
        TextView close = activity.findViewById(R.id.prompt_close);
        assertEquals("Message", ((TextView) activity.findViewById(R.id.prompt_message)).getText().toString());
        assertEquals("2", close.getText().toString());
        // A click while the countdown is running leaves the activity open.
        close.performClick();
        assertFalse(activity.isFinishing());

        // Two seconds of looper time end the countdown. The button then shows the close label, and
        // a click finishes the activity.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(activity.getString(R.string.prompt_close), close.getText().toString());
        close.performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void closesOnHomeAndOnPauseUnlessTheConfigKeepsIt() {
        ActivityController<FragmentHostActivity> kept = launch(false);
        kept.pause();
        assertFalse(kept.get().isFinishing());
        // The reason extra "homekey" makes this a home press. The activity finishes on it even
        // though finishOnPause is false.
        RuntimeEnvironment.getApplication().sendBroadcast(
                new Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS).putExtra("reason", "homekey"));
        // Idling delivers the broadcast to the activity's registered receiver.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(kept.get().isFinishing());

        ActivityController<FragmentHostActivity> closing = launch(true);
        closing.pause();
        // With finishOnPause true, pausing alone is enough to finish the activity.
        assertTrue(closing.get().isFinishing());
    }
}
