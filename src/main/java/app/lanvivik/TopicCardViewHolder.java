package app.lanvivik;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

/**
 * The inserted topic card of ItemInsertAdapter: a cover image with the topic title under it.
 * text remembers the cover URL last loaded ("" when the card has no cover), so a rebind with the
 * same URL does not load it again.
 */
public final class TopicCardViewHolder extends RecyclerView.ViewHolder {
    public final ImageView cover;
    public final TextView title;
    public String text;

    public TopicCardViewHolder(View view) {
        super(view);
        this.cover = find(view, ImageView.class);
        this.title = find(view, TextView.class);
    }

    /** The title sits right under the cover, or at the top of the card when the cover is hidden. */
    public void updateTopMargin() {
        View label = title.getParent() instanceof View && title.getParent() != itemView ? (View) title.getParent() : title;
        ViewGroup.LayoutParams params = label.getLayoutParams();
        if (!(params instanceof ViewGroup.MarginLayoutParams)) {
            return;
        }
        int margin = cover.getVisibility() == View.GONE ? 0
                : (int) (8 * label.getResources().getDisplayMetrics().density);
        ViewGroup.MarginLayoutParams marginParams = (ViewGroup.MarginLayoutParams) params;
        if (marginParams.topMargin != margin) {
            marginParams.topMargin = margin;
            label.setLayoutParams(marginParams);
        }
    }

    // the card layout holds one cover image and one title
    private static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                T found = find(group.getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
