/*
 * Turns each report call on an ad unit into one logger.logEvent call. The event name comes from
 * AdUtils.buildEventName, and the parameters are a fresh map of the read-only base params with the
 * provider's current data merged in last. The Object overloads required by TrackedAdRequest cast
 * the value to T and hand it to the typed overloads. reportShown on an AdHolder also records a
 * static time and parameter map that every tracker shares. reportFailure skips the event naming
 * and goes straight to logger.logFailure.
 */
package com.velverex;

import com.facebook.ads.AdError;
import com.inmobi.ads.InMobiAdRequestStatus;
import com.loopme.common.LoopMeError;
import com.mopub.mobileads.MoPubErrorCode;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * Reports ad lifecycle events to the logger, each under a name built from adId and the ad unit,
 * with base and provider parameters merged. Both logger and adId must be non-null.
 */
public class AdEventTracker<T extends AdUnit> implements TrackedAdRequest
{
    private final String adId;

    private final AdManager.EventListener logger;
    /**
     * May stay null, which makes every report log only the base params. Copies made by copy and
     * getRequest share this same provider object.
     */
    private TrackedAdRequest.AdParams paramsProvider;
    private final Map<String, Object> baseParams;

    /**
     * Static, so it is shared by every tracker. The latest reportShown for an AdHolder overwrites
     * it.
     */
    private static long lastFullscreenTime;
    private static Map<String, Object> lastFullscreenParams;

    //region Construction

    public AdEventTracker(AdManager.EventListener logger, String adId, Map<String, Object> additionalParams)
    {
        // Both are used on every report, so a null is rejected here rather than on the first
        // event.
        if (logger == null || adId == null)
            throw new IllegalArgumentException(AdConstants.ARGUMENT_NULL_MESSAGE);
        this.logger = logger;
        this.adId = adId;
        // Kept read-only. Callers build new maps from it through mergeParams or the copy in
        // reportFailed. A null stays null, which mergeParams treats as no parameters.
        this.baseParams = additionalParams != null ? Collections.unmodifiableMap(additionalParams) : null;
    }

    /**
     * Picks a message for each network's error type. Each check has its own try, so a failing
     * class only skips its branch and the value falls through to toString. Null in gives null out.
     */
    static String errorToMessage(Object err)
    {
        if (err == null) return null;
        try { if (err instanceof AdError) return ((AdError)err).getErrorMessage(); } catch (Throwable ignored) { }
        try { if (err instanceof InMobiAdRequestStatus) return ((InMobiAdRequestStatus) err).getMessage(); } catch (Throwable ignored) { }
        try { if (err instanceof MoPubErrorCode) return err.toString(); } catch (Throwable ignored) { }
        try { if (err instanceof LoopMeError) return ((LoopMeError) err).getMessage(); } catch (Throwable ignored) { }

        return err.toString();
    }

    /**
     * Returns a new HashMap, or null only when both inputs are null. p2 is applied second, so it
     * wins on a shared key: {a=1,b=2} with {b=3} gives {a=1,b=3}. Neither input is changed.
     */
    public static Map<String, Object> mergeParams(Map<String, Object> p1, Map<String, Object> p2)
    {
        if (p1 == null && p2 == null)
            return null;

        Map<String, Object> result = new HashMap<String, Object>();
        if (p1 != null)
            result.putAll(p1);
        if (p2 != null)
            result.putAll(p2);

        return result;
    }

    @Override
    public Object clone() throws CloneNotSupportedException
    {
        // This never calls super.clone, so the declared CloneNotSupportedException is never thrown
        // here.
        return copy();
    }

    /**
     * The new tracker shares the logger, adId, base map and params provider with this one. Only
     * the tracker is new.
     */
    public AdEventTracker<T> copy()
    {
        AdEventTracker<T> result = new AdEventTracker<T>(logger, adId, baseParams);
        result.setParams(paramsProvider);

        return result;
    }

    //endregion

    public void reportRequested(T data)
    {
        // Provider data is merged after the base params, so a provider key replaces a base key
        // with the same name.
        logEvent(AdUtils.buildEventName(adId, data, AdConstants.EVENT_REQUESTED), mergeParams(baseParams, getProviderData()));
    }

    /**
     * Deliberately empty: no EVENT_ name exists for ignored, so nothing reaches the logger.
     */
    public void reportIgnored(T data)
    {
    }

    public void reportInteracted(T data)
    {
        logEvent(AdUtils.buildEventName(adId, data, AdConstants.EVENT_INTERACTED), mergeParams(baseParams, getProviderData()));
    }

    @Override
    public TrackedAdRequest.AdParams getParams()
    {
        return paramsProvider;
    }

    public void reportLoaded(T data)
    {
        logEvent(AdUtils.buildEventName(adId, data, AdConstants.EVENT_LOADED), mergeParams(baseParams, getProviderData()));
    }

