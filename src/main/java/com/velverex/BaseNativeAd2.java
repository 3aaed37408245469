package com.velverex;

public abstract class BaseNativeAd2 implements AdHolder<BaseNativeAd2> {
    protected AdData adMeta;
    protected AdMetadata adData;
    public abstract void destroy();

    @Override
    public AdData getMetadata() {
        return adMeta;
    }

    @Override
    public AdMetadata getData() {
        return adData;
    }
}
