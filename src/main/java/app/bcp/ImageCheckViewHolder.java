/*
 * View holder for a checkable image row: it keeps the title and image views and the callbacks for
 * check changes, image clicks and an extra action. It tracks whether the row is checked. Each
 * update clears the draft timestamp, then applies the checked background from the base holder.
 */
package app.bcp;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lordetor.qlb.R;

import app.util.Intrinsics;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function1;
public final class ImageCheckViewHolder extends AvatarItemHolder {
    public final ImageView imageView;
    public final Function2 onCheckChanged;
    public final Function1 onExtraClick;
    public final Function1 onImageClick;
    public final TextView titleView;
    public final TimestampHolder draft;
    public boolean checked;

    /**
     * onCheckChanged and onImageClick must be non-null; onExtraClick is stored without a check and
     * may be null.
     */
    public ImageCheckViewHolder(View view, Function2 onCheckChanged, Function1 onImageClick, Function1 onExtraClick, Function1 onClick) {
        super(view, onClick);
        Intrinsics.checkNotNullParameter(onCheckChanged, "onCheckChanged");
        Intrinsics.checkNotNullParameter(onImageClick, "onImageClick");
        this.onCheckChanged = onCheckChanged;
        this.onImageClick = onImageClick;
        this.onExtraClick = onExtraClick;
        // The layout must contain views with ids title and img; a missing one fails here with a
        // null-check exception rather than later during binding.
        View findViewById = view.findViewById(R.id.title);
        Intrinsics.checkNotNullExpressionValue(findViewById, "findViewById(...)");
        this.titleView = (TextView) findViewById;
        View findViewById2 = view.findViewById(R.id.img);
        Intrinsics.checkNotNullExpressionValue(findViewById2, "findViewById(...)");
        this.imageView = (ImageView) findViewById2;
        // Per-holder timestamp, reset to 0 on every state update.
        this.draft = new TimestampHolder();
    }

    @Override
    public final void updateState(boolean checked) {
        // The timestamp is cleared before the new checked flag is stored and the background is
        // redrawn for it.
        this.draft.timestamp = 0L;
        this.checked = checked;
        applyCheckedBackground(checked);
    }
}
