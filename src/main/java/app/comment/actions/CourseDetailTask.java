/*
 * Runs one of several deferred actions on a CourseDetailTViewController, chosen by the integer
 * kind fixed at construction, so one Runnable class can be posted for many different callbacks.
 * Most kinds are short. They reopen the comment input, refresh follow state and show a failure
 * toast, or show a fixed toast. Kind 4 builds the whole course detail screen in code: a white
 * ConstraintLayout becomes the content view, and a header, user row, bottom bar, comment list,
 * action sheets and overlay are added to it. Each view is stored on the controller so later steps
 * and listeners can reach it. Any kind without its own case falls back to rebinding user info.
 */
package app.comment.actions;

import app.bcp.ActionHandler;
import app.bcp.ViewClickDispatcher;
import app.campus.AppUtils;
import app.campus.MessageType;
import app.campus.Navigator;
import app.campus.ShareUtils;
import app.comment.ui.CommentActionsMenu;
import app.comment.ui.CommentReplyMenu;
import com.lordetor.qlb.pages.inputandsend.CommentInputView;
import app.util.HashUtils;
import app.push.ImagePickListener;
import app.push.ReplyClickListener;

import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lordetor.qlb.R;
import com.lordetor.qlb.pages.CysaLor.CourseDetailTViewController;

import java.util.Map;

import kotlin.jvm.internal.Intrinsics;

/**
 * Both fields are final and run only reads them, so posting the same task twice repeats the same
 * action.
 */
public final class CourseDetailTask implements Runnable {
    /**
     * Selects the branch in run. Kinds 0, 2 and 3 show the comment input, 1 and 7 handle follow
     * and unfollow failures, and 4 builds the screen. Kinds 5, 6 and 8 show toasts, and every
     * other value rebinds user info.
     */
    public final int kind;
    /**
     * The page the task acts on. Every branch reads or changes its views and fields, so it must
     * still be the live screen when run executes.
     */
    public final CourseDetailTViewController controller;

    /**
     * Stores both arguments without checking them. A null controller is caught when run starts, by
     * the not-null check at the top of the chosen branch.
     */
    public CourseDetailTask(CourseDetailTViewController controller, int kind) {
        this.kind = kind;
        this.controller = controller;
    }

