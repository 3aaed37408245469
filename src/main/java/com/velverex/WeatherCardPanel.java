/*
 * Process-wide singleton that holds one visibility flag. The field is volatile, so a value set on
 * one thread is seen by readers on other threads.
 */
package com.velverex;

/**
 * Whether the card panel is on screen; the notification watcher records only while it shows.
 */
public class WeatherCardPanel {
    private static final WeatherCardPanel instance = new WeatherCardPanel();
    private volatile boolean showing;

    public static WeatherCardPanel getInstance() {
        return instance;
    }

    public boolean isShowing() {
        return showing;
    }

    public void setShowing(boolean showing) {
        this.showing = showing;
    }
}
