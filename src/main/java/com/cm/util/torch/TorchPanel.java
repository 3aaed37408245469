/*
 * Wraps one TorchState view in a RelativeLayout and uses that view's attachment as the on/off
 * record: showing turns the torch on and adds the view, hiding turns it off and removes every
 * child. Each constructor builds the torch through initTorch before anything else can use it.
 */
package com.cm.util.torch;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.velverex.TorchState;

public class TorchPanel extends RelativeLayout {

    TorchState torch;

    public TorchPanel(Context context) {
        super(context);
        initTorch(context);
    }

    public TorchPanel(Context context, AttributeSet attrs) {
        super(context, attrs);
        initTorch(context);
    }

    public TorchPanel(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initTorch(context);
    }

    public TorchPanel(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initTorch(context);
    }

    private void initTorch(Context c) {
        this.torch = new TorchState(c);
    }

    /**
     * Does nothing when the torch view already has a parent. The panel is emptied first so the
     * torch is its only child; if turnOnTorch returns false no view is added, so hideTorch stays a
     * no-op.
     */
    public void showTorch() {
        if (this.torch.getParent() != null) {
            return;
        }
        this.removeAllViews();
        if (!this.torch.turnOnTorch()) {
            return;
        }
        this.addView(this.torch);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        this.hideTorch();
    }

    public TorchState.StateHolder getState() {
        return this.torch.getState();
    }

    public void hideTorch() {
        if (this.torch.getParent() == null) {
            return;
        }
        this.torch.turnOffTorch();
        this.removeAllViews();
    }

    public boolean isTorchOn() {
        return this.torch.isTorchOn();
    }

    /**
     * Chooses by the torch's own isTorchOn, not by whether its view is attached.
     */
    public void toggle() {
        if (!this.isTorchOn()) {
            this.showTorch();
        } else {
            this.hideTorch();
        }
    }
}
