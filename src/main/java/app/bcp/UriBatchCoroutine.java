/*
 * Starts one upload per image for a BcptalkController. invoke builds a fresh copy through create,
 * which stores the coroutine scope, then runs invokeSuspend. invokeSuspend pairs each Uri with its
 * string and launches uploadImageCoroutine on the IO dispatcher. The launches are not awaited, so
 * the body returns Unit once all have started, and the uploads run as children of the stored
 * scope.
 */
package app.bcp;

import android.net.Uri;

import com.lordetor.qlb.pages.Bcp.BcptalkController;

import java.util.Iterator;
import java.util.List;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;
import kotlin.collections.CollectionsKt;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

public final class UriBatchCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    /**
     * Set by create and read by invokeSuspend as the CoroutineScope that owns the launched
     * uploads.
     */
    public Object scope;
    public final List uris;
    public final Object names;
    public final BcptalkController controller;

    public UriBatchCoroutine(BcptalkController bcptalkController, kotlin.coroutines.Continuation continuation, List uris, List names) {
        super(2, continuation);
        this.uris = uris;
        this.names = names;
        this.controller = bcptalkController;
    }

    @Override // SuspendLambda
    public final kotlin.coroutines.Continuation create(Object value, kotlin.coroutines.Continuation continuation) {
        // Each call builds a fresh instance with the same controller and lists and stores value as
        // scope, which invokeSuspend later reads as a kotlinx.coroutines.CoroutineScope.
        UriBatchCoroutine uriBatchCoroutine = new UriBatchCoroutine(this.controller, continuation, this.uris, (List) this.names);
        uriBatchCoroutine.scope = value;
        return uriBatchCoroutine;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object receiver, Object completion) {
        return ((UriBatchCoroutine) create((kotlinx.coroutines.CoroutineScope) receiver, (kotlin.coroutines.Continuation) completion)).invokeSuspend(kotlin.Unit.INSTANCE);
    }

    @Override // SuspendLambda
    public final Object invokeSuspend(Object value) {
        com.bumptech.glide.c_2.Q(value);
        kotlinx.coroutines.CoroutineScope coroutineScope = (kotlinx.coroutines.CoroutineScope) this.scope;
        // Launch one upload per (uri, name) pair.
        Iterator it = ((List) CollectionsKt.zip((Iterable) this.uris, (Iterable) this.names)).iterator();
        while (it.hasNext()) {
            kotlin.Pair pair = (kotlin.Pair) it.next();
            // Copied into final locals on each pass, so every launched block captures its own pair
            // rather than the loop's latest values.
            final BcptalkController controller = this.controller;
            final String commentId = (String) pair.getSecond();
            final Uri uri = (Uri) pair.getFirst();
            // The block is UploadImageCoroutineKt.uploadImageCoroutine with the launch's scope.
            kotlin.jvm.functions.Function2<kotlinx.coroutines.CoroutineScope, kotlin.coroutines.Continuation<? super kotlin.Unit>, Object> upload =
                    (scope, continuation) -> UploadImageCoroutineKt.uploadImageCoroutine(scope, controller, commentId, uri, continuation);
            BuildersKt.launch(coroutineScope, Dispatchers.getIO(), CoroutineStart.DEFAULT, upload);
        }
        return kotlin.Unit.INSTANCE;
    }
}
