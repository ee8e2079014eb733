/*
 * Checked IOException subtype that is built from a message alone.
 */
package app.campus;

import java.io.IOException;

public final class ShareException extends IOException {
    public ShareException(String message) {
        super(message);
    }
}
