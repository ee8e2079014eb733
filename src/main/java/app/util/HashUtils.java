/*
 * Static helpers that many call sites reach under different names. Within each group the names
 * share one body, so two names of the same shape give the same result for the same arguments. Hash
 * steps go through h or step, lengths through designToPx, and the map, layout, padding and text
 * helpers each repeat a short body of their own. The class keeps no state between calls. Parameter
 * order differs from group to group and is what to check when adding a caller.
 */
package app.util;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.StyleSpan;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.LinkedHashMap;

import app.json.JsonObject;
import kotlin.jvm.functions.Function1;

/**
 * The one-line helpers the optimiser outlined out of many classes, under the names their callers
 * use (app.util.HashUtils and the *.HashUtils names all point here). Groups:
 * - data-class hash steps: (acc, 31, x) and (x, acc, 31) both give (acc + hash(x)) * 31;
 * - (view, "getContext(...)", v): v from the 750-wide design in pixels;
 * - (json, key, def, "optString(...)"): json.optString(key, def);
 * - (key, value): a one-entry map of request parameters;
 * - (failure, callback): hands a failed Result to the callback;
 * - LinearLayout weights, padded backgrounds, StringBuilder appends, EditText text.
 */
public final class HashUtils {
    /**
     * Private, so the class is used only through its static methods.
     */
    private HashUtils() {
    }

    /** A length from the 750-wide design in pixels (as ShareUtils.designToPx). */
    private static float designToPx(Context context, float value) {
        // Multiplies before dividing, in float: 30 on a 1080-pixel-wide display gives 30 * 1080 /
        // 750 = 43.2, and on a 750-pixel display any value comes back unchanged. The width is read
        // on each call, so the same value maps to more pixels once the display gets wider, as on
        // rotation to landscape. The result is not rounded; an (int) cast would turn 43.2 into 43.
        return value * context.getResources().getDisplayMetrics().widthPixels / 750f;
    }

    /**
     * An all-int hash step. Callers pass (acc, 31, x) or (x, acc, 31), 31 being the multiplier:
     * both give (acc + x) * 31, and when both readings are possible they agree.
     */
    private static int step(int a, int b, int c) {
        // Worked case with acc 5 and x 7: (5, 31, 7) takes the first branch, (5 + 7) * 31 = 372;
        // (7, 5, 31) sees b = 5 and takes the second, (7 + 5) * 31 = 372. Plain int arithmetic
        // wraps on overflow, as String.hashCode does. Callers of the (acc, m, x) order must pass
        // 31 as m: (5, 37, 7) is read as the other order and gives (5 + 37) * 7 = 294.
        return b == 31 ? (a + c) * b : (a + b) * c;
    }

    private static int h(Object x) {
        // null contributes 0, as java.util.Objects.hashCode does, so an absent field still
        // advances the hash by one multiplication: (5, 31, null) gives 155.
        return x == null ? 0 : x.hashCode();
    }
    // ---- hash steps: (acc, 31, x)
    public static int j(int acc, int multiplier, Object x) {
        // Object form of the (acc, 31, x) order: acc 0 with "a" (hashCode 97) gives 97 * 31 =
        // 3007. A long or boxed value has no closer overload in this group, so it lands here and
        // is hashed by its own hashCode.
        return (acc + h(x)) * multiplier;
    }

    public static int j(int acc, int multiplier, boolean x) {
        // Boolean.hashCode is 1231 for true and 1237 for false, so acc 0, multiplier 31 and true
        // give 38161, and false gives 38347.
        return (acc + Boolean.hashCode(x)) * multiplier;
    }

    public static int j(int a, int b, int c) {
        // Three ints cannot be told apart by type, so this form cannot know which order the caller
        // used and leaves that choice to step.
        return step(a, b, c);
    }

    public static int k(int acc, int multiplier, Object x) {
        // k repeats j's Object body; a String adds its String.hashCode, so "ab" (3105) on acc 1
        // gives 3106 * 31 = 96286.
        return (acc + h(x)) * multiplier;
    }

