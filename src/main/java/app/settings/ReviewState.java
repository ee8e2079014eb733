/*
 * Ordinals run 0 EMPTY, 1 UNDER_REVIEW, 2 IMAGE.
 */
package app.settings;

public enum ReviewState {
   EMPTY,
   UNDER_REVIEW,
   IMAGE;

}
