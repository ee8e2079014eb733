/*
 * Builds a white rating panel entirely in code: a bold title, a vertical RecyclerView, a row of
 * four option buttons tagged 1 to 4, and a framed comment EditText with a character counter
 * overlaid in its bottom-end corner. Several sizes are computed inline as a fraction of screen
 * width against a 750-unit design. setOptionButtonState repaints the four buttons, highlights the
 * chosen one, records its number in optionState and makes the comment area visible.
 * getSelectionInfo later reads optionState, commentText and the current editor text into a
 * TopicSelectionInfo. setCommentText detaches the text watcher, writes the editor only when its
 * text differs, and refreshes the counter through updateCharacterCount.
 */
package app.bcp;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.Editable;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.campus.AppUtils;
import app.campus.ShareUtils;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;
import app.util.HashUtils;

import java.util.LinkedHashMap;

public final class CommentInputView extends ConstraintLayout {

    /**
     * Nullable; it is only stored by setBoundTopicId and returned by getBoundTopicId, and nothing
     * else in this class reads it.
     */
    public Long boundTopicId;

    /**
     * Plain value kept for callers through getPageIndex and setPageIndex; the layout does not
     * depend on it.
     */
    public int pageIndex;

    public final TextView titleLabel;

    public final RecyclerView recyclerView;

    public final TextView optionButton1;

    public final TextView optionButton2;

    public final TextView optionButton3;

    public final TextView optionButton4;

    public final LinearLayout commentInputView;

    public final FrameLayout editTextContainer;

    public final EditText commentEditText;

    public final TextView characterCountLabel;

    /**
     * Stays 0 until setOptionButtonState runs. Values 1 to 4 match the button tags; any other
     * value is stored and returned by getSelectionInfo but highlights no button.
     */
    public int optionState;

    /**
     * Fixed at 120 in the constructor and used only by updateCharacterCount for the label text and
     * colour thresholds. The label's initial "0/120" is written separately, so both must change
     * together.
     */
    public final int maxCommentLength;

    /**
     * Only ever emptied, by clearOptionListeners; nothing in this class adds entries.
     */
    public final LinkedHashMap pendingListeners;

    /**
     * Null means no watcher is recorded; setCommentText detaches it through
     * removeCommentTextWatcher before writing the editor.
     */
    public CommentTextWatcher commentTextWatcher;

    /**
     * Stored and returned through its accessor pair; this class never invokes it.
     */
    public Function1 onSelectionChanged;

    /**
     * Like onSelectionChanged, it is held for callers and not invoked here.
     */
    public Function1 onReferenceTextClick;

    /**
     * Starts as "" and is passed to TopicSelectionInfo unchanged. setCommentText writes to the
     * EditText, not to this field.
     */
    public String commentText;


