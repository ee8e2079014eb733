/*
 * Sends the publish request from a coroutine through ApiClient.requestDefaults. It passes the
 * request parameter map, the controller, and a CallbackDispatcher that carries the progress
 * dialog. An exception thrown while starting the request is caught and handed, with the same
 * dialog, to a TaskRunnable posted to the main thread. create and invoke follow the same
 * copy-then-run pattern as the other coroutine bodies here.
 */
package app.publish;

import kotlinx.coroutines.CoroutineScope;

import okhttp3.OkHttpClient;
import android.app.Activity;
import android.app.ProgressDialog;

import kotlin.coroutines.Continuation;

import app.settings.CallbackDispatcher;
import app.settings.TaskRunnable;

import app.campus.ApiClient;

import com.lordetor.qlb.pages.dongtaippublish.DongtaippublishViewController;

import kotlin.Unit;

import app.coroutine.SuspendLambda;

import java.util.Map;

import kotlin.jvm.functions.Function2;
public final class PublishUploadTask
extends SuspendLambda {
    /**
     * Holds the request parameter map. It is typed Object but cast back to Map wherever it is
     * used.
     */
    public final /* synthetic */ Object requestParams;
    public final /* synthetic */ DongtaippublishViewController controller;
    public final /* synthetic */ ProgressDialog dialog;

    public PublishUploadTask(Map map, DongtaippublishViewController dongtaippublishViewController, ProgressDialog progressDialog, Continuation continuation) {
        super(continuation);
        this.requestParams = map;
        this.controller = dongtaippublishViewController;
        this.dialog = progressDialog;
    }

    @Override
    public final Continuation create(Continuation continuation, Object object) {
        return new PublishUploadTask((Map)this.requestParams, this.controller, this.dialog, continuation);
    }

    @Override
    public final Object invoke(Object object, Object object2) {
        PublishUploadTask publishUploadTask = (PublishUploadTask)this.create((Continuation)object2, (CoroutineScope)object);
        Unit unit = Unit.INSTANCE;
        publishUploadTask.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object object) {
        ProgressDialog progressDialog = this.dialog;
        com.bumptech.glide.c_2.Q(object);
        try {
            OkHttpClient httpClient = ApiClient.client;
            Object params = this.requestParams;
            DongtaippublishViewController dongtaippublishViewController = this.controller;
            // Only exceptions raised during this call are caught here. Outcomes reported later go
            // through the CallbackDispatcher, which receives the controller, the value 18 and the
            // dialog.
            ApiClient.requestDefaults("https://campus.example/app1/dongtaipajax", (Map)params, null, dongtaippublishViewController, null, new CallbackDispatcher(dongtaippublishViewController, 18, progressDialog), 20);
        }
        catch (Exception exception) {
            Activity activity = this.controller;
            // runOnUiThread runs the TaskRunnable on the main thread whatever thread this body
            // runs on. The body still returns Unit after a failure.
            activity.runOnUiThread(new TaskRunnable(progressDialog, activity, exception, 4));
        }
        return Unit.INSTANCE;
    }
}
