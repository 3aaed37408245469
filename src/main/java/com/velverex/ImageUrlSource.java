/*
 * One getter, which implementers use to return the image's url.
 */
package com.velverex;

/**
 * An image that is loaded from a URL.
 */
public interface ImageUrlSource {
    String getUrl();
}
