/*
 * Wraps one SchoolCardView as a RecyclerView item and keeps it as the typed field card, so binding
 * code can reach its views without a cast.
 */
package app.index.view;

import androidx.recyclerview.widget.RecyclerView;
public final class CardHolder extends RecyclerView.ViewHolder {
    public final SchoolCardView card;

    public CardHolder(SchoolCardView schoolCardView) {
        super(schoolCardView);
        this.card = schoolCardView;
    }
}
