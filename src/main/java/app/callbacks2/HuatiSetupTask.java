/*
 * Runs posted work for the topic detail page, picked by caseIndex: 0 to 2 move focus to the
 * comment input, 4 builds the whole page, and 3, 5 and higher values show short toasts. The build
 * creates every view in code on a white ConstraintLayout root and stores the key views on the
 * controller, where CommentActionHandler and other callbacks later read them. Order matters there:
 * the input, the user info block and the bottom bar are made before the views that hold them or
 * anchor to their ids. The reply menu stored as bottomActionView must exist before any comment
 * action runs, and the last step gives the post data and items to the list adapter.
 */
package app.callbacks2;

import app.bcp.ActionHandler;
import app.bcp.ViewClickDispatcher;
import app.campus.AppUtils;
import app.campus.MessageType;
import app.campus.Navigator;
import app.campus.ShareUtils;
import app.comment.actions.CornerOutlineProvider;
import app.comment.actions.ListLayoutMeasurer;
import app.comment.actions.SpacingDecoration;
import app.comment.ui.CommentActionsMenu;
import app.comment.ui.CommentReplyMenu;
import com.lordetor.qlb.pages.inputandsend.CommentInputView;
import app.push.PushBridge;

import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.util.HashUtils;

import androidx.recyclerview.widget.RecyclerView;
import com.lordetor.qlb.R;
import com.lordetor.qlb.pages.Huati.HuatiDetailTViewController;

import java.util.Map;

import androidx.constraintlayout.widget.ConstraintLayout;
import kotlin.jvm.internal.Intrinsics;
// Delayed and posted work of the topic detail page; case 4 builds the page layout.
public final class HuatiSetupTask implements Runnable {
    /**
     * Picks the branch of run(). CommentActionHandler posts 1 after showing a reply box and 2
     * after starting an edit, each with a 100 ms delay.
     */
    public final int caseIndex;
    /**
     * Page every branch works on. Case 4 writes all the views it builds onto this object's fields.
     */
    public final HuatiDetailTViewController controller;

    public HuatiSetupTask(HuatiDetailTViewController huatiDetailTViewController, int index) {
        this.caseIndex = index;
        this.controller = huatiDetailTViewController;
    }

