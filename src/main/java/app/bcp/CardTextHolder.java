/*
 * Builds a list row entirely in code: a white, rounded, raised card spanning the list width with
 * design-scaled margins, holding a padded vertical layout with one grey label that the holder
 * exposes for binding.
 */
package app.bcp;

import android.content.Context;
import android.graphics.Color;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import app.campus.ShareUtils;
import androidx.recyclerview.widget.RecyclerView;
import app.util.HashUtils;
import androidx.recyclerview.widget.RecyclerView;
public final class CardTextHolder extends RecyclerView.ViewHolder {
    public final TextView label;

    public CardTextHolder(Context context) {
        super(new CardView(context, null));
        CardView view = (CardView) this.itemView;
        view.setRadius(ShareUtils.designToPx(context, 16.0f));
        view.setCardElevation(ShareUtils.designToPx(context, 8.0f));
        // Compat padding reserves room inside the card for its shadow.
        view.setUseCompatPadding(true);
        view.setCardBackgroundColor(-1);
        // -1 and -2 are MATCH_PARENT width and WRAP_CONTENT height.
        RecyclerView.LayoutParams params = new RecyclerView.LayoutParams(-1, -2);
        int margin = (int) ShareUtils.designToPx(context, 20.0f);
        int verticalMargin = (int) ShareUtils.designToPx(context, 10.0f);
        params.setMargins(margin, verticalMargin, margin, verticalMargin);
        view.setLayoutParams(params);
        TextView labelView = new TextView(context);
        labelView.setTextColor(Color.rgb(0x55, 0x55, 0x55));
        labelView.setTextSize(ShareUtils.designToSp(labelView.getContext(), 32.0f));
        this.label = labelView;
        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        int padding = (int) HashUtils.dpToPx(content, "getContext(...)", 24.0f);
        content.setPadding(padding, padding, padding, padding);
        // Keeps each card at least 44 dp tall, e.g. 132 px at density 3.
        content.setMinimumHeight((int) (44 * content.getContext().getResources().getDisplayMetrics().density));
        content.addView(labelView);
        view.addView(content);
        // The card is focusable and important for accessibility (1) while the label is not (2), so
        // screen readers treat the card as one item.
        view.setFocusable(true);
        view.setImportantForAccessibility(1);
        labelView.setImportantForAccessibility(2);
    }
}
