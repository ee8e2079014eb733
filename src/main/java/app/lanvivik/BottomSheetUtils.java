/*
 * Static helpers behind a bottom-sheet phone-login form shown over a
 * TopicShareGuestViewController. They build and style the form's views, switch it between the form
 * and a progress spinner, report messages, hide the keyboard, size the sheet around the soft
 * keyboard, and tear everything down. Form state lives in Kotlin Ref.BooleanRef and Ref.ObjectRef
 * holders that the caller creates and passes into each call, so the methods read and write the
 * same flags and handles instead of fields of their own. onSubmitClicked goes through
 * fetchPhoneAuthConfig, which caches the config for one minute and keeps at most one request
 * pending through the process-wide maps below. cancelPhoneAuth tears the sheet down and is guarded
 * by a flag, so repeat calls do nothing.
 */
package app.lanvivik;

import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.lifecycle.Lifecycle;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.GradientDrawable;
import android.os.CountDownTimer;
import android.os.IBinder;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.lordetor.qlb.pages.Lanvivik.TopicShareGuestViewController;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.WeakHashMap;

import app.campus.ApiClient;
import app.campus.RegistrationLoadingDialog;
import app.codec.PrimitiveSet;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import app.layout.LayoutChangeHandler;
import kotlin.collections.CollectionsKt;
import kotlin.text.StringsKt;

public abstract class BottomSheetUtils {
    /**
     * Accent color that applyButtonTextColor puts in both entries of its color list.
     */
    public static final int accentColor = Color.parseColor("#007AFF");
    public static PrimitiveSet lruCache = new PrimitiveSet(16);
    /**
     * Keyed by the activity that hosts a sheet, and cancelPhoneAuth removes that key. WeakHashMap
     * holds its keys weakly, so an entry can also vanish once its activity is garbage-collected.
     */
    public static final WeakHashMap activeSheets = new WeakHashMap();
    /**
     * Key "phoneauthconfig" maps to a kotlin.Pair. The first value is the JsonObject config, and
     * the second is a millisecond stamp that fetchPhoneAuthConfig compares against
     * SystemClock.elapsedRealtime().
     */
    public static final LinkedHashMap cachedAuthConfigs = new LinkedHashMap();
    /**
     * Callbacks waiting on a config request, keyed like cachedAuthConfigs. A list present under
     * the key means a request is already out.
     */
    public static final LinkedHashMap pendingAuthCallbacks = new LinkedHashMap();
    /**
     * Builds a 12sp caption in a fixed text color, full width and wrap-content height, with a 12
     * dp top margin. Its params are LinearLayout.LayoutParams, so it belongs in a LinearLayout.
     */
    public static final TextView createInfoText(TopicShareGuestViewController topicShareGuestViewController) {
        TextView textView = new TextView(topicShareGuestViewController);
        textView.setTextSize(12.0f);
        textView.setTextColor(-7829368);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(-1, -2);
        layoutParams.topMargin = dpToPx(topicShareGuestViewController, 12);
        textView.setLayoutParams(layoutParams);
        return textView;
    }

