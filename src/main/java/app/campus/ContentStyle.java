/*
 * Three display styles a Content value can carry: intro, claimable and pending.
 */
package app.campus;

public enum ContentStyle {
    INTRO,
    CLAIMABLE,
    PENDING;
}
