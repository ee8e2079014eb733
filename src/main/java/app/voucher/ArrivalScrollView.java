package app.voucher;

import android.content.Context;
import android.widget.ScrollView;

/** Holds the arrival card so it can scroll on short screens; fills the viewport so the card centres. */
public final class ArrivalScrollView extends ScrollView {
    public ArrivalScrollView(Context context) {
        super(context);
        setFillViewport(true);
    }
}
