/*
 * Static helpers for host parsing, HTTP header checks, image probing, motion easing, URLs, spans
 * and push setup, plus an abstract base whose subclasses supply drag callbacks and request-body
 * methods. toCanonicalHost hands IPv6 literals to parseIpv6Address and rewrites the 16 bytes it
 * returns in compressed form, while other hosts go through IDN conversion and a character check.
 * The URL helpers trim and unescape "\/" before testing or prefixing an address, and fitImageSize
 * uses isUnderReviewUrl and the screen width to size a picture. getMotionEasing reads a theme
 * attribute and relies on isWrappedIn and parseControlPoint to build a curve. Shared state lives
 * in the static volatile feed fields and in aegisPrefs, which getAegisPrefs fills once under the
 * class lock.
 */
package app.support;

import kotlin.collections.ArraysKt;
import kotlin.jvm.functions.Function0;

import app.text.match.StringUtils;


import com.bumptech.glide.load.resource.bitmap.RecyclableBufferedInputStream;

import okhttp3.OkHttpClient;
import okhttp3.MediaType;

import okhttp3.internal.Util;

import app.bcp.TimestampHolder;
import app.bcp.ClickActionHandler;
import app.bcp.GestureTouchListener2;
import app.bcp.TapGestureListener;

import okio.Buffer;
import okio.BufferedSink;

import android.animation.TimeInterpolator;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Build;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.RelativeSizeSpan;
import android.text.style.StyleSpan;
import android.util.TypedValue;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.view.animation.Interpolator;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageButton;
import androidx.core.content.ContextCompat;

import com.bumptech.glide.load.ImageHeaderParser;
import com.lordetor.qlb.pages.Agreement.AgreeAndPrivacyViewController;
import com.vivo.push.PushClient;

import app.lanvivik.LanvivikCallback2;
import app.lanvivik.DispatchLambda;

import kotlin.coroutines.Continuation;




import app.lifecycle.ActionDispatcher;



import app.campus.ApiClient;
import app.campus.AppUtils;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.IDN;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Locale;
import java.util.concurrent.ConcurrentHashMap;

import kotlinx.coroutines.internal.ScopeCoroutine;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import app.util.Intrinsics;

import com.bumptech.glide.load.engine.bitmap_recycle.ArrayPool;

import kotlin.reflect.KClass;

import oppopush.PushCallbackHandler;

import app.json.JsonObject;

import kotlin.Pair;
import kotlin.text.StringsKt;

import app.collections.MapUtils;




import androidx.core.view.animation.PathInterpolatorCompat;


/**
 * Instances come only from subclasses, which must implement the abstract callbacks at the end; the
 * two font loaders are instance methods, so they also need such an object even though they touch
 * no instance state.
 */
public abstract class CommonUtils
{
    /**
     * Filled lazily by getAegisPrefs; code that reads this field directly before the first call to
     * that method sees null.
     */
    public static SharedPreferences aegisPrefs = null;

    /** The feed's request_id, sent with each analytics event; cleared when the socket resets. */
    public static volatile String requestId;

    /** Looks up a topic's feed position (negative when absent) for dislike reports; cleared when the socket resets. */
    public static volatile app.lanvivik.LanvivikCallback2 fontCache;

    /** The feed's exposure round, sent with each analytics event; cleared when the socket resets. */
    public static volatile Number exposureRound;

    /** Maps a topic id to its 0-based position in the topic list (-1 when absent); set by the topic screen. */
    public static volatile LanvivikCallback2 topicPositionLookup;

    /** The feed's meta values below (ranking_version, experiment_group, feed_version, feed_algo) are sent the same way. */
    public static volatile String rankingVersion;

    public static volatile String experimentGroup;

    public static volatile String feedVersion;

    public static volatile Integer cachedValue;

    public static volatile String feedAlgo;

    public static LanvivikCallback2 callback;

    public CommonUtils() {
        new ConcurrentHashMap<>();
    }

    public CommonUtils(int kind) {
    }

    /**
     * Returns null, not the original typeface, whenever no adjustment applies: before API 31, when
     * fontWeightAdjustment is Integer.MAX_VALUE (undefined) or 0, or when typeface is null, so
     * callers must keep their own typeface in that case. Otherwise the new weight is the old one
     * plus the adjustment, passed to clampInt with the bounds 1 and 1000: weight 400 with
     * adjustment 300 asks for 700, and 900 with 300 asks for 1200 before clamping.
     */
    public static Typeface adjustTypefaceWeight(Configuration configuration, Typeface typeface) {
        if (Build.VERSION.SDK_INT >= 31 && configuration.fontWeightAdjustment != Integer.MAX_VALUE && configuration.fontWeightAdjustment != 0 && typeface != null) {
            return Typeface.create(typeface, app.data.AppUtils.clampInt(typeface.getWeight() + configuration.fontWeightAdjustment, 1, 1000), typeface.isItalic());
        }
        return null;
    }

    /**
     * The arguments alternate name, value, name, value; OkHttp's Headers.of rejects an odd count
     * or a null element with an exception.
     */
    public static okhttp3.Headers buildHeaders(String... headers) {
        return okhttp3.Headers.of(headers);
    }

    
    /**
     * The comparison is case-sensitive, so only the exact strings "GET" and "HEAD" give false;
     * "get", DELETE, OPTIONS and every other method give true, and a null method throws.
     */
    public static final boolean hasRequestBody(String requestMethod) {
        return !(requestMethod.equals("GET") || requestMethod.equals("HEAD"));
    }