    /**
     * Submit handler. function2Ref is the in-flight flag: the first tap sets it, disables the
     * button, shows a fixed loading label and asks for the config. Nothing here clears the flag,
     * so later taps return at the guard until other code resets it.
     */
    public static final void onSubmitClicked(PrimitiveSet primitiveSet, BottomSheetDialog bottomDialog, Button button, Button button2, CheckBox checkBox, EditText editText, EditText editText2, EditText editText3, LinearLayout linearLayout, LinearLayout linearLayout2, ProgressBar progressBar, TextView textView, TextView textView2, TopicShareGuestViewController topicShareGuestViewController, AuthPrecoverCallback authPrecoverCallback, String str, kotlin.jvm.functions.Function0 supplier, kotlin.jvm.functions.Function1 resultCallback, kotlin.jvm.internal.Ref.BooleanRef function2Ref, kotlin.jvm.internal.Ref.BooleanRef function2Ref2, kotlin.jvm.internal.Ref.BooleanRef function2Ref3, kotlin.jvm.internal.Ref.BooleanRef function2Ref4, kotlin.jvm.internal.Ref.BooleanRef function2Ref5, kotlin.jvm.internal.Ref.BooleanRef function2Ref6, kotlin.jvm.internal.Ref.ObjectRef function1Ref, kotlin.jvm.internal.Ref.ObjectRef function1Ref2, kotlin.jvm.internal.Ref.ObjectRef function1Ref3, kotlin.jvm.internal.Ref.ObjectRef function1Ref4, kotlin.jvm.internal.Ref.ObjectRef function1Ref5, kotlin.jvm.internal.Ref.ObjectRef function1Ref6, kotlin.jvm.internal.Ref.ObjectRef function1Ref7) {
        if (function2Ref.element) {
            return;
        }
        // The flag is set before the request starts, so a second tap during the config fetch
        // cannot post another task.
        function2Ref.element = true;
        button.setEnabled(false);
        button.setText("\u52A0\u8F7D\u4E2D\u2026");
        // DraftSubmitTask receives the whole form state and is the callback for the config result.
        // It takes function2Ref2 before function2Ref, the reverse of this method's parameter
        // order; keep that swap when adding or reordering arguments.
        fetchPhoneAuthConfig(new DraftSubmitTask(primitiveSet, bottomDialog, button, button2, checkBox, editText, editText2, editText3, linearLayout, linearLayout2, progressBar, textView, textView2, topicShareGuestViewController, authPrecoverCallback, str, supplier, resultCallback, function2Ref2, function2Ref, function2Ref3, function2Ref4, function2Ref5, function2Ref6, function1Ref, function1Ref2, function1Ref3, function1Ref4, function1Ref5, function1Ref6, function1Ref7));
    }

    /**
     * Shows the form once. It proceeds only when function2Ref2 and function2Ref3 are false and
     * function2Ref4 is true. function2Ref3 then records that the start happened, so later calls
     * return at the first guard.
     */
    public static final void maybeStartLogin(kotlin.jvm.internal.Ref.BooleanRef function2Ref, kotlin.jvm.internal.Ref.BooleanRef function2Ref2, kotlin.jvm.internal.Ref.BooleanRef function2Ref3, kotlin.jvm.internal.Ref.BooleanRef function2Ref4, TopicShareGuestViewController topicShareGuestViewController, String str, PrimitiveSet primitiveSet, kotlin.jvm.internal.Ref.ObjectRef function1Ref, kotlin.jvm.internal.Ref.ObjectRef function1Ref2, kotlin.jvm.internal.Ref.BooleanRef function2Ref5, kotlin.jvm.internal.Ref.ObjectRef function1Ref3, CheckBox checkBox, BottomSheetDialog bottomDialog, LinearLayout linearLayout, kotlin.jvm.internal.Ref.ObjectRef function1Ref4, EditText editText, kotlin.jvm.functions.Function1 resultCallback, LinearLayout linearLayout2, ProgressBar progressBar, TextView textView, kotlin.jvm.internal.Ref.BooleanRef function2Ref6, AuthPrecoverCallback authPrecoverCallback, kotlin.jvm.internal.Ref.ObjectRef function1Ref5, kotlin.jvm.internal.Ref.ObjectRef function1Ref6, kotlin.jvm.internal.Ref.ObjectRef function1Ref7, kotlin.jvm.functions.Function0 supplier) {
        if (function2Ref2.element || function2Ref3.element || !function2Ref4.element) {
            return;
        }
        // only while the screen is at least resumed
        if (topicShareGuestViewController.getLifecycle().getCurrentState().compareTo(Lifecycle.State.RESUMED) < 0) {
            return;
        }
        // This is set only after the lifecycle check. A call made while the screen is paused
        // therefore leaves the flag clear, and a later call can still start.
        function2Ref3.element = true;
        if (str == null && ((String) primitiveSet.primaryText).length() <= 0 && ((String) primitiveSet.secondaryText).length() <= 0) {
            String str4 = (String) primitiveSet.fallbackText;
        }
        // false selects the form. function2Ref4 is known to be true here, so the dialog is shown
        // unless the activity is finishing or destroyed, or the dialog is already up.
        setLoadingState(resultCallback, primitiveSet, linearLayout2, progressBar, bottomDialog, function2Ref4, topicShareGuestViewController, false);
    }

