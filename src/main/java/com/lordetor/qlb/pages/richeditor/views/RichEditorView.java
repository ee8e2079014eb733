/*
 * Compound editor that pairs an EditText with a RichEditorToolbar and converts between spanned
 * text and RichDocument JSON. setContentFromJSON appends each segment's text and adds bold and
 * alignment spans over it. getContentAsJSON walks the text back into segments split by bold state
 * and serializes them with Gson. The constructor inflates the layout, configures the EditText,
 * hands the toolbar its bold callback and adds a text watcher. contentChangeListener stays null
 * until setOnContentChangeListener is called, as RichEditorViewController does in onCreate.
 */
package com.lordetor.qlb.pages.richeditor.views;


import kotlin.NoWhenBranchMatchedException;

import com.google.gson.Gson;

import app.emoji.SearchTextWatcher;

import android.content.Context;
import android.graphics.Typeface;
import android.text.Editable;
import android.text.Layout;
import android.text.SpannableStringBuilder;
import android.text.style.AlignmentSpan;
import android.text.style.StyleSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.EditText;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import kotlin.jvm.functions.Function1;
import kotlin.text.StringsKt;
import app.util.Intrinsics;

import v3.Alignment;
import v3.RichDocument;
import v3.RichSegment;
import v3.SegmentStyle;
import v3.SegmentType;

import app.campus.AppUtils;

import app.interest.ViewActionRunner;

public final class RichEditorView extends LinearLayout {

    public boolean boldActive;

    public final EditText editText;
    public final RichEditorToolbar toolbar;
    public Function1 contentChangeListener;

    public RichEditorView(Context context, AttributeSet attrs) {
        // The flag 4 has bit 2 clear (4 & 2 == 0), so the three-argument constructor keeps attrs.
        this(context, attrs, 4);
        Intrinsics.checkNotNullParameter(context, "context");
    }

    public final void setContentFromJSON(String str) {
        Intrinsics.checkNotNullParameter(str, "jsonString");

        Gson encoder = new Gson();
        RichDocument richDocument = encoder.fromJson(str, RichDocument.class);

        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();

        for (RichSegment richSegment : richDocument.segments) {
            int start = spannableStringBuilder.length();
            // Segments are appended back to back, and each one's spans cover only its own range
            // [start, end).
            spannableStringBuilder.append(richSegment.text);
            int end = spannableStringBuilder.length();

            SegmentStyle style = richSegment.style;
            if (style != null && style.bold) {
                // Style 1 is Typeface.BOLD and flag 33 is SPAN_EXCLUSIVE_INCLUSIVE, so text typed
                // at the end of the range falls inside the span.
                spannableStringBuilder.setSpan(new StyleSpan(1), start, end, 33);
            }

            Alignment alignment = style != null ? style.alignment : null;
            if (alignment != null) {
                // Maps by the declaration position of the Alignment constant: 0 to ALIGN_NORMAL, 1
                // to ALIGN_CENTER and 2 to ALIGN_OPPOSITE; any other position throws.
                int i = alignment.ordinal();
                Layout.Alignment layoutAlignment;
                if (i != 0) {
                    if (i != 1) {
                        if (i != 2) {
                            throw new NoWhenBranchMatchedException();
                        }
                        layoutAlignment = Layout.Alignment.ALIGN_OPPOSITE;
                    } else {
                        layoutAlignment = Layout.Alignment.ALIGN_CENTER;
                    }
                } else {
                    layoutAlignment = Layout.Alignment.ALIGN_NORMAL;
                }
                spannableStringBuilder.setSpan(new AlignmentSpan.Standard(layoutAlignment), start, end, 33);
            }
        }

        editText.setText(spannableStringBuilder);
    }

    public final SpannableStringBuilder getContent() {
        // Returns a copy, so spans set on it do not reach the EditText.
        return new SpannableStringBuilder(editText.getText());
    }

