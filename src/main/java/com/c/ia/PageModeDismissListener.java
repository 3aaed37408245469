package com.c.ia;

import android.content.DialogInterface;

class PageModeDismissListener implements DialogInterface.OnDismissListener {
    final PageModeClickListener clickListener;

    PageModeDismissListener(PageModeClickListener o) {
        this.clickListener = o;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // Refreshes the summary row however the mode dialog closes, by picking an option or by
        // cancelling.
        clickListener.settingsActivity.refreshState();
    }
}
