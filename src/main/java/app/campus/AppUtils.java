/*
 * Static helpers shared by the app's screens: session state, deep-link parking, on-screen
 * messages, window and input styling, JSON models, and image compression and saving. The session
 * getters go through prepare, which loads user_id and token once under lock, falls back to
 * AppPrefs, and keeps both in volatile fields. onSessionSaved and clearLoginData keep the
 * has_session hint in step with those fields. Link parsers leave a topic id, a message id and a
 * source in static fields for the next screen to pick up. Messages become an overlay on a live
 * activity's window, or a system toast otherwise. Image saving runs on a new thread, reads or
 * encodes the bytes, and writes them to the media store through insertImage.
 */
package app.campus;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.URLSpan;
import android.util.Log;
import android.util.Patterns;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;

import com.lordetor.qlb.utils.ToastType;
import com.tencent.tauth.Tencent;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import app.bcp.BcpTalkMessage;
import app.json.JsonArray;
import app.json.JsonObject;
import app.lanvivik.LanvivikImageItem;
import app.lanvivik.LanvivikItem;
import app.lanvivik.LoginPrompt;
import kotlin.Pair;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * App-wide helpers: the signed-in session (SecureSessionStore), toasts, deep-link state, input and
 * window styling, image compression and saving.
 *
 * The session (user_id, token, identity) is kept in the private "qlb_auth_session" preferences
 * and mirrored in memory; the login state hint that MainActivity reads first is "has_session" in
 * "qlb_auth_state". Older builds kept user_id and token in "AppPrefs": they are read from there
 * when the session store has none.
 */
public final class AppUtils {
    private static final String TAG = "SecureSessionStore";
    private static final String SESSION_PREFS = "qlb_auth_session";
    private static final String MAIN_API_BASE = "https://app.example/";
    private static final String LAUNCH_OVERLAY_TAG = "qlb_launch_overlay";

    /** Guards the session fields and their stored copy; both names are the same lock. */
    public static final Object lock = new Object();
    /**
     * Holds the very same object as lock, so synchronizing on either name excludes the other.
     */
    public static final Object sessionLock = lock;

    /**
     * Volatile so that the unlocked fast path of prepare and the plain getters see values written
     * under lock by another thread. Null means a guest, or that nothing is loaded yet.
     */
    public static volatile String userId;
    public static volatile String token;
    /** True once the stored session has been read into userId / token. */
    public static volatile boolean sessionLoaded;
    /** True once a session was saved in this process. */
    public static volatile boolean sessionActive;

    /** A topic id and message id from a share link, waiting for the next screen that opens. */
    public static Integer pendingCuid;
    public static String pendingMsgId;
    /** Where the pending link came from ("link", "wechat"), or null. */
    public static String deepLinkSource;
    /** A wallet or reward sync is in flight; blocks a second one. */
    public static boolean pendingSync;
    /** A campus share flow is showing; blocks reward popups meanwhile. */
    public static boolean shareInProgress;

    /**
     * shareToQq reads this once into a local. While it is null, every QQ share returns
     * CONFIGURATION_MISSING.
     */
    public static Tencent tencent;
    public static boolean tencentInitialized;

    /** Shows the login sheet for guests when set; otherwise the guest screen in the context chain does. */
    public static LoginPrompt loginPrompt;

    /**
     * getCollegeId fills this lazily from AppPrefs and clearCache resets it. A null value is never
     * kept, so a missing college_id is read again on each call.
     */
    private static String cachedCollegeId;

    private AppUtils() {
    }

    // ---------------------------------------------------------------- session

    public static SharedPreferences getPreferences(Context context) {
        // Goes through the application context, so the store found does not depend on which screen
        // asked.
        return context.getApplicationContext().getSharedPreferences(SESSION_PREFS, Context.MODE_PRIVATE);
    }

    public static SharedPreferences getEncryptedPrefs(Context context) {
        // Returns the very same preferences as getPreferences, so both names read and write one
        // store.
        return getPreferences(context);
    }

    public static SharedPreferences getAppPrefs(Context context) {
        // The legacy store also holds college_id and visitor_id, which is why clearLoginData
        // removes only user_id and token from it.
        return context.getApplicationContext().getSharedPreferences("AppPrefs", Context.MODE_PRIVATE);
    }

    /** Reads the stored session into memory once. */
    public static void prepare(Context context) {
        // Unlocked fast path: once loaded, reads skip the lock. A null context returns without
        // loading, and the getters then return whatever is in memory, possibly null.
        if (sessionLoaded || context == null) {
            return;
        }
        synchronized (lock) {
            // Checked again under the lock, because another thread may have finished loading or
            // saved a session while this one waited. Without this check, in-memory values set in
            // between could be overwritten from storage.
            if (sessionLoaded) {
                return;
            }
            SharedPreferences prefs = getPreferences(context);
            String storedUserId = prefs.getString("user_id", null);
            String storedToken = prefs.getString("token", null);
            // When either value is missing, both are looked up in the legacy store, each
            // defaulting to what the session store held. For example, session {user_id: u1, token:
            // null} with legacy {token: t9} gives u1 and t9.
            if (isBlank(storedUserId) || isBlank(storedToken)) {
                SharedPreferences legacy = getAppPrefs(context);
                storedUserId = legacy.getString("user_id", storedUserId);
                storedToken = legacy.getString("token", storedToken);
            }
            userId = storedUserId;
            token = storedToken;
            // Written after both fields, so a thread that passes the unlocked check in prepare
            // already sees the loaded values.
            sessionLoaded = true;
        }
    }

    public static void initialize(Context context) {
        prepare(context);
    }

    /** The signed-in user's id, or null for a guest. */
    public static String getUserId(Context context) {
        prepare(context);
        return userId;
    }

    /** The session token, or null for a guest. */
    public static String getToken(Context context) {
        prepare(context);
        return token;
    }

    public static String userId(Context context) {
        return getUserId(context);
    }

    public static String currentUserId(Context context) {
        return getUserId(context);
    }

    public static String currentOpenId(Context context) {
        return getUserId(context);
    }

    public static String getAccountId(Context context) {
        return getUserId(context);
    }

    /** The account the current screen state belongs to: a new value starts a new visit. */
    public static String getCampusId(Context context) {
        return getUserId(context);
    }

    public static String pageKey(Context context) {
        return getUserId(context);
    }

    public static String getSessionToken(Context context) {
        return getToken(context);
    }

    public static String getLoginToken(Context context) {
        return getToken(context);
    }

    public static String getAccountToken(Context context) {
        return getToken(context);
    }

    public static boolean isLoggedIn(Context context) {
        // Both values must be non-blank; a whitespace-only token counts as signed out.
        return !isBlank(getUserId(context)) && !isBlank(getToken(context));
    }

    /** Writes the "has_session" hint MainActivity reads before anything else. */
    public static void persistSessionFlag(Context context) {
        // Built from the in-memory fields, not the stored ones, so callers must set userId and
        // token first. apply writes asynchronously.
        context.getApplicationContext().getSharedPreferences("qlb_auth_state", Context.MODE_PRIVATE)
                .edit().putBoolean("has_session", !isBlank(userId) && !isBlank(token)).apply();
    }

