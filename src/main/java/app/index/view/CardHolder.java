package app.index.view;

import c0.i0;

/**
 * Holds one SchoolCardView, passed to the base holder and also kept typed as card.
 */
public final class CardHolder extends i0 {
    public final SchoolCardView card;

    public CardHolder(SchoolCardView schoolCardView) {
        super(schoolCardView);
        this.card = schoolCardView;
    }
}
