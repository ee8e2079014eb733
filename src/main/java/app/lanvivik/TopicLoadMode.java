/*
 * Three-value enum naming how topics are loaded: MANUAL, SWIPE_DISCOVER_MORE or CAMPUS.
 */
package app.lanvivik;

public enum TopicLoadMode {
    MANUAL,
    SWIPE_DISCOVER_MORE,
    CAMPUS
}
