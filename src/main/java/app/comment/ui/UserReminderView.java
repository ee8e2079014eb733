/*
 * Builds a dimmed full-screen overlay for writing a reminder to a user. A centered white card
 * holds a title, an input prefilled with gray guidance text, and a send button. The input's text
 * watcher and focus listener are attached before the guidance text is set a second time at the end
 * of the constructor. Clicks on the button, the backdrop and the card each go to a
 * ReportActionListener with its own mode. The onSubmit callback is stored for callers through
 * public accessors.
 */
package app.comment.ui;

import android.content.Context;
import android.graphics.Color;
import android.view.ViewGroup;
import android.view.ViewOutlineProvider;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import kotlin.jvm.functions.Function1;
import app.campus.ShareUtils;
import app.util.HashUtils;
import app.emoji.SearchTextWatcher;

public final class UserReminderView extends FrameLayout {
    public Function1 onSubmit;
    public final EditText input;

    public UserReminderView(Context context) {
        super(context, null, 0);
        setBackgroundColor(Color.argb(102, 0, 0, 0));
        Context context2 = getContext();
        LinearLayout linearLayout2 = new LinearLayout(context2);
        linearLayout2.setLayoutParams(new FrameLayout.LayoutParams(-1, -2));
        ((FrameLayout.LayoutParams) linearLayout2.getLayoutParams()).gravity = 17;
        ((FrameLayout.LayoutParams) linearLayout2.getLayoutParams()).setMargins((int) HashUtils.widthPx(linearLayout2, "getContext(...)", 32.0f), 0, (int) HashUtils.widthPx(linearLayout2, "getContext(...)", 32.0f), 0);
        linearLayout2.setOrientation(1);
        linearLayout2.setBackgroundColor(-1);
        Context context3 = linearLayout2.getContext();
        // Padding here is 32 design units, double that of the admin and report cards.
        linearLayout2.setPadding((int) ShareUtils.designToPx(context3, 32.0f), (int) HashUtils.widthPx(linearLayout2, "getContext(...)", 32.0f), (int) HashUtils.widthPx(linearLayout2, "getContext(...)", 32.0f), (int) HashUtils.widthPx(linearLayout2, "getContext(...)", 32.0f));
        Context context4 = linearLayout2.getContext();
        linearLayout2.setElevation(ShareUtils.designToPx(context4, 10.0f));
        linearLayout2.setClipToOutline(true);
        linearLayout2.setOutlineProvider(ViewOutlineProvider.BACKGROUND);
        addView(linearLayout2);
        Context context5 = getContext();
        TextView textView = new TextView(context5);
        textView.setLayoutParams(new ViewGroup.LayoutParams(-1, -2));
        textView.setText("给用户的提醒");
        Context context6 = textView.getContext();
        textView.setTextSize(ShareUtils.designToSp(context6, 32.0f));
        textView.setGravity(17);
        textView.setTextColor(-16777216);
        Context context7 = textView.getContext();
        textView.setPadding(0, (int) ShareUtils.designToPx(context7, 32.0f), 0, (int) HashUtils.bottomPx(textView, "getContext(...)", 32.0f));
        Context context8 = getContext();
        EditText editText = new EditText(context8);
        // The input has a fixed height of 480 design units, the same as the admin message input.
        int n = (int) HashUtils.heightPx(editText, "getContext(...)", 480.0f);
        editText.setLayoutParams(new ViewGroup.LayoutParams(-1, n));
        // The guidance is written as the field's real text, not as a hint like in the admin and
        // report overlays, so it fills the field until edited.
        String direct = "用于提醒用户，非惩罚性质" + "(仅该用户可见, 你的身份保密）。" + "如果用户违规且屡劝不听，请" + "使用举报功能。";
        editText.setText(direct);
        // -3355444 is opaque light gray, which sets the guidance apart from typed content.
        editText.setTextColor(-3355444);
        Context context9 = editText.getContext();
        editText.setTextSize(ShareUtils.designToSp(context9, 28.0f));
        editText.setGravity(48);
        Context context10 = editText.getContext();
        editText.setBackground(ContextCompat.getDrawable(context10, 2131165573));
        Context context11 = editText.getContext();
        editText.setPadding((int) ShareUtils.designToPx(context11, 24.0f), (int) HashUtils.heightPx(editText, "getContext(...)", 24.0f), (int) HashUtils.heightPx(editText, "getContext(...)", 24.0f), (int) HashUtils.heightPx(editText, "getContext(...)", 24.0f));
        // Attached after the first setText, so the watcher misses the initial text and only sees
        // the second setText below.
        editText.addTextChangedListener(new SearchTextWatcher(editText, 1));
        editText.setOnFocusChangeListener(new ReportFocusListener(0, editText));
        this.input = editText;
        Context context12 = getContext();
        Button button = new Button(context12);
        Context context13 = button.getContext();
        int n3 = (int) ShareUtils.designToPx(context13, 88.0f);
        ViewGroup.MarginLayoutParams marginLayoutParams = new ViewGroup.MarginLayoutParams(-1, n3);
        Context context14 = button.getContext();
        marginLayoutParams.topMargin = (int) ShareUtils.designToPx(context14, 16.0f);
        button.setLayoutParams(marginLayoutParams);
        button.setText("发送");
        button.setTextColor(-1);
        button.setBackgroundColor(Color.parseColor("#007AFF"));
        Context context15 = button.getContext();
        Context context16 = button.getContext();
        button.setPadding((int) ShareUtils.designToPx(context15, 16.0f), 0, (int) ShareUtils.designToPx(context16, 16.0f), 0);
        // The button, backdrop and card listeners share this view as owner, with modes 0, 1 and 2.
        button.setOnClickListener(new ReportActionListener(this, 0));
        linearLayout2.addView(textView);
        linearLayout2.addView(this.input);
        linearLayout2.addView(button);
        // The card's own listener also keeps taps on its empty areas from reaching the backdrop's
        // listener.
        this.setOnClickListener(new ReportActionListener(this, 1));
        linearLayout2.setOnClickListener(new ReportActionListener(this, 2));
        // Setting the text again, now with the watcher and focus listener attached, lets the
        // watcher's callbacks run on the guidance text, which the first setText came too early
        // for.
        this.input.setText(direct);
        // The color is applied last, so the guidance ends up light gray whatever the watcher did
        // while the text was set.
        this.input.setTextColor(-3355444);
    }

    public final Function1 getOnSubmit() {
        return this.onSubmit;
    }

    public final void setOnSubmit(Function1 resultCallback) {
        this.onSubmit = resultCallback;
    }
}
