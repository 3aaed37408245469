/*
 * Plain holder filled by AdUtils.parseMetadata, which sets data directly, and by AdParser, which
 * adds the resolved url; unset fields stay null.
 */
package com.velverex;

/**
 * What was read from a loaded ad: its click-through urls, the versions and size it declares, and
 * the raw text it was read from.
 */
public class AdMetadata {
    String resolvedUrl;
    String sourceUrl;
    String fallbackUrl;
    String minVersion;
    String maxVersion;
    String size;
    /**
     * No setter: only package code such as AdUtils.parseMetadata and attachSource writes it.
     */
    String data;

    public void setResolvedUrl(String resolvedUrl) {
        this.resolvedUrl = resolvedUrl;
    }

    public void setSourceUrl(String sourceUrl) {
        this.sourceUrl = sourceUrl;
    }

    public void setFallbackUrl(String fallbackUrl) {
        this.fallbackUrl = fallbackUrl;
    }

    public void setMinVersion(String minVersion) {
        this.minVersion = minVersion;
    }

    public void setMaxVersion(String maxVersion) {
        this.maxVersion = maxVersion;
    }

    public void setSize(String size) {
        this.size = size;
    }

    public String getData() {
        return data;
    }

    /**
     * Where the ad leads: the url it resolves to.
     */
    public String getLinkUrl() {
        // Null until setResolvedUrl is called; sourceUrl and fallbackUrl are not consulted.
        return resolvedUrl;
    }
}
