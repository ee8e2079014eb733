package app.lanvivik;

import android.os.Handler;
import android.os.Looper;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * The answer to a login-sheet request, handed to the main thread. Kind 6 (the only kind called):
 * the phone-auth config, which DispatchRunnable mode 1 caches and passes to the waiting callbacks.
 */
public final class ResponseHandler implements Function1 {
    public final int kind;

    public ResponseHandler(int kind) {
        this.kind = kind;
    }

    @Override
    public Object invoke(Object result) {
        new Handler(Looper.getMainLooper()).post(new DispatchRunnable(1, result));
        return Unit.INSTANCE;
    }
}