    public static int k(int acc, int multiplier, boolean x) {
        return (acc + Boolean.hashCode(x)) * multiplier;
    }

    public static int k(int a, int b, int c) {
        // As with j, the all-int form relies on the 31 sitting in the middle for this group's
        // order.
        return step(a, b, c);
    }

    public static int mixString(int acc, int multiplier, Object x) {
        return (acc + h(x)) * multiplier;
    }

    public static int mixString(int acc, int multiplier, boolean x) {
        return (acc + Boolean.hashCode(x)) * multiplier;
    }

    public static int mixString(int a, int b, int c) {
        return step(a, b, c);
    }

    public static int mixBoolean(int acc, int multiplier, Object x) {
        // Despite the name, any non-null object is hashed through its own hashCode, not only
        // booleans.
        return (acc + h(x)) * multiplier;
    }

    public static int mixBoolean(int acc, int multiplier, boolean x) {
        // Chaining two steps from 0 with true and then false gives ((0 + 1231) * 31 + 1237) * 31 =
        // 1221338.
        return (acc + Boolean.hashCode(x)) * multiplier;
    }

    public static int mixBoolean(int a, int b, int c) {
        return step(a, b, c);
    }

    public static int combineString(int acc, int multiplier, Object x) {
        // Hashes whatever object it gets; an Integer 7 adds 7, since Integer.hashCode is the value
        // itself.
        return (acc + h(x)) * multiplier;
    }

    public static int combineString(int acc, int multiplier, boolean x) {
        return (acc + Boolean.hashCode(x)) * multiplier;
    }

    public static int combineString(int a, int b, int c) {
        return step(a, b, c);
    }

    public static int combineBoolean(int acc, int multiplier, Object x) {
        return (acc + h(x)) * multiplier;
    }

    public static int combineBoolean(int acc, int multiplier, boolean x) {
        return (acc + Boolean.hashCode(x)) * multiplier;
    }

    public static int combineBoolean(int a, int b, int c) {
        return step(a, b, c);
    }

    public static int combineHash(int acc, int multiplier, Object x) {
        return (acc + h(x)) * multiplier;
    }

    public static int combineHash(int acc, int multiplier, boolean x) {
        return (acc + Boolean.hashCode(x)) * multiplier;
    }

    public static int combineHash(int a, int b, int c) {
        return step(a, b, c);
    }

    public static int combineValues(int acc, int multiplier, Object x) {
        return (acc + h(x)) * multiplier;
    }

    public static int combineValues(int acc, int multiplier, boolean x) {
        return (acc + Boolean.hashCode(x)) * multiplier;
    }

    public static int combineValues(int a, int b, int c) {
        return step(a, b, c);
    }

    public static int combine(int acc, int multiplier, Object x) {
        // The caller chains steps by feeding each result back in as acc, and field order matters:
        // fields 1 then 2 from acc 0 give ((0 + 1) * 31 + 2) * 31 = 1023, while 2 then 1 give
        // 1953.
        return (acc + h(x)) * multiplier;
    }

    public static int combine(int acc, int multiplier, boolean x) {
        return (acc + Boolean.hashCode(x)) * multiplier;
    }

    public static int combine(int a, int b, int c) {
        return step(a, b, c);
    }

    public static int hashString(int acc, int multiplier, Object x) {
        return (acc + h(x)) * multiplier;
    }

    public static int hashString(int acc, int multiplier, boolean x) {
        return (acc + Boolean.hashCode(x)) * multiplier;
    }

    public static int hashString(int a, int b, int c) {
        return step(a, b, c);
    }

    public static int hashBoolean(int acc, int multiplier, Object x) {
        return (acc + h(x)) * multiplier;
    }

    public static int hashBoolean(int acc, int multiplier, boolean x) {
        return (acc + Boolean.hashCode(x)) * multiplier;
    }

