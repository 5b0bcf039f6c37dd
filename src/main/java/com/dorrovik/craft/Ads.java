/*
 * Shared static state with no locking; NativeActivityTest expects a pause to set both above zero.
 */
package com.dorrovik.craft;

/**
 * When an ad screen was last paused and last active, in System.currentTimeMillis().
 */
public class Ads {
    public static long onPauseTime;
    public static long lastAdTime;
}
