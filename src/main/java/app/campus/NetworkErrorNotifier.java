/*
 * Runnable that hands a network IOException to a callback through HashUtils.deliver, with the mode
 * set at construction choosing its form.
 */
package app.campus;

import java.io.IOException;

import kotlin.jvm.functions.Function1;
import app.util.HashUtils;
import app.text.DataSourceHelper;

public final class NetworkErrorNotifier implements Runnable {
    public final int mode;
    public final Function1 callback;
    public final IOException error;

    public NetworkErrorNotifier(Function1 callback, IOException iOException, int i) {
        this.mode = i;
        this.callback = callback;
        this.error = iOException;
    }

    @Override
    public final void run() {
        // Mode 0 wraps the error in a new Exception whose message is prefixed with "Network Error:
        // " and whose cause is the original; every other mode passes the IOException itself.
        switch (this.mode) {
            case 0:
                HashUtils.deliver(com.bumptech.glide.c_2.n(new Exception(DataSourceHelper.concat("Network Error: ", this.error.getMessage()), this.error)), this.callback);
                return;
            default:
                HashUtils.deliver(com.bumptech.glide.c_2.n(this.error), this.callback);
                return;
        }
    }
}