    /**
     * Maps a primitive Class to its boxed class, for example int to Integer and void to Void; all
     * nine primitive classes have a case, and any non-primitive class is returned as it is.
     */
    public static final Class wrapperClassOf(KClass kotlinClass) {
        Class<?> klass = kotlin.jvm.JvmClassMappingKt.getJavaClass(kotlinClass);
        if (!klass.isPrimitive()) return klass;
        String thisTypeName = klass.getName();
        switch (thisTypeName) {
            case "int":
                klass = Integer.class;
                break;
            case "char":
                klass = Character.class;
                break;
            case "byte":
                klass = Byte.class;
                break;
            case "void":
                klass = Void.class;
                break;
            case "short":
                klass = Short.class;
                break;
            case "boolean":
                klass = Boolean.class;
                break;
            case "double":
                klass = Double.class;
                break;
            case "long":
                klass = Long.class;
                break;
            case "float":
                klass = Float.class;
                break;
        }
        return klass;
    }

    /**
     * Reads the user id through reflection on UserHandle.getIdentifier, which is not part of the
     * public SDK; any failure, from a missing method to a refused access, is swallowed and the
     * method returns 0.
     */
    public static int getCallingUserId() {
        int uid = 0;
        try {
            android.os.UserHandle me = android.os.Binder.getCallingUserHandle();
            java.lang.reflect.Method m = me.getClass().getDeclaredMethod("getIdentifier");
            m.setAccessible(true);
            uid = (int) m.invoke(me);
            // uid 即为多用户中的用户 id
        } catch (Exception e) {
            e.toString();
        }
        return uid;
    }
    
    /**
     * Parses input from pos up to limit into 16 bytes and returns null on any malformed text. b
     * counts the bytes written, each hex group fills two bytes big-endian, and compress is the
     * byte index where the groups after "::" begin. Example "1::2": group 1 fills bytes 0-1 (b=2),
     * "::" moves b to 4 and sets compress=4, group 2 fills bytes 4-5 (b=6); the tail step then
     * moves those two bytes to 14-15 and zeroes 4-13.
     */
    public static final InetAddress parseIpv6Address(int pos, int limit, String input) {
        byte[] address = new byte[16];
        int b = 0;
        int compress = -1;
        int groupOffset = -1;

        while (pos < limit) {
            if (b == address.length) {
                // Too many groups. (Only 8 are allowed.)
                return null;
            }

            // Read a delimiter.
            if (pos + 2 <= limit && StringsKt.startsWith(input, "::", pos, false)) {
                // If there is already a compressed group return an error.
                if (compress != -1) {
                    return null;
                }
                // The "::" reserves one zero group before compress is set, so it always stands for
                // at least one group; "1:2:3:4:5:6:7::8" therefore reaches b=16 before the last
                // group and is rejected.
                pos += 2;
                b += 2;
                compress = b;
                // A trailing "::", as in "1::", ends the text here; without the break the next
                // pass would read a group with no digits and return null.
                if (pos == limit) break;
            } else if (b != 0) {
                // Group separator ':' required.
                if (!StringsKt.startsWith(input, ":", pos, false)) {
                    // Anything but an IPv4 suffix is an error.
                    if (!StringsKt.startsWith(input, ".", pos, false)) {
                        return null;
                    }

                    // Parse the IPv4 suffix into the last two groups.
                    int ipv4Pos = b - 2;
                    while (groupOffset < limit) {
                        if (ipv4Pos == address.length) {
                            // Too many IPv4 groups. (Only 4 are allowed.)
                            return null;
                        }
                        // IPv4 groups must be separated by a period.
                        if (ipv4Pos != b - 2) {
                            if (input.charAt(groupOffset) != '.') {
                                // IPv4 group delimiters must be a period.
                                return null;
                            }
                            ++groupOffset;
                        }

                        int groupValue = 0;
                        // Read the decimal digits of the group.
                        int digits = groupOffset;
                        for (; digits < limit; ++digits) {
                            char c = input.charAt(digits);
                            if (Intrinsics.compare(c, '0') < 0 || Intrinsics.compare(c, '9') > 0) break;
                            if (groupValue == 0 && groupOffset != digits) {
                                // IPv4 address groups can't have leading zeros.
                                return null;
                            }
                            groupValue = (groupValue * 10) + c - '0'; // Decimal.
                            // IPv4 group must be 255 or less.
                            if (groupValue > 255) return null;
                        }
                        int digitsThisGroup = digits - groupOffset;
                        if (digitsThisGroup == 0) {
                            // No digits.
                            return null;
                        }
                        address[ipv4Pos] = (byte) groupValue;
                        ++ipv4Pos;
                        groupOffset = digits;
                    }
                    // Four octets starting at b - 2 end at b + 2; with b = 6 in the example above,
                    // ipv4Pos must reach 8.
                    if (ipv4Pos != b + 2) {
                        // Wrong number of IPv4 groups.
                        return null;
                    }
                    // We've successfully parsed an IPv4 address.
                    b += 2;
                    // The inner loop only stops by reaching limit or by returning null, so nothing
                    // can follow the IPv4 suffix and the outer loop may end here.
                    break;
                }
                // Steps over the single ':' between groups; when b is 0 and no "::" was seen, the
                // first group is read with no separator.
                ++pos;
            }
            // Marks where this group's hex digits start; the IPv4 branch above reuses this offset
            // if a '.' follows.
            groupOffset = pos;

            int groupValue = 0;
            // Read the hexadecimal digits of the group.
            for (; pos < limit; ++pos) {
                // OkHttp's parseHexDigit returns -1 for any character that is not 0-9, a-f or A-F,
                // which ends the group.
                int hexDigit = Util.parseHexDigit(input.charAt(pos));
                if (hexDigit == -1) break;
                groupValue = (groupValue << 4) + hexDigit;
            }
            int digitsThisGroup = pos - groupOffset;
            // More than four hex digits would not fit a 16-bit group, for example "12345".
            if (digitsThisGroup == 0 || digitsThisGroup > 4) {
                // Group has 0 digits or too many digits.
                return null;
            }
            // We've successfully read a group.
            address[b++] = (byte) ((groupValue >>> 8) & 0xff);
            // High byte first: the group "abcd" becomes 0xab then 0xcd.
            address[b++] = (byte) (groupValue & 0xff);
        }

        if (b != address.length) {
            // Address was compressed. Move the trailing groups to the right place and fill the gap with zeros.
            if (compress == -1) {
                // Address didn't have compression or an IPv4 suffix, and it was too short.
                return null;
            }
            // With "1::2" (compress=4, b=6) the two bytes at 4-5 move to 14-15 and the ten bytes
            // 4-13 are zeroed; the source bytes are overwritten by the fill only after the copy,
            // so the order of these two calls matters.
            System.arraycopy(address, compress, address, address.length - (b - compress), b - compress);
            Arrays.fill(address, compress, compress + (address.length - b), (byte) 0);
        }

        try {
            return InetAddress.getByAddress(address);
        } catch (UnknownHostException e) {
            // sneakyThrow never returns; writing throw in front of the call tells the compiler
            // this branch ends.
            throw sneakyThrow(e);
        }
    }

