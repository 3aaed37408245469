/*
 * Starts the picker with index 1 preselected, taps the third of its three rows and closes it. The
 * tapped row must show its details, and the activity must finish with result code 10086 and the
 * tapped index in EXTRA_SELECTED_INDEX. PowerSaveActivity reads this same result after its
 * settings button opens the picker.
 */
package com.jalretix.picker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;

import com.velverex.PickerResources;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class DurationPickerActivityTest {

    @Test
    public void returnsTheTappedModeWithResult10086() {
        Intent start = new Intent().putExtra(DurationPickerActivity.EXTRA_SELECTED_INDEX, 1);
        DurationPickerActivity activity = Robolectric.buildActivity(DurationPickerActivity.class, start).setup().get();
        LinearLayout list = activity.findViewById(PickerResources.ViewIds.listContainer);
        assertEquals(3, list.getChildCount());

        View third = list.getChildAt(2);
        third.performClick();
        // The tapped row expands its details view.
        assertEquals(View.VISIBLE, third.findViewById(PickerResources.ViewIds.itemDetails).getVisibility());
        activity.findViewById(PickerResources.ViewIds.closeButton).performClick();

        ShadowActivity shadow = shadowOf(activity);
        assertTrue(activity.isFinishing());
        assertEquals(10086, shadow.getResultCode());
        // The default of -1 makes a missing extra fail the check instead of matching a real index.
        assertEquals(2, shadow.getResultIntent().getIntExtra(DurationPickerActivity.EXTRA_SELECTED_INDEX, -1));
    }
}
