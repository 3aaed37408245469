// Stand-in for the StartApp SDK's Cover (outside ad SDK): a cover-sized Banner.
package com.startapp.android.publish.ads.banner;

import android.content.Context;
import android.util.AttributeSet;

public class Cover extends Banner {

    public Cover(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
