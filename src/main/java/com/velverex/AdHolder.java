/*
 * Extends AdUnit with access to an ad's stored request data and parsed metadata.
 */
package com.velverex;

public interface AdHolder<T> extends AdUnit<T> {

    AdData getData();

    AdMetadata getMetadata();
}
