package app.lanvivik;

import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

/**
 * Captures one row's message, reply, adapter and views for deferred work. hateButton is a holder
 * object, not a view.
 */
public final class ShapePath implements Runnable {
    public final LanvivikItem message;
    public final ReplyPreview reply;
    public final LanvivikMessageAdapter adapter;
    public final ConstraintLayout root;
    public final ImageButton likeButton;
    public final TextView likeCount;
    public final ImageButton collectButton;
    public final ImageButton shareButton;
    public final kotlin.jvm.internal.Ref.ObjectRef hateButton;
    public final LinearLayout actions;
    public final LinearLayout textColumn;

    public ShapePath(LanvivikItem lanvivikItem, ReplyPreview reply, LanvivikMessageAdapter lanvivikMessageAdapter, ConstraintLayout constraintLayout, ImageButton imageButton, TextView textView, ImageButton imageButton2, ImageButton imageButton3, kotlin.jvm.internal.Ref.ObjectRef hateButton, LinearLayout linearLayout, LinearLayout linearLayout2) {
        this.message = lanvivikItem;
        this.reply = reply;
        this.adapter = lanvivikMessageAdapter;
        this.root = constraintLayout;
        this.likeButton = imageButton;
        this.likeCount = textView;
        this.collectButton = imageButton2;
        this.shareButton = imageButton3;
        this.hateButton = hateButton;
        this.actions = linearLayout;
        this.textColumn = linearLayout2;
    }

    @Override
    public final void run() {
        LanvivikItem message = this.message;
        s4.j_2.e(message, "$message");
        ReplyPreview reply = this.reply;
        s4.j_2.e(reply, "$reply");
        LanvivikMessageAdapter lanvivikMessageAdapter = this.adapter;
        s4.j_2.e(lanvivikMessageAdapter, "this$0");
        ConstraintLayout constraintLayout = this.root;
        s4.j_2.e(constraintLayout, "$root");
        ImageButton imageButton = this.likeButton;
        s4.j_2.e(imageButton, "$likeButton");
        TextView textView = this.likeCount;
        s4.j_2.e(textView, "$likeCount");
        ImageButton imageButton2 = this.collectButton;
        s4.j_2.e(imageButton2, "$collectButton");
        ImageButton imageButton3 = this.shareButton;
        s4.j_2.e(imageButton3, "$shareButton");
        kotlin.jvm.internal.Ref.ObjectRef hateButton = this.hateButton;
        s4.j_2.e(hateButton, "$hateButton");
        LinearLayout actions = this.actions;
        s4.j_2.e(actions, "$actions");
        LinearLayout textColumn = this.textColumn;
        s4.j_2.e(textColumn, "$textColumn");
    }
}
