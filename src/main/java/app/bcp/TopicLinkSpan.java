/*
 * Clickable text span that opens BcptinitialtopicController from the vote screen and draws its
 * text in plain blue without an underline.
 */
package app.bcp;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import app.util.Intrinsics;
import com.lordetor.qlb.pages.Bcp.BcptinitialtopicController;
import com.lordetor.qlb.pages.Bcp.TopicPoolVoteController;

public final class TopicLinkSpan extends ClickableSpan {
    public final TopicPoolVoteController controller;

    public TopicLinkSpan(TopicPoolVoteController controller) {
        this.controller = controller;
    }

    @Override
    public final void onClick(View widget) {
        Intrinsics.checkParameterNotNull(widget, "widget");
        // The vote controller itself serves as the Context that starts the new screen.
        Context c = this.controller;
        c.startActivity(new Intent(c, BcptinitialtopicController.class));
    }

    @Override
    public final void updateDrawState(TextPaint ds) {
        Intrinsics.checkParameterNotNull(ds, "ds");
        ds.setColor(Color.rgb(0, 120, 255));
        ds.setUnderlineText(false);
    }
}
