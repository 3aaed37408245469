/*
 * Pulls landing and source URLs out of loaded AdMob banner, interstitial and native ad objects,
 * and offers small AdMob helpers for consent extras, size strings and error names. For banners and
 * interstitials, a path taken from AdConfig is resolved against the ad object to reach a raw
 * string. That string is tried first as an embedded JSON array, then as markup matched by regexes,
 * then as markup after Unicode unescaping; failing all three, an empty metadata object is used,
 * and the raw string is always attached. Native payloads are JSON objects read by key. The regex
 * patterns and the unescaper are built once at class load and shared by every call.
 */
package com.velverex;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Point;
import android.os.Bundle;
import android.view.ViewGroup;

import com.google.ads.consent.ConsentInformation;
import com.google.ads.consent.ConsentStatus;
import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.formats.NativeAd;
import com.google.android.gms.ads.formats.NativeAppInstallAd;
import com.google.android.gms.ads.formats.NativeContentAd;
import com.jf.AdConfig;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONObject;

public class AdMobHelper {

    /**
     * Set by initialize from an integer resource; stays 0 if that lookup fails.
     */
    private static int minVersion = 0;
    public static final AdSize mediumRectangleSize = new AdSize(320, 250);

    private static final Pattern jsonArrayPattern = Pattern.compile(AdConstants.JSON_ARRAY_PATTERN);
    private static final Pattern hrefPattern = Pattern.compile(AdConstants.HREF_PATTERN);
    private static final Pattern primaryUrlPattern = Pattern.compile(AdConstants.PRIMARY_URL_PATTERN);
    private static final Pattern secondaryUrlPattern = Pattern.compile(AdConstants.SECONDARY_URL_PATTERN);
    /**
     * Null when UnicodeUnescaper construction throws; the third parse attempt then simply reuses
     * the raw text.
     */
    private static final CharSequenceTranslator sanitizer;

    static {
        CharSequenceTranslator s;
        try {
            s = new UnicodeUnescaper();
        } catch (Throwable t) {
            s = null;
            // The failure is reported but not rethrown, so class loading still succeeds.
            ErrorReporter.report(t);
        }
        sanitizer = s;
    }

    /**
     * Requires the primary pattern to match. An empty capture still passes the null check because
     * ensureHttps returns "" unchanged. The secondary URL is optional. The resolved URL is the
     * first href inside the primary text, so it is null when that text holds no href.
     */
    private static AdMetadata parseMarkupAd(final String markup) {
        Matcher pm = primaryUrlPattern.matcher(markup);
        String primary = pm.find() ? pm.group(1) : null;
        primary = ensureHttps(primary);
        if (primary == null)
            return null;
        Matcher sm = secondaryUrlPattern.matcher(markup);
        String fallbackUrl = sm.find() ? sm.group(1) : null;
        fallbackUrl = ensureHttps(fallbackUrl);
        AdMetadata metadata = AdUtils.createMetadata();
        metadata.setResolvedUrl(resolveUrl(primary));
        metadata.setSourceUrl(primary);
        metadata.setFallbackUrl(fallbackUrl);
        return metadata;
    }

    /**
     * The "npa"="1" extras bundle for AdMobAdapter is added only when the consent SDK reports
     * NON_PERSONALIZED. Any other status, or any exception from the consent lookup, returns the
     * builder unchanged.
     */
    public static AdRequest.Builder addNonPersonalizedExtras(Context context, AdRequest.Builder builder) {
        try {
            ConsentStatus status = ConsentInformation.getInstance(context).getConsentStatus();
            if (status != ConsentStatus.NON_PERSONALIZED)
                return builder;
            Bundle extras = new Bundle();
            extras.putString("npa", "1");
            return builder.addNetworkExtrasBundle(AdMobAdapter.class, extras);
        } catch (Throwable t) {

        }

        return builder;
    }

    /**
     * Named AdMob sizes are matched by exact string, e.g. "300x250_as" gives MEDIUM_RECTANGLE.
     * Anything else goes to AdUtils.parseSize, and a null point there yields fallback.
     */
    public static AdSize toAdSize(String value, AdSize fallback) {
        if (value == null)
            return fallback;

        if (value.equals("320x50_mb"))
            return AdSize.BANNER;

        if (value.equals("468x60_as"))
            return AdSize.FULL_BANNER;

        if (value.equals("320x100_as"))
            return AdSize.LARGE_BANNER;

        if (value.equals("728x90_as"))
            return AdSize.LEADERBOARD;

        if (value.equals("300x250_as"))
            return AdSize.MEDIUM_RECTANGLE;

        if (value.equals("160x600_as"))
            return AdSize.WIDE_SKYSCRAPER;

        if (value.equals("smart_banner"))
            return AdSize.SMART_BANNER;

        if (value.equals("fluid"))
            return AdSize.FLUID;

        if (value.equals("search_v2"))
            return AdSize.SEARCH;

        Point point = AdUtils.parseSize(value);
        if (point == null)
            return fallback;

        return new AdSize(point.x, point.y);
    }