    public static final String toCanonicalHost(String host) {
        int i = 0;
        String result = null;
        int longestRunOffset = -1;
        // Any colon sends the host down the IPv6 path, so a "host:port" string is never treated as
        // a name here.
        if (StringUtils.contains(host, ":", false)) {
            // IPv6 literal, optionally wrapped in brackets.
            InetAddress inetAddress;
            // Both brackets are needed to strip them; with only one, the whole string is parsed
            // and the bracket, not being a hex digit, makes it fail.
            if (StringsKt.startsWith(host, "[", false) && StringsKt.endsWith(host, "]", false)) {
                inetAddress = parseIpv6Address(1, host.length() - 1, host);
            } else {
                inetAddress = parseIpv6Address(0, host.length(), host);
            }
            if (inetAddress == null) {
                return null;
            }
            byte[] address = inetAddress.getAddress();
            // A run must cover at least 4 bytes (two zero groups) to be compressed, and the strict
            // > keeps the first of two equal runs. For groups 1:0:0:2:0:0:0:3 the runs are at byte
            // 2 (length 4) and byte 8 (length 6), so the second one wins and the output is
            // "1:0:0:2::3".
            if (address.length == 16) {
                // Find the longest run of zero groups to compress as "::".
                int longestRunLength = 0;
                int runEnd;
                // Each scan starts two bytes past where the last run ended, skipping the non-zero
                // group that stopped it; the runEnd < 16 check comes first so runEnd + 1 never
                // reads past the array.
                for (int runStart = 0; runStart < address.length; runStart = runEnd + 2) {
                    for (runEnd = runStart; runEnd < 16 && address[runEnd] == 0 && address[runEnd + 1] == 0; runEnd += 2) {
                    }
                    int runLength = runEnd - runStart;
                    if (runLength > longestRunLength && runLength >= 4) {
                        longestRunOffset = runStart;
                        longestRunLength = runLength;
                    }
                }
                Buffer buffer = new Buffer();
                while (i < address.length) {
                    if (i == longestRunOffset) {
                        // 58 is ':' in ASCII. Only one colon is written at the run's start because
                        // the next group writes its own leading colon, giving "::"; a run that
                        // reaches the end gets its second colon explicitly, so 1:0:0:0:0:0:0:0
                        // becomes "1::" and a run at the start gives "::1".
                        buffer.writeByte(58);
                        i += longestRunLength;
                        if (i == 16) {
                            buffer.writeByte(58);
                        }
                        continue;
                    }
                    if (i > 0) {
                        buffer.writeByte(58);
                    }
                    byte high = address[i];
                    byte[] emptyBytes = Util.EMPTY_BYTE_ARRAY;
                    // Joins the two bytes into a 16-bit group; Okio writes it in lowercase hex
                    // with no leading zeros, so 0x00ab appears as "ab" and 0 as "0".
                    buffer.writeHexadecimalUnsignedLong((high & 0xff) << 8 | address[i + 1] & 0xff);
                    i += 2;
                }
                return buffer.readUtf8();
            }
            // A 4-byte result only comes from an IPv4-mapped literal, which getHostAddress prints
            // in dotted decimal.
            if (address.length != 4) {
                throw new AssertionError("Invalid IPv6 address: '" + host + "'");
            }
            return inetAddress.getHostAddress();
        }
        try {
            // IDN.toASCII throws IllegalArgumentException for names it can't convert, which the
            // catch below turns into null; lowercasing with Locale.US avoids locale-specific case
            // rules such as the Turkish dotless i.
            String ascii = IDN.toASCII(host);
            Locale locale = Locale.US;
            String lowerCase = ascii.toLowerCase(locale);
            // An empty host, whether given or produced by conversion, is rejected.
            if (lowerCase.length() == 0) {
                return null;
            }
            int length = lowerCase.length();
            for (int index = 0; index < length; index++) {
                char c = lowerCase.charAt(index);
                // Reject control characters, non-ASCII and characters not allowed in a host.
                if (Intrinsics.compare(c, 31) <= 0 || Intrinsics.compare(c, 127) >= 0 || StringUtils.indexOf(" #%/:?@[\\]", c, 0, false, 6) != -1) {
                    return result;
                }
            }
            result = lowerCase;
        } catch (IllegalArgumentException e) {
        }
        return result;
    }
    