    public static int hashBoolean(int a, int b, int c) {
        return step(a, b, c);
    }

    public static int hashWith(int acc, int multiplier, Object x) {
        // Every name here multiplies after adding, so the last field is multiplied by 31 as well;
        // a single field hashed from 0 gives hash(x) * 31, not hash(x).
        return (acc + h(x)) * multiplier;
    }

    public static int hashWith(int acc, int multiplier, boolean x) {
        return (acc + Boolean.hashCode(x)) * multiplier;
    }

    public static int hashWith(int a, int b, int c) {
        return step(a, b, c);
    }

    public static int hashWithString(int acc, int multiplier, Object x) {
        return (acc + h(x)) * multiplier;
    }

    public static int hashWithString(int acc, int multiplier, boolean x) {
        return (acc + Boolean.hashCode(x)) * multiplier;
    }

    public static int hashWithString(int a, int b, int c) {
        return step(a, b, c);
    }

    public static int hashWithBoolean(int acc, int multiplier, Object x) {
        return (acc + h(x)) * multiplier;
    }

    public static int hashWithBoolean(int acc, int multiplier, boolean x) {
        return (acc + Boolean.hashCode(x)) * multiplier;
    }

    public static int hashWithBoolean(int a, int b, int c) {
        return step(a, b, c);
    }

    public static int hashCombine(int acc, int multiplier, Object x) {
        // An array passed as x is hashed by identity, so two arrays with equal contents usually
        // give different results.
        return (acc + h(x)) * multiplier;
    }

    public static int hashCombine(int acc, int multiplier, boolean x) {
        return (acc + Boolean.hashCode(x)) * multiplier;
    }

    public static int hashCombine(int a, int b, int c) {
        return step(a, b, c);
    }

    public static int hashCombineBoolean(int acc, int multiplier, Object x) {
        return (acc + h(x)) * multiplier;
    }

    public static int hashCombineBoolean(int acc, int multiplier, boolean x) {
        return (acc + Boolean.hashCode(x)) * multiplier;
    }

    public static int hashCombineBoolean(int a, int b, int c) {
        return step(a, b, c);
    }

    public static int addString(int acc, int multiplier, Object x) {
        return (acc + h(x)) * multiplier;
    }

    public static int addString(int acc, int multiplier, boolean x) {
        return (acc + Boolean.hashCode(x)) * multiplier;
    }

    public static int addString(int a, int b, int c) {
        // Results can turn negative after overflow: acc 100000000 with x 0 gives 3100000000, which
        // wraps to -1194967296.
        return step(a, b, c);
    }

    public static int addHash(int acc, int multiplier, Object x) {
        return (acc + h(x)) * multiplier;
    }

    public static int addHash(int acc, int multiplier, boolean x) {
        return (acc + Boolean.hashCode(x)) * multiplier;
    }

    public static int addHash(int a, int b, int c) {
        // This is the last name of the (acc, 31, x) order; any name added to it needs the same
        // three overloads so that int, boolean and object fields resolve alike.
        return step(a, b, c);
    }

    // ---- hash steps: (x, acc, 31)
    public static int i(int a, int b, int c) {
        // In this order the value leads, so (7, 5, 31) reaches step with b = 5 and gives (7 + 5) *
        // 31 = 372. If acc is 31, step takes its other branch, (7 + 31) * 31 = 1178, which is the
        // same number.
        return step(a, b, c);
    }

    public static int i(long x, int acc, int multiplier) {
        // Long.hashCode folds the two halves as (int) (x ^ (x >>> 32)): 7L stays 7, while 1L << 32
        // becomes 1, so (1L << 32, 0, 31) gives 31.
        return (acc + Long.hashCode(x)) * multiplier;
    }

    public static int i(boolean x, int acc, int multiplier) {
        // Booleans in this order use the same 1231 and 1237 codes as in the first group.
        return (acc + Boolean.hashCode(x)) * multiplier;
    }

