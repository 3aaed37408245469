/*
 * A dialog with no title bar that shows the traffic layout; its OK button dismisses it.
 */
package com.velverex;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;

/**
 * Explains the traffic list; its button closes it.
 */
public class MainDialog extends Dialog {

    public MainDialog(Context context) {
        super(context);
        // Must come before setContentView, because Android rejects window features requested after
        // content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_traffic);
        // If the layout lacks this id, findViewById returns null and the constructor throws.
        findViewById(R.id.traffic_dialog_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }
}
