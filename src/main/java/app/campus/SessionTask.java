/*
 * Runnable that reports an outcome to a Kotlin callback, with behaviour chosen by mode. Mode 0
 * passes back an upload signature with empty fields built for the context. Mode 1 returns to home
 * and reports an authentication failure. Any other mode clears the stored session, resets cached
 * stores and the socket, returns to home and reports an expired session.
 */
package app.campus;

import android.content.Context;
import android.util.Log;

import com.tencent.bugly.crashreport.CrashReport;

import app.lanvivik.CommentListUtils;
import app.util.HashUtils;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class SessionTask implements Runnable {
   public final int mode;
   public final kotlin.jvm.functions.Function1 callback;
   public final Context context;

   public SessionTask(Context context, kotlin.jvm.functions.Function1 callback, int mode) {
      this.mode = mode;
      this.context = context;
      this.callback = callback;
   }

   /**
    * Defaults to mode 0, the empty-signature path.
    */
   public SessionTask(Context context, kotlin.jvm.functions.Function1 callback) {
      this.mode = 0;
      this.callback = callback;
      this.context = context;
   }

    @Override
    public final void run() {
        kotlin.jvm.functions.Function1 resultCallback;
        Context ctx;
        switch (this.mode) {
            case 0:
                resultCallback = this.callback;
                ctx = this.context;
                // Mode 0 requires a non-null context; the other modes accept null and skip the
                // steps that need it.
                Intrinsics.checkNotNullParameter(ctx, "$context");
                UploadSignature signature = new UploadSignature("", "", "", "", null, ctx, 16);
                resultCallback.invoke(d4.ResultShim.box(signature));
                return;
            case 1:
                resultCallback = this.callback;
                ctx = this.context;
                // Navigation is skipped when there is no context, but the failure is still
                // delivered to the callback.
                if (ctx != null) {
                    Navigator.returnToHome(ctx);
                }

                Throwable authError = new Exception("Authentication required");
                HashUtils.deliver(com.bumptech.glide.c_2.n(authError), resultCallback);
                return;
            default:
                ctx = this.context;
                resultCallback = this.callback;
                if (ctx != null) {
                    Context applicationContext = ctx.getApplicationContext();
                    // The token and user id are removed from both preference stores and from
                    // memory under sessionLock, so a concurrent session read sees all of them
                    // cleared together. sessionLoaded is set to true, so a later read does not
                    // reload from storage.
                    synchronized (AppUtils.sessionLock) {
                        try {
                            Intrinsics.checkNotNull(applicationContext);
                            AppUtils.getEncryptedPrefs(applicationContext).edit().remove("token").remove("user_id").apply();
                            AppUtils.getAppPrefs(applicationContext).edit().remove("token").remove("user_id").apply();
                            AppUtils.token = null;
                            AppUtils.userId = null;
                            AppUtils.sessionLoaded = true;
                            AppUtils.persistSessionFlag(applicationContext);
                            if (BuglyHelper.initialized) {
                                CrashReport.setUserId("unknown");
                            }
                        } catch (Exception e) {
                            // Exceptions are logged and swallowed, so the grid, store, socket
                            // reset and callback below still run even if clearing preferences
                            // fails.
                            Log.e("SecureSessionStore", "clearTokenAndUserId", e);
                        }
                    }

                    CommentListUtils.INSTANCE.clearRecommendGrid(applicationContext);
                    String cachedUserKey = CampusActivityStore.cachedUserKey;
                    CampusActivityStore.reset();
                }

                // The socket reset runs even when the context is null, unlike the preference and
                // store cleanup above.
                AppWebSocket socket = AppWebSocket.instance;
                AppWebSocket.reset();
                if (ctx != null) {
                    Navigator.returnToHome(ctx);
                }

                Throwable expiredError = new Exception("Session expired");
                HashUtils.deliver(com.bumptech.glide.c_2.n(expiredError), resultCallback);
        }
    }
}
