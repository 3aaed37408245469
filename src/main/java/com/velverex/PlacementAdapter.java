package com.velverex;

/**
 * This is contract for adapters that required placement Id.
 */
public interface PlacementAdapter<T extends AdUnit> {
    void onAdClicked();

    void onAdFinished(boolean completed);
}
