/*
 * Screen modes whose ordinals CourseLoadCallback switches on: SEARCH_COURSE is 0, DROP_COURSE 1.
 */
package app.course;

public enum CourseListMode {
    SEARCH_COURSE,
    DROP_COURSE;

    CourseListMode() {
    }
}
