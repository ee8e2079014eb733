/*
 * Coroutine body for the text-only edit screen that sends its params to the same editdongtai
 * endpoint through ApiClient.requestDefaults. It follows the same pattern as the picture-post
 * variant but has no progress dialog. The response goes to a LambdaDispatcher built around the
 * controller. If the request call throws, a DispatchRunnable carrying the exception is run on the
 * UI thread.
 */
package app.dongtai;

import android.app.Activity;

import com.lordetor.qlb.pages.DongtaiEdit.DongtaiTEditViewController;

import java.util.LinkedHashMap;

import kotlinx.coroutines.CoroutineScope;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;
import app.coroutine.SuspendLambda;

import kotlin.Unit;

import app.bcp.LambdaDispatcher;
import app.pages.DispatchRunnable;

import app.campus.ApiClient;
import okhttp3.OkHttpClient;
public final class SubmitTextCoroutine extends SuspendLambda {

    /**
     * Form fields for the request, kept in insertion order by LinkedHashMap.
     */
    public final LinkedHashMap params;
    public final DongtaiTEditViewController controller;

    public SubmitTextCoroutine(LinkedHashMap linkedHashMap, DongtaiTEditViewController dongtaiTEditViewController, Continuation continuation) {
        super(continuation);
        params = linkedHashMap;
        controller = dongtaiTEditViewController;
    }

    @Override
    public final Continuation a(Continuation continuation, Object obj) {
        return new SubmitTextCoroutine(params, controller, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        CoroutineScope coroutineScope = (CoroutineScope) obj;
        SubmitTextCoroutine coroutine = (SubmitTextCoroutine) a((Continuation) obj2, coroutineScope);
        Unit unit = Unit.INSTANCE;
        coroutine.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        com.bumptech.glide.c_2.Q(obj);
        try {
            OkHttpClient client = ApiClient.client;
            LinkedHashMap linkedHashMap = params;
            DongtaiTEditViewController dongtaiTEditViewController = controller;
            // Only exceptions thrown directly by this call are caught here; the callback handles
            // the response itself.
            ApiClient.requestDefaults("https://service.example/app1/editdongtai", linkedHashMap, null, dongtaiTEditViewController, null, new LambdaDispatcher(8, dongtaiTEditViewController), 20);
        } catch (Exception e) {
            Activity dongtaiTEditViewController2 = controller;
            // Error handling is posted to the UI thread because it may touch views from a non-main
            // thread.
            dongtaiTEditViewController2.runOnUiThread(new DispatchRunnable(dongtaiTEditViewController2, 25, e));
        }
        return Unit.INSTANCE;
    }

}
