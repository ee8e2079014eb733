package com.lordetor.qlb.pages.Lanvivik;

import android.content.Context;
import android.text.Layout;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.StaticLayout;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

import java.util.Objects;

/**
 * The body text of a topic message or reply. A long body is cut to COLLAPSED_LINES with a
 * "展开" tail; callers set the text and the expanded state (kept in their adapter, keyed by item
 * id) and call requestLayout, and the cut is made again at the next measure.
 */
public final class LanvivikCommentBodyView extends AppCompatTextView {
    /** The gray of secondary marks in bodies (reply indents, the expand tail). */
    public static final int GRAY_COLOR = 0xFF999999;
    private static final int COLLAPSED_LINES = 6;
    private static final String EXPAND_TAIL = "… 展开";

    /** The body as the message adapter binds it. */
    public String bodyText = "";
    /** The body as the click toggler sets it; whichever of the two changed last is shown. */
    public String text = "";
    public boolean expanded;
    private String shownSource;
    private boolean shownExpanded;
    private int shownWidth = -1;
    private boolean canToggle;

    public LanvivikCommentBodyView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** True when the body is longer than the collapsed lines, so a tap expands or collapses it. */
    public boolean getCanToggle() {
        return canToggle;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        String source = !Objects.equals(bodyText, shownSource) ? bodyText : text;
        if (source == null) {
            source = "";
        }
        bodyText = source;
        text = source;
        int width = View.MeasureSpec.getSize(widthMeasureSpec);
        if (getMaxWidth() > 0 && getMaxWidth() < width) {
            width = getMaxWidth();
        }
        width -= getCompoundPaddingLeft() + getCompoundPaddingRight();
        if (width > 0 && (!source.equals(shownSource) || expanded != shownExpanded || width != shownWidth)) {
            shownSource = source;
            shownExpanded = expanded;
            shownWidth = width;
            StaticLayout layout = StaticLayout.Builder.obtain(source, 0, source.length(), getPaint(), width)
                    .setAlignment(Layout.Alignment.ALIGN_NORMAL)
                    .setLineSpacing(getLineSpacingExtra(), getLineSpacingMultiplier())
                    .setIncludePad(getIncludeFontPadding())
                    .build();
            canToggle = layout.getLineCount() > COLLAPSED_LINES;
            if (!canToggle || expanded) {
                setText(source);
            } else {
                int end = layout.getLineEnd(COLLAPSED_LINES - 1);
                int cut = Math.max(0, end - EXPAND_TAIL.length() - 1);
                SpannableStringBuilder shown = new SpannableStringBuilder(source.substring(0, cut).trim());
                int start = shown.length();
                shown.append(EXPAND_TAIL);
                shown.setSpan(new ForegroundColorSpan(GRAY_COLOR), start, shown.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                setText(shown);
            }
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
