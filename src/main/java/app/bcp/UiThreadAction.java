/*
 * Callback holding the details of one request. Given a kotlin.Result, it passes that result
 * together with the stored title, subtitle, owner name, task id, user id and mode to
 * Bcp0Controller.onRequestResult through runOnUiThread, then returns Unit.
 */
package app.bcp;

import com.lordetor.qlb.pages.Bcp.Bcp0Controller;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class UiThreadAction implements Function1 {
    public final Bcp0Controller controller;
    public final String title;
    public final String subtitle;
    public final String ownerName;
    public final long taskId;
    /**
     * Boxed, so it may be null; it is passed on unchanged.
     */
    public final Long userId;
    public final int mode;

    public UiThreadAction(Bcp0Controller controller, String title, String subtitle, String ownerName, long taskId, Long userId, int mode) {
        this.controller = controller;
        this.title = title;
        this.subtitle = subtitle;
        this.ownerName = ownerName;
        this.taskId = taskId;
        this.userId = userId;
        this.mode = mode;
    }

    @Override
    public final Object invoke(Object obj) {
        // The argument must be a kotlin.Result, or the cast throws.
        kotlin.Result result = (kotlin.Result) obj;
        int i = Bcp0Controller.INIT_MARKER;
        Bcp0Controller this$0 = this.controller;
        // Throws NullPointerException if the action was built with a null controller.
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        String title = this.title;
        Long l = this.userId;
        int i2 = this.mode;
        String str = this.subtitle;
        String str2 = this.ownerName;
        long j = this.taskId;
        // The fields are copied into locals for the lambda. onRequestResult runs on the UI thread,
        // which may be after invoke has already returned.
        this$0.runOnUiThread(() -> this$0.onRequestResult(title, str, str2, j, l, i2, result));
        return Unit.INSTANCE;
    }
}
