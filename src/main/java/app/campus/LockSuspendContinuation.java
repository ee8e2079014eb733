/*
 * Coroutine continuation that keeps savePhoto's owner, payload and mutex along with its state
 * label and resumed result between suspensions of that call.
 */
package app.campus;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class LockSuspendContinuation extends ContinuationImpl {
    public final MediaSaver outer;

    public Object owner;

    public Object payload;

    public kotlinx.coroutines.sync.Mutex mutex;

    public Object result;

    public int label;

    public LockSuspendContinuation(MediaSaver mediaSaver, ContinuationImpl continuation) {
        super(continuation);
        this.outer = mediaSaver;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Flags the continuation as resumed so savePhoto continues from its saved state.
        this.label |= Integer.MIN_VALUE;
        // savePhoto is re-entered with null arguments, so it has to resume from the values held in
        // these fields instead.
        return this.outer.savePhoto(null, null, this);
    }
}
