/*
 * Static helpers used across the app: drawable, color and theme lookups; parent-activity
 * navigation from manifest data; launching the message reply peek screen with a feed serialized to
 * JSON; network calls for interests, growth state and device registration that check the stored
 * login first; and small parsing, rounding, hex and stream utilities. Most methods stand alone.
 * The shared state is the volatile glideEnabled flag, which loadDrawable clears after a
 * missing-class error, and the per-thread XYZ buffer used by isLightColor. Some helpers route
 * through others: the peek launchers and toJsonArray through buildCollectedFeedJson, readAllBytes
 * through copyStream, accumulateStats through parseLongPair, and both parent-intent builders
 * through getParentActivityName. Network methods hand their outcome to callback objects instead of
 * returning it.
 */
package app.data;

import kotlin.collections.builders.ListBuilder;


import app.bcp.LanvivikBcpMode;
import app.bcp.LanvivikBcpSemiContent;
import app.bcp.ObserverActions;
import app.bcp.OneButtonDialogState;
import app.bcp.OneCenteredEditStartItem;
import app.bcp.OneCenteredItem;
import app.bcp.OptionMode;
import app.bcp.SheetLayout;
import app.bcp.TextContent;
import app.bcp.TwoButtonsState;

import kotlin.jvm.functions.Function1;
import app.campus.ApiClient;
import app.campus.AppUtils;
import app.campus.GrowthManager;
import app.campus.Navigator;


import app.collections.MapUtils;

import app.coroutine.context.CoroutineContext;
import app.coroutine.context.CoroutineContextElement;
import app.coroutine.context.CoroutineContextFolder;
import app.coroutine.context.CoroutineContextKey;
import app.coroutine.context.EmptyCoroutineContext;

import androidx.core.graphics.drawable.DrawableCompat;

import androidx.core.graphics.ColorUtils;

import app.util.HashUtils;

import app.json.JsonArray;
import app.json.JsonObject;


import app.message.FeedItem;
import app.message.InteractionType;


import okhttp3.OkHttpClient;
import app.lanvivik.DispatchLambda;
import app.lanvivik.CollectAndInterestLambda;

import androidx.core.content.res.ResourcesCompat;

import kotlin.ranges.IntRange;

import app.settings.GrowthPermissionCallback;
import app.settings.UserGrowthProgress;



import app.text.match.StringUtils;

import kotlin.Pair;

import app.ui3.ReceivedLikeGroup;

import app.util.Intrinsics;


import android.app.ActionBar;
import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.BaseBundle;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;
import android.text.TextUtils;
import android.util.Log;
import android.util.SparseArray;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;

import androidx.annotation.AttrRes;
import androidx.annotation.ColorInt;
import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.google.android.material.internal.CheckableImageButton;
import com.google.android.material.textfield.TextInputLayout;
import com.lordetor.qlb.R;
import com.lordetor.qlb.pages.Message.MessageReplyPeekViewController;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.ref.Reference;
import java.lang.ref.WeakReference;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;

public abstract class AppUtils2 {
    /** Per-thread XYZ buffer for isLightColor. */
    private static final ThreadLocal<double[]> XYZ_TEMP_ARRAY = new ThreadLocal<>();


    /**
     * Static and volatile, so once loadDrawable clears it after a NoClassDefFoundError, every
     * later call on any thread goes straight to the ResourcesCompat path.
     */
    public static volatile boolean glideEnabled = true;
    public static Context appContext;
    public static boolean menuMethodChecked;
    public static Method onMenuKeyEventMethod;
    public static boolean onKeyListenerFieldChecked;
    public static Field onKeyListenerField;

    /**
     * Loads a drawable from resourceContext. It tries the d_2 path first, falling back to the
     * platform loaders. context is only used to compare package names when that first path fails
     * with IllegalStateException.
     */
    public static Drawable loadDrawable(Context context, Context resourceContext, @DrawableRes int id, Resources.Theme theme) {
        try {
            if (glideEnabled) {
                Context themedContext = resourceContext;
                // The theme is applied by wrapping the resource context, so the first path
                // resolves themed attributes against it; with a null theme the plain resource
                // context is used.
                if (theme != null) {
                    themedContext = new androidx.appcompat.view.ContextThemeWrapper(resourceContext, theme);
                }
                return com.bumptech.glide.d_2.y(themedContext, id);
            }
        } catch (NoClassDefFoundError e) {
                // A missing class is taken as permanent, so the flag is cleared and this call,
                // like all later ones, falls through to the ResourcesCompat lookup below.
                glideEnabled = false;
        } catch (IllegalStateException e) {
            // Within the same package the exception is rethrown. A drawable from another package
            // is instead loaded through ContextCompat, which ignores the theme argument.
            if (context.getPackageName().equals(resourceContext.getPackageName())) {
                throw e;
            }
            return ContextCompat.getDrawable(resourceContext, id);
        } catch (Resources.NotFoundException e) {
                // ignored
        }
        // Reached when the first path is disabled, hits a missing class or cannot find the
        // resource; a null theme is replaced by the resource context's own theme.
        if (theme == null) {
            theme = resourceContext.getTheme();
        }
        Resources resources = resourceContext.getResources();
        return ResourcesCompat.getDrawable(resources, id, theme);
    }
    /**
     * A parent given by the activity itself wins over the manifest. A bad name for the activity
     * itself is an IllegalArgumentException, while a bad parent name only logs and returns null.
     */
    public static Intent getParentActivityIntent(
            final AppCompatActivity activity) {
        // The activity's own override is asked first; only a null result moves on to the manifest
        // lookup.
        Intent intent = activity.getParentActivityIntent();
        if (intent != null) {
            return intent;
        }

        final String parentActivity;
        try {
            // A NameNotFoundException here means the current activity itself is not in the package
            // manager, so it becomes an unchecked IllegalArgumentException.
            parentActivity = getParentActivityName(activity,
                    activity.getComponentName());
        } catch (PackageManager.NameNotFoundException e) {
            throw new IllegalArgumentException(e);
        }
        if (parentActivity == null) {
            return null;
        }
        final ComponentName target = new ComponentName(activity, parentActivity);
        try {
            // The parent is looked up again. If the parent declares no parent of its own, it is
            // treated as a root and launched with makeMainActivity; otherwise it gets a plain
            // component intent.
            return getParentActivityName(activity, target) == null ? Intent.makeMainActivity(target)
                    : new Intent().setComponent(target);
        } catch (PackageManager.NameNotFoundException e) {
            // Here only the declared parent name failed to resolve, so the error is logged and
            // null returned instead of thrown.
            Log.e("NavUtils", "getParentActivityIntent: bad parentActivityName '" + parentActivity + "' in manifest");
            return null;
        }
    }

