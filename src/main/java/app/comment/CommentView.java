/*
 * Renders one comment row: an avatar on the left and a vertical column holding the author name, a
 * row with the school and creation time, an optional attached picture, the comment text and a
 * button bar. The constructor builds the whole view tree once, and bind fills it from a Comment
 * plus a map of comments keyed by id. That map is used to prefix the text with the nickname of the
 * comment being answered. Taps on the row, avatar, name, picture and buttons go to
 * ReplyClickListener instances that hold this view and an index, and a long press goes to
 * LongClickHandler. updateLikes redraws only the like button label and is public, so the like
 * state can be refreshed without a full bind.
 */
package app.comment;

import app.campus.ShareUtils;
import app.campus.ViewAttachHelper;
import app.emoji.LongClickHandler;
import app.text.match.StringUtils;
import app.util.Intrinsics;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.style.ImageSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;
import com.lordetor.qlb.emoji.QingEmojiTextView;

import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.WeakHashMap;

import com.lordetor.qlb.pages.Models.Comment;
import com.lordetor.qlb.pages.Models.User;

import kotlin.jvm.functions.Function1;
public final class CommentView extends LinearLayout {

    /**
     * Callbacks set by the owner; each stays null until its setter is called. In this class only
     * onUserTapped is invoked, from notifyUserTapped, after a null check.
     */
    public Function1 onCommentTapped;

    public Function1 onImageTapped;

    public Function1 onLikeTapped;

    public Function1 onLongPress;

    public Function1 onUserTapped;

    /**
     * Last comment passed to bind; null until the first bind, which notifyUserTapped checks before
     * reading it.
     */
    public Comment comment;

    public final ImageView avatarView;

    public final TextView nameView;

    public final TextView subtitleView;

    /**
     * Shows the comment's createdAt, sharing one horizontal row with subtitleView.
     */
    public final TextView contentView;

    public final QingEmojiTextView replyView;

    public final ImageView pictureView;

    /**
     * Label whose text is an icon span followed by the count or a fixed label, built by
     * updateLikes.
     */
    public final TextView likeView;

