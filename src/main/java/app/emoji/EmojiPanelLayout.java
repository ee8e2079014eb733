/*
 * A ConstraintLayout that hosts an emoji panel pinned to the bottom, a horizontal quick row of
 * enabled emoji above it and a toggle button, and swaps the panel with the soft keyboard. Showing
 * takes two steps: panelShown marks a pending show, and syncPanelWithIme, run on global layout,
 * makes the panel visible once the IME is gone or hides it if the IME returns. hidePanel is the
 * teardown used on back, visibility loss and detach; it clears the bound field, disables the back
 * callback registered on attach and drops the layout listener. onMeasure shrinks the panel to fit
 * beside the other content.
 */
package app.emoji;

import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.core.view.WindowInsetsCompat;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.activity.OnBackPressedCallback;
import androidx.activity.OnBackPressedDispatcher;
import androidx.activity.OnBackPressedDispatcherOwner;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.callbacks.ResultDispatcher;

import java.util.ArrayList;

public abstract class EmojiPanelLayout extends ConstraintLayout {
    /**
     * Registered on attach and removed on detach; hidePanel disables it.
     */
    public BackPressedCallback backCallback;
    /**
     * Field whose keyboard the panel replaces; hidePanel restores its soft-input setting and then
     * clears this reference.
     */
    public EmojiEditText editText;
    /**
     * Pending-show flag, cleared by syncPanelWithIme when it makes the panel visible, or by
     * hidePanel.
     */
    public boolean panelShown;
    /**
     * When non-null, used by syncPanelWithIme in place of the IME visibility read from insets;
     * cleared on detach.
     */
    public Boolean imeVisible;
    public GlobalLayoutAdapter layoutListener;
    /**
     * Value given back to the bound field's showSoftInputOnFocus when the panel hides.
     */
    public boolean softInputOnFocus = true;
    public final FrameLayout panel;
    public final HorizontalScrollView quickScroll;
    public final ImageButton toggleButton;

    public EmojiPanelLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        FrameLayout panelView = new FrameLayout(context);
        panelView.setId(View.generateViewId());
        panelView.setTag("qing.emoji.panel");
        panelView.setClickable(true);
        // Clickable so taps on empty panel space are consumed; importance 2 hides it from
        // accessibility, and it starts GONE (8) with a white background.
        panelView.setImportantForAccessibility(2);
        panelView.setVisibility(8);
        panelView.setBackgroundColor(-1);
        // Width 0 stretches between the parent's left and right edges (0 is the parent id); the
        // 236 dp height is trimmed in onMeasure.
        ConstraintLayout.LayoutParams panelParams = new ConstraintLayout.LayoutParams(0, this.dpToPx(236));
        panelParams.leftToLeft = 0;
        panelParams.rightToRight = 0;
        panelParams.bottomToBottom = 0;
        panelView.setLayoutParams(panelParams);
        this.panel = panelView;
        this.addView(this.panel);
        HorizontalScrollView scrollView = new HorizontalScrollView(context);
        scrollView.setId(View.generateViewId());
        scrollView.setTag("qing.emoji.quick");
        scrollView.setHorizontalScrollBarEnabled(false);
        scrollView.setFocusable(false);
        scrollView.setFocusableInTouchMode(false);
        scrollView.setPadding(this.dpToPx(8), 0, this.dpToPx(8), 0);
        ConstraintLayout.LayoutParams quickParams = new ConstraintLayout.LayoutParams(0, this.dpToPx(44));
        quickParams.leftToLeft = 0;
        quickParams.rightToRight = 0;
        // The quick row sits directly above the panel.
        quickParams.bottomToTop = this.panel.getId();
        scrollView.setLayoutParams(quickParams);
        LinearLayout row = new LinearLayout(context);
        row.setOrientation(0);

        // One button per enabled emoji, each non-focusable so a tap never takes focus from the
        // text field.
        for (EmojiInfo emoji : (ArrayList<EmojiInfo>) EmojiManager.INSTANCE.getEnabledEmojis(context)) {
            EmojiButton button = new EmojiButton(context, emoji.name);
            button.setTag("qing.quick.".concat(emoji.id));
            button.setContentDescription(emoji.name);
            button.setImageBitmap(EmojiManager.INSTANCE.getBitmap(context, emoji));
            button.setScaleType(ImageView.ScaleType.FIT_CENTER);
            button.setPadding(this.dpToPx(7), this.dpToPx(6), this.dpToPx(7), this.dpToPx(6));
            button.setBackgroundColor(0);
            button.setFocusable(false);
            button.setOnClickListener(new MultiClickListener(this, 2, emoji));
            row.addView(button, new LinearLayout.LayoutParams(this.dpToPx(48), this.dpToPx(44)));
        }

