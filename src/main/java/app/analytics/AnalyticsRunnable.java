/*
 * Runs one of several small jobs chosen by taskId, for objects posted to handlers across the app.
 * The jobs include flushing the behavior event queue (0), flushing RecommendEventTracker (21),
 * dismissing the banner (13) or toast (16), checking registration for the top activity (14), and a
 * throttled unread-count request (15). Cases 17 to 20 drive AppWebSocket reconnects and
 * heartbeats, and case 19 posts a case-20 runnable. Several ids return without doing anything or
 * only log a fixed error tag. Any id not matched by a case falls to the default, which flushes
 * app.campus.AnalyticsTracker.
 */
package app.analytics;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.SystemClock;
import android.util.Log;

import app.bcp.BcpTalkActionCallback;
import app.campus.ApiClient;
import app.campus.AppWebSocket;
import app.campus.BadgeStore;
import app.campus.RecommendEventTracker;
import app.campus.ToastManager;
import okhttp3.OkHttpClient;
import app.lanvivik.DispatchLambda;

import com.lordetor.qlb.pages.Huati.HuatiDetailTViewController;
import com.lordetor.qlb.pages.User.CampusIdentity.CampusRegistrationHelper;

/**
 * Handlers match callbacks by object identity, so callers that keep one instance, such as
 * AnalyticsTracker's id-0 runnable, can cancel a pending post before posting it again.
 */
public final class AnalyticsRunnable implements Runnable {
  /**
   * Ids outside 0 to 21 run the default branch.
   */
  public final int taskId;

  public AnalyticsRunnable(int taskId){
    this.taskId=taskId;
  }

  @Override
  public void run(){
    switch(taskId){
      case 0:{
        AnalyticsTracker.flush();
        return;
      }
      case 1:{
        return;
      }
      case 2:{
        Log.e("CommentSubmit", "\u8bc4\u8bba\u53d1\u9001\u5931\u8d25");
        return;
      }
      case 3:{
        return;
      }
      case 4:{
        Log.e("CommentSubmit", "\u8bc4\u8bba\u53d1\u9001\u5931\u8d25");
        return;
      }
      case 5:{
        return;
      }
      case 6:{
        Log.e("CommentSubmit", "\u8bc4\u8bba\u53d1\u9001\u5931\u8d25");
        return;
      }
      case 7:{
        return;
      }
      case 8:{
        Log.e("CommentSubmit", "\u8bc4\u8bba\u53d1\u9001\u5931\u8d25");
        return;
      }
      case 9:{
        int unused=HuatiDetailTViewController.NO_FLAG;
        return;
      }
      case 10:{
        int unused=HuatiDetailTViewController.NO_FLAG;
        Log.e("CommentSubmit", "\u8bc4\u8bba\u53d1\u9001\u5931\u8d25");
        return;
      }
      case 11:{
        return;
      }
      case 12:{
        return;
      }
      case 13:{
        Handler handler=ToastManager.mainHandler;
        ToastManager.dismissBanner();
        return;
      }
      case 14:{
        Handler handler=ToastManager.mainHandler;
        Activity activityTopActivity=ToastManager.getTopActivity();
        if(activityTopActivity!=null){
          // Runs only when a top activity exists; with no visible activity the registration check
          // is skipped.
          CampusRegistrationHelper.checkRegistration(activityTopActivity, false, new DispatchLambda(22), 6);
        }
        return;
      }
      case 15:{
        Handler handler=ToastManager.mainHandler;
        Context appContext=ToastManager.getAppContext();
        if(appContext!=null){
          long jElapsedRealtime=SystemClock.elapsedRealtime();
          // Goes ahead only if the banner isn't marked shown and it was never shown (time <= 0) or
          // 3000 ms have passed; shown at 10000 and now 12500 gives 2500, so the request is
          // skipped.
          if(!ToastManager.bannerShown){
            long j=ToastManager.bannerShownTime;
            if(j<=0||jElapsedRealtime-j>=3000){
              // Flag and time are set before the request, so a repeat run of this case while the
              // flag stays set does nothing.
              ToastManager.bannerShown=true;
              ToastManager.bannerShownTime=jElapsedRealtime;
              // The unread count is read now and handed to the callback with the context, which
              // handles the response.
              int num=BadgeStore.unreadCount.get();
              OkHttpClient httpClient=ApiClient.client;
              ApiClient.requestDefaults("https://app-backend.example/app1/totalmailbox", kotlin.collections.MapsKt.emptyMap(), null, appContext, null, new BcpTalkActionCallback(num, appContext, 8), 20);
            }
          }
        }
        return;
      }
      case 16:{
        Handler handler=ToastManager.mainHandler;
        ToastManager.dismissToast();
        return;
      }
      case 17:{
        // The recorded retry time is cleared first; a connection is opened only when allowed,
        // running and no live session exists, so a live session is never replaced.
        AppWebSocket.retryAtMs = null;
        AppWebSocket appWebSocket = AppWebSocket.INSTANCE;
        if (AppWebSocket.canConnect() && AppWebSocket.running && !AppWebSocket.isSessionAlive()) {
          AppWebSocket.connect();
        }
        return;
      }
      case 18:{
        // Schedules a reconnect only if there is no web socket, a socket object exists, and at
        // least 20000 ms have passed since the last connect; last connect at 5000 and now 24000
        // gives 19000, so nothing happens.
        if (AppWebSocket.webSocket == null && AppWebSocket.socket != null && SystemClock.elapsedRealtime() - AppWebSocket.lastConnectMs >= 20000L) {
          AppWebSocket appWebSocket = AppWebSocket.INSTANCE;
          AppWebSocket.scheduleReconnect(AppWebSocket.generation);
        }
        return;
      }
      case 19:{
        AppWebSocket appWebSocket = AppWebSocket.INSTANCE;
        if(AppWebSocket.appContext!=null){
          AppWebSocket.ensureConnected();
          // The same case-20 instance is posted now and again after 320 ms, so the foreground and
          // heartbeat check runs twice after ensureConnected.
          AnalyticsRunnable runnable=new AnalyticsRunnable(20);
          Handler handler=AppWebSocket.handler;
          handler.post((Runnable)runnable);
          handler.postDelayed((Runnable)runnable,320);
        }
        return;
      }
      case 20:{
        AppWebSocket appWebSocket = AppWebSocket.INSTANCE;
        // Unlike case 17, this acts only when the session is alive.
        if (AppWebSocket.canConnect() && AppWebSocket.running && AppWebSocket.isSessionAlive()) {
          AppWebSocket.onForeground();
          AppWebSocket.sendUsageHeartbeat();
          AppWebSocket.scheduleHeartbeat();
        }
        return;
      }
      case 21:{
        RecommendEventTracker.flush();
        return;
      }
      default:{
        Context context=app.campus.AnalyticsTracker.appContext;
        app.campus.AnalyticsTracker.flushEvents();
        return;
      }
    }
  }
}
