/*
 * Builds a profile header entirely in code: a cover image fills the background behind the avatar,
 * nickname, optional level label and identity row, and below them sits a row with a weighted stats
 * area and a right-aligned group of pill buttons. loadCover fetches the cover for a uid. It
 * applies any entry from the shared ImageCache first, then sends a request through
 * ApiClient.requestDefaults with a MetadataResponseHandler for the reply. loadCoverImage then
 * chooses between no cover, a cached bitmap and a Glide download, and refreshCover reports
 * readiness through setImagesReady. The fields currentUid, currentImageUrl, coverRequested and
 * requestCounter carry cover state between these calls, and each new request raises the counter
 * and passes it on as a token. updateCoverMatrix crops the cover by hand and runs after layout,
 * after a cover change and when coverTopInset changes, while updateWallet and updateVoucher swap
 * optional pills into the button group, voucher always ahead of wallet.
 */
package app.ui3;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.github.chrisbanes.photoview.PhotoView;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.Objects;

import actions.DialogAction;
import app.task.ImageCache;
import app.campus.ApiClient;
import app.campus.AppUtils;
import app.campus.PosterPreviewView;
import app.campus.ShareUtils;
import app.lanvivik.DismissHandler;
import kotlin.jvm.functions.Function0;
import kotlin.text.StringsKt;
import app.util.HashUtils;
import app.pages.DispatchRunnable2;

/**
 * Renders the user card on the current profile screen.
 */
public final class ProfileHeaderView extends ConstraintLayout {
    /**
     * Fill colour for the invite and school authentication buttons.
     */
    public static final int ACCENT_COLOR = Color.parseColor("#007AFF");

    public final FrameLayout coverContainer;
    public final ImageView coverImage;
    public final CircleImageView avatarView;
    public final TextView nicknameText;
    public final TextView levelText;
    public final TextView identityText;
    public final LinearLayout identityDetail;

    /**
     * Extra pixels above the cover image that updateCoverMatrix treats as part of the crop area,
     * so the picture can reach up behind content drawn above the header; changing it through
     * setCoverTopInset re-runs the crop.
     */
    public int coverTopInset;
    public final AppCompatButton settingsButton;

    public final AppCompatButton inviteButton;

    public final AppCompatButton schoolAuthButton;

    public final AppCompatButton guanzhuButton;
    public Function0 settingsButtonListener;
    public Function0 inviteFriendListener;
    public Function0 avatarTapListener;
    public Function0 followingListener;
    public Function0 followersListener;
    public Function0 collectListener;
    public Function0 likeListener;
    public Function0 coverAppearanceListener;
    public Function0 initialImagesListener;
    public Function0 editCoverListener;

    /**
     * Uid whose cover was last requested. It starts as the empty string and loadCover compares it
     * with the incoming uid to decide between skipping, reusing or clearing the shown cover.
     */
    public String currentUid;
    /**
     * Relative cover path now shown, as given by the cached entry's key. Null means nothing is
     * settled yet, and refreshCover turns that into "not ready".
     */
    public String currentImageUrl;
    public boolean editable;
    public FullscreenDialog fullscreenDialog;
    /**
     * Raised once per accepted loadCover call; the new value is the token handed to the cached
     * load and the response handler for that request.
     */
    public int requestCounter;
    public long coverRequestStartTime;
    /**
     * Set when loadCover sends a request; with an unchanged currentUid it makes later loadCover
     * calls return at once.
     */
    public boolean coverRequested;
    public final LinearLayout statsContainer;
    /**
     * Only the cover flag is written in this class (by setImagesReady); getInitialImagesReady
     * needs this and avatarReady both true.
     */
    public boolean coverReady;
    public boolean avatarReady;

    /**
     * Currently inserted wallet and voucher pills, or null when none is shown. The update methods
     * remove the old view before deciding whether to add a new one.
     */
    public FrameLayout walletLayout;
    public FrameLayout voucherLayout;
    public Function0 voucherClickListener;

    public String pendingTag;
    public int pendingState;

    /**
     * Creates every child in code and wires ConstraintLayout constraints between them. Views that
     * other constraints point at get generated ids before their params are built.
     */
    public ProfileHeaderView(Context context) {
        super(context, null, 0);

        identityText = new TextView(context);
        AppCompatImageButton qrButton = new AppCompatImageButton(context);
        identityDetail = new LinearLayout(context);
        coverImage = new ImageView(context);
        currentUid = "";
        levelText = new TextView(context);
        levelText.setId(View.generateViewId());

        setBackgroundColor(Color.WHITE);
        ViewGroup.MarginLayoutParams rootParams = new ConstraintLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        rootParams.topMargin = 0;
        rootParams.bottomMargin = 0;
        setLayoutParams(rootParams);

        coverContainer = new FrameLayout(context);
        GradientDrawable placeholder = new GradientDrawable(
                GradientDrawable.Orientation.TOP_BOTTOM,
                new int[] { Color.rgb(82, 121, 143), Color.rgb(36, 68, 92) });
        coverContainer.setBackground(placeholder);
        coverContainer.setContentDescription("查看主页背景");
        // Each HeaderClickListener in this constructor gets this view plus its own code: 1 for the
        // cover, 2 invite, 3 school authentication, 4 settings, 5 identity row and 6 avatar.
        coverContainer.setOnClickListener(new HeaderClickListener(this, 1));

        // MATRIX scale type lets updateCoverMatrix place the bitmap itself instead of relying on a
        // built-in crop.
        coverImage.setScaleType(ImageView.ScaleType.MATRIX);
        coverContainer.addView(coverImage, new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT));
        coverContainer.setForeground(new CoverDrawable(0, this));
        addView(coverContainer);
        // Children may draw into the 12dp bottom padding set next; the cover uses this to reach
        // the true bottom edge.
        setClipToPadding(false);
        setPadding(0, 0, 0, (int) (getResources().getDisplayMetrics().density * 12));

