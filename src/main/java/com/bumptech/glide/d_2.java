package com.bumptech.glide;

import kotlin.collections.CollectionsKt;
import kotlin.text.Charsets;
import app.text.match.StringUtils;

import androidx.core.graphics.PathParser;

import kotlin.coroutines.Continuation;
import kotlin.NoWhenBranchMatchedException;

import app.text.DataSourceHelper;

import okhttp3.OkHttpClient;


import I2.CoreHelpers;




import agreement.SectionType;

import app.bcp.BcpTalkImageItem;
import app.bcp.BcpTalkMessage;


import app.json.JsonArray;
import app.json.JsonObject;


import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.content.pm.ResolveInfo;
import android.content.pm.Signature;
import android.graphics.Color;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.method.TransformationMethod;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.ResourceManagerInternal;

import com.lordetor.qlb.QlbApplication;
import com.lordetor.qlb.pages.Agreement.AgreeAndPrivacyViewController;
import com.lordetor.qlb.pages.User.CampusIdentity.CampusVerificationSchool;
import com.lordetor.qlb.pages.User.CampusIdentity.CampusVerificationState;
import com.lordetor.qlb.pages.User.CampusIdentity.CampusVerificationStatus;
import com.lordetor.qlb.pages.User.CampusIdentity.SubmitQuota;

import kotlin.Pair;
import kotlin.Unit;

import kotlin.collections.EmptyList;
import kotlin.collections.IntIterator;
import app.collections.ListUtils;
import app.collections.MapUtils;

import app.lanvivik.DispatchLambda;

import app.interest.InterestSelectionState;



import java.io.IOException;
import java.io.Reader;
import java.io.StringWriter;
import java.lang.reflect.Field;
import java.nio.charset.Charset;
import java.security.cert.Certificate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.regex.Pattern;

import javax.net.ssl.SSLPeerUnverifiedException;
import javax.net.ssl.SSLSession;


import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref;
import kotlin.ranges.IntRange;
import kotlin.ranges.IntProgressionIterator;
import kotlin.text.StringsKt;

import app.campus.ApiClient;
import app.campus.AppUtils;
import app.campus.BuglyHelper;
import app.campus.ViewAttachHelper;

public abstract class d_2 {
    /**
     * Cached width x height string from a(); an empty value counts as not cached, so a failed
     * lookup is retried on the next call.
     */
    public static String a;
    /**
     * Cached device query string built by t(); stays null until a build completes without an
     * exception.
     */
    public static String b;
    /**
     * The View field mViewFlags found by reflection in X, or null when the lookup failed.
     */
    public static Field c;
    /**
     * Set after X's first lookup attempt so later calls reuse c instead of reflecting again.
     */
    public static boolean d;
    /**
     * Cleared by A or W on the first NoSuchMethodError; from then on both methods use plain alpha
     * for the rest of the process.
     */
    public static boolean e = true;
    /**
     * u and v log only while both f and g are true; nothing in this class clears them.
     */
    public static boolean f = true;
    public static boolean g = true;

    /**
     * Reports whether a privacy version is stored; because it goes through M, a version copied
     * from the legacy file counts.
     */
    public static boolean B(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        return M(context).contains("privacyversion");
    }

    /**
     * Decides whether candidate lies in the given direction from source, using the View focus
     * codes 17 left, 33 up, 66 right and 130 down. The candidate must start past source's leading
     * edge (or source's trailing edge must not pass the candidate's start) and must end further
     * along than source does.
     */
    public static boolean E(int direction, Rect source, Rect candidate) {
        boolean result = false;
        if (direction != 17) {
            if (direction != 33) {
                if (direction != 66) {
                    if (direction != 130) {
                        throw new IllegalArgumentException("direction must be one of {FOCUS_UP, FOCUS_DOWN, FOCUS_LEFT, FOCUS_RIGHT}.");
                    }
                    int top = source.top;
                    int candidateTop = candidate.top;
                    // Down example: source top 0 bottom 100 and candidate top 50 bottom 150 give
                    // true, since 0 < 50 and 100 < 150; a candidate top 50 bottom 90 fails because
                    // its bottom is not past 100.
                    return (top < candidateTop || source.bottom <= candidateTop) && source.bottom < candidate.bottom ? true : result;
                }
                int left = source.left;
                int candidateLeft = candidate.left;
                return (left < candidateLeft || source.right <= candidateLeft) && source.right < candidate.right ? true : result;
            }
            int bottom = source.bottom;
            int candidateBottom = candidate.bottom;
            return (bottom > candidateBottom || source.top >= candidateBottom) && source.top > candidate.top ? true : result;
        }
        int right = source.right;
        int candidateRight = candidate.right;
        return (right > candidateRight || source.left >= candidateRight) && source.left > candidate.left ? true : result;
    }

