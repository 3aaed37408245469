package com.c.ia;

import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.view.View;

import com.velverex.ModeType;
import com.velverex.SettingsManager;
import com.velverex.SwipePanelResources;

/**
 * Wires the mode dialog's options once it is shown, because its views exist only then. The option
 * fields stay null until onShow runs.
 */
class PageModeDialogListener implements DialogInterface.OnShowListener {
    final PageModeClickListener clickListener;
    final AlertDialog dialog;
    View firstOption;
    View secondOption;
    View thirdOption;

    PageModeDialogListener(PageModeClickListener o, AlertDialog alertDialog) {
        this.clickListener = o;
        this.dialog = alertDialog;
    }

    @Override
    public void onShow(DialogInterface dialog) {
        firstOption = this.dialog.findViewById(SwipePanelResources.Ids.MODE_OPTION_FIRST);
        secondOption = this.dialog.findViewById(SwipePanelResources.Ids.MODE_OPTION_SECOND);
        thirdOption = this.dialog.findViewById(SwipePanelResources.Ids.MODE_OPTION_THIRD);
        PageModeOptionClickListener listener = new PageModeOptionClickListener(this);
        firstOption.setOnClickListener(listener);
        secondOption.setOnClickListener(listener);
        thirdOption.setOnClickListener(listener);
        // The swipe entry is not stored in a field; the shared listener tells it apart by id.
        this.dialog.findViewById(SwipePanelResources.Ids.SWIPE_ENTRY).setOnClickListener(listener);
        updateSelection();
    }

    /**
     * At most one option is selected. If the stored mode matches none of the three, none is
     * selected.
     */
    void updateSelection() {
        firstOption.setSelected(SettingsManager.getMode() == ModeType.STATE_IDLE.getValue());
        secondOption.setSelected(SettingsManager.getMode() == ModeType.STATE_ACTIVE.getValue());
        thirdOption.setSelected(SettingsManager.getMode() == ModeType.STATE_PAUSED.getValue());
    }
}