    /**
     * Obtain a {@link Intent Intent} that will launch the parent activity declared
     * for the target activity in the app manifest.
     *
     * @return a new Intent targeting the declared parent activity of target, or null if none is declared
     */
    public static Intent getParentActivityIntentFor(final AppCompatActivity activity, final ComponentName target) throws PackageManager.NameNotFoundException {
            // Unlike getParentActivityIntent, this throws NameNotFoundException to the caller when
            // target is unknown, and it builds the parent component in target's package.
            final String parentActivity = getParentActivityName(activity, target);
            if (parentActivity == null) {
                return null;
            }
            final ComponentName parentTarget = new ComponentName(target.getPackageName(), parentActivity);
            // Same root test as getParentActivityIntent: a parent with no parent of its own gets
            // makeMainActivity, otherwise an explicit component intent.
            return getParentActivityName(activity, parentTarget) == null
                    ? Intent.makeMainActivity(parentTarget)
                    : new Intent().setComponent(parentTarget);
    }

    /**
     * Resolves the declared parent class name for target, or null when none is declared. The flags
     * passed to getActivityInfo depend on the SDK level, and metaData must be filled for the
     * fallback below to work.
     */
    public static String getParentActivityName(final Activity activity, final ComponentName target) throws PackageManager.NameNotFoundException {
            final ActivityInfo info = activity.getPackageManager().getActivityInfo(target,
                    Build.VERSION.SDK_INT >= 29 ? 269222528 : 787072);
            // The parentActivityName manifest attribute wins; the meta-data key is only read when
            // the attribute is null.
            final String parentActivity = info.parentActivityName;
            if (parentActivity != null) {
                return parentActivity;
            }

            final BaseBundle metaData = info.metaData;
            if (metaData == null) {
                return null;
            }

            String parentActivityName = metaData.getString("android.support.PARENT_ACTIVITY");
            if (parentActivityName == null) {
                return null;
            }

                // A leading dot means the name is relative to the package
                if (parentActivityName.charAt(0) == '.') {
                    // The prefix is the calling activity's package, not target's. For example
                    // ".Home" in package a.b becomes "a.b.Home".
                    parentActivityName = activity.getPackageName() + parentActivityName;
                }

            return parentActivityName;
    }
    
    /**
     * Each int is cast straight to a char, so each code point adds exactly one UTF-16 unit to the
     * result.
     */
    public static String codePointsToString(final int[] codePoints) {
        final StringBuilder builder = new StringBuilder();
        for (final int codePoint : codePoints) {
            builder.append((char) codePoint);
        }
        return builder.toString();
    }
    

    public static int getPackageVersionCode(Context context,String packageName){
        // Stays 0 when the package is missing or any other exception occurs, so 0 cannot tell a
        // failure from a real version code of 0.
        int code =0;
        try{
            PackageInfo info = context.getPackageManager().getPackageInfo(packageName,0);
            code = info.versionCode;
        }catch (Exception e){
            e.getMessage();
        }
        return code;
    }

    /**
     * Fully transparent input always gives false. Other colors are linearised from sRGB and their
     * relative luminance Y is computed; the color counts as light when Y exceeds 50. Alpha is
     * otherwise ignored.
     */
    public static boolean isLightColor(@ColorInt int color) {
        if (color != Color.TRANSPARENT) {
            // The three-slot buffer is made once per thread and reused, so calls from different
            // threads never share it.
            ThreadLocal tempArray = XYZ_TEMP_ARRAY;
            double[] outXyz = (double[]) tempArray.get();
            if (outXyz == null) {
                outXyz = new double[3];
                tempArray.set(outXyz);
            }
            int red = Color.red(color);
            int green = Color.green(color);
            int blue = Color.blue(color);
            if (outXyz.length != 3) {
                throw new IllegalArgumentException("outXyz must have a length of 3.");
            }
            // Linearise each sRGB channel
            double sr = red / 255.0;
            double linearRed = sr < 0.04045 ? sr / 12.92 : Math.pow((sr + 0.055) / 1.055, 2.4);
            double sg = green / 255.0;
            double linearGreen = sg < 0.04045 ? sg / 12.92 : Math.pow((sg + 0.055) / 1.055, 2.4);
            double sb = blue / 255.0;
            double linearBlue = sb < 0.04045 ? sb / 12.92 : Math.pow((sb + 0.055) / 1.055, 2.4);
            outXyz[0] = (0.1805 * linearBlue + (0.3576 * linearGreen + 0.4124 * linearRed)) * 100.0;
            // Y uses the standard sRGB weights. Example: pure white gives linear channels of 1, so
            // Y is 100 and the result is true; mid grey 0x80 linearises to about 0.216, so Y is
            // about 21.6 and the result is false.
            double luminance = outXyz[1] = (0.0722 * linearBlue + (0.7152 * linearGreen + 0.2126 * linearRed)) * 100.0;
            outXyz[2] = (linearBlue * 0.9505 + (linearGreen * 0.1192 + linearRed * 0.0193)) * 100.0;
            if (luminance / 100.0 > 0.5) {
                return true;
            }
        }
        return false;
    }

    public static boolean isPackageInstalled(Context context, String packageName) {
        try {
            // Any package the package manager knows by this name counts as installed; only
            // NameNotFoundException is caught, so other exceptions reach the caller.
            context.getPackageManager().getPackageInfo(packageName, PackageManager.GET_ACTIVITIES);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            com.bumptech.glide.d_2.u("isExistPackage NameNotFoundException:" + e.getMessage());
        }
        return false;
    }