    /**
     * Every child is created, given a generated id and added with addView before the ConstraintSet
     * is cloned at the end, because clone reads the current children and connect needs their ids.
     */
    public CommentInputView(Context context) {
        super(context);
        this.commentText = "";
        this.maxCommentLength = 120;
        this.pendingListeners = new LinkedHashMap();
        // As ARGB ints, -1 is opaque white and -16777216 is opaque black; the same pair marks an
        // unselected option button below.
        setBackgroundColor(-1);
        TextView textView = new TextView(getContext());
        textView.setId(View.generateViewId());
        // 5 is TEXT_ALIGNMENT_VIEW_START.
        textView.setTextAlignment(5);
        Context titleContext = textView.getContext();
        Intrinsics.checkNotNullExpressionValue(titleContext, "getContext(...)");
        // Worked example: on a 1080px-wide screen at 440dpi with font scale 1, the size is
        // 36*1.44/2.75, about 18.85sp. The sp conversion multiplies that back by 2.75*1 to roughly
        // 51.8px, so the final pixel size follows screen width alone.
        DisplayMetrics displayMetrics = titleContext.getResources().getDisplayMetrics();
        Intrinsics.checkNotNullExpressionValue(displayMetrics, "getDisplayMetrics(...)");
        // Scaled against a 750px-wide design and compensated for the user's font scale.
        textView.setTextSize(36.0f * (displayMetrics.widthPixels / 750.0f) / (titleContext.getResources().getConfiguration().fontScale
                * (titleContext.getResources().getDisplayMetrics().densityDpi / 160.0f)));
        // Style 1 is Typeface.BOLD.
        textView.setTypeface(null, 1);
        textView.setTextColor(-16777216);
        this.titleLabel = textView;
        addView(this.titleLabel);
        RecyclerView recyclerView = new RecyclerView(getContext(), null);
        recyclerView.setId(View.generateViewId());
        recyclerView.getContext();
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(recyclerView.getContext());
        // 1 is VERTICAL.
        linearLayoutManager.setOrientation(1);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setVerticalScrollBarEnabled(false);
        Context listContext = recyclerView.getContext();
        Intrinsics.checkNotNullExpressionValue(listContext, "getContext(...)");
        // The top padding is 16/750 of screen width, e.g. 23px on a 1080px screen (23.04
        // truncated). With clipToPadding off, items still draw into that gap while scrolling.
        recyclerView.setPadding(0, (int) (listContext.getResources().getDisplayMetrics().widthPixels * 16.0f / 750.0f), 0, 0);
        recyclerView.setClipToPadding(false);
        this.recyclerView = recyclerView;
        addView(this.recyclerView);
        LinearLayout optionRow = new LinearLayout(getContext());
        optionRow.setId(View.generateViewId());
        // The row is horizontal, its children are centred vertically (gravity 16), and its
        // background is transparent.
        optionRow.setOrientation(0);
        optionRow.setGravity(16);
        optionRow.setBackgroundColor(0);
        Context optionRowContext = optionRow.getContext();
        Intrinsics.checkNotNullExpressionValue(optionRowContext, "getContext(...)");
        // The side padding is 12/750 of screen width on each side, e.g. 17px on a 1080px screen.
        int rowPadding = (int) (optionRowContext.getResources().getDisplayMetrics().widthPixels * 12.0f / 750.0f);
        optionRow.setPadding(rowPadding, 0, rowPadding, 0);
        // The tags 1 to 4 given here are the values setOptionButtonState uses to pick which button
        // to highlight.
        this.optionButton1 = createOptionButton(1, "有兴趣，想回复");
        this.optionButton2 = createOptionButton(2, "有兴趣，但没什么想说的");
        this.optionButton3 = createOptionButton(3, "还可以，但对内容没兴趣");
        this.optionButton4 = createOptionButton(4, "质量有点糟糕");
        TextView textView2 = this.optionButton1;
        if (textView2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("optionButton1");
            throw null;
        }
        // All four buttons start in the unselected style of white fill with black text, the same
        // style resetOptionButtons restores.
        applyOptionButtonStyle(textView2, -1, -16777216);
        TextView textView3 = this.optionButton2;
        if (textView3 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("optionButton2");
            throw null;
        }
        applyOptionButtonStyle(textView3, -1, -16777216);
        TextView textView4 = this.optionButton3;
        if (textView4 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("optionButton3");
            throw null;
        }
        applyOptionButtonStyle(textView4, -1, -16777216);
        TextView textView5 = this.optionButton4;
        if (textView5 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("optionButton4");
            throw null;
        }
        applyOptionButtonStyle(textView5, -1, -16777216);
        TextView textView6 = this.optionButton1;
        if (textView6 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("optionButton1");
            throw null;
        }
        // Buttons are added in tag order, so button 1 sits at the start edge; createOptionButton
        // gives only buttons 2 to 4 a start margin.
        optionRow.addView(textView6);
        TextView textView7 = this.optionButton2;
        if (textView7 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("optionButton2");
            throw null;
        }
        optionRow.addView(textView7);
        TextView textView8 = this.optionButton3;
        if (textView8 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("optionButton3");
            throw null;
        }
        optionRow.addView(textView8);
        TextView textView9 = this.optionButton4;
        if (textView9 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("optionButton4");
            throw null;
        }
        optionRow.addView(textView9);
        addView(optionRow);
        // This vertical wrapper holds the editor frame and is later constrained to the bottom of
        // this layout.
        LinearLayout inputLayout = new LinearLayout(getContext());
        inputLayout.setId(View.generateViewId());
        inputLayout.setOrientation(1);
        inputLayout.setBackgroundColor(0);
        Context inputContext = inputLayout.getContext();
        Intrinsics.checkNotNullExpressionValue(inputContext, "getContext(...)");
        int topPadding = (int) ShareUtils.designToPx(inputContext, 16.0f);
        int bottomPadding = (int) HashUtils.dpToPx(inputLayout, "getContext(...)", 16.0f);
        int horizontalPadding = (int) HashUtils.dpToPx(inputLayout, "getContext(...)", 12.0f);
        inputLayout.setPadding(horizontalPadding, topPadding, horizontalPadding, bottomPadding);
        FrameLayout frameLayout = new FrameLayout(getContext());
        frameLayout.setId(View.generateViewId());
        this.editTextContainer = frameLayout;
        EditText editText = new EditText(getContext());
        editText.setId(View.generateViewId());
        editText.setHint("(可选) 一句话说说你对标题/内容的感受。会影响这个话题后续的展示顺序。");
        AppUtils.applyPlaceholderColors(editText);
        editText.setHintTextColor(Color.parseColor("#999999"));
        editText.setTextColor(-16777216);
        Context editTextSizeContext = editText.getContext();
        Intrinsics.checkNotNullExpressionValue(editTextSizeContext, "getContext(...)");
        editText.setTextSize(ShareUtils.designToSp(editTextSizeContext, 28.0f));
        editText.setBackgroundColor(-1);
        Context cornerContext = editText.getContext();
        Intrinsics.checkNotNullExpressionValue(cornerContext, "getContext(...)");
        float cornerRadius = ShareUtils.designToPx(cornerContext, 16.0f);
        int strokeWidth = (int) HashUtils.dpToPxText(editText, "getContext(...)", 2.0f);
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setColor(-1);
        gradientDrawable.setCornerRadius(cornerRadius);
        gradientDrawable.setStroke(strokeWidth, Color.parseColor("#E5E5EA"));
        editText.setBackground(gradientDrawable);
        Context editTextPaddingContext = editText.getContext();
        Intrinsics.checkNotNullExpressionValue(editTextPaddingContext, "getContext(...)");
        int editTextPadding = (int) ShareUtils.designToPx(editTextPaddingContext, 16.0f);
        // The bottom padding is larger than the other sides so typed text stays clear of the
        // counter label overlaid at the frame's bottom-end.
        editText.setPadding(editTextPadding, editTextPadding, editTextPadding, (int) HashUtils.dpToPxText(editText, "getContext(...)", 40.0f));
        editText.setIncludeFontPadding(false);
        // 8388659 is Gravity.START | Gravity.TOP, so text begins at the top-left in left-to-right
        // layouts.
        editText.setGravity(8388659);
        // The editor grows from three to five lines, then scrolls vertically.
        editText.setMinLines(3);
        editText.setMaxLines(5);
        editText.setVerticalScrollBarEnabled(true);
        // It fills its FrameLayout in both directions (-1 is MATCH_PARENT).
        editText.setLayoutParams(new FrameLayout.LayoutParams(-1, -1));
        this.commentEditText = editText;
        TextView countLabel = new TextView(getContext());
        countLabel.setId(View.generateViewId());
        // This placeholder holds until updateCharacterCount first runs.
        countLabel.setText("0/120");
        Context countLabelContext = countLabel.getContext();
        Intrinsics.checkNotNullExpressionValue(countLabelContext, "getContext(...)");
        countLabel.setTextSize(ShareUtils.designToSp(countLabelContext, 24.0f));
        countLabel.setTextColor(Color.parseColor("#999999"));
        // 6 is TEXT_ALIGNMENT_VIEW_END.
        countLabel.setTextAlignment(6);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(-2, -2);
        // The wrap-content label is anchored with Gravity.END | Gravity.BOTTOM (8388693), plus
        // equal end and bottom margins.
        layoutParams.gravity = 8388693;
        int countMargin = (int) HashUtils.dpToPxView(countLabel, "getContext(...)", 12.0f);
        layoutParams.setMargins(0, 0, countMargin, countMargin);
        countLabel.setLayoutParams(layoutParams);
        this.characterCountLabel = countLabel;
        FrameLayout frameLayout2 = this.editTextContainer;
        if (frameLayout2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("editTextContainer");
            throw null;
        }
        EditText editText2 = this.commentEditText;
        if (editText2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("commentEditText");
            throw null;
        }
        // The EditText is added before the label so the label draws on top of it.
        frameLayout2.addView(editText2);
        FrameLayout frameLayout3 = this.editTextContainer;
        if (frameLayout3 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("editTextContainer");
            throw null;
        }
        TextView countLabel2 = this.characterCountLabel;
        if (countLabel2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("characterCountLabel");
            throw null;
        }
        frameLayout3.addView(countLabel2);
        FrameLayout frameLayout4 = this.editTextContainer;
        if (frameLayout4 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("editTextContainer");
            throw null;
        }
        inputLayout.addView(frameLayout4);
        this.commentInputView = inputLayout;
        addView(this.commentInputView);
        // In connect, the side codes are 3 top, 4 bottom, 6 start and 7 end, and target id 0 is
        // the parent. A width or height of 0 means match-constraint, so the view stretches between
        // its anchors.
        ConstraintSet constraintSet = new ConstraintSet();
        constraintSet.clone(this);
        int titleTopId = this.titleLabel.getId();
        Context titleTopContext = getContext();
        Intrinsics.checkNotNullExpressionValue(titleTopContext, "getContext(...)");
        // The title is pinned to the parent's top, start and end with margins and stretches
        // between them.
        constraintSet.connect(titleTopId, 3, 0, 3, (int) ShareUtils.designToPx(titleTopContext, 16.0f));
        int titleStartId = this.titleLabel.getId();
        Context titleStartContext = getContext();
        Intrinsics.checkNotNullExpressionValue(titleStartContext, "getContext(...)");
        constraintSet.connect(titleStartId, 6, 0, 6, (int) ShareUtils.designToPx(titleStartContext, 12.0f));
        int titleEndId = this.titleLabel.getId();
        Context titleEndContext = getContext();
        Intrinsics.checkNotNullExpressionValue(titleEndContext, "getContext(...)");
        constraintSet.connect(titleEndId, 7, 0, 7, (int) ShareUtils.designToPx(titleEndContext, 12.0f));
        constraintSet.constrainWidth(this.titleLabel.getId(), 0);
        int listId = this.recyclerView.getId();
        int titleId = this.titleLabel.getId();
        Context listTopContext = getContext();
        Intrinsics.checkNotNullExpressionValue(listTopContext, "getContext(...)");
        // The list hangs between the title's bottom and the option row's top with a 40-unit gap;
        // its zero height makes it take all remaining vertical space.
        constraintSet.connect(listId, 3, titleId, 4, (int) ShareUtils.designToPx(listTopContext, 16.0f));
        constraintSet.connect(this.recyclerView.getId(), 6, 0, 6, 0);
        constraintSet.connect(this.recyclerView.getId(), 7, 0, 7, 0);
        int listBottomId = this.recyclerView.getId();
        int optionRowId = optionRow.getId();
        Context listBottomContext = getContext();
        Intrinsics.checkNotNullExpressionValue(listBottomContext, "getContext(...)");
        constraintSet.connect(listBottomId, 4, optionRowId, 3, (int) ShareUtils.designToPx(listBottomContext, 40.0f));
        constraintSet.constrainWidth(this.recyclerView.getId(), 0);
        constraintSet.constrainHeight(this.recyclerView.getId(), 0);
        int optionRowStartId = optionRow.getId();
        Context optionRowStartContext = getContext();
        Intrinsics.checkNotNullExpressionValue(optionRowStartContext, "getContext(...)");
        constraintSet.connect(optionRowStartId, 6, 0, 6, (int) ShareUtils.designToPx(optionRowStartContext, 12.0f));
        int optionRowEndId = optionRow.getId();
        Context optionRowEndContext = getContext();
        Intrinsics.checkNotNullExpressionValue(optionRowEndContext, "getContext(...)");
        constraintSet.connect(optionRowEndId, 7, 0, 7, (int) ShareUtils.designToPx(optionRowEndContext, 12.0f));
        // The option row sits directly above the input block, which is pinned to the parent's
        // bottom with wrap-content height, so the stack is built upward from the bottom.
        constraintSet.connect(optionRow.getId(), 4, this.commentInputView.getId(), 3, 0);
        int optionRowHeightId = optionRow.getId();
        Context optionRowHeightContext = getContext();
        Intrinsics.checkNotNullExpressionValue(optionRowHeightContext, "getContext(...)");
        constraintSet.constrainHeight(optionRowHeightId, (int) ShareUtils.designToPx(optionRowHeightContext, 100.0f));
        // The input block copies the option row's start and end edges, including the row's 12-unit
        // side margins.
        constraintSet.connect(this.commentInputView.getId(), 6, optionRow.getId(), 6, 0);
        constraintSet.connect(this.commentInputView.getId(), 7, optionRow.getId(), 7, 0);
        constraintSet.connect(this.commentInputView.getId(), 4, 0, 4, 0);
        constraintSet.constrainHeight(this.commentInputView.getId(), -2);
        FrameLayout frameLayout5 = this.editTextContainer;
        if (frameLayout5 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("editTextContainer");
            throw null;
        }
        int containerTopId = frameLayout5.getId();
        int inputTopId = this.commentInputView.getId();
        Context containerTopContext = getContext();
        Intrinsics.checkNotNullExpressionValue(containerTopContext, "getContext(...)");
        constraintSet.connect(containerTopId, 3, inputTopId, 3, (int) ShareUtils.designToPx(containerTopContext, 16.0f));
        FrameLayout frameLayout6 = this.editTextContainer;
        if (frameLayout6 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("editTextContainer");
            throw null;
        }
        constraintSet.connect(frameLayout6.getId(), 6, this.commentInputView.getId(), 6, 0);
        FrameLayout frameLayout7 = this.editTextContainer;
        if (frameLayout7 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("editTextContainer");
            throw null;
        }
        constraintSet.connect(frameLayout7.getId(), 7, this.commentInputView.getId(), 7, 0);
        FrameLayout frameLayout8 = this.editTextContainer;
        if (frameLayout8 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("editTextContainer");
            throw null;
        }
        int containerBottomId = frameLayout8.getId();
        int inputBottomId = this.commentInputView.getId();
        Context containerBottomContext = getContext();
        Intrinsics.checkNotNullExpressionValue(containerBottomContext, "getContext(...)");
        constraintSet.connect(containerBottomId, 4, inputBottomId, 4, (int) ShareUtils.designToPx(containerBottomContext, 16.0f));
        FrameLayout frameLayout9 = this.editTextContainer;
        if (frameLayout9 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("editTextContainer");
            throw null;
        }
        int containerHeightId = frameLayout9.getId();
        Context containerHeightContext = getContext();
        Intrinsics.checkNotNullExpressionValue(containerHeightContext, "getContext(...)");
        constraintSet.constrainHeight(containerHeightId, (int) ShareUtils.designToPx(containerHeightContext, 200.0f));
        // This writes the collected constraints onto the children's layout parameters; a child
        // added after this point gets none of them.
        constraintSet.applyTo(this);
    }

