/*
 * Two-value enum, LOGIN or REGISTER, naming which account flow applies.
 */
package app.lanvivik;

public enum LoginMode {
    LOGIN,
    REGISTER
}
