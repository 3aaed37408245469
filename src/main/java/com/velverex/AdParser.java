/*
 * Static helpers for Audience Network ads: a connectivity check, metadata read from the SDK's ad
 * objects along paths the network settings give, and a parser for ellipsize names.
 */
package com.velverex;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.TextUtils;

import com.facebook.ads.InterstitialAd;
import com.facebook.ads.NativeAd;

import org.json.JSONObject;

import java.util.Locale;

/**
 * Reads what the Audience Network ads carry, the way AdMobHelper does for AdMob: the settings name
 * the path to the ad's data inside the SDK's objects.
 */
public class AdParser {

    public static boolean isNetworkAvailable(Context context) {
        try {
            // Any failure getting the connection state, such as a missing permission, is reported
            // and counted as offline.
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo info = cm != null ? cm.getActiveNetworkInfo() : null;
            return info != null && info.isConnected();
        } catch (Throwable t) {
            ErrorReporter.report(t);
            return false;
        }
    }

    /**
     * Null without settings or when the path gives nothing.
     */
    public static AdMetadata parseInterstitialAd(InterstitialAd ad, NetworkSettings config) {
        if (ad == null || config == null)
            return null;
        // The settings' getApiUrl value is used as the object path here, and what it reaches must
        // be a String.
        String json = ObjectPathResolver.resolveAnyPathAs(ad, config.getApiUrl(), String.class);
        if (json == null)
            return null;
        return AdUtils.parseMetadata(json);
    }

    /**
     * The payload's url becomes the link url. Null without settings or when the path gives nothing.
     */
    public static AdMetadata parseNativeAd(NativeAd ad, NetworkSettings config) {
        if (ad == null || config == null)
            return null;
        // Here the path is the getAuthToken value and must reach a JSONObject.
        JSONObject payload = ObjectPathResolver.resolveAnyPathAs(ad, config.getAuthToken(), JSONObject.class);
        if (payload == null)
            return null;
        // The metadata's data is the payload's JSON text.
        AdMetadata metadata = AdUtils.parseMetadata(payload.toString());
        // A payload without the url key leaves the link url null.
        metadata.setResolvedUrl(ObjectPathResolver.resolveJsonPathAs(payload, AdConstants.KEY_URL, String.class));
        return metadata;
    }

    /**
     * "end", "marquee" and the like, in any case; null for anything else.
     */
    public static TextUtils.TruncateAt parseEllipsize(String value) {
        if (value == null)
            return null;
        try {
            // Example: " end " gives END; "fade" names no constant, so valueOf throws and null is
            // returned.
            return TextUtils.TruncateAt.valueOf(value.trim().toUpperCase(Locale.US));
        } catch (IllegalArgumentException e) {
            return null;
        }
    }
}