    public static void onSessionSaved(Context context) {
        // Marks memory as authoritative, so prepare never replaces the values just saved with
        // older stored ones. The caller sets userId and token before this call.
        sessionLoaded = true;
        persistSessionFlag(context);
    }

    /** Forgets values cached for the previous account. */
    public static void clearCache(Context context) {
        // Only the college id is cached here; the context argument is not used.
        cachedCollegeId = null;
    }

    /** Signs out locally: the stored and in-memory session are cleared. */
    public static void clearLoginData(Context context) {
        Context app = context.getApplicationContext();
        synchronized (lock) {
            // Removes the keys from both stores, so the legacy fallback in prepare cannot restore
            // the old account on a later launch.
            getPreferences(app).edit().remove("user_id").remove("token").remove("identity").apply();
            getAppPrefs(app).edit().remove("user_id").remove("token").apply();
            userId = null;
            token = null;
            // Marked as loaded with null fields, so getters in this process report a guest without
            // consulting storage again.
            sessionLoaded = true;
            sessionActive = false;
            // Runs after the fields are nulled, so the hint is written as false.
            persistSessionFlag(app);
        }
        // Called outside the lock, since it touches only the college id cache.
        clearCache(app);
    }

    /** Stores the account's identity ("normal", ...) beside the session when the server reports a new one. */
    public static void updateIdentity(Context context, String identity) {
        if (identity == null) {
            return;
        }
        SharedPreferences prefs = getPreferences(context);
        // Writes only on a change. A null identity is ignored rather than clearing the stored one.
        if (!identity.equals(prefs.getString("identity", null))) {
            prefs.edit().putString("identity", identity).apply();
        }
    }

    /** Adds the session's user_id and token to request parameters. */
    public static void addPushTokenParams(Context context, Map params) {
        String id = getUserId(context);
        String value = getToken(context);
        // Overwrites any user_id or token already in params. A guest sends empty strings instead
        // of leaving the keys out.
        params.put("user_id", id == null ? "" : id);
        params.put("token", value == null ? "" : value);
    }

    /** The request parameters plus the session's user_id and token. */
    public static LinkedHashMap buildRequestParams(Context context, Map params) {
        // Builds a new map, so the caller's params stay unchanged. The session keys are put after
        // the caller's, so they win: {token: x, page: 2} becomes {token: session token, page: 2,
        // user_id: session id}.
        LinkedHashMap result = new LinkedHashMap();
        if (params != null) {
            result.putAll(params);
        }
        addPushTokenParams(context, result);
        return result;
    }

    public static String getCollegeId(Context context) {
        // Not synchronized. Concurrent first calls may both read the store, and they read the same
        // value.
        if (cachedCollegeId == null) {
            cachedCollegeId = getAppPrefs(context).getString("college_id", null);
        }
        return cachedCollegeId;
    }

    public static String getMainApiBase(Context context) {
        // The context is not used; the base is a fixed constant.
        return MAIN_API_BASE;
    }

    public static String getXiaomiAppId(Context context) {
        return context.getSharedPreferences("MiPushConfigPrefs", Context.MODE_PRIVATE).getString("xiaomi_app_id", "YOUR_XIAOMI_APP_ID");
    }

    public static String getXiaomiAppKey(Context context) {
        return context.getSharedPreferences("MiPushConfigPrefs", Context.MODE_PRIVATE).getString("xiaomi_app_key", "YOUR_XIAOMI_APP_KEY");
    }

    /** A random id kept for this install, sent with share links. */
    public static String getOrCreateVisitorId(Context context) {
        SharedPreferences prefs = getAppPrefs(context);
        String id = prefs.getString("visitor_id", null);
        if (isBlank(id)) {
            // A random UUID without its dashes, 32 hex characters. It is written back, so later
            // calls return the same id.
            id = UUID.randomUUID().toString().replace("-", "");
            prefs.edit().putString("visitor_id", id).apply();
        }
        return id;
    }

    /** One request key per user and reward, kept until the claim completes, so a retry is idempotent. */
    public static String getOrCreateClaimRequestId(Context context, String userKey, String rewardKey) {
        SharedPreferences prefs = context.getSharedPreferences("cash_packet_claim_requests", Context.MODE_PRIVATE);
        // User u1 and reward r9 give the key claim_u1_r9. The stored id keeps its dashes, 36
        // characters.
        String key = "claim_" + userKey + '_' + rewardKey;
        String id = prefs.getString(key, null);
        if (isBlank(id)) {
            id = UUID.randomUUID().toString();
            prefs.edit().putString(key, id).apply();
        }
        return id;
    }

    /** True for a guest (no session): guests may look but not act. */
    public static boolean checkGuestPassing(Context context) {
        // A guest is simply someone without a complete session, as isLoggedIn defines it.
        return !isLoggedIn(context);
    }

    public static boolean isGuestPassing(Context context) {
        return checkGuestPassing(context);
    }

    /** Opens the login sheet: the prompt when set, else the guest screen with the login panel. */
    public static void requestLogin(Context context) {
        // A registered prompt takes precedence, so the current screen stays in place.
        if (loginPrompt != null) {
            loginPrompt.show();
            return;
        }
        // The guest screen with its login sheet open, as Navigator.createLoginSheetIntent builds it.
        Intent intent = new Intent().setClassName(context, "com.lordetor.qlb.pages.Lanvivik.TopicShareGuestViewController");
        intent.putExtra("entered_via_share_deep_link", false);
        intent.putExtra("auto_present_login_sheet", true);
        intent.putExtra("login_sheet_initial_panel", app.lanvivik.LoginMode.LOGIN.name());
        // NEW_TASK allows starting from a context that is not an activity. CLEAR_TASK drops the
        // screens of the existing task, so the guest screen becomes the only one.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        context.startActivity(intent);
    }

    public static Map<String, Object> deviceInfo() {
        LinkedHashMap<String, Object> info = new LinkedHashMap<>();
        // Each text field falls back to an empty string when null, so every value in the map is
        // non-null.
        info.put("device_model", Build.MODEL == null ? "" : Build.MODEL);
        info.put("device_brand", Build.BRAND == null ? "" : Build.BRAND);
        info.put("device_manufacturer", Build.MANUFACTURER == null ? "" : Build.MANUFACTURER);
        info.put("os_version", Build.VERSION.RELEASE == null ? "" : Build.VERSION.RELEASE);
        info.put("sdk_int", Build.VERSION.SDK_INT);
        return info;
    }

    // ---------------------------------------------------------------- deep links

    /** [host, path segments...] of a uri: lordetor://app/qqpaste gives [app, qqpaste]. */
    public static ArrayList<String> getPathSegmentsList(Uri uri) {
        ArrayList<String> segments = new ArrayList<>();
        String host = uri.getHost();
        // The host counts as the first segment, because a custom-scheme link carries its first
        // path part in the host slot.
        if (host != null && !host.isEmpty()) {
            segments.add(host);
        }
        for (String segment : uri.getPathSegments()) {
            if (!segment.isEmpty()) {
                segments.add(segment);
            }
        }
        return segments;
    }

