/*
 * Turns one callback-style result into the resumption of a suspended coroutine. invoke unboxes the
 * result, and when it is not a Failure it resumes the continuation with the success value cast to
 * the type its branch expects. It then asks for the error and, when one is present, resumes the
 * same continuation with that error. Branch 8 resumes with Unit and branch 11 with a JsonObject;
 * every other branch resumes with an UploadSignature. A success value of the wrong type throws
 * ClassCastException before any resume happens.
 */
package app.bcp;

import app.campus.UploadSignature;
import kotlin.Result.Failure;
import kotlin.Result;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function1;
public final class ResultDispatcher implements Function1 {
    public final int branch;
    /**
     * Each dispatcher should resume this continuation only once; with a SafeContinuation a second
     * resume throws IllegalStateException.
     */
    public final Continuation continuation;

    /**
     * The branch picks only the type the success value is cast to; the continuation and the flow
     * are the same in every case.
     */
    public ResultDispatcher(Continuation safeContinuation, int i) {
        this.branch = i;
        this.continuation = safeContinuation;
    }

    @Override // Function1
    public final Object invoke(Object obj) {
        switch (this.branch) {
            case 0: {
                // The raw argument is unboxed first, and the Failure check below is made on the
                // unboxed value.
                Object value = d4.ResultShim.unbox(obj);
                boolean failed = value instanceof Failure;
                Continuation continuation = this.continuation;
                // Success path: the value itself is passed on, with no wrapping.
                if (!failed) {
                    continuation.resumeWith((UploadSignature) value);
                }
                // The error check runs after the success path as well, so only one resume happens
                // only if exceptionOrNull gives null for a value that is not a Failure.
                Throwable error = d4.ResultShim.exceptionOrNull(value);
                if (error != null) {
                    // Failure path: the error goes to the same continuation as the success value
                    // would, so the suspended caller ends up on its error path, not waiting
                    // forever.
                    continuation.resumeWith(com.bumptech.glide.c_2.n(error));
                }
                return Unit.INSTANCE;
            }
            // Same flow as branch 0, success cast to UploadSignature.
            case 1: {
                Object value = d4.ResultShim.unbox(obj);
                boolean failed = value instanceof Failure;
                Continuation continuation = this.continuation;
                if (!failed) {
                    continuation.resumeWith((UploadSignature) value);
                }
                Throwable error = d4.ResultShim.exceptionOrNull(value);
                if (error != null) {
                    continuation.resumeWith(com.bumptech.glide.c_2.n(error));
                }
                return Unit.INSTANCE;
            }
            // Same flow as branch 0.
            case 2: {
                Object value = d4.ResultShim.unbox(obj);
                boolean failed = value instanceof Failure;
                Continuation continuation = this.continuation;
                if (!failed) {
                    continuation.resumeWith((UploadSignature) value);
                }
                Throwable error = d4.ResultShim.exceptionOrNull(value);
                if (error != null) {
                    continuation.resumeWith(com.bumptech.glide.c_2.n(error));
                }
                return Unit.INSTANCE;
            }
            // Same flow as branch 0; for example, an unboxed Failure holding error e skips the
            // success resume and resumes only with e.
            case 3: {
                Object value = d4.ResultShim.unbox(obj);
                boolean failed = value instanceof Failure;
                Continuation continuation = this.continuation;
                if (!failed) {
                    continuation.resumeWith((UploadSignature) value);
                }
                Throwable error = d4.ResultShim.exceptionOrNull(value);
                if (error != null) {
                    continuation.resumeWith(com.bumptech.glide.c_2.n(error));
                }
                return Unit.INSTANCE;
            }
            // Same flow as branch 0.
            case 4: {
                Object value = d4.ResultShim.unbox(obj);
                boolean failed = value instanceof Failure;
                Continuation continuation = this.continuation;
                if (!failed) {
                    continuation.resumeWith((UploadSignature) value);
                }
                Throwable error = d4.ResultShim.exceptionOrNull(value);
                if (error != null) {
                    continuation.resumeWith(com.bumptech.glide.c_2.n(error));
                }
                return Unit.INSTANCE;
            }
            // Same flow as branch 0.
            case 5: {
                Object value = d4.ResultShim.unbox(obj);
                boolean failed = value instanceof Failure;
                Continuation continuation = this.continuation;
                if (!failed) {
                    continuation.resumeWith((UploadSignature) value);
                }
                Throwable error = d4.ResultShim.exceptionOrNull(value);
                if (error != null) {
                    continuation.resumeWith(com.bumptech.glide.c_2.n(error));
                }
                return Unit.INSTANCE;
            }
            // Same flow as branch 0.
            case 6: {
                Object value = d4.ResultShim.unbox(obj);
                boolean failed = value instanceof Failure;
                Continuation continuation = this.continuation;
                if (!failed) {
                    continuation.resumeWith((UploadSignature) value);
                }
                Throwable error = d4.ResultShim.exceptionOrNull(value);
                if (error != null) {
                    continuation.resumeWith(com.bumptech.glide.c_2.n(error));
                }
                return Unit.INSTANCE;
            }
            // Same flow as branch 0.
            case 7: {
                Object value = d4.ResultShim.unbox(obj);
                boolean failed = value instanceof Failure;
                Continuation continuation = this.continuation;
                if (!failed) {
                    continuation.resumeWith((UploadSignature) value);
                }
                Throwable error = d4.ResultShim.exceptionOrNull(value);
                if (error != null) {
                    continuation.resumeWith(com.bumptech.glide.c_2.n(error));
                }
                return Unit.INSTANCE;
            }
            // Only completion matters in this branch: on success the value is dropped and the
            // continuation resumes with Unit.
            case 8: {
                Object value = d4.ResultShim.unbox(obj);
                boolean failed = value instanceof Failure;
                Unit unit = Unit.INSTANCE;
                Continuation continuation = this.continuation;
                if (!failed) {
                    // A success carrying any value, of any type, resumes with Unit here, so no
                    // cast can fail on this branch.
                    continuation.resumeWith(unit);
                }
                Throwable error = d4.ResultShim.exceptionOrNull(value);
                if (error != null) {
                    continuation.resumeWith(com.bumptech.glide.c_2.n(error));
                }
                // Unit is both the resume value on success and the return value of invoke.
                return unit;
            }
            // Same flow as branch 0.
            case 9: {
                Object value = d4.ResultShim.unbox(obj);
                boolean failed = value instanceof Failure;
                Continuation continuation = this.continuation;
                if (!failed) {
                    continuation.resumeWith((UploadSignature) value);
                }
                Throwable error = d4.ResultShim.exceptionOrNull(value);
                if (error != null) {
                    continuation.resumeWith(com.bumptech.glide.c_2.n(error));
                }
                return Unit.INSTANCE;
            }
            // Same flow as branch 0.
            case 10: {
                Object value = d4.ResultShim.unbox(obj);
                boolean failed = value instanceof Failure;
                Continuation continuation = this.continuation;
                if (!failed) {
                    continuation.resumeWith((UploadSignature) value);
                }
                Throwable error = d4.ResultShim.exceptionOrNull(value);
                if (error != null) {
                    continuation.resumeWith(com.bumptech.glide.c_2.n(error));
                }
                return Unit.INSTANCE;
            }
            // Unlike the other branches, a successful value here is expected to be a
            // app.json.JsonObject.
            case 11: {
                Object value = d4.ResultShim.unbox(obj);
                boolean failed = value instanceof Failure;
                Continuation continuation = this.continuation;
                if (!failed) {
                    // A success value of any other type fails this cast before the continuation is
                    // resumed.
                    continuation.resumeWith((app.json.JsonObject) value);
                }
                Throwable error = d4.ResultShim.exceptionOrNull(value);
                if (error != null) {
                    continuation.resumeWith(com.bumptech.glide.c_2.n(error));
                }
                return Unit.INSTANCE;
            }
            // Covers every branch number not listed above, including negatives and numbers above
            // 11, with the same UploadSignature flow as branch 0.
            default: {
                Object value = d4.ResultShim.unbox(obj);
                boolean failed = value instanceof Failure;
                Continuation continuation = this.continuation;
                if (!failed) {
                    continuation.resumeWith((UploadSignature) value);
                }
                Throwable error = d4.ResultShim.exceptionOrNull(value);
                if (error != null) {
                    continuation.resumeWith(com.bumptech.glide.c_2.n(error));
                }
                // Every branch returns Unit to whoever invoked the callback; the outcome itself is
                // delivered only through the continuation.
                return Unit.INSTANCE;
            }
        }
    }
}
