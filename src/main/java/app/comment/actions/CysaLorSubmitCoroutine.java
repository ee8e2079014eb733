/*
 * Sends an edit of a course post as a coroutine body. invoke builds a fresh instance through
 * create and runs invokeSuspend straight away. That method hands the captured parameter map to
 * ApiClient with CourseListCallback2 in kind 2 as the completion callback. An exception thrown
 * while starting the request is posted to the controller's UI thread instead of escaping the
 * coroutine.
 */
package app.comment.actions;

import android.app.Activity;

import okhttp3.OkHttpClient;
import app.campus.ApiClient;
import kotlin.coroutines.Continuation;
import kotlin.Unit;
import app.pages.DispatchRunnable;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;
import app.coroutine.SuspendLambda;

import com.lordetor.qlb.pages.CysaLor.CysaLorTEditViewController;

import java.util.LinkedHashMap;

public final class CysaLorSubmitCoroutine extends SuspendLambda {
    /**
     * Request parameters, passed unchanged to ApiClient; this class does not read or alter them.
     */
    public final LinkedHashMap params;
    public final CysaLorTEditViewController controller;

    public CysaLorSubmitCoroutine(LinkedHashMap linkedHashMap, CysaLorTEditViewController cysaLorTEditViewController, Continuation resumable) {
        super(resumable);
        this.params = linkedHashMap;
        this.controller = cysaLorTEditViewController;
    }

    @Override
    public final Continuation create(Continuation resumable, Object obj) {
        // Creates a new instance bound to the given continuation while keeping the same parameters
        // and controller.
        return new CysaLorSubmitCoroutine(this.params, this.controller, resumable);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        CoroutineScope taskScope = (CoroutineScope) obj;
        // The result of invokeSuspend is not returned; invoke always yields Unit.
        CysaLorSubmitCoroutine coroutine = (CysaLorSubmitCoroutine) create((Continuation) obj2, taskScope);
        Unit noValue = Unit.INSTANCE;
        coroutine.invokeSuspend(noValue);
        return noValue;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        com.bumptech.glide.c_2.Q(obj);
        try {
            // The client value is not used further here.
            OkHttpClient client = ApiClient.client;
            LinkedHashMap linkedHashMap = this.params;
            CysaLorTEditViewController cysaLorTEditViewController = this.controller;
            // The request is posted to a fixed edit endpoint. Its reply reaches the controller
            // through CourseListCallback2 kind 2, which forwards it to the UI thread.
            ApiClient.requestDefaults("https://campus.example/app1/editcoursepost", linkedHashMap, null, cysaLorTEditViewController, null, new CourseListCallback2(cysaLorTEditViewController, 2), 20);
        } catch (Exception e) {
            // Only exceptions thrown while starting the request land here. Failures reported later
            // arrive through the callback as a failed Result.
            Activity activity = this.controller;
            activity.runOnUiThread(new DispatchRunnable(activity, 19, e));
        }
        return Unit.INSTANCE;
    }
}
