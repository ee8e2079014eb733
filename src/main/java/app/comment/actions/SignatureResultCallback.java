/*
 * Passes the outcome of an upload signature request to a CompletableDeferred that a caller awaits.
 * A success completes it with the UploadSignature. A failure logs the message and completes it
 * exceptionally.
 */
package app.comment.actions;

import android.util.Log;

import app.campus.UploadSignature;
import kotlinx.coroutines.CompletableDeferred;
import kotlin.jvm.functions.Function1;
import kotlin.Result.Failure;
import kotlin.Result;
import kotlin.Unit;

import java.util.Objects;

public final class SignatureResultCallback implements Function1 {
    /**
     * Both values of kind lead to the same handling.
     */
    public final int kind;
    /**
     * The deferred a waiting caller suspends on; each invoke completes it with either the
     * signature or the error.
     */
    public final CompletableDeferred viewModel;


    public SignatureResultCallback(CompletableDeferred pendingResult, int kind) {
        this.kind = kind;
        this.viewModel = pendingResult;
    }

    @Override
    public final Object invoke(Object obj) {
        Result result = (Result) obj;
        switch (kind) {
            case 0 -> {
                Object obj2 = d4.ResultShim.unbox(result);
                // A value that is not a Failure is the UploadSignature itself.
                boolean z = obj2 instanceof Failure;
                CompletableDeferred dongtaiPEditViewController = this.viewModel;
                if (!z) {
                    UploadSignature uploadSignature = (UploadSignature) obj2;
                    Objects.toString(uploadSignature);
                    // complete hands the signature to whoever awaits the deferred.
                    dongtaiPEditViewController.complete(uploadSignature);
                }
                Throwable a2 = d4.ResultShim.exceptionOrNull(obj2);
                // A failure completes the waiter exceptionally, so it is resumed on either
                // outcome.
                if (a2 != null) {
                    Log.e("DongtaiPEditViewController", "获取签名失败：" + a2.getMessage());
                    dongtaiPEditViewController.completeExceptionally(a2);
                }
                return Unit.INSTANCE;
            }
            default -> {
                Object obj3 = d4.ResultShim.unbox(result);
                boolean z2 = obj3 instanceof Failure;
                CompletableDeferred dongtaiPEditViewController2 = this.viewModel;
                if (!z2) {
                    UploadSignature uploadSignature2 = (UploadSignature) obj3;
                    Objects.toString(uploadSignature2);
                    dongtaiPEditViewController2.complete(uploadSignature2);
                }
                Throwable a3 = d4.ResultShim.exceptionOrNull(obj3);
                if (a3 != null) {
                    Log.e("DongtaiPEditViewController", "获取签名失败：" + a3.getMessage());
                    dongtaiPEditViewController2.completeExceptionally(a3);
                }
                return Unit.INSTANCE;
            }
        }
    }
}
