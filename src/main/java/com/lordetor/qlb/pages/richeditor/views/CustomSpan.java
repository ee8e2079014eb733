package com.lordetor.qlb.pages.richeditor.views;

import android.graphics.Paint;
import android.text.style.LineHeightSpan;

/** The preview's line spacing: each line gets a third of its text height added below it. */
public final class CustomSpan implements LineHeightSpan {
    @Override
    public void chooseHeight(CharSequence text, int start, int end, int spanstartv, int lineHeight, Paint.FontMetricsInt fm) {
        int extra = (fm.descent - fm.ascent) / 3;
        fm.descent += extra;
        fm.bottom += extra;
    }
}
