/*
 * Handles the reply to a registration or sign-in request, wrapped in a kotlin.Result, and moves
 * the phone-auth sheet on. While the flow is active and the activity alive, it parses the JSON
 * into a UnifiedPhoneAuthSession and logs a success or failure event. On success it stores user
 * id, token and identity in preferences and AppUtils statics, marks onboarding for new users and
 * reconnects the web socket. It then tears down the sheet and passes "register" or "login" to
 * callback. On failure it turns the form's loading state off and shows a message. The Ref
 * parameters are mutable holders, so changes made here are seen by every other holder of the same
 * Ref.
 */
package app.lanvivik;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.SystemClock;
import android.util.Log;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import app.campus.AppUtils;
import app.campus.AppWebSocket;
import app.campus.BuglyHelper;
import app.campus.Navigator;
import app.campus.RegistrationLoadingDialog;
import app.codec.PrimitiveSet;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import app.json.JsonObject;

import com.lordetor.qlb.pages.Lanvivik.TopicShareGuestViewController;
import com.tencent.bugly.crashreport.CrashReport;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

public final class RegisterSessionTask implements Runnable {
    /**
     * The constructor stores all nineteen values without any checks.
     */
    public RegisterSessionTask(kotlin.jvm.internal.Ref.BooleanRef activeRef, TopicShareGuestViewController controller, RegistrationLoadingDialog loadingDialog, kotlin.jvm.internal.Ref.ObjectRef pendingRef, kotlin.Result result, kotlin.jvm.internal.Ref.BooleanRef readyRef, BottomSheetDialog dialog, LinearLayout container, kotlin.jvm.functions.Function1 callback, kotlin.jvm.functions.Function1 resultCallback, kotlin.jvm.internal.Ref.ObjectRef sheetRef, kotlin.jvm.internal.Ref.ObjectRef callbackRef, kotlin.jvm.internal.Ref.ObjectRef dialogRef, kotlin.jvm.internal.Ref.ObjectRef loginRef, kotlin.jvm.functions.Function0 supplier, PrimitiveSet draft, LinearLayout formContainer, ProgressBar progress, TextView messageView) {
        this.activeRef = activeRef;
        this.controller = controller;
        this.loadingDialog = loadingDialog;
        this.pendingRef = pendingRef;
        this.result = result;
        this.readyRef = readyRef;
        this.dialog = dialog;
        this.container = container;
        this.callback = callback;
        this.resultCallback = resultCallback;
        this.sheetRef = sheetRef;
        this.callbackRef = callbackRef;
        this.dialogRef = dialogRef;
        this.loginRef = loginRef;
        this.supplier = supplier;
        this.draft = draft;
        this.formContainer = formContainer;
        this.progress = progress;
        this.messageView = messageView;
    }