    /**
     * Builds one option button with its text, an Integer tag, centred text (gravity 17) and a
     * fixed height from designToPx(100), used as min height, max height and layout height. Width 0
     * with weight 1 splits the row equally among the four buttons. Only buttons after the first
     * get a start margin, giving three gaps between four buttons and none at the row's start.
     */
    public final TextView createOptionButton(int i2, String str) {
        TextView textView = new TextView(getContext());
        textView.setText(str);
        textView.setTag(Integer.valueOf(i2));
        Context context = textView.getContext();
        Intrinsics.checkNotNullExpressionValue(context, "getContext(...)");
        textView.setTextSize(ShareUtils.designToSp(context, 20.0f));
        textView.setTextColor(-16777216);
        textView.setGravity(17);
        Context context2 = textView.getContext();
        Intrinsics.checkNotNullExpressionValue(context2, "getContext(...)");
        int iScaleWidth = (int) ShareUtils.designToPx(context2, 8.0f);
        textView.setPadding(iScaleWidth, 0, iScaleWidth, 0);
        textView.setIncludeFontPadding(false);
        textView.setClickable(true);
        textView.setFocusable(true);
        Context context3 = textView.getContext();
        Intrinsics.checkNotNullExpressionValue(context3, "getContext(...)");
        int iScaleWidth2 = (int) ShareUtils.designToPx(context3, 100.0f);
        int iDpToPxView = (int) HashUtils.dpToPxView(textView, "getContext(...)", 8.0f);
        textView.setMinHeight(iScaleWidth2);
        textView.setMaxHeight(iScaleWidth2);
        ViewGroup.MarginLayoutParams layoutParams = new LinearLayout.LayoutParams(0, iScaleWidth2, 1.0f);
        if (i2 > 1) {
            layoutParams.setMarginStart(iDpToPxView);
        }
        textView.setLayoutParams(layoutParams);
        return textView;
    }