    /**
     * Children are created here once and reused across every bind call, so bind has to reset each
     * value it sets, both for the present and the absent case.
     */
    public CommentView(Context context) {
        super(context, null, 0);

        // Avatar image view
        ImageView img = new ImageView(context);
        img.setId(View.generateViewId());
        // Fixed square size of 68 design units, converted through ShareUtils.designToPx.
        img.setLayoutParams(new LinearLayout.LayoutParams((int) ShareUtils.designToPx(context, 68), (int) ShareUtils.designToPx(context, 68)));
        img.setScaleType(ImageView.ScaleType.CENTER_CROP);
        img.setBackgroundColor(Color.LTGRAY);

        // Clipping to the outline makes the drawn image follow the shape from RoundCornerOutline
        // instead of the plain rectangle.
        img.setClipToOutline(true);
        img.setOutlineProvider(new RoundCornerOutline(context, 1));
        avatarView = img;

        // Content Layout
        LinearLayout container = new LinearLayout(context);
        container.setId(generateViewId());
        container.setOrientation(LinearLayout.VERTICAL);
        // -1 and -2 are MATCH_PARENT and WRAP_CONTENT: the column fills the remaining width, with
        // start and end margins of 16 and 32 design units.
        ViewGroup.MarginLayoutParams layoutParams = new LayoutParams(-1, -2);
        layoutParams.setMargins((int) ShareUtils.designToPx(context, 16), 0, (int) ShareUtils.designToPx(context, 32), 0);
        container.setLayoutParams(layoutParams);

        // Title
        TextView nameText = new TextView(context);
        nameText.setId(View.generateViewId());
        nameText.setTextSize(ShareUtils.designToSp(context, 26));
        nameText.setTypeface(null, Typeface.BOLD);
        nameText.setLayoutParams(new LinearLayout.LayoutParams(-2, -2));
        nameView = nameText;

        // Subtitle
        TextView sub = new TextView(context);
        sub.setId(View.generateViewId());
        sub.setTextSize(ShareUtils.designToSp(context, 24));
        sub.setTextColor(Color.GRAY);
        ViewGroup.MarginLayoutParams layoutParams2 = new LayoutParams(-2, -2);
        layoutParams2.setMargins(0, (int) ShareUtils.designToPx(context, 8), 0, 0);
        sub.setLayoutParams(layoutParams2);
        subtitleView = sub;

        // Content comment
        TextView comment = new TextView(context);
        comment.setId(View.generateViewId());
        comment.setTextSize(ShareUtils.designToSp(context, 24));
        comment.setTextColor(Color.LTGRAY);
        ViewGroup.MarginLayoutParams layoutContentParams = new LayoutParams(-2, -2);
        layoutContentParams.setMargins((int) ShareUtils.designToPx(context, 16), (int) ShareUtils.designToPx(context, 9), 0, 0);
        comment.setLayoutParams(layoutContentParams);
        this.contentView = comment;

        // Reply comment
        QingEmojiTextView reply = new QingEmojiTextView(context, null, 6);
        reply.setId(View.generateViewId());
        reply.setTextSize(ShareUtils.designToSp(context, 26));
        // Integer.MAX_VALUE lets long comment text wrap without a line limit.
        reply.setMaxLines(Integer.MAX_VALUE);
        reply.setTextColor(Color.BLACK);
        ViewGroup.MarginLayoutParams layoutReplyParams = new LayoutParams(-1, -2);
        layoutReplyParams.setMargins(0, (int) ShareUtils.designToPx(context, 16), 0, 0);
        reply.setLayoutParams(layoutReplyParams);
        replyView = reply;

        // Attached image
        ImageView image = new ImageView(context);
        image.setId(View.generateViewId());
        // bind sizes this view to the image's own aspect ratio, so FIT_CENTER shows the whole
        // image with little or no white border.
        image.setScaleType(ImageView.ScaleType.FIT_CENTER);
        image.setBackgroundColor(Color.WHITE);
        ViewGroup.MarginLayoutParams layoutImgParams = new LayoutParams(-2, -2);
        layoutImgParams.setMargins(0, (int) ShareUtils.designToPx(context, 16), 0, 0);
        image.setLayoutParams(layoutImgParams);
        pictureView = image;

        // Buttons
        LinearLayout buttons = new LinearLayout(context);
        buttons.setId(View.generateViewId());
        buttons.setOrientation(LinearLayout.HORIZONTAL);
        ViewGroup.MarginLayoutParams layoutButtonParams = new LayoutParams(-2, -2);
        layoutButtonParams.setMargins(0, (int) ShareUtils.designToPx(context, 16), 0, 0);
        buttons.setLayoutParams(layoutButtonParams);

        // Like button
        TextView like = new TextView(context);
        like.setId(View.generateViewId());
        like.setTextSize(ShareUtils.designToSp(context, 28));
        like.setClickable(true);

        // Each ReplyClickListener gets this view and a distinct index, one per tap target: like
        // button 0, whole row 1, reply button 2, avatar 3, name 4, picture 5.
        ReplyClickListener rcl0 = new ReplyClickListener(this, 0);
        like.setOnClickListener(rcl0);
        like.setLayoutParams(new LayoutParams(-2, -2));
        likeView = like;

        // Like number
        TextView likeNum = new TextView(context);
        likeNum.setId(View.generateViewId());
        likeNum.setTextSize(ShareUtils.designToSp(context, 28));
        likeNum.setTextColor(Color.GRAY);
        ViewGroup.MarginLayoutParams layoutLikeParams = new LayoutParams(-2, -2);
        layoutLikeParams.setMargins((int) ShareUtils.designToPx(context, 8), 0, 0, 0);
        likeNum.setLayoutParams(layoutLikeParams);

        // Reply button
        TextView replyBtn = new TextView(context);
        replyBtn.setId(View.generateViewId());
        String txt = "回复";
        replyBtn.setText(txt);
        replyBtn.setTextSize(ShareUtils.designToSp(context, 28));
        replyBtn.setClickable(true);
        ViewGroup.MarginLayoutParams layoutReplyBtnParams = new LayoutParams(-2, -2);
        layoutReplyBtnParams.setMargins((int) ShareUtils.designToPx(context, 16), 0, 0, 0);
        replyBtn.setLayoutParams(layoutReplyBtnParams);

        setOrientation(LinearLayout.HORIZONTAL);
        // Start padding of 112 design units indents the whole row, with 16 above and below.
        setPadding((int) ShareUtils.designToPx(context, 112), (int) ShareUtils.designToPx(context, 16), 0,
                (int) ShareUtils.designToPx(context, 16));

        addView(avatarView);
        addView(container);
        container.addView(nameText);
        // Subtitle and time sit side by side in this row, separated by contentView's 16-unit start
        // margin.
        LinearLayout subtitleLayout = new LinearLayout(getContext());
        subtitleLayout.setOrientation(HORIZONTAL);
        subtitleLayout.setLayoutParams(new LayoutParams(-2, -2));
        subtitleLayout.addView(subtitleView);
        subtitleLayout.addView(contentView);
        container.addView(subtitleLayout);
        container.addView(pictureView);
        container.addView(replyView);
        container.addView(buttons);
        buttons.addView(likeView);
        buttons.addView(likeNum);
        buttons.addView(replyBtn);

        setOnClickListener(new ReplyClickListener(this, 1));
        replyBtn.setOnClickListener(new ReplyClickListener(this, 2));
        avatarView.setOnClickListener(new ReplyClickListener(this, 3));
        nameText.setOnClickListener(new ReplyClickListener(this, 4));
        pictureView.setOnClickListener(new ReplyClickListener(this, 5));
        setOnLongClickListener(new LongClickHandler(3, this));
    }