    /**
     * The subtractions happen in float and are widened to double for the square root; (0,0) to
     * (3,4) gives 5.
     */
    public static float floatDistance(float x1, float y1, float x2, float y2) {
        double dx = (x1 - x2); double dy = (y1 - y2); return (float) Math.sqrt(dx * dx + dy * dy); }
    
    /**
     * Same distance for int coordinates; (1,1) to (4,5) gives 5.
     */
    public static float intDistance(int x1, int y1, int x2, int y2) {
        double dx = x1 - x2; double dy = (y1 - y2); return (float) Math.sqrt(dx * dx + dy * dy); }
    
    /**
     * Float.parseFloat ignores surrounding spaces, so " 0.2" from "0.4, 0, 0.2, 1" parses;
     * non-numeric text throws NumberFormatException, and 0 and 1 themselves are accepted.
     */
    public static float parseControlPoint(String[] points, int index) {
        float v = Float.parseFloat(points[index]);
        if (v < 0 || v > 1) {
            throw new IllegalArgumentException(
                    "Motion easing control point value must be between 0 and 1; instead got: " + v);
        }
        return v;
    }
    
    /**
     * Asks each parser in list order and returns the first orientation other than -1, or -1 when
     * the stream is null or no parser knows it.
     */
    public static int getImageOrientation(
            InputStream is,
            ArrayList<ImageHeaderParser> parsers,
            final ArrayPool byteArrayPool)
            throws IOException {
        if (is == null) {
            return -1;
        }

        // A stream that can't mark is wrapped in a buffered one so that mark and reset work; the
        // mark keeps 5242880 bytes (5 * 1024 * 1024), so a parser may read up to that much and the
        // stream can still be rewound.
        if (!is.markSupported()) {
            is = new RecyclableBufferedInputStream(is, byteArrayPool);
        }

        // Cannot pass original uri stream as it advances the stream.
        is.mark(5242880);

        int orientation = -1;
        int size = parsers.size();

        for (int i = 0; i < size; i++) {
            ImageHeaderParser parser = parsers.get(i);
            int parsed;
            try {
                parsed = parser.getOrientation(is, byteArrayPool);
            } finally {
                // Runs even if the parser throws, so the stream is back at the mark before the
                // next parser reads or the exception leaves.
                is.reset();
            }

            if (parsed != -1) {
                orientation = parsed;
                break;
            }
        }

        return orientation;
    }

    /**
     * Same probing pattern as getImageOrientation: every parser reads from the mark, and the first
     * type other than UNKNOWN wins, so list order decides which parser takes priority.
     */
    public static ImageHeaderParser.ImageType getImageType(
            InputStream is,
            ArrayList<ImageHeaderParser> parsers,
            ArrayPool byteArrayPool)
            throws IOException {
        if (is == null) {
            return ImageHeaderParser.ImageType.UNKNOWN;
        }

        if (!is.markSupported()) {
            is = new RecyclableBufferedInputStream(is, byteArrayPool);
        }

        // Same 5 * 1024 * 1024 byte read limit as in getImageOrientation.
        is.mark(5242880);
        int size = parsers.size();
        for (int i = 0; i < size; i++) {
            ImageHeaderParser parser = parsers.get(i);
            ImageHeaderParser.ImageType type;
            try {
                type = parser.getType(is);
            } finally {
                is.reset();
            }
            if (type != ImageHeaderParser.ImageType.UNKNOWN) {
                return type;
            }
        }
        return ImageHeaderParser.ImageType.UNKNOWN;
    }
    
    /**
     * Does nothing unless isVivoDevice is true. Calls getInstance(context), then initialize(),
     * then turnOnPush with a listener, all by reflection, so the app still runs when the push
     * library is absent; a missing class only logs a warning, any other failure logs an error, and
     * a null instance returns quietly.
     */
    public static void initVivoPush(Context context) {
        if (!isVivoDevice()) return;
        try {
            Class<?> pushClientClass = Class.forName("com.vivo.push.PushClient");
            java.lang.reflect.Method getInstanceMethod = pushClientClass.getMethod("getInstance", Context.class);
            Object pushClient = getInstanceMethod.invoke(null, context);
            if (pushClient == null) return;
            java.lang.reflect.Method initMethod = pushClientClass.getMethod("initialize");
            initMethod.invoke(pushClient);
            Class<?> listenerInterface = Class.forName("com.vivo.push.IPushActionListener");
            // The listener interface is only known at run time, so a dynamic proxy implements it
            // and sends every call to a PushCallbackHandler.
            Object listener = java.lang.reflect.Proxy.newProxyInstance(
                    listenerInterface.getClassLoader(),
                    new Class<?>[]{listenerInterface},
                    new PushCallbackHandler(context, 2));
            java.lang.reflect.Method turnOnMethod = pushClientClass.getMethod("turnOnPush", listenerInterface);
            turnOnMethod.invoke(pushClient, listener);
        } catch (ClassNotFoundException e) {
            android.util.Log.w("VivoPushHelper", "Vivo Push SDK 未找到，请将 vivopushsdk-xxx.aar 放入 app/libs/", e);
        } catch (Exception e) {
            android.util.Log.e("VivoPushHelper", "Vivo Push init failed", e);
        }
    }
    
