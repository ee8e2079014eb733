/*
 * Click handler for list rows. Kind 0 toggles a header label and kind 1 a topic card title between
 * two ellipsized lines and unlimited lines; any other kind opens an image preview of the card's
 * text.
 */
package app.message;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import app.campus.ImagePreviewDialog;
import app.lanvivik.TopicCardViewHolder;
import app.text.match.StringUtils;
import kotlin.jvm.internal.Intrinsics;

import androidx.recyclerview.widget.RecyclerView;
public final class TopicClickListener implements View.OnClickListener {
    public final int kind;
    public final RecyclerView.ViewHolder holder;

    public TopicClickListener(RecyclerView.ViewHolder itemViewHolder, int i) {
        this.kind = i;
        this.holder = itemViewHolder;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                RecyclerView.ViewHolder holder = this.holder;
                Intrinsics.checkNotNullParameter(holder, "$holder");
                TextView label = ((CoverViewHolder) holder).label;
                // Toggle between collapsed (2 lines, ellipsized) and fully expanded text
                boolean z = label.getMaxLines() == Integer.MAX_VALUE;
                // A freshly bound label limited to 2 lines expands to unlimited; a second tap
                // returns it to 2.
                label.setMaxLines(z ? 2 : Integer.MAX_VALUE);
                label.setEllipsize(z ? TextUtils.TruncateAt.END : null);
                return;
            case 1:
                RecyclerView.ViewHolder holder2 = this.holder;
                Intrinsics.checkNotNullParameter(holder2, "$holder");
                TextView title = ((TopicCardViewHolder) holder2).title;
                // Integer.MAX_VALUE marks the expanded state. Any other line limit counts as
                // collapsed, and a tap expands it.
                boolean z2 = title.getMaxLines() == Integer.MAX_VALUE;
                title.setMaxLines(z2 ? 2 : Integer.MAX_VALUE);
                title.setEllipsize(z2 ? TextUtils.TruncateAt.END : null);
                return;
            default:
                TopicCardViewHolder topicHolder = (TopicCardViewHolder) this.holder;
                // Null text is treated as empty. The preview opens only when the cover is visible
                // and the text is not empty.
                String content = topicHolder.text;
                if (content == null) {
                    content = "";
                }
                View view2 = topicHolder.cover;
                if (view2.getVisibility() == 0 && !StringUtils.isEmpty(content)) {
                    Context context = view2.getContext();
                    Intrinsics.checkNotNullExpressionValue(context, "getContext(...)");
                    // The dialog is built from the view's context and the text, with false and 12
                    // as its remaining arguments.
                    new ImagePreviewDialog(context, content, false, 12).show();
                    return;
                }
                return;
        }
    }
}
