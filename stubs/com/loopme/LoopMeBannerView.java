// Stand-in for the LoopMe SDK's LoopMeBannerView (outside ad SDK): the view a banner is shown in,
// sized in pixels.
package com.loopme;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class LoopMeBannerView extends FrameLayout {

    public LoopMeBannerView(Context context, int width, int height) {
        super(context);
        setLayoutParams(new ViewGroup.LayoutParams(width, height));
    }
}