        // The row wraps its content in width (-2) so it can scroll sideways, and fills the scroll
        // view's height (-1).
        scrollView.addView(row, new FrameLayout.LayoutParams(-2, -1));
        this.quickScroll = scrollView;
        this.addView(this.quickScroll);
        ImageButton toggle = new ImageButton(context);
        toggle.setId(View.generateViewId());
        toggle.setTag("qing.emoji.toggle");
        toggle.setContentDescription("选择星语表情");
        toggle.setImageDrawable(new IconDrawable(0));
        toggle.setScaleType(ImageView.ScaleType.FIT_CENTER);
        toggle.setPadding(this.dpToPx(10), this.dpToPx(10), this.dpToPx(10), this.dpToPx(10));
        toggle.setBackgroundColor(0);
        toggle.setFocusable(false);
        // The toggle gets only a size here; applyConstraints later ties it to a target view.
        toggle.setLayoutParams(new ConstraintLayout.LayoutParams(this.dpToPx(44), this.dpToPx(44)));
        toggle.setOnClickListener(new ActionClickListener(0, this));
        this.toggleButton = toggle;
        this.addView(this.toggleButton);
        ViewCompat.setOnApplyWindowInsetsListener(this, new ResultDispatcher(1, this));
    }

    /**
     * Depth-first search in child order, checking the view itself first; returns the first
     * EmojiEditText found, or null.
     */
    public static EmojiEditText findEditText(View view) {
        if (view instanceof EmojiEditText) {
            return (EmojiEditText) view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            int childCount = group.getChildCount();
            for (int index = 0; index < childCount; index++) {
                View child = group.getChildAt(index);
                EmojiEditText found = findEditText(child);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    public final void hidePanel() {
        // Both the flag and the panel's visibility are cleared before updateToggleState, since
        // isPanelShown stays true while either one says shown.
        this.panelShown = false;
        View panelView = this.panel;
        if (panelView != null) {
            panelView.setVisibility(8);
        }
        TextView boundEdit = this.editText;
        if (boundEdit != null) {
            // The bound field gets its saved soft-input setting back before the reference is
            // dropped.
            boundEdit.setShowSoftInputOnFocus(this.softInputOnFocus);
        }
        this.editText = null;
        this.updateToggleState();
        OnBackPressedCallback callback = this.backCallback;
        if (callback != null) {
            callback.setEnabled(false);
        }
        GlobalLayoutAdapter listener = this.layoutListener;
        // A ViewTreeObserver that is no longer alive throws on removal, so the listener is removed
        // only while it is alive; the field is cleared either way.
        if (listener != null && this.getViewTreeObserver().isAlive()) {
            this.getViewTreeObserver().removeOnGlobalLayoutListener(listener);
        }
        this.layoutListener = null;
    }

    public final int dpToPx(int dp) {
        return (int) (dp * this.getResources().getDisplayMetrics().density + 0.5F);
    }

    public final int getEmojiButtonId() {
        View toggle = this.toggleButton;
        if (toggle == null) {
            throw new IllegalArgumentException("Required value was null.");
        }
        return toggle.getId();
    }

    public final int getEmojiContentBottomId() {
        View quick = this.quickScroll;
        if (quick == null) {
            throw new IllegalArgumentException("Required value was null.");
        }
        return quick.getId();
    }

    public final void applyConstraints(int targetId, boolean useEditTextId) {
        // Starts from the current constraints. The toggle's left aligns to the target's left,
        // offset 52 dp when useEditTextId is set; its top sits 6 dp below the target's bottom, its
        // bottom 10 dp above the quick row, at 44 by 44 dp. Sides 1, 3 and 4 are left, top and
        // bottom.
        ConstraintSet set = new ConstraintSet();
        set.clone(this);
        set.connect(this.getEmojiButtonId(), 1, targetId, 1, useEditTextId ? this.dpToPx(52) : 0);
        set.connect(this.getEmojiButtonId(), 3, targetId, 4, this.dpToPx(6));
        set.connect(this.getEmojiButtonId(), 4, this.getEmojiContentBottomId(), 3, this.dpToPx(10));
        set.constrainWidth(this.getEmojiButtonId(), this.dpToPx(44));
        set.constrainHeight(this.getEmojiButtonId(), this.dpToPx(44));
        set.applyTo(this);
    }

    public final boolean isPanelShown() {
        if (!this.panelShown) {
            View panelView = this.panel;
            if (panelView == null || panelView.getVisibility() != 0) {
                return false;
            }
        }
        return true;
    }

    public final void syncPanelWithIme() {
        Boolean override = this.imeVisible;
        boolean visible;
        if (override != null) {
            visible = override;
        } else {
            // 8 is the IME insets type
            WindowInsetsCompat insets = ViewCompat.getRootWindowInsets(this);
            visible = insets != null && insets.isVisible(8);
        }
        // With a pending show and no IME, the flag is cleared, the panel made VISIBLE and a layout
        // requested so onMeasure sizes it. With no pending show, a visible panel and a visible
        // IME, the panel hides. A pending show with the IME still up waits for a later layout.
        boolean pending = this.panelShown;
        View panelView = this.panel;
        if (pending && !visible) {
            this.panelShown = false;
            if (panelView != null) {
                panelView.setVisibility(0);
            }

            this.requestLayout();
        } else if (!pending && panelView != null && panelView.getVisibility() == 0 && visible) {
            this.hidePanel();
        }
    }

    public final void updateToggleState() {
        ImageButton toggle = this.toggleButton;
        if (toggle != null) {
            // Each part follows isPanelShown: while shown the toggle is selected with a keyboard
            // icon, and the quick row is GONE so it does not sit above the open panel.
            toggle.setSelected(this.isPanelShown());
        }

        if (toggle != null) {
            toggle.setImageDrawable(this.isPanelShown() ? new KeyboardIconDrawable(true) : new IconDrawable(0));
        }

        View quick = this.quickScroll;
        if (quick != null) {
            quick.setVisibility(this.isPanelShown() ? 8 : 0);
        }

        if (toggle != null) {
            toggle.setContentDescription(this.isPanelShown() ? "切换到文字键盘" : "选择星语表情");
        }
    }

    @Override
    public final void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Enabled only if the panel is already shown when the view attaches.
        BackPressedCallback callback = new BackPressedCallback(this, this.isPanelShown());
        // Walk up the view tree to the nearest back-pressed dispatcher owner.
        OnBackPressedDispatcherOwner owner = androidx.activity.ViewTreeOnBackPressedDispatcherOwner.get(this);
        if (owner != null) {
            OnBackPressedDispatcher dispatcher = owner.getOnBackPressedDispatcher();
            if (dispatcher != null) {
                dispatcher.addCallback(callback);
            }
        }

        // Stored even when no dispatcher was found, so hidePanel can still disable it.
        this.backCallback = callback;
        // Asks for fresh insets so the insets listener runs for the new window.
        ViewCompat.requestApplyInsets(this);
    }

    @Override
    public final void onDetachedFromWindow() {
        // hidePanel runs first, while the callback is still held and can be disabled and the
        // layout listener removed.
        this.hidePanel();
        OnBackPressedCallback callback = this.backCallback;
        if (callback != null) {
            callback.remove();
        }

        this.backCallback = null;
        this.imeVisible = null;
        super.onDetachedFromWindow();
    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        View panelView = this.panel;
        if (panelView != null && panelView.getVisibility() == 0) {
            // A first pass with an UNSPECIFIED height (mode 0) gives the content's natural height,
            // from which the panel's own height is subtracted.
            super.onMeasure(widthMeasureSpec, View.MeasureSpec.makeMeasureSpec(0, 0));
            int nonPanelHeight = this.getMeasuredHeight() - panelView.getMeasuredHeight();
            if (nonPanelHeight < 0) {
                nonPanelHeight = 0;
            }
            // 7 is the system bars insets type
            WindowInsetsCompat insets = ViewCompat.getRootWindowInsets(this);
            Insets systemBars;
            if (insets != null) {
                systemBars = insets.getInsets(7);
            } else {
                systemBars = null;
            }
            View rootView = this.getRootView();
            // The root height is used only when the root is another view already laid out;
            // otherwise the display height is used.
            View measuredRoot = null;
            if (rootView != this && rootView.getHeight() > 0) {
                measuredRoot = rootView;
            }
            int availableHeight = (measuredRoot != null ? measuredRoot.getHeight() : this.getResources().getDisplayMetrics().heightPixels)
                    - (systemBars != null ? systemBars.top : 0) - (systemBars != null ? systemBars.bottom : 0);
            int maxHeight = View.MeasureSpec.getMode(heightMeasureSpec) != 0
                    ? Math.min(availableHeight, View.MeasureSpec.getSize(heightMeasureSpec)) : availableHeight;
            int defaultHeight = this.dpToPx(236);
            int spareHeight = maxHeight - nonPanelHeight - this.dpToPx(16);
            // The panel gets 236 dp, capped by what is left after the other content and a 16 dp
            // gap, and never less than 1 px. At density 2 with maxHeight 1600, 1200 px of other
            // content gives 1600 - 1200 - 32 = 368; 1000 px gives 568, capped at 472.
            int targetPanelHeight = Math.min(defaultHeight, spareHeight < 1 ? 1 : spareHeight);
            // Layout params are reassigned only on change, which avoids a new layout request on
            // every pass.
            if (panelView.getLayoutParams().height != targetPanelHeight) {
                ViewGroup.LayoutParams params = panelView.getLayoutParams();
                params.height = targetPanelHeight;
                panelView.setLayoutParams(params);
            }

            // A second pass with the real spec uses the adjusted panel height.
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }

    @Override
    public final void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        // Any value other than VISIBLE, whether for this view or an ancestor, closes the panel.
        if (visibility != 0) {
            this.hidePanel();
        }
    }

    @Override
    public final void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);
        if (visibility != 0) {
            this.hidePanel();
        }
    }
}
