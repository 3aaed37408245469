/*
 * Wraps an Android Dialog that has no title bar. Callers set its cancel and focus behavior, then
 * pass a view to show and later dismiss it.
 */
package com.velverex;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

/**
 * A title-less dialog that shows a content view given at show time.
 */
public class PopupDialog {
    private final Dialog dialog;

    public PopupDialog(Context context) {
        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    public void setCancelable(boolean cancelable) {
        dialog.setCancelable(cancelable);
        dialog.setCanceledOnTouchOutside(cancelable);
    }

    /**
     * FLAG_NOT_FOCUSABLE keeps key input, such as the soft keyboard, away from the dialog window.
     * Clearing the flag lets the dialog take focus again.
     */
    public void setFocusable(boolean focusable) {
        if (focusable) {
            dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
        } else {
            dialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
        }
    }

    public void show(View content) {
        // A view can have only one parent, so it is first detached from its current one. Otherwise
        // setContentView would throw when the same view is shown again.
        if (content.getParent() instanceof ViewGroup) {
            ((ViewGroup) content.getParent()).removeView(content);
        }
        dialog.setContentView(content);
        dialog.show();
    }

    public void dismiss() {
        // The guard makes dismiss do nothing on a dialog that was never shown or is already gone.
        if (dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
