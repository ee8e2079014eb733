/*
 * Five topic tabs in TopicFilter's order, with RECOMMEND in place of NONE.
 */
package app.lanvivik;

public enum TopicTab2 {
    RECOMMEND,
    LATEST,
    PARTICIPATED,
    REPLY_TO_ME,
    SEARCH
}
