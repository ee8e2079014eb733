/*
 * Pairs a fixed string key with a value that can be replaced; note that the constructor takes the
 * value first and the key second.
 */
package app.ui3;

public final class KeyValueHolder {
    public final String key;
    public Object value;

    public KeyValueHolder(Object obj, String str) {
        this.key = str;
        this.value = obj;
    }
}
