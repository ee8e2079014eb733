/*
 * Builds a dimmed full-screen report overlay: a centered white card with a title, a tall reason
 * input, a spacer and a submit button. The card is kept in container because dispatchTouchEvent
 * tests each touch against its bounds. A touch landing outside the card removes the overlay from
 * its parent and hides a view looked up by id in that parent. Touches inside the card go through
 * normal dispatch to the input and the button. The onSubmit callback is held with public accessors
 * for the caller to set.
 */
package app.comment.ui;

import app.bcp.ViewClickDispatcher;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewOutlineProvider;
import android.view.ViewParent;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import kotlin.jvm.functions.Function1;
import app.campus.AppUtils;
import app.campus.ShareUtils;
import app.util.HashUtils;
import app.emoji.ActionClickListener;

public final class ReportView extends FrameLayout {
    /**
     * Constant 0, assigned in the static initializer.
     */
    public static final int DEFAULT_INDEX;
    public Function1 onSubmit;
    /**
     * The card holding all the content. Its hit rectangle marks the area that does not close the
     * overlay.
     */
    public final LinearLayout container;
    public final EditText input;

    static {
        DEFAULT_INDEX = 0;
    }

    public ReportView(Context context) {
        super(context, null, 0);
        this.setBackgroundColor(Color.argb(102, 0, 0, 0));
        Context context2 = this.getContext();
        LinearLayout linearLayout2 = new LinearLayout(context2);
        linearLayout2.setLayoutParams(new FrameLayout.LayoutParams(-1, -2));
        ((FrameLayout.LayoutParams) linearLayout2.getLayoutParams()).gravity = 17;
        ((FrameLayout.LayoutParams) linearLayout2.getLayoutParams()).setMargins((int) HashUtils.widthPx(linearLayout2, "getContext(...)", 32.0f), 0, (int) HashUtils.widthPx(linearLayout2, "getContext(...)", 32.0f), 0);
        linearLayout2.setOrientation(1);
        linearLayout2.setBackgroundColor(-1);
        linearLayout2.setClipToOutline(true);
        linearLayout2.setOutlineProvider(ViewOutlineProvider.BACKGROUND);
        Context context3 = linearLayout2.getContext();
        // Elevation is 24 design units here, against 10 in the admin and reminder overlays, so
        // this card casts a deeper shadow.
        linearLayout2.setElevation(ShareUtils.designToPx(context3, 24.0f));
        Context context4 = linearLayout2.getContext();
        linearLayout2.setPadding((int) ShareUtils.designToPx(context4, 16.0f), (int) HashUtils.widthPx(linearLayout2, "getContext(...)", 16.0f), (int) HashUtils.widthPx(linearLayout2, "getContext(...)", 16.0f), (int) HashUtils.widthPx(linearLayout2, "getContext(...)", 16.0f));
        this.container = linearLayout2;
        this.addView(this.container);
        Context context5 = this.getContext();
        TextView textView = new TextView(context5);
        textView.setLayoutParams(new ViewGroup.LayoutParams(-1, -2));
        textView.setText("举报Ta");
        Context context6 = textView.getContext();
        textView.setTextSize(ShareUtils.designToSp(context6, 32.0f));
        textView.setGravity(17);
        textView.setTextColor(-16777216);
        Context context7 = textView.getContext();
        textView.setPadding(0, (int) ShareUtils.designToPx(context7, 32.0f), 0, (int) HashUtils.bottomPx(textView, "getContext(...)", 32.0f));
        Context context8 = this.getContext();
        EditText editText = new EditText(context8);
        // The input has a fixed height, and text beyond the 15 lines set below scrolls inside the
        // field.
        int n = (int) HashUtils.heightPx(editText, "getContext(...)", 400.0f);
        editText.setLayoutParams(new ViewGroup.LayoutParams(-1, n));
        editText.setHint("请说明举报Ta的原因。您的信息将被严格保护。 ");
        AppUtils.applyPlaceholderColors(editText);
        editText.setGravity(48);
        editText.setBackgroundResource(2131165573);
        Context context9 = editText.getContext();
        editText.setPadding((int) ShareUtils.designToPx(context9, 16.0f), (int) HashUtils.heightPx(editText, "getContext(...)", 24.0f), (int) HashUtils.heightPx(editText, "getContext(...)", 16.0f), (int) HashUtils.heightPx(editText, "getContext(...)", 24.0f));
        editText.setMaxLines(15);
        editText.setVerticalScrollBarEnabled(true);
        editText.setScrollBarStyle(16777216);
        editText.setTextColor(-16777216);
        Context context10 = editText.getContext();
        editText.setTextSize(ShareUtils.designToSp(context10, 28.0f));
        // The watcher's callbacks are empty, so typing has no side effects beyond the text itself.
        editText.addTextChangedListener(new EmptyTextWatcher());
        this.input = editText;
        Context context11 = this.getContext();
        Button button = new Button(context11);
        Context context13 = button.getContext();
        // The height scales with screen width over 750: on a 1080 px wide screen, 88 × 1080 / 750
        // = 126.72, cut down to 126 px.
        int n3 = (int) (88.0f * (float) context13.getResources().getDisplayMetrics().widthPixels / 750.0f);
        button.setLayoutParams(new LinearLayout.LayoutParams(-1, n3));
        button.setText("提交举报");
        button.setTextColor(-1);
        button.setBackgroundColor(Color.parseColor("#007AFF"));
        ViewGroup.LayoutParams layoutParams2 = button.getLayoutParams();
        LinearLayout.LayoutParams linearParams;
        // The check succeeds here because the params were just created as
        // LinearLayout.LayoutParams. On a 1080 px screen the top margin is 40 × 1080 / 750 = 57.6,
        // cut down to 57 px.
        if (layoutParams2 instanceof LinearLayout.LayoutParams) {
            linearParams = (LinearLayout.LayoutParams) layoutParams2;
        } else {
            linearParams = null;
        }
        if (linearParams != null) {
            Context context14 = button.getContext();
            linearParams.topMargin = (int) (40.0f * (float) context14.getResources().getDisplayMetrics().widthPixels / 750.0f);
        }
        button.setOnClickListener(new ActionClickListener(9, this));
        this.container.addView(textView);
        this.container.addView(this.input);
        // A spacer built from the constructor's context adds a fixed gap between the input and the
        // button, on top of the button's own top margin.
        View view = new View(context);
        int n4 = (int) ShareUtils.designToPx(context, 32.0f);
        view.setLayoutParams(new ViewGroup.LayoutParams(-1, n4));
        this.container.addView(view);
        this.container.addView(button);
        // The backdrop and the card both get ViewClickDispatcher mode 1. The card's listener makes
        // it clickable, so taps inside it stop at the card.
        this.setOnClickListener(new ViewClickDispatcher(1));
        this.container.setOnClickListener(new ViewClickDispatcher(1));
    }

    @Override
    public final boolean dispatchTouchEvent(MotionEvent motionEvent) {
        if (motionEvent != null) {
            Rect rect = new Rect();
            this.container.getHitRect(rect);
            // A touch outside the card closes the overlay
            if (!rect.contains((int) motionEvent.getX(), (int) motionEvent.getY())) {
                ViewParent parent = this.getParent();
                ViewGroup viewGroup;
                if (parent instanceof ViewGroup) {
                    viewGroup = (ViewGroup) parent;
                } else {
                    viewGroup = null;
                }
                if (viewGroup != null) {
                    viewGroup.removeView(this);
                    // After removal, a view with a fixed id in the former parent is hidden (8). If
                    // no such view exists there, only the removal happens.
                    View view = viewGroup.findViewById(2131296376);
                    if (view != null) {
                        view.setVisibility(8);
                    }
                }
                // Consuming the event here means the backdrop's own click listener never fires for
                // touches outside the card.
                return true;
            }
        }
        return super.dispatchTouchEvent(motionEvent);
    }

    public final Function1 getOnSubmit() {
        return this.onSubmit;
    }

    public final void setOnSubmit(Function1 resultCallback) {
        this.onSubmit = resultCallback;
    }
}
