/*
 * Three message kinds; the crop screen passes INFO to toasts.
 */
package app.campus;

public enum MessageType {
    SUCCESS,
    ERROR,
    INFO
}
