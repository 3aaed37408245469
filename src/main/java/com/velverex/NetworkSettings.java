/*
 * Renames AdConfig's getters for the ad adapters: each method returns an AdConfig value under the
 * name an adapter expects. Several names share one source, so a change to an AdConfig field shows
 * up under every name mapped to it.
 */
package com.velverex;

import com.jf.AdConfig;

/**
 * The ad settings an adapter reads from its parameters: an AdConfig (AdMobHelper takes it as
 * one) under the names the adapters use. The checks default the way a missing settings object
 * does: the restriction and source checks on, the debug check off.
 */
public class NetworkSettings extends AdConfig {
    /** prefix that unit and placement ids must start with (Smaato keeps its publisher id here) */
    public String getUnitPrefix() {
        return getKeyPrefix();
    }

    /**
     * Gives the same key prefix as getUnitPrefix, so units and placements always share one prefix.
     */
    public String getPlacementPrefix() {
        return getKeyPrefix();
    }

    public boolean isEnvironmentCheckEnabled() {
        return isEnabled();
    }

    public boolean isSourceCheckEnabled() {
        return isActive();
    }

    public boolean isDebug() {
        return isDebugSet();
    }

    public String getAppKey() {
        return getClientId();
    }

    public String getConfigUrl() {
        return getSourceUrl();
    }

    public String getEvalApiUrl() {
        return getTargetUrl();
    }

    public String getProbeApiUrl() {
        return getDataUrl();
    }

    /**
     * The last three getters reuse AdConfig fields with other names (region, cache key, auth
     * token); the value in each is whatever was stored in that field.
     */
    public String getIronSourceAppKey() {
        return getRegion();
    }

    public String getMobfoxInventoryHash() {
        return getCacheKey();
    }

    public String getPresageKey() {
        return getAuthToken();
    }
}