    /**
     * Combines both Java definitions. For example the no-break space U+00A0 is a space char but
     * not Java whitespace, and a tab is whitespace but not a space char; both return true.
     */
    public static boolean isSpaceOrWhitespace(final char c) {
        return Character.isWhitespace(c) || Character.isSpaceChar(c);
    }
    /**
     * Scales only the foreground's own alpha, then composites it over the background. For example
     * a color with alpha 200 and alpha 0.5 becomes alpha 100 before compositing.
     */
    @ColorInt
    public static int blendColorWithAlpha(
            @ColorInt int background, float alpha, @ColorInt int color) {
        // Apply the custom alpha level.
        int over = ColorUtils.setAlphaComponent(color, Math.round(Color.alpha(color) * alpha));
        // Place the color on top of the background color.
        return ColorUtils.compositeColors(over, background);
    }
    /**
     * Returns an immutable one-element list; the not-null check only documents the non-null
     * result.
     */
    public static <T> List<T> singletonList2(T t) {
        List<T> singletonList = Collections.singletonList(t);
        Intrinsics.checkNotNullExpressionValue(singletonList, "singletonList(...)");
        return singletonList;
    }
    /**
     * Fetches interests through a JSON POST. A blank userID asks for the catalog endpoint, any
     * other id asks for that user's interests. The result reaches callback through
     * CollectAndInterestLambda, or through HashUtils.deliverResult when the login check fails.
     */
    public static void loadUserInterests(Context context, String userID, Function1 callback) {
        Intrinsics.checkNotNullParameter(userID, "userID");
        boolean blank = StringUtils.isBlank(userID);
        String token = AppUtils.getToken(context);
        // A blank id asks for the catalog and needs no login; otherwise the login must still match
        boolean loginValid;
        if (blank) {
            String currentUserId = AppUtils.getUserId(context);
            // The catalog path is allowed only while no user id is stored; if someone is logged
            // in, a blank id counts as a changed login state.
            loginValid = currentUserId == null || StringUtils.isBlank(currentUserId);
        } else {
            // A user request needs the stored user id to equal userID and a non-blank token, so a
            // request made before a logout or account switch is rejected.
            loginValid = Intrinsics.areEqual(AppUtils.getUserId(context), userID) && token != null
                    && !StringUtils.isBlank(token);
        }
        if (!loginValid) {
            // The failure is wrapped with c_2.n around an IllegalStateException and delivered
            // through the callback, not thrown, so callers always learn the outcome from callback.
            HashUtils.deliverResult(com.bumptech.glide.c_2.n(new IllegalStateException("\u767b\u5f55\u72b6\u6001\u5df2\u53d8\u5316\uff0c\u8bf7\u91cd\u65b0\u767b\u5f55")),
                    callback);
            return;
        }
        // client_contract is sent on both endpoints; user_id and token are added only for the
        // per-user call, and the token was already checked to be non-blank above.
        Map params = MapUtils.mutableMapOf(new Pair("client_contract", "catalog_v2"));
        if (!blank) {
            params.put("user_id", userID);
            Intrinsics.checkNotNull(token);
            params.put("token", token);
        }
        OkHttpClient client = ApiClient.client;
        ApiClient.postJson("https://service.example/app/".concat(blank ? "interestcatalog" : "userinterests"), params,
                new CollectAndInterestLambda(context, userID, token, callback, blank));
    }
    public static void loadGrowthState(
            AppCompatActivity activity,
            String owner,
            Function1 callback) {
        Intrinsics.checkNotNullParameter(owner, "owner");
        // An empty owner or an owner other than the logged-in user makes callback receive null at
        // once, without any request.
        if (owner.length() == 0 || !Intrinsics.areEqual(AppUtils.getUserId(activity), owner)) {
            callback.invoke(null);
            return;
        }

        OkHttpClient client = ApiClient.client;
        Pair[] pairs = new Pair[2];
        pairs[0] = new Pair("expected_owner", owner);
        GrowthManager growthManager = GrowthManager.INSTANCE;
        // The last seen cursor is kept per owner in the growth_receipts preferences and defaults
        // to 0 for an owner with no entry, so the server can tell what the client has already
        // seen.
        Long seenCursor = activity.getApplicationContext().getSharedPreferences("growth_receipts", 0).getLong(owner, 0L);
        pairs[1] = new Pair("seen_cursor", seenCursor);

        // GrowthPermissionCallback gets the activity, owner and caller callback, so the response
        // is handled for that owner and reported through the same callback.
        ApiClient.requestDefaults(
                "https://service.example/growth/state",
                MapUtils.linkedMapOf(pairs),
                null,
                activity,
                null,
                new GrowthPermissionCallback(activity, owner, callback),
                20
        );
    }
    public abstract List loadItems(String str, List list);

    /**
     * A single-element context minus its own key is the empty context; minus any other key it is
     * the element unchanged.
     */
    public static CoroutineContext minusKey(CoroutineContextElement element, CoroutineContextKey key) {
        Intrinsics.checkNotNullParameter(key, "key");
        return Intrinsics.areEqual(element.getKey(), key) ? EmptyCoroutineContext.INSTANCE : element;
    }
    /**
     * Returns -1 for null or empty text and for any text Integer.parseInt rejects, such as "12a"
     * or a value past int range, so an input of "-1" cannot be told apart from a failure.
     */
    public static int parseIntSafe(String value) {
        int parseInt;
        try {
            if (!TextUtils.isEmpty(value)) {
                parseInt = Integer.parseInt(value);
            } else {
                return -1;
            }
        } catch (NumberFormatException e) {
            com.bumptech.glide.d_2.u("parseInt--NumberFormatException" + e.getMessage());
            parseInt = -1;
        }
        return parseInt;
    }