    /**
     * Detaches the click handlers from all four buttons and empties pendingListeners. Repeating
     * the call is harmless, since null listeners and an empty map stay as they are.
     */
    public final void clearOptionListeners() {
        View view = this.optionButton1;
        if (view == null) {
            Intrinsics.throwUninitializedPropertyAccessException("optionButton1");
            throw null;
        }
        view.setOnClickListener(null);
        View view2 = this.optionButton2;
        if (view2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("optionButton2");
            throw null;
        }
        view2.setOnClickListener(null);
        View view3 = this.optionButton3;
        if (view3 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("optionButton3");
            throw null;
        }
        view3.setOnClickListener(null);
        View view4 = this.optionButton4;
        if (view4 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("optionButton4");
            throw null;
        }
        view4.setOnClickListener(null);
        this.pendingListeners.clear();
    }

    public final Long getBoundTopicId() {
        return this.boundTopicId;
    }

    /**
     * Returns the editor; the null branch throws, though the constructor always assigns the field.
     */
    public final EditText getCommentEditText() {
        EditText editText = this.commentEditText;
        if (editText != null) {
            return editText;
        }
        Intrinsics.throwUninitializedPropertyAccessException("commentEditText");
        throw null;
    }

    public final Function1 getOnReferenceTextClick() {
        return this.onReferenceTextClick;
    }