    /**
     * Fills every child from comment; cMap maps comment ids to comments and is only read here, to
     * resolve the comment named by atid.
     */
    public final void bind(@NonNull Comment comment, @NonNull java.util.Map<String, Comment> cMap) {
        Intrinsics.checkNotNullParameter(comment, "comment");
        this.comment = comment;

        WeakHashMap attached = ViewAttachHelper.attachedListeners;
        ViewAttachHelper.bindText(this.pictureView, comment.image);
        Context c = this.getContext();
        Intrinsics.checkNotNullExpressionValue(c, "getContext(...)");
        // Picture bounds follow screen width on a 750-wide design, height 300/750 and width
        // 400/750 of it; a 1080 px screen gives at most 576 wide by 432 high.
        int imgMaxHeight = (int) (((float) c.getResources().getDisplayMetrics().widthPixels * 300) / 750);
        Context c2 = this.getContext();
        Intrinsics.checkNotNullExpressionValue(c2, "getContext(...)");
        int imgMaxWidth = (int) (((float) c2.getResources().getDisplayMetrics().widthPixels * 400) / 750);

        String imgUrl = comment.image;
        // A null or empty image hides the picture with GONE so it takes no space in the column.
        if (imgUrl != null && imgUrl.length() != 0) {
            this.pictureView.setVisibility(View.VISIBLE);

            // Missing dimensions become 0, which falls through to the fallback that uses the full
            // bounding box.
            int w0 = comment.imageWidth != null ? comment.imageWidth : 0;
            int h0 = comment.imageHeight != null ? comment.imageHeight : 0;
            int finalWidth;
            int finalHeight;

            // Fit the image into the maximum bounds, keeping its aspect ratio
            if (w0 > 0 && h0 > 0) {
                // Examples with a 576x432 box: 1200x800 (ratio 1.5) is too wide, so width 576
                // gives height 384, which fits. 800x1600 (ratio 0.5) gets height 1152 at width
                // 576, so height is capped to 432 and width becomes 216. 300x600 is narrow enough
                // but too tall, giving 216x432, while 400x300 keeps its size. Int casts truncate.
                float ratio = (float) w0 / (float) h0;

                if (w0 > imgMaxWidth) {
                    finalWidth = imgMaxWidth;
                    finalHeight = (int) (finalWidth / ratio);
                    if (finalHeight > imgMaxHeight) {
                        finalHeight = imgMaxHeight;
                        finalWidth = (int) (finalHeight * ratio);
                    }
                } else if (h0 > imgMaxHeight) {
                    finalHeight = imgMaxHeight;
                    finalWidth = (int) (finalHeight * ratio);
                } else {
                    finalWidth = w0;
                    finalHeight = h0;
                }
            } else {
                finalWidth = imgMaxWidth;
                finalHeight = imgMaxHeight;
            }

            // The existing params object is edited and set back, which keeps the margins from the
            // constructor and requests a new layout pass.
            ViewGroup.LayoutParams params = pictureView.getLayoutParams();
            params.width = finalWidth;
            params.height = finalHeight;
            pictureView.setLayoutParams(params);

            // override makes Glide decode the image at the computed size instead of the source
            // size.
            Glide.with(this.getContext()).load(imgUrl).override(finalWidth, finalHeight)
                    .into(this.pictureView);
        } else {
            this.pictureView.setVisibility(View.GONE);
        }

        TextView nameText = this.nameView;
        int anon = comment.hide;
        User user = comment.user;
        // hide == 1 shows a fixed anonymous label instead of the nickname, but the school below
        // still comes from user.
        nameText.setText(anon == 1 ? "匿名用户" : user.nickname);

        this.subtitleView.setText(user.school);

        this.contentView.setText(comment.createdAt);

        QingEmojiTextView replyText = this.replyView;
        String replyName = comment.content;
        if (replyName != null && replyName.length() != 0) {
            this.replyView.setVisibility(View.VISIBLE);
            String replyUserId = comment.atid;
            // An at_id of "0" skips the lookup. Otherwise, if that comment id is found in cMap, the
            // text gets a prefix "@name ", taken from that entry's user.
            if (!Intrinsics.areEqual(replyUserId, "0")) {
                Comment stringWithName = (Comment) cMap.get(replyUserId);
                if (stringWithName != null) {
                    // For example, an atid that maps to a comment by nickname X, with content
                    // "ok", gives "@X ok".
                    replyText.setText("@" + stringWithName.user.nickname + " " + replyName);
                } else {
                    replyText.setText(replyName);
                }
            } else {
                replyText.setText(comment.content);
            }

            // Height goes back to WRAP_CONTENT here because the empty branch sets it to 0; a
            // reused view would otherwise stay collapsed.
            this.replyView.getLayoutParams().height = -2;
        } else {
            this.replyView.setVisibility(View.GONE);
            this.replyView.getLayoutParams().height = 0;
        }

        String img_drawable;
        ImageView avatar = this.avatarView;
        // Anonymous comments and users with an empty avatar get a drawable built from createdAt;
        // the URL is read only when hide is not 1.
        if (anon != 1 && (img_drawable = user.avatar).length() != 0) {
            // The placeholder shows while the avatar loads.
            Glide.with(this.getContext()).asDrawable().load(img_drawable).placeholder(android.R.drawable.ic_menu_myplaces)
                    .into(avatar);
        } else {
            Context context = this.getContext();
            Intrinsics.checkNotNullExpressionValue(context, "getContext(...)");
            Drawable drawable = ShareUtils.buildSeedDrawable(context, comment.createdAt);
            // Clearing cancels any Glide load still pending for this view from an earlier bind, so
            // it cannot overwrite the drawable set next.
            Glide.with(context).clear(avatar);
            avatar.setImageDrawable(drawable);
        }
        this.updateLikes(comment.isLiked, comment.likes);
    }

