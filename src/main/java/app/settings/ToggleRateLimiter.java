package app.settings;

import java.util.LinkedHashMap;

/**
 * Rate limit for the third-party data-sharing switches: at most a toggles per platform within b
 * milliseconds. c maps each platform name to the list of its recent toggle times.
 */
public final class ToggleRateLimiter {
    public int a;
    public long b;
    public LinkedHashMap c;
}
