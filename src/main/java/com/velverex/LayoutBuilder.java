/*
 * Collects a layout resource id and the ids of the views in it, then inflates that layout and
 * finds views by id on request. Callers chain setters to fill the ids; each alias calls the set
 * form. createViews inflates a fresh root per call and wraps it in a LayoutViews, whose getters
 * look up the builder's ids each time they are called. getViewBinder is a separate path that
 * passes a subset of the ids to MoPub's ViewBinder.
 */
package com.velverex;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RatingBar;

import com.mopub.nativeads.ViewBinder;

/**
 * The layout a screen gives for native ads and the ids of its views. Each setter has two
 * spellings (titleId and setTitleId) that set the same id. createViews inflates the layout and
 * hands its views to the adapters under the NativeAdViews slots they fill.
 */
public class LayoutBuilder implements NativeViewFactory {

    /**
     * Used for inflation only when createViews is given no container.
     */
    final Context context;
    /**
     * 0 means no layout set, and then createViews returns null. For every id field 0 also means
     * unset, and find returns null for it.
     */
    int layoutId;
    int titleId;
    int textId;
    int iconId;
    int imageId;
    int mediaId;
    int callToActionId;
    int adChoicesId;
    int ratingId;
    int sponsoredId;
    int priceId;
    int domainId;
    int advertiserId;
    int privacyId;

    public LayoutBuilder(Context context) {
        this.context = context;
    }

    public LayoutBuilder setLayoutId(int id) {
        layoutId = id;
        return this;
    }

    public LayoutBuilder setTitleId(int id) {
        titleId = id;
        return this;
    }

    public LayoutBuilder setTextId(int id) {
        textId = id;
        return this;
    }

    public LayoutBuilder setIconId(int id) {
        iconId = id;
        return this;
    }

    public LayoutBuilder setImageId(int id) {
        imageId = id;
        return this;
    }

    public LayoutBuilder setMediaId(int id) {
        mediaId = id;
        return this;
    }

    public LayoutBuilder setCallToActionId(int id) {
        callToActionId = id;
        return this;
    }

    public LayoutBuilder setAdChoicesId(int id) {
        adChoicesId = id;
        return this;
    }

    public LayoutBuilder setRatingId(int id) {
        ratingId = id;
        return this;
    }

    public LayoutBuilder setSponsoredId(int id) {
        sponsoredId = id;
        return this;
    }

    public LayoutBuilder setPriceId(int id) {
        priceId = id;
        return this;
    }

    public LayoutBuilder setDomainId(int id) {
        domainId = id;
        return this;
    }

    public LayoutBuilder setAdvertiserId(int id) {
        advertiserId = id;
        return this;
    }

    public LayoutBuilder setPrivacyId(int id) {
        privacyId = id;
        return this;
    }

    /**
     * setLayoutResId, layout and layoutId all land in layoutId; the last one called wins.
     */
    public LayoutBuilder setLayoutResId(int id) {
        return setLayoutId(id);
    }

    /**
     * The body view and the text view share textId, so setBodyId and setTextId overwrite each
     * other.
     */
    public LayoutBuilder setBodyId(int id) {
        return setTextId(id);
    }

    public LayoutBuilder layout(int id) {
        return setLayoutId(id);
    }

    public LayoutBuilder layoutId(int id) {
        return setLayoutId(id);
    }

    public LayoutBuilder titleId(int id) {
        return setTitleId(id);
    }

    public LayoutBuilder textId(int id) {
        return setTextId(id);
    }

    public LayoutBuilder iconId(int id) {
        return setIconId(id);
    }

    /**
     * iconImageId sets the same field as iconId, and mainImageId below sets imageId, so mixing the
     * two spellings keeps only the last value.
     */
    public LayoutBuilder iconImageId(int id) {
        return setIconId(id);
    }

    public LayoutBuilder imageId(int id) {
        return setImageId(id);
    }

    public LayoutBuilder mainImageId(int id) {
        return setImageId(id);
    }

    public LayoutBuilder mediaId(int id) {
        return setMediaId(id);
    }

