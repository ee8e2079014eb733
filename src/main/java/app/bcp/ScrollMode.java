/*
 * Three scroll-follow states, with no fields or behaviour of their own.
 */
package app.bcp;

public enum ScrollMode {
    VIEWPORT,
    FOLLOWING_LATEST,
    USER_SCROLLING;
}