    public final Function1 getOnSelectionChanged() {
        return this.onSelectionChanged;
    }

    public final int getPageIndex() {
        return this.pageIndex;
    }

    /**
     * A null Editable is read as "". The second argument is true only when the text holds a
     * non-whitespace character: "  ok " gives true and "   " gives false. The untrimmed text is
     * still passed as the last argument.
     */
    public final TopicSelectionInfo getSelectionInfo() {
        String string;
        EditText editText = this.commentEditText;
        if (editText == null) {
            Intrinsics.throwUninitializedPropertyAccessException("commentEditText");
            throw null;
        }
        Editable textK = editText.getText();
        if (textK == null || (string = textK.toString()) == null) {
            string = "";
        }
        return new TopicSelectionInfo(this.optionState, StringsKt.trim(string).toString().length() > 0, this.commentText, string);
    }

    /**
     * The watcher is detached before the field is cleared, so the listener is removed from the
     * same EditText it was recorded for.
     */
    public final void removeCommentTextWatcher() {
        CommentTextWatcher commentTextWatcher = this.commentTextWatcher;
        if (commentTextWatcher != null) {
            EditText editText = this.commentEditText;
            if (editText == null) {
                Intrinsics.throwUninitializedPropertyAccessException("commentEditText");
                throw null;
            }
            editText.removeTextChangedListener(commentTextWatcher);
            this.commentTextWatcher = null;
        }
    }