    /**
     * Returns null rather than throwing for a null list or an out-of-range index, e.g. index 2 on
     * a two-image list.
     */
    public static NativeAd.Image getImageAt(List<NativeAd.Image> images, int index) {
        if (images == null || index < 0 || images.size() <= index)
            return null;
        return images.get(index);
    }

    /**
     * Returns null when data is null, the path resolves to nothing, or any step throws. Otherwise
     * the result is never null, though it may be empty apart from the attached source text.
     */
    public static AdMetadata parseBannerAd(ViewGroup adView, AdConfig data) {
        if (data == null)
            return null;
        try {
            // The path string is whatever data.getHostUrl() holds, resolved against the view
            // object.
            String json = ObjectPathResolver.resolveAnyPathAs(adView, data.getHostUrl(), String.class);
            if (json == null)
                return null;
            // A JSONException from parseJsonAd lands in the catch below, so the markup fallbacks
            // are not tried in that case.
            AdMetadata metadata = parseJsonAd(json);
            if (metadata == null) {
                metadata = parseMarkupAd(json);
            }
            // Markup whose URLs are written as Unicode escapes only matches the patterns once
            // those escapes are turned back into characters.
            if (metadata == null) {
                String sanitizedJson = json;
                if (sanitizer != null)
                    sanitizedJson = sanitizer.translate(json);
                metadata = parseMarkupAd(sanitizedJson);
            }

            if (metadata == null) {
                metadata = AdUtils.createMetadata();
            }
            // The raw resolved text is attached even when every parser failed, so callers still
            // receive the source.
            AdUtils.attachSource(metadata, json);
            return metadata;
        } catch (Exception e) {
            ErrorReporter.report(e);
            return null;
        }
    }

    /**
     * Same pipeline as parseBannerAd, but the path comes from config.getApiUrl() and is resolved
     * against the InterstitialAd.
     */
    public static AdMetadata parseInterstitialAd(InterstitialAd object, AdConfig config) {
        if (config == null)
            return null;
        try {
            String json = ObjectPathResolver.resolveAnyPathAs(object, config.getApiUrl(), String.class);
            if (json == null)
                return null;
            AdMetadata metadata = parseJsonAd(json);
            if (metadata == null)
                metadata = parseMarkupAd(json);

            if (metadata == null) {
                String sanitizedJson = json;
                if (sanitizer != null)
                    sanitizedJson = sanitizer.translate(json);
                metadata = parseMarkupAd(sanitizedJson);
            }

            if (metadata == null) {
                metadata = AdUtils.createMetadata();
            }
            AdUtils.attachSource(metadata, json);
            return metadata;
        } catch (Exception e) {
            ErrorReporter.report(e);
            return null;
        }
    }

    /**
     * Dispatches on the concrete native subtype; any other NativeAd, including null, gives null.
     */
    public static AdMetadata parseNativeAd(NativeAd nativeAds, AdConfig config) {
        if (nativeAds instanceof NativeAppInstallAd)
            return parseAppInstallAd((NativeAppInstallAd) nativeAds, config);

        if (nativeAds instanceof NativeContentAd)
            return parseContentAd((NativeContentAd) nativeAds, config);

        return null;
    }

    private static AdMetadata parseAppInstallAd(NativeAppInstallAd appsInstall, AdConfig data) {
        if (data == null)
            return null;

        try {
            // The path comes from data.getAuthToken(), and the value must resolve to a JSONObject.
            JSONObject payload = ObjectPathResolver.resolveAnyPathAs(appsInstall, data.getAuthToken(), JSONObject.class);
            if (payload == null)
                return null;
            // Metadata is first built from the payload's JSON text, then its URL fields are
            // overwritten from the KEY_URL and KEY_PAYLOAD entries.
            AdMetadata metadata = AdUtils.parseMetadata(payload.toString());
            metadata.setResolvedUrl(ObjectPathResolver.resolveJsonPathAs(payload, AdConstants.KEY_URL, String.class));
            metadata.setSourceUrl(ObjectPathResolver.resolveJsonPathAs(payload, AdConstants.KEY_PAYLOAD, String.class));
            return metadata;
        } catch (Exception e) {
            ErrorReporter.report(e);
        }
        return null;
    }

