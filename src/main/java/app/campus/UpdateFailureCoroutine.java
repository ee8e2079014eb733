/*
 * Coroutine body, launched on the main dispatcher by DownloadCoroutine after a failed download or
 * install launch, that shows an error toast built from the caught exception's message.
 */
package app.campus;

import kotlin.Unit;
import app.text.DataSourceHelper;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;
import app.coroutine.SuspendLambda;
import kotlinx.coroutines.CoroutineScope;

public final class UpdateFailureCoroutine extends SuspendLambda {

    public final VersionUpdateManager host;

    public final Exception error;

    public UpdateFailureCoroutine(VersionUpdateManager host, Exception error, Continuation continuation) {
        super(continuation);
        this.host = host;
        this.error = error;
    }

    @Override // suspending.SuspendTask
    public final Continuation create(Continuation continuation, Object obj) {
        return new UpdateFailureCoroutine(this.host, this.error, continuation);
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        return ((UpdateFailureCoroutine) create((Continuation) obj2, (CoroutineScope) obj)).invokeSuspend(Unit.INSTANCE);
    }

    @Override // suspending.SuspendTask
    public final Object invokeSuspend(Object obj) {
        com.bumptech.glide.c_2.Q(obj);
        // The text is a fixed prefix joined to the exception's message through
        // DataSourceHelper.concat, and the toast is shown for 700 ms with the ERROR type.
        AppUtils.showToast(this.host.context, DataSourceHelper.concat("更新失败：", this.error.getMessage()), 700L, MessageType.ERROR);
        return Unit.INSTANCE;
    }
}
