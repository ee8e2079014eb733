package app.comment.actions;

import android.app.Activity;

import com.lordetor.qlb.pages.CysaLor.CourseDetailPViewController;

import app.campus.ApiClient;
import app.pages.DispatchRunnable;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

public final class MyCourseFetcher extends SuspendLambda implements Function2<Object, Object, Object> {
   public final CourseDetailPViewController websocketAction;

   public MyCourseFetcher(CourseDetailPViewController controller, kotlin.coroutines.Continuation continuation) {
      super(2, continuation);
      this.websocketAction = controller;
   }

   @Override
   public final kotlin.coroutines.Continuation create(Object value, kotlin.coroutines.Continuation continuation) {
      // Each continuation gets a new fetcher bound to the same controller. The value argument is
      // not used.
      return new MyCourseFetcher(this.websocketAction, continuation);
   }

   @Override
   public final Object invoke(Object scope, Object continuation) {
      kotlinx.coroutines.CoroutineScope coroutineScope = (kotlinx.coroutines.CoroutineScope) scope;
      // Rather than running this instance, invoke builds a fresh fetcher for the given continuation and
      // runs invokeSuspend on it with the unit value.
      MyCourseFetcher fetcher = (MyCourseFetcher) this.create(coroutineScope, (kotlin.coroutines.Continuation) continuation);
      kotlin.Unit unit = kotlin.Unit.INSTANCE;
      fetcher.invokeSuspend(unit);
      return unit;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      com.bumptech.glide.c_2.Q(result);

      try {
         okhttp3.OkHttpClient client = ApiClient.client;
         String url = "https://backend.example/app1/getmycourse";
         java.util.Map params = kotlin.collections.MapsKt.emptyMap();
         CourseDetailPViewController controller = this.websocketAction;
         // Only exceptions thrown while issuing the request reach the catch below. Either way, invokeSuspend
         // returns unit.
         ApiClient.requestDefaults(url, params, null, controller, null, new CourseDetailActionHandler(controller, 6), 20);
      } catch (Exception error) {
         // Report the failure on the UI thread
         Activity activity = this.websocketAction;
         activity.runOnUiThread(new DispatchRunnable(activity, 13, error));
      }

      return kotlin.Unit.INSTANCE;
   }
}