    /**
     * Loads the named class and calls its no-argument constructor. A missing class becomes
     * IllegalArgumentException; each reflective failure becomes the RuntimeException from
     * throwModuleInstantiationError.
     */
    public static void instantiateGlideModule(String className) {
        Class<?> moduleClass;
        try {
            moduleClass = Class.forName(className);
        } catch (ClassNotFoundException e) {
            throw new IllegalArgumentException("Unable to find GlideModule implementation", e);
        }
        Object module;
        try {
            module = moduleClass.getDeclaredConstructor().newInstance();
        } catch (InstantiationException e) {
            throwModuleInstantiationError(moduleClass, e);
            // throwModuleInstantiationError never returns; these throw statements are never
            // reached but show Java that each catch branch ends, so module is assigned before it
            // is used below.
            throw null;
        } catch (IllegalAccessException e) {
            throwModuleInstantiationError(moduleClass, e);
            throw null;
        } catch (NoSuchMethodException e) {
            throwModuleInstantiationError(moduleClass, e);
            throw null;
        } catch (InvocationTargetException e) {
            throwModuleInstantiationError(moduleClass, e);
            throw null;
        }
        // Every created instance is rejected
        throw new RuntimeException("Expected instanceof GlideModule, but found: " + module);
    }
    /**
     * Adding to the empty context gives the element itself; otherwise the existing context is
     * folded with the element as the start value through CoroutineContextFolder.CONTEXT_MERGER.
     */
    public static CoroutineContext plusCoroutineContext(CoroutineContextElement element, CoroutineContext context) {
        Intrinsics.checkNotNullParameter(context, "context");
        return context == EmptyCoroutineContext.INSTANCE ? element : (CoroutineContext) context.fold(element, CoroutineContextFolder.CONTEXT_MERGER);
    }

    /**
     * Opens the peek screen over a whole collected feed. An empty list does nothing. The index
     * goes through coerceInt with bounds 0 and size-1 before it is sent as the start index.
     */
    public static void startCollectedFeedPeek(Context context, ArrayList<FeedItem> items, int index) {
        Intrinsics.checkNotNullParameter(context, "context");
        if (items.isEmpty()) {
            return;
        }
        int startIndex = app.data.AppUtils.coerceInt(index, 0, items.size() - 1);
        JsonArray collectedFeed = buildCollectedFeedJson(items, false);
        Intent intent = new Intent(context, (Class<?>) MessageReplyPeekViewController.class);
        intent.putExtra("mode", "COLLECTED");
        intent.putExtra("collected_feed", collectedFeed.toString());
        intent.putExtra("collected_start_index", startIndex);
        // Starting an activity from a non-activity context needs FLAG_ACTIVITY_NEW_TASK. Only an
        // activity can call overridePendingTransition(0, 0), which turns off the open animation.
        boolean isActivity = context instanceof Activity;
        if (!isActivity) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
        if (isActivity) {
            ((Activity) context).overridePendingTransition(0, 0);
        }
    }

    /**
     * Like startCollectedFeedPeek, but the screen also receives the cuid and anchor id of the item
     * at the start index, and every feed entry carries its anchor_id.
     */
    public static void startCollectedMessagePeek(Context context, ArrayList<FeedItem> items, int index) {
        Intrinsics.checkNotNullParameter(context, "context");
        if (items.isEmpty()) {
            return;
        }
        int startIndex = app.data.AppUtils.coerceInt(index, 0, items.size() - 1);
        // The item is read after the index is bounded, so the cuid and anchor_id extras come from
        // the same position as collected_start_index.
        FeedItem feedItem = items.get(startIndex);
        JsonArray collectedFeed = buildCollectedFeedJson(items, true);
        Intent intent = new Intent(context, (Class<?>) MessageReplyPeekViewController.class);
        intent.putExtra("mode", "COLLECTED_MESSAGE");
        intent.putExtra("cuid", feedItem.cuid);
        intent.putExtra("anchor_id", feedItem.anchorId);
        intent.putExtra("collected_feed", collectedFeed.toString());
        intent.putExtra("collected_start_index", startIndex);
        boolean isActivity = context instanceof Activity;
        if (!isActivity) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
        if (isActivity) {
            ((Activity) context).overridePendingTransition(0, 0);
        }
    }
    /**
     * Opens the peek screen for one anchor. The anchor is trimmed first, so " 12 " is sent as
     * "12", and mode is passed by its enum name.
     */
    public static void presentMessageReplyPeek(Context context, int cuid, String anchor, InteractionType mode) {
        String anchorId = StringUtils.trim(anchor).toString();
        int ordinal = mode.ordinal();
        String prefetchTag = ordinal != 0 ? ordinal != 3 ? null : "CollectPrefetch" : "ReplyPrefetch";
        if (prefetchTag != null) {
            Intrinsics.checkNotNullParameter("\u2461present mode=" + mode + " cuid=" + cuid + " anchor=" + anchorId, "message");
        }
        mode.toString();
        // An empty anchor or the literal "0" aborts with a warning, so the screen never opens
        // without a usable anchor.
        if (anchorId.length() == 0 || anchorId.equals("0")) {
            Log.w("MessageController", "MessageReplyPeek present aborted: invalid anchorId");
            return;
        }
        Intent intent = new Intent(context, (Class<?>) MessageReplyPeekViewController.class);
        intent.putExtra("cuid", cuid);
        intent.putExtra("anchor_id", anchorId);
        intent.putExtra("mode", mode.name());
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
        if (context instanceof Activity) {
            ((Activity) context).overridePendingTransition(0, 0);
        }
    }



    /**
     * Always throws, wrapping the reflective failure with the class name; callers rely on it never
     * returning.
     */
    public static void throwModuleInstantiationError(Class<?> moduleClass, ReflectiveOperationException exception) {
        throw new RuntimeException("Unable to instantiate GlideModule implementation for " + moduleClass, exception);
    }

    /**
     * Reads one attribute from the platform Animation_Activity style and returns its resource id,
     * or -1 when the style does not define it. The TypedArray is recycled before returning, as the
     * platform requires.
     */
    public static int getThemeResourceId(Context context, int attr) {
        TypedArray styledAttributes = context.obtainStyledAttributes(android.R.style.Animation_Activity, new int[]{attr});
        int resourceId = styledAttributes.getResourceId(0, -1);
        styledAttributes.recycle();
        return resourceId;
    }

    public static final byte[] readAllBytes(InputStream inputStream) throws IOException {
        // The buffer starts at the larger of 8192 bytes and the stream's available() estimate; it
        // still grows if the stream holds more.
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream(Math.max(8192, inputStream.available()));
        copyStream(inputStream, byteArrayOutputStream, 8192);
        byte[] byteArray = byteArrayOutputStream.toByteArray();
        Intrinsics.checkNotNullExpressionValue(byteArray, "toByteArray(...)");
        return byteArray;
    }
    
