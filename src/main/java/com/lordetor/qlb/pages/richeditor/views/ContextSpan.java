package com.lordetor.qlb.pages.richeditor.views;

import android.content.Context;
import android.text.style.ForegroundColorSpan;

/** The preview's text colour: the theme's primary text colour of the given screen. */
public final class ContextSpan extends ForegroundColorSpan {
    public ContextSpan(Context context) {
        super(context.getResources().getColor(android.R.color.primary_text_light, context.getTheme()));
    }
}
