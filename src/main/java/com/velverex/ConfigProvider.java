/*
 * The single getter returns the config as Object, so callers cast it to the type they expect.
 */
package com.velverex;

public interface ConfigProvider {
    Object getConfig();
}