    /**
     * Restores white fill and black text on all four buttons without touching optionState;
     * setOptionButtonState calls this first so only one button stays highlighted.
     */
    public final void resetOptionButtons() {
        TextView textView = this.optionButton1;
        if (textView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("optionButton1");
            throw null;
        }
        applyOptionButtonStyle(textView, -1, -16777216);
        TextView textView2 = this.optionButton2;
        if (textView2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("optionButton2");
            throw null;
        }
        applyOptionButtonStyle(textView2, -1, -16777216);
        TextView textView3 = this.optionButton3;
        if (textView3 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("optionButton3");
            throw null;
        }
        applyOptionButtonStyle(textView3, -1, -16777216);
        TextView textView4 = this.optionButton4;
        if (textView4 != null) {
            applyOptionButtonStyle(textView4, -1, -16777216);
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("optionButton4");
            throw null;
        }
    }

    /**
     * Builds a new GradientDrawable on every call, so each button owns its background and
     * restyling one cannot change another. The corner radius is 16/750 of screen width and the
     * stroke 2/750, e.g. about 23px and 2px (2.88 truncated) on a 1080px-wide screen.
     */
    public final void applyOptionButtonStyle(TextView textView, int i2, int i3) {
        Context context = getContext();
        Intrinsics.checkNotNullExpressionValue(context, "getContext(...)");
        float cornerRadius = 16.0f * context.getResources().getDisplayMetrics().widthPixels / 750.0f;
        Context context2 = getContext();
        Intrinsics.checkNotNullExpressionValue(context2, "getContext(...)");
        int strokeWidth = (int) (2.0f * context2.getResources().getDisplayMetrics().widthPixels / 750.0f);
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setColor(i2);
        gradientDrawable.setCornerRadius(cornerRadius);
        gradientDrawable.setStroke(strokeWidth, Color.parseColor("#E5E5EA"));
        textView.setBackground(gradientDrawable);
        textView.setTextColor(i3);
    }

