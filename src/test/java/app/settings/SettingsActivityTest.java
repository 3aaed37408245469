/*
 * Checks that each switch in SettingsActivity persists its flag. Every switch is clicked once, the
 * flags are read back from their managers, and a freshly built activity must show the same
 * inverted states. The test then clicks three more entries, expecting FaqActivity, a rating intent
 * whose data ends with the application id, and, once the engine is started, an alert dialog.
 */
package app.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.SwitchCompat;

import com.lody.virtual.client.core.VirtualCore;
import com.parallelspace.multi.account.R;
import com.velverex.AdsSdk;
import com.velverex.AppBootstrap;
import com.velverex.LockManager;
import com.velverex.NotificationSetting;
import com.velverex.PinManager;
import com.velverex.SettingsManager;
import com.velverex.ToggleManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import feature.ui.help.faq.FaqActivity;

@RunWith(RobolectricTestRunner.class)
public class SettingsActivityTest {
    /**
     * Order matters: index i here pairs with index i of the stored array built after the clicks.
     */
    private static final int[] SWITCHES = {R.id.qs, R.id.qv, R.id.qx, R.id.qt, R.id.qu, R.id.qw};

    @Test
    public void eachSwitchWritesItsFlagAndShowsItAgain() {
        AppBootstrap.init(RuntimeEnvironment.getApplication());
        SettingsActivity activity = Robolectric.setupActivity(SettingsActivity.class);
        // Recording the initial states lets the test expect an inversion whatever defaults storage
        // starts with.
        boolean[] before = new boolean[SWITCHES.length];
        for (int i = 0; i < SWITCHES.length; i++) {
            SwitchCompat view = activity.findViewById(SWITCHES[i]);
            before[i] = view.isChecked();
            view.performClick();
        }
        boolean[] stored = {PinManager.getInstance().isEnabled(), ToggleManager.isEnabled(), NotificationSetting.isEnabled(),
                LockManager.isEnabled(), AdsSdk.isAdsEnabled(), SettingsManager.isReportEnabled()};

        // The second instance shares no views with the first, so its switch states can only come
        // from what was stored.
        SettingsActivity again = Robolectric.setupActivity(SettingsActivity.class);
        for (int i = 0; i < SWITCHES.length; i++) {
            assertEquals(!before[i], stored[i]);
            assertEquals(!before[i], ((SwitchCompat) again.findViewById(SWITCHES[i])).isChecked());
        }

        again.findViewById(R.id.uj).performClick();
        assertEquals(FaqActivity.class.getName(), shadowOf(again).getNextStartedActivity().getComponent().getClassName());
        again.findViewById(R.id.mi).performClick();
        Intent rate = shadowOf(again).getNextStartedActivity();
        assertTrue(rate.getData().toString().endsWith("id=com.parallelspace.multi.account"));

        // Started only now, so every earlier click ran without the engine.
        VirtualCore.get().startup(RuntimeEnvironment.getApplication());
        again.findViewById(R.id.m8).performClick();
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
    }
}
