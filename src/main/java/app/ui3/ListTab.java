/*
 * Identifies which list tab a load or render belongs to.
 */
package app.ui3;

public enum ListTab {
    PARTICIPATED,
    TOPICS,
    REPLIES
}
