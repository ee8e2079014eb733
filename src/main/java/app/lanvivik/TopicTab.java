/*
 * Enumerates the topic tabs: recommend, campus, participated, search and latest.
 */
package app.lanvivik;

public enum TopicTab {
    RECOMMEND,
    CAMPUS,
    PARTICIPATED,
    SEARCH,
    LATEST
}
