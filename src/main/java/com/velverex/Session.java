package com.velverex;

/**
 * Opaque session object that a SessionWrapper hands out as its config.
 */
public class Session {
}