    public static int i(Object x, int acc, int multiplier) {
        // Object form of this order: (null, 5, 31) gives (5 + 0) * 31 = 155.
        return (acc + h(x)) * multiplier;
    }

    public static int accumulate(int a, int b, int c) {
        // accumulate matches i overload for overload. An int value picks this form and a long
        // variable picks the next, since Java prefers an exact int match over widening to long.
        return step(a, b, c);
    }

    public static int accumulate(long x, int acc, int multiplier) {
        // Here a long keeps its own overload, while in the first group it boxes to Long; both end
        // in Long.hashCode, so the number is the same.
        return (acc + Long.hashCode(x)) * multiplier;
    }

    public static int accumulate(boolean x, int acc, int multiplier) {
        return (acc + Boolean.hashCode(x)) * multiplier;
    }

    public static int accumulate(Object x, int acc, int multiplier) {
        // A boxed Integer resolves here rather than to the int form, and gives the same number,
        // since Integer.hashCode returns the value.
        return (acc + h(x)) * multiplier;
    }

    public static int addInt(int a, int b, int c) {
        return step(a, b, c);
    }

    public static int addInt(long x, int acc, int multiplier) {
        return (acc + Long.hashCode(x)) * multiplier;
    }

    public static int addInt(boolean x, int acc, int multiplier) {
        return (acc + Boolean.hashCode(x)) * multiplier;
    }

    public static int addInt(Object x, int acc, int multiplier) {
        // Takes any object, not only ints; a String value adds its String.hashCode.
        return (acc + h(x)) * multiplier;
    }

    public static int combineInt(int a, int b, int c) {
        return step(a, b, c);
    }

    public static int combineInt(long x, int acc, int multiplier) {
        // Negative longs fold too: -1L has all bits set in both halves, so it hashes to 0, and
        // (-1L, 5, 31) gives 155.
        return (acc + Long.hashCode(x)) * multiplier;
    }

    public static int combineInt(boolean x, int acc, int multiplier) {
        return (acc + Boolean.hashCode(x)) * multiplier;
    }

    public static int combineInt(Object x, int acc, int multiplier) {
        return (acc + h(x)) * multiplier;
    }

    public static int hashInt(int a, int b, int c) {
        return step(a, b, c);
    }

    public static int hashInt(long x, int acc, int multiplier) {
        return (acc + Long.hashCode(x)) * multiplier;
    }

    public static int hashInt(boolean x, int acc, int multiplier) {
        return (acc + Boolean.hashCode(x)) * multiplier;
    }

    public static int hashInt(Object x, int acc, int multiplier) {
        return (acc + h(x)) * multiplier;
    }

    public static int hashStep(int a, int b, int c) {
        // A char or short value widens to this int form and is added as its numeric value.
        return step(a, b, c);
    }

    public static int hashStep(long x, int acc, int multiplier) {
        return (acc + Long.hashCode(x)) * multiplier;
    }

    public static int hashStep(boolean x, int acc, int multiplier) {
        return (acc + Boolean.hashCode(x)) * multiplier;
    }

    public static int hashStep(Object x, int acc, int multiplier) {
        return (acc + h(x)) * multiplier;
    }

    public static int hashWithInt(int a, int b, int c) {
        return step(a, b, c);
    }

    public static int hashWithInt(long x, int acc, int multiplier) {
        return (acc + Long.hashCode(x)) * multiplier;
    }

    public static int hashWithInt(boolean x, int acc, int multiplier) {
        return (acc + Boolean.hashCode(x)) * multiplier;
    }

    public static int hashWithInt(Object x, int acc, int multiplier) {
        return (acc + h(x)) * multiplier;
    }

    public static int mixInt(int a, int b, int c) {
        // Like every name of this order, mixInt relies on the multiplier being the last argument.
        return step(a, b, c);
    }

    public static int mixInt(long x, int acc, int multiplier) {
        return (acc + Long.hashCode(x)) * multiplier;
    }

