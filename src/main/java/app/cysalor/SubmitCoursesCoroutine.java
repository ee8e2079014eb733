/*
 * Coroutine body that sends the course publish form. params are posted through
 * ApiClient.requestDefaults, and the reply goes to a ReportUploadErrorCoroutine that also holds
 * the progress dialog. create builds a fresh copy with the same params, controller and dialog, and
 * invoke makes that copy and runs it at once with Unit.
 */
package app.cysalor;

import android.app.ProgressDialog;

import com.lordetor.qlb.pages.CysaLor.ppublish.CourseppublishViewController;

import java.util.Map;

import app.bcp.ReportUploadErrorCoroutine;
import app.campus.ApiClient;
import kotlinx.coroutines.CoroutineScope;
import kotlin.coroutines.Continuation;
import app.coroutine.SuspendLambda;
import kotlin.Unit;
import app.emoji.BackgroundTask;
import kotlin.jvm.functions.Function2;
import okhttp3.OkHttpClient;
public final class SubmitCoursesCoroutine extends SuspendLambda {
    public final Object params;
    public final CourseppublishViewController controller;
    public final ProgressDialog dialog;
    public SubmitCoursesCoroutine(Map params, CourseppublishViewController controller, ProgressDialog dialog, Continuation continuation) {
        super(continuation);
        this.params = params;
        this.controller = controller;
        this.dialog = dialog;
    }

    @Override
    public final Continuation create(Continuation continuation, Object obj) {
        return new SubmitCoursesCoroutine((Map)params, controller, dialog, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((SubmitCoursesCoroutine)create((Continuation)obj2, (CoroutineScope)obj)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CourseppublishViewController controller = this.controller;
        ProgressDialog dialog = this.dialog;
        com.bumptech.glide.c_2.Q(obj);
        try {
            OkHttpClient httpClient = ApiClient.client;
            // The response is handled by ReportUploadErrorCoroutine kind 15, which also receives the dialog.
            ApiClient.requestDefaults("https://school.example/app1/coursepajax", (Map)params, null, controller, null, new ReportUploadErrorCoroutine(controller, 15, dialog), 20);
        } catch (Exception e) {
            // An exception raised while issuing the request is posted to the UI thread as
            // BackgroundTask kind 13, together with the dialog, controller and exception. The
            // dialog and any message have to be handled on that thread.
            this.controller.runOnUiThread(new BackgroundTask(dialog, controller, e, 13));
        }
        // The body never suspends, so it returns Unit directly.
        Unit unit = Unit.INSTANCE;
        return unit;
    }
}
