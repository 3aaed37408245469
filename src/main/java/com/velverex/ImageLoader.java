/*
 * A lazily created singleton that starts a Picasso load of a url into a BitmapCallback, which then
 * fills its view.
 */
package com.velverex;

import com.squareup.picasso.Picasso;

/**
 * Loads ad images by url into their views.
 */
public class ImageLoader {

    private static ImageLoader instance;

    public static synchronized ImageLoader getInstance() {
        if (instance == null) {
            instance = new ImageLoader();
        }
        return instance;
    }

    /**
     * An empty url loads nothing. The view keeps the callback as a tag, so it lives as long as
     * the view does.
     */
    public void load(String url, BitmapCallback callback) {
        if (TextHelper.isBlank(url)) {
            return;
        }
        // Picasso keeps its Target only weakly, so this tag holds the callback until the image
        // arrives. A later load into the same view replaces the tag.
        callback.view.setTag(R.id.ad_image_target, callback);
        Picasso.with(callback.view.getContext()).load(url).into(callback);
    }
}