    public static int mixInt(boolean x, int acc, int multiplier) {
        return (acc + Boolean.hashCode(x)) * multiplier;
    }

    public static int mixInt(Object x, int acc, int multiplier) {
        // This is the last Object form of this order; a caller that puts the multiplier in the
        // middle must use the first group's names instead.
        return (acc + h(x)) * multiplier;
    }

    // ---- design units: (view, "getContext(...)", v)
    public static float widthPx(View view, String label, float value) {
        // Each length helper below is designToPx under another name. The View form reads the
        // view's own context and the Context form uses the one given: 24 on a 1440-pixel-wide
        // display becomes 24 * 1440 / 750 = 46.08.
        return designToPx(view.getContext(), value);
    }

    public static float widthPx(Context context, String label, float value) {
        // 0 stays 0, and negative values scale the same way, so an offset of -10 becomes -14.4 on
        // a 1080-pixel display.
        return designToPx(context, value);
    }

    public static float heightPx(View view, String label, float value) {
        // heightPx also scales by width, not height: 100 becomes 144 pixels on a 1080 x 2400
        // display.
        return designToPx(view.getContext(), value);
    }

    public static float heightPx(Context context, String label, float value) {
        return designToPx(context, value);
    }

    public static float bottomPx(View view, String label, float value) {
        // bottomPx is width-scaled in the same way.
        return designToPx(view.getContext(), value);
    }

    public static float bottomPx(Context context, String label, float value) {
        return designToPx(context, value);
    }

    public static float dpToPx(View view, String label, float value) {
        // Density plays no part despite the dp in the name: two displays of equal pixel width but
        // different density get the same result.
        return designToPx(view.getContext(), value);
    }

    public static float dpToPx(Context context, String label, float value) {
        return designToPx(context, value);
    }

    public static float dpToPxText(View view, String label, float value) {
        return designToPx(view.getContext(), value);
    }

    public static float dpToPxText(Context context, String label, float value) {
        return designToPx(context, value);
    }

    public static float dpToPxView(View view, String label, float value) {
        return designToPx(view.getContext(), value);
    }

    public static float dpToPxView(Context context, String label, float value) {
        return designToPx(context, value);
    }

    public static float dp(View view, String label, float value) {
        return designToPx(view.getContext(), value);
    }

    public static float dp(Context context, String label, float value) {
        return designToPx(context, value);
    }

    public static float dpFor(View view, String label, float value) {
        return designToPx(view.getContext(), value);
    }

    public static float dpFor(Context context, String label, float value) {
        return designToPx(context, value);
    }

    public static float dpForEditText(View view, String label, float value) {
        return designToPx(view.getContext(), value);
    }

    public static float dpForEditText(Context context, String label, float value) {
        return designToPx(context, value);
    }

    public static float dpForTextView(View view, String label, float value) {
        return designToPx(view.getContext(), value);
    }

    public static float dpForTextView(Context context, String label, float value) {
        return designToPx(context, value);
    }

    public static float dpForView(View view, String label, float value) {
        return designToPx(view.getContext(), value);
    }

    public static float dpForView(Context context, String label, float value) {
        return designToPx(context, value);
    }

    public static float dpf(View view, String label, float value) {
        // dpf returns the same unrounded float as the rest.
        return designToPx(view.getContext(), value);
    }

    public static float dpf(Context context, String label, float value) {
        return designToPx(context, value);
    }

    public static float editTextDp(View view, String label, float value) {
        return designToPx(view.getContext(), value);
    }

    public static float editTextDp(Context context, String label, float value) {
        return designToPx(context, value);
    }

    public static float g(View view, String label, float value) {
        // g takes a view or context, a label and the design value, in that order, like the other
        // names.
        return designToPx(view.getContext(), value);
    }

    public static float g(Context context, String label, float value) {
        return designToPx(context, value);
    }

    public static float richEditorDp(View view, String label, float value) {
        return designToPx(view.getContext(), value);
    }

