// Stand-in for the AdCel SDK (co.adcel.nativeads): the view a native ad's video plays in.
package co.adcel.nativeads;

import android.content.Context;
import android.widget.FrameLayout;

public class MediaLayout extends FrameLayout {
    public MediaLayout(Context context) {
        super(context);
    }
}
