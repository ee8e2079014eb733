/*
 * Builds a full-screen dimmed overlay for writing an admin message and checks the message before
 * handing it off. The overlay holds a centered white card with a title, a multi-line input and a
 * publish button. The constructor assembles the view tree and routes the keyboard's action key,
 * through EditorActionHandler mode 0, to submit(). submit() checks the text length, passes the
 * text to the onSubmit callback when one is set, and then removes the overlay from its parent. The
 * caller attaches the view to a ViewGroup and sets onSubmit before the user submits.
 */
package app.comment.ui;

import android.content.Context;
import android.graphics.Color;
import android.view.ViewGroup;
import android.view.ViewOutlineProvider;
import android.view.ViewParent;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import kotlin.jvm.functions.Function1;
import app.campus.AppUtils;
import app.campus.MessageType;
import app.campus.ShareUtils;
import app.util.HashUtils;

public final class AdminMessageView extends FrameLayout {
    /**
     * Receives the validated message text as its single argument. It may stay null, in which case
     * submit still closes the overlay but delivers nothing.
     */
    public Function1 onSubmit;
    public final EditText input;

    public AdminMessageView(Context context) {
        super(context, null, 0);
        // Alpha 102 of 255 gives a backdrop of about 40% black over whatever lies beneath the
        // overlay.
        setBackgroundColor(Color.argb(102, 0, 0, 0));
        Context context2 = getContext();
        LinearLayout linearLayout2 = new LinearLayout(context2);
        // The card spans the overlay width, minus the side margins set next, and is only as tall
        // as its content. Gravity 17 centers it both ways.
        linearLayout2.setLayoutParams(new FrameLayout.LayoutParams(-1, -2));
        ((FrameLayout.LayoutParams) linearLayout2.getLayoutParams()).gravity = 17;
        ((FrameLayout.LayoutParams) linearLayout2.getLayoutParams()).topMargin = 0;
        ((FrameLayout.LayoutParams) linearLayout2.getLayoutParams()).bottomMargin = 0;
        ((FrameLayout.LayoutParams) linearLayout2.getLayoutParams()).setMargins((int) HashUtils.widthPx(linearLayout2, "getContext(...)", 32.0f), 0, (int) HashUtils.widthPx(linearLayout2, "getContext(...)", 32.0f), 0);
        linearLayout2.setOrientation(1);
        linearLayout2.setBackgroundColor(-1);
        Context context3 = linearLayout2.getContext();
        linearLayout2.setPadding((int) ShareUtils.designToPx(context3, 16.0f), (int) HashUtils.widthPx(linearLayout2, "getContext(...)", 16.0f), (int) HashUtils.widthPx(linearLayout2, "getContext(...)", 16.0f), (int) HashUtils.widthPx(linearLayout2, "getContext(...)", 16.0f));
        Context context4 = linearLayout2.getContext();
        linearLayout2.setElevation(ShareUtils.designToPx(context4, 10.0f));
        linearLayout2.setClipToOutline(true);
        linearLayout2.setOutlineProvider(ViewOutlineProvider.BACKGROUND);
        // The card is attached first, and its children are added at the end of the constructor,
        // once each one is configured.
        addView(linearLayout2);
        Context context5 = getContext();
        TextView textView = new TextView(context5);
        textView.setLayoutParams(new ViewGroup.LayoutParams(-1, -2));
        textView.setText("发布管理员消息");
        Context context6 = textView.getContext();
        textView.setTextSize(ShareUtils.designToSp(context6, 36.0f));
        textView.setGravity(17);
        textView.setTextColor(-16777216);
        Context context7 = textView.getContext();
        textView.setPadding(0, (int) ShareUtils.designToPx(context7, 16.0f), 0, (int) HashUtils.bottomPx(textView, "getContext(...)", 16.0f));
        Context context8 = getContext();
        EditText editText = new EditText(context8);
        // The input has a fixed height, and the scroll bar enabled below lets longer text scroll
        // inside this box.
        int n = (int) HashUtils.heightPx(editText, "getContext(...)", 480.0f);
        editText.setLayoutParams(new ViewGroup.LayoutParams(-1, n));
        editText.setHint("发布管理员消息（你的身份保密）");
        AppUtils.applyPlaceholderColors(editText);
        Context context9 = editText.getContext();
        editText.setTextSize(ShareUtils.designToSp(context9, 28.0f));
        editText.setGravity(48);
        editText.setInputType(131073);
        // Action id 4 is the one EditorActionHandler mode 0 waits for before calling submit().
        editText.setImeOptions(4);
        editText.setSingleLine(false);
        editText.setMaxLines(10);
        editText.setOnEditorActionListener(new EditorActionHandler(0, this));
        editText.setVerticalScrollBarEnabled(true);
        editText.setScrollBarStyle(16777216);
        Context context10 = editText.getContext();
        editText.setBackground(ContextCompat.getDrawable(context10, 2131165573));
        Context context11 = editText.getContext();
        editText.setPadding((int) ShareUtils.designToPx(context11, 16.0f), (int) HashUtils.heightPx(editText, "getContext(...)", 16.0f), (int) HashUtils.heightPx(editText, "getContext(...)", 16.0f), (int) HashUtils.heightPx(editText, "getContext(...)", 16.0f));
        // Kept as a field because submit() reads the message from it.
        this.input = editText;
        Context context12 = getContext();
        Button button = new Button(context12);
        Context context13 = button.getContext();
        int n3 = (int) ShareUtils.designToPx(context13, 88.0f);
        ViewGroup.MarginLayoutParams marginLayoutParams = new ViewGroup.MarginLayoutParams(-1, n3);
        Context context14 = button.getContext();
        marginLayoutParams.topMargin = (int) ShareUtils.designToPx(context14, 16.0f);
        button.setLayoutParams(marginLayoutParams);
        button.setText("发布");
        button.setTextColor(-1);
        button.setBackgroundColor(Color.parseColor("#007AFF"));
        Context context15 = button.getContext();
        Context context16 = button.getContext();
        button.setPadding((int) ShareUtils.designToPx(context15, 16.0f), 0, (int) ShareUtils.designToPx(context16, 16.0f), 0);
        button.setOnClickListener(new ReportDismissListener(this, 2));
        linearLayout2.addView(textView);
        linearLayout2.addView(this.input);
        linearLayout2.addView(button);
        // The backdrop and the card get separate listeners. Because the card has its own click
        // listener, taps on its empty areas are consumed by the card and don't reach the
        // backdrop's listener.
        this.setOnClickListener(new ReportDismissListener(this, 0));
        linearLayout2.setOnClickListener(new ReportDismissListener(this, 1));
        FrameLayout.LayoutParams layoutParams3 = new FrameLayout.LayoutParams(-1, -1);
        layoutParams3.gravity = 17;
        // The overlay fills its parent and centers there when it is added to a FrameLayout.
        this.setLayoutParams(layoutParams3);
    }

