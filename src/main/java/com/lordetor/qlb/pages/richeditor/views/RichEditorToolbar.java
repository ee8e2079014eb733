/*
 * Toolbar row that inflates its own layout, holds a bold button and shows that button as on or
 * off. Clicks on the button go to a ViewClickHandler built with this toolbar, and RichEditorView
 * supplies the onBoldTapped callback through setOnBoldTapped.
 */
package com.lordetor.qlb.pages.richeditor.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;

import app.ui3.ViewClickHandler;

import kotlin.jvm.functions.Function0;
import app.util.Intrinsics;

public final class RichEditorToolbar extends LinearLayout {
    public final ImageButton boldButton;
    public Function0 onBoldTapped;

    public boolean active;

    public RichEditorToolbar(Context context, AttributeSet attrs) {
        super(context, attrs, 0);

        Intrinsics.checkNotNullParameter(context, "context");

        // Attaching to this view makes the button a child of the toolbar, so the lookup below can
        // search this.
        LayoutInflater.from(context).inflate(2131493069, this, true);

        ImageButton btn = (ImageButton) this.findViewById(2131296390);
        this.boldButton = btn;

        btn.setOnClickListener(
            new ViewClickHandler(27, this)
        );
    }

    public final void setActive(boolean isActive) {
        this.active = isActive;
        // Only the tint and background change here; the active flag is the only state this class
        // records.
        if (isActive) {
            this.boldButton.setColorFilter(
                ContextCompat.getColor(this.getContext(), 2131034904)
            );
            this.boldButton.setBackgroundResource(2131165357);
        } else {
            this.boldButton.clearColorFilter();
            this.boldButton.setBackgroundResource(2131165356);
        }
    }

    public final Function0 getOnBoldTapped() {
        return this.onBoldTapped;
    }

    public final void setOnBoldTapped(Function0 value) {
        this.onBoldTapped = value;
    }
}
