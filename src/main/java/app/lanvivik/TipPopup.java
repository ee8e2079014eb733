/*
 * Shows a popup with the full title below an anchor view when the title is wider than the given
 * space. showTip works as a toggle: a call while a popup exists only dismisses it. A shown popup
 * is tied to dismissTask, posted two seconds later on the anchor. dismiss cancels that task,
 * closes the window and clears the field, so the next showTip can open a new popup. Detaching the
 * anchor also calls dismiss.
 */
package app.lanvivik;

import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import app.data.AppUtils2;
import app.emoji.ActionClickListener;
import app.text.match.StringUtils;
import app.ui.dispatch.DispatchRunnable;
import app.util.Intrinsics;

import com.lordetor.qlb.R;

public final class TipPopup implements View.OnAttachStateChangeListener {
    public final View anchorView;
    public final DispatchRunnable dismissTask;
    /**
     * Set by showTip and cleared by dismiss. While it is non-null, the next showTip dismisses
     * instead of showing.
     */
    public PopupWindow popupWindow;

    public TipPopup(View anchor) {
        Intrinsics.checkNotNullParameter(anchor, "anchor");
        this.anchorView = anchor;
        this.dismissTask = new DispatchRunnable(24, this);
        // Registering here is what lets a detached anchor close the popup through
        // onViewDetachedFromWindow.
        anchor.addOnAttachStateChangeListener(this);
    }

    public final void dismiss() {
        // Removing the scheduled task first stops an old timer from firing after a manual dismiss.
        this.anchorView.removeCallbacks(this.dismissTask);
        PopupWindow popupWindow = this.popupWindow;
        if (popupWindow != null) {
            popupWindow.dismiss();
        }
        this.popupWindow = null;
    }

    public final void showTip(String title, int maxWidth, TextView titleView) {
        int gravity;
        Intrinsics.checkNotNullParameter(title, "title");
        Intrinsics.checkNotNullParameter(titleView, "titleView");
        if (this.popupWindow != null) {
            dismiss();
            return;
        }
        View view = this.anchorView;
        // Only show the tip when the title does not fit into the given width.
        if (!view.isAttachedToWindow() || StringUtils.isBlank(title) || maxWidth <= 0 || titleView.getPaint().measureText(title) <= maxWidth + 1) {
            return;
        }
        View popupView = LayoutInflater.from(view.getContext()).inflate(R.layout.pop_text, (ViewGroup) null, false);
        TextView textView = (TextView) popupView.findViewById(R.id.producted);
        textView.setText(title);
        textView.setMaxLines(Integer.MAX_VALUE);
        textView.setTextSize(2, 16.0f);
        textView.setTypeface(Typeface.create("sans-serif", 0));
        Context context = view.getContext();
        Intrinsics.checkNotNullExpressionValue(context, "getContext(...)");
        float density = context.getResources().getDisplayMetrics().density;
        int margin = AppUtils2.roundFloatToInt(20.0f * density);
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        // Width is the root width minus a 20 dp margin on each side, and at least 1. For example,
        // a 1080 px root at density 3 gives a margin of 60 and a width of 960. Height -2 is
        // WRAP_CONTENT.
        PopupWindow popupWindow = new PopupWindow(popupView, view.getRootView().getWidth() - (margin * 2) >= 1 ? view.getRootView().getWidth() - (margin * 2) : 1, -2, false);
        // The transparent background together with outside-touchable lets a tap outside the popup
        // close it.
        popupWindow.setBackgroundDrawable(new ColorDrawable(0));
        popupWindow.setOutsideTouchable(true);
        Context context2 = view.getContext();
        Intrinsics.checkNotNullExpressionValue(context2, "getContext(...)");
        popupWindow.setElevation(AppUtils2.roundFloatToInt(context2.getResources().getDisplayMetrics().density * 6.0f));
        popupWindow.setOnDismissListener(new PopupDismissListener(this));
        this.popupWindow = popupWindow;
        popupView.setOnClickListener(new ActionClickListener(24, this));
        int height = location[1] + view.getHeight();
        Context context3 = view.getContext();
        Intrinsics.checkNotNullExpressionValue(context3, "getContext(...)");
        int offset = AppUtils2.roundFloatToInt(context3.getResources().getDisplayMetrics().density * 3.0f);
        // 51 is Gravity.TOP | Gravity.LEFT, so x and y count from the top left of the screen: x is
        // the margin, and y is 3 dp below the anchor's bottom edge.
        gravity = 51;
        popupWindow.showAtLocation(view, gravity, margin, height + offset);
        view.postDelayed(this.dismissTask, 2000L);
    }

    @Override
    public final void onViewAttachedToWindow(View view) {
        Intrinsics.checkNotNullParameter(view, "view");
    }

    @Override
    public final void onViewDetachedFromWindow(View view) {
        Intrinsics.checkNotNullParameter(view, "view");
        // Keeps a popup from staying on screen after its anchor is gone.
        dismiss();
    }
}
