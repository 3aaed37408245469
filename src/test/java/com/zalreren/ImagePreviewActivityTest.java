/*
 * Loads an ad event for the preview_native placement through AdManager, then opens
 * ImagePreviewActivity with it on a 360 by 640 dp screen. The test checks that the ad goes into
 * the text container, below the image. It also checks that setting a 64 by 64 bitmap on the image
 * puts an 8-pixel-wide bitmap into the label, and that a second start from the same intent
 * finishes at once because the event has already been taken.
 */
package com.zalreren;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.parallelspace.multi.account.R;
import com.velverex.AdEvent;
import com.velverex.AdManager;
import com.velverex.AdResourceIds;
import com.velverex.SimpleAdListener;
import com.velverex.ViewConfig;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class ImagePreviewActivityTest {

    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void showsTheEventsAdAndBlursItsImageIntoTheLabelOnce() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AdManager manager = AdManager.getInstance(app);
        manager.setPlacements(new JSONObject("{\"preview_native\":{\"items\":[[\"admob_native\",\"ca-app-pub-7/8\"]]}}"));
        // A one-element array lets the anonymous listener hand the loaded event back to the test.
        final AdEvent[] loaded = new AdEvent[1];
        manager.load(app, new AdManager.PlacementRequest.Builder(app, "preview_native").build(), new SimpleAdListener<AdEvent>() {
            @Override
            public void onAdLoaded(AdEvent event) {
                loaded[0] = event;
            }
        });
        // A second of main-looper time delivers the load; loaded[0] stays null if no ad has loaded
        // by then.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

        ImagePreviewActivity.launch(app, loaded[0], R.layout.screens_native_ad, new ViewConfig());
        // launch starts the activity, and Robolectric records the intent; the test then builds the
        // activity from it twice.
        Intent started = shadowOf(app).getNextStartedActivity();
        ImagePreviewActivity activity = Robolectric.buildActivity(ImagePreviewActivity.class, started).setup().get();
        assertFalse(activity.isFinishing());
        // The ad view is added as the single child of the container named textViewId.
        assertEquals(1, ((ViewGroup) activity.findViewById(AdResourceIds.AdLayoutIds.textViewId)).getChildCount());
        // the ad box lies below the image, not over it
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.findViewById(AdResourceIds.AdLayoutIds.widgetViewId).getBottom()
                <= activity.findViewById(AdResourceIds.AdLayoutIds.textViewId).getTop());

        ((ImageView) activity.findViewById(AdResourceIds.AdLayoutIds.widgetViewId))
                .setImageBitmap(Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888));
        BitmapDrawable label = (BitmapDrawable) ((ImageView) activity.findViewById(AdResourceIds.AdLayoutIds.labelViewId)).getDrawable();
        // A 64-pixel-wide source giving an 8-pixel-wide label bitmap shows that the image is
        // scaled down by 8 before it reaches the label.
        assertEquals(8, label.getBitmap().getWidth());

        // the event is handed out once: the same request again finds nothing and closes
        assertTrue(Robolectric.buildActivity(ImagePreviewActivity.class, started).setup().get().isFinishing());
    }
}
