/*
 * Clickable text span on a topic share guest screen; tapping it opens the page for its agreement
 * section, and it draws in the shared accent colour without an underline.
 */
package app.lanvivik;

import android.content.Context;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.lordetor.qlb.pages.Agreement.AgreeAndPrivacyViewController;
import com.lordetor.qlb.pages.Lanvivik.TopicShareGuestViewController;
import app.util.Intrinsics;
import agreement.SectionType;

public final class TopicShareLinkSpan extends ClickableSpan {
    public final TopicShareGuestViewController controller;
    public final SectionType target;

    public TopicShareLinkSpan(TopicShareGuestViewController controller, SectionType target) {
        this.controller = controller;
        this.target = target;
    }

    @Override
    public final void onClick(View widget) {
        Intrinsics.checkNotNullParameter(widget, "widget");
        int stability = AgreeAndPrivacyViewController.DEFAULT_STATE;
        // The controller itself serves as the Context that starts the activity.
        Context context = this.controller;
        context.startActivity(com.bumptech.glide.d_2.o(context, this.target));
    }

    @Override
    public final void updateDrawState(TextPaint textPaint) {
        Intrinsics.checkNotNullParameter(textPaint, "ds");
        // With the underline turned off, only the colour marks the link.
        textPaint.setColor(BottomSheetUtils.accentColor);
        textPaint.setUnderlineText(false);
    }
}
