package com.velverex;

public interface AdLoadable<T extends AdUnit> {
}
