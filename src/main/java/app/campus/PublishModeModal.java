/*
 * Builds, entirely in code, a full-screen dimmed overlay holding a white rounded card that asks
 * the user to pick a publishing mode. The card stacks a close glyph, a bold title, a description
 * with one red-highlighted phrase, and an options row of two blue buttons for image and text
 * posts. Views are created first, then nested, then constrained through numbered ModalConstraints
 * variants, and finally given click listeners. The three Function0 callbacks start null and are
 * assigned later through their setters.
 */
package app.campus;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;
import kotlin.text.StringsKt;

public final class PublishModeModal extends FrameLayout {
    /**
     * These callbacks are for close, image mode and text mode. Each stays null until its setter is
     * called.
     */
    public kotlin.jvm.functions.Function0 onCloseModal;
    public kotlin.jvm.functions.Function0 onImageModeSelected;
    public kotlin.jvm.functions.Function0 onTextModeSelected;

    public final ConstraintLayout modalContainer;
    public final TextView closeButton;
    public final TextView modalTitle;
    public final TextView descriptionLabel;
    public final ConstraintLayout modalOptionsContainer;
    public final TextView imageModeButton;
    public final TextView textModeButton;

    public PublishModeModal(AppCompatActivity appCompatActivity) {
        super(appCompatActivity);
        ConstraintLayout rootLayout = new ConstraintLayout(appCompatActivity);
        rootLayout.setId(View.generateViewId());
        // -1 is MATCH_PARENT in both directions, so the root fills the overlay. The card below
        // uses -2, WRAP_CONTENT, for its height.
        rootLayout.setLayoutParams(new FrameLayout.LayoutParams(-1, -1));
        addView(rootLayout);
        ConstraintLayout constraintLayout = new ConstraintLayout(appCompatActivity);
        constraintLayout.setId(View.generateViewId());
        constraintLayout.setLayoutParams(new FrameLayout.LayoutParams(-1, -2));
        this.modalContainer = constraintLayout;
        // Alpha 128 out of 255 makes the overlay itself about 50% black, dimming whatever is
        // behind the card.
        setBackgroundColor(Color.argb(128, 0, 0, 0));
        TextView textView = new TextView(getContext());
        textView.setId(View.generateViewId());
        textView.setText("×");
        Context requireContext = textView.getContext();
        // Sizes are given as design values and passed through ShareUtils.designToSp before use.
        textView.setTextSize(ShareUtils.designToSp(requireContext, 40.0f));
        textView.setTextColor(Color.DKGRAY);
        // Gravity 17 is CENTER, the sum of CENTER_HORIZONTAL (1) and CENTER_VERTICAL (16).
        textView.setGravity(17);
        textView.setClickable(true);
        this.closeButton = textView;
        TextView textView2 = new TextView(getContext());
        textView2.setId(View.generateViewId());
        textView2.setText("请选择模式");
        Context requireContext2 = textView2.getContext();
        textView2.setTextSize(ShareUtils.designToSp(requireContext2, 36.0f));
        textView2.setTextColor(Color.BLACK);
        textView2.setGravity(17);
        textView2.setTypeface(Typeface.DEFAULT_BOLD);
        this.modalTitle = textView2;
        TextView textView3 = new TextView(getContext());
        textView3.setId(View.generateViewId());
        // The full description is built as a SpannableString so that a color span can be set on
        // part of it.
        SpannableString spannableString = new SpannableString("发布你的兴趣与想法（比如游戏，美食，旅行，读书笔记，晒照片等）, 但不要发求助、八卦闲聊。课程内容请发课程内部。");
        // Highlight the posting restriction in red.
        int highlightStart = StringsKt.indexOf("发布你的兴趣与想法（比如游戏，美食，旅行，读书笔记，晒照片等）, 但不要发求助、八卦闲聊。课程内容请发课程内部。",
                "但不要发求助、八卦闲聊。", 0, false);
        if (highlightStart != -1) {
            // 12 is the length of the phrase searched for, so the span covers exactly that phrase,
            // and flag 33 is SPAN_EXCLUSIVE_EXCLUSIVE. If either string is edited, the length must
            // change with it. A phrase that is no longer found leaves the text unstyled.
            spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#FF4D4F")), highlightStart, highlightStart + 12, 33);
        }
        textView3.setText(spannableString);
        Context requireContext3 = textView3.getContext();
        textView3.setTextSize(ShareUtils.designToSp(requireContext3, 28.0f));
        textView3.setTextColor(Color.DKGRAY);
        // Adds no extra spacing and multiplies the line height by 1.5 for the long description.
        textView3.setLineSpacing(0.0f, 1.5f);
        this.descriptionLabel = textView3;
        ConstraintLayout constraintLayout2 = new ConstraintLayout(getContext());
        constraintLayout2.setId(View.generateViewId());
        constraintLayout2.setLayoutParams(new FrameLayout.LayoutParams(-1, -2));
        this.modalOptionsContainer = constraintLayout2;
        TextView textView4 = new TextView(getContext());
        textView4.setId(View.generateViewId());
        textView4.setText("有图片");
        Context requireContext4 = textView4.getContext();
        textView4.setTextSize(ShareUtils.designToSp(requireContext4, 36.0f));
        textView4.setTextColor(Color.WHITE);
        textView4.setGravity(17);
        // Each button gets its own GradientDrawable with an 8-unit corner radius and the same blue
        // fill.
        GradientDrawable gradientDrawable = new GradientDrawable();
        Context requireContext5 = textView4.getContext();
        gradientDrawable.setCornerRadius(ShareUtils.designToSp(requireContext5, 8.0f));
        gradientDrawable.setColor(Color.parseColor("#007aff"));
        textView4.setBackground(gradientDrawable);
        textView4.setClickable(true);
        textView4.setTypeface(Typeface.DEFAULT_BOLD);
        this.imageModeButton = textView4;
        TextView textView5 = new TextView(getContext());
        textView5.setId(View.generateViewId());
        textView5.setText("纯文字");
        Context requireContext6 = textView5.getContext();
        textView5.setTextSize(ShareUtils.designToSp(requireContext6, 36.0f));
        textView5.setTextColor(Color.WHITE);
        textView5.setGravity(17);
        GradientDrawable gradientDrawable2 = new GradientDrawable();
        Context requireContext7 = textView5.getContext();
        gradientDrawable2.setCornerRadius(ShareUtils.designToSp(requireContext7, 8.0f));
        gradientDrawable2.setColor(Color.parseColor("#007aff"));
        textView5.setBackground(gradientDrawable2);
        textView5.setClickable(true);
        textView5.setTypeface(Typeface.DEFAULT_BOLD);
        this.textModeButton = textView5;
        // Nesting order: both buttons go into the options row, the options row joins the close
        // glyph, title and description inside the card, and the card goes into the root.
        this.modalOptionsContainer.addView(this.imageModeButton);
        this.modalOptionsContainer.addView(this.textModeButton);
        this.modalContainer.addView(this.closeButton);
        this.modalContainer.addView(this.modalTitle);
        this.modalContainer.addView(this.descriptionLabel);
        this.modalContainer.addView(this.modalOptionsContainer);
        rootLayout.addView(this.modalContainer);
        this.modalContainer.setBackgroundColor(android.graphics.Color.rgb(255 ,255,255));
        Context requireContext8 = this.modalContainer.getContext();
        // An elevation of 6 design units lifts the card above the dimmed backdrop, and the 20-unit
        // rounded drawable gives it white rounded corners.
        this.modalContainer.setElevation(ShareUtils.designToSp(requireContext8, 6.0f));
        GradientDrawable gradientDrawable3 = new GradientDrawable();
        Context requireContext9 = this.modalContainer.getContext();
        gradientDrawable3.setCornerRadius(ShareUtils.designToSp(requireContext9, 20.0f));
        gradientDrawable3.setColor(Color.WHITE);
        this.modalContainer.setBackground(gradientDrawable3);
        // Constraints are applied only after every view is attached to its parent: variant 0 on
        // the root, variants 1 to 4 on the card, and variants 5 to 6 on the options row.
        AppUtils.applyLayoutConstraints(rootLayout, new ModalConstraints(this,0));
        AppUtils.applyLayoutConstraints(this.modalContainer, new ModalConstraints(this,1));
        AppUtils.applyLayoutConstraints(this.modalContainer, new ModalConstraints(this,2));
        AppUtils.applyLayoutConstraints(this.modalContainer, new ModalConstraints(this,3));
        AppUtils.applyLayoutConstraints(this.modalContainer, new ModalConstraints(this,4));
        AppUtils.applyLayoutConstraints(this.modalOptionsContainer, new ModalConstraints(this,5));
        AppUtils.applyLayoutConstraints(this.modalOptionsContainer, new ModalConstraints(this,6));
        // One listener class serves all three taps, told apart by mode: 0 for image, 1 for text
        // and 2 for close.
        this.imageModeButton.setOnClickListener(new HideOnClickListener(this, 0));
        this.textModeButton.setOnClickListener(new HideOnClickListener(this, 1));
        this.closeButton.setOnClickListener(new HideOnClickListener(this, 2));
    }

    public final kotlin.jvm.functions.Function0 getOnCloseModal() {
        return this.onCloseModal;
    }

    public final kotlin.jvm.functions.Function0 getOnImageModeSelected() {
        return this.onImageModeSelected;
    }

    public final kotlin.jvm.functions.Function0 getOnTextModeSelected() {
        return this.onTextModeSelected;
    }

    public final void setOnCloseModal(kotlin.jvm.functions.Function0 onCloseModal) {
        this.onCloseModal = onCloseModal;
    }

    public final void setOnImageModeSelected(kotlin.jvm.functions.Function0 onImageModeSelected) {
        this.onImageModeSelected = onImageModeSelected;
    }

    public final void setOnTextModeSelected(kotlin.jvm.functions.Function0 onTextModeSelected) {
        this.onTextModeSelected = onTextModeSelected;
    }
}
