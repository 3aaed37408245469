package com.velverex;

/**
 * A hook handed to the virtual engine, which keeps it for the cloned apps it runs.
 */
public class ProviderHook {
}