        avatarView = new CircleImageView(context);
        avatarView.setId(View.generateViewId());
        // Square avatar sized through ShareUtils.designToSp, pinned to the parent's top and start.
        ConstraintLayout.LayoutParams avatarParams = new ConstraintLayout.LayoutParams(
                (int) ShareUtils.designToSp(context, 160.0F),
                (int) ShareUtils.designToSp(context, 160.0F));

        avatarParams.topToTop = 0;
        avatarParams.startToStart = 0;
        avatarParams.topMargin = (int) ShareUtils.designToSp(context, 40.0F);
        avatarParams.setMarginStart((int) (avatarView.getResources().getDisplayMetrics().density * 16));

        avatarView.setLayoutParams(avatarParams);
        avatarView.setBorderWidth((int) (2 * avatarView.getResources().getDisplayMetrics().density));
        avatarView.setBorderColor(Color.WHITE);
        avatarView.setImageResource(android.R.drawable.ic_menu_camera);
        avatarView.setClickable(true);
        addView(avatarView);

        // A 0 by 0 size with all four sides tied to the parent makes the cover stretch to the
        // header's full content box.
        ConstraintLayout.LayoutParams coverParams = new ConstraintLayout.LayoutParams(0, 0);
        coverParams.topToTop = 0;
        coverParams.startToStart = 0;
        coverParams.endToEnd = 0;
        coverParams.bottomToBottom = 0;
        // The parent's bottom constraint stops at the 12dp padding edge, so a -12dp margin pushes
        // the cover down to the view's real bottom and no white strip shows.
        coverParams.bottomMargin = -(int) (getResources().getDisplayMetrics().density * 12);
        coverContainer.setLayoutParams(coverParams);

