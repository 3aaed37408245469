package com.velverex;

/**
 * Rules for showing the battery screen on plug and unplug.
 */
public class AlertSettings {
    private boolean enabled = true;
    private int minIntervalMinutes = 30;
    private int maxDailyCount = 3;
    private boolean networkRequired = false;
    private boolean adReadyRequired = false;

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public int getMinIntervalMinutes() {
        return minIntervalMinutes;
    }

    public void setMinIntervalMinutes(int minIntervalMinutes) {
        this.minIntervalMinutes = minIntervalMinutes;
    }

    public int getMaxDailyCount() {
        return maxDailyCount;
    }

    public void setMaxDailyCount(int maxDailyCount) {
        this.maxDailyCount = maxDailyCount;
    }

    public boolean requiresNetwork() {
        return networkRequired;
    }

    public void setRequiresNetwork(boolean networkRequired) {
        this.networkRequired = networkRequired;
    }

    public boolean requiresAdReady() {
        return adReadyRequired;
    }

    public void setRequiresAdReady(boolean adReadyRequired) {
        this.adReadyRequired = adReadyRequired;
    }
}
