/*
 * Builds a reply-comment row in code and fills it from a Comment model. The constructor creates
 * the view tree once and gives each tappable child its own click listener with a distinct action
 * id. bindComment stores the comment, which stays null until then, and can be called again to
 * reuse the row. It sizes and loads the attached picture, picks a remote or generated avatar, and
 * finishes by drawing the like count through updateLikes, which can also be called alone to redraw
 * the likes. Tap results leave the row through nullable Function1 callback fields.
 */
package app.comment;

import app.text.match.StringUtils;

import app.emoji.LongClickHandler;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.lordetor.qlb.emoji.QingEmojiTextView;

import java.util.Arrays;
import java.util.Locale;
import java.util.Objects;
import java.util.WeakHashMap;

import kotlin.jvm.functions.Function1;
import app.util.Intrinsics;

import app.campus.ViewAttachHelper;
import app.campus.ShareUtils;

import app.ui.dispatch.DispatchRunnable;
import com.lordetor.qlb.pages.Models.Comment;
import com.lordetor.qlb.pages.Models.User;


/**
 * The root keeps LinearLayout's default horizontal orientation, so the avatar sits to the left of
 * the content column.
 */
public final class ReplyCommentView extends LinearLayout {

    /**
     * Null until bindComment runs; while it is null, notifyUserTapped returns without calling
     * back.
     */
    public Comment comment;
    public final ImageView avatarView;
    public final TextView nameView;
    public final TextView subtitleView;
    /**
     * Shows the comment's creation time, beside subtitleView, which shows the user's school.
     */
    public final TextView contentView;
    /**
     * The attached comment picture, sized and loaded in bindComment and hidden when the comment
     * has no image URL.
     */
    public final ImageView imageView;
    public final QingEmojiTextView bodyView;
    public final TextView likesView;

    /**
     * Each callback starts as null and is stored by its setter and exposed by its getter; of the
     * five, only onUserTapped is invoked in this class, from notifyUserTapped.
     */
    public Function1 onLikeTapped;

    public Function1 onCommentTapped;

    public Function1 onUserTapped;

    public Function1 onLongPress;

    public Function1 onImageTapped;

    public ReplyCommentView(Context context) {
        super(context, null, 0);

        // Square avatar of 80 design units, cropped to fill and clipped to the outline provider's
        // shape.
        ImageView imageView = new ImageView(context);
        imageView.setId(View.generateViewId());
        imageView.setLayoutParams(new LinearLayout.LayoutParams(
                (int) ShareUtils.designToPx(context, 80f),
                (int) ShareUtils.designToPx(context, 80f)
        ));
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        imageView.setBackgroundColor(Color.LTGRAY);
        imageView.setClipToOutline(true);
        imageView.setOutlineProvider(new RoundCornerOutline(context, 0));
        this.avatarView = imageView;

        LinearLayout contentWrapperLayout = new LinearLayout(context);
        contentWrapperLayout.setId(View.generateViewId());
        // 1 is LinearLayout.VERTICAL, so the name, date row, picture, body and likes row stack
        // from top to bottom.
        contentWrapperLayout.setOrientation(1);
        {
            // -1 and -2 are MATCH_PARENT and WRAP_CONTENT, so the column fills the width beside
            // the avatar, less its side margins.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(-1, -2);
            params.setMargins((int) ShareUtils.designToPx(context, 16f), 0, (int) ShareUtils.designToPx(context, 16f), 0);
            contentWrapperLayout.setLayoutParams(params);
        }

        TextView nameTextView = new TextView(context);
        nameTextView.setId(View.generateViewId());
        nameTextView.setTextSize(ShareUtils.designToSp(context, 28f));
        nameTextView.setTypeface(null, Typeface.BOLD);
        nameTextView.setLayoutParams(new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
        ));
        this.nameView = nameTextView;