    /**
     * With z true, the callback gets null, the form is gone, the spinner shows and the dialog is
     * hidden rather than dismissed, so it can be shown again. With z false, the callback gets
     * primaryText, the form returns and the spinner goes.
     */
    public static final void setLoadingState(kotlin.jvm.functions.Function1 resultCallback, PrimitiveSet primitiveSet, LinearLayout linearLayout, ProgressBar progressBar, BottomSheetDialog bottomDialog, kotlin.jvm.internal.Ref.BooleanRef function2Ref, TopicShareGuestViewController topicShareGuestViewController, boolean z) {
        resultCallback.invoke(z ? null : (String) primitiveSet.primaryText);
        linearLayout.setVisibility(z ? 8 : 0);
        progressBar.setVisibility(z ? 0 : 8);
        if (z) {
            bottomDialog.hide();
        } else if (function2Ref.element && !topicShareGuestViewController.isFinishing() && !topicShareGuestViewController.isDestroyed() && !bottomDialog.isShowing()) {
            bottomDialog.show();
        }
    }

    /**
     * When StringsKt.isBlank(str) holds, a fixed fallback text is shown instead. z selects the error color
     * over the neutral one.
     */
    public static final void showMessage(TextView textView, String str, boolean z) {
        if (StringsKt.isBlank(str)) {
            str = "\u64CD\u4F5C\u5931\u8D25\uFF0C\u8BF7\u91CD\u8BD5";
        }
        textView.setText(str);
        textView.setTextColor(Color.parseColor(z ? "#B3261E" : "#333333"));
        textView.setVisibility(0);
        // The view is laid out with no pending layout, so its width and height are real. The whole
        // rectangle is asked to be scrolled on screen at once, since immediate is true.
        if (ViewCompat.isLaidOut(textView) && !textView.isLayoutRequested()) {
            textView.requestRectangleOnScreen(new Rect(0, 0, textView.getWidth(), textView.getHeight()), true);
            return;
        }
        // Otherwise the bounds may still be stale or zero. A LayoutChangeHandler is attached to
        // react to the next layout instead.
        textView.addOnLayoutChangeListener(new LayoutChangeHandler(1, textView));
    }

    /**
     * Brings the form back only when function2Ref is set, function2Ref2 is clear and function1Ref
     * holds nothing.
     */
    public static final void maybeRelaunchLogin(kotlin.jvm.internal.Ref.BooleanRef function2Ref, kotlin.jvm.internal.Ref.BooleanRef function2Ref2, kotlin.jvm.internal.Ref.ObjectRef function1Ref, kotlin.jvm.internal.Ref.ObjectRef function1Ref2, kotlin.jvm.internal.Ref.ObjectRef function1Ref3, TopicShareGuestViewController topicShareGuestViewController, CheckBox checkBox, BottomSheetDialog bottomDialog, LinearLayout linearLayout, kotlin.jvm.internal.Ref.ObjectRef function1Ref4, EditText editText, kotlin.jvm.functions.Function1 resultCallback, PrimitiveSet primitiveSet, LinearLayout linearLayout2, ProgressBar progressBar, TextView textView, kotlin.jvm.internal.Ref.BooleanRef function2Ref3, AuthPrecoverCallback authPrecoverCallback, kotlin.jvm.internal.Ref.ObjectRef function1Ref5, kotlin.jvm.internal.Ref.ObjectRef function1Ref6, kotlin.jvm.internal.Ref.ObjectRef function1Ref7, kotlin.jvm.functions.Function0 supplier) {
        if (function2Ref.element && !function2Ref2.element && function1Ref.element == null) {
            setLoadingState(resultCallback, primitiveSet, linearLayout2, progressBar, bottomDialog, function2Ref, topicShareGuestViewController, false);
        }
    }