    public static float richEditorDp(Context context, String label, float value) {
        return designToPx(context, value);
    }

    public static float scaleForEditText(View view, String label, float value) {
        return designToPx(view.getContext(), value);
    }

    public static float scaleForEditText(Context context, String label, float value) {
        return designToPx(context, value);
    }

    public static float scaleForEditor(View view, String label, float value) {
        return designToPx(view.getContext(), value);
    }

    public static float scaleForEditor(Context context, String label, float value) {
        return designToPx(context, value);
    }

    public static float scaleForTextView(View view, String label, float value) {
        return designToPx(view.getContext(), value);
    }

    public static float scaleForTextView(Context context, String label, float value) {
        return designToPx(context, value);
    }

    public static float scaleForView(View view, String label, float value) {
        return designToPx(view.getContext(), value);
    }

    public static float scaleForView(Context context, String label, float value) {
        return designToPx(context, value);
    }

    public static float scaleWidthFor(View view, String label, float value) {
        return designToPx(view.getContext(), value);
    }

    public static float scaleWidthFor(Context context, String label, float value) {
        return designToPx(context, value);
    }

    public static float scaleWithViewContext(View view, String label, float value) {
        return designToPx(view.getContext(), value);
    }

    public static float scaleWithViewContext(Context context, String label, float value) {
        return designToPx(context, value);
    }

    public static float scaledWidth(View view, String label, float value) {
        return designToPx(view.getContext(), value);
    }

    public static float scaledWidth(Context context, String label, float value) {
        return designToPx(context, value);
    }

    public static float textViewDp(View view, String label, float value) {
        return designToPx(view.getContext(), value);
    }

    public static float textViewDp(Context context, String label, float value) {
        return designToPx(context, value);
    }

    public static float toastShow(View view, String label, float value) {
        // toastShow only converts a length and shows nothing.
        return designToPx(view.getContext(), value);
    }

    public static float toastShow(Context context, String label, float value) {
        return designToPx(context, value);
    }

    public static float viewDp(View view, String label, float value) {
        return designToPx(view.getContext(), value);
    }

    public static float viewDp(Context context, String label, float value) {
        // A full design width of 750 maps to the display's full width in pixels.
        return designToPx(context, value);
    }

    // ---- json.optString(key, def)
    public static String getString(JsonObject json, String key, String def, String label) {
        // The six names here return json.optString(key, def) as is; what a missing key yields is
        // decided by JsonObject.
        return json.optString(key, def);
    }

    public static String optJsonString(JsonObject json, String key, String def, String label) {
        return json.optString(key, def);
    }

    public static String optString(JsonObject json, String key, String def, String label) {
        return json.optString(key, def);
    }

    public static String optStringChecked(JsonObject json, String key, String def, String label) {
        // Despite the name, nothing is checked before the lookup.
        return json.optString(key, def);
    }

    public static String optStringOrDefault(JsonObject json, String key, String def, String label) {
        return json.optString(key, def);
    }

    public static String optStringWithDefault(JsonObject json, String key, String def, String label) {
        return json.optString(key, def);
    }

    // ---- one-entry parameter maps
    public static LinkedHashMap<String, Object> r(String key, Object value) {
        // Each call builds a new LinkedHashMap, so a caller can add more parameters without
        // touching another request's map, and insertion order keeps this key first when the map is
        // iterated. LinkedHashMap accepts a null key or value.
        LinkedHashMap<String, Object> map = new LinkedHashMap<>();
        map.put(key, value);
        return map;
    }

    public static LinkedHashMap<String, Object> s(String key, Object value) {
        LinkedHashMap<String, Object> map = new LinkedHashMap<>();
        map.put(key, value);
        return map;
    }

    public static LinkedHashMap<String, Object> hashMapOf(String key, Object value) {
        LinkedHashMap<String, Object> map = new LinkedHashMap<>();
        map.put(key, value);
        return map;
    }

