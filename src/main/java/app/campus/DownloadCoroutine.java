/*
 * Coroutine body that downloads the update APK named in a VersionInfo. It then launches a
 * main-dispatcher coroutine that either installs the file or reports the failure. The download
 * runs synchronously inside invokeSuspend, so the thread of the dispatcher this body runs on is
 * blocked until it ends. create copies host and versionInfo into a fresh instance and stores the
 * scope that invoke passes in.
 */
package app.campus;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;
import java.io.File;
import app.school.CallbackHandler;
import app.coroutine.SuspendLambda;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.CoroutineScope;

public final class DownloadCoroutine extends SuspendLambda {

    public Object scope;

    public final VersionUpdateManager host;

    public final VersionInfo versionInfo;

    public DownloadCoroutine(VersionUpdateManager host, VersionInfo versionInfo, Continuation continuation) {
        super(continuation);
        this.host = host;
        this.versionInfo = versionInfo;
    }

    @Override // suspending.SuspendTask
    public final Continuation create(Continuation continuation, Object obj) {
        DownloadCoroutine downloadCoroutine = new DownloadCoroutine(this.host, this.versionInfo, continuation);
        // The scope is kept so invokeSuspend can launch the follow-up coroutines as its children.
        downloadCoroutine.scope = obj;
        return downloadCoroutine;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        return ((DownloadCoroutine) create((Continuation) obj2, (CoroutineScope) obj)).invokeSuspend(Unit.INSTANCE);
    }

    @Override // suspending.SuspendTask
    public final Object invokeSuspend(Object obj) {
        VersionUpdateManager versionUpdateManager = this.host;
        com.bumptech.glide.c_2.Q(obj);
        CoroutineScope coroutineScope = (CoroutineScope) this.scope;
        try {
            // downloadApk receives the URL and a CallbackHandler bound to this scope; any
            // Exception it throws is caught below.
            File apkFile = VersionUpdateManager.downloadApk(versionUpdateManager, this.versionInfo.downloadUrl, new CallbackHandler(11, coroutineScope));
            kotlinx.coroutines.CoroutineDispatcher scheduler = Dispatchers.getDefault();
            // Install runs on the main dispatcher inside the same scope, so cancelling that scope
            // also cancels the install step.
            BuildersKt.launch(coroutineScope, Dispatchers.getMain(), CoroutineStart.DEFAULT, new InstallUpdateTask(versionUpdateManager, apkFile).asBlock());
        } catch (Exception e) {
            kotlinx.coroutines.CoroutineDispatcher scheduler = Dispatchers.getDefault();
            // Any Exception from the download or from launching the install leads here, and the
            // error is reported by a separate main-thread coroutine.
            BuildersKt.launch(coroutineScope, Dispatchers.getMain(), CoroutineStart.DEFAULT, new UpdateFailureCoroutine(versionUpdateManager, e, null));
        }
        return Unit.INSTANCE;
    }
}