    /**
     * Answers resultCallback from the cache, or joins a pending request, or starts a new POST with
     * an empty body map.
     */
    public static void fetchPhoneAuthConfig(kotlin.jvm.functions.Function1 resultCallback) {
        // a cached config younger than one minute is answered directly
        kotlin.Pair cachedEntry = (kotlin.Pair)cachedAuthConfigs.get("phoneauthconfig");
        if (cachedEntry != null) {
            app.json.JsonObject cachedConfig = (app.json.JsonObject)cachedEntry.getFirst();
            long j = ((Number)cachedEntry.getSecond()).longValue();
            // Example: a stamp of 100000 with now at 159999 gives 59999 < 60000, a cache hit. At
            // 160000 the entry is stale and the code falls through to the request path without
            // removing it.
            if (SystemClock.elapsedRealtime() - j < 60000) {
                resultCallback.invoke(d4.ResultShim.box(cachedConfig));
                return;
            }
        }
        // a request already in flight only collects the callback
        LinkedHashMap linkedHashMap = pendingAuthCallbacks;
        List list = (List)linkedHashMap.get("phoneauthconfig");
        if (list != null) {
            list.add(resultCallback);
            return;
        }
        // The first caller creates the waiting list with its own callback before posting, so
        // callers that arrive while the request runs append to it. Nothing here removes the list.
        linkedHashMap.put("phoneauthconfig", CollectionsKt.arrayListOf(new kotlin.jvm.functions.Function1[]{resultCallback}));
        final java.util.Map apiConfig = kotlin.collections.MapsKt.emptyMap();
        // Callbacks are not invoked on this path; only the cache-hit branch above calls
        // resultCallback directly.
        ApiClient.postJson("https://service.example/login/phoneauthconfig", apiConfig, new ResponseHandler(6));
    }

    /**
     * Teardown guarded by function2Ref. When the flag is already false, the call does nothing.
     */
    public static final void cancelPhoneAuth(kotlin.jvm.internal.Ref.BooleanRef function2Ref, kotlin.jvm.functions.Function1 resultCallback, AppCompatActivity appCompatActivity, kotlin.jvm.internal.Ref.ObjectRef function1Ref, kotlin.jvm.internal.Ref.ObjectRef function1Ref2, kotlin.jvm.internal.Ref.ObjectRef function1Ref3, kotlin.jvm.internal.Ref.ObjectRef function1Ref4, BottomSheetDialog bottomDialog, kotlin.jvm.internal.Ref.BooleanRef function2Ref2, kotlin.jvm.internal.Ref.ObjectRef function1Ref5, kotlin.jvm.functions.Function0 supplier) {
        if (!function2Ref.element) {
            return;
        }
        // The flag is cleared before any callback runs, so a nested call made from one of them
        // returns at the guard.
        function2Ref.element = false;
        resultCallback.invoke(null);
        activeSheets.remove(appCompatActivity);
        androidx.lifecycle.LifecycleObserver eVar = (androidx.lifecycle.LifecycleObserver)function1Ref.element;
        if (eVar != null) {
            // Detaches the stored lifecycle observer so it no longer receives events from this
            // activity.
            appCompatActivity.getLifecycle().removeObserver(eVar);
        }
        kotlin.jvm.functions.Function0 supplier2 = (kotlin.jvm.functions.Function0)function1Ref2.element;
        if (supplier2 != null) {
            supplier2.invoke();
        }
        // This handle is nulled after it runs, but function1Ref3 keeps its value.
        function1Ref2.element = null;
        kotlin.jvm.functions.Function0 supplier3 = (kotlin.jvm.functions.Function0)function1Ref3.element;
        if (supplier3 != null) {
            supplier3.invoke();
        }
        CountDownTimer countDownTimer = (CountDownTimer)function1Ref4.element;
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        // dismiss, unlike the hide in setLoadingState, closes the dialog for good.
        bottomDialog.dismiss();
        // Only when function2Ref2 is false: the stored loading dialog is completed with "released"
        // and cleared, then supplier runs. A null supplier is allowed here.
        if (!function2Ref2.element) {
            RegistrationLoadingDialog registrationLoadingDialog = (RegistrationLoadingDialog)function1Ref5.element;
            if (registrationLoadingDialog != null) {
                registrationLoadingDialog.complete("released");
            }
            function1Ref5.element = null;
            if (supplier != null) {
                supplier.invoke();
            }
        }
    }