    /** The topic id of a topic link (lordetor://lanvivik/topic/{id} or https://…/lanvivik/topic/{id}), or null. */
    public static Integer parseDeepLinkId(Uri uri) {
        if (uri == null) {
            return null;
        }
        // The scheme is compared case-insensitively. A uri without a scheme reaches the last
        // branch and returns null.
        String scheme = uri.getScheme() == null ? "" : uri.getScheme().toLowerCase(Locale.ROOT);
        List<String> segments;
        if (scheme.equals("lordetor")) {
            segments = getPathSegmentsList(uri);
        } else if (scheme.equals("http") || scheme.equals("https")) {
            segments = new ArrayList<>(uri.getPathSegments());
        } else {
            return null;
        }
        // The bound i + 2 < size guarantees a segment after topic. The first lanvivik/topic pair
        // decides, and a non-numeric id there returns null without trying the cuid query.
        for (int i = 0; i + 2 < segments.size(); i++) {
            if (segments.get(i).equalsIgnoreCase("lanvivik") && segments.get(i + 1).equalsIgnoreCase("topic")) {
                return parseIntOrNull(segments.get(i + 2));
            }
        }
        // Fallback for links that lack the path form. Opaque uris have no query, so they give
        // null.
        String cuid = uri.isHierarchical() ? uri.getQueryParameter("cuid") : null;
        return cuid != null ? parseIntOrNull(cuid) : null;
    }

    /** The shared topic id carried by a launch intent's link; also parks its message id. */
    public static Integer parseShareTopicId(Intent intent) {
        if (intent == null) {
            return null;
        }
        Uri data = intent.getData();
        Integer id = parseDeepLinkId(data);
        if (id != null) {
            // Only a non-blank message_id replaces the parked one; otherwise an earlier
            // pendingMsgId stays. pendingCuid is not set here; the id reaches the caller as the
            // return value.
            String messageId = data.isHierarchical() ? data.getQueryParameter("message_id") : null;
            if (messageId != null && !messageId.trim().isEmpty()) {
                pendingMsgId = messageId.trim();
            }
            // Set only when a topic id was found.
            deepLinkSource = "link";
        }
        return id;
    }

    /** WeChat hands back the extInfo of a shared mini card: a topic link or "cuid=…&message_id=…". */
    public static void handleWechatDeepLink(Context context, String extInfo) {
        if (isBlank(extInfo)) {
            return;
        }
        String text = extInfo.trim();
        Integer cuid = null;
        String messageId = null;
        try {
            Uri uri = Uri.parse(text.contains("://") ? text : "lordetor://lanvivik/topic?" + text);
            cuid = parseDeepLinkId(uri);
            if (uri.isHierarchical()) {
                messageId = uri.getQueryParameter("message_id");
            }
        } catch (Exception e) {
            Log.w("AppUtils", "handleWechatDeepLink", e);
        }
        // Zero, negative or unparsed ids leave all pending state untouched.
        if (cuid != null && cuid > 0) {
            pendingCuid = cuid;
            // Unlike parseShareTopicId, a link without message_id clears any earlier parked
            // message id.
            pendingMsgId = messageId != null && !messageId.trim().isEmpty() ? messageId.trim() : null;
            deepLinkSource = "wechat";
        }
    }

    // ---------------------------------------------------------------- toasts and dialogs

