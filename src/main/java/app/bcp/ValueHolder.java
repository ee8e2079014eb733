/*
 * Holds one mutable double, starting at 0.0, that callers read and write directly.
 */
package app.bcp;

public final class ValueHolder {
    public double value;
}