    @Override
    public final void run() {
        // Every toast in this class uses the INFO message type.
        MessageType messageType = MessageType.INFO;
        HuatiDetailTViewController huatiDetailTViewController = this.controller;
        switch (this.caseIndex) {
            case 0:
                int focusPageId = HuatiDetailTViewController.pageId;
                Intrinsics.checkNotNullParameter(huatiDetailTViewController, "this$0");
                // commentInputView exists only after case 4 has run; a focus task that runs
                // earlier throws instead.
                CommentInputView commentInputView = huatiDetailTViewController.commentInputView;
                if (commentInputView != null) {
                    commentInputView.requestInputFocus();
                    return;
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("commentInputView");
                    throw null;
                }
            case 1:
                int replyFocusPageId = HuatiDetailTViewController.pageId;
                Intrinsics.checkNotNullParameter(huatiDetailTViewController, "this$0");
                CommentInputView commentInputView2 = huatiDetailTViewController.commentInputView;
                if (commentInputView2 != null) {
                    commentInputView2.requestInputFocus();
                    return;
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("commentInputView");
                    throw null;
                }
            case 2:
                int editFocusPageId = HuatiDetailTViewController.pageId;
                Intrinsics.checkNotNullParameter(huatiDetailTViewController, "this$0");
                CommentInputView commentInputView3 = huatiDetailTViewController.commentInputView;
                if (commentInputView3 != null) {
                    commentInputView3.requestInputFocus();
                    return;
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("commentInputView");
                    throw null;
                }
            case 3:
                int likeFailedPageId = HuatiDetailTViewController.pageId;
                Intrinsics.checkNotNullParameter(huatiDetailTViewController, "this$0");
                // Like-failure toast asking the user to retry. The toast call gets the page, the
                // text, 700L and INFO.
                AppUtils.showToast(huatiDetailTViewController, "点赞失败，请重试", 700L, messageType);
                return;
            case 4:
                int setupPageId = HuatiDetailTViewController.pageId;
                HuatiDetailTViewController huatiDetailTViewController2 = this.controller;
                Intrinsics.checkNotNullParameter(huatiDetailTViewController2, "this$0");
                // The root is white (-1) and is stored as rootLayout before anything else, because
                // every later view is added to it. Taps on empty root space go to
                // DetailClickListener 2.
                ConstraintLayout constraintLayout = new ConstraintLayout(huatiDetailTViewController2);
                constraintLayout.setBackgroundColor(-1);
                constraintLayout.setOnClickListener(new DetailClickListener(huatiDetailTViewController2, 2));
                huatiDetailTViewController2.rootLayout = constraintLayout;
                huatiDetailTViewController2.setContentView(constraintLayout);
                // The real comment box is built first because the list adapter made further down
                // is given this same view.
                CommentInputView commentInputView4 = new CommentInputView(huatiDetailTViewController2, true, false, null, 0, 118);
                // Views that others are constrained to need a generated id; without one, getId()
                // returns View.NO_ID.
                commentInputView4.setId(View.generateViewId());
                // Full width (-1) and wrap-content height (-2), pinned to the parent bottom (0 is
                // the parent id in ConstraintLayout).
                ConstraintLayout.LayoutParams constraintLayoutParams = new ConstraintLayout.LayoutParams(-1, -2);
                constraintLayoutParams.bottomToBottom = 0;
                commentInputView4.setLayoutParams(constraintLayoutParams);
                // Giving the input its own click listener makes it consume its taps, so they do
                // not reach the root's listener.
                commentInputView4.setOnClickListener(new ViewClickDispatcher(6));
                huatiDetailTViewController2.commentInputView = commentInputView4;
                ViewGroup viewGroup = huatiDetailTViewController2.rootLayout;
                if (viewGroup == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("rootLayout");
                    throw null;
                }
                viewGroup.addView(commentInputView4);
                CommentInputView commentInputView5 = huatiDetailTViewController2.commentInputView;
                if (commentInputView5 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("commentInputView");
                    throw null;
                }
                // Picking an image and pressing send both call back into the page, through
                // PushBridge 8 and ActionHandler 9.
                commentInputView5.setOnImagePickListener(new PushBridge(8, huatiDetailTViewController2));
                CommentInputView commentInputView6 = huatiDetailTViewController2.commentInputView;
                if (commentInputView6 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("commentInputView");
                    throw null;
                }
                commentInputView6.setSendButtonClickListener(new ActionHandler(9, huatiDetailTViewController2));
                // User info block: white and flat, 120 units tall, pinned to the top with a
                // 130-unit top margin and 30 units on each side. Every size here is a design value
                // passed through ShareUtils.designToPx with the page.
                ConstraintLayout constraintLayout2 = new ConstraintLayout(huatiDetailTViewController2);
                constraintLayout2.setId(View.generateViewId());
                constraintLayout2.setBackgroundColor(-1);
                constraintLayout2.setElevation(0.0f);
                ConstraintLayout.LayoutParams constraintLayoutParams2 = new ConstraintLayout.LayoutParams(-1, (int) ShareUtils.designToPx(huatiDetailTViewController2, 120.0f));
                constraintLayoutParams2.topToTop = 0;
                constraintLayoutParams2.topMargin = (int) ShareUtils.designToPx(huatiDetailTViewController2, 130.0f);
                constraintLayoutParams2.leftMargin = (int) ShareUtils.designToPx(huatiDetailTViewController2, 30.0f);
                constraintLayoutParams2.rightMargin = (int) ShareUtils.designToPx(huatiDetailTViewController2, 30.0f);
                constraintLayout2.setLayoutParams(constraintLayoutParams2);
                huatiDetailTViewController2.userInfoContainer = constraintLayout2;
                ViewGroup viewGroup2 = huatiDetailTViewController2.rootLayout;
                if (viewGroup2 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("rootLayout");
                    throw null;
                }
                viewGroup2.addView(constraintLayout2);
                // Avatar with a light grey (-3355444) background. The corner radius uses 50 design
                // units, half of the 100-unit side, and the outline provider plus clipToOutline
                // clip the image to that rounded shape.
                ImageView imageView = new ImageView(huatiDetailTViewController2);
                imageView.setId(View.generateViewId());
                imageView.setBackgroundColor(-3355444);
                imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                float scaleWidth = ShareUtils.designToPx(huatiDetailTViewController2, 50.0f);
                GradientDrawable gradientDrawable = new GradientDrawable();
                gradientDrawable.setColor(-3355444);
                gradientDrawable.setCornerRadius(scaleWidth);
                imageView.setBackground(gradientDrawable);
                imageView.setClipToOutline(true);
                imageView.setOutlineProvider(new CornerOutlineProvider(scaleWidth, 4));
                ConstraintLayout.LayoutParams constraintLayoutParams3 = new ConstraintLayout.LayoutParams((int) ShareUtils.designToPx(huatiDetailTViewController2, 100.0f), (int) ShareUtils.designToPx(huatiDetailTViewController2, 100.0f));
                // Start, top and bottom are tied to the parent, so the avatar sits at the left
                // edge, vertically centred in the block.
                constraintLayoutParams3.startToStart = 0;
                constraintLayoutParams3.topToTop = 0;
                constraintLayoutParams3.bottomToBottom = 0;
                imageView.setLayoutParams(constraintLayoutParams3);
                huatiDetailTViewController2.avatarImageView = imageView;
                ConstraintLayout constraintLayout3 = huatiDetailTViewController2.userInfoContainer;
                if (constraintLayout3 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("userInfoContainer");
                    throw null;
                }
                constraintLayout3.addView(imageView);
                // Name label: black (-16777216) text at 32 units. It sits to the right of the
                // avatar, which is why avatarImageView is read back for its id, with a 32-unit top
                // margin and a 20-unit left margin.
                TextView textView = new TextView(huatiDetailTViewController2);
                textView.setId(View.generateViewId());
                textView.setTextSize(ShareUtils.designToSp(huatiDetailTViewController2, 32.0f));
                textView.setTextColor(-16777216);
                ConstraintLayout.LayoutParams constraintLayoutParams4 = new ConstraintLayout.LayoutParams(-2, -2);
                ImageView imageView2 = huatiDetailTViewController2.avatarImageView;
                if (imageView2 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("avatarImageView");
                    throw null;
                }
                constraintLayoutParams4.startToEnd = imageView2.getId();
                constraintLayoutParams4.topToTop = 0;
                constraintLayoutParams4.topMargin = (int) ShareUtils.designToPx(huatiDetailTViewController2, 32.0f);
                constraintLayoutParams4.leftMargin = (int) ShareUtils.designToPx(huatiDetailTViewController2, 20.0f);
                textView.setLayoutParams(constraintLayoutParams4);
                huatiDetailTViewController2.userNameLabel = textView;
                ConstraintLayout constraintLayout4 = huatiDetailTViewController2.userInfoContainer;
                if (constraintLayout4 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("userInfoContainer");
                    throw null;
                }
                constraintLayout4.addView(textView);
                // If the "user" entry of postData is missing, is not a Map, or has no "name", the
                // label shows the fallback text.
                Map<String, Object> map = (Map<String, Object>) huatiDetailTViewController2.postData;
                Object userObject = map.get("user");
                Map userMap = userObject instanceof Map ? (Map) userObject : null;
                TextView textView2 = huatiDetailTViewController2.userNameLabel;
                if (textView2 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("userNameLabel");
                    throw null;
                }
                String userName;
                // Example: {"user": {"name": "abc"}} shows abc, while {"user": "x"} or a user
                // without a name shows the unknown-user text. A name that is not a String throws
                // ClassCastException.
                if (userMap == null || (userName = (String) userMap.get("name")) == null) {
                    userName = "未知用户";
                }
                textView2.setText(userName);
                // Title label: bold, centred (17) text "话题" at 36 units. Its first layout params
                // are replaced further down, once the back button exists to anchor to.
                TextView textView3 = new TextView(huatiDetailTViewController2);
                textView3.setId(View.generateViewId());
                textView3.setText("话题");
                textView3.setTextSize(ShareUtils.designToSp(huatiDetailTViewController2, 36.0f));
                textView3.setTextColor(-16777216);
                textView3.setGravity(17);
                textView3.setTypeface(Typeface.DEFAULT_BOLD);
                ConstraintLayout.LayoutParams constraintLayoutParams5 = new ConstraintLayout.LayoutParams(-1, -2);
                constraintLayoutParams5.topToTop = 0;
                constraintLayoutParams5.topMargin = (int) ShareUtils.designToPx(huatiDetailTViewController2, 20.0f);
                textView3.setLayoutParams(constraintLayoutParams5);
                huatiDetailTViewController2.titleLabel = textView3;
                ViewGroup viewGroup3 = huatiDetailTViewController2.rootLayout;
                if (viewGroup3 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("rootLayout");
                    throw null;
                }
                viewGroup3.addView(textView3);
                // The back button runs CommentActionHandler 5, which reaches that handler's
                // default branch and finishes the activity.
                View createBackButton = Navigator.createBackButton(huatiDetailTViewController2, new CommentActionHandler(huatiDetailTViewController2, 5));
                createBackButton.setId(View.generateViewId());
                // A 44 dp square at the top-left with an 8 dp start margin. These sizes go through
                // Navigator.dpToPx, not through the design-unit conversion used elsewhere.
                ConstraintLayout.LayoutParams constraintLayoutParams6 = new ConstraintLayout.LayoutParams(Navigator.dpToPx(huatiDetailTViewController2, 44.0f), Navigator.dpToPx(huatiDetailTViewController2, 44.0f));
                constraintLayoutParams6.topToTop = 0;
                constraintLayoutParams6.startToStart = 0;
                constraintLayoutParams6.topMargin = 0;
                constraintLayoutParams6.leftMargin = Navigator.dpToPx(huatiDetailTViewController2, 8.0f);
                createBackButton.setLayoutParams(constraintLayoutParams6);
                ViewGroup viewGroup4 = huatiDetailTViewController2.rootLayout;
                if (viewGroup4 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("rootLayout");
                    throw null;
                }
                viewGroup4.addView(createBackButton);
                TextView textView4 = huatiDetailTViewController2.titleLabel;
                if (textView4 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("titleLabel");
                    throw null;
                }
                // The title is placed beside the back button, aligned to it vertically.
                ConstraintLayout.LayoutParams constraintLayoutParams7 = new ConstraintLayout.LayoutParams(-1, -2);
                // Tying top and bottom to the button centres the title on it vertically. Start at
                // the button's end and end at the parent bound it horizontally, with a 20-unit
                // start margin.
                constraintLayoutParams7.topToTop = createBackButton.getId();
                constraintLayoutParams7.bottomToBottom = createBackButton.getId();
                constraintLayoutParams7.startToEnd = createBackButton.getId();
                constraintLayoutParams7.endToEnd = 0;
                constraintLayoutParams7.topMargin = 0;
                constraintLayoutParams7.setMarginStart((int) ShareUtils.designToPx(huatiDetailTViewController2, 20.0f));
                textView4.setLayoutParams(constraintLayoutParams7);
                // Bottom bar: white, 120 units tall, pinned to the bottom with a 4-unit elevation.
                // It holds the hint box and serves as the lower anchor of the comment list.
                ConstraintLayout constraintLayout5 = new ConstraintLayout(huatiDetailTViewController2);
                constraintLayout5.setId(View.generateViewId());
                constraintLayout5.setBackgroundColor(-1);
                constraintLayout5.setElevation(ShareUtils.designToPx(huatiDetailTViewController2, 4.0f));
                ConstraintLayout.LayoutParams constraintLayoutParams8 = new ConstraintLayout.LayoutParams(-1, (int) ShareUtils.designToPx(huatiDetailTViewController2, 120.0f));
                constraintLayoutParams8.bottomToBottom = 0;
                constraintLayout5.setLayoutParams(constraintLayoutParams8);
                huatiDetailTViewController2.bottomInteractionContainer = constraintLayout5;
                ViewGroup viewGroup5 = huatiDetailTViewController2.rootLayout;
                if (viewGroup5 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("rootLayout");
                    throw null;
                }
                viewGroup5.addView(constraintLayout5);
                // A TextView that only shows a hint in place of an input; its tap goes to
                // DetailClickListener 0, set further down.
                TextView textView5 = new TextView(huatiDetailTViewController2);
                textView5.setId(View.generateViewId());
                textView5.setHint("快来发表你的高见吧...");
                AppUtils.applyPlaceholderColors(textView5);
                textView5.setBackgroundColor(Color.parseColor("#F2F2F2"));
                textView5.setTextSize(ShareUtils.designToSp(huatiDetailTViewController2, 24.0f));
                // 8388627 is Gravity.START | CENTER_VERTICAL.
                textView5.setGravity(8388627);
                // The padded drawable replaces the flat #F2F2F2 color set just above, keeping the
                // same color and adding 40-unit rounded corners. It is given 30, 20, 30 and 20
                // design units.
                GradientDrawable createPaddedDrawable = HashUtils.createPaddedDrawable(textView5, (int) ShareUtils.designToPx(huatiDetailTViewController2, 30.0f), (int) ShareUtils.designToPx(huatiDetailTViewController2, 20.0f), (int) ShareUtils.designToPx(huatiDetailTViewController2, 30.0f), (int) ShareUtils.designToPx(huatiDetailTViewController2, 20.0f));
                createPaddedDrawable.setColor(Color.parseColor("#F2F2F2"));
                createPaddedDrawable.setCornerRadius(ShareUtils.designToPx(huatiDetailTViewController2, 40.0f));
                textView5.setBackground(createPaddedDrawable);
                // 690 by 80 units, centred vertically in the bar with a 30-unit left margin.
                ConstraintLayout.LayoutParams constraintLayoutParams9 = new ConstraintLayout.LayoutParams((int) ShareUtils.designToPx(huatiDetailTViewController2, 690.0f), (int) ShareUtils.designToPx(huatiDetailTViewController2, 80.0f));
                constraintLayoutParams9.startToStart = 0;
                constraintLayoutParams9.topToTop = 0;
                constraintLayoutParams9.bottomToBottom = 0;
                constraintLayoutParams9.leftMargin = (int) ShareUtils.designToPx(huatiDetailTViewController2, 30.0f);
                textView5.setLayoutParams(constraintLayoutParams9);
                huatiDetailTViewController2.virtualInputField = textView5;
                ConstraintLayout constraintLayout6 = huatiDetailTViewController2.bottomInteractionContainer;
                if (constraintLayout6 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("bottomInteractionContainer");
                    throw null;
                }
                constraintLayout6.addView(textView5);
                RecyclerView recyclerView = new RecyclerView(huatiDetailTViewController2, null);
                recyclerView.setId(View.generateViewId());
                // List rows call back into the page through DetailCallbacks 1. The adapter also
                // gets the real commentInputView, which had to be created earlier for this step.
                CommentAdapter commentAdapter = new CommentAdapter(new DetailCallbacks(huatiDetailTViewController2, 1));
                CommentInputView commentInputView7 = huatiDetailTViewController2.commentInputView;
                if (commentInputView7 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("commentInputView");
                    throw null;
                }
                commentAdapter.commentInputView = commentInputView7;
                recyclerView.setAdapter(commentAdapter);
                LinearLayoutManager linearLayoutManager = new LinearLayoutManager(huatiDetailTViewController2);
                // 1 is vertical orientation.
                linearLayoutManager.setOrientation(1);
                recyclerView.setLayoutManager(linearLayoutManager);
                // Height 0 (match constraint) lets the list stretch from 20 units below the user
                // info block to 20 units above the bottom bar. Both must already exist so their
                // ids can be read.
                ConstraintLayout.LayoutParams constraintLayoutParams10 = new ConstraintLayout.LayoutParams(-1, 0);
                ConstraintLayout constraintLayout7 = huatiDetailTViewController2.userInfoContainer;
                if (constraintLayout7 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("userInfoContainer");
                    throw null;
                }
                constraintLayoutParams10.topToBottom = constraintLayout7.getId();
                ConstraintLayout constraintLayout8 = huatiDetailTViewController2.bottomInteractionContainer;
                if (constraintLayout8 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("bottomInteractionContainer");
                    throw null;
                }
                constraintLayoutParams10.bottomToTop = constraintLayout8.getId();
                constraintLayoutParams10.topMargin = (int) ShareUtils.designToPx(huatiDetailTViewController2, 20.0f);
                constraintLayoutParams10.bottomMargin = (int) ShareUtils.designToPx(huatiDetailTViewController2, 20.0f);
                recyclerView.setLayoutParams(constraintLayoutParams10);
                // SpacingDecoration adds the row spacing, and ListLayoutMeasurer is registered to
                // run on each global layout pass of the list.
                recyclerView.addItemDecoration(new SpacingDecoration(huatiDetailTViewController2, 5));
                // The list's size comes from its constraints, not its contents, so adapter changes
                // need not trigger a relayout of the list itself.
                recyclerView.setHasFixedSize(true);
                recyclerView.getViewTreeObserver().addOnGlobalLayoutListener(new ListLayoutMeasurer(recyclerView, 4));
                huatiDetailTViewController2.recyclerView = recyclerView;
                ViewGroup viewGroup6 = huatiDetailTViewController2.rootLayout;
                if (viewGroup6 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("rootLayout");
                    throw null;
                }
                viewGroup6.addView(recyclerView);
                RecyclerView recyclerView2 = huatiDetailTViewController2.recyclerView;
                if (recyclerView2 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("recyclerView");
                    throw null;
                }
                // Applies the same constraints and margins as the params given before the list was
                // added to the root.
                ConstraintLayout.LayoutParams constraintLayoutParams11 = new ConstraintLayout.LayoutParams(-1, 0);
                ConstraintLayout constraintLayout9 = huatiDetailTViewController2.userInfoContainer;
                if (constraintLayout9 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("userInfoContainer");
                    throw null;
                }
                constraintLayoutParams11.topToBottom = constraintLayout9.getId();
                ConstraintLayout constraintLayout10 = huatiDetailTViewController2.bottomInteractionContainer;
                if (constraintLayout10 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("bottomInteractionContainer");
                    throw null;
                }
                constraintLayoutParams11.bottomToTop = constraintLayout10.getId();
                constraintLayoutParams11.topMargin = (int) ShareUtils.designToPx(huatiDetailTViewController2, 20.0f);
                constraintLayoutParams11.bottomMargin = (int) ShareUtils.designToPx(huatiDetailTViewController2, 20.0f);
                recyclerView2.setLayoutParams(constraintLayoutParams11);
                TextView textView6 = huatiDetailTViewController2.virtualInputField;
                if (textView6 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("virtualInputField");
                    throw null;
                }
                textView6.setOnClickListener(new DetailClickListener(huatiDetailTViewController2, 0));
                // The actions menu starts hidden (8 is GONE) at the bottom with elevation 10.
                // Unlike the reply menu, it is not stored on the page.
                CommentActionsMenu commentActionsMenu = new CommentActionsMenu(huatiDetailTViewController2);
                commentActionsMenu.setId(View.generateViewId());
                ConstraintLayout.LayoutParams constraintLayoutParams12 = new ConstraintLayout.LayoutParams(-1, -2);
                constraintLayoutParams12.bottomToBottom = 0;
                commentActionsMenu.setLayoutParams(constraintLayoutParams12);
                commentActionsMenu.setElevation(ShareUtils.designToPx(huatiDetailTViewController2, 10.0f));
                commentActionsMenu.setVisibility(8);
                ViewGroup viewGroup7 = huatiDetailTViewController2.rootLayout;
                if (viewGroup7 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("rootLayout");
                    throw null;
                }
                viewGroup7.addView(commentActionsMenu);
                // The reply menu is stored as bottomActionView, whose current comment
                // CommentActionHandler actions 1 to 4 read. Its cancel button runs handler 0,
                // which hides the menu, and it also starts hidden.
                CommentReplyMenu commentReplyMenu = new CommentReplyMenu(huatiDetailTViewController2);
                commentReplyMenu.setOnCancelTapped(new CommentActionHandler(huatiDetailTViewController2, 0));
                ConstraintLayout.LayoutParams constraintLayoutParams13 = new ConstraintLayout.LayoutParams(-1, -2);
                constraintLayoutParams13.bottomToBottom = 0;
                commentReplyMenu.setLayoutParams(constraintLayoutParams13);
                commentReplyMenu.setElevation(ShareUtils.designToPx(huatiDetailTViewController2, 10.0f));
                commentReplyMenu.setVisibility(8);
                huatiDetailTViewController2.bottomActionView = commentReplyMenu;
                ViewGroup viewGroup8 = huatiDetailTViewController2.rootLayout;
                if (viewGroup8 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("rootLayout");
                    throw null;
                }
                viewGroup8.addView(commentReplyMenu);
                // Dimmed overlay behind the popup menus, added only once.
                if (huatiDetailTViewController2.findViewById(R.id.popup_overlay) == null) {
                    // A full-size overlay of translucent black (alpha 96 out of 255), hidden at
                    // first. Taps on it go to DetailClickListener 1.
                    View view = new View(huatiDetailTViewController2);
                    view.setId(R.id.popup_overlay);
                    view.setLayoutParams(new ConstraintLayout.LayoutParams(-1, -1));
                    view.setBackgroundColor(Color.argb(96, 0, 0, 0));
                    view.setVisibility(8);
                    view.setOnClickListener(new DetailClickListener(huatiDetailTViewController2, 1));
                    ViewGroup viewGroup9 = huatiDetailTViewController2.rootLayout;
                    if (viewGroup9 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("rootLayout");
                        throw null;
                    }
                    viewGroup9.addView(view);
                }
                // Fills the list: the adapter set above is read back and, when it is a
                // CommentAdapter, given the post map and the page's items.
                RecyclerView recyclerView3 = huatiDetailTViewController2.recyclerView;
                if (recyclerView3 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("recyclerView");
                    throw null;
                }
                RecyclerView.Adapter adapter = recyclerView3.getAdapter();
                CommentAdapter commentAdapter2 = adapter instanceof CommentAdapter ? (CommentAdapter) adapter : null;
                if (commentAdapter2 != null) {
                    commentAdapter2.setData(map, huatiDetailTViewController2.items);
                    return;
                }
                return;
            case 5:
                int reportDonePageId = HuatiDetailTViewController.pageId;
                Intrinsics.checkNotNullParameter(huatiDetailTViewController, "this$0");
                // Report-success toast, with the same 700L and INFO arguments as the other toasts.
                AppUtils.showToast(huatiDetailTViewController, "举报成功", 700L, messageType);
                return;
            default:
                int loadFailedPageId = HuatiDetailTViewController.pageId;
                Intrinsics.checkNotNullParameter(huatiDetailTViewController, "this$0");
                // Any index above 5 shows the toast saying the post details could not be loaded.
                AppUtils.showToast(huatiDetailTViewController, "获取帖子详情失败", 700L, messageType);
                return;
        }
    }
}