    public static void showToast(Context context, String message, long durationMs, MessageType type) {
        if (context == null || message == null) {
            return;
        }
        // A live activity with a decor view gets the overlay message. An application context, or a
        // finishing or destroyed screen, gets a system toast instead.
        Activity activity = findActivity(context);
        if (activity != null && !activity.isFinishing() && !activity.isDestroyed()) {
            View root = activity.getWindow() != null ? activity.getWindow().getDecorView() : null;
            if (root != null) {
                postIosStyleToast(root, activity, message, durationMs);
                return;
            }
        }
        Context app = context.getApplicationContext();
        Runnable show = () -> {
            Toast toast = Toast.makeText(app, message, Toast.LENGTH_SHORT);
            toast.show();
            // LENGTH_SHORT bounds the display, so this cancel can cut it down to durationMs but
            // cannot extend it.
            new Handler(Looper.getMainLooper()).postDelayed(toast::cancel, durationMs);
        };
        // The toast is created and shown on the main looper; background callers are posted there.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            show.run();
        } else {
            new Handler(Looper.getMainLooper()).post(show);
        }
    }

    /** On the UI thread: the message laid over the window's content while the view is attached. */
    private static void postIosStyleToast(View root, Activity activity, String message, long durationMs) {
        activity.runOnUiThread(() -> {
            // Checked on the UI thread. A detached view gives no group, and showIosStyleToast then
            // falls back to a toast that carries the custom view.
            ViewGroup group = root.isAttachedToWindow() ? (ViewGroup) root.getRootView().findViewById(android.R.id.content) : null;
            showIosStyleToast(activity, message, durationMs, Gravity.CENTER, 0, null, group);
        });
    }

    /** Shows a result message near the view's window when it has one, else as a toast. */
    private static void showMessage(View source, Context context, String text, long durationMs, MessageType type) {
        if (source != null) {
            // The message follows the view's own screen while that screen is alive, even when the
            // given context belongs elsewhere.
            Activity activity = findActivity(source.getContext());
            if (activity != null && !activity.isFinishing() && !activity.isDestroyed()) {
                postIosStyleToast(source, activity, text, durationMs);
                return;
            }
            showToast(source.getContext(), text, durationMs, type);
            return;
        }
        showToast(context, text, durationMs, type);
    }

    public static void showToast(Context context, String message, long durationMs, ToastType type) {
        showToast(context, message, durationMs, toMessageType(type));
    }

    public static void toast(Context context, String message, long durationMs, MessageType type) {
        showToast(context, message, durationMs, type);
    }

    public static void showMessage(Context context, String message, long durationMs, MessageType type) {
        showToast(context, message, durationMs, type);
    }

    private static MessageType toMessageType(ToastType type) {
        // Null, and every value other than SUCCESS and ERROR, maps to INFO.
        if (type == null) {
            return MessageType.INFO;
        }
        switch (type) {
            case SUCCESS:
                return MessageType.SUCCESS;
            case ERROR:
                return MessageType.ERROR;
            default:
                return MessageType.INFO;
        }
    }

    /**
     * A dark rounded message in the middle of the screen (gravity/yOffset place it), shown for
     * durationMs, then onDismiss runs. It is laid over group when given, else shown as a toast.
     */
    public static void showIosStyleToast(Activity activity, String message, long durationMs, int gravity, int yOffset, Function0 onDismiss, ViewGroup group) {
        // For a missing, finishing or destroyed activity nothing is shown and onDismiss never
        // runs.
        if (activity == null || activity.isFinishing() || activity.isDestroyed()) {
            return;
        }
        float density = activity.getResources().getDisplayMetrics().density;
        TextView label = new TextView(activity);
        label.setText(message);
        label.setTextColor(Color.WHITE);
        label.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15f);
        label.setGravity(Gravity.CENTER);
        // Caps the bubble at 70% of the screen width before the text wraps: 1080 px gives 756 px.
        label.setMaxWidth((int) (activity.getResources().getDisplayMetrics().widthPixels * 0.7f));
        // Padding in dp: at density 3 this is 60 px on each side and 36 px at top and bottom.
        int padH = (int) (20 * density);
        int padV = (int) (12 * density);
        label.setPadding(padH, padV, padH, padV);
        GradientDrawable background = new GradientDrawable();
        background.setColor(0xCC000000);
        background.setCornerRadius(12 * density);
        label.setBackground(background);
        // Without a container, a toast carries the custom view. The delayed task cancels it after
        // durationMs and then runs onDismiss.
        if (group == null) {
            Toast toast = new Toast(activity);
            toast.setView(label);
            toast.setDuration(Toast.LENGTH_SHORT);
            toast.setGravity(gravity, 0, yOffset);
            toast.show();
            new Handler(Looper.getMainLooper()).postDelayed(() -> {
                toast.cancel();
                if (onDismiss != null) {
                    onDismiss.invoke();
                }
            }, durationMs);
            return;
        }
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, gravity);
        // A positive yOffset pushes the bubble down from the top edge; a negative one lifts it
        // from the bottom. yOffset -80 gives bottomMargin 80 and topMargin 0.
        params.topMargin = Math.max(0, yOffset);
        params.bottomMargin = Math.max(0, -yOffset);
        label.setAlpha(0f);
        group.addView(label, params);
        label.animate().alpha(1f).setDuration(150L).start();
        // The fade in takes 150 ms. The fade out starts durationMs after posting and lasts 150 ms,
        // then the view is removed.
        label.postDelayed(() -> label.animate().alpha(0f).setDuration(150L).withEndAction(() -> {
            // The parent is read again at the end, because the label may already have been
            // removed; onDismiss still runs in that case.
            ViewGroup parent = (ViewGroup) label.getParent();
            if (parent != null) {
                parent.removeView(label);
            }
            if (onDismiss != null) {
                onDismiss.invoke();
            }
        }).start(), durationMs);
    }

    public static void Dialog_Alert3(Activity activity, String message) {
        showAlert(activity, message);
    }

    public static void Dialog_Alert4(Activity activity, String message) {
        showAlert(activity, message);
    }

    private static void showAlert(Activity activity, String message) {
        if (activity == null || activity.isFinishing() || activity.isDestroyed()) {
            return;
        }
        // Posted to the UI thread, so worker threads may call this. The activity checks happen
        // only before posting.
        activity.runOnUiThread(() -> new AlertDialog.Builder(activity)
                .setMessage(message == null ? "" : message)
                .setPositiveButton("确定", (dialog, which) -> dialog.dismiss())
                .show());
    }

    /** A full-screen loading mask with a spinner and "{label}中..."; the returned handle removes it. */
    public static HttpUploadCallback showLoadingOverlay(Activity activity, String label) {
        FrameLayout overlay = new FrameLayout(activity);
        // A clickable translucent backdrop absorbs taps, so the screen below cannot be used while
        // loading.
        overlay.setBackgroundColor(0x66000000);
        overlay.setClickable(true);
        LinearLayout box = new LinearLayout(activity);
        box.setOrientation(LinearLayout.VERTICAL);
        box.setGravity(Gravity.CENTER);
        float density = activity.getResources().getDisplayMetrics().density;
        int pad = (int) (20 * density);
        box.setPadding(pad, pad, pad, pad);
        GradientDrawable background = new GradientDrawable();
        background.setColor(0xCC000000);
        background.setCornerRadius(12 * density);
        box.setBackground(background);
        box.addView(new ProgressBar(activity));
        TextView text = new TextView(activity);
        text.setText(label + "中...");
        text.setTextColor(Color.WHITE);
        text.setPadding(0, (int) (8 * density), 0, 0);
        box.addView(text);
        overlay.addView(box, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        ViewGroup content = activity.findViewById(android.R.id.content);
        // Without a content view the overlay is never attached, yet a handle is still returned.
        if (content != null) {
            content.addView(overlay, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        return new HttpUploadCallback(overlay);
    }

    /** Covers the screen with the launch background while the next screen starts. */
    public static void showLaunchOverlay(Activity activity, ViewGroup contentRoot) {
        // The tag makes the call idempotent: while an overlay is present, a second call adds
        // nothing.
        if (contentRoot == null || hasLaunchOverlay(contentRoot)) {
            return;
        }
        FrameLayout overlay = new FrameLayout(activity);
        overlay.setTag(LAUNCH_OVERLAY_TAG);
        overlay.setBackgroundColor(Color.WHITE);
        // Clickable and focusable, so touches and key focus stay on the overlay instead of
        // reaching the views beneath.
        overlay.setClickable(true);
        overlay.setFocusable(true);
        contentRoot.addView(overlay, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // Raised above the children added earlier, so it covers all of the content.
        overlay.bringToFront();
    }

    public static boolean hasLaunchOverlay(ViewGroup contentRoot) {
        return contentRoot != null && contentRoot.findViewWithTag(LAUNCH_OVERLAY_TAG) != null;
    }

    // ---------------------------------------------------------------- views and windows

    public static Activity findActivity(Context context) {
        Context current = context;
        // Walks wrapper chains, such as themed contexts, down to an activity. An application
        // context or a plain Context ends in null.
        while (current instanceof ContextWrapper) {
            if (current instanceof Activity) {
                return (Activity) current;
            }
            Context base = ((ContextWrapper) current).getBaseContext();
            // Stops at a wrapper whose base is itself, which would otherwise loop forever.
            if (base == current) {
                break;
            }
            current = base;
        }
        return null;
    }

    public static int getToolbarHeightPx(Context context) {
        TypedValue value = new TypedValue();
        // Uses the theme's action bar size when it resolves; otherwise 56 dp, which is 154 px at
        // density 2.75.
        if (context.getTheme().resolveAttribute(android.R.attr.actionBarSize, value, true)) {
            return TypedValue.complexToDimensionPixelSize(value.data, context.getResources().getDisplayMetrics());
        }
        return (int) (56 * context.getResources().getDisplayMetrics().density);
    }

    /** Clones the layout's constraints, lets block change them, and applies the result. */
    public static void applyLayoutConstraints(ConstraintLayout layout, Function2 block) {
        ConstraintSet set = new ConstraintSet();
        set.clone(layout);
        // The block receives the cloned set and the layout's context. Its return value is ignored,
        // and its changes take effect only at applyTo.
        block.invoke(set, layout.getContext());
        set.applyTo(layout);
    }

    /** A length from the 750-wide design in pixels. */
    public static float scaleWidth(Context context, float value) {
        // Design units scale with the screen width: 100 on a 1080 px screen gives 144 px.
        return value * context.getResources().getDisplayMetrics().widthPixels / 750f;
    }

    /** A font size from the 750-wide design in sp. */
    public static float scaleSize(Context context, float value) {
        android.util.DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        // Divides out density and font scale, so the value passed to setTextSize in sp renders at
        // width-scaled pixels whatever the user's font size. 30 on a 1080 px, 480 dpi screen at
        // font scale 1 gives 30 × 1.44 / 3 = 14.4 sp, which is 43.2 px.
        return value * (metrics.widthPixels / 750f)
                / (context.getResources().getConfiguration().fontScale * (metrics.densityDpi / 160f));
    }

    /** Dark text with a grey hint, as every input field of the app has. */
    public static void applyPlaceholderColors(TextView field) {
        field.setTextColor(Color.parseColor("#333333"));
        field.setHintTextColor(Color.parseColor("#999999"));
    }

    public static void applyHintStyle(TextView field) {
        applyPlaceholderColors(field);
    }

    public static void applyInputStyle(TextView field) {
        applyPlaceholderColors(field);
    }

    public static void styleInput(TextView field) {
        applyPlaceholderColors(field);
    }

    public static void setupInput(EditText field) {
        applyPlaceholderColors(field);
    }

    /** Full-screen dialog window: no dim, transparent background, drawn under the status bar. */
    public static void configureWindow(Window window) {
        // A transparent background with no dim leaves only the dialog's own content drawn over the
        // screen below.
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        // The status bar color set next takes effect only with this flag.
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(Color.TRANSPARENT);
    }

    public static void configureTransparentWindow(Window window) {
        configureWindow(window);
        window.setNavigationBarColor(Color.TRANSPARENT);
        // These flags let content extend under the status and navigation bars. LAYOUT_STABLE keeps
        // the reported insets steady as the bars show or hide.
        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION);
    }

    /** The view's visible rect in screen coordinates; false when none of it is visible. */
    public static boolean getGlobalVisibleRectOnScreen(View view, Rect out) {
        // isShown also requires every ancestor to be visible. A fully clipped view fails
        // getGlobalVisibleRect.
        if (view == null || !view.isShown() || !view.getGlobalVisibleRect(out)) {
            return false;
        }
        int[] windowOnScreen = new int[2];
        // getGlobalVisibleRect is relative to the window. Adding the window's screen position
        // makes the rect comparable with a MotionEvent's raw x and y: in a dialog window at y 300,
        // a rect top of 50 becomes 350.
        view.getRootView().getLocationOnScreen(windowOnScreen);
        out.offset(windowOnScreen[0], windowOnScreen[1]);
        return true;
    }

    /** True when the screen point lies in a visible EditText inside root. */
    public static boolean isTouchInsideEditText(View root, int rawX, int rawY) {
        // Hidden subtrees are skipped entirely.
        if (root == null || !root.isShown()) {
            return false;
        }
        // An EditText is tested directly; its children, if any, are not searched.
        if (root instanceof EditText) {
            Rect rect = new Rect();
            return getGlobalVisibleRectOnScreen(root, rect) && rect.contains(rawX, rawY);
        }
        if (root instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) root;
            // Searches depth first, and the first hit ends the search.
            for (int i = 0; i < group.getChildCount(); i++) {
                if (isTouchInsideEditText(group.getChildAt(i), rawX, rawY)) {
                    return true;
                }
            }
        }
        return false;
    }

    public static void hideKeyboard(View view) {
        if (view == null) {
            return;
        }
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
        // Drops focus from the view, or from its focused descendant, after asking for the keyboard
        // to close.
        view.clearFocus();
    }

    /** A round grey avatar with a person silhouette, size px square. */
    public static Bitmap createDefaultAvatar(Context context, int size) {
        // A size of zero or below still gives a 1 px bitmap, so createBitmap never gets an empty
        // size.
        int px = Math.max(1, size);
        Bitmap bitmap = Bitmap.createBitmap(px, px, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.parseColor("#E5E5EA"));
        canvas.drawCircle(px / 2f, px / 2f, px / 2f, paint);
        paint.setColor(Color.parseColor("#B0B0B8"));
        // Head: at size 100, a circle centred at (50, 40) with radius 18.
        canvas.drawCircle(px / 2f, px * 0.4f, px * 0.18f, paint);
        // Body: an oval spanning x 22 to 78 and y 64 to 102. The part past the 100 px edge is
        // clipped, which leaves the shoulders.
        canvas.drawOval(px * 0.22f, px * 0.64f, px * 0.78f, px * 1.02f, paint);
        return bitmap;
    }

    // ---------------------------------------------------------------- text and numbers

    public static boolean isBlank(String text) {
        // Null and whitespace-only text both count as blank.
        return text == null || text.trim().isEmpty();
    }

    private static Integer parseIntOrNull(String text) {
        try {
            // Trims first. Decimals such as 12.0 fail and give null. Callers in this class pass
            // non-null text.
            return Integer.valueOf(text.trim());
        } catch (NumberFormatException e) {
            return null;
        }
    }

    /** A number from a JSON value: numbers and numeric text; anything else gives def. */
    public static int toInt(int def, Object value) {
        // Numbers are narrowed with intValue, so a long outside the int range wraps.
        if (value instanceof Number) {
            return ((Number) value).intValue();
        }
        if (value instanceof String) {
            try {
                // Parsed as a double and truncated toward zero: 12.9 gives 12, and -3.7 gives -3.
                return (int) Double.parseDouble(((String) value).trim());
            } catch (NumberFormatException ignored) {
                return def;
            }
        }
        return def;
    }

    public static int toIntOr(int def, Object value) {
        return toInt(def, value);
    }

    public static String toStringOr(Object value, String def) {
        return toStringOrDefault(value, def);
    }

    public static String toStringOrDefault(Object value, String def) {
        // JsonObject.NULL counts as missing, so a JSON null gives def rather than the text null.
        return value == null || JsonObject.NULL.equals(value) ? def : value.toString();
    }

    /** A count as shown under a button: 12345 gives "1.2w", 1234 gives "1234", null gives "0". */
    public static String formatCountObject(Object value) {
        long count;
        if (value instanceof Number) {
            count = ((Number) value).longValue();
        } else if (value instanceof String) {
            try {
                count = (long) Double.parseDouble(((String) value).trim());
            } catch (NumberFormatException e) {
                // Non-numeric text is shown as it came.
                return (String) value;
            }
        } else {
            count = 0;
        }
        // From 10000 up, the count is shown in ten-thousands with one decimal, truncated: 19999
        // gives 1.9w, and 20000 gives 2w once the zero is stripped. Below that it is the plain
        // integer, negatives included.
        if (count >= 10000) {
            return new BigDecimal(count).divide(new BigDecimal(10000), 1, RoundingMode.DOWN).stripTrailingZeros().toPlainString() + "w";
        }
        return String.valueOf(count);
    }

    public static String toDisplayText(Object value) {
        return formatCountObject(value);
    }

    /** An amount with at most two decimals and no trailing zeros: 12.50 gives "12.5". */
    public static String formatDecimal(double value) {
        // valueOf goes through the double's shortest decimal text, so 12.505 rounds half-up to
        // 12.51, and 3.0 gives 3.
        return BigDecimal.valueOf(value).setScale(2, RoundingMode.HALF_UP).stripTrailingZeros().toPlainString();
    }

    /**
     * The text with its web links made clickable. A body that the rich editor wrote ({"segments": [...]}) shows its
     * text segments in order, bold where the editor made them bold, as RichEditorView reads them back.
     */
    public static SpannableString parseRichText(Context context, String text) {
        // Starts from the raw text, so text that is not editor JSON, or JSON without segments, is
        // shown unchanged.
        android.text.SpannableStringBuilder shown = new android.text.SpannableStringBuilder(text == null ? "" : text);
        try {
            // Gson returns null for null input, which leaves the empty builder. Text that is not
            // JSON throws, and the catch below keeps the raw text.
            v3.RichDocument document = new com.google.gson.Gson().fromJson(text, v3.RichDocument.class);
            if (document != null && document.segments != null) {
                // Cleared only after a parse that found segments, so a failed parse never loses
                // the raw text.
                shown.clear();
                for (v3.RichSegment segment : document.segments) {
                    int start = shown.length();
                    shown.append(segment.text == null ? "" : segment.text);
                    if (segment.style != null && segment.style.bold) {
                        shown.setSpan(new android.text.style.StyleSpan(android.graphics.Typeface.BOLD), start, shown.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }
                }
            }
        } catch (RuntimeException plainText) {
            // Not the editor's JSON: the text is shown as it came.
        }
        SpannableString result = new SpannableString(shown);
        // Links are found in the final shown text, so URLs inside segments become clickable too.
        Matcher matcher = Patterns.WEB_URL.matcher(result);
        while (matcher.find()) {
            String url = matcher.group();
            if (!url.startsWith("http://") && !url.startsWith("https://")) {
                url = "https://" + url;
            }
            result.setSpan(new URLSpan(url), matcher.start(), matcher.end(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return result;
    }

    // ---------------------------------------------------------------- JSON models

    /** A plain map of a JSON object (nested objects and arrays become maps and lists). */
    public static LinkedHashMap jsonObjectToMap(JsonObject json) {
        // Null gives an empty map. Either way the result is a new LinkedHashMap that the caller
        // may change.
        return json == null ? new LinkedHashMap() : new LinkedHashMap(json.toMap());
    }

    /** The payload of a talk-room reply: its "data" object when present, else the response. */
    public static Object parseReply(JsonObject json) {
        // json must be non-null. A data value that is not an object is ignored, and the whole
        // response is returned.
        JsonObject data = json.optJSONObject("data");
        return data != null ? data : json;
    }

    /** A card block: {"type":"text","text"}, {"type":"progress","label","current","total"} or {"type":"money","kind","cents"}. */
    public static Label parseBlock(Map block) {
        if (block == null) {
            return null;
        }
        Object type = block.get("type");
        if ("text".equals(type)) {
            Object text = block.get("text");
            // Empty or non-string text gives null, as do unknown types and a null block, so
            // callers must skip null blocks.
            return text instanceof String && !((String) text).isEmpty() ? new TextItem((String) text) : null;
        }
        if ("progress".equals(type)) {
            // A missing or non-numeric current or total becomes 0.
            return new Progress(toStringOrDefault(block.get("label"), ""), toInt(0, block.get("current")), toInt(0, block.get("total")));
        }
        if ("money".equals(type)) {
            return new Money(toStringOrDefault(block.get("kind"), ""), toInt(0, block.get("cents")));
        }
        return null;
    }

    /** A red-packet item; null without a reward_key or title. */
    public static CampusRedPacketReceipt parseRewardPacket(JsonObject item) {
        String rewardKey = item.optString("reward_key", "");
        String title = item.optString("title", "");
        // Missing keys read as empty strings, so both must be present and non-empty.
        if (rewardKey.isEmpty() || title.isEmpty()) {
            return null;
        }
        Object amount = item.opt("amount_fen");
        // Only a JSON number is kept; a numeric string or a missing amount gives null.
        Long amountFen = amount instanceof Number ? Long.valueOf(((Number) amount).longValue()) : null;
        // description and the two status fields default to empty strings, and can_claim defaults
        // to false.
        return new CampusRedPacketReceipt(rewardKey, title, item.optString("description", ""), item.optString("status", ""),
                item.optString("status_text", ""), item.optBoolean("can_claim", false), amountFen);
    }

    // ---------------------------------------------------------------- message images

    public static String extractFirstImageUrl(LanvivikItem item) {
        if (item.images != null) {
            for (LanvivikImageItem image : item.images) {
                if (image != null && !isBlank(image.url)) {
                    return image.url;
                }
            }
        }
        // The first non-blank image url wins. Otherwise the item's own url is used, with a blank
        // one turned into null.
        return isBlank(item.url) ? null : item.url;
    }

    /** How many images the message shows (at least 1 for an image message). */
    public static int thumbnailType(LanvivikItem item) {
        // A positive declared count wins over the attached list. imageCount 0 with three images
        // gives 3, and no images at all gives 1.
        if (item.imageCount != null && item.imageCount > 0) {
            return item.imageCount;
        }
        return item.images != null && !item.images.isEmpty() ? item.images.size() : 1;
    }

    /** The full-size urls of a talk message's images, in order (a path is joined to the static host). */
    public static ArrayList<String> extractImageUrls(BcpTalkMessage message) {
        ArrayList<String> urls = new ArrayList<>();
        if (message.images != null) {
            // Three element shapes are accepted: a url string, a map with a url, or an image item.
            // Anything else is skipped.
            for (Object image : message.images) {
                String url = null;
                if (image instanceof String) {
                    url = (String) image;
                } else if (image instanceof Map) {
                    Object value = ((Map) image).get("url");
                    url = value instanceof String ? (String) value : null;
                } else if (image instanceof LanvivikImageItem) {
                    url = ((LanvivikImageItem) image).url;
                }
                if (!isBlank(url)) {
                    urls.add(app.lanvivik.ImageUrlUtils.normalizeUrl(url));
                }
            }
        }
        if (urls.isEmpty()) {
            // Used only when the list gave nothing. The original-size url is preferred over the
            // display one.
            String url = !isBlank(message.originalImageURL) ? message.originalImageURL : message.imageURL;
            if (!isBlank(url)) {
                urls.add(app.lanvivik.ImageUrlUtils.normalizeUrl(url));
            }
        }
        return urls;
    }

    // ---------------------------------------------------------------- image bytes

    /** Scales the bitmap to the preset's longest edge and encodes it as JPEG within its byte budget. */
    public static Pair<byte[], String> compressBitmap(Bitmap bitmap, CompressConfig config) {
        // Invalid input returns null bytes with a message as the second value. Success returns the
        // bytes with jpg.
        if (bitmap == null || bitmap.isRecycled() || bitmap.getWidth() <= 0 || bitmap.getHeight() <= 0) {
            return new Pair<>(null, "图片无效");
        }
        try {
            // Starts as the input bitmap, so an image already within maxDimension is encoded at
            // its own size.
            Bitmap scaled = bitmap;
            int longest = Math.max(bitmap.getWidth(), bitmap.getHeight());
            if (longest > config.maxDimension) {
                // Keeps the aspect ratio. With maxDimension 1280, a 4000×3000 bitmap gets ratio
                // 0.32 and becomes 1280×960; Math.max keeps each side at least 1 px.
                float ratio = config.maxDimension / (float) longest;
                scaled = Bitmap.createScaledBitmap(bitmap, Math.max(1, Math.round(bitmap.getWidth() * ratio)), Math.max(1, Math.round(bitmap.getHeight() * ratio)), true);
            }
            // JPEG has no alpha channel, so transparent pixels are first flattened onto white.
            if (scaled.hasAlpha()) {
                Bitmap opaque = Bitmap.createBitmap(scaled.getWidth(), scaled.getHeight(), Bitmap.Config.ARGB_8888);
                Canvas canvas = new Canvas(opaque);
                canvas.drawColor(Color.WHITE);
                canvas.drawBitmap(scaled, 0f, 0f, null);
                scaled = opaque;
            }
            int quality = config.quality;
            byte[] bytes;
            do {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                scaled.compress(Bitmap.CompressFormat.JPEG, quality, out);
                bytes = out.toByteArray();
                // Quality drops by 10 per pass. Starting at quality 80 with minQuality 50, the
                // passes encode at 80, 70, 60 and 50, then stop. The last bytes are returned even
                // if they are still over maxBytes.
                quality -= 10;
            } while (bytes.length > config.maxBytes && quality >= config.minQuality);
            return new Pair<>(bytes, "jpg");
        } catch (OutOfMemoryError | RuntimeException e) {
            Log.e("AppUtils", "compressBitmap", e);
            return new Pair<>(null, "图片压缩失败");
        }
    }

    /** Decodes the picked image (subsampled to about twice the preset edge) and compresses it. */
    public static Pair<byte[], String> compressImageUri(Context context, Uri uri) {
        try {
            BitmapFactory.Options bounds = new BitmapFactory.Options();
            bounds.inJustDecodeBounds = true;
            // The first pass reads only the dimensions. The uri is opened twice because that read
            // consumes the stream.
            try (InputStream in = context.getContentResolver().openInputStream(uri)) {
                BitmapFactory.decodeStream(in, null, bounds);
            }
            int sample = 1;
            int longest = Math.max(bounds.outWidth, bounds.outHeight);
            // Doubles the sample while half the current decode would still be at least twice the
            // preset edge. With an edge of 1280, an 8000 px image gets sample 2 (8000 / 4 = 2000 <
            // 2560), so it decodes at 4000 px and compressBitmap scales the rest of the way.
            while (longest / (sample * 2) >= CompressConfig.DEFAULT.maxDimension * 2) {
                sample *= 2;
            }
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inSampleSize = sample;
            Bitmap bitmap;
            try (InputStream in = context.getContentResolver().openInputStream(uri)) {
                bitmap = BitmapFactory.decodeStream(in, null, options);
            }
            // decodeStream returns null for data it cannot decode.
            if (bitmap == null) {
                return new Pair<>(null, "图片读取失败");
            }
            return compressBitmap(bitmap, CompressConfig.DEFAULT);
        } catch (IOException | RuntimeException e) {
            Log.e("AppUtils", "compressImageUri", e);
            return new Pair<>(null, "图片读取失败");
        }
    }

    /** True for JPEG, PNG, GIF, WebP or HEIF bytes. */
    public static boolean matchesImageFormat(byte[] bytes) {
        // Fewer than 12 bytes never match, since the WebP test reads up to index 11.
        if (bytes == null || bytes.length < 12) {
            return false;
        }
        if ((bytes[0] & 0xFF) == 0xFF && (bytes[1] & 0xFF) == 0xD8) {
            return true;
        }
        if ((bytes[0] & 0xFF) == 0x89 && bytes[1] == 'P' && bytes[2] == 'N' && bytes[3] == 'G') {
            return true;
        }
        if (bytes[0] == 'G' && bytes[1] == 'I' && bytes[2] == 'F') {
            return true;
        }
        if (bytes[0] == 'R' && bytes[1] == 'I' && bytes[2] == 'F' && bytes[3] == 'F' && bytes[8] == 'W' && bytes[9] == 'E' && bytes[10] == 'B' && bytes[11] == 'P') {
            return true;
        }
        // The last test accepts any ISO media file with ftyp at offset 4, which covers HEIF.
        return bytes[4] == 'f' && bytes[5] == 't' && bytes[6] == 'y' && bytes[7] == 'p';
    }

    public static String getSizeLimitMessage() {
        return "图片不能超过10MB";
    }

    /** Reads the whole stream, failing when it (or its declared length) is over max bytes. */
    public static byte[] readLimitedBytes(InputStream stream, long contentLength, int max, String label) throws IOException {
        // A declared length over max fails before anything is read. An unknown length of -1 skips
        // this check.
        if (contentLength > max) {
            throw new IOException(label + "过大");
        }
        // Presized to the declared length, or else 8 KiB. The stream is not closed here; the
        // caller owns it.
        ByteArrayOutputStream out = new ByteArrayOutputStream(contentLength > 0 ? (int) contentLength : 8192);
        byte[] buffer = new byte[8192];
        long total = 0;
        int read;
        while ((read = stream.read(buffer)) != -1) {
            total += read;
            // Checked before writing, so the buffer never holds more than max bytes. With max
            // 20971520 (20 × 1024 × 1024), the chunk that crosses the limit fails.
            if (total > max) {
                throw new IOException(label + "过大");
            }
            out.write(buffer, 0, read);
        }
        return out.toByteArray();
    }

    /**
     * The MP4 video a motion photo (Google / Xiaomi / Samsung style) carries after its JPEG, or
     * null. The video starts 4 bytes before the first "ftyp" box found after the JPEG end marker.
     */
    public static byte[] extractMotionPhotoVideo(byte[] bytes) {
        if (bytes == null || bytes.length < 16 || (bytes[0] & 0xFF) != 0xFF || (bytes[1] & 0xFF) != 0xD8) {
            return null;
        }
        // Scans for the end-of-image marker FF D9. From each such pair, the first later ftyp box
        // wins; if none follows, the outer scan moves on to the next pair.
        for (int i = 2; i + 1 < bytes.length; i++) {
            if ((bytes[i] & 0xFF) == 0xFF && (bytes[i + 1] & 0xFF) == 0xD9) {
                for (int j = i + 2; j + 8 <= bytes.length; j++) {
                    // j + 8 <= length keeps ftyp at j+4..j+7 in range. j is the box's 4-byte size
                    // field, where the MP4 starts: a marker at 1000 and ftyp at 1006 give j =
                    // 1002.
                    if (bytes[j + 4] == 'f' && bytes[j + 5] == 't' && bytes[j + 6] == 'y' && bytes[j + 7] == 'p') {
                        byte[] video = new byte[bytes.length - j];
                        System.arraycopy(bytes, j, video, 0, video.length);
                        return video;
                    }
                }
            }
        }
        return null;
    }

    // ---------------------------------------------------------------- saving images

    /** Saves what the view shows (a drawable, or the cached file of an ImageSource) to the album. */
    public static void saveImageToAlbum(Context context, View source, Object image) {
        Context app = context.getApplicationContext();
        // Runs off the UI thread. Each message path hands itself to the main thread, so calling it
        // from here works.
        new Thread(() -> {
            try {
                byte[] bytes;
                if (image instanceof ImageSource && ((ImageSource) image).file != null) {
                    try (InputStream in = new java.io.FileInputStream(((ImageSource) image).file)) {
                        // The limit sits just under Integer.MAX_VALUE, so in practice any file
                        // that fits in one array is read.
                        bytes = readLimitedBytes(in, ((ImageSource) image).file.length(), Integer.MAX_VALUE - 8, "图片");
                    }
                } else {
                    Drawable drawable = image instanceof Drawable ? (Drawable) image
                            : source instanceof ImageView ? ((ImageView) source).getDrawable() : null;
                    Bitmap bitmap = toBitmap(drawable);
                    if (bitmap == null) {
                        showMessage(source, app, "图片尚未加载，请稍后重试", 700L, MessageType.INFO);
                        return;
                    }
                    ByteArrayOutputStream out = new ByteArrayOutputStream();
                    // Re-encoded as JPEG at quality 95, so this path always saves a jpg.
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 95, out);
                    bytes = out.toByteArray();
                }
                insertImage(app, bytes);
                showMessage(source, app, "已保存到相册", 700L, MessageType.SUCCESS);
            } catch (Exception e) {
                Log.e("AppUtils", "saveImageToAlbum", e);
                showMessage(source, app, "保存失败", 700L, MessageType.ERROR);
            }
        }).start();
    }

    /** Downloads the image and saves it to the album. */
    public static void saveImageFromUrl(Context context, String url, View source) {
        Context app = context.getApplicationContext();
        // Checked on the calling thread, before any thread starts.
        if (isBlank(url)) {
            showMessage(source, app, "图片地址无效", 700L, MessageType.ERROR);
            return;
        }
        new Thread(() -> {
            try {
                // The url goes through UrlUtils.toBackend before the request is built, and a new
                // client is created on each call.
                Request request = new Request.Builder().url(UrlUtils.toBackend(url)).build();
                // try-with-resources closes the response and its body on every path.
                try (Response response = new OkHttpClient().newCall(request).execute()) {
                    ResponseBody body = response.body();
                    if (!response.isSuccessful() || body == null) {
                        throw new IOException("HTTP " + response.code());
                    }
                    // Caps the download at 20971520 bytes (20 × 1024 × 1024). A non-2xx status or
                    // a missing body has already become an IOException and the failure message.
                    byte[] bytes = readLimitedBytes(body.byteStream(), body.contentLength(), 20971520, "图片");
                    insertImage(app, bytes);
                }
                showMessage(source, app, "已保存到相册", 700L, MessageType.SUCCESS);
            } catch (Exception e) {
                Log.e("AppUtils", "saveImageFromUrl", e);
                showMessage(source, app, "保存失败", 700L, MessageType.ERROR);
            }
        }).start();
    }

    private static Bitmap toBitmap(Drawable drawable) {
        // Null, or a drawable without an intrinsic size such as a plain color, gives null.
        if (drawable == null) {
            return null;
        }
        // A bitmap drawable hands back its own bitmap; compress only reads it.
        if (drawable instanceof BitmapDrawable && ((BitmapDrawable) drawable).getBitmap() != null) {
            return ((BitmapDrawable) drawable).getBitmap();
        }
        int width = drawable.getIntrinsicWidth();
        int height = drawable.getIntrinsicHeight();
        if (width <= 0 || height <= 0) {
            return null;
        }
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // Bounds are set to the intrinsic size, so draw fills the new bitmap exactly.
        drawable.setBounds(0, 0, width, height);
        drawable.draw(canvas);
        return bitmap;
    }

    private static void insertImage(Context context, byte[] bytes) throws IOException {
        // PNG is recognized by its first two signature bytes; every other input is labelled jpg.
        String extension = bytes.length > 3 && (bytes[0] & 0xFF) == 0x89 && bytes[1] == 'P' ? "png" : "jpg";
        ContentValues values = new ContentValues();
        // The name is QLB_ followed by the current milliseconds and the extension, so saves made
        // at different milliseconds get distinct names.
        values.put(MediaStore.Images.Media.DISPLAY_NAME, "QLB_" + System.currentTimeMillis() + "." + extension);
        values.put(MediaStore.Images.Media.MIME_TYPE, extension.equals("png") ? "image/png" : "image/jpeg");
        if (Build.VERSION.SDK_INT >= 29) {
            values.put(MediaStore.Images.Media.RELATIVE_PATH, "DCIM/青乐伴");
            // On API 29 and later, the entry is inserted as pending under DCIM and the app's
            // folder. It is published by clearing IS_PENDING after the write.
            values.put(MediaStore.Images.Media.IS_PENDING, 1);
        }
        Uri uri = context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        if (uri == null) {
            // A null insert means the media store created no row, so there is nothing to clean up.
            throw new IOException("Cannot create image item");
        }
        try (OutputStream out = context.getContentResolver().openOutputStream(uri)) {
            if (out == null) {
                throw new IOException("Cannot write image item");
            }
            out.write(bytes);
        } catch (IOException | RuntimeException e) {
            // A failed write deletes the half-made row, so no empty image stays in the album, and
            // then rethrows.
            context.getContentResolver().delete(uri, null, null);
            throw e;
        }
        if (Build.VERSION.SDK_INT >= 29) {
            ContentValues done = new ContentValues();
            done.put(MediaStore.Images.Media.IS_PENDING, 0);
            context.getContentResolver().update(uri, done, null, null);
        }
    }

    // ---------------------------------------------------------------- QQ share

    /** Shares the topic link to QQ (FRIEND) or QZone through the QQ open SDK. */
    public static LaunchOutcome shareToQq(Activity activity, TopicShareContent content, ShareTarget target) {
        Tencent api = tencent;
        // With no SDK instance set, nothing is attempted.
        if (api == null) {
            return LaunchOutcome.CONFIGURATION_MISSING;
        }
        // Checked before building any parameters, so a missing QQ app gives APP_NOT_INSTALLED
        // without a share call.
        if (!api.isQQInstalled(activity)) {
            return LaunchOutcome.APP_NOT_INSTALLED;
        }
        try {
            Bundle params = new Bundle();
            params.putString("title", content.title);
            params.putString("summary", content.summary);
            params.putString("targetUrl", content.getShareUrl());
            // QZone takes imageUrl as a list of strings, while QQ below takes a single string.
            // QZone gets an empty list when there is no thumbnail.
            if (target == ShareTarget.QZONE) {
                params.putInt("req_type", 1);
                ArrayList<String> images = new ArrayList<>();
                if (!isBlank(content.thumbnailImageUrl)) {
                    images.add(content.thumbnailImageUrl);
                }
                params.putStringArrayList("imageUrl", images);
                api.shareToQzone(activity, params, new NoOpShareListener());
            } else {
                params.putInt("req_type", 1);
                if (!isBlank(content.thumbnailImageUrl)) {
                    params.putString("imageUrl", content.thumbnailImageUrl);
                }
                params.putString("appName", "青乐伴");
                api.shareToQQ(activity, params, new NoOpShareListener());
            }
            // LAUNCHED means only that the SDK call returned; the share's own result goes to the
            // listener.
            return LaunchOutcome.LAUNCHED;
        } catch (RuntimeException e) {
            Log.e("AppUtils", "shareToQq", e);
            return LaunchOutcome.FAILED;
        }
    }
}
