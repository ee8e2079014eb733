package app.lanvivik;

import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import kotlin.jvm.internal.Ref;

/**
 * Posted once a reply row of a message's preview is laid out: each of the row's buttons is moved
 * sideways to stand under the same button of the message's own action bar (like 2131296724,
 * collect 2131296721, hate 2131296723), so the columns line up. A button that is not in the row,
 * or whose counterpart is missing or not laid out, stays where it is.
 */
public final class ReplyActionLayoutTask implements Runnable {
    public final LanvivikItem message;
    public final ReplyPreview reply;
    public final LanvivikMessageAdapter adapter;
    public final ConstraintLayout layout;
    public final ImageButton likeButton;
    public final TextView likeCountView;
    public final ImageButton collectButton;
    public final ImageButton forwardButton;
    public final Ref.ObjectRef hateButtonRef;
    public final LinearLayout actionRow;
    public final LinearLayout column;

    public ReplyActionLayoutTask(LanvivikItem message, ReplyPreview reply, LanvivikMessageAdapter adapter,
            ConstraintLayout layout, ImageButton likeButton, TextView likeCountView, ImageButton collectButton,
            ImageButton forwardButton, Ref.ObjectRef hateButtonRef, LinearLayout actionRow, LinearLayout column) {
        this.message = message;
        this.reply = reply;
        this.adapter = adapter;
        this.layout = layout;
        this.likeButton = likeButton;
        this.likeCountView = likeCountView;
        this.collectButton = collectButton;
        this.forwardButton = forwardButton;
        this.hateButtonRef = hateButtonRef;
        this.actionRow = actionRow;
        this.column = column;
    }

    @Override
    public void run() {
        // The row may have been rebuilt for another message meanwhile.
        if (actionRow.getParent() == null || !column.isAttachedToWindow()) {
            return;
        }
        float likeShift = align(likeButton, 2131296724);
        likeCountView.setTranslationX(likeCountView.getTranslationX() + likeShift);
        align(collectButton, 2131296721);
        align((View) hateButtonRef.element, 2131296723);
    }

    private float align(View button, int targetId) {
        View target = layout.findViewById(targetId);
        if (button == null || button.getParent() != actionRow || target == null || target.getVisibility() != View.VISIBLE
                || target.getWidth() == 0 || button.getWidth() == 0) {
            return 0.0F;
        }
        int[] targetLocation = new int[2];
        int[] buttonLocation = new int[2];
        target.getLocationInWindow(targetLocation);
        button.getLocationInWindow(buttonLocation);
        float shift = (targetLocation[0] + target.getWidth() / 2.0F) - (buttonLocation[0] + button.getWidth() / 2.0F);
        button.setTranslationX(button.getTranslationX() + shift);
        return shift;
    }
}