    /**
     * Returns the stored privacy version, or an empty string when none is stored, so callers never
     * get null.
     */
    public static String G(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        String string = M(context).getString("privacyversion", "");
        return string != null ? string : "";
    }

    /**
     * Gap along the movement axis between source's leading edge and the candidate's near edge,
     * floored at 0 so overlapping rects measure as touching. Left example: source.left 100 and
     * candidate.right 80 give 20; candidate.right 120 gives 0.
     */
    public static int H(int direction, Rect source, Rect candidate) {
        int from;
        int to;
        if (direction != 17) {
            if (direction != 33) {
                if (direction != 66) {
                    if (direction != 130) {
                        throw new IllegalArgumentException("direction must be one of {FOCUS_UP, FOCUS_DOWN, FOCUS_LEFT, FOCUS_RIGHT}.");
                    }
                    from = candidate.top;
                    to = source.bottom;
                } else {
                    from = candidate.left;
                    to = source.right;
                }
            } else {
                from = source.top;
                to = candidate.bottom;
            }
        } else {
            from = source.left;
            to = candidate.right;
        }
        return Math.max(0, from - to);
    }

    /**
     * Distance between centers across the movement axis: horizontal centers for up and down,
     * vertical centers for left and right. Halves use integer division.
     */
    public static int I(int direction, Rect source, Rect candidate) {
        if (direction != 17) {
            int left;
            int center;
            int candidateLeft;
            if (direction == 33) {
                left = source.left;
                center = source.width() / 2 + left;
                candidateLeft = candidate.left;
                return Math.abs(center - (candidate.width() / 2 + candidateLeft));
            }
            if (direction != 66) {
                if (direction != 130) {
                    throw new IllegalArgumentException("direction must be one of {FOCUS_UP, FOCUS_DOWN, FOCUS_LEFT, FOCUS_RIGHT}.");
                }
                left = source.left;
                center = source.width() / 2 + left;
                candidateLeft = candidate.left;
                return Math.abs(center - (candidate.width() / 2 + candidateLeft));
            }
        }
        // Reached for left (17) and right (66). Example: source top 0 height 100 has center 50,
        // candidate top 30 height 60 has center 60, giving 10.
        int top = source.top;
        int center = source.height() / 2 + top;
        int candidateTop = candidate.top;
        return Math.abs(center - (candidate.height() / 2 + candidateTop));
    }

