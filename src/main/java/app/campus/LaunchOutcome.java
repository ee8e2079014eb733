/*
 * Five results a launch attempt can report, LAUNCHED through FAILED.
 */
package app.campus;

public enum LaunchOutcome {
    LAUNCHED,
    COPIED_FALLBACK,
    CONFIGURATION_MISSING,
    APP_NOT_INSTALLED,
    FAILED
}
