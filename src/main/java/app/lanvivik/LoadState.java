/*
 * Lists three loading states for a list, DATA, LOADING and END, with no fields or behaviour.
 */
package app.lanvivik;

public enum LoadState {
    DATA,
    LOADING,
    END
}