    /**
     * Rounds to the nearest pixel by adding 0.5 before truncating. Example: density 2.625 and 12
     * dp give 31.5 + 0.5 = 32.0, so 32 px.
     */
    public static final int dpToPx(TopicShareGuestViewController topicShareGuestViewController, int i) {
        return (int)(topicShareGuestViewController.getResources().getDisplayMetrics().density * i + 0.5f);
    }

    /**
     * Single-line, 16sp input on a solid rounded fill with a 10 dp corner radius, with text
     * centered by the gravity flag.
     */
    public static final void styleInputField(TopicShareGuestViewController topicShareGuestViewController, EditText editText) {
        editText.setTextSize(16.0f);
        editText.setSingleLine(true);
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setColor(Color.rgb(245, 245, 245));
        gradientDrawable.setCornerRadius((float)dpToPx(topicShareGuestViewController, 10));
        editText.setBackground(gradientDrawable);
        // Clears the theme's background tint so it cannot recolor the rounded fill.
        editText.setBackgroundTintList(null);
        // Only horizontal padding of 12 dp. Height is left to the layout params, such as the 48 dp
        // from createFullWidthParams.
        editText.setPadding(dpToPx(topicShareGuestViewController, 12), 0, dpToPx(topicShareGuestViewController, 12), 0);
        editText.setGravity(16);
    }

    /**
     * Returns a new params object on each call, so a caller can change it without affecting other
     * views.
     */
    public static final LinearLayout.LayoutParams createFullWidthParams(TopicShareGuestViewController topicShareGuestViewController) {
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(-1, dpToPx(topicShareGuestViewController, 48));
        layoutParams.topMargin = dpToPx(topicShareGuestViewController, 12);
        return layoutParams;
    }

    /**
     * Finds a view to clear focus from, in this order: the dialog's focus, then a focused
     * descendant of linearLayout, then the activity's focus, then linearLayout itself.
     * currentFocus is therefore never null.
     */
    public static final void hideKeyboard(TopicShareGuestViewController topicShareGuestViewController, BottomSheetDialog bottomDialog, LinearLayout linearLayout) {
        InputMethodManager inputMethodManager;
        IBinder iBinder;
        View decorView;
        View currentFocus = bottomDialog.getCurrentFocus();
        if (currentFocus == null) {
            currentFocus = linearLayout.findFocus();
            if (currentFocus == null) {
                currentFocus = topicShareGuestViewController.getCurrentFocus();
                if (currentFocus == null) {
                    currentFocus = linearLayout;
                }
            }
        }
        currentFocus.clearFocus();
        Object object = topicShareGuestViewController.getSystemService("input_method");
        if (object instanceof InputMethodManager) {
            inputMethodManager = (InputMethodManager)object;
        }
        else {
            inputMethodManager = null;
        }
        if (inputMethodManager == null) {
            // Without an InputMethodManager, focus is still cleared but the keyboard is not asked
            // to hide.
            return;
        }
        // Hides through the focused view's window first and then through the dialog's decor
        // window. The focus may belong to the activity window while the keyboard belongs to the
        // dialog.
        inputMethodManager.hideSoftInputFromWindow(currentFocus.getWindowToken(), 0);
        Window window = bottomDialog.getWindow();
        if (window != null && (decorView = window.getDecorView()) != null && (iBinder = decorView.getWindowToken()) != null) {
            inputMethodManager.hideSoftInputFromWindow(iBinder, 0);
        }
    }

