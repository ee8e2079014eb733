/*
 * Shows a read-only preview of a rich document passed as JSON in the "richContent" intent extra.
 * onCreate parses it with Gson, inflates the layout and stores the text view. renderContent then
 * joins the text of the TEXT segments and collapses its whitespace, and buildStyledText bolds the
 * parts that came from bold segments. Each failure stage logs the error and hands a message to a
 * ResultDispatcher run on the UI thread, and the early returns in onCreate happen before the
 * layout is set. renderContent needs contentTextView, which only onCreate assigns.
 */
package com.lordetor.qlb.pages.richeditor.views;

import app.text.match.StringUtils;

import app.data.AppUtils2;

import android.graphics.Typeface;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.StyleSpan;
import android.util.Log;
import android.widget.TextView;

import androidx.activity.result.d_2;
import androidx.appcompat.app.AppCompatActivity;

import kotlin.collections.CollectionsKt;
import app.collections.ListUtils;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import app.settings.ResultDispatcher;

import app.util.Intrinsics;

import v3.RichDocument;
import v3.RichSegment;
import v3.SegmentStyle;
import v3.SegmentType;


public final class PostViewController extends AppCompatActivity {
    /** Read by the result dispatchers that toast on this screen; never changes. */
    public static int defaultValue;

    public TextView contentTextView;

    // Collapses whitespace runs: a run containing a newline becomes "\n", a run of plain spaces becomes " "
    public static String normalizeWhitespace(String input) {
        String result = "";
        boolean isStart = true;
        boolean isLastCharSpace = false;
        int i = 0;

        while (i < input.length()) {
            char c = input.charAt(i);
            if (AppUtils2.isSpaceOrWhitespace(c)) {
                boolean containsNewline = false;
                // Looks ahead over the whole run without moving i, so the newline check sees the
                // run before the loop below consumes it.
                for (int j = i; j < input.length() && AppUtils2.isSpaceOrWhitespace(input.charAt(j)); j++) {
                    if (input.charAt(j) == '\n') containsNewline = true;
                }

                boolean isSpaceOnly = true;
                while (i < input.length() && AppUtils2.isSpaceOrWhitespace(input.charAt(i))) {
                    if (input.charAt(i) != ' ') isSpaceOnly = false;
                    i++;
                }

                // Example: "a  b\n \nc" gives "a b\nc", because the two spaces become one space
                // and the run holding newlines becomes one newline. A leading space-only run adds
                // nothing because isStart is still true, and any trailing output is removed by the
                // final trim.
                if (containsNewline) {
                    result = d_2.m(result, "\n");
                } else if (!isStart && !isLastCharSpace && isSpaceOnly) {
                    result = d_2.m(result, " ");
                }
                isStart = false;
            } else {
                result = result + c;
                isStart = false;
                i++;
            }
            isLastCharSpace = (i == input.length());
        }

        return StringUtils.trim(result).toString();
    }