    /**
     * Checks the text in order: empty, fewer than 5 characters, more than 400. Each failure shows
     * a 700 ms info toast and returns, leaving the overlay open and the text untouched. Lengths
     * count UTF-16 chars, so "好的" (2) fails the minimum, 5 chars pass, 400 pass and 401 fail.
     */
    public final void submit() {
        String string2 = HashUtils.readText(this.input);
        if (string2.length() == 0) {
            Context context = this.getContext();
            AppUtils.showToast(context, "请输入管理员消息", 700L, MessageType.INFO);
            return;
        }
        if (string2.length() < 5) {
            Context context = this.getContext();
            AppUtils.showToast(context, "管理员消息至少需要5个字", 700L, MessageType.INFO);
            return;
        }
        if (string2.length() > 400) {
            Context context = this.getContext();
            AppUtils.showToast(context, "管理员消息不能超过400个字", 700L, MessageType.INFO);
            return;
        }
        // The callback runs before the view is removed, so it can still reach this view and its
        // parent.
        Function1 callback = this.onSubmit;
        if (callback != null) {
            callback.invoke(string2);
        }
        // Detaching from the parent is how the overlay closes. Without a ViewGroup parent, nothing
        // is removed.
        ViewParent parent = this.getParent();
        ViewGroup group;
        if (parent instanceof ViewGroup) {
            group = (ViewGroup) parent;
        } else {
            group = null;
        }
        if (group != null) {
            group.removeView(this);
        }
    }

    public final Function1 getOnSubmit() {
        return this.onSubmit;
    }

    /**
     * Replaces any earlier callback. Passing null makes later submissions close the overlay
     * without delivering the text.
     */
    public final void setOnSubmit(Function1 resultCallback) {
        this.onSubmit = resultCallback;
    }
}