    public static LinkedHashMap<String, Object> intParamOf(String key, Object value) {
        LinkedHashMap<String, Object> map = new LinkedHashMap<>();
        map.put(key, value);
        return map;
    }

    public static LinkedHashMap<String, Object> intParams(String key, Object value) {
        LinkedHashMap<String, Object> map = new LinkedHashMap<>();
        map.put(key, value);
        return map;
    }

    public static LinkedHashMap<String, Object> keyValue(String key, Object value) {
        // The result is mutable, unlike the map that Collections.singletonMap returns.
        LinkedHashMap<String, Object> map = new LinkedHashMap<>();
        map.put(key, value);
        return map;
    }

    public static LinkedHashMap<String, Object> mapOf(String key, Object value) {
        LinkedHashMap<String, Object> map = new LinkedHashMap<>();
        map.put(key, value);
        return map;
    }

    public static LinkedHashMap<String, Object> paramOf(String key, Object value) {
        LinkedHashMap<String, Object> map = new LinkedHashMap<>();
        map.put(key, value);
        return map;
    }

    public static LinkedHashMap<String, Object> params(String key, Object value) {
        LinkedHashMap<String, Object> map = new LinkedHashMap<>();
        map.put(key, value);
        return map;
    }

    public static LinkedHashMap<String, Object> paramsOf(String key, Object value) {
        LinkedHashMap<String, Object> map = new LinkedHashMap<>();
        map.put(key, value);
        return map;
    }

    public static LinkedHashMap<String, Object> singleEntry(String key, Object value) {
        LinkedHashMap<String, Object> map = new LinkedHashMap<>();
        map.put(key, value);
        return map;
    }

    public static LinkedHashMap<String, Object> singletonMap(String key, Object value) {
        // Despite the name, this is a mutable LinkedHashMap, not Collections.singletonMap.
        LinkedHashMap<String, Object> map = new LinkedHashMap<>();
        map.put(key, value);
        return map;
    }

    public static LinkedHashMap<String, Object> stringParams(String key, Object value) {
        LinkedHashMap<String, Object> map = new LinkedHashMap<>();
        map.put(key, value);
        return map;
    }

    public static LinkedHashMap<String, Object> of(String key, Object value) {
        // Forwards to paramsOf, so it also returns a new map on each call.
        return paramsOf(key, value);
    }

    // ---- failure delivery
    public static void v(Object failure, Function1 callback) {
        // Each of the six names passes failure and callback to ResultBox.deliver in the same
        // order, with nothing done before or after.
        ResultBox.deliver(failure, callback);
    }

    public static void deliver(Object failure, Function1 callback) {
        ResultBox.deliver(failure, callback);
    }

    public static void deliverFailure(Object failure, Function1 callback) {
        ResultBox.deliver(failure, callback);
    }

    public static void deliverResult(Object failure, Function1 callback) {
        ResultBox.deliver(failure, callback);
    }

    public static void notifyFailure(Object failure, Function1 callback) {
        ResultBox.deliver(failure, callback);
    }

    public static void reportError(Object failure, Function1 callback) {
        ResultBox.deliver(failure, callback);
    }

    // ---- LinearLayout weights
    public static void applyLayoutParams(int width, int height, float weight, View view) {
        // Width and height come first and the view last. The new LinearLayout.LayoutParams replace
        // any params the view had, margins included, and the weight takes effect only under a
        // LinearLayout parent: (0, MATCH_PARENT, 1f) on two children splits the width evenly.
        view.setLayoutParams(new LinearLayout.LayoutParams(width, height, weight));
    }

    public static void applyWeightedLayout(int width, int height, float weight, View view) {
        view.setLayoutParams(new LinearLayout.LayoutParams(width, height, weight));
    }

    public static void applyWeightedParams(int width, int height, float weight, View view) {
        view.setLayoutParams(new LinearLayout.LayoutParams(width, height, weight));
    }

    public static void setWeightParams(int width, int height, float weight, View view) {
        view.setLayoutParams(new LinearLayout.LayoutParams(width, height, weight));
    }

