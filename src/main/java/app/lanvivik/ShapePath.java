/*
 * A Runnable that holds one message, its reply preview, the message adapter and the row's views
 * and button handles. run reads each stored reference and checks that it is non-null, which throws
 * if one is missing; beyond those checks it changes nothing. The constructor stores its arguments
 * without checking them, so a null shows up only when run executes.
 */
package app.lanvivik;

import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import kotlin.jvm.internal.Intrinsics;

public final class ShapePath implements Runnable {
    public final LanvivikItem message;
    public final ReplyPreview reply;
    public final LanvivikMessageAdapter adapter;
    public final ConstraintLayout root;
    public final ImageButton likeButton;
    public final TextView likeCount;
    public final ImageButton collectButton;
    public final ImageButton shareButton;
    /**
     * The Ref.ObjectRef holder itself is stored, not its element. run checks only that the holder
     * exists, so its element may be null.
     */
    public final kotlin.jvm.internal.Ref.ObjectRef hateButton;
    public final LinearLayout actions;
    public final LinearLayout textColumn;

    /**
     * Arguments are stored in declaration order with no checks. Passing views from a different row
     * goes unnoticed here.
     */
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
        // Each reference is copied to a local and checked in field order. The first null stops run
        // before the remaining fields are read.
        LanvivikItem message = this.message;
        Intrinsics.checkNotNullParameter(message, "$message");
        ReplyPreview reply = this.reply;
        Intrinsics.checkNotNullParameter(reply, "$reply");
        LanvivikMessageAdapter lanvivikMessageAdapter = this.adapter;
        Intrinsics.checkNotNullParameter(lanvivikMessageAdapter, "this$0");
        ConstraintLayout constraintLayout = this.root;
        Intrinsics.checkNotNullParameter(constraintLayout, "$root");
        ImageButton imageButton = this.likeButton;
        Intrinsics.checkNotNullParameter(imageButton, "$likeButton");
        TextView textView = this.likeCount;
        Intrinsics.checkNotNullParameter(textView, "$likeCount");
        ImageButton imageButton2 = this.collectButton;
        Intrinsics.checkNotNullParameter(imageButton2, "$collectButton");
        ImageButton imageButton3 = this.shareButton;
        Intrinsics.checkNotNullParameter(imageButton3, "$shareButton");
        // Only the holder is checked here; its element is never read.
        kotlin.jvm.internal.Ref.ObjectRef hateButton = this.hateButton;
        Intrinsics.checkNotNullParameter(hateButton, "$hateButton");
        LinearLayout actions = this.actions;
        Intrinsics.checkNotNullParameter(actions, "$actions");
        LinearLayout textColumn = this.textColumn;
        Intrinsics.checkNotNullParameter(textColumn, "$textColumn");
    }
}
