/*
 * Coroutine body that sends the edited post's form params to the editdongtai endpoint through
 * ApiClient.requestDefaults. The controller and progress dialog go to a ReportUploadErrorCoroutine
 * callback, which handles the response. If the request call itself throws, an ErrorToastTask of
 * kind 0 is posted to the UI thread to dismiss the dialog and report the failure. The body
 * contains no suspension points, so one invokeSuspend call completes it.
 */
package app.dongtai;

import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;
import app.coroutine.SuspendLambda;

import kotlin.Unit;

import app.bcp.ReportUploadErrorCoroutine;

import android.app.ProgressDialog;

import com.lordetor.qlb.pages.DongtaiEdit.DongtaiPEditViewController;

import java.util.LinkedHashMap;

import app.campus.ApiClient;
import okhttp3.OkHttpClient;
import kotlinx.coroutines.CoroutineScope;

public final class SubmitDongtaiCoroutine extends SuspendLambda {

    /**
     * Form fields sent as the request body, kept in insertion order by LinkedHashMap.
     */
    public final LinkedHashMap params;
    public final DongtaiPEditViewController controller;
    public final ProgressDialog dialog;

    public SubmitDongtaiCoroutine(LinkedHashMap linkedHashMap, DongtaiPEditViewController dongtaiPEditViewController, ProgressDialog progressDialog, Continuation continuation) {
        super(continuation);
        params = linkedHashMap;
        controller = dongtaiPEditViewController;
        dialog = progressDialog;
    }

    @Override
    public final Continuation a(Continuation continuation, Object obj) {
        ProgressDialog progressDialog = dialog;
        return new SubmitDongtaiCoroutine(params, controller, progressDialog, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        CoroutineScope coroutineScope = (CoroutineScope) obj;
        SubmitDongtaiCoroutine coroutine = (SubmitDongtaiCoroutine) a((Continuation) obj2, coroutineScope);
        Unit unit = Unit.INSTANCE;
        coroutine.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        ProgressDialog progressDialog = dialog;
        com.bumptech.glide.c_2.Q(obj);
        try {
            OkHttpClient client = ApiClient.client;
            LinkedHashMap linkedHashMap = params;
            DongtaiPEditViewController dongtaiPEditViewController = controller;
            // Response handling is left to the callback object, so only exceptions thrown
            // synchronously by this call reach the catch below.
            ApiClient.requestDefaults("https://service.example/app1/editdongtai", linkedHashMap, null, dongtaiPEditViewController, null, new ReportUploadErrorCoroutine(dongtaiPEditViewController, 16, progressDialog), 20);
        } catch (Exception e) {
            DongtaiPEditViewController dongtaiPEditViewController2 = controller;
            // Android views may only be touched on the main thread, and this body may run on
            // another thread. Dismissing the dialog and showing the toast therefore go through
            // runOnUiThread.
            dongtaiPEditViewController2.runOnUiThread(new ErrorToastTask(progressDialog, dongtaiPEditViewController2, e));
        }
        return Unit.INSTANCE;
    }

}