    /**
     * Returns the continuation wrapped for its dispatcher, computed once and cached on the
     * continuation. A continuation that is not a ContinuationImpl comes back unchanged.
     */
    public static Continuation intercepted(Continuation continuation) {
        // The library's own intercepted(), of which this was a copy.
        return kotlin.coroutines.intrinsics.IntrinsicsKt.intercepted(continuation);
    }
    
    /**
     * Only the start and end are checked: "cubic-bezier(0,0,1,1)" matches the prefix
     * "cubic-bezier", and so does "cubic-bezier(a)(b)"; a null value or prefix throws.
     */
    public static boolean isWrappedIn(String value, String prefix) {
        return value.startsWith(prefix.concat("(")) && value.endsWith(")");
    }

    /**
     * The comparison ignores case, so a manufacturer of "VIVO" or "iQOO" also matches.
     */
    public static boolean isVivoDevice() {
        String manufacturer = android.os.Build.MANUFACTURER;
        return StringsKt.equals(manufacturer, "vivo", true) || StringsKt.equals(manufacturer, "iqoo", true);
    }
    
    /**
     * Sizes are given in dp and multiplied by the screen density: at density 3 the button is 132 x
     * 132 px with 33 px padding. It starts GONE, so the caller must show it, and the tag lets
     * other code find it with findViewWithTag.
     */
    public static AppCompatImageButton createSettingsQrButton(Context context) {
        AppCompatImageButton btn = new AppCompatImageButton(context);
        float d = btn.getResources().getDisplayMetrics().density;
        btn.setImageResource(2131165435);
        btn.setColorFilter(Color.rgb(99, 112, 128));
        btn.setBackground(null);
        int pad = (int)(11 * d);
        btn.setPadding(pad, pad, pad, pad);
        btn.setContentDescription("\u51fa\u793a\u6211\u7684\u4e8c\u7ef4\u7801");
        btn.setTag("campus.settings.onsite-code");
        btn.setVisibility(View.GONE);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams((int)(44 * d), (int)(44 * d));
        lp.gravity = Gravity.END;
        btn.setLayoutParams(lp);
        return btn;
    }
    
    public static final void setupClickHandlers(
            View view,
            View clickView,
            TimestampHolder holder,
            Function0 primaryAction,
            Function1 firstCallback,
            Function1 secondCallback,
            Function1 thirdCallback,
            Function0 gestureAction) {
        // The callbacks reach ClickActionHandler in the order third, first, second, not the order
        // they are declared here; the same handler and holder are shared with the gesture listener
        // below, so taps on view and clicks on clickView use one handler.
        ClickActionHandler clickHandler = new ClickActionHandler(holder, primaryAction, thirdCallback, firstCallback, secondCallback, 0);
        clickView.setOnClickListener(clickHandler);
        GestureDetector detector = new GestureDetector(view.getContext(), new TapGestureListener(clickHandler, view, holder, gestureAction));
        // Touches on view go to the GestureDetector, whose TapGestureListener receives both the
        // click handler and gestureAction.
        view.setOnTouchListener(new GestureTouchListener2(detector, 0));
    }

    /**
     * The message comes before the condition; the exception is thrown only when value is false.
     */
    public static void checkArgument(String errorMessage, boolean value) {
        if (!value) {
            throw new IllegalArgumentException(errorMessage);
        }
    }

    /**
     * Zero is allowed; only negative values throw, and with no message.
     */
    public static void checkNonNegative(int value) {
        if (value < 0) {
            throw new IllegalArgumentException();
        }
    }

    /**
     * Rejects an empty name and any character at or below space (so tabs and spaces too) or at DEL
     * and above. OkHttp's format prints the offending code in hex, so "X Foo" fails with
     * "Unexpected char 0x20 at 1 in header name: X Foo".
     */
    public static void checkHeaderName(String name) {
        if (name.length() <= 0) {
            throw new IllegalArgumentException("name is empty");
        }
        for (int i = 0, length = name.length(); i < length; i++) {
            char c = name.charAt(i);
            if (c <= ' ' || c >= '\u007f') {
                throw new IllegalArgumentException(Util.format(
                        "Unexpected char %#04x at %d in header name: %s", (int) c, i, name));
            }
        }
    }
    
