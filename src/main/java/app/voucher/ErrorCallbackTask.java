/*
 * Runnable that reports a failure to a result callback: it builds an exception from the stored
 * message and passes the c_2.n result and the callback to HashUtils.v. Kind 0 uses an IOException;
 * any other kind first checks that the message is non-null and uses a plain Exception.
 */
package app.voucher;

import app.util.HashUtils;

import java.io.IOException;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Intrinsics;

public final class ErrorCallbackTask implements Runnable {

    public final int kind;
    public final kotlin.jvm.functions.Function1 callback;
    public final String message;

    public ErrorCallbackTask(kotlin.jvm.functions.Function1 resultCallback, String str, int i) {
        this.kind = i;
        this.callback = resultCallback;
        this.message = str;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                HashUtils.v(com.bumptech.glide.c_2.n(new IOException(this.message)), this.callback);
                return;
            default:
                String msg = this.message;
                Intrinsics.checkNotNullParameter(msg, "$msg");
                HashUtils.v(com.bumptech.glide.c_2.n(new Exception(msg)), this.callback);
                return;
        }
    }
}
