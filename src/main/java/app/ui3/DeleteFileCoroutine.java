/*
 * Coroutine body that deletes one file and returns whether File.delete succeeded, boxed as a
 * Boolean. create() makes a fresh instance for each continuation, carrying over the same file, and
 * invoke() builds that instance and runs its body straight away.
 */
package app.ui3;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.CoroutineScope;
import kotlin.jvm.functions.Function2;
import app.coroutine.SuspendLambda;

import java.io.File;

public final class DeleteFileCoroutine extends SuspendLambda {
    public final File file;

    public DeleteFileCoroutine(File file, Continuation continuation) {
        super(continuation);
        this.file = file;
    }

    @Override
    public final Continuation create(Continuation continuation, Object obj) {
        return new DeleteFileCoroutine(this.file, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((DeleteFileCoroutine) create((Continuation) obj2, (CoroutineScope) obj)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        com.bumptech.glide.c_2.Q(obj);
        // File.delete reports a missing or undeletable file by returning false rather than by
        // throwing.
        return Boolean.valueOf(this.file.delete());
    }
}
