/*
 * One Robolectric test of the lock settings screen. Clicking the switch is expected to open
 * LockerActivity with LOCKER_TYPE 1 for request code 1. The switch, and a second view that is
 * enabled with it, turn on only when a RESULT_OK arrives while LockStateManager holds an enabled
 * pattern. Clicking the switch while it is on clears both the enabled flag and the pattern.
 */
package io.virtualapp.locker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.support.v7.widget.SwitchCompat;
import android.widget.TextView;

import com.parallelspace.multi.account.R;
import com.velverex.AppBootstrap;
import com.velverex.LockStateManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class LockerSetActivityTest {

    @Test
    public void switchStartsThePatternSetupAndFollowsTheSavedLock() {
        AppBootstrap.init(RuntimeEnvironment.getApplication());
        LockerSetActivity activity = Robolectric.setupActivity(LockerSetActivity.class);
        assertEquals(activity.getString(R.string.gl), ((TextView) activity.findViewById(R.id.common_top_title)).getText().toString());
        SwitchCompat lockSwitch = activity.findViewById(R.id.ie).findViewById(R.id.cz);
        assertFalse(lockSwitch.isChecked());
        // This view is expected to be disabled while the lock is off, and enabled once it is on.
        assertFalse(activity.findViewById(R.id.id).isEnabled());

        lockSwitch.performClick();
        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(LockerActivity.class.getName(), started.intent.getComponent().getClassName());
        assertEquals(1, started.intent.getIntExtra("LOCKER_TYPE", 0));
        assertEquals(1, started.requestCode);
        // backing out of the pattern screen leaves the lock, and so the switch, off
        shadowOf(activity).receiveResult(started.intent, Activity.RESULT_CANCELED, null);
        assertFalse(lockSwitch.isChecked());
        // Clicks again, and the saved lock is set directly in LockStateManager rather than by
        // running the pattern screen.
        lockSwitch.performClick();

        LockStateManager.getInstance().setPattern("0125");
        LockStateManager.getInstance().setLockEnabled(true);
        // The RESULT_OK is delivered through the intent captured from the first click.
        shadowOf(activity).receiveResult(started.intent, Activity.RESULT_OK, null);
        assertTrue(lockSwitch.isChecked());
        assertTrue(activity.findViewById(R.id.id).isEnabled());

        lockSwitch.performClick();
        // Turning the switch off is expected to clear the saved pattern as well, not just the
        // enabled flag.
        assertFalse(LockStateManager.getInstance().isLockEnabled());
        assertNull(LockStateManager.getInstance().getPattern());
    }
}