    /**
     * Passes the bound comment's user to onUserTapped, and does nothing before the first bind,
     * when no callback is set, or when the user id is "0".
     */
    public final void notifyUserTapped() {
        Comment current = this.comment;
        if (current != null) {
            User u = current.user;
            if (!Intrinsics.areEqual(u.id, "0")) {
                Function1 uc = this.onUserTapped;
                if (uc != null) {
                    uc.invoke(u);
                }
            }
        }
    }

    /**
     * A nonzero isLiked picks the first drawable tinted red, and zero picks the second tinted
     * gray. A count of 0 or less shows a fixed label instead of a number.
     */
    public final void updateLikes(int isLiked, int likeCount) {
        Drawable icon;
        if (isLiked != 0) {
            icon = ContextCompat.getDrawable(this.getContext(), 2131165433);
            if (icon != null) {
                icon.setTint(Color.RED);
            }
        } else {
            icon = ContextCompat.getDrawable(this.getContext(), 2131165434);
            if (icon != null) {
                icon.setTint(Color.GRAY);
            }
        }

        String countText;
        if (likeCount > 0) {
            int count = likeCount >= 0 ? likeCount : 0;
            // From 10000 up, counts are shown in units of 万 with one decimal: 12345 formats as
            // "1.2", and 20000 formats as "2.0" before going to StringUtils.removeSuffix with
            // ".0". Locale.US keeps the decimal point a dot whatever the device locale.
            countText = count < 10000 ? String.valueOf(likeCount)
                    : StringUtils.removeSuffix(String.format(Locale.US, "%.1f", Arrays.copyOf(new Object[]{(double) likeCount / 10000.0}, 1)), ".0") + "万";
        } else {
            countText = "点赞";
        }

        // Two leading spaces: the first is drawn as the icon through the span, and the second
        // separates icon from text.
        String text = "  " + countText;
        SpannableString spannable = new SpannableString(text);
        Context context = this.getContext();
        Intrinsics.checkNotNullExpressionValue(context, "getContext(...)");
        // Icon side is 40/750 of screen width, so a 1080 px screen gives 57 px (57.6 truncated).
        int size = (int) (((float) context.getResources().getDisplayMetrics().widthPixels * 40) / 750);
        if (icon != null) {
            // ImageSpan draws using the drawable's bounds, so without setBounds the icon would
            // have zero size.
            icon.setBounds(0, 0, size, size);
        }

        Intrinsics.checkNotNull(icon);
        ImageSpan span = new ImageSpan(icon);
        // Flag 33 is Spanned.SPAN_EXCLUSIVE_EXCLUSIVE, and the span covers only index 0.
        spannable.setSpan(span, 0, 1, 33);
        this.likeView.setText(spannable);
    }

