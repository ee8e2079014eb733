package app.campus;

import kotlin.jvm.functions.Function1;
import app.util.HashUtils;
import app.text.DataSourceHelper;

/**
 * Delivers an error to the callback. Modes 0 and 1 pass the error unchanged, and any other mode
 * replaces it with a "Data Parsing Error: " message.
 */
public final class ParseErrorNotifier implements Runnable {
    public final int mode;
    public final Function1 callback;
    public final Exception error;

    public ParseErrorNotifier(Function1 callback, Exception exception, int i) {
        this.mode = i;
        this.callback = callback;
        this.error = exception;
    }

    @Override
    public final void run() {
        switch (this.mode) {
            case 0:
                HashUtils.deliver(com.bumptech.glide.c_2.n(this.error), this.callback);
                return;
            case 1:
                HashUtils.deliver(com.bumptech.glide.c_2.n(this.error), this.callback);
                return;
            default:
                // The new exception carries only the localized message and does not keep the
                // original as its cause.
                HashUtils.deliver(com.bumptech.glide.c_2.n(new Exception(DataSourceHelper.concat("Data Parsing Error: ", this.error.getLocalizedMessage()))), this.callback);
                return;
        }
    }
}