    public final SpannableStringBuilder buildStyledText(String text, RichDocument json) {
        SpannableStringBuilder builder = new SpannableStringBuilder(text);

        // The size span uses dip units (the true flag) and, together with the next two spans,
        // covers the whole text before any bold span is added.
        builder.setSpan(new AbsoluteSizeSpan(18, true), 0, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.setSpan(new CustomSpan(), 0, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.setSpan(new ContextSpan(this), 0, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        char[] displayCharactersArray = text.toCharArray();

        List<RichSegment> textSegments = new ArrayList<>();
        for (RichSegment item : json.segments) {
            if (item.type == SegmentType.TEXT) {
                textSegments.add(item);
            }
        }

        Integer boldStartIndex = null;
        int indexOfDisplayText = 0;

        for (RichSegment segment : textSegments) {
            String segmentText = segment.text;
            Pattern pattern = Pattern.compile("\\s+");
            StringUtils.requireNonNegativeLimit(0);
            Matcher matcher = pattern.matcher(segmentText);
            List<String> parts;
            // With no whitespace match the segment is kept whole; otherwise the pieces between
            // matches are collected, and the first and last pieces may be empty.
            if (!matcher.find()) {
                parts = java.util.Collections.singletonList(segmentText.toString());
            } else {
                ArrayList<String> splitParts = new ArrayList<>(10);
                int lastEnd = 0;
                do {
                    splitParts.add(segmentText.subSequence(lastEnd, matcher.start()).toString());
                    lastEnd = matcher.end();
                } while (matcher.find());
                splitParts.add(segmentText.subSequence(lastEnd, segmentText.length()).toString());
                parts = splitParts;
            }
            // Segment text with all whitespace removed
            String boldTextArray = ListUtils.joinToString(parts, "", null, null, null, 62);

            // Locate the segment's characters in the displayed text, skipping whitespace
            int idx = 0;
            boldStartIndex = null;
            int i;
            // Starts where the previous matched segment ended, and passes over characters that
            // differ instead of restarting the match; i ends one past the last matched character.
            // Example: with display text "a b\ncd" and segments "a b" and "cd", the first matches
            // at 0 and 2, giving span [0,3); the second starts at 3, skips the newline and gives
            // [4,6).
            for (i = indexOfDisplayText; i < displayCharactersArray.length && idx < boldTextArray.length(); i++) {
                char currentChar = displayCharactersArray[i];
                char boldChar = boldTextArray.charAt(idx);

                if (!AppUtils2.isSpaceOrWhitespace(currentChar) && currentChar == boldChar) {
                    if (boldStartIndex == null) {
                        boldStartIndex = i;
                    }
                    idx++;
                }
            }

            // If not every character was found, indexOfDisplayText stays put and the next segment
            // searches from the same place; an all-whitespace segment has nothing to match, so
            // boldStartIndex stays null.
            if (idx == boldTextArray.length() && boldStartIndex != null) {
                SegmentStyle style = segment.style;
                if (style != null && style.bold) {
                    builder.setSpan(
                            new StyleSpan(Typeface.BOLD),
                            boldStartIndex,
                            i,
                            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                    );
                }
                boldStartIndex = null;
                indexOfDisplayText = i;
            }
        }

        return builder;
    }

    public final void renderContent(RichDocument richDocument) {
        try {
            List<RichSegment> textSegments = new ArrayList<>();
            for (RichSegment segment : richDocument.segments) {
                if (segment.type == SegmentType.TEXT) {
                    textSegments.add(segment);
                }
            }

            List<String> textList = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(textSegments, 10));
            for (RichSegment segment : textSegments) {
                textList.add(segment.text);
            }

            // Segment texts are joined with no separator, so the whitespace between words must
            // come from the segments themselves.
            String totalText = ListUtils.joinToString(textList, "", null, null, null, 62);
            String cleanedText = normalizeWhitespace(totalText);

            SpannableStringBuilder spannableText = buildStyledText(cleanedText, richDocument);
            contentTextView.setText(spannableText);

        } catch (Exception error) {
            // Any exception while building or setting the text is logged and reported here instead
            // of propagating to the caller.
            Log.e("PostViewController", "内容处理错误", error);
            runOnUiThread(new ResultDispatcher(this, 15, "内容处理失败"));
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        try {
            String richContentJSON = getIntent().getStringExtra("richContent");

            // A missing or empty extra returns before setContentView, so no layout is inflated for
            // this screen.
            if (richContentJSON == null || richContentJSON.length() == 0) {
                runOnUiThread(new ResultDispatcher(this, 15, "内容为空"));
                return;
            }

            RichDocument richDocument;
            try {
                Gson encoder = new Gson();
                richDocument = encoder.fromJson(richContentJSON, RichDocument.class);
            } catch (JsonParseException parseError) {
                Log.e("PostViewController", "JSON解析错误", parseError);
                runOnUiThread(new ResultDispatcher(this, 15, "内容格式错误"));
                return;
            }

            // UI setup
            setContentView(2131492917);
            setTitle("预览");

            // Must be assigned before renderContent, which writes into this view.
            contentTextView = findViewById(2131296484);

            Intrinsics.checkNotNull(richDocument);
            renderContent(richDocument);

        } catch (Exception error) {
            Log.e("PostViewController", "初始化错误", error);
            runOnUiThread(new ResultDispatcher(this, 15, "加载预览失败"));
        }
    }
}
