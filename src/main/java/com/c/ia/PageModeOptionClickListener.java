package com.c.ia;

import android.view.View;

import com.velverex.EventTracker;
import com.velverex.ModeType;
import com.velverex.SettingsManager;
import com.velverex.SwipePanelResources;
import com.sp.swipe.view.SwipePageItemSelector;

/**
 * One listener shared by the three mode options and the swipe entry. Options are matched by view
 * identity; the swipe entry is matched by id.
 */
class PageModeOptionClickListener implements View.OnClickListener {
    final PageModeDialogListener dialogListener;

    PageModeOptionClickListener(PageModeDialogListener o) {
        this.dialogListener = o;
    }

    @Override
    public void onClick(View v) {
        // These views are the ones stored by PageModeDialogListener.onShow, so this only works
        // after the dialog has been shown.
        if (v == dialogListener.firstOption) {
            SettingsManager.setMode(ModeType.STATE_IDLE.getValue());
            EventTracker.trackModeSelected(ModeType.STATE_IDLE.getValue());
            dialogListener.dialog.dismiss();
        }
        if (v == dialogListener.secondOption) {
            SettingsManager.setMode(ModeType.STATE_ACTIVE.getValue());
            EventTracker.trackModeSelected(ModeType.STATE_ACTIVE.getValue());
            dialogListener.dialog.dismiss();
        }
        if (v == dialogListener.thirdOption) {
            SettingsManager.setMode(ModeType.STATE_PAUSED.getValue());
            EventTracker.trackModeSelected(ModeType.STATE_PAUSED.getValue());
            dialogListener.dialog.dismiss();
        }
        // The swipe entry leaves the mode unchanged and keeps the mode dialog open.
        if (v.getId() == SwipePanelResources.Ids.SWIPE_ENTRY) {
            EventTracker.trackSwipeOpen();
            SwipePageItemSelector pageSelector = (SwipePageItemSelector) dialogListener.clickListener.inflater.inflate(SwipePanelResources.Layouts.SWIPE_SELECTOR, null);
            pageSelector.show(100, null);
        }
        // Runs after every click, including after a dismiss, so the checked option always follows
        // the stored mode.
        dialogListener.updateSelection();
    }
}
