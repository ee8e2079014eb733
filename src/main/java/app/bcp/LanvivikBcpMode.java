/*
 * Four modes; LanvivikBcpSemiContent keeps one, or null, in helpInfoKey.
 */
package app.bcp;

public enum LanvivikBcpMode {
    JOIN,
    GX,
    EDIT,
    SEMI_ROOM
}