    /**
     * Parses "a#b" into two longs. Example: " 3 # 5 " gives {3, 5}. Fewer than two parts gives {0,
     * 0}, extra parts are ignored, and a null value or a non-number part gives null after a logged
     * warning.
     */
    public static long[] parseLongPair(String value) {
        long[] pair = new long[2];
        try {
            String[] split = value.split("#");
            if (split.length >= 2) {
                pair[0] = Long.parseLong(split[0].trim());
                pair[1] = Long.parseLong(split[1].trim());
            }
        } catch (Exception e) {
            android.util.Log.w("AppUtils2", e);
            pair = null;
        }
        return pair;
    }
    /**
     * Adds the pair to the stored "first#second" value under key. Example: stored "3#5" plus 2 and
     * 1 writes "5#6". A stored value is only added when its first part is above 0 and its second
     * is not negative; otherwise the new numbers replace it.
     */
    public static void accumulateStats(HashMap map, String key, long first, long second) {
        long[] stored;
        String storedValue = (String) map.get(key);
        long firstTotal = first;
        long secondTotal = second;
        if (!TextUtils.isEmpty(storedValue) && (stored = parseLongPair(storedValue)) != null) {
            long storedFirst = stored[0];
            if (storedFirst > 0) {
                long storedSecond = stored[1];
                if (storedSecond >= 0) {
                    firstTotal = first + storedFirst;
                    secondTotal = second + storedSecond;
                }
            }
        }
        StringBuilder builder = new StringBuilder();
        builder.append(firstTotal);
        builder.append("#");
        builder.append(secondTotal);
        map.put(key, builder.toString());
    }

    /**
     * Picks the sheet style and its content from the session status fields in the map.
     */
    public static Pair resolveSheetPresentation(Map map) {
        // Picks the sheet style and content from these map fields: pubstat, joinstatus,
        // participation_blocked, fixed_session, the join and observe flags and presence_supported.
        // Non-string pubstat or title values count as missing.
        Object pubStatValue = map.get("pubstat");
        String pubStat;
        if (pubStatValue instanceof String) {
            pubStat = (String) pubStatValue;
        } else {
            pubStat = null;
        }
        boolean joined = Intrinsics.areEqual(map.get("joinstatus"), "joined");
        Object blockedValue = map.get("participation_blocked");
        boolean blocked;
        // Blocked is only reported for users who have not joined. It selects the
        // join_available/observer_available flag keys and clears the join flag passed to the base
        // content.
        if (Navigator.toInt(blockedValue, 0) == 1 && !joined) {
            blocked = true;
        } else {
            blocked = false;
        }
        TextContent textContent = com.bumptech.glide.c_2.H(map);
        Object titleValue = map.get("title");
        String titleText;
        if (titleValue instanceof String) {
            titleText = (String) titleValue;
        } else {
            titleText = null;
        }
        String title = titleText == null ? "" : titleText;
        String message = textContent != null ? textContent.description : null;
        String subtitle;
        // An empty status string gives a null subtitle, like missing text content.
        if (textContent == null || (subtitle = textContent.status).length() <= 0) {
            subtitle = null;
        }
        LanvivikBcpMode joinMode = LanvivikBcpMode.JOIN;
        SheetLayout layout = SheetLayout.DEFAULT;
        String exitTitle = textContent != null ? (String) textContent.buttons.get("exit") : null;
        // The base content uses JOIN mode and the default layout and has no actions. It is
        // returned as is in the no-buttons cases below, and every other branch derives a copy from
        // it with copyWith$default.
        LanvivikBcpSemiContent content = new LanvivikBcpSemiContent(title, message, null, true, subtitle, joinMode, layout,
                false, exitTitle, !blocked, false);
        OptionMode style = OptionMode.SEMI_NO_BUTTONS;
        // Without text content, and for beforejoin with fixed_session equal to 1, the sheet has no
        // buttons whatever the other fields say.
        if (textContent == null) {
            return new Pair(style, content);
        }
        if (Intrinsics.areEqual(pubStat, "beforejoin") && Navigator.toInt(map.get("fixed_session"), 0) == 1) {
            return new Pair(style, content);
        }
        boolean talkStarted = Intrinsics.areEqual(pubStat, "talkstarted");
        LinkedHashMap buttonTitles = textContent.buttons;
        OptionMode twoButtons = OptionMode.SEMI_TWO_BUTTONS;
        // A user who has not joined a started talk gets two-button actions. When the observe flag
        // is 1 they become observer actions, whose join title is kept only if the join flag is
        // also 1; otherwise plain join and decline.
        if (talkStarted && !joined) {
            String joinKey = blocked ? "join_available" : "can_join";
            com.bumptech.glide.b_2 actions;
            if (Navigator.toInt(map.get(blocked ? "observer_available" : "can_observe"), 0) == 1) {
                Object joinTitle = MapUtils.getValue(buttonTitles, "join");
                String join = (String) (Navigator.toInt(map.get(joinKey), 0) != 1 ? null : joinTitle);
                String observe = (String) MapUtils.getValue(buttonTitles, "observe");
                String decline = (String) MapUtils.getValue(buttonTitles, "decline");
                actions = new ObserverActions(join, observe, decline);
            } else {
                actions = new TwoButtonsState((String) MapUtils.getValue(buttonTitles, "join"),
                        (String) MapUtils.getValue(buttonTitles, "decline"));
            }
            LanvivikBcpSemiContent updated = LanvivikBcpSemiContent.copyWith$default(content, null, null, actions, false, 1983);
            return new Pair(twoButtons, updated);
        }
        boolean gxStarted = Intrinsics.areEqual(pubStat, "gxstarted");
        OptionMode oneButton = OptionMode.SEMI_ONE_BUTTON_CENTER;
        // A joined user in gxstarted gets one centered select button in GX mode.
        if (gxStarted && joined) {
            LanvivikBcpSemiContent updated = LanvivikBcpSemiContent.copyWith$default(content, null, LanvivikBcpMode.GX,
                    new OneButtonDialogState((String) MapUtils.getValue(buttonTitles, "select")), false, 1951);
            return new Pair(oneButton, updated);
        }
        // The outer condition skips to the EDIT branch at the end only for a joined user in
        // editstarted or editjustbegin; every other state is handled inside.
        if (!Intrinsics.areEqual(pubStat, "editstarted") && !Intrinsics.areEqual(pubStat, "editjustbegin") || !joined) {
            // A joined user in underdistribution gets one centered exit button.
            if (joined && Intrinsics.areEqual(pubStat, "underdistribution")) {
                LanvivikBcpSemiContent updated = LanvivikBcpSemiContent.copyWith$default(content, null, null,
                        new OneCenteredItem((String) MapUtils.getValue(buttonTitles, "exit"), false), true, 959);
                return new Pair(oneButton, updated);
            }
            // Everything except filled, and except talkstarted for a joined user, lands here.
            // Example: beforejoin without a fixed session becomes two buttons with join and
            // decline; an unknown or empty status keeps the no-buttons style and base content.
            if (!Intrinsics.areEqual(pubStat, "filled") && (!joined || !Intrinsics.areEqual(pubStat, "talkstarted"))) {
                if (pubStat != null && pubStat.length() != 0) {
                    switch (pubStat) {
                        case "underdistribution":
                        case "beforejoin":
                            style = twoButtons;
                            break;
                        case "talkstarted":
                            style = oneButton;
                            break;
                        default:
                            break;
                    }
                }
                // Only the two-button style gets new actions here; any other style returns the
                // base content unchanged.
                if (style == twoButtons) {
                    LanvivikBcpSemiContent updated = LanvivikBcpSemiContent.copyWith$default(content, null, null,
                            new TwoButtonsState((String) MapUtils.getValue(buttonTitles, "join"),
                                    (String) MapUtils.getValue(buttonTitles, "decline")), false, 1983);
                    return new Pair(style, updated);
                }
                return new Pair(style, content);
            }
            // filled, or talkstarted for a joined user, gives one centered enter button. Only
            // talkstarted switches to SEMI_ROOM mode, and only there can presence_supported set
            // the presence flag.
            boolean presenceSupported = Intrinsics.areEqual(pubStat, "talkstarted")
                    && Navigator.toInt(map.get("presence_supported"), 0) == 1;
            LanvivikBcpSemiContent updated = LanvivikBcpSemiContent.copyWith$default(content, null,
                    Intrinsics.areEqual(pubStat, "talkstarted") ? LanvivikBcpMode.SEMI_ROOM : joinMode,
                    new OneCenteredItem((String) MapUtils.getValue(buttonTitles, "enter"), presenceSupported), false, 1951);
            return new Pair(oneButton, updated);
        }
        // Joined users in editstarted or editjustbegin get one centered edit button in EDIT mode.
        LanvivikBcpSemiContent updated = LanvivikBcpSemiContent.copyWith$default(content, null, LanvivikBcpMode.EDIT,
                new OneCenteredEditStartItem((String) MapUtils.getValue(buttonTitles, "edit")), false, 1951);
        return new Pair(oneButton, updated);
    }
    /**
     * Registers this device for push only while both a token and a user id are stored; otherwise
     * it does nothing and no callback runs.
     */
    public static void registerOppoDevice(Context context, String regId) {
        String token = AppUtils.getToken(context);
        String userId = AppUtils.getUserId(context);
        if (token != null && token.length() != 0 && userId != null && userId.length() != 0) {
            OkHttpClient client = ApiClient.client;
            // The same regId is sent under all three id keys next to a fixed push_channel value,
            // in insertion order because linkedMapOf is used.
            Map params = MapUtils.linkedMapOf(
                    new Pair("cid", regId),
                    new Pair("device_token", regId),
                    new Pair("oppo_regid", regId),
                    new Pair("push_channel", "oppo")
            );

            ApiClient.requestDefaults(
                    "https://service.example/app1/registerandroiddevice",
                    params,
                    "POST",
                    context,
                    null,
                    new DispatchLambda(20),
                    16
            );
        }
    }

