/*
 * Adapts a one-argument callback to a suspended coroutine: invoke takes the callback's result and
 * resumes the stored CancellableContinuationImpl with it. The mode set at construction picks the
 * handling, and mode 0 runs the same code as every mode other than 0 and 1.
 */
package app.bcp;

import app.campus.UploadSignature;

public final class ResultForwarder implements kotlin.jvm.functions.Function1 {
    public final int mode;
    public final kotlinx.coroutines.CancellableContinuationImpl continuation;

    public ResultForwarder(kotlinx.coroutines.CancellableContinuationImpl cancellableContinuation, int mode) {
        this.mode = mode;
        this.continuation = cancellableContinuation;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.mode) {
            case 0:
                Object value = d4.ResultShim.unbox(obj);
                kotlinx.coroutines.CancellableContinuationImpl cancellableContinuation = this.continuation;
                // A value that is not a kotlin.Result.Failure is cast to UploadSignature, so a
                // value of any other type throws ClassCastException here.
                if (!(value instanceof kotlin.Result.Failure)) {
                    cancellableContinuation.resumeWith((UploadSignature) value);
                }
                // When exceptionOrNull yields a throwable, the continuation is resumed with
                // whatever c_2.n returns for it.
                Throwable error = d4.ResultShim.exceptionOrNull(value);
                if (error != null) {
                    cancellableContinuation.resumeWith(com.bumptech.glide.c_2.n(error));
                }
                return kotlin.Unit.INSTANCE;
            case 1:
                Object value2 = d4.ResultShim.unbox(obj);
                kotlinx.coroutines.CancellableContinuationImpl cancellableContinuation2 = this.continuation;
                // Mode 1 passes the unboxed value on unchanged and resumes only while the
                // continuation is still active, so a cancelled wait is left alone.
                if (cancellableContinuation2.isActive()) {
                    cancellableContinuation2.resumeWith(value2);
                }
                return kotlin.Unit.INSTANCE;
            default:
                Object value3 = d4.ResultShim.unbox(obj);
                kotlinx.coroutines.CancellableContinuationImpl cancellableContinuation3 = this.continuation;
                if (!(value3 instanceof kotlin.Result.Failure)) {
                    cancellableContinuation3.resumeWith((UploadSignature) value3);
                }
                Throwable error2 = d4.ResultShim.exceptionOrNull(value3);
                if (error2 != null) {
                    cancellableContinuation3.resumeWith(com.bumptech.glide.c_2.n(error2));
                }
                return kotlin.Unit.INSTANCE;
        }
    }
}