    /**
     * mediaViewId and mediaId both set mediaId.
     */
    public LayoutBuilder mediaViewId(int id) {
        return setMediaId(id);
    }

    public LayoutBuilder callToActionId(int id) {
        return setCallToActionId(id);
    }

    public LayoutBuilder adChoicesId(int id) {
        return setAdChoicesId(id);
    }

    public LayoutBuilder ratingId(int id) {
        return setRatingId(id);
    }

    public LayoutBuilder sponsoredId(int id) {
        return setSponsoredId(id);
    }

    @Override
    public ViewBinder getViewBinder() {
        // Only the layout, title, text and call-to-action ids go into the binder; the other ids
        // set on this builder are not passed to it.
        return new ViewBinder.Builder(layoutId).titleId(titleId).textId(textId).callToActionId(callToActionId).build();
    }

    /**
     * Inflates the layout for container without attaching it. Returns null without a layout.
     */
    @Override
    public NativeAdViews createViews(ViewGroup container) {
        if (layoutId == 0) {
            return null;
        }
        // Inflates with the container's context when there is one, otherwise the builder's. With
        // attachToRoot false the root takes its layout params from the container but is not added
        // to it, so the caller must add getMainView to the container. Each call gives a new root,
        // so no two LayoutViews share views.
        final View root = LayoutInflater.from(container != null ? container.getContext() : context).inflate(layoutId, container, false);
        // LayoutViews is an inner class: its getters read the builder's current ids, so changing
        // an id after createViews changes what later lookups return.
        return new LayoutViews(container, root);
    }

    /**
     * The views of one inflated layout, each found by the id set for it.
     */
    class LayoutViews implements NativeAdViews {
        /**
         * Null when createViews was called without a container.
         */
        final ViewGroup container;
        final View root;

        LayoutViews(ViewGroup container, View root) {
            this.container = container;
            this.root = root;
        }

        View find(int id) {
            // findViewById searches root and its descendants, so a view is found only if its id is
            // in the inflated layout; otherwise null, just as for an unset id.
            return id != 0 ? root.findViewById(id) : null;
        }

        @Override
        public void setRating(Double rating) {
            final View view = find(ratingId);
            // Acts only when the rating view is a RatingBar and a rating is given; any other view
            // type or a null rating is ignored without error. Example: a rating of 4.5 becomes
            // 4.5f on the bar.
            if (view instanceof RatingBar && rating != null) {
                ((RatingBar) view).setRating(rating.floatValue());
            }
        }

        @Override
        public ViewGroup getContainerView() {
            return container;
        }

        @Override
        public View getMainView() {
            return root;
        }

        @Override
        public View getCallToActionView() {
            return find(callToActionId);
        }

        @Override
        public View getDomainView() {
            return find(domainId);
        }

        @Override
        public View getRatingView() {
            // getRatingView and getStarRatingView both read ratingId, so they return the same
            // view.
            return find(ratingId);
        }

        @Override
        public View getIconView() {
            return find(iconId);
        }

        @Override
        public View getAdvertiserView() {
            return find(advertiserId);
        }

        @Override
        public View getSponsoredView() {
            return find(sponsoredId);
        }

        @Override
        public View getMediaView() {
            return find(mediaId);
        }

        @Override
        public View getSocialContextView() {
            // No id field exists for a social context view, so this always returns null.
            return null;
        }

        @Override
        public View getStarRatingView() {
            return find(ratingId);
        }

        @Override
        public View getTextView() {
            return find(textId);
        }

        @Override
        public View getPriceView() {
            return find(priceId);
        }

        @Override
        public View getTitleView() {
            return find(titleId);
        }

        @Override
        public View getImageView() {
            return find(imageId);
        }

        @Override
        public ViewGroup getAdChoicesContainer() {
            final View view = find(adChoicesId);
            // A view found under adChoicesId that is not a ViewGroup gives null, the same as a
            // missing one.
            return view instanceof ViewGroup ? (ViewGroup) view : null;
        }
    }
}
