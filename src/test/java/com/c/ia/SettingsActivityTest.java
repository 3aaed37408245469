/*
 * Drives the settings screen through its dialogs the way a user would: it switches the feature on,
 * sets scale and flags in the preview dialog, and picks a mode. It then checks that
 * SettingsManager holds the chosen values and that a newly built SettingsActivity shows them in
 * its labels. setUp must run first, so that AppContextHolder and EventSender have the Robolectric
 * application as their context before the activity uses them.
 */
package com.c.ia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.widget.SeekBar;
import android.widget.TextView;

import com.velverex.AppContextHolder;
import com.velverex.EventSender;
import com.velverex.FlagType;
import com.velverex.ModeType;
import com.velverex.SettingsManager;
import com.velverex.SwipePanelResources;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Method;

@RunWith(RobolectricTestRunner.class)
public class SettingsActivityTest {

    @Before
    public void setUp() throws Exception {
        // setAppContext is not public, so reflection reaches it. It is invoked with a null
        // receiver, which works only because the method is static.
        Method set = AppContextHolder.class.getDeclaredMethod("setAppContext", Context.class);
        set.setAccessible(true);
        set.invoke(null, RuntimeEnvironment.getApplication());
        EventSender.setContext(RuntimeEnvironment.getApplication());
    }

    @Test
    public void scaleFlagsAndModeAreStoredAndShownAgain() {
        // setup() runs create, start and resume, so the views exist before findViewById is called.
        SettingsActivity activity = Robolectric.buildActivity(SettingsActivity.class).setup().get();

        activity.findViewById(SwipePanelResources.Ids.ON_OFF_ROW).performClick();
        AlertDialog onOff = (AlertDialog) ShadowDialog.getLatestDialog();
        // Clicking position 0 of the on/off list is what makes isEnabled() true in the checks
        // below.
        onOff.getListView().performItemClick(null, 0, 0);

        activity.findViewById(SwipePanelResources.Ids.PREVIEW_BUTTON).performClick();
        // Draining the main looper lets the preview dialog show before getLatestDialog reads it.
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog preview = (AlertDialog) ShadowDialog.getLatestDialog();
        ((SeekBar) preview.findViewById(SwipePanelResources.Ids.SCALE_SEEKBAR)).setProgress(50);
        // The seek bar progress of 50 set just above is expected to read back as a scale of 1.5.
        // The two row clicks toggle flags in turn.
        preview.findViewById(SwipePanelResources.Ids.PRIMARY_ROW).performClick();
        // the last flag stays set
        preview.findViewById(SwipePanelResources.Ids.SECONDARY_ROW).performClick();
        preview.dismiss();

        activity.findViewById(SwipePanelResources.Ids.MODE_ROW).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Picking the third option is expected to store STATE_PAUSED and to show the MODE_THIRD
        // title.
        ShadowDialog.getLatestDialog().findViewById(SwipePanelResources.Ids.MODE_OPTION_THIRD).performClick();
        // Idling runs whatever the option click posted to the main looper before the stored values
        // are checked.
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(SettingsManager.isEnabled());
        assertEquals(1.5, SettingsManager.getScale(), 0.001);
        assertEquals(FlagType.FLAG_TWO.getValue(), SettingsManager.getFlags());
        assertEquals(ModeType.STATE_PAUSED.getValue(), SettingsManager.getMode());
        // A second activity is built from scratch, so its labels can only come from what
        // SettingsManager stored, not from the first activity's views.
        SettingsActivity again = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        assertEquals(activity.getString(SwipePanelResources.ShortcutTitles.ON), text(again, SwipePanelResources.Ids.STATUS_TEXT));
        assertEquals(activity.getString(SwipePanelResources.ShortcutTitles.SECOND_OPTION), text(again, SwipePanelResources.Ids.OPTIONS_TEXT));
        assertEquals(activity.getString(SwipePanelResources.ShortcutTitles.MODE_THIRD), text(again, SwipePanelResources.Ids.MODE_LABEL));
    }

    /**
     * Returns the current text of the view with the given id as a String. The id must belong to a
     * TextView, or the cast throws.
     */
    private static String text(SettingsActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