    /**
     * Appends the key in double quotes, percent-encoding line breaks and quotes.
     */
    public static void appendQuotedKey(StringBuilder builder, String key) {
        Intrinsics.checkNotNullParameter(key, "key");
        builder.append('"');
        int length = key.length();
        for (int i = 0; i < length; i++) {
            char ch = key.charAt(i);
            if (ch == '\n') {
                builder.append("%0A");
            } else if (ch == '\r') {
                builder.append("%0D");
            } else if (ch == '"') {
                builder.append("%22");
            } else {
                builder.append(ch);
            }
        }
        builder.append('"');
    }

    /**
     * Tints the icon with a mutated copy of its drawable, so the tint does not reach other users
     * of the same drawable.
     */
    public static void applyIconTint(@NonNull TextInputLayout textInputLayout, @NonNull CheckableImageButton checkableImageButton, @Nullable ColorStateList colorStateList, @Nullable PorterDuff.Mode tintMode) {
        Drawable drawable = checkableImageButton.getDrawable();
        if (drawable != null) {
            drawable = drawable.mutate();
            // For a stateful list, the layout's drawable state and the button's own state are
            // joined into one array, the color for that combined state is chosen, and it is
            // applied as a single-color list. Otherwise the list, possibly null, is applied as
            // given.
            if (colorStateList != null && colorStateList.isStateful()) {
                int[] drawableState = textInputLayout.getDrawableState();
                int[] buttonState = checkableImageButton.getDrawableState();
                int length = drawableState.length;
                int[] mergedState = Arrays.copyOf(drawableState, drawableState.length + buttonState.length);
                System.arraycopy(buttonState, 0, mergedState, length, buttonState.length);
                DrawableCompat.setTintList(drawable, ColorStateList.valueOf(colorStateList.getColorForState(mergedState, colorStateList.getDefaultColor())));
            } else {
                DrawableCompat.setTintList(drawable, colorStateList);
            }
            if (tintMode != null) {
                DrawableCompat.setTintMode(drawable, tintMode);
            }
        }
        // mutate() may return the same instance; the drawable is only set again when it is a
        // different object or was null.
        if (checkableImageButton.getDrawable() != drawable) {
            checkableImageButton.setImageDrawable(drawable);
        }
    }
    /**
     * Only acts when the icon has a drawable and the list is stateful; it then resolves one color
     * from the joined layout and button states, as applyIconTint does, and sets a mutated drawable
     * with that fixed tint.
     */
    public static void applyEndIconTint(@NonNull TextInputLayout textInputLayout, @NonNull CheckableImageButton checkableImageButton, @Nullable ColorStateList colorStateList) {
        Drawable mutate = checkableImageButton.getDrawable();
        if (checkableImageButton.getDrawable() != null && colorStateList != null && colorStateList.isStateful()) {
            int[] drawableState = textInputLayout.getDrawableState();
            int[] buttonState = checkableImageButton.getDrawableState();
            int length = drawableState.length;
            int[] copyOf = Arrays.copyOf(drawableState, drawableState.length + buttonState.length);
            System.arraycopy(buttonState, 0, copyOf, length, buttonState.length);
            int colorForState = colorStateList.getColorForState(copyOf, colorStateList.getDefaultColor());
            mutate = mutate.mutate();
            DrawableCompat.setTintList(mutate, ColorStateList.valueOf(colorForState));
            checkableImageButton.setImageDrawable(mutate);
        }
    }
    /**
     * NaN throws; values beyond int range clamp to the nearest bound. Example: 3.0E9 gives
     * Integer.MAX_VALUE, and 2.5 rounds half up to 3.
     */
    public static int roundDoubleToInt(double d) throws IllegalArgumentException {
        if (Double.isNaN(d)) {
            throw new IllegalArgumentException("Cannot round NaN value.");
        }
        if (d > 2.147483647E9d) {
            return Integer.MAX_VALUE;
        }
        if (d < -2.147483648E9d) {
            return Integer.MIN_VALUE;
        }
        return (int) Math.round(d);
    }