    @Override
    public final void run() {
        // Every toast raised in this method uses the INFO style with a duration argument of 700.
        MessageType type = MessageType.INFO;
        CourseDetailTViewController controller = this.controller;
        // Each case ends in return, so no branch falls through into the next one.
        switch (kind) {
            case 0:
                // Throws if the controller is null, before any view is touched. The same guard
                // opens every branch below.
                Intrinsics.checkNotNullParameter(controller, "this$0");
                {
                    CommentInputView commentInput = controller.commentInputView;
                    // The input view is assigned in the kind 4 branch. If it is still null, for
                    // example when kind 0 runs before the screen is built, the helper throws
                    // UninitializedPropertyAccessException. The helper always throws, so the throw
                    // statement after it is never reached.
                    if (commentInput == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("commentInputView");
                        throw null;
                    }
                    // Kinds 0, 2 and 3 do the same thing: they reopen the comment input through
                    // its delayed show.
                    commentInput.showDelayed();
                    return;
                }
            case 1:
                Intrinsics.checkNotNullParameter(controller, "this$0");
                {
                    // Refreshes the follow display first, then shows the toast saying the follow
                    // request failed.
                    controller.updateFollowState();
                    AppUtils.showToast(controller, "关注失败", 700L, type);
                    return;
                }
            case 2:
                Intrinsics.checkNotNullParameter(controller, "this$0");
                {
                    CommentInputView commentInput = controller.commentInputView;
                    if (commentInput == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("commentInputView");
                        throw null;
                    }
                    commentInput.showDelayed();
                    return;
                }
            case 3:
                Intrinsics.checkNotNullParameter(controller, "this$0");
                {
                    CommentInputView commentInput = controller.commentInputView;
                    if (commentInput == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("commentInputView");
                        throw null;
                    }
                    commentInput.showDelayed();
                    return;
                }
            case 4:
                CourseDetailTViewController page = this.controller;
                Intrinsics.checkNotNullParameter(page, "this$0");
                {
                    // The cast throws if postData is not a Map. A missing or non-String coursename
                    // becomes an empty string. For example, a value of 12 yields "", so both the
                    // action bar title and the in-layout title show blank.
                    Object courseNameObj = ((Map) page.postData).get("coursename");
                    String courseName = courseNameObj instanceof String ? (String) courseNameObj : null;
                    if (courseName == null) {
                        courseName = "";
                    }
                    // A support action bar may be absent, so its title is set only when one
                    // exists. The centred title view below shows the same name either way.
                    ActionBar supportActionBar = page.getSupportActionBar();
                    if (supportActionBar != null) {
                        supportActionBar.setTitle(courseName);
                    }
                    // This layout becomes both rootLayout and the content view. Every later view
                    // is added to it or to a container inside it, so it must be stored before the
                    // first addView.
                    ConstraintLayout layout = new ConstraintLayout(page);
                    layout.setBackgroundColor(Color.WHITE);
                    // A tap on empty background runs CourseDetailClickListener kind 4 on the page.
                    layout.setOnClickListener(new app.comment.actions.CourseDetailClickListener(page, 4));
                    page.rootLayout = layout;
                    page.setContentView(layout);
                    // The back button taps into CommentActionHandler kind 0. Its generated id lets
                    // the title align to it.
                    View backButton = Navigator.createBackButton(page, new app.comment.actions.CommentActionHandler(page, 0));
                    backButton.setId(View.generateViewId());
                    // 44 dp square. A constraint target of 0 is the parent layout, here and in
                    // every params block below, so the button is pinned to the top-left corner
                    // with an 8 dp start inset.
                    ConstraintLayout.LayoutParams backParams = new ConstraintLayout.LayoutParams(Navigator.dpToPx(page, 44.0f), Navigator.dpToPx(page, 44.0f));
                    backParams.topToTop = 0;
                    backParams.startToStart = 0;
                    backParams.topMargin = 0;
                    backParams.leftMargin = Navigator.dpToPx(page, 8.0f);
                    backButton.setLayoutParams(backParams);
                    ViewGroup bottomBar = page.rootLayout;
                    // rootLayout was assigned a few lines above, so this check and the same checks
                    // below on fields set earlier in this branch find a value.
                    if (bottomBar == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("rootLayout");
                        throw null;
                    }
                    bottomBar.addView(backButton);
                    TextView titleView = new TextView(page);
                    titleView.setId(View.generateViewId());
                    titleView.setText(courseName);
                    // Unit 2 is scaled pixels, so the designToSp result is applied as sp. The
                    // later labels use the one-argument setTextSize, which also means sp.
                    titleView.setTextSize(2, ShareUtils.designToSp(page, 36.0f));
                    titleView.setTextColor(Color.BLACK);
                    // Gravity 17 is centre on both axes.
                    titleView.setGravity(17);
                    // The width is capped at 400 design units, with a single line and an end
                    // ellipsis, so a long course name is cut short instead of wrapping.
                    titleView.setMaxWidth((int) ShareUtils.designToPx(page, 400.0f));
                    titleView.setSingleLine(true);
                    titleView.setEllipsize(TextUtils.TruncateAt.END);
                    titleView.setTypeface(Typeface.DEFAULT_BOLD);
                    ConstraintLayout.LayoutParams titleParams = new ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.WRAP_CONTENT, ConstraintLayout.LayoutParams.WRAP_CONTENT);
                    // Top and bottom tied to the back button centre the title vertically on it.
                    // Start and end both on the parent centre it across the full width.
                    titleParams.topToTop = backButton.getId();
                    titleParams.bottomToBottom = backButton.getId();
                    titleParams.startToStart = 0;
                    titleParams.endToEnd = 0;
                    titleParams.topMargin = 0;
                    titleView.setLayoutParams(titleParams);
                    ViewGroup bottomBar1 = page.rootLayout;
                    if (bottomBar1 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("rootLayout");
                        throw null;
                    }
                    bottomBar1.addView(titleView);
                    // The real comment input is built here and pinned to the root's bottom. It is
                    // stored on the page before the image-pick and send listeners are attached,
                    // and before the comment adapter below reads it.
                    CommentInputView inputView = new CommentInputView(page, true, false, null, 0, 118);
                    inputView.setId(View.generateViewId());
                    ConstraintLayout.LayoutParams inputParams = new ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.MATCH_PARENT, ConstraintLayout.LayoutParams.WRAP_CONTENT);
                    inputParams.bottomToBottom = 0;
                    inputView.setLayoutParams(inputParams);
                    inputView.setOnClickListener(new ViewClickDispatcher(3));
                    page.commentInputView = inputView;
                    ViewGroup bottomBar2 = page.rootLayout;
                    if (bottomBar2 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("rootLayout");
                        throw null;
                    }
                    bottomBar2.addView(inputView);
                    CommentInputView commentInput = page.commentInputView;
                    if (commentInput == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("commentInputView");
                        throw null;
                    }
                    commentInput.setOnImagePickListener(new ImagePickListener(page));
                    CommentInputView commentInput1 = page.commentInputView;
                    if (commentInput1 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("commentInputView");
                        throw null;
                    }
                    // Send taps go to ActionHandler with kind 3 and this page.
                    commentInput1.setSendButtonClickListener(new ActionHandler(3, page));
                    ConstraintLayout headerLayout = new ConstraintLayout(page);
                    headerLayout.setId(View.generateViewId());
                    headerLayout.setBackgroundColor(Color.WHITE);
                    headerLayout.setElevation(0.0f);
                    // The header row is 120 design units tall, sits 130 units down from the top,
                    // and has a 30-unit inset on each side. The comment list is attached below it.
                    ConstraintLayout.LayoutParams headerParams = new ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.MATCH_PARENT, (int) ShareUtils.designToPx(page, 120.0f));
                    headerParams.topToTop = 0;
                    headerParams.topMargin = (int) ShareUtils.designToPx(page, 130.0f);
                    headerParams.leftMargin = (int) ShareUtils.designToPx(page, 30.0f);
                    headerParams.rightMargin = (int) ShareUtils.designToPx(page, 30.0f);
                    headerLayout.setLayoutParams(headerParams);
                    page.userInfoContainer = headerLayout;
                    ViewGroup bottomBar3 = page.rootLayout;
                    if (bottomBar3 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("rootLayout");
                        throw null;
                    }
                    bottomBar3.addView(headerLayout);
                    // The avatar is gray until an image is set. CENTER_CROP fills the square
                    // without distortion.
                    ImageView avatarImageView = new ImageView(page);
                    avatarImageView.setId(View.generateViewId());
                    avatarImageView.setBackgroundColor(Color.LTGRAY);
                    avatarImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    // The radius is half of the 100-unit avatar side, so the rounded background
                    // and the outline both form a circle.
                    float avatarRadius = ShareUtils.designToPx(page, 50.0f);
                    GradientDrawable avatarBackground = new GradientDrawable();
                    avatarBackground.setColor(Color.LTGRAY);
                    avatarBackground.setCornerRadius(avatarRadius);
                    avatarImageView.setBackground(avatarBackground);
                    // Clipping to the outline makes a loaded image follow the same round shape,
                    // not just the gray background behind it.
                    avatarImageView.setClipToOutline(true);
                    avatarImageView.setOutlineProvider(new CornerOutlineProvider(avatarRadius, 1));
                    ConstraintLayout.LayoutParams avatarParams = new ConstraintLayout.LayoutParams((int) ShareUtils.designToPx(page, 100.0f), (int) ShareUtils.designToPx(page, 100.0f));
                    avatarParams.startToStart = 0;
                    avatarParams.topToTop = 0;
                    // Top and bottom both on the parent centre the avatar vertically in the
                    // 120-unit header, at its start edge.
                    avatarParams.bottomToBottom = 0;
                    avatarImageView.setLayoutParams(avatarParams);
                    page.avatarImageView = avatarImageView;
                    ViewGroup headerContainer = page.userInfoContainer;
                    if (headerContainer == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("userInfoContainer");
                        throw null;
                    }
                    headerContainer.addView(avatarImageView);
                    TextView userNameLabel = new TextView(page);
                    userNameLabel.setId(View.generateViewId());
                    userNameLabel.setTextSize(ShareUtils.designToSp(page, 32.0f));
                    userNameLabel.setTextColor(Color.BLACK);
                    ConstraintLayout.LayoutParams userNameParams = new ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.WRAP_CONTENT, ConstraintLayout.LayoutParams.WRAP_CONTENT);
                    // The name label is placed to the right of the avatar, so the avatar field
                    // must already be stored when this constraint reads its id.
                    View avatarView = page.avatarImageView;
                    if (avatarView == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("avatarImageView");
                        throw null;
                    }
                    userNameParams.startToEnd = avatarView.getId();
                    userNameParams.topToTop = 0;
                    userNameParams.topMargin = (int) ShareUtils.designToPx(page, 10.0f);
                    userNameParams.leftMargin = (int) ShareUtils.designToPx(page, 20.0f);
                    userNameLabel.setLayoutParams(userNameParams);
                    page.userNameLabel = userNameLabel;
                    ViewGroup headerContainer1 = page.userInfoContainer;
                    if (headerContainer1 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("userInfoContainer");
                        throw null;
                    }
                    headerContainer1.addView(userNameLabel);
                    // The school label is smaller and gray. It goes under the name and is also
                    // offset from the avatar.
                    TextView schoolLabel = new TextView(page);
                    schoolLabel.setId(View.generateViewId());
                    schoolLabel.setTextSize(ShareUtils.designToSp(page, 28.0f));
                    schoolLabel.setTextColor(Color.GRAY);
                    ConstraintLayout.LayoutParams schoolParams = new ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.WRAP_CONTENT, ConstraintLayout.LayoutParams.WRAP_CONTENT);
                    View avatarView1 = page.avatarImageView;
                    if (avatarView1 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("avatarImageView");
                        throw null;
                    }
                    schoolParams.startToEnd = avatarView1.getId();
                    // The chain inside the header is avatar, then name, then school. Each view's
                    // field must be set before the next reads its id.
                    View userNameView = page.userNameLabel;
                    if (userNameView == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("userNameLabel");
                        throw null;
                    }
                    schoolParams.topToBottom = userNameView.getId();
                    schoolParams.topMargin = (int) ShareUtils.designToPx(page, 10.0f);
                    schoolParams.leftMargin = (int) ShareUtils.designToPx(page, 20.0f);
                    schoolLabel.setLayoutParams(schoolParams);
                    page.schoolLabel = schoolLabel;
                    ViewGroup headerContainer2 = page.userInfoContainer;
                    if (headerContainer2 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("userInfoContainer");
                        throw null;
                    }
                    headerContainer2.addView(schoolLabel);
                    // The follow button is created before its visibility is decided, then styled
                    // and stored as followButton.
                    TextView followView = new TextView(page);
                    followView.setId(View.generateViewId());
                    // The follow button is hidden on the viewer's own posts
                    String myId = AppUtils.getUserId(page);
                    String myIdSafe = myId != null ? myId : "0";
                    // The author id is read from postData's user map. A non-Map user, or a
                    // non-String id such as a number, counts as "0".
                    Object officialObj = ((Map) page.postData).get("user");
                    Map officialMap = officialObj instanceof Map ? (Map) officialObj : null;
                    Object officialIdObj = officialMap != null ? officialMap.get("id") : null;
                    String officialId = officialIdObj instanceof String ? (String) officialIdObj : null;
                    // For example, user id "42" with author "42" hides the button, and "42" with
                    // "7" shows it. With no logged-in id and no String author id, "0" equals "0",
                    // so it is hidden as well.
                    followView.setVisibility(myIdSafe.equals(officialId != null ? officialId : "0") ? View.GONE : View.VISIBLE);
                    followView.setText("+ 关注");
                    followView.setTextColor(Color.WHITE);
                    followView.setTextSize(ShareUtils.designToSp(page, 32.0f));
                    followView.setGravity(17);
                    // createPaddedBackground receives the view and four design-unit values. It
                    // returns the GradientDrawable that is filled red and rounded with a 40-unit
                    // radius below, then set as the background.
                    GradientDrawable followBackground = HashUtils.createPaddedBackground(followView, (int) ShareUtils.designToPx(page, 20.0f), (int) ShareUtils.designToPx(page, 10.0f), (int) ShareUtils.designToPx(page, 20.0f), (int) ShareUtils.designToPx(page, 10.0f));
                    followBackground.setColor(Color.parseColor("#FF4D4F"));
                    followBackground.setCornerRadius(ShareUtils.designToPx(page, 40.0f));
                    followView.setBackground(followBackground);
                    // Fixed at 200 by 80 design units and pinned to the header's top-right, 20
                    // units down.
                    ConstraintLayout.LayoutParams followParams = new ConstraintLayout.LayoutParams((int) ShareUtils.designToPx(page, 200.0f), (int) ShareUtils.designToPx(page, 80.0f));
                    followParams.endToEnd = 0;
                    followParams.topToTop = 0;
                    followParams.topMargin = (int) ShareUtils.designToPx(page, 20.0f);
                    followView.setLayoutParams(followParams);
                    page.followButton = followView;
                    ViewGroup headerContainer3 = page.userInfoContainer;
                    if (headerContainer3 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("userInfoContainer");
                        throw null;
                    }
                    headerContainer3.addView(followView);
                    // The bottom bar is 120 units tall, full width, pinned to the root's bottom
                    // and raised with a 4-unit elevation. The comment input is pinned to the same
                    // bottom edge.
                    ConstraintLayout bottomInteractionContainer = new ConstraintLayout(page);
                    bottomInteractionContainer.setId(View.generateViewId());
                    bottomInteractionContainer.setBackgroundColor(Color.WHITE);
                    bottomInteractionContainer.setElevation(ShareUtils.designToPx(page, 4.0f));
                    ConstraintLayout.LayoutParams bottomContainerParams = new ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.MATCH_PARENT, (int) ShareUtils.designToPx(page, 120.0f));
                    bottomContainerParams.bottomToBottom = 0;
                    bottomInteractionContainer.setLayoutParams(bottomContainerParams);
                    page.bottomInteractionContainer = bottomInteractionContainer;
                    ViewGroup bottomBar4 = page.rootLayout;
                    if (bottomBar4 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("rootLayout");
                        throw null;
                    }
                    bottomBar4.addView(bottomInteractionContainer);
                    // This text box is a TextView, not an editor. It shows only a hint, and a tap
                    // runs the click listener set further down instead of accepting typing.
                    TextView virtualInputField = new TextView(page);
                    virtualInputField.setId(View.generateViewId());
                    virtualInputField.setHint("说点什么吧...");
                    // Hint colors come from AppUtils. The grey fill is set both as a plain color
                    // and again through the rounded drawable, and the drawable wins because it is
                    // set last.
                    AppUtils.applyPlaceholderColors(virtualInputField);
                    virtualInputField.setBackgroundColor(Color.parseColor("#F2F2F2"));
                    virtualInputField.setTextSize(ShareUtils.designToSp(page, 24.0f));
                    // 8388627 is start plus vertical centre, so the hint sits at the left, at
                    // mid-height.
                    virtualInputField.setGravity(8388627);
                    GradientDrawable virtualInputBackground = HashUtils.createPaddedBackground(virtualInputField, (int) ShareUtils.designToPx(page, 30.0f), (int) ShareUtils.designToPx(page, 20.0f), (int) ShareUtils.designToPx(page, 30.0f), (int) ShareUtils.designToPx(page, 20.0f));
                    virtualInputBackground.setColor(Color.parseColor("#F2F2F2"));
                    virtualInputBackground.setCornerRadius(ShareUtils.designToPx(page, 40.0f));
                    virtualInputField.setBackground(virtualInputBackground);
                    // 400 by 80 design units at the bar's left edge with a 30-unit margin. The
                    // icons that follow are chained from its end.
                    ConstraintLayout.LayoutParams virtualInputParams = new ConstraintLayout.LayoutParams((int) ShareUtils.designToPx(page, 400.0f), (int) ShareUtils.designToPx(page, 80.0f));
                    virtualInputParams.startToStart = 0;
                    virtualInputParams.topToTop = 0;
                    virtualInputParams.bottomToBottom = 0;
                    virtualInputParams.leftMargin = (int) ShareUtils.designToPx(page, 30.0f);
                    virtualInputField.setLayoutParams(virtualInputParams);
                    page.virtualInputField = virtualInputField;
                    ViewGroup bottomContainer = page.bottomInteractionContainer;
                    if (bottomContainer == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("bottomInteractionContainer");
                        throw null;
                    }
                    bottomContainer.addView(virtualInputField);
                    // The like icon is tinted gray and 50 units square. updateLikeState is called
                    // after all bar views exist.
                    ImageView likeButton = new ImageView(page);
                    likeButton.setId(View.generateViewId());
                    likeButton.setImageResource(2131165434);
                    likeButton.setColorFilter(Color.GRAY);
                    ConstraintLayout.LayoutParams likeIconParams = new ConstraintLayout.LayoutParams((int) ShareUtils.designToPx(page, 50.0f), (int) ShareUtils.designToPx(page, 50.0f));
                    View virtualInputView = page.virtualInputField;
                    if (virtualInputView == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("virtualInputField");
                        throw null;
                    }
                    // Left to right, the bar holds the input, like icon, like count, collect icon
                    // and collect count. Each is placed by startToEnd on the one before it, so
                    // each field must be stored before the next is laid out.
                    likeIconParams.startToEnd = virtualInputView.getId();
                    likeIconParams.topToTop = 0;
                    likeIconParams.bottomToBottom = 0;
                    likeIconParams.leftMargin = (int) ShareUtils.designToPx(page, 40.0f);
                    likeButton.setLayoutParams(likeIconParams);
                    page.likeButton = likeButton;
                    ViewGroup bottomContainer1 = page.bottomInteractionContainer;
                    if (bottomContainer1 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("bottomInteractionContainer");
                        throw null;
                    }
                    bottomContainer1.addView(likeButton);
                    // The count label starts empty. It sits 8 units after the like icon,
                    // vertically centred in the bar.
                    TextView likeCountLabel = new TextView(page);
                    likeCountLabel.setId(View.generateViewId());
                    likeCountLabel.setTextSize(ShareUtils.designToSp(page, 28.0f));
                    likeCountLabel.setTextColor(Color.GRAY);
                    ConstraintLayout.LayoutParams likeCountParams = new ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.WRAP_CONTENT, ConstraintLayout.LayoutParams.WRAP_CONTENT);
                    View likeButtonView = page.likeButton;
                    if (likeButtonView == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("likeButton");
                        throw null;
                    }
                    likeCountParams.startToEnd = likeButtonView.getId();
                    likeCountParams.topToTop = 0;
                    likeCountParams.bottomToBottom = 0;
                    likeCountParams.leftMargin = (int) ShareUtils.designToPx(page, 8.0f);
                    likeCountLabel.setLayoutParams(likeCountParams);
                    page.likeCountLabel = likeCountLabel;
                    ViewGroup bottomContainer2 = page.bottomInteractionContainer;
                    if (bottomContainer2 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("bottomInteractionContainer");
                        throw null;
                    }
                    bottomContainer2.addView(likeCountLabel);
                    // The collect icon follows the like count with a 40-unit gap, using the same
                    // pattern as the like icon.
                    ImageView collectButton = new ImageView(page);
                    collectButton.setId(View.generateViewId());
                    collectButton.setImageResource(2131165459);
                    collectButton.setColorFilter(Color.GRAY);
                    ConstraintLayout.LayoutParams collectIconParams = new ConstraintLayout.LayoutParams((int) ShareUtils.designToPx(page, 50.0f), (int) ShareUtils.designToPx(page, 50.0f));
                    View likeCountView = page.likeCountLabel;
                    if (likeCountView == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("likeCountLabel");
                        throw null;
                    }
                    collectIconParams.startToEnd = likeCountView.getId();
                    collectIconParams.topToTop = 0;
                    collectIconParams.bottomToBottom = 0;
                    collectIconParams.leftMargin = (int) ShareUtils.designToPx(page, 40.0f);
                    collectButton.setLayoutParams(collectIconParams);
                    page.collectButton = collectButton;
                    ViewGroup bottomContainer3 = page.bottomInteractionContainer;
                    if (bottomContainer3 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("bottomInteractionContainer");
                        throw null;
                    }
                    bottomContainer3.addView(collectButton);
                    // The collect count sits 8 units after the collect icon.
                    TextView collectCountLabel = new TextView(page);
                    collectCountLabel.setId(View.generateViewId());
                    collectCountLabel.setTextSize(ShareUtils.designToSp(page, 28.0f));
                    collectCountLabel.setTextColor(Color.GRAY);
                    ConstraintLayout.LayoutParams collectCountParams = new ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.WRAP_CONTENT, ConstraintLayout.LayoutParams.WRAP_CONTENT);
                    View collectButtonView = page.collectButton;
                    if (collectButtonView == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("collectButton");
                        throw null;
                    }
                    collectCountParams.startToEnd = collectButtonView.getId();
                    collectCountParams.topToTop = 0;
                    collectCountParams.bottomToBottom = 0;
                    collectCountParams.leftMargin = (int) ShareUtils.designToPx(page, 8.0f);
                    collectCountLabel.setLayoutParams(collectCountParams);
                    page.collectCountLabel = collectCountLabel;
                    ViewGroup bottomContainer4 = page.bottomInteractionContainer;
                    if (bottomContainer4 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("bottomInteractionContainer");
                        throw null;
                    }
                    bottomContainer4.addView(collectCountLabel);
                    // Though the local is named commentButton, this 40-unit icon is stored as
                    // moreButton. It is pinned to the bar's right edge with a 30-unit margin,
                    // apart from the left-to-right chain.
                    ImageView commentButton = new ImageView(page);
                    commentButton.setId(View.generateViewId());
                    commentButton.setImageResource(2131165442);
                    commentButton.setColorFilter(Color.GRAY);
                    ConstraintLayout.LayoutParams commentButtonParams = new ConstraintLayout.LayoutParams((int) ShareUtils.designToPx(page, 40.0f), (int) ShareUtils.designToPx(page, 40.0f));
                    commentButtonParams.endToEnd = 0;
                    commentButtonParams.topToTop = 0;
                    commentButtonParams.bottomToBottom = 0;
                    commentButtonParams.rightMargin = (int) ShareUtils.designToPx(page, 30.0f);
                    commentButton.setLayoutParams(commentButtonParams);
                    page.moreButton = commentButton;
                    ViewGroup bottomContainer5 = page.bottomInteractionContainer;
                    if (bottomContainer5 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("bottomInteractionContainer");
                        throw null;
                    }
                    bottomContainer5.addView(commentButton);
                    RecyclerView recyclerView = new RecyclerView(page, null);
                    recyclerView.setId(View.generateViewId());
                    // The adapter gets a CourseDetailEventHandler with kind 0 and a
                    // ReplyClickListener with kind 5. It then gets the page's comment input, which
                    // must be set before this point or the check below throws.
                    DongtaiTCommentAdapter adapter = new DongtaiTCommentAdapter(new app.comment.actions.CourseDetailEventHandler(page, 0), new ReplyClickListener(5, page));
                    CommentInputView commentInput2 = page.commentInputView;
                    if (commentInput2 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("commentInputView");
                        throw null;
                    }
                    adapter.commentInputView = commentInput2;
                    recyclerView.setAdapter(adapter);
                    // Orientation 1 is vertical. It is given in the constructor and again through
                    // setOrientation, and the false flag keeps items in top-to-bottom order.
                    LinearLayoutManager manager = new LinearLayoutManager(page, 1, false);
                    manager.setOrientation(1);
                    recyclerView.setLayoutManager(manager);
                    // Height 0, with the top tied to the header's bottom and the bottom tied to
                    // the bar's top, makes the list fill the space between them, less 20 units at
                    // each end.
                    ConstraintLayout.LayoutParams recyclerParams = new ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.MATCH_PARENT, 0);
                    View headerView = page.userInfoContainer;
                    if (headerView == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("userInfoContainer");
                        throw null;
                    }
                    recyclerParams.topToBottom = headerView.getId();
                    View bottomInteractionView = page.bottomInteractionContainer;
                    if (bottomInteractionView == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("bottomInteractionContainer");
                        throw null;
                    }
                    recyclerParams.bottomToTop = bottomInteractionView.getId();
                    recyclerParams.topMargin = (int) ShareUtils.designToPx(page, 20.0f);
                    recyclerParams.bottomMargin = (int) ShareUtils.designToPx(page, 20.0f);
                    recyclerView.setLayoutParams(recyclerParams);
                    // SpacingDecoration is built with the page and kind 1. setHasFixedSize tells
                    // the list that adapter changes do not alter its own size.
                    recyclerView.addItemDecoration(new SpacingDecoration(page, 1));
                    recyclerView.setHasFixedSize(true);
                    // ListLayoutMeasurer is registered for global layout events on this list, so
                    // it is invoked each time the tree lays out.
                    recyclerView.getViewTreeObserver().addOnGlobalLayoutListener(new ListLayoutMeasurer(recyclerView, 1));
                    page.recyclerView = recyclerView;
                    ViewGroup bottomBar5 = page.rootLayout;
                    if (bottomBar5 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("rootLayout");
                        throw null;
                    }
                    bottomBar5.addView(recyclerView);
                    // These params carry the same constraints and margins as the ones set above
                    // and replace them on the same view, so the list's position does not change.
                    View recyclerViewRef = page.recyclerView;
                    if (recyclerViewRef == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("recyclerView");
                        throw null;
                    }
                    ConstraintLayout.LayoutParams recyclerParams1 = new ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.MATCH_PARENT, 0);
                    View headerView1 = page.userInfoContainer;
                    if (headerView1 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("userInfoContainer");
                        throw null;
                    }
                    recyclerParams1.topToBottom = headerView1.getId();
                    View bottomInteractionView1 = page.bottomInteractionContainer;
                    if (bottomInteractionView1 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("bottomInteractionContainer");
                        throw null;
                    }
                    recyclerParams1.bottomToTop = bottomInteractionView1.getId();
                    recyclerParams1.topMargin = (int) ShareUtils.designToPx(page, 20.0f);
                    recyclerParams1.bottomMargin = (int) ShareUtils.designToPx(page, 20.0f);
                    recyclerViewRef.setLayoutParams(recyclerParams1);
                    View commentCountView = page.virtualInputField;
                    if (commentCountView == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("virtualInputField");
                        throw null;
                    }
                    // A tap on the placeholder field runs CourseDetailClickListener kind 0.
                    commentCountView.setOnClickListener(new app.comment.actions.CourseDetailClickListener(page, 0));
                    // The first actions sheet is full width, at the bottom, raised 10 units and
                    // hidden. It is stored as bottomPostActionView.
                    CommentActionsMenu actionMenu = new CommentActionsMenu(page);
                    actionMenu.setId(View.generateViewId());
                    ConstraintLayout.LayoutParams actionMenuParams = new ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.MATCH_PARENT, ConstraintLayout.LayoutParams.WRAP_CONTENT);
                    actionMenuParams.bottomToBottom = 0;
                    actionMenu.setLayoutParams(actionMenuParams);
                    actionMenu.setElevation(ShareUtils.designToPx(page, 10.0f));
                    actionMenu.setVisibility(View.GONE);
                    page.bottomPostActionView = actionMenu;
                    ViewGroup bottomBar6 = page.rootLayout;
                    if (bottomBar6 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("rootLayout");
                        throw null;
                    }
                    bottomBar6.addView(actionMenu);
                    // The reply sheet is also hidden at the bottom. Its cancel tap runs
                    // CommentActionHandler kind 1, and it is stored as bottomActionView.
                    CommentReplyMenu replyMenu = new CommentReplyMenu(page);
                    replyMenu.setOnCancelTapped(new app.comment.actions.CommentActionHandler(page, 1));
                    ConstraintLayout.LayoutParams replyParams = new ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.MATCH_PARENT, ConstraintLayout.LayoutParams.WRAP_CONTENT);
                    replyParams.bottomToBottom = 0;
                    replyMenu.setLayoutParams(replyParams);
                    replyMenu.setElevation(ShareUtils.designToPx(page, 10.0f));
                    replyMenu.setVisibility(View.GONE);
                    page.bottomActionView = replyMenu;
                    ViewGroup bottomBar7 = page.rootLayout;
                    if (bottomBar7 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("rootLayout");
                        throw null;
                    }
                    bottomBar7.addView(replyMenu);
                    // Dim overlay behind the action sheets, created only once
                    View overlay = page.findViewById(R.id.bottom_overlay);
                    if (overlay == null) {
                        // -1 is MATCH_PARENT in both directions, so the overlay covers the whole
                        // root. It is black at alpha 96 of 255, about 38 percent, starts hidden,
                        // and a tap on it runs click listener kind 1.
                        overlay = new View(page);
                        overlay.setId(R.id.bottom_overlay);
                        overlay.setLayoutParams(new ConstraintLayout.LayoutParams(-1, -1));
                        overlay.setBackgroundColor(Color.argb(96, 0, 0, 0));
                        overlay.setVisibility(View.GONE);
                        overlay.setOnClickListener(new app.comment.actions.CourseDetailClickListener(page, 1));
                        ViewGroup bottomBar8 = page.rootLayout;
                        if (bottomBar8 == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("rootLayout");
                            throw null;
                        }
                        bottomBar8.addView(overlay);
                    }
                    View moreButtonView = page.moreButton;
                    if (moreButtonView == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("moreButton");
                        throw null;
                    }
                    // moreButton first gets a CourseBottomBarListener with this overlay and kind
                    // 0. That listener is replaced further down by one built with kind 1.
                    moreButtonView.setOnClickListener(new app.comment.actions.CourseBottomBarListener(page, overlay, 0));
                    // Like and collect refreshes are called once every bottom bar icon and label
                    // has been stored.
                    page.updateLikeState();
                    page.updateCollectState();
                    View followButtonView = page.followButton;
                    if (followButtonView == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("followButton");
                        throw null;
                    }
                    // Taps on the follow button, avatar and name run CourseDetailClickListener
                    // kinds 5, 6 and 7.
                    followButtonView.setOnClickListener(new app.comment.actions.CourseDetailClickListener(page, 5));
                    View avatarView2 = page.avatarImageView;
                    if (avatarView2 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("avatarImageView");
                        throw null;
                    }
                    avatarView2.setOnClickListener(new app.comment.actions.CourseDetailClickListener(page, 6));
                    View userNameView1 = page.userNameLabel;
                    if (userNameView1 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("userNameLabel");
                        throw null;
                    }
                    userNameView1.setOnClickListener(new app.comment.actions.CourseDetailClickListener(page, 7));
                    // The overlay added above is already inside the content view, so this lookup
                    // returns it and the creation block is skipped. moreOverlay is then that same
                    // view, with alpha 96 and the kind 1 tap listener.
                    View moreOverlay = page.findViewById(R.id.bottom_overlay);
                    if (moreOverlay == null) {
                        moreOverlay = new View(page);
                        moreOverlay.setId(R.id.bottom_overlay);
                        moreOverlay.setLayoutParams(new ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.MATCH_PARENT, ConstraintLayout.LayoutParams.MATCH_PARENT));
                        moreOverlay.setBackgroundColor(Color.argb(128, 0, 0, 0));
                        moreOverlay.setVisibility(View.GONE);
                        ViewGroup bottomBar9 = page.rootLayout;
                        if (bottomBar9 == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("rootLayout");
                            throw null;
                        }
                        bottomBar9.addView(moreOverlay);
                    }
                    // A second actions menu replaces the first in bottomPostActionView. The first
                    // stays in the root, hidden, and the report, edit and delete handlers below
                    // are attached only to this new one.
                    CommentActionsMenu moreActionMenu = new CommentActionsMenu(page);
                    moreActionMenu.setId(View.generateViewId());
                    ConstraintLayout.LayoutParams moreActionMenuParams = new ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.MATCH_PARENT, ConstraintLayout.LayoutParams.WRAP_CONTENT);
                    moreActionMenuParams.bottomToBottom = 0;
                    moreActionMenu.setLayoutParams(moreActionMenuParams);
                    // Elevation scaled against a 750px-wide design
                    moreActionMenu.setElevation(10.0f * page.getResources().getDisplayMetrics().widthPixels / 750.0f);
                    moreActionMenu.setVisibility(View.GONE);
                    page.bottomPostActionView = moreActionMenu;
                    ViewGroup bottomBar10 = page.rootLayout;
                    if (bottomBar10 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("rootLayout");
                        throw null;
                    }
                    bottomBar10.addView(moreActionMenu);
                    View commentButtonView1 = page.moreButton;
                    if (commentButtonView1 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("moreButton");
                        throw null;
                    }
                    // This listener replaces the kind 0 one set earlier, so taps on moreButton use
                    // kind 1 with the shared overlay.
                    commentButtonView1.setOnClickListener(new app.comment.actions.CourseBottomBarListener(page, moreOverlay, 1));
                    CommentActionsMenu actionSheet = page.bottomPostActionView;
                    if (actionSheet == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("bottomPostActionView");
                        throw null;
                    }
                    // Report, edit and delete taps map to CommentActionHandler kinds 2, 3 and 4.
                    // In this file, kind 0 is the back button and kind 1 is the reply cancel.
                    actionSheet.setOnReportTapped(new app.comment.actions.CommentActionHandler(page, 2));
                    CommentActionsMenu actionSheet1 = page.bottomPostActionView;
                    if (actionSheet1 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("bottomPostActionView");
                        throw null;
                    }
                    actionSheet1.setOnEditTapped(new app.comment.actions.CommentActionHandler(page, 3));
                    CommentActionsMenu actionSheet2 = page.bottomPostActionView;
                    if (actionSheet2 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("bottomPostActionView");
                        throw null;
                    }
                    actionSheet2.setOnDeleteTapped(new app.comment.actions.CommentActionHandler(page, 4));
                    // User info is bound last, after the avatar, name, school and follow views
                    // have all been stored.
                    page.bindUserInfo();
                    return;
                }
            case 5:
                Intrinsics.checkNotNullParameter(controller, "this$0");
                {
                    // Shows a toast saying the like failed and asking the user to retry. No state
                    // is refreshed here.
                    AppUtils.showToast(controller, "点赞失败，请重试", 700L, type);
                    return;
                }
            case 6:
                Intrinsics.checkNotNullParameter(controller, "this$0");
                {
                    // Shows the report-success toast. Kind 8 shows the same text.
                    AppUtils.showToast(controller, "举报成功", 700L, type);
                    return;
                }
            case 7:
                Intrinsics.checkNotNullParameter(controller, "this$0");
                {
                    // Same pattern as kind 1: refresh the follow display, then show the toast
                    // saying unfollow failed.
                    controller.updateFollowState();
                    AppUtils.showToast(controller, "取关失败", 700L, type);
                    return;
                }
            case 8:
                Intrinsics.checkNotNullParameter(controller, "this$0");
                {
                    AppUtils.showToast(controller, "举报成功", 700L, type);
                    return;
                }
            default:
                Intrinsics.checkNotNullParameter(controller, "this$0");
                {
                    // Any kind without its own case, such as 9 or a negative value, rebinds the
                    // user info.
                    controller.bindUserInfo();
                    return;
                }
        }
    }
}