    /**
     * Copies the base params so the error keys never go into the shared read-only map. Provider
     * data is merged last, so a provider key named code, msg or err replaces these values.
     */
    public void reportFailed(T data, int errorCode, String errorType, Object err)
    {
        Map<String, Object> params = baseParams != null
                ? new HashMap<String, Object>(baseParams)
                : new HashMap<String, Object>();
        // Example: errorCode 3, errorType "timeout" and err null give {code=3, msg=timeout,
        // err=null}. HashMap keeps the null value, so the err key is present with no value.
        params.put("code", errorCode);
        params.put("msg", errorType);
        params.put("err", errorToMessage(err));

        logEvent(AdUtils.buildEventName(adId, data, AdConstants.EVENT_FAILED), mergeParams(params, getProviderData()));
    }

    public void reportError(T data, AdCallback.AdError2 err)
    {
        // err itself is not logged; the error event carries only the base and provider params.
        logEvent(AdUtils.buildEventName(adId, data, AdConstants.EVENT_ERROR), mergeParams(baseParams, getProviderData()));
    }

    @Override
    public void setParams(TrackedAdRequest.AdParams params)
    {
        this.paramsProvider = params;
    }

    public Map<String, Object> getProviderData()
    {
        // Read again on every report, so changes to the provider's data show up in later events.
        return paramsProvider != null ? paramsProvider.getData() : null;
    }

    public void reportStarted(T data)
    {
        logEvent(AdUtils.buildEventName(adId, data, AdConstants.EVENT_STARTED), mergeParams(baseParams, getProviderData()));
    }

    @Override
    public TrackedAdRequest getRequest()
    {
        // Each call returns a new tracker. Repeated calls give separate objects that all share the
        // logger, adId and provider.
        return copy();
    }

    public void reportCompleted(T data)
    {
        logEvent(AdUtils.buildEventName(adId, data, AdConstants.EVENT_COMPLETED), mergeParams(baseParams, getProviderData()));
    }

    public void reportDismissed(T data)
    {
        logEvent(AdUtils.buildEventName(adId, data, AdConstants.EVENT_DISMISSED), mergeParams(baseParams, getProviderData()));
    }

    public void reportOpened(T data)
    {
        logEvent(AdUtils.buildEventName(adId, data, AdConstants.EVENT_OPENED), mergeParams(baseParams, getProviderData()));
    }

    public void reportShown(T data)
    {
        // This same map object is stored below, so getLastFullscreenParams returns exactly what
        // was logged.
        Map<String, Object> params = mergeParams(baseParams, getProviderData());
        logEvent(AdUtils.buildEventName(adId, data, AdConstants.EVENT_SHOWN), params);

        // Only AdHolder instances update the fullscreen state. Other units are just logged.
        if (data instanceof AdHolder)
        {
            // Wall-clock time, so it moves if the device clock is changed.
            lastFullscreenTime = System.currentTimeMillis();
            lastFullscreenParams = params;
        }
    }

    public void logEvent(String event, Map<String, Object> params)
    {
        // logger cannot be null here, because the constructor rejects a null logger.
        logger.logEvent(event, params);
    }

    @Override
    public void reportRequested(Object data)
    {
        reportRequested((T) data);
    }

    @Override
    public void reportIgnored(Object data)
    {
        reportIgnored((T) data);
    }

    @Override
    public void reportInteracted(Object data)
    {
        reportInteracted((T) data);
    }

    @Override
    public void reportLoaded(Object data)
    {
        reportLoaded((T) data);
    }

    @Override
    public void reportFailed(Object data, int error, String msg, Object err)
    {
        reportFailed((T) data, error, msg, err);
    }

    @Override
    public void reportError(Object data, AdCallback.AdError2 err)
    {
        reportError((T) data, err);
    }

    @Override
    public void reportFailure(String adId, String error, String msg)
    {
        // The adId parameter hides the field, so this logs the id passed in, not this tracker's
        // own adId.
        logger.logFailure(adId, error, msg);
    }

    @Override
    public void reportStarted(Object data)
    {
        reportStarted((T) data);
    }

    @Override
    public void reportCompleted(Object data)
    {
        reportCompleted((T) data);
    }

    @Override
    public void reportDismissed(Object data)
    {
        reportDismissed((T) data);
    }

    @Override
    public void reportOpened(Object data)
    {
        reportOpened((T) data);
    }

    @Override
    public void reportShown(Object data)
    {
        reportShown((T) data);
    }

    /**
     * Stays 0 until an AdHolder has been shown.
     */
    public static long getLastFullscreenTime()
    {
        return lastFullscreenTime;
    }

    public static Map<String, Object> getLastFullscreenParams()
    {
        return lastFullscreenParams;
    }


}