    public static void setWeightedParams(int width, int height, float weight, View view) {
        view.setLayoutParams(new LinearLayout.LayoutParams(width, height, weight));
    }

    // ---- padding plus a fresh background drawable the caller colours
    public static GradientDrawable createPaddedBackground(View view, int left, int top, int right, int bottom) {
        // The padding is applied at once, in left, top, right, bottom order, and replaces the
        // view's old padding.
        view.setPadding(left, top, right, bottom);
        // The returned GradientDrawable is new and not attached to the view; it starts as a
        // rectangle with no fill, so it shows nothing until the caller colours and installs it.
        return new GradientDrawable();
    }

    public static GradientDrawable createPaddedDrawable(View view, int left, int top, int right, int bottom) {
        view.setPadding(left, top, right, bottom);
        return new GradientDrawable();
    }

    public static GradientDrawable createRoundedBackground(View view, int left, int top, int right, int bottom) {
        // No corner radius is set here; any rounding is left to the caller.
        view.setPadding(left, top, right, bottom);
        return new GradientDrawable();
    }

    public static GradientDrawable paddedBackground(View view, int left, int top, int right, int bottom) {
        view.setPadding(left, top, right, bottom);
        return new GradientDrawable();
    }

    public static GradientDrawable setPaddingWithBackground(View view, int left, int top, int right, int bottom) {
        view.setPadding(left, top, right, bottom);
        return new GradientDrawable();
    }

    // ---- text building
    /** Appends text to sb, then a bold section header and its first line to sb2. */
    public static void appendSection(SpannableStringBuilder sb, String text, SpannableStringBuilder sb2, String header, String body) {
        sb.append(text);
        // start is read before the header is appended, so the span covers exactly the header: with
        // sb2 at length 2 and header "Title", the bold range is [2, 7).
        int start = sb2.length();
        sb2.append(header);
        // SPAN_EXCLUSIVE_EXCLUSIVE keeps text added at either edge later, such as the body, from
        // turning bold.
        sb2.setSpan(new StyleSpan(Typeface.BOLD), start, sb2.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The body comes after the span ends, so it stays in regular weight.
        sb2.append(body);
    }

    public static StringBuilder x(StringBuilder sb, Object first, String separator, Object second, String suffix) {
        // StringBuilder.append(Object) writes "null" for a null argument; (sb, 3, "/", 10, "
        // items") appends "3/10 items" and returns the same builder for chaining.
        return sb.append(first).append(separator).append(second).append(suffix);
    }

    public static StringBuilder append(StringBuilder sb, Object first, String separator, Object second, String suffix) {
        return sb.append(first).append(separator).append(second).append(suffix);
    }

    public static StringBuilder appendFields(StringBuilder sb, Object first, String separator, Object second, String suffix) {
        return sb.append(first).append(separator).append(second).append(suffix);
    }

    public static String joinCounts(Object first, Object second, String prefix, String separator, String suffix) {
        // The objects come first in the parameters but the prefix comes first in the result:
        // joinCounts(2, 5, "(", "/", ")") gives "(2/5)".
        return prefix + first + separator + second + suffix;
    }

    public static String buildRequestLog(Object first, Object second, String prefix, String separator, String suffix) {
        return prefix + first + separator + second + suffix;
    }

    /** prefix + first + separator + second, e.g. a per-user preference key. */
    public static String o(Object first, String prefix, Object second, String separator) {
        // o(42, "seen_", "home", "_") gives "seen_42_home".
        return prefix + first + separator + second;
    }

    public static String q(TextView view) {
        // toString keeps only the characters; spans such as bold or links are dropped.
        return view.getText().toString();
    }

    public static String textOf(TextView view) {
        return view.getText().toString();
    }

    public static String readText(TextView view) {
        return view.getText().toString();
    }

    public static String getText(TextView view) {
        return view.getText().toString();
    }
}