    /**
     * NaN throws; otherwise Math.round rounds half up and already clamps to int range.
     */
    public static int roundFloatToInt(float value) {
        if (Float.isNaN(value)) {
            throw new IllegalArgumentException("Cannot round NaN value.");
        }
        return Math.round(value);
    }
    
    
    /**
     * The icon is focusable when it has a click listener or a long-click listener is passed; only
     * a click listener makes it clickable and pressable.
     */
    public static void setupClickableIcon(CheckableImageButton iconView, View.OnLongClickListener iconLongClickListener) {
        final boolean clickable = androidx.core.view.ViewCompat.hasOnClickListeners(iconView);
        final boolean longClickable = iconLongClickListener != null;
        final boolean hasAccessibilityBehavior = clickable || longClickable;
        iconView.setFocusable(hasAccessibilityBehavior);
        iconView.setClickable(clickable);
        iconView.setPressable(clickable);
        iconView.setLongClickable(longClickable);
        // Mark the view as important for accessibility only when it can be clicked or long clicked.
        androidx.core.view.ViewCompat.setImportantForAccessibility(iconView, hasAccessibilityBehavior
                ? View.IMPORTANT_FOR_ACCESSIBILITY_YES : View.IMPORTANT_FOR_ACCESSIBILITY_NO);
    }
    /**
     * An index at or past the end is ignored; a negative index still throws
     * ArrayIndexOutOfBoundsException.
     */
    public static void clearArrayElement(int index, Object[] array) {
        Intrinsics.checkNotNullParameter(array, "array");
        if (index < array.length) {
            array[index] = null;
        }
    }

    public static void tintDrawable(Drawable drawable, int color) {
        DrawableCompat.setTint(drawable, color);
    }



    /**
     * Accepts radix 2 through 36 inclusive, the range Character.digit supports; anything else
     * throws with a message that ends with the valid range.
     */
    public static void checkRadix(int radix) {
        if (2 > radix || radix >= 37) {
            throw new IllegalArgumentException(androidx.activity.result.d_2.s(radix, "radix ", " was not in valid range ")
                    .append(new IntRange(2, 36)).toString());
        }
    }

    @NonNull
    public static ImageView.ScaleType toScaleType(int value) {
        // Maps stored ints 0 to 6 to scale types; 4 and any unknown value give CENTER.
        switch (value) {
            case 0:
                return ImageView.ScaleType.FIT_XY;
            case 1:
                return ImageView.ScaleType.FIT_START;
            case 2:
                return ImageView.ScaleType.FIT_CENTER;
            case 3:
                return ImageView.ScaleType.FIT_END;
            case 4:
            default:
                return ImageView.ScaleType.CENTER;
            case 5:
                return ImageView.ScaleType.CENTER_CROP;
            case 6:
                return ImageView.ScaleType.CENTER_INSIDE;
        }
    }
    /**
     * Copies until read returns -1 and returns the bytes copied; neither stream is closed, and a
     * read of 0 bytes just loops again.
     */
    public static final long copyStream(InputStream inputStream, OutputStream outputStream, int bufferSize) throws IOException {
        byte[] buffer = new byte[bufferSize];
        int read = inputStream.read(buffer);
        long total = 0;
        while (read >= 0) {
            outputStream.write(buffer, 0, read);
            total += read;
            read = inputStream.read(buffer);
        }
        return total;
    }
    @NonNull
    public static ListBuilder createDefaultBuffer() {
        // A fresh builder with initial capacity 10 each call.
        return new ListBuilder(10);
    }
    /**
     * Two hex digits per byte, high digit first, either case. Example: "0aFF" gives {10, -1}. Odd
     * length or any non-hex character throws IllegalArgumentException.
     */
    public static byte[] hexToBytes(String hex) {
        if (hex.length() % 2 != 0) {
            throw new IllegalArgumentException("Expected a string of even length");
        }
        byte[] bytes = new byte[hex.length() / 2];
        for (int i = 0; i < bytes.length; i++) {
            int offset = i * 2;
            int digit = Character.digit(hex.charAt(offset), 16);
            int digit2 = Character.digit(hex.charAt(offset + 1), 16);
            if (digit == -1 || digit2 == -1) {
                throw new IllegalArgumentException("input is not hexadecimal");
            }
            bytes[i] = (byte) ((digit * 16) + digit2);
        }
        return bytes;
    }
    
    /**
     * Lower-case output, two digits per byte; masking with 0xff makes negative bytes map to 80 to
     * ff, for example -1 gives "ff".
     */
    public static String bytesToHex(byte[] bytes) {
        StringBuilder builder = new StringBuilder(bytes.length * 2);
        for (byte b : bytes) {
            int value = b & 0xff;
            builder.append("0123456789abcdef".charAt(value / 16));
            builder.append("0123456789abcdef".charAt(value % 16));
        }
        return builder.toString();
    }
    /**
     * Case folding compares the upper-case forms, then the lower case of those upper-case forms,
     * for characters whose upper-case mapping alone does not make them equal.
     */
    public static final boolean charsMatch(char first, char second, boolean ignoreCase) {
        if (first == second) {
            return true;
        }
        if (ignoreCase) {
            char upperCase = Character.toUpperCase(first);
            char upperCase2 = Character.toUpperCase(second);
            return upperCase == upperCase2 || Character.toLowerCase(upperCase) == Character.toLowerCase(upperCase2);
        }
        return false;
    }
    /** The collected feed as JSON (buildCollectedFeedJson), as the topic screen sends it to the peek screen. */
    public static JsonArray toJsonArray(List feed, boolean includeAnchor) {
        return buildCollectedFeedJson(feed, includeAnchor);
    }

