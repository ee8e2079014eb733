/*
 * Builds a white bottom sheet whose stack of full-width buttons depends on the content being acted
 * on. populate$default fills in defaulted arguments and calls populate. populate records the
 * content id, owner id and num, removes old children, adds the buttons for that case and a blank
 * strip at the bottom, then shows the view. Every button comes from createButton and gets a
 * BottomActionClickListener holding this view and an integer code from 0 to 10, with a different
 * code for each button kind. reset hides the sheet and clears the recorded state, and getters and
 * setters expose that state and seven callback slots.
 */
package com.lordetor.qlb.pages.CommentBottomAction;

import app.comment.actions.CornerOutlineProvider;

import app.comment.ui.BottomActionClickListener;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;

import kotlin.jvm.functions.Function0;
public final class BottomLanvivikActionView extends LinearLayout {

    /**
     * Callback slots, null until assigned, either through the setters below or directly since the
     * fields are public.
     */
    public Function0 onReminderTapped;
    public Function0 onRecallTapped;
    public Function0 onReportTapped;
    public Function0 onReferenceTapped;
    public Function0 onCopyTapped;
    public Function0 onAtTapped;
    public Function0 onDeleteTapped;

    /**
     * Copied from the arguments by populate and set back to null, null and 0 by reset, so they
     * describe the content the sheet was last filled for.
     */
    public String currentContentId;
    public String currentContentUserId;
    public int currentNum;

    public BottomLanvivikActionView(Context context, AttributeSet attrs) {
        // With mask 4 the value-2 bit is clear (4 & 2 is 0), so this constructor keeps the XML
        // attributes.
        this(context, attrs, 4);
    }

    // Bit 2 of the mask drops the given attributes.
    public BottomLanvivikActionView(Context context, AttributeSet attrs, int mask) {
        // Orientation, layout params and background are set in code after the super call, so they
        // override whatever the attributes gave.
        super(context, (mask & 2) != 0 ? null : attrs, 0);
    
        setOrientation(LinearLayout.VERTICAL);
        LayoutParams params =
                new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.BOTTOM;
        setLayoutParams(params);
    
        // 24dp converted to pixels; at density 3.0 this is 72px.
        float radius = 24f * getResources().getDisplayMetrics().density;
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(Color.WHITE);
        // GradientDrawable takes x/y radius pairs in the order top-left, top-right, bottom-right,
        // bottom-left, so only the two top corners get the radius.
        bg.setCornerRadii(new float[]{
            radius, radius,
            radius, radius,
            0f, 0f,
            0f, 0f
        });
        setBackground(bg);
    
        // Children are clipped to the outline CornerOutlineProvider returns for the same radius,
        // so button backgrounds cannot paint outside it.
        setOutlineProvider(new CornerOutlineProvider(radius, 8));
        setClipToOutline(true);
    }

