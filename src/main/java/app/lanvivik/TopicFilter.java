/*
 * Lists the five topic filters, starting with NONE.
 */
package app.lanvivik;

public enum TopicFilter {
    NONE,
    LATEST,
    PARTICIPATED,
    REPLY_TO_ME,
    SEARCH
}
