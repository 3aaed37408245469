/*
 * Shows, in its own activity, the ad held by an AdEvent callback from the caller. launch creates a
 * request id, stores the callback under that id in a static map through a weak reference, and
 * starts the activity with the id, position and serialized config as extras. onCreate reads the
 * extras back, removes the callback from the map, and finishes at once if any piece is missing.
 * Otherwise it binds the ad into the layout, shows a blurred copy of the ad image in a label view,
 * and applies the config to a frame view.
 */
package com.zalreren;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.DrawableRes;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.cm.util.view.AssociateImageView;
import com.velverex.AdConstants;
import com.velverex.AdEvent;
import com.velverex.AdHolder;
import com.velverex.AdManager;
import com.velverex.AdResourceIds;
import com.velverex.AdUtils;
import com.velverex.Logger;
import com.velverex.LoggerFactory;
import com.velverex.ThriftStore;
import com.velverex.ViewConfig;
import com.velverex.BlurBuilder;

import java.lang.ref.WeakReference;
import java.util.HashMap;

public class ImagePreviewActivity extends Activity {
    private static final Logger log = LoggerFactory.getLogger(AdConstants.loggerName);

    public static final String EXTRA_REQUEST_ID = AdConstants.extraRequestId;
    public static final String EXTRA_POSITION = AdConstants.extraPosition;
    public static final String EXTRA_CONFIG = AdConstants.extraConfig;

    /**
     * The map is shared by every launch; weak references let a callback be collected while it
     * waits, and an entry is removed only when takeCallback runs for its id.
     */
    private static final HashMap<String, WeakReference<AdEvent>> callbacks = new HashMap<>();

    private String requestId;
    private AdEvent callback;
    private int position;
    private ViewConfig config;

    /**
     * A null intent yields a default config; onCreate also replaces a null result from fromBytes
     * with a default.
     */
    public static ViewConfig parseConfig(Intent intent) {
        return intent != null ? ThriftStore.fromBytes(intent.getByteArrayExtra(EXTRA_CONFIG),
                ViewConfig.class) : new ViewConfig();
    }

    /**
     * Each lookup removes the entry, so a second call for the same id returns null, as does a
     * callback that has already been collected.
     */
    private static AdEvent takeCallback(String requestId) {
        final WeakReference<AdEvent> reference = callbacks.get(requestId);
        callbacks.remove(requestId);
        return reference != null ? reference.get() : null;
    }

    /**
     * @return requestId
     */
    public static String launch(Context context, AdEvent callback, int position,
                                ViewConfig config) {
        // The id is generated before the try so it is returned even when starting the activity
        // throws.
        final String requestId = AdUtils.generateId();

        try {
            final Intent intent = new Intent(context, ImagePreviewActivity.class);
            // NEW_TASK lets a non-Activity context, such as the application context, start this
            // activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra(EXTRA_REQUEST_ID, requestId);
            intent.putExtra(EXTRA_POSITION, position);
            intent.putExtra(EXTRA_CONFIG, ThriftStore.toBytes(config));
            // The callback is stored before startActivity, so if that call throws, the entry stays
            // in the map.
            callbacks.put(requestId, new WeakReference<>(callback));
            context.startActivity(intent);
        } catch (Exception ignored) {
            // a failure to start the activity is ignored; the request id is still returned
        }

        return requestId;
    }

    public static String getRequestId(Intent intent) {
        return intent != null ? intent.getStringExtra(EXTRA_REQUEST_ID) : null;
    }

    public static int getPosition(Intent intent) {
        // A missing position defaults to 0, which onCreate rejects.
        return intent != null ? intent.getIntExtra(EXTRA_POSITION, 0) : 0;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        final Intent intent = getIntent();

        requestId = getRequestId(intent);
        // Because the callback is removed here, a recreated instance, for example after rotation,
        // finds no callback and finishes.
        callback = takeCallback(requestId);
        position = getPosition(intent);
        config = parseConfig(intent);
        if (config == null) config = new ViewConfig();

        final AdHolder holder = AdManager.unwrapAd(callback);

        // Position 0 counts as invalid, just like a missing id, callback or ad holder.
        if (requestId == null || position == 0 || callback == null || holder == null) {
            finish();
            return;
        }

        setContentView(AdResourceIds.ViewIds.mediaViewId);

        final ViewGroup layout = (ViewGroup) findViewById(AdResourceIds.AdLayoutIds.textViewId);
        // The view binder is chosen by position, and the layout found above is the container that
        // showAd fills.
        final AdManager.PlacementRequest request =
                new AdManager.PlacementRequest.Builder(this, "")
                        .setContainer(layout)
                        .setViewBinder(AdManager.newLayoutBuilder(this, position))
                        .build();

        AdManager.showAd(this, holder, request);

        final Context context = getApplicationContext();
        final ImageView imageView = (ImageView) findViewById(AdResourceIds.AdLayoutIds.widgetViewId);
        final ImageView label = (ImageView) findViewById(AdResourceIds.AdLayoutIds.labelViewId);

        // The blurred label is used only when the image view is an AssociateImageView and the
        // label exists; otherwise the label is left alone.
        if (imageView instanceof AssociateImageView && label != null) {
            ((AssociateImageView) imageView).setImageCallback(new AssociateImageView.ImageChangeListener() {
                void updateLabel() {
                    Drawable drawable = imageView.getDrawable();

                    // Only bitmap drawables are blurred; any other drawable leaves the label's
                    // current image in place.
                    if (drawable instanceof BitmapDrawable) {
                        BlurBuilder.with(context)
                                .radius(16)
                                .sampling(8)
                                .from(((BitmapDrawable) drawable).getBitmap())
                                .into(label);
                    }
                }

                @Override
                public void onResourceChanged(@DrawableRes int resId) {
                    updateLabel();
                }

                @Override
                public void onDrawableChanged(@Nullable Drawable drawable) {
                    updateLabel();
                }
            });
        }

        View v = findViewById(AdResourceIds.AdLayoutIds.frameViewId);
        // The config is applied last, after the ad views are bound.
        AdUtils.applyConfig(this, v, config);
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * These lifecycle overrides only call super; the callback's map entry was already removed in
     * onCreate.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
