/*
 * Builds a feedback form entirely in code as a scrolling page. One vertical LinearLayout holds a
 * heading, an explanatory line, an optional contact line, a multi-line input and a full-width
 * submit button. Every padding, margin and button height goes through dpToPx, so the layout scales
 * with screen width. handleTouchOutside and dismissInput both lead to clearInputFocus, which hides
 * the soft keyboard and then drops the input's focus.
 */
package app.message;

import android.graphics.Color;
import android.graphics.Rect;
import android.os.IBinder;
import android.view.MotionEvent;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.core.widget.NestedScrollView;

import app.emoji.ActionClickListener;
import kotlin.jvm.internal.Intrinsics;

public final class FeedbackView extends NestedScrollView {
    public final AppCompatActivity activity;
    public final EditText input;
    public final Button submitButton;

    /**
     * The contact line is added only when showsContactToggle is true, between the explanatory text
     * and the input.
     */
    public FeedbackView(AppCompatActivity activity, boolean showsContactToggle) {
        super(activity, null);
        this.activity = activity;
        setFocusableInTouchMode(true);
        setDescendantFocusability(131072);
        setBackgroundColor(Color.parseColor("#F7F7F7"));
        LinearLayout content = new LinearLayout(activity);
        content.setOrientation(1);
        content.setPadding(dpToPx(32), dpToPx(36), dpToPx(32), dpToPx(32));
        TextView header = new TextView(activity);
        header.setText("告诉我们你遇到的问题或建议");
        header.setTextSize(18.0f);
        header.setTextColor(Color.parseColor("#222222"));
        content.addView(header);
        TextView detail = new TextView(activity);
        detail.setText("我们会认真查看。需要回复时，处理结果会通过系统消息通知你。");
        detail.setTextSize(14.0f);
        detail.setTextColor(Color.parseColor("#888888"));
        detail.setPadding(0, dpToPx(12), 0, 0);
        content.addView(detail);
        if (showsContactToggle) {
            TextView contact = new TextView(activity);
            contact.setText("联系邮箱：support@feedback.example");
            contact.setTextSize(14.0f);
            contact.setTextColor(Color.parseColor("#1687F8"));
            contact.setAutoLinkMask(2);
            contact.setLinksClickable(true);
            contact.setPadding(0, dpToPx(12), 0, 0);
            content.addView(contact);
        }
        EditText editText = new EditText(activity);
        editText.setHint("请输入反馈内容");
        editText.setGravity(8388659);
        editText.setMinLines(7);
        editText.setMaxLines(10);
        editText.setBackgroundColor(-1);
        int pad = dpToPx(20);
        editText.setPadding(pad, pad, pad, pad);
        // Kept as a field so clearInputFocus and handleTouchOutside can check and clear its focus
        // later.
        this.input = editText;
        LinearLayout.LayoutParams inputParams = new LinearLayout.LayoutParams(-1, -2);
        inputParams.topMargin = dpToPx(28);
        content.addView(editText, inputParams);
        Button button = new Button(activity);
        button.setText("提交反馈");
        button.setTextColor(-1);
        button.setBackgroundColor(Color.parseColor("#1687F8"));
        // Submission is handled by ActionClickListener, built with 20 and this view.
        button.setOnClickListener(new ActionClickListener(20, this));
        this.submitButton = button;
        // The button height is dpToPx(88), so it also scales with screen width rather than
        // following a fixed size.
        LinearLayout.LayoutParams submitParams = new LinearLayout.LayoutParams(-1, dpToPx(88));
        submitParams.topMargin = dpToPx(28);
        content.addView(button, submitParams);
        addView(content, new FrameLayout.LayoutParams(-1, -2));
    }

    // Scales a size given for a 750px-wide design to the current screen width
    public final int dpToPx(int v) {
        AppCompatActivity context = this.activity;
        Intrinsics.checkNotNullParameter(context, "context");
        // With a 1080px-wide screen, 32 becomes 32 * 1080 / 750 = 46.08, truncated to 46.
        return (int) ((float) v * context.getResources().getDisplayMetrics().widthPixels / 750.0f);
    }

    /**
     * Does nothing if the input lacks focus. If the input method service is unavailable, the
     * keyboard hide is skipped but focus is still cleared.
     */
    public final void clearInputFocus() {
        EditText editText = this.input;
        if (!editText.hasFocus()) {
            return;
        }
        InputMethodManager inputMethodManager = (InputMethodManager) ContextCompat.getSystemService(this.activity, InputMethodManager.class);
        if (inputMethodManager != null) {
            IBinder windowToken = editText.getWindowToken();
            inputMethodManager.hideSoftInputFromWindow(windowToken, 0);
        }
        editText.clearFocus();
    }

    // Hides the keyboard and drops the input focus when the feedback page is left.
    public final void dismissInput() {
        clearInputFocus();
    }

    /**
     * Reacts only to a down event while the input has focus. A touch inside the input keeps focus,
     * and any other touch clears it. The event's getX/getY values are compared against the input's
     * global visible rectangle.
     */
    public final void handleTouchOutside(MotionEvent event) {
        Intrinsics.checkNotNullParameter(event, "event");
        if (event.getActionMasked() != 0 || !this.input.hasFocus()) {
            return;
        }
        Rect bounds = new Rect();
        // If the input has no visible rectangle, getGlobalVisibleRect returns false and focus is
        // cleared.
        if (this.input.getGlobalVisibleRect(bounds) && bounds.contains((int) event.getX(), (int) event.getY())) {
            return;
        }
        clearInputFocus();
    }
}
