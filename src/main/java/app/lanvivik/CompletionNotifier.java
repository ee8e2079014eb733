/*
 * Runnable that calls one stored completion callback with a fixed outcome chosen by `mode`. Modes
 * 0–2, 5 and 6 report `Boolean.FALSE`, and modes 3 and 4 pass null. Mode 7 and any higher value
 * hand the callback an object built from an exception, one for cancellation and one for an empty
 * response.
 */
package app.lanvivik;

import app.util.HashUtils;
import app.campus.EventLogger;
import kotlin.jvm.functions.Function1;
import app.util.Intrinsics;
import com.lordetor.qlb.pages.Lanvivik.LanvivikViewController;

import java.util.concurrent.CancellationException;

public final class CompletionNotifier implements Runnable {
    public final int mode;
    public final Function1 callback;

    @Override
    public final void run() {
        Function1 completion = this.callback;
        // Several cases run the same code. Only the null-check label differs, "$onComplete" for
        // mode 3 and none for mode 4.
        switch (this.mode) {
            case 0: {
                int pageSize = LanvivikViewController.PAGE_SIZE;
                Intrinsics.checkNotNullParameter(completion, "$completion");
                completion.invoke(Boolean.FALSE);
                return;
            }
            case 1: {
                int pageSize = LanvivikViewController.PAGE_SIZE;
                Intrinsics.checkNotNullParameter(completion, "$completion");
                completion.invoke(Boolean.FALSE);
                return;
            }
            case 2: {
                int pageSize = LanvivikViewController.PAGE_SIZE;
                Intrinsics.checkNotNullParameter(completion, "$completion");
                completion.invoke(Boolean.FALSE);
                return;
            }
            case 3:
                Intrinsics.checkNotNullParameter(completion, "$onComplete");
                completion.invoke(null);
                return;
            // Mode 4 skips the null check that the other modes make first.
            case 4:
                completion.invoke(null);
                return;
            case 5:
                Intrinsics.checkNotNullParameter(completion, "$completion");
                completion.invoke(Boolean.FALSE);
                return;
            case 6:
                Intrinsics.checkNotNullParameter(completion, "$completion");
                completion.invoke(Boolean.FALSE);
                return;
            // The callback gets the value that `com.bumptech.glide.c_2.n` builds from the
            // cancellation, passed on through `HashUtils.deliver`.
            case 7:
                HashUtils.deliver(com.bumptech.glide.c_2.n(new CancellationException("Cancelled for foreground request")), completion);
                return;
            // Any mode above 7 lands here, not only 8.
            default:
                HashUtils.deliver(com.bumptech.glide.c_2.n(new Exception("Empty Response")), completion);
                return;
        }
    }

    /**
     * This overload always selects mode 4. The EventLogger argument is not stored.
     */
    public CompletionNotifier(EventLogger eventLogger, Function1 callback) {
        this.mode = 4;
        this.callback = callback;
    }

    public CompletionNotifier(Function1 callback, int mode) {
        this.mode = mode;
        this.callback = callback;
    }
}