    public final String getContentAsJSON() {
        Editable editable = editText.getText();
        SpannableStringBuilder spannableStringBuilder;
        // An Editable that is not a SpannableStringBuilder is treated like empty text and yields
        // null, the same as when nothing is typed.
        if (editable instanceof SpannableStringBuilder) {
            spannableStringBuilder = (SpannableStringBuilder) editable;
        } else {
            spannableStringBuilder = null;
        }

        if (spannableStringBuilder == null || spannableStringBuilder.length() == 0) {
            return null;
        }

        // Split the text into runs of characters sharing the same bold state
        List<RichSegment> segments = new ArrayList<>();
        int length = spannableStringBuilder.length();
        int i = 0;

        while (i < length) {
            // Looks at the StyleSpans covering character i alone; the character counts as bold if
            // any of them has style BOLD, and other styles are ignored.
            StyleSpan[] styleSpans = (StyleSpan[]) spannableStringBuilder.getSpans(i, i + 1, StyleSpan.class);

            Intrinsics.checkNotNull(styleSpans);
            boolean isBold = false;
            for (StyleSpan span : styleSpans) {
                if (span.getStyle() == Typeface.BOLD) {
                    isBold = true;
                    break;
                }
            }

            int start = i;
            i++;
            // Extends the run while the bold state stays the same. Example: "abCD" with only "CD"
            // bold gives a plain segment "ab" and a bold segment "CD".
            while (i < length) {
                StyleSpan[] spansAtI = (StyleSpan[]) spannableStringBuilder.getSpans(i, i + 1, StyleSpan.class);

                Intrinsics.checkNotNull(spansAtI);
                boolean spanBold = false;
                for (StyleSpan span : spansAtI) {
                    if (span.getStyle() == Typeface.BOLD) {
                        spanBold = true;
                        break;
                    }
                }
                if (spanBold == isBold) {
                    i++;
                } else {
                    break;
                }
            }

            String segmentText = spannableStringBuilder.subSequence(start, i).toString();
            if (segmentText.length() > 0) {
                SegmentType segmentType = SegmentType.TEXT;
                Alignment leftAlignment = Alignment.LEFT;
                // Alignment spans are not read here, so each segment is written with LEFT whatever
                // alignment the text shows.
                SegmentStyle segmentStyle = new SegmentStyle(isBold, leftAlignment);

                // Each segment gets a fresh random id on every call, so ids differ between two
                // calls on the same text.
                String uuid = UUID.randomUUID().toString();
                RichSegment richSegment = new RichSegment(uuid, segmentType, segmentText, segmentStyle);
                segments.add(richSegment);
            }
        }

        RichDocument richDocument = new RichDocument(segments, "1.0");

        Gson encoder = new Gson();
        String jsonString = encoder.toJson(richDocument);

        Intrinsics.checkNotNull(jsonString);
        // Enum values are written in lower case
        String replaced = StringsKt.replace(jsonString, "\"TEXT\"", "\"text\"", false);
        replaced = StringsKt.replace(replaced, "\"LEFT\"", "\"left\"", false);
        replaced = StringsKt.replace(replaced, "\"CENTER\"", "\"center\"", false);
        replaced = StringsKt.replace(replaced, "\"RIGHT\"", "\"right\"", false);
        return replaced;
    }

    public final String getPlainText() {
        CharSequence text = editText.getText();
        return text.toString();
    }

    public final void setOnContentChangeListener(Function1 resultCallback) {
        Intrinsics.checkNotNullParameter(resultCallback, "listener");
        this.contentChangeListener = resultCallback;
    }

    public RichEditorView(Context context, AttributeSet attrs, int i) {
        // When bit 2 of i is set, attrs is replaced by null before reaching LinearLayout.
        super(context, (i & 2) != 0 ? null : attrs, 0);
        Intrinsics.checkNotNullParameter(context, "context");

        setOrientation(LinearLayout.VERTICAL);

        // Inflated into this view so the EditText and toolbar can be found from it; these lookups
        // assign the two final fields.
        LayoutInflater.from(context).inflate(2131493070, this, true);

        this.editText = (EditText) findViewById(2131296902);
        this.toolbar = (RichEditorToolbar) findViewById(2131296903);

        EditText editText = this.editText;
        // 48 is Gravity.TOP, so text starts at the top of the 5 to 10 visible lines.
        editText.setGravity(48);
        editText.setSingleLine(false);
        editText.setMinLines(5);
        editText.setMaxLines(10);
        editText.setTextSize(16f);
        editText.setPadding(32, 24, 32, 24);
        editText.setHint("输入正文");

        AppUtils.applyPlaceholderColors(editText);

        RichEditorToolbar toolbar = this.toolbar;

        // The toolbar only reports the tap; what bold does is left to the ViewActionRunner built
        // with this editor.
        toolbar.setOnBoldTapped(new ViewActionRunner(18, this));

        // Each edit reaches this watcher, including the setText call in setContentFromJSON.
        editText.addTextChangedListener(new SearchTextWatcher(this, 10));
    }
}
