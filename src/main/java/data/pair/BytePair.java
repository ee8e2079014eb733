/*
 * Holds two byte arrays together as one fixed pair of references.
 */
package data.pair;

/**
 * 字节对
 */
public final class BytePair {
    public final byte[] first;
    public final byte[] second;

    public BytePair(byte[] first, byte[] second) {
        this.first = first;
        this.second = second;
    }

}
