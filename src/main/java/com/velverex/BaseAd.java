package com.velverex;

import android.content.Context;

public abstract class BaseAd implements AdHolder<BaseAd> {
    protected AdData adMeta;
    protected AdMetadata adData;
    public abstract void initialize(Context context);

    @Override
    public AdData getMetadata() {
        return adMeta;
    }

    public abstract void destroy();

    public abstract void show(Context context);

    @Override
    public AdMetadata getData() {
        return adData;
    }

    public abstract void load(Context context);
}
