/*
 * Callback that receives a single text result.
 */
package app.lanvivik;

public interface TextResultListener {
    void onResult(String text);
}
