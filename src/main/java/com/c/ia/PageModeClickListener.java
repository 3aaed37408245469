package com.c.ia;

import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;

import com.velverex.EventTracker;
import com.velverex.SwipePanelResources;

/**
 * Opens a new mode dialog on every click, using the activity's inflater so the option listener can
 * inflate the swipe selector.
 */
class PageModeClickListener implements View.OnClickListener {
    final LayoutInflater inflater;
    final SettingsActivity settingsActivity;

    PageModeClickListener(SettingsActivity activity, LayoutInflater inflater) {
        this.settingsActivity = activity;
        this.inflater = inflater;
    }

    @Override
    public void onClick(View v) {
        EventTracker.trackOptionsOpen();
        AlertDialog.Builder builder = new AlertDialog.Builder(settingsActivity, SwipePanelResources.Styles.DIALOG_B);
        builder.setView(SwipePanelResources.Layouts.MODE_DIALOG);
        AlertDialog buildedDialog = builder.create();
        // Both listeners are attached before show(), so onShow fires for this showing.
        buildedDialog.setOnShowListener(new PageModeDialogListener(this, buildedDialog));
        buildedDialog.setOnDismissListener(new PageModeDismissListener(this));
        buildedDialog.show();
    }
}