    /**
     * Accessors for the callback fields; each setter replaces any earlier callback and accepts
     * null.
     */
    public final Function1 getOnCommentTapped() {
        return this.onCommentTapped;
    }

    public final void setOnCommentTapped(Function1 onCommentTapped) {
        this.onCommentTapped = onCommentTapped;
    }

    public final void setOnCommentTappedListener(@NonNull Function1 listener) {
        Intrinsics.checkNotNullParameter(listener, "listener");
    }

    public final Function1 getOnImageTapped() {
        return this.onImageTapped;
    }

    public final void setOnImageTapped(Function1 onImageTapped) {
        this.onImageTapped = onImageTapped;
    }

    public final Function1 getOnLikeTapped() {
        return this.onLikeTapped;
    }

    public final void setOnLikeTapped(Function1 onLikeTapped) {
        this.onLikeTapped = onLikeTapped;
    }

    public final Function1 getOnLongPress() {
        return this.onLongPress;
    }

    public final void setOnLongPress(Function1 onLongPress) {
        this.onLongPress = onLongPress;
    }

    public final Function1 getOnUserTapped() {
        return this.onUserTapped;
    }

    /**
     * notifyUserTapped reads this field at tap time, so a callback set after bind still takes
     * effect.
     */
    public final void setOnUserTapped(Function1 onUserTapped) {
        this.onUserTapped = onUserTapped;
    }

}
