/*
 * Runs as a coroutine body that sends the edited course post to the edit endpoint. The params map
 * is the request body. The reply goes to a ReportUploadErrorCoroutine together with the progress
 * dialog. If starting the request throws, an UploadErrorRunnable on the UI thread dismisses the
 * dialog and shows the error.
 */
package app.comment.actions;

import android.app.ProgressDialog;

import app.bcp.ReportUploadErrorCoroutine;
import app.campus.ApiClient;
import kotlin.coroutines.Continuation;
import app.coroutine.SuspendLambda;
import kotlinx.coroutines.CoroutineScope;
import kotlin.jvm.functions.Function2;
import kotlin.Unit;
import okhttp3.OkHttpClient;
import com.lordetor.qlb.pages.CysaLor.CysaLorPEditViewController;

import java.util.LinkedHashMap;

public final class SubmitPostCoroutine extends SuspendLambda {
    /**
     * The form fields sent with the edit request; every copy made by create shares this same map.
     */
    public final LinkedHashMap params;
    public final CysaLorPEditViewController controller;
    public final ProgressDialog dialog;

    public SubmitPostCoroutine(LinkedHashMap linkedHashMap, CysaLorPEditViewController postPEditViewController, ProgressDialog progressDialog, Continuation continuation) {
        super(continuation);
        this.params = linkedHashMap;
        this.controller = postPEditViewController;
        this.dialog = progressDialog;
    }

    @Override
    public final Continuation create(Continuation continuation, Object obj) {
        return new SubmitPostCoroutine(params, controller, dialog, continuation);
    }

    @Override
    public final Object invoke(Object i, Object obj2) {
        CoroutineScope coroutineScope = (CoroutineScope) i;
        return ((SubmitPostCoroutine) create((Continuation) obj2, coroutineScope)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        // The same dialog goes to the reply handler and to the error runnable, so either path can
        // dismiss it.
        ProgressDialog progressDialog = this.dialog;
        com.bumptech.glide.c_2.Q(obj);
        try {
            OkHttpClient client = ApiClient.client;
            CysaLorPEditViewController cysaLorPEditViewController = this.controller;
            // Only exceptions thrown while starting the request reach the catch. The response goes
            // to ReportUploadErrorCoroutine code 13, together with the progress dialog.
            ApiClient.requestDefaults("https://api.example/app1/editcoursepost", this.params, null, cysaLorPEditViewController, null, new ReportUploadErrorCoroutine(cysaLorPEditViewController, 13, progressDialog), 20);
        } catch (Exception e) {
            CysaLorPEditViewController cysaLorPEditViewController2 = this.controller;
            // This constructor order builds the kind 0 runnable, which dismisses the dialog and
            // shows a publish failure toast on the UI thread.
            cysaLorPEditViewController2.runOnUiThread(new UploadErrorRunnable(progressDialog, cysaLorPEditViewController2, e));
        }
        // The body never suspends and returns Unit as soon as the request has been started or has
        // failed to start.
        return Unit.INSTANCE;
    }
}