    public static void requireNonNull(Object obj, String message) {
        if (obj == null) {
            throw new NullPointerException(message);
        }
    }
    
    
    /**
     * The span covers only the newly appended text; SPAN_EXCLUSIVE_EXCLUSIVE keeps text appended
     * later from becoming bold. Appending "Bob" to "Hi " bolds the range 3 to 6.
     */
    public static void appendBold(SpannableStringBuilder sb, String text) {
        int start = sb.length();
        sb.append(text);
        sb.setSpan(new StyleSpan(Typeface.BOLD), start, sb.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
    }

    /**
     * An empty range (fromIndex == toIndex) and toIndex == size are allowed, since toIndex is
     * exclusive. The bounds are checked before the order, so (5, 3, 2) throws
     * IndexOutOfBoundsException rather than IllegalArgumentException.
     */
    public static void checkFromToIndex(int fromIndex, int toIndex, int size) {
        if (fromIndex < 0 || toIndex > size) {
            throw new IndexOutOfBoundsException(
                    "fromIndex: " + fromIndex + ", toIndex: " + toIndex + ", size: " + size);
        }
        if (fromIndex > toIndex) {
            throw new IllegalArgumentException("fromIndex: " + fromIndex + " > toIndex: " + toIndex);
        }
    }
    
    /**
     * Copies the stream into a temporary file and loads the font from that path. Returns null when
     * no temp file is available, when the copy fails or when loading throws a RuntimeException;
     * the finally block deletes the file on every path, after createFromFile has returned.
     */
    public Typeface createFontFromStream(Context context, InputStream inputStream) {
        File tempFontPath = app.data.AppUtils.getTempFile(context);
        if (tempFontPath == null) {
            return null;
        }

        try {
            if (app.data.AppUtils.copyToFile(tempFontPath, inputStream)) {
                return Typeface.createFromFile(tempFontPath.getPath());
            } else {
                return null;
            }
        } catch (RuntimeException e) {
            return null;
        } finally {
            tempFontPath.delete();
        }
    }

    /**
     * Tab is allowed; any other control character or one at DEL and above throws. The value itself
     * is put into the message only when OkHttp's isSensitiveHeader says the name is not sensitive,
     * so values of headers such as Authorization or Cookie stay out of the error text. An empty
     * value passes.
     */
    public static void checkHeaderValue(String value, String name) {
        for (int i = 0, length = value.length(); i < length; i++) {
            char c = value.charAt(i);
            if (c != '\t' && (c < ' ' || c >= '\u007f')) {
                String detail = Util.format(
                        "Unexpected char %#04x at %d in %s value", (int) c, i, name);
                if (!Util.isSensitiveHeader(name)) {
                    detail = value + ": " + detail;
                }
                throw new IllegalArgumentException(detail);
            }
        }
    }
    
    /**
     * Same temp-file steps as createFontFromStream, but the font bytes are copied from the
     * resource with the given id.
     */
    public Typeface createFontFromResources(Context context, Resources resources, int id, String path, int type) {
        File tempFontPath = app.data.AppUtils.getTempFile(context);
        if (tempFontPath == null) {
            return null;
        }

        try {
            if (app.data.AppUtils.copyToFile(tempFontPath, resources, id)) {
                return Typeface.createFromFile(tempFontPath.getPath());
            } else {
                return null;
            }
        } catch (RuntimeException e) {
            return null;
        } finally {
            tempFontPath.delete();
        }
    }

    /**
     * Only a TypedValue of type TYPE_INT_DEC replaces fallback; a null result or any other type,
     * including hex integers, booleans and references, returns fallback as given.
     */
    public static int getThemeInt(Context context, int attr, int fallback) {
        TypedValue tv = com.bumptech.glide.b_2.H(context, attr);
        if (tv != null && tv.type == TypedValue.TYPE_INT_DEC) {
            fallback = tv.data;
        }
        return fallback;
    }
    
    /**
     * Replaces each escaped "\/" pair with "/", so "a\/b" becomes "a/b"; a lone backslash is left
     * as it is.
     */
    public static final String replaceBackslashes(String value) {
        return StringsKt.replace(value, "\\/", "/", false);
    }

    /**
     * Trims, unescapes "\/", then strips the fixed base address when the string starts with it, so
     * an absolute address on that host becomes a relative path such as "img/a.png"; the prefix
     * test is case-sensitive and other strings come back trimmed and unescaped.
     */
    public static final String normalizeUrl(String str) {
        String trimmed = StringUtils.trim(str).toString();
        String normalized = replaceBackslashes(trimmed);
        String OLD_BASE = "https://abc.campus-app.example/";
        if (StringsKt.startsWith(normalized, OLD_BASE, false)) {
            return StringUtils.removePrefix(normalized, OLD_BASE);
        }
        return normalized;
    }
    
    public static TimeInterpolator getMotionEasing(Context context, int attr, Interpolator fallback) {
        TypedValue easing = new TypedValue();
        if (!context.getTheme().resolveAttribute(attr, easing, true)) {
            return fallback;
        } else if (easing.type != TypedValue.TYPE_STRING) {
            throw new IllegalArgumentException(
                    "Motion easing theme attribute must be an @interpolator resource for ?attr/motionEasing*Interpolator attributes "
                            + "or a string for ?attr/motionEasing* attributes.");
        } else {
            String easingString = String.valueOf(easing.string);
            if (!isWrappedIn(easingString, "cubic-bezier") && !isWrappedIn(easingString, "path")) {
                return AnimationUtils.loadInterpolator(context, easing.resourceId);
            }
            TimeInterpolator interpolator;
            if (isWrappedIn(easingString, "cubic-bezier")) {
                // Drops "cubic-bezier(" and the final ")": "cubic-bezier(0.4, 0, 0.2, 1)" leaves
                // "0.4, 0, 0.2, 1", which splits into exactly four points.
                String numbersString = easingString.substring("cubic-bezier".length() + 1, easingString.length() - 1);
                String[] points = numbersString.split(",");
                if (points.length != 4) {
                    throw new IllegalArgumentException(
                            "Motion easing theme attribute must have 4 control points if using bezier curve format; instead got: "
                                    + points.length);
                }
                interpolator = PathInterpolatorCompat.create(
                        parseControlPoint(points, 0),
                        parseControlPoint(points, 1),
                        parseControlPoint(points, 2),
                        parseControlPoint(points, 3));
            } else if (isWrappedIn(easingString, "path")) {
                // Drops "path(" and the final ")" and passes the inner path text on to build the
                // curve.
                String pathData = easingString.substring("path".length() + 1, easingString.length() - 1);
                interpolator = PathInterpolatorCompat.create(com.bumptech.glide.d_2.q(pathData));
            } else {
                throw new IllegalArgumentException("Invalid motion easing type: ".concat(easingString));
            }
            return interpolator;
        }
    }
    
    /**
     * Rounds halves away from zero: 2.5 gives 3, -2.5 gives -3, and -2.4 gives -2 because -2.9 is
     * truncated toward zero by the cast.
     */
    public static int roundHalfUp(float value) { return (int) (value + (value < 0 ? -0.5f : 0.5f)); }
    
    public static void appendBoldLarge(SpannableStringBuilder sb, String text) {
        int start = sb.length();
        sb.append(text);
        // 18/17 is about 1.059, so text around 17sp shows at about 18sp; both spans cover the same
        // appended range.
        sb.setSpan(new RelativeSizeSpan(18.0f / 17.0f), start, sb.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        sb.setSpan(new StyleSpan(Typeface.BOLD), start, sb.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
    }
    
    /**
     * The first call creates the preferences and stores them in aegisPrefs; later calls ignore
     * their context. synchronized on the class keeps two threads from creating them at once.
     */
    public static synchronized SharedPreferences getAegisPrefs(Context context) {
        if (aegisPrefs == null) {
            // Device-protected storage can be read before the user first unlocks the device; the
            // call needs API 24 or higher.
            Context protectedCtx = context.createDeviceProtectedStorageContext();
            aegisPrefs = protectedCtx.getSharedPreferences("aegis", Context.MODE_PRIVATE);
        }
        return aegisPrefs;
    }
    
    /**
     * Runs block with receiver and resumption. An exception thrown by the block is turned into a
     * failed state instead of propagating. Returns COROUTINE_SUSPENDED if the block suspended or
     * the resulting state is COMPLETING_WAITING. Otherwise it rethrows the cause of a failed
     * state, or returns the unboxed state.
     */
    public static final Object resumeSafely(ScopeCoroutine resumption, Object receiver, Function2 block) {
        // The library's own startUndispatchedOrReturn, of which this was a copy.
        return kotlinx.coroutines.intrinsics.UndispatchedKt.startUndispatchedOrReturn(resumption, receiver, block);
    }
    
    /**
     * Trims, unescapes "\/", then cuts off the query and the fragment before comparing. A path
     * matches when it equals a candidate or ends with "/" plus one, case-sensitively:
     * "a/static/images/underreview.png?v=2" is true, while "xstatic/images/underreview.png" is
     * false. Null or blank input is false.
     */
    public static final boolean isUnderReviewUrl(String url) {
        if (url != null) {
            String normalized = StringUtils.trim(url).toString();
            if (normalized.length() > 0) {
                String normalizedPath = StringsKt.replace(normalized, "\\/", "/", false);
                // Strip query and fragment before comparing the path.
                int queryIndex = StringUtils.indexOf(normalizedPath, '?', 0, false, 6);
                if (queryIndex >= 0) {
                    normalizedPath = normalizedPath.substring(0, queryIndex);
                }
                int fragmentIndex = StringUtils.indexOf(normalizedPath, '#', 0, false, 6);
                if (fragmentIndex >= 0) {
                    normalizedPath = normalizedPath.substring(0, fragmentIndex);
                }

                Iterable candidates = (Iterable) ArraysKt.toList(new String[]{"static/images/underreview.png", "static/images/undereview.png"});
                if (!(candidates instanceof Collection) || !((Collection) candidates).isEmpty()) {
                    for (String candidate : (Iterable<String>) candidates) {
                        // Both spellings in the candidate list are accepted.
                        if (normalizedPath.equals(candidate) || StringsKt.endsWith(normalizedPath, "/" + candidate, false)) {
                            return true;
                        }
                    }
                }
            }
        }
        return false;
    }
    
    /**
     * Returns null for null or blank input. Text starting with "http" (case-sensitive, so also
     * "https") is returned trimmed but not unescaped; anything else is unescaped and put after the
     * fixed base address, so "img\/a.png" becomes the base plus "img/a.png".
     */
    public static final String toAbsoluteUrl(String value) {
        if (value != null) {
            String trimmed = StringUtils.trim(value).toString();
            if (trimmed.length() > 0) {
                if (StringsKt.startsWith(trimmed, "http", false)) {
                    return trimmed;
                }
                return "https://abc.campus-app.example/".concat(StringsKt.replace(trimmed, "\\/", "/", false));
            }
        }
        return null;
    }

    /**
     * Returns a Pair of Integer width and height. The box is 300/750 and 400/750 of the screen
     * width: 432 x 576 on a 1080 px screen. An image marked as under review is treated as 500 x
     * 500, and a non-positive width or height returns the full box unchanged.
     */
    public static final Pair fitImageSize(int width, int height, Context context, String url) {
        int targetWidth = (int) (300.0F * context.getResources().getDisplayMetrics().widthPixels / 750.0F);
        int targetHeight = (int) (400.0F * context.getResources().getDisplayMetrics().widthPixels / 750.0F);
        boolean underReview = isUnderReviewUrl(url);
        if (underReview) {
            width = 500;
        }
        if (underReview) {
            height = 500;
        }
        // Scale down to fit the bounds while keeping the aspect ratio.
        if (width > 0 && height > 0) {
            // The scale never exceeds 1, so images only shrink. A 1080 px screen and an 864 x 400
            // image give min(432/864, 1) = 0.5, so 432 x 200; a 500 x 500 under-review image gives
            // 0.864, so 432 x 432. The products are truncated by the int casts.
            float scale = Math.min(width > targetWidth ? (float) targetWidth / width : 1.0F,
                    height > targetHeight ? (float) targetHeight / height : 1.0F);
            targetWidth = (int) (width * scale);
            targetHeight = (int) (height * scale);
        }
        Integer boxedWidth = targetWidth;
        Integer boxedHeight = targetHeight;
        return new Pair(boxedWidth, boxedHeight);
    }
    
    /** The display size of a chat image: fitImageSize under the name the Bcp chat adapter calls. */
    public static final Pair computeImageSize(int width, int height, Context context, String url) {
        return fitImageSize(width, height, context, url);
    }

    /** The full URL of an image address (toAbsoluteUrl); null for a blank address. */
    public static final String resolveImageUrl(String url) {
        return toAbsoluteUrl(url);
    }

    /**
     * Appends the link text and makes only that range clickable; a ClickableSpan reacts to taps
     * only when the TextView showing it has a movement method such as LinkMovementMethod. The
     * colour is read once here, and the span keeps it and loginStrategy.
     */
    public static final void appendPrivacyLink(
            SpannableStringBuilder spannable,
            AgreeAndPrivacyViewController activity,
            ActionDispatcher loginStrategy) {
        int start = spannable.length();
        spannable.append("《示例应用隐私政策》");
        int color = ContextCompat.getColor(activity, 2131034890);
        // 33 is Spannable.SPAN_EXCLUSIVE_EXCLUSIVE, the same flag used by appendBold.
        // A tap runs loginStrategy; the link is drawn in the accent colour without an underline.
        spannable.setSpan(new android.text.style.ClickableSpan() {
            @Override
            public void onClick(View widget) {
                loginStrategy.invoke();
            }

            @Override
            public void updateDrawState(android.text.TextPaint paint) {
                paint.setColor(color);
                paint.setUnderlineText(false);
            }
        }, start, spannable.length(), 33);
    }
    
    /**
     * An empty array gives 0; a sum past Integer.MAX_VALUE wraps around as int arithmetic does,
     * and a null array throws.
     */
    public static int sumInts(int[] counts) {
        int sum = 0;
        for (int c : counts) sum += c;
        return sum;
    }
    
    /**
     * Does nothing unless both the stored auth token and the user id are non-empty. Otherwise it
     * posts the same push token under three keys, plus the channel name, through
     * ApiClient.requestDefaults.
     */
    public static void registerHuaweiToken(Context context, String token) {
        String authToken = AppUtils.getToken(context);
        String userId = AppUtils.getUserId(context);
        if (authToken == null || authToken.length() == 0 || userId == null || userId.length() == 0) {
            return;
        }

        OkHttpClient client = ApiClient.client;
        ApiClient.requestDefaults(
                "https://campus-app.example/app1/registerandroiddevice",
                MapUtils.mapOf(
                        new Pair("cid", token),
                        new Pair("device_token", token),
                        new Pair("huawei_token", token),
                        new Pair("push_channel", "huawei")),
                "POST",
                context,
                null,
                new DispatchLambda(18),
                16);
    }
    
    /**
     * The "" default means a missing key and an empty value both give null; any non-empty text,
     * including spaces, is returned.
     */
    public static String optNonEmptyString(JsonObject answers, String key) {
        String value = answers.optString(key, "");
        if (value.length() <= 0) {
            return null;
        }
        return value;
    }

    /**
     * Prefers the id saved in the VivoPushPrefs preferences. A missing or blank saved id falls
     * back to asking the push client by reflection, which gives null when the client is null, the
     * result isn't a String or any exception is thrown.
     */
    public static String getVivoRegId(Context context) {
        SharedPreferences prefs = context.getSharedPreferences("VivoPushPrefs", Context.MODE_PRIVATE);
        String savedRegId = prefs.getString("vivo_push_regid", null);
        if (savedRegId == null || StringUtils.isBlank(savedRegId)) {
            savedRegId = null;
        }
        if (savedRegId != null && !StringUtils.isBlank(savedRegId)) {
            return savedRegId;
        } else {
            // Fall back to asking the push SDK directly.
            try {
                java.lang.reflect.Method getInstanceMethod = PushClient.class.getMethod("getInstance", Context.class);
                Object pushClient = getInstanceMethod.invoke(null, context);
                if (pushClient == null) return null;
                java.lang.reflect.Method getRegIdMethod = PushClient.class.getMethod("getRegId");
                Object value = getRegIdMethod.invoke(pushClient);
                return value instanceof String ? (String) value : null;
            } catch (Exception ignored) {
                return null;
            }
        }
    }

    /**
     * Default drag hooks: no drag range, offset 0, no work on capture or finish, and isEnabled
     * false; subclasses override what they use.
     */
    public int getDragRange(View view) {
        return 0;
    }

    public int getOffset() {
        return 0;
    }

    public void onViewCaptured(int pointerId, View view) {
    }

    public void onFinished() {
    }

    public boolean isEnabled() {
        return false;
    }

    /**
     * Every subclass must implement all of the abstract methods below; writeTo, contentLength and
     * contentType have the same shapes as the methods of an OkHttp request body.
     */
    public abstract void onFailure(Throwable error);

    public abstract void onStateChanged(int state);

    public abstract void onViewMoved(View view, int left, int top);

    public abstract void onViewReleased(View view, float velocityX, float velocityY);

    public abstract void start();

    public abstract void stop();

    public abstract boolean tryCaptureView(int pointerId, View view);

    public abstract void writeTo(BufferedSink sink);

    public abstract int clampHorizontal(int position, View view);

    public abstract int clampVertical(int position, View view);

    public abstract long contentLength();

    public abstract MediaType contentType();

    // Rethrows any throwable without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is unchecked and erased, so it can never fail. At the call site T is
        // inferred as RuntimeException, which lets a checked exception such as
        // UnknownHostException leave a method that doesn't declare it.
        throw (T) thrown;
    }
}