    /**
     * Counts the UTF-16 chars currently in the editor, treating a null Editable as 0, and shows
     * "length/max". Nothing here blocks or trims longer text; the colour only warns.
     */
    public final void updateCharacterCount() {
        EditText editText = this.commentEditText;
        if (editText == null) {
            Intrinsics.throwUninitializedPropertyAccessException("commentEditText");
            throw null;
        }
        CharSequence textK = editText.getText();
        int length;
        if (textK != null) {
            length = textK.length();
        } else {
            length = 0;
        }
        TextView textView = this.characterCountLabel;
        if (textView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("characterCountLabel");
            throw null;
        }
        // With max 120, the orange threshold is 120*9/10 = 108 in integer math, so 0 to 108 stays
        // grey, 109 to 120 turns orange and 121 or more turns red.
        int max = this.maxCommentLength;
        textView.setText(length + "/" + max);
        // Red once over the limit, orange past 90% of it.
        if (length > max) {
            TextView textView2 = this.characterCountLabel;
            if (textView2 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("characterCountLabel");
                throw null;
            }
            textView2.setTextColor(Color.parseColor("#FF3B30"));
        } else if (length > max * 9 / 10) {
            TextView textView3 = this.characterCountLabel;
            if (textView3 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("characterCountLabel");
                throw null;
            }
            textView3.setTextColor(Color.parseColor("#FF9500"));
        } else {
            TextView textView4 = this.characterCountLabel;
            if (textView4 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("characterCountLabel");
                throw null;
            }
            textView4.setTextColor(Color.parseColor("#999999"));
        }
    }

