/*
 * Runs as a coroutine body that requests the user's course list with no parameters and passes the
 * response to a CourseDetailEventHandler of kind 7. If issuing the request throws, the exception
 * goes to the UI thread inside a DispatchRunnable of kind 15.
 */
package app.comment.actions;

import android.app.Activity;

import com.lordetor.qlb.pages.CysaLor.CourseDetailTViewController;

import app.campus.ApiClient;
import kotlin.coroutines.Continuation;
import app.pages.DispatchRunnable;
import kotlin.Unit;
import kotlinx.coroutines.CoroutineScope;
import kotlin.jvm.functions.Function2;
import okhttp3.OkHttpClient;
import app.coroutine.SuspendLambda;

public final class CourseListFetchCoroutine extends SuspendLambda {

    public final CourseDetailTViewController controller;

    public CourseListFetchCoroutine(CourseDetailTViewController courseDetailTViewController, Continuation continuation) {
        super(continuation);
        this.controller = courseDetailTViewController;
    }

    @Override
    public final Continuation create(Continuation continuation, Object obj) {
        return new CourseListFetchCoroutine(this.controller, continuation);
    }

    @Override
    public final Object invoke(Object coroutineScope, Object continuation) {
        ((CourseListFetchCoroutine) create((Continuation) continuation, (CoroutineScope) coroutineScope)).invokeSuspend(Unit.INSTANCE);
        return Unit.INSTANCE;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        com.bumptech.glide.c_2.Q(obj);
        try {
            OkHttpClient client = ApiClient.client;
            CourseDetailTViewController courseDetailTViewController = this.controller;
            ApiClient.requestDefaults("https://courseapp.example/app1/getmycourse", kotlin.collections.MapsKt.emptyMap(), null, courseDetailTViewController, null, new CourseDetailEventHandler(courseDetailTViewController, 7), 20);
        } catch (Exception e) {
            Activity activity = this.controller;
            activity.runOnUiThread(new DispatchRunnable(activity, 15, e));
        }
        return Unit.INSTANCE;
    }
}
