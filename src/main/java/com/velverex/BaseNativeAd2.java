/*
 * Minimal abstract holder for native ads that returns stored request data and metadata and leaves
 * destroy to subclasses.
 */
package com.velverex;

public abstract class BaseNativeAd2 implements AdHolder<BaseNativeAd2> {
    protected AdData adData;
    protected AdMetadata adMeta;
    public abstract void destroy();

    @Override
    public AdData getData() {
        return adData;
    }

    @Override
    public AdMetadata getMetadata() {
        return adMeta;
    }
}