    public final void setBoundTopicId(Long topicId) {
        this.boundTopicId = topicId;
    }

    /**
     * The recorded watcher is detached first so the programmatic setText below does not reach it;
     * this method does not attach a watcher again.
     */
    public final void setCommentText(String text) {
        Intrinsics.checkNotNullParameter(text, "text");
        removeCommentTextWatcher();
        EditText editText = this.commentEditText;
        if (editText == null) {
            Intrinsics.throwUninitializedPropertyAccessException("commentEditText");
            throw null;
        }
        Editable textK = editText.getText();
        String string;
        if (textK == null || (string = textK.toString()) == null) {
            string = "";
        }
        // Skipping an identical write leaves the cursor and selection where the user had them.
        if (!string.equals(text)) {
            EditText editText2 = this.commentEditText;
            if (editText2 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("commentEditText");
                throw null;
            }
            editText2.setText(text);
            EditText editText3 = this.commentEditText;
            if (editText3 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("commentEditText");
                throw null;
            }
            int length = text.length();
            EditText editText4 = this.commentEditText;
            if (editText4 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("commentEditText");
                throw null;
            }
            int length2 = editText4.getText().length();
            // The cursor goes to the end, clamped to the editor's actual length in case it holds
            // less than the given string. For example, given 130 chars but holding 120, the cursor
            // goes to 120.
            editText3.setSelection(length > length2 ? length2 : length);
        }
        // This runs even when the text was unchanged, so the label is refreshed on every call.
        updateCharacterCount();
    }

    public final void setOnReferenceTextClick(Function1 callback) {
        this.onReferenceTextClick = callback;
    }

    public final void setOnSelectionChanged(Function1 callback) {
        this.onSelectionChanged = callback;
    }

    /**
     * Repaints all four buttons to unselected, stores the value, then fills the matching button
     * with blue and white text. For example, 3 highlights optionButton3, while 0 or 5 is stored
     * with no button highlighted.
     */
    public final void setOptionButtonState(int i2) {
        resetOptionButtons();
        this.optionState = i2;
        if (i2 == 1) {
            TextView textView = this.optionButton1;
            if (textView == null) {
                Intrinsics.throwUninitializedPropertyAccessException("optionButton1");
                throw null;
            }
            applyOptionButtonStyle(textView, Color.parseColor("#007AFF"), -1);
        } else if (i2 == 2) {
            TextView textView2 = this.optionButton2;
            if (textView2 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("optionButton2");
                throw null;
            }
            applyOptionButtonStyle(textView2, Color.parseColor("#007AFF"), -1);
        } else if (i2 == 3) {
            TextView textView3 = this.optionButton3;
            if (textView3 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("optionButton3");
                throw null;
            }
            applyOptionButtonStyle(textView3, Color.parseColor("#007AFF"), -1);
        } else if (i2 == 4) {
            TextView textView4 = this.optionButton4;
            if (textView4 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("optionButton4");
                throw null;
            }
            applyOptionButtonStyle(textView4, Color.parseColor("#007AFF"), -1);
        }
        LinearLayout linearLayout = this.commentInputView;
        if (linearLayout != null) {
            // The comment area is made visible (0 is VISIBLE) whatever value was passed; nothing
            // in this class hides it again.
            linearLayout.setVisibility(0);
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("commentInputView");
            throw null;
        }
    }

    public final void setPageIndex(int i2) {
        this.pageIndex = i2;
    }
}