    /** A one-element list (Kotlin's listOf(element)). */
    public static <T> List<T> listOfOne(T element) {
        return java.util.Collections.singletonList(element);
    }

    /** The value as a list of zero or one element (Kotlin's listOfNotNull(value)). */
    public static <T> List<T> asCollection(T value) {
        return value == null ? java.util.Collections.emptyList() : java.util.Collections.singletonList(value);
    }

    /**
     * Writes one object per item in list order; anchor_id is included only when requested, and the
     * aspect ratio is widened to a double before it is stored.
     */
    public static JsonArray buildCollectedFeedJson(List<FeedItem> feed, boolean includeAnchor) {
        JsonArray arr = new JsonArray();
        for (FeedItem item : feed) {
            JsonObject entry = new JsonObject();
            entry.put("cuid", item.cuid);
            entry.put("topic_title", item.topicTitle);
            entry.put("short_title", item.topicShortTitle);
            entry.put("list_title", item.listTitle);
            entry.put("cover_url", item.coverUrl);
            entry.put("cover_aspect_ratio", (double) item.coverAspectRatio);
            if (includeAnchor) entry.put("anchor_id", item.anchorId);
            arr.put(entry);
        }
        return arr;
    }
    /**
     * Returns null unless profile_level_visible is 1, a level is present and the experience is not
     * negative. Then growth_state picks the progress shape; an unknown state also gives null.
     */
    public static UserGrowthProgress parseGrowthState(JsonObject json) {
        Integer level = com.bumptech.glide.c_2.T(json);
        long exp = json.optLong(-1L, "experience_points");
        if (json.optInt(0, "profile_level_visible") != 1 || level == null
                || exp < 0) return null;
        String growthState = json.optString("growth_state", "");
        if (growthState == null) return null;
        return switch (growthState) {
            case "active" -> {
                // The active state needs start <= exp < next. Example: start 100, next 300 and exp
                // 150 give a percent of 50 * 100 / 200 = 25, 150 points still needed, and the
                // ratio text "150/300".
                long start = json.optLong(-1L, "level_start_points"), next = json.optLong(-1L, "next_level_points");
                if (start < 0 || exp < start || next <= exp) yield null;
                int pct = (int) ((exp - start) * 100 / (next - start));
                yield new UserGrowthProgress(level, exp, "\u8ddd\u79bb LV" + (level + 1) + " \u8fd8\u5dee " + (next - exp) + " \u7ecf\u9a8c", pct, exp + "/" + next, "LV" + level + "\uff0c\u8ddd LV" + (level + 1) + " \u8fd8\u5dee " + (next - exp) + " \u7ecf\u9a8c");
            }
            // At the maximum level the percent is fixed at 100, and only the points are shown as
            // the ratio text.
            case "max" -> new UserGrowthProgress(level, exp, "\u5df2\u8fbe\u6700\u9ad8\u7b49\u7ea7", 100, String.valueOf(exp));
            // With no configured threshold the percent is null, so callers must handle a progress
            // with no percent value.
            case "unconfigured" -> new UserGrowthProgress(level, exp, "\u5347\u7ea7\u95e8\u69db\u5f85\u5b9a", null, String.valueOf(exp));
            default -> null;
        };
    }
    /**
     * A single element answers only for its own key; any other key gives null.
     */
    public static CoroutineContextElement getElement(CoroutineContextElement element, CoroutineContextKey key) {
        Intrinsics.checkNotNullParameter(key, "key");
        return !Intrinsics.areEqual(element.getKey(), key) ? null : element;
    }
    public static ReceivedLikeGroup parseContentItem(JsonObject json) {
        Intrinsics.checkNotNullParameter(json, "obj");
        // Every field has a default when missing: empty strings, 0 for numbers, text as the
        // preview type and the escaped default name for the liker; content_is_image is true for
        // any non-zero value.
        return new ReceivedLikeGroup(Navigator.toStringOrDefault(json.opt("content_id"), ""), Navigator.toInt(json.opt("content_type"), 0), Navigator.toInt(json.opt("cuid"), 0), json.optString("topic_title", ""), json.optString("content_preview", ""), json.optString("content_preview_type", "text"), Navigator.toInt(json.opt("content_is_image"), 0) != 0, json.optString("content_image_url", ""), Navigator.toInt(json.opt("content_image_count"), 0), Navigator.toInt(json.opt("like_count"), 0), Navigator.toInt(json.opt("latest_liker_id"), 0), json.optString("latest_liker_name", "\u6709\u4eba"), json.optString("latest_liker_avatar", ""), Navigator.toInt(json.opt("time"), 0), json.optString("time1", ""));
    }
    public static int getThemeColor(@AttrRes int attrId, View view) {
        Context context = view.getContext();
        // A value that refers to a resource is resolved through ContextCompat; otherwise its data
        // field is taken as the color itself.
        TypedValue typedValue = com.bumptech.glide.b_2.J(view.getContext(), attrId, view.getClass().getCanonicalName());
        int resourceId = typedValue.resourceId;
        if (resourceId != 0) {
            return ContextCompat.getColor(context, resourceId);
        }
        return typedValue.data;
    }
    public static int getAttrColor(@NonNull Context context, @AttrRes int attrId, int defaultColor) {
        // A null TypedValue means the attribute could not be resolved, and defaultColor is
        // returned; otherwise a referenced resource is resolved, else the raw data is used.
        TypedValue typedValue = com.bumptech.glide.b_2.H(context, attrId);
        if (typedValue == null) {
            return defaultColor;
        }
        int resourceId = typedValue.resourceId;
        return resourceId != 0 ? ContextCompat.getColor(context, resourceId) : typedValue.data;
    }
}