    @Override
    public final void run() {
        kotlin.jvm.internal.Ref.BooleanRef activeRef = this.activeRef;
        TopicShareGuestViewController controller = this.controller;
        RegistrationLoadingDialog loadingDialog = this.loadingDialog;
        kotlin.jvm.internal.Ref.ObjectRef pendingRef = this.pendingRef;
        kotlin.Result result = this.result;
        kotlin.jvm.internal.Ref.BooleanRef readyRef = this.readyRef;
        BottomSheetDialog dialog = this.dialog;
        LinearLayout container = this.container;
        kotlin.jvm.functions.Function1 callback = this.callback;
        kotlin.jvm.functions.Function1 resultCallback = this.resultCallback;
        kotlin.jvm.internal.Ref.ObjectRef sheetRef = this.sheetRef;
        kotlin.jvm.internal.Ref.ObjectRef callbackRef = this.callbackRef;
        kotlin.jvm.internal.Ref.ObjectRef dialogRef = this.dialogRef;
        kotlin.jvm.internal.Ref.ObjectRef loginRef = this.loginRef;
        kotlin.jvm.functions.Function0 supplier = this.supplier;
        PrimitiveSet draft = this.draft;
        LinearLayout formContainer = this.formContainer;
        ProgressBar progress = this.progress;
        TextView messageView = this.messageView;
        // This check runs before the active check, so a null draft throws even on the released
        // path.
        Intrinsics.checkNotNullParameter(draft, "$draft");
        // If the flow is inactive or the activity is finishing or destroyed, the reply is ignored
        // and the released branch at the end runs instead.
        if (activeRef.element && !controller.isFinishing() && !controller.isDestroyed()) {
            Object value = d4.ResultShim.unbox(result);
            // A kotlin.Result.Failure result counts as no response: json stays null and the failure branch runs.
            JsonObject json = (JsonObject) (value instanceof kotlin.Result.Failure ? null : value);
            UnifiedPhoneAuthSession session;
            // A session needs all of these: code 1, a String check, a Boolean is_new_user, an id
            // that parses above zero, and StringsKt.isBlank(check) false. For example, id 42, check "x" and
            // is_new_user false give a session with identity "normal".
            if (json != null && json.optInt(0, "code") == 1) {
                Object idValue = json.opt("id");
                // The id is taken with toString, so a numeric 42 and the string "42" both become
                // "42". A null id is replaced by an empty string, which toLongOrNull cannot parse,
                // so no session is built.
                String userId = idValue != null ? idValue.toString() : null;
                if (userId == null) {
                    userId = "";
                }

                Object checkValue = json.opt("check");
                // A check that is not a String, such as a number, counts as absent.
                String check = checkValue instanceof String ? (String) checkValue : null;
                if (check != null) {
                    Object newUserValue = json.opt("is_new_user");
                    // is_new_user must be a real Boolean, so the string "true" is rejected.
                    Boolean newUserFlag = newUserValue instanceof Boolean ? (Boolean) newUserValue : null;
                    if (newUserFlag != null) {
                        boolean newUser = newUserFlag;
                        Long parsedId = StringsKt.toLongOrNull(userId);
                        // toLongOrNull gives null for text that is not a number, and that null is
                        // treated as 0. So "abc", "0" and "-5" all fail, and so does a check made
                        // only of whitespace.
                        if ((parsedId != null ? parsedId.longValue() : 0L) > 0L && !StringsKt.isBlank(check)) {
                            Object identityValue = json.opt("identity");
                            String identity = identityValue instanceof String ? (String) identityValue : null;
                            // identity falls back to "normal" when it is absent or is not a
                            // String.
                            session = new UnifiedPhoneAuthSession(userId, check, identity == null ? "normal" : identity, newUser);
                        } else {
                            session = null;
                        }
                    } else {
                        session = null;
                    }
                } else {
                    session = null;
                }
            } else {
                session = null;
            }

            int success = session != null ? 1 : 0;
            SystemClock.elapsedRealtime();
            String eventName;
            synchronized (Navigator.lock) {
                eventName = success != 0 ? "register_response_success" : "register_response_failure";
            }
            // The event is logged before anything is saved, on both outcomes.
            Navigator.logWarning(eventName);
            if (session != null) {
                String userId = session.userId;
                String token = session.token;
                String identity = session.identity;
                Context applicationContext = controller.getApplicationContext();
                // Other code that also synchronizes on AppUtils.lock cannot run in the middle of
                // these preference writes and static field updates.
                synchronized (AppUtils.lock) {
                    try {
                        // A null context throws here, inside the try, so the catch below logs it
                        // instead of letting it escape.
                        Intrinsics.checkNotNull(applicationContext);
                        AppUtils.prepare(applicationContext);
                        SharedPreferences preferences = AppUtils.getPreferences(applicationContext);
                        SharedPreferences.Editor editor = preferences.edit();
                        editor.putString("user_id", userId);
                        editor.putString("token", token);
                        editor.putString("identity", identity);
                        // apply() queues the write to disk asynchronously and does not report
                        // errors.
                        editor.apply();
                        // The older screens (utils/Utils.direct) and the onboarding check read the
                        // account and its college from AppPrefs.
                        AppUtils.getAppPrefs(applicationContext).edit().putString("user_id", userId).putString("token", token)
                                .putString("college_id", json.optString("college_id", "")).apply();
                        AppUtils.clearCache(applicationContext);
                        AppUtils.userId = userId;
                        AppUtils.token = token;
                        // sessionActive is set only after userId and token are in place, and
                        // onSessionSaved runs after all three.
                        AppUtils.sessionActive = true;
                        AppUtils.onSessionSaved(applicationContext);
                        if (BuglyHelper.initialized) {
                            String crashUserId = !StringsKt.isBlank(userId) ? userId : null;
                            // The crash report user id becomes "unknown" when StringsKt.isBlank(userId) is
                            // true.
                            CrashReport.setUserId(crashUserId == null ? "unknown" : crashUserId);
                        }
                    } catch (Exception e) {
                        // The exception is logged and swallowed, so the flow still goes on to the
                        // hand-off even when saving failed part-way.
                        Log.e("SecureSessionStore", "saveSession", e);
                    }
                }

                if (!StringsKt.isBlank(userId) && !StringsKt.isBlank(token)) {
                    Intrinsics.checkNotNull(applicationContext);
                    com.bumptech.glide.c_2.S(applicationContext);
                }

                // New users get their interest onboarding marked as pending once
                if (session.isNewUser) {
                    String newUserId = session.userId;
                    // Marking is skipped unless AppUtils.getUserId already returns this user's id.
                    if (!StringsKt.isBlank(newUserId) && Intrinsics.areEqual(AppUtils.getUserId(controller), newUserId)) {
                        SharedPreferences sharedPreferences = controller.getSharedPreferences("interest-preview", 0);
                        // For user 42 the key is "interest.selection.onboarding.v1.42". Any value
                        // already stored under it is left untouched.
                        if (sharedPreferences.getString("interest.selection.onboarding.v1.".concat(newUserId), null) == null) {
                            sharedPreferences.edit()
                                    .putString("interest.selection.onboarding.v1.".concat(newUserId), "pending").apply();
                        }
                    }
                }

                AppWebSocket webSocket = AppWebSocket.instance;
                AppWebSocket.ensureConnected();
                // Each successful sign-in replaces BottomSheetUtils.lruCache with a fresh PrimitiveSet of
                // capacity 16.
                BottomSheetUtils.lruCache = new PrimitiveSet(16);
                // readyRef is set before hideKeyboard and before cancelPhoneAuth, which receives
                // readyRef along with the other holders.
                readyRef.element = true;
                BottomSheetUtils.hideKeyboard(controller, dialog, container);
                BottomSheetUtils.cancelPhoneAuth(activeRef, resultCallback, controller, sheetRef, callbackRef, dialogRef, loginRef, dialog, readyRef, pendingRef, supplier);
                // The loading dialog completes with "handoff" only after the sheet teardown and
                // the callback have run.
                callback.invoke(session.isNewUser ? "register" : "login");
                loadingDialog.complete("handoff");
            } else {
                loadingDialog.complete("failure");
                // setLoadingState is called with false right after the loading dialog completes
                // with "failure".
                BottomSheetUtils.setLoadingState(resultCallback, draft, formContainer, progress, dialog, activeRef, controller, false);
                String message;
                // When there is no json or msg is missing or empty, the built-in retry prompt is
                // shown instead.
                if (json == null || (message = json.optString("msg", "")).isEmpty()) {
                    message = "网络请求失败，请重试";
                }

                BottomSheetUtils.showMessage(messageView, message, true);
            }

            // pendingRef is cleared after either outcome of an active flow.
            pendingRef.element = null;
        } else {
            // Released path: the loading dialog completes with "released", and pendingRef is
            // cleared before cancelPhoneAuth receives it.
            loadingDialog.complete("released");
            pendingRef.element = null;
            BottomSheetUtils.cancelPhoneAuth(activeRef, resultCallback, controller, sheetRef, callbackRef, dialogRef, loginRef, dialog, readyRef, pendingRef, supplier);
        }

    }

    public final kotlin.jvm.functions.Function1 callback;
    public final TopicShareGuestViewController controller;
    public final kotlin.jvm.internal.Ref.BooleanRef activeRef;
    public final RegistrationLoadingDialog loadingDialog;
    public final kotlin.jvm.internal.Ref.ObjectRef pendingRef;
    public final kotlin.Result result;
    public final kotlin.jvm.internal.Ref.BooleanRef readyRef;
    public final BottomSheetDialog dialog;
    public final LinearLayout container;
    public final kotlin.jvm.functions.Function1 resultCallback;
    public final kotlin.jvm.internal.Ref.ObjectRef sheetRef;
    public final kotlin.jvm.internal.Ref.ObjectRef callbackRef;
    public final kotlin.jvm.internal.Ref.ObjectRef dialogRef;
    public final kotlin.jvm.internal.Ref.ObjectRef loginRef;
    public final kotlin.jvm.functions.Function0 supplier;
    public final PrimitiveSet draft;
    public final LinearLayout formContainer;
    public final ProgressBar progress;
    public final TextView messageView;
}