    public static final void applyButtonTextColor(Button button) {
        // The first entry covers one specific state set and the empty set matches every state.
        // Both hold accentColor, so the text color is the same whatever the button state,
        // including after onSubmitClicked disables it.
        button.setTextColor(new ColorStateList(new int[][]{{-16842910}, new int[0]}, new int[]{accentColor, accentColor}));
    }

    /**
     * Example: screen 2400 px, so the compact height is 1248. With a parent 2200 px tall, the
     * target starts at 2200. Without a keyboard it becomes min(1248, 2200) = 1248; with a keyboard
     * it stays 2200 and the sheet is expanded.
     */
    public static final void adjustSheetHeight(AppCompatActivity appCompatActivity, View view, BottomSheetBehavior bottomSheetBehavior) {
        int screenHeightPx = appCompatActivity.getResources().getDisplayMetrics().heightPixels;
        int compactHeight = (int)((double)screenHeightPx * 0.52);
        ViewParent parent = view.getParent();
        View parentView = null;
        if (parent instanceof View) {
            parentView = (View)parent;
        }
        // Falls back to the screen height when there is no parent view or the parent is not
        // measured yet (height 0).
        int targetHeight = screenHeightPx;
        if (parentView != null) {
            int parentHeight = parentView.getHeight();
            if (parentHeight > 0) {
                targetHeight = parentHeight;
            }
        }
        WindowInsetsCompat rootWindowInsets = ViewCompat.getRootWindowInsets(view);
        // bottom inset of the soft keyboard (IME insets type 8)
        int imeBottom = 0;
        if (rootWindowInsets != null) {
            Insets insets = rootWindowInsets.getInsets(8);
            if (insets != null) {
                imeBottom = insets.bottom;
            }
        }
        // Without a keyboard the sheet shrinks to the compact height, but never grows past the
        // parent.
        if (imeBottom <= 0) {
            if (compactHeight < targetHeight) {
                targetHeight = compactHeight;
            }
        }
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        // setLayoutParams requests a layout, so it is skipped when the height is unchanged.
        if (layoutParams.height != targetHeight) {
            layoutParams.height = targetHeight;
            view.setLayoutParams(layoutParams);
            if (imeBottom > 0) {
                // The expanded state is forced only on a height change while the keyboard shows.
                bottomSheetBehavior.setState(3);
            }
        }
        // While the keyboard shows, any leftover vertical offset is reset so the sheet sits flush.
        if (imeBottom > 0) {
            int n4 = 1;
            if (view.getTranslationY() != 0.0f) {
                n4 = 0;
            }
            if (n4 == 0) {
                view.setTranslationY(0.0f);
            }
        }
    }

    /**
     * Repeats the keyboard and translation check at the end of adjustSheetHeight, but only when
     * the sheet state is 3 (expanded). Keep the two in step.
     */
    public static final void clearTranslationWhenExpanded(BottomSheetBehavior bottomSheetBehavior, View view) {
        int n;
        if (bottomSheetBehavior.getState() != 3) {
            return;
        }
        WindowInsetsCompat rootWindowInsets = ViewCompat.getRootWindowInsets(view);
        n = 0;
        if (rootWindowInsets != null) {
            Insets insets = rootWindowInsets.getInsets(8);
            if (insets != null) {
                n = insets.bottom;
            }
        }
        // With no keyboard inset, an existing translation is left as it is.
        if (n <= 0) {
            return;
        }
        int n2 = 1;
        if (view.getTranslationY() != 0.0f) {
            n2 = 0;
        }
        if (n2 == 0) {
            view.setTranslationY(0.0f);
        }
    }
}