    private static AdMetadata parseContentAd(NativeContentAd contentAd, AdConfig data) {
        if (data == null)
            return null;

        try {
            // Identical to parseAppInstallAd except that the path comes from data.getCachePath().
            JSONObject payload = ObjectPathResolver.resolveAnyPathAs(contentAd, data.getCachePath(), JSONObject.class);
            if (payload == null)
                return null;
            AdMetadata metadata = AdUtils.parseMetadata(payload.toString());
            metadata.setResolvedUrl(ObjectPathResolver.resolveJsonPathAs(payload, AdConstants.KEY_URL, String.class));
            metadata.setSourceUrl(ObjectPathResolver.resolveJsonPathAs(payload, AdConstants.KEY_PAYLOAD, String.class));
            return metadata;
        } catch (Exception e) {
            ErrorReporter.report(e);
        }

        return null;
    }

    /**
     * Maps the four AdRequest error codes to their constant names; every other code, e.g. 99,
     * gives "ERROR_CODE_UNKNOWN".
     */
    public static String errorCodeName(int errorCode) {
        if (errorCode == AdRequest.ERROR_CODE_INTERNAL_ERROR)
            return "ERROR_CODE_INTERNAL_ERROR";

        if (errorCode == AdRequest.ERROR_CODE_INVALID_REQUEST)
            return "ERROR_CODE_INVALID_REQUEST";

        if (errorCode == AdRequest.ERROR_CODE_NETWORK_ERROR)
            return "ERROR_CODE_NETWORK_ERROR";

        if (errorCode == AdRequest.ERROR_CODE_NO_FILL)
            return "ERROR_CODE_NO_FILL";

        return "ERROR_CODE_UNKNOWN";
    }

    /**
     * Null and empty values return as is, and values already starting with "http:" or "https:" are
     * untouched. Everything else gets "https:" prefixed, which suits "//host/path" but turns
     * "host/path" into "https:host/path".
     */
    private static String ensureHttps(String url) {
        if (url == null || url.isEmpty())
            return url;

        if (url.startsWith("https:") || url.startsWith("http:"))
            return url;

        return "https:" + url;

    }

    public static void initialize(Context context) {
        try {
            // The resource id is AdResourceIds.Versions.sdkVersion; any failure is reported and
            // leaves the previous value.
            minVersion = context.getResources().getInteger(AdResourceIds.Versions.sdkVersion);
        } catch (Throwable t) {
            ErrorReporter.report(t);
        }
    }

    /**
     * The first capture group must parse as a JSON array; otherwise new JSONArray throws and the
     * caller returns null.
     */
    private static AdMetadata parseJsonAd(String adMarkup) throws Exception {
        Matcher matcher = jsonArrayPattern.matcher(adMarkup);
        if (!matcher.find())
            return null;

        String content = matcher.group(1);
        JSONArray adsArray = new JSONArray(content);
        String primary = ObjectPathResolver.resolveJsonPathAs(adsArray, AdConstants.KEY_PRIMARY, String.class);
        primary = ensureHttps(primary);
        // A missing primary URL aborts this parser, so the caller moves on to the markup patterns.
        if (primary == null)
            return null;
        String fallbackUrl = ObjectPathResolver.resolveJsonPathAs(adsArray, AdConstants.KEY_SECONDARY, String.class);
        fallbackUrl = ensureHttps(fallbackUrl);
        // The tertiary key is consulted only when the secondary is null; an empty secondary string
        // stays "" and blocks this fallback.
        if (fallbackUrl == null) {
            fallbackUrl = ObjectPathResolver.resolveJsonPathAs(adsArray, AdConstants.KEY_TERTIARY, String.class);
            fallbackUrl = ensureHttps(fallbackUrl);
        }

        AdMetadata metadata = AdUtils.createMetadata();
        metadata.setResolvedUrl(resolveUrl(primary));
        metadata.setMinVersion(ObjectPathResolver.resolveJsonPathAs(adsArray, AdConstants.KEY_MIN_VERSION, String.class));
        metadata.setMaxVersion(ObjectPathResolver.resolveJsonPathAs(adsArray, AdConstants.KEY_MAX_VERSION, String.class));
        metadata.setSize(ObjectPathResolver.resolveJsonPathAs(adsArray, AdConstants.KEY_SIZE, String.class));
        metadata.setSourceUrl(primary);
        metadata.setFallbackUrl(fallbackUrl);
        return metadata;
    }

    /**
     * Returns the first href capture in the given text, with https added if needed, or null when
     * none is found.
     */
    private static String resolveUrl(String html) {
        if (html == null)
            return null;

        Matcher matcher = hrefPattern.matcher(html);
        return matcher.find() ? ensureHttps(matcher.group(1)) : null;
    }

    public static boolean isWebViewInstalled(Context context) {
        try {
            // Only this one package name is checked; any other WebView provider makes the method
            // return false.
            PackageInfo info = context.getPackageManager().getPackageInfo("com.google.android.webview", 0);
            if (info != null)
                return true;
            else
                return false;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