    /**
     * Builds an InterestSelectionState from JSON. A non-String element in interest_ids throws
     * IllegalStateException; too many ids, duplicates, a malformed id or a missing or blank
     * selection_revision throw IllegalArgumentException with the same message.
     */
    public static InterestSelectionState L(JsonObject json) {
        JsonArray interestIds = json.getArray("interest_ids");
        ArrayList values = interestIds.values;
        // The limit is inclusive: 200 ids are accepted, and 201 are rejected before any element is
        // read.
        if (values.size() > 200) {
            throw new IllegalArgumentException("\u5174\u8da3\u9009\u62e9\u6682\u4e0d\u53ef\u7528\uff0c\u8bf7\u91cd\u8bd5");
        }
        IntRange indices = kotlin.ranges.RangesKt.until(0, values.size());
        ArrayList list = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(indices, 10));
        Iterator iterator = indices.iterator();
        String text;
        while (true) {
            boolean hasNext = ((IntProgressionIterator) iterator).hasNext();
            // text is reset on each pass, so it is null when the loop ends and is reused below for
            // the revision; a non-String revision leaves it null and fails validation.
            text = null;
            if (!hasNext) {
                break;
            }
            Object item = interestIds.get(((IntIterator) iterator).nextInt());
            if (item instanceof String) {
                text = (String) item;
            }
            if (text == null) {
                throw new IllegalStateException("\u5174\u8da3\u9009\u62e9\u6682\u4e0d\u53ef\u7528\uff0c\u8bf7\u91cd\u8bd5");
            }
            list.add(text);
        }
        Object revision = json.opt("selection_revision");
        if (revision instanceof String) {
            text = (String) revision;
        }
        validation: {
            // ids must be unique and well-formed, and a revision must be present
            if (ListUtils.toSet(list).size() == list.size()) {
                // An empty id list skips the pattern check and is accepted as long as a revision
                // is present.
                if (!list.isEmpty()) {
                    for (String id : (ArrayList<String>) list) {
                        // An id needs a lowercase first letter followed by up to 63 lowercase
                        // letters, digits or underscores, 64 characters at most; Sports fails on
                        // the capital, a-b on the hyphen.
                        Pattern pattern = Pattern.compile("^[a-z][a-z0-9_]{0,63}$");
                        Intrinsics.checkNotNullExpressionValue(pattern, "compile(...)");
                        Intrinsics.checkNotNullParameter(id, "input");
                        if (pattern.matcher(id).matches()) {
                            continue;
                        }
                        break validation;
                    }
                }
                if (text != null && !StringUtils.isBlank(text)) {
                    // The catalog is parsed only after every check passes, so a rejected id list
                    // never reaches it.
                    return new InterestSelectionState(app.data.AppUtils.parseInterestCatalog(json.s("catalog")), list, text);
                }
            }
        }
        throw new IllegalArgumentException("\u5174\u8da3\u9009\u62e9\u6682\u4e0d\u53ef\u7528\uff0c\u8bf7\u91cd\u8bd5");
    }

    /**
     * Opens the preferences file used by every privacy method and, until its migrated flag is set,
     * copies the accepted version over from the older file.
     */
    public static SharedPreferences M(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("LaunchPrivacyPrefs", 0);
        if (!sharedPreferences.getBoolean("legacy_privacyversion_migrated", false)) {
            // one-time copy of the accepted privacy version from the old preferences file
            SharedPreferences legacyPreferences = context.getSharedPreferences("AppPrefs", 0);
            // The migrated flag is written even when nothing is copied, so the legacy file is
            // consulted only until this flag is stored.
            SharedPreferences.Editor editor = sharedPreferences.edit()
                    .putBoolean("legacy_privacyversion_migrated", true);
            // A version already in the new file is never overwritten by the legacy one.
            if (!sharedPreferences.contains("privacyversion") && legacyPreferences.contains("privacyversion")) {
                String string = legacyPreferences.getString("privacyversion", "");
                editor.putString("privacyversion", string != null ? string : "");
            }
            // apply updates the in-memory preferences at once and writes to disk in the
            // background, so callers that read right after this see the copied value.
            editor.apply();
        }
        return sharedPreferences;
    }

    /**
     * Reads the reader to its end in 8192-char chunks and returns it as one string; the reader is
     * not closed here, so the caller keeps ownership of it.
     */
    public static final String P(Reader reader) throws IOException {
        StringWriter writer = new StringWriter();
        char[] buffer = new char[8192];
        // read returns -1 at end of stream, which ends the loop.
        for (int read = reader.read(buffer); read >= 0; read = reader.read(buffer)) {
            writer.write(buffer, 0, read);
        }
        String text = writer.toString();
        Intrinsics.checkNotNullExpressionValue(text, "toString(...)");
        return text;
    }

    /**
     * Records acceptance of a privacy version, then starts the SDKs.
     */
    public static void Q(Context context, String version) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(version, "version");
        // The version and the disclosure flag are stored before SDK start-up, so a later w call
        // treats the disclosure as accepted.
        M(context).edit().putString("privacyversion", version).putBoolean("bugly_disclosure_accepted", true).apply();
        // The application context must be a QlbApplication, otherwise the cast throws
        // ClassCastException.
        QlbApplication.initSdks((QlbApplication) context.getApplicationContext());
        BuglyHelper.instance.init(context);
    }

    public static void Y(Function2 block, Continuation receiver, Continuation completion) {
        try {
            // Creates the coroutine for block without interception, intercepts it with the
            // context's dispatcher and resumes it cancellably with Unit.
            kotlinx.coroutines.internal.DispatchedContinuationKt.resumeCancellableWith(CoreHelpers.intercepted(kotlin.coroutines.intrinsics.IntrinsicsKt.createCoroutineUnintercepted(block, receiver, completion)), Unit.INSTANCE);
            return;
        } catch (Throwable error) {
            // On any throwable the completion is resumed with a value built from the error, and
            // the error is still rethrown to the caller.
            completion.resumeWith(c_2.n(error));
            throw error;
        }
    }

    /**
     * Maps a verification state to a fixed status record by ordinal, with all texts held in the
     * code. All four states share one quota built from 3, 0, 3 and true.
     */
    public static CampusVerificationStatus Z(CampusVerificationState state) {
        SubmitQuota submitQuota = new SubmitQuota(3, 0, 3, true);
        int ordinal = state.ordinal();
        CampusVerificationStatus status;
        // Ordinals 0 and 3 pass the same quota hint as the last argument; ordinals 1 and 2 pass
        // null.
        if (ordinal != 0) {
            if (ordinal != 1) {
                if (ordinal != 2) {
                    if (ordinal != 3) {
                        // An ordinal beyond 3 throws NoWhenBranchMatchedException, so a new state
                        // needs its own branch here.
                        throw new NoWhenBranchMatchedException();
                    }
                    status = new CampusVerificationStatus(state, "\u8ba4\u8bc1\u672a\u901a\u8fc7",
                            "\u63d0\u4ea4\u7684\u4fe1\u606f\u6682\u65f6\u65e0\u6cd5\u786e\u8ba4", null,
                            "\u91cd\u65b0\u8ba4\u8bc1", "\u8ba4\u8bc1\u672a\u901a\u8fc7", submitQuota,
                            "\u62cd\u7167\u4e0d\u9650\uff1b\u4eca\u65e5\u8fd8\u53ef\u6b63\u5f0f\u63d0\u4ea4 3 \u6b21\uff0824 \u5c0f\u65f6\u5185\u6700\u591a 3 \u6b21\uff09");
                } else {
                    // Ordinal 2 is the only state that attaches a school, with the fixed id
                    // mock_school.
                    CampusVerificationSchool school = new CampusVerificationSchool("mock_school", "\u4e2d\u5c71\u5927\u5b66");
                    status = new CampusVerificationStatus(state, "\u6821\u56ed\u8eab\u4efd\u5df2\u8ba4\u8bc1", "", school, null,
                            "\u4e2d\u5c71\u5927\u5b66 \u00b7 \u5df2\u8ba4\u8bc1", submitQuota, null);
                }
            } else {
                status = new CampusVerificationStatus(state, "\u6821\u56ed\u8eab\u4efd\u5ba1\u6838\u4e2d",
                        "\u6211\u4eec\u6b63\u5728\u786e\u8ba4\u4f60\u63d0\u4ea4\u7684\u6821\u56ed\u8eab\u4efd\u4fe1\u606f",
                        null, null, "\u5ba1\u6838\u4e2d", submitQuota, null);
            }
        } else {
            status = new CampusVerificationStatus(state, "\u8ba4\u8bc1\u6821\u56ed\u8eab\u4efd",
                    "\u8ba4\u8bc1\u540e\u53ef\u53c2\u4e0e\u672c\u6821\u4e13\u5c5e\u5185\u5bb9\uff0c\u6750\u6599\u4ec5\u7528\u4e8e\u5ba1\u6838\u4e14\u4e0d\u4f1a\u516c\u5f00\u5c55\u793a\u3002",
                    null, null, "\u672a\u8ba4\u8bc1", submitQuota,
                    "\u62cd\u7167\u4e0d\u9650\uff1b\u4eca\u65e5\u8fd8\u53ef\u6b63\u5f0f\u63d0\u4ea4 3 \u6b21\uff0824 \u5c0f\u65f6\u5185\u6700\u591a 3 \u6b21\uff09");
        }
        return status;
    }

    /**
     * Returns the default display size in pixels and caches it in a. A null context returns an
     * empty string without touching the cache.
     */
    public static String a(Context context) {
        if (!TextUtils.isEmpty(a)) {
            return a;
        }
        if (context == null) {
            return "";
        }
        // Set to empty first so that, with no window manager, the cache stays empty and the next
        // call tries again.
        a = "";
        WindowManager windowManager = (WindowManager) context.getSystemService("window");
        if (windowManager != null) {
            a = windowManager.getDefaultDisplay().getWidth() + "x" + windowManager.getDefaultDisplay().getHeight();
        }
        return a;
    }

    /**
     * Runs block on a new thread with the given name and returns at once; no handle is kept, so
     * the caller cannot join it.
     */
    public static void a0(String name, Function0 block) {
        Thread thread = new Thread(block::invoke);
        thread.setName(name);
        thread.start();
    }

    public static String b(String tag) {
        return "SecurityComp10200303: ".concat(tag);
    }

    /**
     * Sends a push token to the server, using the same token for cid, device_token and a
     * channel-specific key. Nothing is sent unless both the stored user id and the session token
     * are non-empty.
     */
    public static void b0(Context context, String token) {
        Intrinsics.checkNotNullParameter(token, "token");
        String userId = AppUtils.getUserId(context);
        String sessionToken = AppUtils.getSessionToken(context);
        if (userId != null && userId.length() != 0 && sessionToken != null && sessionToken.length() != 0) {
            OkHttpClient client = ApiClient.client;
            ApiClient.request("https://app.example/app1/registerandroiddevice",
                    MapUtils.mapOf(new Pair("cid", token), new Pair("device_token", token), new Pair("honor_token", token),
                    new Pair("push_channel", "honor")), "POST", context, null, new DispatchLambda(17), 16);
        }
    }


    /**
     * The same registration as b0, with regId under its own channel key and channel name, and the
     * same check on user id and session token.
     */
    public static void c0(Context context, String regId) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(regId, "regId");
        String userId = AppUtils.getUserId(context);
        String sessionToken = AppUtils.getSessionToken(context);
        if (userId != null && userId.length() != 0 && sessionToken != null && sessionToken.length() != 0) {
            OkHttpClient client = ApiClient.client;
            ApiClient.request("https://app.example/app1/registerandroiddevice",
                    MapUtils.mapOf(new Pair("cid", regId), new Pair("device_token", regId), new Pair("vivo_regid", regId),
                    new Pair("push_channel", "vivo")), "POST", context, null, new DispatchLambda(21), 16);
        }
    }

    public static void d(String tag, String message) {
        Log.e("SecurityComp10200303: ".concat(tag), message);
    }

    /**
     * Decides whether first is a better focus target than second. first can win only if it
     * overlaps source's beam and second does not; it then wins outright when second is not wholly
     * in the given direction, or when the move is left or right.
     */
    public static boolean e(int direction, Rect source, Rect first, Rect second) {
        boolean firstInBeam = f(direction, source, first);
        boolean secondInBeam = f(direction, source, second);
        boolean result = false;
        if (!secondInBeam && firstInBeam) {
            if (direction != 17) {
                if (direction != 33) {
                    if (direction != 66) {
                        if (direction != 130) {
                            throw new IllegalArgumentException("direction must be one of {FOCUS_UP, FOCUS_DOWN, FOCUS_LEFT, FOCUS_RIGHT}.");
                        }
                        // Down: second starts above source's bottom edge, so it is not wholly
                        // below source and first is preferred.
                        if (source.bottom > second.top) {
                            return true;
                        }
                    } else if (source.right > second.left) {
                        return true;
                    }
                } else if (source.top < second.bottom) {
                    return true;
                }
            } else if (source.left < second.right) {
                return true;
            }
            // For up and down, first still has to be closer: its gap from source must be smaller
            // than the distance to second's far edge.
            if (direction != 17 && direction != 66) {
                int distance = H(direction, source, first);
                int edge;
                int otherEdge;
                if (direction != 17) {
                    if (direction != 33) {
                        if (direction != 66) {
                            if (direction != 130) {
                                throw new IllegalArgumentException("direction must be one of {FOCUS_UP, FOCUS_DOWN, FOCUS_LEFT, FOCUS_RIGHT}.");
                            }
                            edge = second.bottom;
                            otherEdge = source.bottom;
                        } else {
                            edge = second.right;
                            otherEdge = source.right;
                        }
                    } else {
                        edge = source.top;
                        otherEdge = second.top;
                    }
                } else {
                    edge = source.left;
                    otherEdge = second.left;
                }
                // Down example: source bottom 100 and first top 150 give a gap of 50; second
                // bottom 140 gives 40, so 50 < 40 fails. The floor of 1 lets a gap of 0 win when
                // second's far edge matches source's.
                return distance < Math.max(1, edge - otherEdge) ? true : result;
            }
            return true;
        }
        return false;
    }

    /**
     * Tests whether candidate overlaps source's beam across the movement axis, edges included:
     * horizontal spans for up and down, vertical spans for left and right. Down example: source
     * left 0 right 100 and candidate left 100 right 200 touch at 100 and count.
     */
    public static boolean f(int direction, Rect source, Rect candidate) {
        boolean result = false;
        if (direction != 17) {
            if (direction == 33) {
                return candidate.right >= source.left && candidate.left <= source.right ? true : result;
            }
            if (direction != 66) {
                if (direction != 130) {
                    throw new IllegalArgumentException("direction must be one of {FOCUS_UP, FOCUS_DOWN, FOCUS_LEFT, FOCUS_RIGHT}.");
                }
                return candidate.right >= source.left && candidate.left <= source.right ? true : result;
            }
        }
        return candidate.bottom >= source.top && candidate.top <= source.bottom ? true : result;
    }

    /**
     * Fills container with up to three square image cells for a message. URLs come from the image
     * items, falling back to the single imageURL; the count shown on the third cell can exceed the
     * number of URLs when imageCount is larger.
     */
    public static void g(Context context, LinearLayout container, BcpTalkMessage message, Function0 onLongPress,
            Function1 onImageClick) {
        Intrinsics.checkNotNullParameter(container, "container");
        // Existing children are removed first, so calling this again on the same container does
        // not stack cells.
        container.removeAllViews();
        List images = message.images == null ? kotlin.collections.EmptyList.INSTANCE : message.images;
        Ref.ObjectRef urls = new Ref.ObjectRef();
        ArrayList imageUrls = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(images, 10));
        for (BcpTalkImageItem item : (List<BcpTalkImageItem>) images) {
            imageUrls.add(item.url);
        }
        ArrayList urlList = ListUtils.toArrayList(imageUrls);
        urls.element = urlList;
        boolean empty = urlList.isEmpty();
        String imagePath = message.imageURL;
        // The single imageURL becomes the list only when there are no item URLs, it is non-empty
        // and its lowercase form lacks underreview.
        if (empty && imagePath != null) {
            String fallback;
            if (imagePath.length() > 0) {
                String lowerCase = imagePath.toLowerCase(Locale.ROOT);
                Intrinsics.checkNotNullExpressionValue(lowerCase, "toLowerCase(...)");
                if (!StringUtils.contains(lowerCase, "underreview", false)) {
                    fallback = imagePath;
                } else {
                    fallback = null;
                }
            } else {
                fallback = null;
            }
            if (fallback != null) {
                urls.element = CollectionsKt.listOf(new String[]{fallback});
            }
        }
        Integer imageCount = message.imageCount;
        // max is the largest of imageCount, the item count and the URL count; imageCount 7 with
        // two items gives 7.
        int max = Math.max(imageCount != null ? imageCount.intValue() : 0, Math.max(images.size(), ((List) urls.element).size()));
        // sizes are scaled against a 750px wide design
        int cellFromWidth = ((int) (500.0F * context.getResources().getDisplayMetrics().widthPixels / 750.0F)
                - (int) (context.getResources().getDisplayMetrics().widthPixels * 8.0F / 750.0F) * 2) / 3;
        int maxCell = (int) (168.0F * context.getResources().getDisplayMetrics().widthPixels / 750.0F);
        // At 750 px wide: (500 - 8 * 2) / 3 = 161, under the 168 cap, so cells are 161 px with 8
        // px gaps. At 1080 px: (720 - 11 * 2) / 3 = 232 against a cap of 241. Both values are
        // floored at 1.
        int cellSize = Math.min(cellFromWidth < 1 ? 1 : cellFromWidth, maxCell < 1 ? 1 : maxCell);
        int spacing = (int) (8.0F * context.getResources().getDisplayMetrics().widthPixels / 750.0F);
        // Between one and three cells are attempted: no URLs with imageCount 0 gives 0, raised to
        // 1; five URLs still give three.
        int shown = Math.max(((List) urls.element).size(), Math.min(max, 3));
        int visibleCount = Math.min(3, shown < 1 ? 1 : shown);
        for (int index = 0; index < visibleCount; index++) {
            // Indexes past the URL list use imagePath as it stands, prefixed with a fixed static
            // host unless it starts with http; with no imagePath the cell is skipped.
            String url = (String) ListUtils.getOrNull(index, (List) urls.element);
            if (url == null) {
                if (imagePath != null) {
                    if (StringsKt.startsWith(imagePath, "http", false)) {
                        url = imagePath;
                    } else {
                        url = "https://static.app.example/".concat(imagePath);
                    }
                } else {
                    url = null;
                }
                if (url == null) {
                    continue;
                }
            }
            FrameLayout layout = new FrameLayout(context);
            ViewGroup.MarginLayoutParams params = new LinearLayout.LayoutParams(cellSize, cellSize);
            // Only cells after the first get a leading margin, so gaps fall between cells and not
            // at the row's start.
            if (index > 0) {
                params.setMarginStart(spacing);
            }
            layout.setLayoutParams(params);
            ImageView imageView = new ImageView(context);
            imageView.setLayoutParams(new FrameLayout.LayoutParams(-1, -1));
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            layout.addView(imageView);
            Glide.with(context).load(url).override(cellSize, cellSize).centerCrop().into(imageView);
            ViewAttachHelper.bindText(imageView, url);
            // The reported index is clamped to the last URL index, or to 0 with no URLs; one URL
            // and cell index 2 report 0.
            int previewIndex = CollectionsKt.getLastIndex((List) urls.element);
            if (previewIndex < 0) {
                previewIndex = 0;
            }
            if (index <= previewIndex) {
                previewIndex = index;
            }
            int clickedIndex = previewIndex;
            layout.setClickable(true);
            // A tap hands the clicked cell's index to onImageClick; a long press runs onLongPress
            // and consumes the event.
            layout.setOnClickListener(v -> onImageClick.invoke(clickedIndex));
            layout.setOnLongClickListener(v -> {
                onLongPress.invoke();
                return true;
            });
            // The image is neither clickable nor focusable, so touches reach the cell's listeners.
            imageView.setClickable(false);
            imageView.setFocusable(false);
            // The count overlay goes only on the third cell and only when there are more than
            // three images in all.
            if (index == 2 && max > 3) {
                // dark overlay on the last cell showing the total image count
                View overlay = new View(context);
                overlay.setLayoutParams(new FrameLayout.LayoutParams(-1, -1));
                // Alpha 115 of 255 gives a translucent black layer; the count text is added after
                // it and so drawn on top.
                overlay.setBackgroundColor(Color.argb(115, 0, 0, 0));
                overlay.setClickable(false);
                overlay.setFocusable(false);
                TextView countView = new TextView(context);
                countView.setLayoutParams(new FrameLayout.LayoutParams(-2, -2, 17));
                countView.setText("\u5171" + max + "\u5f20");
                countView.setTextColor(-1);
                // setTextSize takes sp, so dividing by scaledDensity makes the text 24/750 of the
                // screen width in pixels.
                countView.setTextSize(24.0F * context.getResources().getDisplayMetrics().widthPixels / 750.0F
                        / context.getResources().getDisplayMetrics().scaledDensity);
                countView.setClickable(false);
                countView.setFocusable(false);
                layout.addView(overlay);
                layout.addView(countView);
            }
            container.addView(layout);
        }
    }

    /**
     * Throws IllegalArgumentException unless size and step are both positive; when they are equal
     * the message names only size, otherwise both.
     */
    public static final void k(int size, int step) {
        if (size <= 0 || step <= 0) {
            String message = size != step ? DataSourceHelper.concat(size, step, "Both size ", " and step ", " must be greater than zero.")
                    : androidx.activity.result.d_2.i(size, "size ", " must be greater than zero.");
            throw new IllegalArgumentException(message.toString());
        }
    }

    /**
     * Returns a new array of newLength with the leading values; a longer result is padded with
     * 0.0f, so [1, 2] at length 3 gives [1, 2, 0]. A negative length throws
     * IllegalArgumentException.
     */
    public static float[] l(float[] values, int newLength) {
        if (newLength < 0) {
            throw new IllegalArgumentException();
        }
        int length = values.length;
        if (length < 0) {
            throw new ArrayIndexOutOfBoundsException();
        }
        int copyLength = Math.min(newLength, length);
        float[] copy = new float[newLength];
        System.arraycopy(values, 0, copy, 0, copyLength);
        return copy;
    }

    public static okhttp3.RequestBody m(String text, okhttp3.MediaType mediaType) {
        return okhttp3.RequestBody.create(text, mediaType);
    }

    public static androidx.emoji2.text.FontRequestEmojiCompatConfig n(Context context) {
        return androidx.emoji2.text.DefaultEmojiCompatConfig.create(context);
    }

    public static Intent o(Context context, SectionType initial) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(initial, "initial");
        Intent intent = new Intent(context, AgreeAndPrivacyViewController.class);
        // The section travels as the enum constant's name, so renaming a SectionType constant
        // changes the string sent.
        intent.putExtra("initial_section", initial.name());
        return intent;
    }

    /**
     * p, q and s pass path data straight to PathParser: parse to nodes, build a Path, or deep-copy
     * nodes.
     */
    public static PathParser.PathDataNode[] p(String pathData) {
        return PathParser.createNodesFromPathData(pathData);
    }

    public static Path q(String pathData) {
        return PathParser.createPathFromPathData(pathData);
    }

    // doubles a 16-byte block in GF(2^128)
    public static byte[] r(byte[] block) {
        if (block.length != 16) {
            throw new IllegalArgumentException("value must be a block.");
        }
        byte[] doubled = new byte[16];
        for (int i = 0; i < 16; i++) {
            // Each byte shifts left by one, and every byte but the last takes the top bit of the
            // next byte as its low bit, so the 16 bytes shift as one big-endian 128-bit value.
            byte shifted = doubled[i] = (byte) (block[i] << 1 & 0xfe);
            if (i < 15) {
                doubled[i] = (byte) ((byte) (block[i + 1] >> 7 & 1) | shifted);
            }
        }
        byte last = doubled[15];
        // block[0]'s top bit is shifted out; sign extension under >> 7 gives 0 or all ones, masked
        // to 0 or 0x87 and XORed into the last byte. Example: block[0] 0x80 with all else 0 gives
        // fifteen zero bytes then 0x87.
        doubled[15] = (byte) ((byte) (block[0] >> 7 & 0x87) ^ last);
        return doubled;
    }

    public static PathParser.PathDataNode[] s(PathParser.PathDataNode[] nodes) {
        return PathParser.deepCopyNodes(nodes);
    }

    /**
     * Builds a query string describing the device and caches it in b. Any exception returns null
     * and leaves b unset, so a later call retries.
     */
    public static String t(Context context) {
        try {
            if (b == null) {
                WindowManager windowManager = (WindowManager) context.getSystemService("window");
                DisplayMetrics metrics = new DisplayMetrics();
                windowManager.getDefaultDisplay().getMetrics(metrics);
                // The imei and network fields are sent empty.
                StringBuilder builder = new StringBuilder("imei=&model=").append(Build.MODEL).append("&os=")
                        .append(Build.VERSION.RELEASE).append("&apilevel=").append(Build.VERSION.SDK_INT)
                        .append("&network=&sdcard=");
                // sdcard is 1 only when external storage reports mounted, 0 otherwise.
                StringBuilder withDisplay = builder.append(Environment.getExternalStorageState().equals("mounted") ? 1 : 0)
                        .append("&display=").append(metrics.widthPixels).append('*').append(metrics.heightPixels)
                        .append("&manu=").append(Build.MANUFACTURER).append("&wifi=");
                ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService("connectivity");
                // With no connectivity manager or no active network the wifi field reports MOBILE;
                // otherwise it holds the active network's type name.
                String networkType = "MOBILE";
                if (connectivityManager != null) {
                    NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
                    if (activeNetworkInfo != null) {
                        networkType = activeNetworkInfo.getTypeName();
                    }
                }
                b = withDisplay.append(networkType).toString();
            }
            return b;
        } catch (Exception ex) {
            return null;
        }
    }

    /**
     * Logs under a fixed tag when both flags are set; v does the same with a tag the caller
     * chooses.
     */
    public static void u(String message) {
        if (f && g) {
            DataSourceHelper.log("MCS-->", message, "mcssdk---");
        }
    }

    public static void v(String tag, String message) {
        if (f && g) {
            DataSourceHelper.log("MCS-->", message, tag);
        }
    }

    /**
     * Decides whether the privacy agreement must be shown and returns that decision with the
     * server's version as text. A string, number or other value is converted to text; a missing or
     * null version becomes empty.
     */
    public static Pair w(Context context, JsonObject json) {
        Intrinsics.checkNotNullParameter(context, "context");
        boolean containsKey = json.map.containsKey("version");
        String version = "";
        if (containsKey && !json.isNull("version")) {
            Object value = json.getValue("version");
            if (value instanceof String) {
                version = (String) value;
            } else if (value instanceof Number) {
                version = ((Number) value).toString();
            } else {
                String text = value.toString();
                if (text != null) {
                    version = text;
                }
            }
        }
        // The checked literal is not blank, so this branch depends only on
        // bugly_disclosure_accepted; until Q has stored it, the agreement is shown whatever the
        // version.
        boolean appIdBlank = StringUtils.isBlank("YOUR_BUGLY_APP_ID");
        boolean result = false;
        if (!appIdBlank && !M(context).getBoolean("bugly_disclosure_accepted", false)) {
            Boolean show = Boolean.TRUE;
            return new Pair(show, version);
        }
        boolean force = json.optInt(0, "force") == 1 ? true : result;
        // After acceptance, a stored version equal to the server's shows the agreement only when
        // force is 1; a missing or different stored version shows it. Stored 3 and server number 3
        // become equal strings, so force decides.
        Boolean show = B(context) && G(context).equals(version) ? force : true;
        return new Pair(show, version);
    }

    public static okhttp3.Handshake x(SSLSession session) throws IOException {
        return okhttp3.Handshake.get(session);
    }

    public static Drawable y(Context context, int resId) {
        return ResourceManagerInternal.get().getDrawable(context, resId);
    }

    /**
     * Reads transition alpha, or plain alpha once the method has been found missing; the fallback
     * is remembered in the static e shared with W.
     */
    public float A(View view) {
        if (e) {
            try {
                return view.getTransitionAlpha();
            } catch (NoSuchMethodError ex) {
                e = false;
            }
        }
        return view.getAlpha();
    }

    /**
     * Does nothing; the argument is ignored.
     */
    public void S(boolean value) {}

    /**
     * Writes transition alpha when available; if the call fails, control falls through to setAlpha
     * so the value is still applied.
     */
    public void W(View view, float alpha) {
        if (e) {
            try {
                view.setTransitionAlpha(alpha);
                return;
            } catch (NoSuchMethodError ex) {
                e = false;
            }
        }
        view.setAlpha(alpha);
    }

    /**
     * Writes visibility straight into the view's internal flags by reflection instead of calling
     * setVisibility; if the field could not be found, nothing happens.
     */
    public void X(int visibility, View view) {
        if (!d) {
            try {
                (d_2.c = View.class.getDeclaredField("mViewFlags")).setAccessible(true);
            } catch (NoSuchFieldException ex) {}
            d = true;
        }
        Field field = d_2.c;
        if (field != null) {
            try {
                // Example: flags 0x4 (INVISIBLE) with visibility 8 (GONE) give (0x4 & ~0xc) | 8 =
                // 8, so the old bits are cleared before the new ones are set.
                int viewFlags = field.getInt(view);
                // 0xc masks the visibility bits of mViewFlags
                d_2.c.setInt(view, visibility | viewFlags & ~0xc);
            } catch (IllegalAccessException ex) {}
        }
    }

    // Only the font-retrieval hooks are kept: the other abstract hooks merged in here (an emoji
    // text view helper's and a future's atomic helper's) belong to library classes that the
    // libraries build themselves, and no class here extends or calls them.
    public abstract void J(int value);

    public abstract void K(Typeface typeface, boolean flag);
}
