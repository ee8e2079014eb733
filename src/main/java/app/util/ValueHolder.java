package app.util;

/** A mutable box a callback reads later (Ref.ObjectRef under the optimiser's name). */
public final class ValueHolder {
    public Object value;

    public ValueHolder(int unused) {
    }
}