        nicknameText = new TextView(context);
        nicknameText.setId(View.generateViewId());
        nicknameText.setTag("profile.nickname");
        ConstraintLayout.LayoutParams nicknameParams = new ConstraintLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);

        // Nickname and level constrain to each other's sides, forming a horizontal chain between
        // the avatar and the parent end.
        nicknameParams.startToEnd = avatarView.getId();
        nicknameParams.endToStart = levelText.getId();
        nicknameParams.topToTop = avatarView.getId();
        nicknameParams.bottomToBottom = avatarView.getId();
        // constrainedWidth keeps the nickname within the chain's bounds, so a long name wraps to
        // two lines and ellipsizes instead of pushing the level label off screen.
        nicknameParams.constrainedWidth = true;
        // Style 2 is a packed chain; with bias 0 the nickname and level sit together right after
        // the avatar rather than spreading out.
        nicknameParams.horizontalChainStyle = 2;
        nicknameParams.horizontalBias = 0F;

        nicknameParams.setMarginStart((int) (12 * nicknameText.getResources().getDisplayMetrics().density));
        // Used while the level label is GONE (its starting state), keeping 16dp between the
        // nickname and the parent end.
        nicknameParams.goneEndMargin = (int) (nicknameText.getResources().getDisplayMetrics().density * 16);

        nicknameText.setLayoutParams(nicknameParams);
        nicknameText.setTextColor(Color.WHITE);
        nicknameText.setTextSize(18F);
        nicknameText.setTypeface(Typeface.create("sans-serif-medium", Typeface.NORMAL));
        nicknameText.setMaxLines(2);
        nicknameText.setEllipsize(TextUtils.TruncateAt.END);
        addView(nicknameText);

        levelText.setTag("profile.level");
        levelText.setTextSize(18F);
        levelText.setMinimumWidth((int) (levelText.getResources().getDisplayMetrics().density * 48));
        levelText.setMinimumHeight((int) (48 * levelText.getResources().getDisplayMetrics().density));
        levelText.setGravity(Gravity.START | Gravity.CENTER_VERTICAL);
        levelText.setSingleLine(true);
        levelText.setIncludeFontPadding(false);
        // Hidden until other code shows a level; the nickname's goneEndMargin covers its absence.
        levelText.setVisibility(GONE);
        levelText.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO);
        ConstraintLayout.LayoutParams levelParams = new ConstraintLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        levelParams.startToEnd = nicknameText.getId();
        levelParams.endToEnd = 0;
        levelParams.topToTop = nicknameText.getId();
        levelParams.bottomToBottom = nicknameText.getId();
        levelParams.setMarginStart((int) (5 * levelText.getResources().getDisplayMetrics().density));
        levelParams.setMarginEnd((int) (levelText.getResources().getDisplayMetrics().density * 16));
        levelText.setLayoutParams(levelParams);
        addView(levelText);

        // Bottom barrier over nickname and level, so the identity row starts under whichever is
        // taller. Gone widgets are ignored, so a hidden level adds nothing.
        Barrier nameBarrier = new Barrier(context);
        nameBarrier.setId(View.generateViewId());
        nameBarrier.setType(Barrier.BOTTOM);
        nameBarrier.setReferencedIds(new int[] { nicknameText.getId(), levelText.getId() });
        nameBarrier.setAllowsGoneWidget(false);
        addView(nameBarrier);

        float density = getResources().getDisplayMetrics().density;
        identityText.setTextSize(16F);
        identityText.setTextColor(Color.argb(178, 255, 255, 255));
        identityText.setMaxLines(1);
        identityText.setEllipsize(TextUtils.TruncateAt.END);
        qrButton.setImageResource(2131165435);
        qrButton.setBackground(null);
        qrButton.setColorFilter(Color.argb(178, 255, 255, 255));
        qrButton.setContentDescription("出示我的二维码");
        int qrPad = (int) (7 * density);
        qrButton.setPadding(qrPad, qrPad, qrPad, qrPad);
        // Clicks go to the enclosing identity row.
        qrButton.setClickable(false);
        qrButton.setFocusable(false);
        qrButton.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO);
        identityDetail.setOrientation(LinearLayout.HORIZONTAL);
        identityDetail.setGravity(Gravity.CENTER_VERTICAL);
        identityDetail.setTag("profile.identity-detail");
        identityDetail.setVisibility(GONE);
        identityDetail.setFocusable(true);
        identityDetail.setOnClickListener(new HeaderClickListener(this, 5));
        identityDetail.addView(identityText);
        int qrSize = (int) (36 * density);
        identityDetail.addView(qrButton, new LinearLayout.LayoutParams(qrSize, qrSize));
        identityDetail.setId(View.generateViewId());
        // Width 0 lets the identity row span from the nickname's start to 16dp before the parent
        // end, which allows identityText to ellipsize.
        ConstraintLayout.LayoutParams difParams = new ConstraintLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT);
        difParams.startToStart = nicknameText.getId();
        difParams.endToEnd = 0;
        difParams.setMarginEnd((int) (getResources().getDisplayMetrics().density * 16));
        difParams.topToBottom = nameBarrier.getId();
        identityDetail.setLayoutParams(difParams);
        addView(identityDetail);
        // Second barrier under the avatar, nickname and identity row; the stats row is placed
        // below the lowest of them, whatever text sizes and visibility apply.
        Barrier infoBarrier = new Barrier(context);
        infoBarrier.setId(View.generateViewId());
        infoBarrier.setType(Barrier.BOTTOM);
        infoBarrier.setReferencedIds(new int[] { avatarView.getId(), nicknameText.getId(), identityDetail.getId() });
        infoBarrier.setAllowsGoneWidget(false);
        addView(infoBarrier);

        statsContainer = new LinearLayout(context);
        // Width 0 with weight 1 gives the stats area all horizontal space the button group does
        // not take.
        LinearLayout.LayoutParams statsParams = new LinearLayout.LayoutParams(
                0,
                ViewGroup.LayoutParams.WRAP_CONTENT,
                1F);

        statsParams.setMarginEnd((int) ShareUtils.designToSp(context, 20.0F));
        statsContainer.setLayoutParams(statsParams);
        statsContainer.setOrientation(LinearLayout.HORIZONTAL);
        statsContainer.setGravity(Gravity.CENTER_VERTICAL);

        // Row that holds the stats area and the button group side by side. Clipping is off so
        // button strokes and margins at its edges are not cut.
        LinearLayout statsRow = new LinearLayout(context);
        statsRow.setId(View.generateViewId());
        statsRow.setTag("profile.stats");
        ConstraintLayout.LayoutParams rowParams = new ConstraintLayout.LayoutParams(
                -1,
                ViewGroup.LayoutParams.WRAP_CONTENT);

        rowParams.topToBottom = infoBarrier.getId();
        rowParams.startToStart = 0;
        rowParams.endToEnd = 0;
        rowParams.topMargin = (int) ShareUtils.designToSp(context, 20.0F);

        int marginHorizontal = 16;
        rowParams.setMarginStart((int) (statsRow.getResources().getDisplayMetrics().density * marginHorizontal));
        rowParams.setMarginEnd((int) (marginHorizontal * statsRow.getResources().getDisplayMetrics().density));

        statsRow.setLayoutParams(rowParams);
        statsRow.setOrientation(LinearLayout.HORIZONTAL);

        statsRow.setGravity(Gravity.CENTER_VERTICAL);
        statsRow.setClipChildren(false);
        statsRow.setClipToPadding(false);

        // Shared button height; the radius is half of it, which gives fully rounded pill ends.
        int buttonHeightPx = (int) ShareUtils.designToSp(context, 60.0F);
        int radiusPx = (int) ShareUtils.designToSp(context, 30.0F);

        // Button group wraps its content and gravitates its children to the end, so hidden buttons
        // leave no gap on the right.
        LinearLayout buttonLayout = new LinearLayout(context);
        buttonLayout.setLayoutParams(new LinearLayout.LayoutParams(-2, -2));
        buttonLayout.setOrientation(LinearLayout.HORIZONTAL);
        buttonLayout.setGravity(Gravity.END | Gravity.CENTER_VERTICAL);
        buttonLayout.setClipChildren(false);
        buttonLayout.setClipToPadding(false);

        inviteButton = new AppCompatButton(context);
        LinearLayout.LayoutParams inviteParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                buttonHeightPx);

        inviteParams.setMarginEnd((int) ShareUtils.designToSp(context, 12.0F));
        inviteButton.setLayoutParams(inviteParams);
        inviteButton.setText("邀请");
        inviteButton.setTextColor(Color.WHITE);
        inviteButton.setBackground(createRoundedBackground(ACCENT_COLOR, radiusPx));
        inviteButton.setTextSize(ShareUtils.scaledTextSize(context, 28.0F));
        inviteButton.setGravity(Gravity.CENTER);
        inviteButton.setIncludeFontPadding(false);
        inviteButton.setMinWidth(0);
        inviteButton.setMinimumWidth(0);
        // Zero vertical padding and no font padding let the text centre inside the fixed button
        // height.
        inviteButton.setPadding((int) ShareUtils.designToSp(context, 28.0F), 0, (int) ShareUtils.designToSp(context, 28.0F), 0);
        inviteButton.setVisibility(View.GONE);
        inviteButton.setOnClickListener(new HeaderClickListener(this, 2));

        schoolAuthButton = new AppCompatButton(context);
        LinearLayout.LayoutParams schoolParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                buttonHeightPx);

        schoolParams.setMarginEnd((int) ShareUtils.designToSp(context, 12.0F));
        schoolAuthButton.setLayoutParams(schoolParams);
        schoolAuthButton.setText("校园认证");
        schoolAuthButton.setTextColor(Color.WHITE);
        schoolAuthButton.setBackground(createRoundedBackground(ACCENT_COLOR, radiusPx));
        schoolAuthButton.setTextSize(ShareUtils.scaledTextSize(context, 28.0F));
        schoolAuthButton.setGravity(Gravity.CENTER);
        schoolAuthButton.setIncludeFontPadding(false);
        schoolAuthButton.setPadding((int) ShareUtils.designToSp(context, 20.0F), 0, (int) ShareUtils.designToSp(context, 20.0F), 0);
        schoolAuthButton.setVisibility(View.GONE);
        schoolAuthButton.setOnClickListener(new HeaderClickListener(this, 3));

        settingsButton = new AppCompatButton(context);
        LinearLayout.LayoutParams setParams = new LinearLayout.LayoutParams(
                (int) ShareUtils.designToSp(context, 100.0F),
                buttonHeightPx);

        settingsButton.setLayoutParams(setParams);
        settingsButton.setBackground(createRoundedBackground(Color.argb(46, 255, 255, 255), radiusPx));
        settingsButton.setText("设置");
        settingsButton.setTextColor(Color.WHITE);
        settingsButton.setTextSize(ShareUtils.scaledTextSize(context, 27.0F));
        settingsButton.setGravity(Gravity.CENTER);
        settingsButton.setIncludeFontPadding(false);
        settingsButton.setPadding(0, 0, 0, 0);
        settingsButton.setMinWidth(0);
        settingsButton.setMinimumWidth(0);
        settingsButton.setMinHeight(0);
        settingsButton.setMinimumHeight(0);
        settingsButton.setContentDescription("设置");
        settingsButton.setOnClickListener(new HeaderClickListener(this, 4));

        guanzhuButton = new AppCompatButton(context);

        int buttonHeight = (int) ShareUtils.designToSp(context, 60.0F);

        LinearLayout.LayoutParams followParams = new LinearLayout.LayoutParams(
                (int) ShareUtils.designToSp(context, 160.0F),
                buttonHeight);

        // The follow button alone gets a 10-unit bottom margin and a 30-unit end margin, so it
        // sits slightly higher than its neighbours in the centre-aligned row.
        followParams.setMargins(
                0,
                0,
                (int) ShareUtils.designToSp(context, 30.0F),
                (int) ShareUtils.designToSp(context, 10.0F));

        guanzhuButton.setLayoutParams(followParams);

        guanzhuButton.setText("关注");
        guanzhuButton.setTextColor(Color.WHITE);
        // Radius buttonHeight / 2 rounds the ends fully; for example, a height of 90 px gives a 45
        // px radius.
        guanzhuButton.setBackground(createRoundedBackground(Color.parseColor("#FF4D4F"), buttonHeight / 2));
        guanzhuButton.setTextSize(ShareUtils.scaledTextSize(context, 28.0F));
        guanzhuButton.setGravity(Gravity.CENTER);
        guanzhuButton.setIncludeFontPadding(false);

        guanzhuButton.setPadding(0, 0, 0, 0);
        guanzhuButton.setVisibility(View.GONE);

        // Every action button starts GONE; other code decides which to show.
        settingsButton.setVisibility(View.GONE);

        inviteButton.setVisibility(View.GONE);
        schoolAuthButton.setVisibility(View.GONE);
        // Child order here is follow, invite, school authentication, settings. updateWallet and
        // updateVoucher insert their views before settings, and they need settingsButton to stay a
        // direct child of this LinearLayout.
        buttonLayout.addView(guanzhuButton);
        buttonLayout.addView(inviteButton);
        buttonLayout.addView(schoolAuthButton);
        buttonLayout.addView(settingsButton);

        statsRow.addView(statsContainer);
        statsRow.addView(buttonLayout);
        addView(statsRow);
        avatarView.setOnClickListener(new HeaderClickListener(this, 6));
    }

    /**
     * Posts a DispatchRunnable2 carrying the request id, the header and code 5 onto this view's
     * message queue, so it runs later on the UI thread rather than inside the caller.
     */
    public static final void logImageFinished(long requestStartTime, ProfileHeaderView profileHeaderView, int requestId) {
        profileHeaderView.post(new DispatchRunnable2(requestId, profileHeaderView, 5));
    }

    /**
     * Builds one vertical stat cell, count above category, with 10-unit vertical padding. onClick
     * may be null only when active is false.
     */
    public static LinearLayout createStatItem(Context context, String category, String count, boolean active,
            Function0 onClick) {
        LinearLayout itemContainer = new LinearLayout(context);

        itemContainer.setOrientation(LinearLayout.VERTICAL);
        itemContainer.setGravity(Gravity.CENTER);

        itemContainer.setPadding(
                (int) ShareUtils.designToSp(context, 0.0F),
                (int) ShareUtils.designToSp(context, 10.0F),
                (int) ShareUtils.designToSp(context, 0.0F),
                (int) ShareUtils.designToSp(context, 10.0F));

        // These settings alone do not stop taps: setOnClickListener below makes the view clickable
        // again. The active check inside the lambda is what keeps an inactive cell from calling
        // onClick.
        itemContainer.setClickable(active);
        itemContainer.setFocusable(active);

        TextView countText = new TextView(context);
        countText.setText(count);
        countText.setTextSize(ShareUtils.scaledTextSize(context, 28.0F));
        countText.setTextColor(Color.WHITE);
        countText.setTypeface(null, Typeface.BOLD);
        countText.setGravity(Gravity.CENTER);

        TextView categoryText = new TextView(context);
        categoryText.setText(category);
        categoryText.setTextSize(ShareUtils.scaledTextSize(context, 26.0F));
        categoryText.setTextColor(Color.argb(204, 255, 255, 255));
        categoryText.setGravity(Gravity.CENTER);

        itemContainer.addView(countText);
        itemContainer.addView(categoryText);
        itemContainer.setOnClickListener(v -> {
            if (active) {
                onClick.invoke();
            }
        });

        return itemContainer;
    }

    /**
     * Opens a black fullscreen dialog that previews either the cover (showCover) or the avatar.
     * Optionally it adds a button that closes the preview and calls avatarTapListener.
     */
    public static void showAvatarPreview(ProfileHeaderView header, boolean canChangeAvatar, boolean showCover,
            int defaultsMask) {
        // Bits 1 and 2 of defaultsMask reset the matching flag to false.
        if ((defaultsMask & 1) != 0) {
            canChangeAvatar = false;
        }
        if ((defaultsMask & 2) != 0) {
            showCover = false;
        }
        Context context = header.getContext();
        // The fullscreen theme hides the title bar and status bar; the black window background
        // avoids a flash of theme colour behind transparent image areas.
        FullscreenDialog dialog = new FullscreenDialog(context, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        Window window = dialog.getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.BLACK));
        }
        // Keeps a reference to the open dialog; the DismissHandler receives the header, code 1 and
        // the dialog for when it closes.
        header.fullscreenDialog = dialog;
        dialog.setOnDismissListener(new DismissHandler(header, 1, dialog));
        FrameLayout root = new FrameLayout(header.getContext());
        root.setLayoutParams(new ViewGroup.LayoutParams(-1, -1));
        // A tap anywhere on the root closes the preview.
        root.setOnClickListener(v -> dialog.dismiss());
        PosterPreviewView preview = new PosterPreviewView(header.getContext(), new DialogAction(4, dialog));
        // The preview takes whatever drawable the chosen view holds right now, so a cover still
        // downloading gives null here.
        Drawable drawable = (showCover ? header.coverImage : header.avatarView).getDrawable();
        PhotoView photo = preview.getPhoto();
        // Shows a mutable copy so the preview does not share state with the header.
        Drawable shown = drawable;
        // When the drawable has no constant state or any step returns null, shown stays the
        // header's own drawable.
        if (drawable != null) {
            Drawable.ConstantState constantState = drawable.getConstantState();
            if (constantState != null) {
                Drawable copy = constantState.newDrawable();
                if (copy != null) {
                    Drawable mutated = copy.mutate();
                    if (mutated != null) {
                        shown = mutated;
                    }
                }
            }
        }
        photo.setImageDrawable(shown);
        // Only a missing cover gets the placeholder; a missing avatar drawable just leaves the
        // photo empty.
        if (drawable == null && showCover) {
            preview.showPlaceholder();
        }
        if (canChangeAvatar) {
            preview.addButton("换头像", () -> {
                // Closes the preview, then hands over to the avatar change flow.
                dialog.dismiss();
                Function0 listener = header.avatarTapListener;
                if (listener != null) {
                    listener.invoke();
                }
                return kotlin.Unit.INSTANCE;
            });
        }
        root.addView(preview, new FrameLayout.LayoutParams(-1, -1));
        dialog.setContentView(root);
        dialog.show();
        // The window is sized to match parent after show, when the dialog's window and decor
        // exist; it is then handed to AppUtils.configureWindow.
        Window shownWindow = dialog.getWindow();
        if (shownWindow != null) {
            shownWindow.setLayout(-1, -1);
            AppUtils.configureWindow(shownWindow);
        }
    }

    /**
     * True only when both the cover and avatar flags are set.
     */
    public final boolean getInitialImagesReady() {
        return coverReady && avatarReady;
    }

    /**
     * Writes only the cover flag and calls initialImagesListener on every call, even when the
     * value does not change.
     */
    public final void setImagesReady(boolean initialImagesReady) {
        coverReady = initialImagesReady;
        Function0 listener = initialImagesListener;
        if (listener != null) {
            listener.invoke();
        }
    }

    /**
     * Starts loading the cover for uid. Repeat calls for the same uid are ignored once a request
     * has gone out, so this is safe to call on each screen refresh.
     */
    public final void loadCover(String uid, boolean editable) {
        Context context = getContext();

        // Returns before any Glide or network work when no Activity hosts this view or the
        // Activity is finishing or destroyed.
        Activity findActivity = AppUtils.findActivity(context);
        if (findActivity == null) {
            return;
        }

        if (findActivity.isFinishing() || findActivity.isDestroyed()) {
            return;
        }

        if (Objects.equals(currentUid, uid) && coverRequested) {
            return;
        }

        // On a uid change the pending Glide request and the shown bitmap are dropped, and
        // currentImageUrl is reset so loadCoverImage will not treat the old path as already shown.
        if (!Objects.equals(currentUid, uid)) {
            RequestManager requestManager = Glide.with(ProfileHeaderView.this);
            requestManager.clear(coverImage);
            coverImage.setImageDrawable(null);
            currentImageUrl = null;
        }

        this.editable = editable;
        this.currentUid = uid;

        // Example: the first call moves requestCounter from 0 to 1 and sends token 1. A call for
        // another uid then sends token 2, so the two replies carry different tokens.
        int requestToken = ++requestCounter;
        long requestStartTime = coverRequestStartTime = SystemClock.elapsedRealtime();
        coverRequested = true;

        ImageCache coverCache = SharedConstants.instance;

        // Readiness drops to false before the cache lookup, so listeners see "not ready" until
        // loadCoverImage or a later reply settles it.
        setImagesReady(false);
        // Cached entry for the uid from the shared SharedConstants.instance cache. When present it
        // is shown at once, and the network request below still runs, receiving the same entry.
        KeyValueHolder cachedCover = coverCache.get(uid);
        if (cachedCover != null) {
            loadCoverImage(uid, cachedCover, requestToken);
        }

        ApiClient.requestDefaults(
                "https://app.example/app1/getprofilecover",
                HashUtils.paramsOf("uid", uid),
                null,
                getContext(),
                null,
                new MetadataResponseHandler(
                        uid,
                        requestStartTime,
                        findActivity,
                        requestToken,
                        ProfileHeaderView.this,
                        cachedCover),
                20);
    }

    /**
     * Clears the identity row and voucherClickListener. Visibility and text are written only when
     * they differ, which spares a redundant text change and relayout.
     */
    public final void hideIdentityDetail() {
        if (identityDetail.getVisibility() != GONE) {
            identityDetail.setVisibility(GONE);
        }
        if (!Objects.equals(identityText.getText().toString(), "")) {
            identityText.setText("");
        }
        identityDetail.setContentDescription(null);
        voucherClickListener = null;
    }

    /**
     * Replaces the voucher pill: the old one is always removed, and a new one is added only when
     * hasVoucher is true and settingsButton still sits in a LinearLayout.
     */
    public final void updateVoucher(boolean hasVoucher, boolean hasUnseen, ProfileActionSupplier onClick) {
        FrameLayout existingVoucher = voucherLayout;
        if (existingVoucher != null) {
            ViewParent parent = existingVoucher.getParent();
            ViewGroup parentGroup = parent instanceof ViewGroup ? (ViewGroup) parent : null;
            if (parentGroup != null) {
                parentGroup.removeView(existingVoucher);
            }
        }
        voucherLayout = null;

        // With hasVoucher false the call only removes the pill, leaving voucherLayout null.
        if (!hasVoucher) {
            return;
        }

        View anchorButton = settingsButton;
        ViewParent parent = anchorButton.getParent();
        LinearLayout parentLayout = parent instanceof LinearLayout ? (LinearLayout) parent : null;
        if (parentLayout == null) {
            return;
        }

        float density = getResources().getDisplayMetrics().density;
        FrameLayout voucher = new FrameLayout(getContext());
        voucher.setTag("profile.voucher");
        voucher.setContentDescription(hasUnseen ? "券，有新券未查看" : "券");
        voucher.setFocusable(true);

        Context context = voucher.getContext();
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                (int) ShareUtils.designToSp(context, 100.0F),
                (int) (44 * density));

        Context context2 = voucher.getContext();
        lp.setMarginEnd((int) ShareUtils.designToSp(context2, 12.0F));
        voucher.setLayoutParams(lp);
        voucher.setOnClickListener(new listeners.ActionClickListener(1, onClick));

        TextView label = new TextView(getContext());
        label.setText("券");

        Context context4 = label.getContext();
        label.setTextSize(ShareUtils.scaledTextSize(context4, 26.0F));
        label.setTypeface(Typeface.create("sans-serif-medium", Typeface.NORMAL));
        label.setTextColor(Color.WHITE);
        label.setGravity(Gravity.CENTER);
        label.setIncludeFontPadding(false);
        // A red fill marks unseen vouchers; otherwise the same translucent white as settings is
        // used.
        int backgroundColor = hasUnseen ? Color.rgb(233, 75, 53) : Color.argb(46, 255, 255, 255);
        int radius = (int) HashUtils.viewDp(label, "getContext(...)", 30.0F);
        label.setBackground(createRoundedBackground(backgroundColor, radius));
        label.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO);

        Context context6 = getContext();
        // The label is made taller than the 44dp frame and centred, so it overflows the frame
        // evenly above and below when 60 design units exceed 44dp.
        int minHeight = (int) ShareUtils.designToSp(context6, 60.0F);
        FrameLayout.LayoutParams labelParams =
                new FrameLayout.LayoutParams(-1, minHeight, Gravity.CENTER);
        voucher.addView(label, labelParams);

        View wallet = walletLayout;
        // Inserting at the wallet's index, or at settings' index if there is no wallet, keeps the
        // voucher left of the wallet. Example: with children follow(0), invite(1), school(2),
        // wallet(3), settings(4) the voucher goes to 3, and the wallet and settings move to 4 and
        // 5.
        int insertIndex = parentLayout.indexOfChild(wallet != null ? wallet : anchorButton);
        parentLayout.addView(voucher, insertIndex);
        voucherLayout = voucher;
    }

    /**
     * Same remove-then-rebuild steps as updateVoucher, but for the wallet pill with its own tag,
     * text and listener code 4.
     */
    public final void updateWallet(boolean hasWallet, boolean hasUnseen, ProfileActionSupplier onClick) {
        FrameLayout frameLayout = walletLayout;
        if (frameLayout != null) {
            ViewParent parent = frameLayout.getParent();
            ViewGroup viewGroup = parent instanceof ViewGroup ? (ViewGroup) parent : null;
            if (viewGroup != null) {
                viewGroup.removeView(frameLayout);
            }
        }

        // Cleared before the hasWallet check, so updateVoucher never anchors to a wallet that was
        // just removed.
        walletLayout = null;

        if (!hasWallet) {
            return;
        }

        View anchorButton = settingsButton;
        ViewParent parent2 = anchorButton.getParent();

        LinearLayout linearLayout = parent2 instanceof LinearLayout ? (LinearLayout) parent2 : null;
        if (linearLayout == null) {
            return;
        }

        float density = getResources().getDisplayMetrics().density;
        FrameLayout wallet = new FrameLayout(getContext());

        wallet.setTag("profile.wallet");
        wallet.setContentDescription(hasUnseen ? "钱包，有新奖励未查看" : "钱包");
        wallet.setFocusable(true);

        Context context = wallet.getContext();

        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                (int) ShareUtils.designToSp(context, 100.0F),
                (int) (44 * density));

        Context context2 = wallet.getContext();

        layoutParams.setMarginEnd((int) ShareUtils.designToSp(context2, 12.0F));
        wallet.setLayoutParams(layoutParams);
        wallet.setOnClickListener(new listeners.ActionClickListener(4, onClick));

        TextView label = new TextView(getContext());
        label.setText("钱包");

        Context context4 = label.getContext();

        label.setTextSize(ShareUtils.scaledTextSize(context4, 26.0F));
        label.setTypeface(Typeface.create("sans-serif-medium", Typeface.NORMAL));
        label.setTextColor(Color.WHITE);
        label.setGravity(Gravity.CENTER);

        label.setIncludeFontPadding(false);

        int backgroundColor = hasUnseen ? Color.rgb(233, 75, 53) : Color.argb(46, 255, 255, 255);
        int radius = (int) HashUtils.viewDp(label, "getContext(...)", 30.0F);

        label.setBackground(createRoundedBackground(backgroundColor, radius));
        label.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO);

        Context context6 = getContext();

        int minHeight = (int) ShareUtils.designToSp(context6, 60.0F);
        FrameLayout.LayoutParams labelParams = new FrameLayout.LayoutParams(-1, minHeight, Gravity.CENTER);
        wallet.addView(label, labelParams);
        // Always inserted directly before settings. A voucher already present stays to its left,
        // so calling the two methods in either order gives voucher, wallet, settings.
        linearLayout.addView(wallet, linearLayout.indexOfChild(anchorButton));
        walletLayout = wallet;
    }

    /**
     * Builds a filled rounded rectangle with a half-transparent white outline, shared by every
     * pill button in the header.
     */
    public final GradientDrawable createRoundedBackground(int fillColor, int radiusPx) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setShape(GradientDrawable.RECTANGLE);
        drawable.setColor(fillColor);
        // The stroke is 1.5dp truncated to whole pixels but never below 1: density 0.5 gives 0 and
        // is raised to 1, density 3 gives 4.
        int strokeWidth = (int) (getResources().getDisplayMetrics().density * 1.5F);
        drawable.setStroke(strokeWidth < 1 ? 1 : strokeWidth, Color.argb(128, 255, 255, 255));
        drawable.setCornerRadius(radiusPx);
        return drawable;
    }

    /**
     * Applies a cached cover entry: its key is the relative image path, which must not be null (an
     * empty path means no cover), and its value is an optional decoded Bitmap.
     */
    public final void loadCoverImage(String uid, KeyValueHolder cachedCover, int requestToken) {
        String imageUrl = cachedCover.key;
        // When the same path is already shown and either it is the empty path or a drawable is
        // present, nothing reloads and only readiness is reported.
        if (Objects.equals(currentImageUrl, imageUrl)
                && (imageUrl.length() == 0 || coverImage.getDrawable() != null)) {
            setImagesReady(true);
        } else {
            Glide.with(ProfileHeaderView.this).clear(coverImage);
            coverImage.setImageDrawable(null);
            currentImageUrl = null;
            // Empty path: the cover image stays cleared so the gradient placeholder shows, and the
            // empty string is recorded so refreshCover reports ready.
            if (imageUrl.length() == 0) {
                currentImageUrl = imageUrl;
                refreshCover(ProfileHeaderView.this);
            } else {
                Bitmap cachedBitmap = (Bitmap) cachedCover.value;
                // A cached bitmap is shown directly and counts as ready without a download.
                if (cachedBitmap != null) {
                    coverImage.setImageBitmap(cachedBitmap);
                    currentImageUrl = imageUrl;
                    refreshCover(ProfileHeaderView.this);
                } else {
                    // Runs while currentImageUrl is still null, so readiness is reported false
                    // until CoverImageListener handles the download result.
                    refreshCover(ProfileHeaderView.this);
                    // Paths starting with "/index.php" are joined to the first base address and
                    // every other path to the second; for example "/index.php/a.jpg" becomes the
                    // first base followed by that path.
                    String resolvedUrl = (StringsKt.startsWith(imageUrl, "/index.php", false)
                            ? "https://app.example"
                            : "https://media.app.example/").concat(imageUrl);

                    ((RequestBuilder)
                            ((RequestBuilder)
                                    Glide.with(ProfileHeaderView.this)
                                            .load(resolvedUrl)
                                            .centerCrop())
                            .dontAnimate())
                            .listener(new CoverImageListener(uid, ProfileHeaderView.this, requestToken, cachedCover, imageUrl))
                            .into(coverImage);
                }
            }
        }
    }

    /**
     * Called after each cover change: redraws the container and its foreground, re-crops the
     * image, tells coverAppearanceListener, and sets readiness to whether currentImageUrl is
     * non-null.
     */
    public static final void refreshCover(ProfileHeaderView profileHeaderView) {
        profileHeaderView.coverContainer.invalidate();
        profileHeaderView.updateCoverMatrix();
        Function0 listener = profileHeaderView.coverAppearanceListener;
        if (listener != null) {
            listener.invoke();
        }
        profileHeaderView.setImagesReady(profileHeaderView.currentImageUrl != null);
    }

    /**
     * The crop depends on coverImage's measured size, so it is recomputed after each layout pass
     * before the appearance listener runs.
     */
    @Override
    public final void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        updateCoverMatrix();
        Function0 listener = coverAppearanceListener;
        if (listener != null) {
            listener.invoke();
        }
    }

    /**
     * Scales the cover to fill a box the width of coverImage and the height of coverImage plus
     * coverTopInset, centring any overflow, then shifts it up by the inset.
     */
    public final void updateCoverMatrix() {
        Drawable drawable = coverImage.getDrawable();
        // Drawables with no intrinsic size, such as a plain colour reporting -1, are left with
        // their previous matrix.
        if (drawable == null) {
            return;
        }

        int intrinsicWidth = drawable.getIntrinsicWidth();
        if (intrinsicWidth <= 0) {
            return;
        }

        int intrinsicHeight = drawable.getIntrinsicHeight();
        if (intrinsicHeight <= 0) {
            return;
        }

        // Example: a 1080×600 view with inset 100 and a 1000×500 image gives bottomEdge 700 and
        // scale max(1.08, 1.4) = 1.4, so the image is drawn at 1400×700.
        int bottomEdge = coverImage.getHeight() + coverTopInset;
        float scale = Math.max(
                (float) coverImage.getWidth() / (float) intrinsicWidth,
                (float) bottomEdge / (float) intrinsicHeight);

        coverImage.setScaleType(ImageView.ScaleType.MATRIX);

        Matrix matrix = new Matrix();
        matrix.setScale(scale, scale);
        // Continuing the example: dx = (1080 − 1400) / 2 = −160 trims 160 px from each side, and
        // dy = (700 − 700) / 2 − 100 = −100 moves the top 100 px above the view, into the inset.
        matrix.postTranslate(
                (coverImage.getWidth() - (intrinsicWidth * scale)) / 2F,
                ((bottomEdge - (intrinsicHeight * scale)) / 2F) - coverTopInset);

        coverImage.setImageMatrix(matrix);
    }

    /**
     * Darkens a horizontal band of the given canvas from startY down by height, across this view's
     * full width. The band fades from 20% black at the top to 40% at the bottom, and a
     * non-positive height draws nothing.
     */
    public final void drawBottomShade(Canvas canvas, float startY, float height) {
        if (height <= 0F) {
            return;
        }

        // A new Paint and gradient are created on every call, since the band's position comes from
        // the arguments.
        Paint paint = new Paint();
        paint.setShader(new LinearGradient(
                0F, startY, 0F, startY + height,
                new int[] {
                        Color.argb(51, 0, 0, 0),
                        Color.argb(102, 0, 0, 0)
                },
                null, Shader.TileMode.CLAMP));

        canvas.drawRect(0F, startY, getWidth(), startY + height, paint);
    }

    public final void setOnEditCover(Function0 listener) {
        editCoverListener = listener;
    }

    public final void setOnCoverAppearanceChanged(Function0 listener) {
        coverAppearanceListener = listener;
    }

    public final void setOnInitialImagesChanged(Function0 listener) {
        initialImagesListener = listener;
    }

    public final int getCoverTopInset() {
        return coverTopInset;
    }

    /**
     * Same value returns early and skips the matrix rebuild.
     */
    public final void setCoverTopInset(int value) {
        if (coverTopInset == value) {
            return;
        }
        coverTopInset = value;
        updateCoverMatrix();
    }

    /**
     * Besides disabling the follow button, a 0.55 alpha is applied so the disabled state is
     * visible despite the custom background.
     */
    public final void setGuanzhuButtonEnabled(boolean enabled) {
        AppCompatButton button = guanzhuButton;
        button.setEnabled(enabled);
        button.setAlpha(enabled ? 1F : 0.55F);
    }

    public final void setOnInviteFriendButtonClickListener(Function0 listener) {
        this.inviteFriendListener = listener;
    }

    public final void setOnSettingsButtonClickListener(Function0 listener) {
        settingsButtonListener = listener;
    }

    public final void setOnCannotLikeTag(Function0 listener) {
        // The listener is accepted but not stored.
    }

    public final void setOnAvatarTappedListener(Function0 listener) {
        avatarTapListener = listener;
    }

    public final void setOnFollowingStatTapped(Function0 listener) {
        followingListener = listener;
    }

    public final void setOnFollowersStatTapped(Function0 listener) {
        followersListener = listener;
    }

    public final void setOnCollectStatTapped(Function0 listener) {
        collectListener = listener;
    }

    public final void setOnLikeStatTapped(Function0 listener) {
        likeListener = listener;
    }

    public final Function0 getOnCollectStatTapped() {
        return collectListener;
    }

    public final Function0 getOnCoverAppearanceChanged() {
        return coverAppearanceListener;
    }

    public final Function0 getOnEditCover() {
        return editCoverListener;
    }

    public final Function0 getOnFollowersStatTapped() {
        return followersListener;
    }

    public final Function0 getOnFollowingStatTapped() {
        return followingListener;
    }

    public final Function0 getOnInitialImagesChanged() {
        return initialImagesListener;
    }

    public final Function0 getOnLikeStatTapped() {
        return likeListener;
    }
}
