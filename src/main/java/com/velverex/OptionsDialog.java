/*
 * Dialog with confirm and cancel text views whose click handlers come from the caller. The content
 * is inflated in the constructor, so both setters work right after construction.
 */
package com.velverex;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

public class OptionsDialog extends Dialog {
  private TextView cancelView;
  private TextView confirmView;

  public OptionsDialog(Context context) {
    super(context, R.style.HoloAlertDialogStyle);
    initViews();
  }

  private void initViews() {
    // Inflated without a parent, then set as the dialog's whole content.
    View content = LayoutInflater.
            from(getContext()).inflate(R.layout.dialog_options, null);
    confirmView = (TextView) content.findViewById(R.id.confirm_text);
    cancelView = (TextView) content.findViewById(R.id.cancel_text);
    super.setContentView(content);
  }

  public void setCancelListener(View.OnClickListener listener) {
    cancelView.setOnClickListener(listener);
  }

  public void setConfirmListener(View.OnClickListener listener) {
    confirmView.setOnClickListener(listener);
  }


}
