/*
 * Holds the page's gray text colors and static helpers that put a TextView into a fixed style.
 * applyBaseStyle is the shared step: it turns off auto-size, then sets the size in sp, the color,
 * the default typeface in normal style, no font padding, no text scaling and no letter spacing.
 * Each property is written only when it differs from the current value. Every other helper reaches
 * applyBaseStyle directly or through another helper, and applyBodyStyle also sets line spacing
 * scaled to the screen width.
 */
package app.lanvivik;

import androidx.core.widget.AutoSizeableTextView;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Build;
import android.widget.TextView;

import kotlin.jvm.internal.Intrinsics;

// 夜聊页面的文字层级样式。
public abstract class TextStyles {
    public static final int COLOR_DARK;
    public static final int COLOR_LIGHT_GRAY;
    public static final int COLOR_MEDIUM_GRAY;
    public static final int COLOR_PALE_GRAY;
    /** The colors under the names the message rows use. */
    public static final int STYLE_BODY;
    public static final int STYLE_SECONDARY;
    public static final int STYLE_ACTION;
    public static final int defaultTextColor;

    static {
        COLOR_MEDIUM_GRAY = Color.parseColor("#7A7A7A");
        COLOR_DARK = Color.parseColor("#333333");
        COLOR_LIGHT_GRAY = Color.parseColor("#8C8C8C");
        COLOR_PALE_GRAY = Color.parseColor("#B8B8B8");
        // These names are aliases of the colors above: body text is dark, secondary text is medium
        // gray and action text is light gray.
        STYLE_BODY = COLOR_DARK;
        STYLE_SECONDARY = COLOR_MEDIUM_GRAY;
        STYLE_ACTION = COLOR_LIGHT_GRAY;
        defaultTextColor = COLOR_DARK;
    }

    public static void applyBaseStyle(TextView textView, float f3, int i3) {
        int autoSizeTextType;
        int i6 = Build.VERSION.SDK_INT;
        // Auto-size is turned off first so it cannot override the fixed size set below. Below API
        // 27, only AutoSizeableTextView views have their auto-size type read and reset.
        if (i6 >= 27) {
            autoSizeTextType = androidx.core.widget.TextViewCompat.getAutoSizeTextType(textView);
        } else {
            autoSizeTextType = textView instanceof AutoSizeableTextView ? ((AutoSizeableTextView) textView).getAutoSizeTextType() : 0;
        }
        if (autoSizeTextType != 0) {
            if (i6 >= 27) {
                androidx.core.widget.TextViewCompat.setAutoSizeTextTypeWithDefaults(textView, 0);
            } else if (textView instanceof AutoSizeableTextView) {
                ((AutoSizeableTextView) textView).setAutoSizeTextTypeWithDefaults(0);
            }
        }
        // getTextSize returns pixels, so the sp size is first scaled by scaledDensity, and a gap
        // of half a pixel or less counts as equal. Example: 14 sp at scaledDensity 3.0 is 42 px,
        // so a current 42.3 px is kept but 40 px is replaced. The unit 2 is sp.
        if (Math.abs(textView.getTextSize() - (textView.getResources().getDisplayMetrics().scaledDensity * f3)) > 0.5f) {
            textView.setTextSize(2, f3);
        }
        if (textView.getCurrentTextColor() != i3) {
            textView.setTextColor(i3);
        }
        Typeface typeface = textView.getTypeface();
        // A null typeface, or any style other than 0 (normal), is replaced by the default typeface
        // in normal style; a custom typeface whose style is already normal is kept.
        if (typeface == null || typeface.getStyle() != 0) {
            textView.setTypeface(Typeface.create(Typeface.DEFAULT, 0));
        }
        if (textView.getIncludeFontPadding()) {
            textView.setIncludeFontPadding(false);
        }
        if (textView.getTextScaleX() != 1.0f) {
            textView.setTextScaleX(1.0f);
        }
        if (textView.getLetterSpacing() != 0.0f) {
            textView.setLetterSpacing(0.0f);
        }
    }

    public static void applyBodyStyle(TextView view, int color) {
        applyBaseStyle(view, 14.0f, color);
        Context context = view.getContext();
        Intrinsics.checkNotNullExpressionValue(context, "getContext(...)");
        // 行距按 750 宽的设计稿换算
        float extra = 10.0f * context.getResources().getDisplayMetrics().widthPixels / 750.0f;
        // The comparison is exact, so spacing is set again whenever the width-derived value
        // changes, for instance when widthPixels changes on rotation.
        if (view.getLineSpacingExtra() != extra || view.getLineSpacingMultiplier() != 1.0f) {
            view.setLineSpacing(extra, 1.0f);
        }
    }

    public static void applyHintStyle(TextView view) {
        Intrinsics.checkNotNullParameter(view, "view");
        applyBaseStyle(view, 13.0f, COLOR_PALE_GRAY);
    }

    public static void applyTextStyle(TextView view, float size, int color) {
        // Passes straight through to applyBaseStyle with a caller-chosen size and color.
        applyBaseStyle(view, size, color);
    }

    /** Times and counts: the hint style. */
    public static void applyCaptionStyle(TextView view) {
        applyHintStyle(view);
    }

    /** Body text with the design's line spacing. */
    public static void applyLineSpacedStyle(TextView view, int color) {
        applyBodyStyle(view, color);
    }

    /** Names and titles in rows: 13 sp in the medium gray. */
    public static void applyMediumGrayStyle(TextView view) {
        Intrinsics.checkNotNullParameter(view, "view");
        applyBaseStyle(view, 13.0f, COLOR_MEDIUM_GRAY);
    }

    /**
     * Gives the same result as applyMediumGrayStyle.
     */
    public static void applySecondaryStyle(TextView view) {
        Intrinsics.checkNotNullParameter(view, "view");
        applyBaseStyle(view, 13.0f, COLOR_MEDIUM_GRAY);
    }
}
