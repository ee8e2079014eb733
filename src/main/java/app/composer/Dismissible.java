/*
 * One-method contract; ActionClickListener calls dismiss on the owner's imagePickListener.
 */
package app.composer;

public interface Dismissible {
    void dismiss();

}