    /**
     * Rebuilds the sheet for one piece of content and is called from populate$default. Buttons are
     * added in this order: copy or save, reference, one recall button or the reminder/report pair
     * for num 53 or 5, a code-1 recall, a code-2 report, then the spacer.
     */
    private void populate(String contentId,
                         String contentUserId,
                         String currentUserId,
                         int num,
                         int reminderTimes,
                         boolean canRecall,
                         boolean hasReference,
                         String referenceTitle,
                         boolean isCreatedByCurrentUser,
                         boolean canReport,
                         String extraButtonTitle) {
        
        currentContentId = contentId;
        currentContentUserId = contentUserId;
        currentNum = num;
    
        // Drops the buttons from any earlier call, so calling populate again does not stack a
        // second set.
        removeAllViews();
    
        // No copy or reference button when canRecall is set or num is 0, and reset leaves num at
        // 0. A non-null extraButtonTitle wins over the num-based title: num 41, 42 or 53 gets
        // "保存到本地" and any other nonzero num gets "复制".
        if (!canRecall && num != 0) {
            String copyTitle = extraButtonTitle != null ? extraButtonTitle
                    : (num == 41 || num == 42 || num == 53) ? "保存到本地" : "复制";
    
            Button copyButton = createButton(copyTitle, false);
            copyButton.setOnClickListener(new BottomActionClickListener(this, 0));
            addView(copyButton);
    
            // referenceTitle must be non-null here because createButton calls equals on the title.
            if (hasReference) {
                Button refBtn = createButton(referenceTitle, false);
                refBtn.setOnClickListener(new BottomActionClickListener(this, 3));
                addView(refBtn);
            }
        }
    
        // Set whenever a "撤回" button is added in the block below, which blocks the code-1 one
        // further down, so each call adds at most one "撤回" button.
        boolean shouldShakeHintRecall = false;
    
        // canRecall overrides num: when it is set, code 4 is the only code used in this if/else.
        if (canRecall) {
            Button deleteButton = createButton("撤回", false);
            deleteButton.setOnClickListener(new BottomActionClickListener(this, 4));
            addView(deleteButton);
    
            shouldShakeHintRecall = true;
        } else {
            // Only the owner gets a recall button for num 1 (code 5) or num 41 (code 6); for
            // anyone else these nums add nothing here.
            if (num == 1 && isCreatedByCurrentUser) {
                Button deleteButton = createButton("撤回", false);
                deleteButton.setOnClickListener(new BottomActionClickListener(this, 5));
                addView(deleteButton);
        
                shouldShakeHintRecall = true;
            } else if (num == 41 && isCreatedByCurrentUser) {
                Button deleteButton = createButton("撤回", false);
                deleteButton.setOnClickListener(new BottomActionClickListener(this, 6));
                addView(deleteButton);
        
                shouldShakeHintRecall = true;
            } else if (num == 53) {
                // For num 53 the reminder button appears only while reminderTimes is positive, and
                // a highlighted report button always follows.
                if (reminderTimes > 0) {
                    Button reminderBtn = createButton("提醒TA", false);
                    reminderBtn.setOnClickListener(new BottomActionClickListener(this, 7));
                    addView(reminderBtn);
                }
                Button reportBtn = createButton("举报", true);
                reportBtn.setOnClickListener(new BottomActionClickListener(this, 8));
                addView(reportBtn);
            } else if (num == 5) {
                // Same layout as the num 53 branch, but with codes 9 and 10 instead of 7 and 8.
                if (reminderTimes > 0) {
                    Button reminderBtn = createButton("提醒TA", false);
                    reminderBtn.setOnClickListener(new BottomActionClickListener(this, 9));
                    addView(reminderBtn);
                }
                Button reportBtn = createButton("举报", true);
                reportBtn.setOnClickListener(new BottomActionClickListener(this, 10));
                addView(reportBtn);
            }
        }
    
        // Example: num 5, canRecall false, hasReference false, reminderTimes 2 and canReport false
        // give "复制" (0), "提醒TA" (9) and "举报" (10). They are followed by "撤回" (1), because no
        // branch set the flag.
        if (reminderTimes > 0 && !shouldShakeHintRecall) {
            Button recallButton = createButton("撤回", false);
            recallButton.setOnClickListener(new BottomActionClickListener(this, 1));
            addView(recallButton);
        }
        // Added regardless of num, so it stacks after any report button a num branch already
        // added.
        if (canReport) {
            Button reportBtn = createButton("举报", true);
            reportBtn.setOnClickListener(new BottomActionClickListener(this, 2));
            addView(reportBtn);
        }
    
        Context context = getContext();
        int screenWidth = context.getResources().getDisplayMetrics().widthPixels;
        // Spacer height scales with screen width on a 750-unit basis: a 1080px-wide screen gives
        // 68 * 1080 / 750 = 97.92, truncated to 97px.
        int tabbarHeight = (int) (68f * screenWidth / 750f);
    
        View tabbarPlaceholder = new View(getContext());
        tabbarPlaceholder.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, tabbarHeight));
        tabbarPlaceholder.setBackgroundColor(
                ContextCompat.getColor(tabbarPlaceholder.getContext(), android.R.color.white)
        );
        // Added last, so the strip always sits below every button.
        addView(tabbarPlaceholder);
    
        // Undoes the GONE set by reset.
        setVisibility(View.VISIBLE);
    }

    /**
     * Each button is full-width with a fixed height, so the sheet grows by one button height per
     * action added.
     */
    public final Button createButton(String title, boolean highlight) {
        Context ctx = getContext();
        Button button = new Button(ctx);
        button.setText(title);
    
        // Highlighted buttons and any button titled exactly "撤回" use the app color resource, while
        // all others get "#303238". The match is on the text, so any other title gets the gray.
        int textColor = (highlight || title.equals("撤回")) ?
                ContextCompat.getColor(getContext(), 2131034211)
                : Color.parseColor("#303238");
        button.setTextColor(textColor);
        button.setBackgroundColor(ContextCompat.getColor(getContext(), android.R.color.white));
    
        // The float overload of setTextSize takes sp units.
        button.setTextSize(18f);
    
        button.setTypeface(Typeface.create("sans-serif", Typeface.NORMAL), Typeface.NORMAL);
    
        Context context = getContext();
        int screenWidth = context.getResources().getDisplayMetrics().widthPixels;
        // Same 750-unit scaling as the spacer: 1080px wide gives 114 * 1080 / 750 = 164.16, so
        // 164px.
        int buttonHeight = (int) (114f * screenWidth / 750f);
    
        LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, buttonHeight);
        layoutParams.gravity = Gravity.BOTTOM;
        button.setLayoutParams(layoutParams);
    
        return button;
    }

    /**
     * Hides the sheet but keeps its children; the next populate call removes and rebuilds them.
     */
    public final void reset() {
        setVisibility(View.GONE);
        currentContentId = null;
        currentContentUserId = null;
        currentNum = 0;
    }

    public final String getCurrentContentId() {
        return currentContentId;
    }

    public final String getCurrentContentUserId() {
        return currentContentUserId;
    }

    public final int getCurrentNum() {
        return currentNum;
    }

    public final Function0 getOnAtTapped() {
        return onAtTapped;
    }

    public final Function0 getOnCopyTapped() {
        return onCopyTapped;
    }

    public final Function0 getOnDeleteTapped() {
        return onDeleteTapped;
    }

    public final Function0 getOnRecallTapped() {
        return onRecallTapped;
    }

    public final Function0 getOnReferenceTapped() {
        return onReferenceTapped;
    }

    public final Function0 getOnReminderTapped() {
        return onReminderTapped;
    }

    public final Function0 getOnReportTapped() {
        return onReportTapped;
    }

    public final void setOnAtTapped(Function0 onAtTapped) {
        this.onAtTapped = onAtTapped;
    }

    public final void setOnCopyTapped(Function0 onCopyTapped) {
        this.onCopyTapped = onCopyTapped;
    }

    public final void setOnDeleteTapped(Function0 onDeleteTapped) {
        this.onDeleteTapped = onDeleteTapped;
    }

    public final void setOnRecallTapped(Function0 onRecallTapped) {
        this.onRecallTapped = onRecallTapped;
    }

    public final void setOnReferenceTapped(Function0 onReferenceTapped) {
        this.onReferenceTapped = onReferenceTapped;
    }

    public final void setOnReminderTapped(Function0 onReminderTapped) {
        this.onReminderTapped = onReminderTapped;
    }

    public final void setOnReportTapped(Function0 onReportTapped) {
        this.onReportTapped = onReportTapped;
    }

    // Applies the defaults whose bits are set in the mask, then shows the actions.
    public static void populate$default(BottomLanvivikActionView view, String contentId, String contentUserId, String currentUserId, int num, int reminderTimes, boolean canRecall, boolean hasReference, String referenceTitle, boolean isCreatedByCurrentUser, boolean canReport, String extraButtonTitle, int mask) {
        // Bits 0x10 through 0x400 map in order to the seven arguments from reminderTimes to
        // extraButtonTitle, and the first four arguments always pass through. Example: mask 0x90
        // (0x10 | 0x80) sets reminderTimes to 0 and referenceTitle to "引用/回复" and keeps every
        // other argument as given.
        if ((mask & 0x10) != 0) {
            reminderTimes = 0;
        }
        if ((mask & 0x20) != 0) {
            canRecall = false;
        }
        if ((mask & 0x40) != 0) {
            hasReference = false;
        }
        if ((mask & 0x80) != 0) {
            referenceTitle = "引用/回复";
        }
        // This default is true, while the other boolean defaults (canRecall, hasReference,
        // canReport) are false.
        if ((mask & 0x100) != 0) {
            isCreatedByCurrentUser = true;
        }
        if ((mask & 0x200) != 0) {
            canReport = false;
        }
        if ((mask & 0x400) != 0) {
            extraButtonTitle = null;
        }
        view.populate(contentId, contentUserId, currentUserId, num, reminderTimes, canRecall, hasReference, referenceTitle, isCreatedByCurrentUser, canReport, extraButtonTitle);
    }
}