        TextView dateTextView = new TextView(context);
        dateTextView.setId(View.generateViewId());
        dateTextView.setTextSize(ShareUtils.designToSp(context, 24f));
        dateTextView.setTextColor(Color.GRAY);
        {
            LinearLayout.LayoutParams params = new LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
            );
            params.setMargins(0, (int) ShareUtils.designToPx(context, 8f), 0, 0);
            dateTextView.setLayoutParams(params);
        }
        this.subtitleView = dateTextView;

        TextView contentTextView = new TextView(context);
        contentTextView.setId(View.generateViewId());
        contentTextView.setTextSize(ShareUtils.designToSp(context, 24f));
        contentTextView.setTextColor(Color.LTGRAY);
        {
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(-2, -2);
            params.setMargins((int) ShareUtils.designToPx(context, 16f), (int) ShareUtils.designToPx(context, 9f), 0, 0);
            contentTextView.setLayoutParams(params);
        }
        this.contentView = contentTextView;

        QingEmojiTextView bodyView = new QingEmojiTextView(context, null, 6);
        bodyView.setId(View.generateViewId());
        bodyView.setTextSize(ShareUtils.designToSp(context, 28f));
        // No line cap, so long reply text is shown in full.
        bodyView.setMaxLines(Integer.MAX_VALUE);
        bodyView.setTextColor(Color.BLACK);
        {
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(-1, -2);
            params.setMargins(0, (int) ShareUtils.designToPx(context, 16f), 0, 0);
            bodyView.setLayoutParams(params);
        }
        this.bodyView = bodyView;

        ImageView pictureView = new ImageView(context);
        pictureView.setId(View.generateViewId());
        pictureView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        pictureView.setBackgroundColor(Color.WHITE);
        {
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(-2, -2);
            params.setMargins(0, (int) ShareUtils.designToPx(context, 16f), 0, 0);
            pictureView.setLayoutParams(params);
        }
        this.imageView = pictureView;

        LinearLayout likesLayout = new LinearLayout(context);
        likesLayout.setId(View.generateViewId());
        // 0 is HORIZONTAL, so the like count, separator and reply label sit in one row.
        likesLayout.setOrientation(0);
        {
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
            );
            params.setMargins(0, (int) ShareUtils.designToPx(context, 16f), 0, 0);
            likesLayout.setLayoutParams(params);
        }

        TextView likesTextView = new TextView(context);
        likesTextView.setId(View.generateViewId());
        likesTextView.setTextSize(ShareUtils.designToSp(context, 28f));
        likesTextView.setClickable(true);
        // Each tappable view gets its own listener instance with its own action id, from 0 for the
        // like count up to 5 for the reply label.
        likesTextView.setOnClickListener(new CommentCellClickListener(this, 0));
        likesTextView.setLayoutParams(new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
        ));
        this.likesView = likesTextView;

        TextView separatorTextView = new TextView(context);
        separatorTextView.setId(View.generateViewId());
        separatorTextView.setTextSize(ShareUtils.designToSp(context, 28f));
        separatorTextView.setTextColor(Color.GRAY);
        {
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
            );
            params.setMargins((int) ShareUtils.designToPx(context, 8f), 0, 0, 0);
            separatorTextView.setLayoutParams(params);
        }

        TextView replyTextView = new TextView(context);
        replyTextView.setId(View.generateViewId());
        replyTextView.setText("回复");
        replyTextView.setTextSize(ShareUtils.designToSp(context, 28f));
        replyTextView.setClickable(true);
        {
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
            );
            params.setMargins((int) ShareUtils.designToPx(context, 16f), 0, 0, 0);
            replyTextView.setLayoutParams(params);
        }

        {
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(-1, -2);
            setLayoutParams(params);
            // Only the left edge is padded; top, right and bottom padding stay 0.
            super.setPadding((int) ShareUtils.designToPx(context, 30f), 0, 0, 0);
        }

        addView(avatarView);
        addView(contentWrapperLayout);

        contentWrapperLayout.addView(nameView);

        // Groups subtitleView and contentView side by side inside the vertical column.
        LinearLayout dateLayout = new LinearLayout(getContext());
        dateLayout.setOrientation(0);
        dateLayout.setLayoutParams(new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
        ));
        dateLayout.addView(subtitleView);
        dateLayout.addView(contentView);
        contentWrapperLayout.addView(dateLayout);

        // The order of these addView calls is the on-screen order, so the picture appears above
        // the body text.
        contentWrapperLayout.addView(this.imageView);
        contentWrapperLayout.addView(bodyView);
        contentWrapperLayout.addView(likesLayout);

        likesLayout.addView(likesView);
        likesLayout.addView(separatorTextView);
        likesLayout.addView(replyTextView);

        // The row-wide listener gets taps that no child consumes, and the long-click handler is
        // installed on the row itself rather than on a child.
        super.setOnClickListener(new CommentCellClickListener(this, 1));
        avatarView.setOnClickListener(new CommentCellClickListener(this, 2));
        nameView.setOnClickListener(new CommentCellClickListener(this, 3));
        this.imageView.setOnClickListener(new CommentCellClickListener(this, 4));
        setOnLongClickListener(new LongClickHandler(2, this));
        replyTextView.setOnClickListener(new CommentCellClickListener(this, 5));
    }

    public final void bindComment(Comment comment) {
        Intrinsics.checkNotNullParameter(comment, "comment");
        // Stored before any view is filled, so notifyUserTapped and later redraws read this
        // comment.
        this.comment = comment;

        WeakHashMap attachedListeners = ViewAttachHelper.attachedListeners;
        ImageView picImageView = this.imageView;
        String imageUrl = comment.image;
        ViewAttachHelper.bindText(picImageView, imageUrl);

        Context context = getContext();
        Intrinsics.checkNotNullExpressionValue(context, "getContext(...)");
        // The reference box is 400 by 300 units of a 750-unit design width, scaled to the screen
        // width; on a 1080 px screen it is 576 wide and 432 high.
        int referenceHeight = (int)((300f * (float)context.getResources().getDisplayMetrics().widthPixels) / 750f);

        Context context2 = getContext();
        Intrinsics.checkNotNullExpressionValue(context2, "getContext(...)");
        int referenceWidth = (int)((400f * (float)context2.getResources().getDisplayMetrics().widthPixels) / 750f);

        if (imageUrl == null || imageUrl.length() == 0) {
            picImageView.setVisibility(View.GONE);
        } else {
            picImageView.setVisibility(View.VISIBLE);
            Integer num = comment.imageWidth;
            // A missing width or height becomes 0, which skips the fit below and leaves the full
            // reference box as the size.
            int origWidth = num != null ? num : 0;
            Integer num2 = comment.imageHeight;
            int origHeight = num2 != null ? num2 : 0;

            int targetWidth = referenceWidth;
            int targetHeight = referenceHeight;

            // Fit the picture into the reference box while keeping its aspect ratio
            if (origWidth > 0 && origHeight > 0) {
                float aspectRatio = (float) origWidth / (float) origHeight;
                // Wider than the box: scale to the box width, then to the box height if still too
                // tall. Otherwise taller: scale to the box
                // height. Otherwise keep the original size. For example, 1200 x 800 on a 1080 px
                // screen has ratio 1.5 and becomes 576 x 384.
                if (origWidth > referenceWidth) {
                    targetWidth = referenceWidth;
                    targetHeight = (int) ((float) targetWidth / aspectRatio);
                    if (targetHeight > referenceHeight) {
                        targetHeight = referenceHeight;
                        targetWidth = (int) ((float) targetHeight * aspectRatio);
                    }
                } else if (origHeight > referenceHeight) {
                    targetHeight = referenceHeight;
                    targetWidth = (int) ((float) targetHeight * aspectRatio);
                } else {
                    // A picture that already fits the box keeps its own pixel size, so small
                    // images are not enlarged.
                    targetWidth = origWidth;
                    targetHeight = origHeight;
                }
            }

            // The computed size goes into the existing layout params and is also passed to Glide's
            // override, so the decoded image matches the view's size.
            ViewGroup.LayoutParams params = picImageView.getLayoutParams();
            params.width = targetWidth;
            params.height = targetHeight;
            picImageView.setLayoutParams(params);

            com.bumptech.glide.RequestBuilder glideRequest = (com.bumptech.glide.RequestBuilder) com.bumptech.glide.Glide.with(getContext())
                    .load(imageUrl)
                    .override(targetWidth, targetHeight);
            glideRequest.into(picImageView);
        }

        TextView nameTextView = this.nameView;
        // A hide value of exactly 1 shows a fixed anonymous label instead of the nickname; any
        // other value shows the nickname.
        int anonymous = comment.hide;
        User user = comment.user;
        String displayName = anonymous == 1 ? "匿名用户" : user.nickname;
        nameTextView.setText(displayName);

        // The school is shown even for anonymous comments, and user is dereferenced here in every
        // case, so comment.user must not be null.
        this.subtitleView.setText(user.school);

        this.contentView.setText(comment.createdAt);

        QingEmojiTextView emojiTextView = this.bodyView;
        String bodyText = comment.content;
        // Null or empty text collapses the body to GONE with height 0, while real text restores
        // WRAP_CONTENT height.
        if (bodyText == null || bodyText.length() == 0) {
            emojiTextView.setVisibility(View.GONE);
            ViewGroup.LayoutParams params = emojiTextView.getLayoutParams();
            params.height = 0;
        } else {
            emojiTextView.setVisibility(View.VISIBLE);
            emojiTextView.setText(bodyText);
            ViewGroup.LayoutParams params = emojiTextView.getLayoutParams();
            params.height = -2;
        }

        ImageView avatarImageView = this.avatarView;

        // Only a non-anonymous comment with a non-empty avatar URL loads a remote avatar; avatar
        // must be non-null here because its length is read.
        if (anonymous != 1) {
            String avatarUrl = user.avatar;
            if (avatarUrl.length() != 0) {
                com.bumptech.glide.RequestBuilder glideRequest = (com.bumptech.glide.RequestBuilder) com.bumptech.glide.Glide.with(getContext())
                        .asDrawable()
                        .load(avatarUrl)
                        .placeholder(android.R.drawable.ic_menu_myplaces);
                glideRequest.into(avatarImageView);
                // This branch returns early, so the like redraw and post are repeated at the end
                // of the method, and a change to one copy must also be made to the other.
                this.updateLikes(comment.isLiked, comment.likes);
                this.post(new DispatchRunnable(12, this));
                return;
            }
        }

        // Anonymous users and users without an avatar get a generated drawable
        Context avatarContext = getContext();
        Intrinsics.checkNotNullExpressionValue(avatarContext, "getContext(...)");
        Drawable seedDrawable = ShareUtils.buildSeedDrawable(avatarContext, comment.createdAt);
        // Clearing the view's Glide request first keeps an earlier avatar load, such as one from a
        // previous bind of this row, from later replacing the generated drawable.
        com.bumptech.glide.Glide.with(getContext()).clear(avatarImageView);
        avatarImageView.setImageDrawable(seedDrawable);

        this.updateLikes(comment.isLiked, comment.likes);
        // View.post queues this to run on the UI thread after the current pass, once every bound
        // value is in place.
        this.post(new DispatchRunnable(12, this));
    }

    public final void notifyUserTapped() {
        Comment comment = this.comment;
        Objects.toString(comment != null ? comment.user : null);

        Comment currentComment = this.comment;
        // Passes the comment's user even when the comment is anonymous; nothing is sent if no
        // comment is bound or no callback is set.
        if (currentComment != null) {
            Function1 callback = this.onUserTapped;
            if (callback != null) {
                callback.invoke(currentComment.user);
            }
        }
    }

    public final void updateLikes(int liked, int likes) {
        Drawable heartIcon;
        // Any non-zero liked value picks the red-tinted liked icon, and 0 picks the gray one; a
        // missing drawable skips the tint.
        if (liked != 0) {
            heartIcon = ContextCompat.getDrawable(getContext(), 2131165433);
            if (heartIcon != null) {
                heartIcon.setTint(Color.RED);
            }
        } else {
            heartIcon = ContextCompat.getDrawable(getContext(), 2131165434);
            if (heartIcon != null) {
                heartIcon.setTint(Color.GRAY);
            }
        }

        String likesText;
        // Counts of 0 or less show a fixed text label instead of a number.
        if (likes > 0) {
            int clampedLikes = Math.max(likes, 0);
            if (clampedLikes < 10000) {
                likesText = String.valueOf(clampedLikes);
            } else {
                // Counts from 10000 up are shown in units of ten thousand with one decimal: 12345
                // gives 1.2345, formatted as 1.2; 20000 gives 2.0, trimmed to 2; 99999 rounds to
                // 10.0, trimmed to 10.
                double likesInWan = (double) likes / 10000.0;
                // Locale.US keeps a dot as the decimal separator, which the ".0" suffix removal on
                // the next line depends on.
                String formatted = String.format(Locale.US, "%.1f", Arrays.copyOf(new Object[]{likesInWan}, 1));
                String trimmed = StringUtils.removeSuffix(formatted, ".0");
                likesText = trimmed + "万";
            }
        } else {
            likesText = "点赞";
        }

        // The leading space is replaced by the heart icon span
        String finalText = "  " + likesText;
        SpannableString spannableString = new SpannableString(finalText);

        Context likesContext = getContext();
        Intrinsics.checkNotNullExpressionValue(likesContext, "getContext(...)");
        // The icon side is 40 units of a 750-unit design width; on a 1080 px screen that is 57 px
        // after truncation.
        int iconSize = (int) ((40f * (float) likesContext.getResources().getDisplayMetrics().widthPixels) / 750f);

        if (heartIcon != null) {
            heartIcon.setBounds(0, 0, iconSize, iconSize);
        }
        Intrinsics.checkNotNull(heartIcon);
        // The span covers only index 0, so the second space stays as a gap between the icon and
        // the count.
        spannableString.setSpan(new ImageSpan(heartIcon), 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        this.likesView.setText(spannableString);
    }

    public final Function1 getOnCommentTapped() {
        return this.onCommentTapped;
    }

    public final Function1 getOnImageTapped() {
        return this.onImageTapped;
    }

    public final Function1 getOnLikeTapped() {
        return this.onLikeTapped;
    }

    public final Function1 getOnLongPress() {
        return this.onLongPress;
    }

    public final Function1 getOnUserTapped() {
        return this.onUserTapped;
    }

    @Override
    public final void onMeasure(int widthSpec, int heightSpec) {
        // Always take the full width offered by the parent
        int forcedSize = MeasureSpec.getSize(widthSpec);
        // The parent's size is treated as exact whatever its mode, so the row is measured at that
        // width and only its height follows the content.
        int forcedSpec = MeasureSpec.makeMeasureSpec(forcedSize, MeasureSpec.EXACTLY);

        super.onMeasure(forcedSpec, heightSpec);

        MeasureSpec.toString(widthSpec);
        getMeasuredWidth();
    }

    public final void setOnCommentTapped(Function1 callback) {
        this.onCommentTapped = callback;
    }

    public final void setOnCommentTappedListener(Function1 callback) {
        Intrinsics.checkNotNullParameter(callback, "listener");
    }

    public final void setOnImageTapped(Function1 callback) {
        this.onImageTapped = callback;
    }

    public final void setOnLikeTapped(Function1 callback) {
        this.onLikeTapped = callback;
    }

    public final void setOnLongPress(Function1 callback) {
        this.onLongPress = callback;
    }

    /**
     * Setting null turns notifyUserTapped into a no-op.
     */
    public final void setOnUserTapped(Function1 callback) {
        this.onUserTapped = callback;
    }
}
