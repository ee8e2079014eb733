/*
 * Abstract RecyclerView view holder that installs touch and long-click listeners on its item view,
 * restyles that view's children for a given item, and tests whether a touch lands in the item's
 * text area. bindItem first checks which optional children are visible and builds a key from the
 * item's media type and those flags. It returns at once when the item view already carries that
 * key as a tag; otherwise it sets margins, sizes and text styles on each child it finds and stores
 * the key last. isTouchInItemArea works in screen coordinates: it rejects points past a right-edge
 * limit or inside several child rectangles, then checks the point against a horizontal span that
 * starts at an anchor view. Children that are absent, or whose params do not support margins, are
 * left unchanged.
 */
package app.lanvivik;

import android.content.Context;
import android.graphics.Rect;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.ImageButton;
import android.widget.TextView;

import app.bcp.LongClickHandler;
import app.callbacks2.ActionRunnable;
import app.campus.ShareUtils;
import app.emoji.MultiClickListener;
import androidx.recyclerview.widget.RecyclerView;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref;
import androidx.constraintlayout.widget.ConstraintLayout;
import java.util.Iterator;

public abstract class ListItemHolder extends RecyclerView.ViewHolder {

    /**
     * The three collaborators are kept in public final fields, and the listeners created in the
     * constructor receive this holder, so they can reach all three through it.
     */
    public final MessageKeyListener callbacks;
    public final MessageEventListener gestures;
    public final kotlin.jvm.functions.Function0 imagePreloader;

    /**
     * Both listeners are installed while the holder is being built. A View keeps a single touch
     * listener and a single long-click listener, so any listener set earlier on this view is
     * replaced.
     */
    public ListItemHolder(View view, MessageKeyListener messageKeyListener, MessageEventListener messageEventListener, kotlin.jvm.functions.Function0 supplier) {
        super(view);
        this.callbacks = messageKeyListener;
        this.gestures = messageEventListener;
        this.imagePreloader = supplier;
        // Each holder gets its own mutable float, float and long cells, shared only with the touch
        // listener, so whatever that listener keeps in them belongs to this row alone.
        Ref.FloatRef downX = new Ref.FloatRef();
        Ref.FloatRef downY = new Ref.FloatRef();
        Ref.LongRef downTime = new Ref.LongRef();

        view.setOnTouchListener(new LongPressTouchListener2(downX, downY, downTime, view, this));
        view.setOnLongClickListener(new LongClickHandler(view, 5, this));
    }

    /**
     * Restyles the children for the given item and can be called on every bind: the visibility
     * checks always run, but the layout work below runs only when the computed key differs from
     * the one tagged on the item view. Child visibility for this item must already be set before
     * the call, because the key and several margins are decided from it.
     */
    public final void bindItem(LanvivikItem item) {
        View itemView = this.itemView;
        Intrinsics.checkNotNullExpressionValue(itemView, "itemView");
        Context ctx = itemView.getContext();
        Intrinsics.checkNotNull(ctx);

        // Sizes are given in design units and converted to pixels through ShareUtils.designToPx.
        // They are computed before the cache check, so they are computed even when the early
        // return is taken.
        int avatarMarginStart = (int) ShareUtils.designToPx(ctx, 32.0f);
        int nameMarginStart = (int) ShareUtils.designToPx(ctx, 20.0f);
        int textTopMargin = (int) ShareUtils.designToPx(ctx, 0.0f);
        int nameHeight = (int) ShareUtils.designToPx(ctx, 28.0f);

        int tagPadding = (int) ShareUtils.designToPx(ctx, 12.0f);
        int tagBottomPadding = (int) ShareUtils.designToPx(ctx, 0.0f);
        int textRightMargin = (int) ShareUtils.designToPx(ctx, 32.0f);
        // The subtitle top margin is the sum of two values that are already in pixels.
        // bottom_aaa_layout uses it, and left_aaa_layout uses it when no tag is visible.
        int subtitleTopMargin = textTopMargin + tagPadding;
        int timeTopMarginWithTag = (int) ShareUtils.designToPx(ctx, 16.0f);

        boolean hasVisibleTag;
        // True as soon as one of the two tag ids resolves to a view that is VISIBLE. A missing id,
        // or a view that is INVISIBLE or GONE, counts as not shown, and the loop stops at the
        // first match.
        Iterator iter = ((Iterable) CollectionsKt.listOf(new Integer[]{com.lordetor.qlb.R.id.name_layout, com.lordetor.qlb.R.id.image_name_layout})).iterator();
        while (true) {
            if (!iter.hasNext()) {
                hasVisibleTag = false;
                break;
            }
            View tagView = itemView.findViewById(((Number) iter.next()).intValue());
            if (tagView != null && tagView.getVisibility() == View.VISIBLE) {
                hasVisibleTag = true;
                break;
            }
        }

        boolean hasVisibleSubtitle;
        // The same check for the two subtitle rows: true as soon as either row exists and is
        // VISIBLE.
        Iterator iter2 = ((Iterable) CollectionsKt.listOf(new Integer[]{com.lordetor.qlb.R.id.bottom_aaa_layout, com.lordetor.qlb.R.id.left_aaa_layout})).iterator();
        while (true) {
            if (!iter2.hasNext()) {
                hasVisibleSubtitle = false;
                break;
            }
            View subtitleView = itemView.findViewById(((Number) iter2.next()).intValue());
            if (subtitleView != null && subtitleView.getVisibility() == View.VISIBLE) {
                hasVisibleSubtitle = true;
                break;
            }
        }

        // The fillet flag only feeds the key. The fillet view's own margin further down is not
        // decided by it.
        View filletCheckView = itemView.findViewById(com.lordetor.qlb.R.id.fillet_view);
        boolean hasFilletView = filletCheckView != null && filletCheckView.getVisibility() == View.VISIBLE;

        // Media counts as present when the item reports reviewable images, even if media_layout is
        // hidden or empty; otherwise media_layout must be VISIBLE and hold at least one child. The
        // fillet margin below uses the same rule.
        boolean hasMediaLayout;
        if (item.hasReviewableImages()) {
            hasMediaLayout = true;
        } else {
            ViewGroup mediaLayout = (ViewGroup) itemView.findViewById(com.lordetor.qlb.R.id.media_layout);
            if (mediaLayout != null && mediaLayout.getVisibility() == View.VISIBLE && mediaLayout.getChildCount() > 0) {
                hasMediaLayout = true;
            } else {
                hasMediaLayout = false;
            }
        }
        // The media type and the four flags are joined with colons, so a media type M with a
        // visible tag and media gives "M:true:false:false:true". Every item-dependent choice below
        // depends only on these flags and screen metrics, so two items with equal keys get
        // identical params, which lets the early return skip the work.
        String layoutKey = item.getMediaType() + ":" + hasVisibleTag + ":" + hasVisibleSubtitle + ":" + hasFilletView + ":" + hasMediaLayout;

        // The layout was already applied for this combination of visible views
        if (Intrinsics.areEqual(itemView.getTag(com.lordetor.qlb.R.id.aaa_action_layout), layoutKey)) {
            return;
        }

        // The avatar container only gets a start margin. Params are written back with
        // setLayoutParams so the view requests a new layout.
        View avatarContainer = itemView.findViewById(com.lordetor.qlb.R.id.avatar_container);
        if (avatarContainer != null) {
            ViewGroup.LayoutParams layoutParamsExpressions = avatarContainer.getLayoutParams();

            ViewGroup.MarginLayoutParams marginLayoutParams;
            if (layoutParamsExpressions instanceof ViewGroup.MarginLayoutParams) {
                marginLayoutParams = (ViewGroup.MarginLayoutParams) layoutParamsExpressions;
            } else {
                marginLayoutParams = null;
            }

            if (marginLayoutParams != null) {
                marginLayoutParams.setMarginStart(avatarMarginStart);
                avatarContainer.setLayoutParams(marginLayoutParams);
            }
        }

        // The user name is forced to one line with an end ellipsis, no font or view padding, and
        // at least nameHeight tall. It gets elevation 1, so it draws above siblings in the same
        // parent with lower elevation, such as the tag views set to 0 below.
        TextView tvUserName = itemView.findViewById(com.lordetor.qlb.R.id.user_name_tv);
        if (tvUserName != null) {
            TextStyles.applyMediumGrayStyle(tvUserName);
            tvUserName.setIncludeFontPadding(false);
            tvUserName.setPadding(0, 0, 0, 0);
            tvUserName.setGravity(Gravity.START | Gravity.CENTER_VERTICAL);
            tvUserName.setMaxLines(1);
            tvUserName.setEllipsize(TextUtils.TruncateAt.END);
            tvUserName.setElevation(1.0f);
            tvUserName.setMinHeight(nameHeight);
            ViewGroup.LayoutParams layoutParamsExpressions2 = tvUserName.getLayoutParams();
            // -2 is ViewGroup.LayoutParams.WRAP_CONTENT, so the height follows the text while
            // setMinHeight keeps it at least nameHeight. The start margin is set only when the
            // params support margins, but the params are written back in both cases.
            layoutParamsExpressions2.height = -2;
            if (layoutParamsExpressions2 instanceof ViewGroup.MarginLayoutParams) {
                ((ViewGroup.MarginLayoutParams) layoutParamsExpressions2).setMarginStart(nameMarginStart);
            }
            tvUserName.setLayoutParams(layoutParamsExpressions2);
        }

        // Both tag views are styled whether or not they are visible. Their ids must resolve to
        // TextViews, because the findViewById result is assigned to a TextView variable.
        Iterator tagIter = ((Iterable) CollectionsKt.listOf(new Integer[]{com.lordetor.qlb.R.id.name_layout, com.lordetor.qlb.R.id.image_name_layout})).iterator();
        while (tagIter.hasNext()) {
            TextView tvImageNameTag = itemView.findViewById(((Number) tagIter.next()).intValue());
            if (tvImageNameTag != null) {
                TextStyles.applyLineSpacedStyle(tvImageNameTag, TextStyles.COLOR_DARK);
                tvImageNameTag.setElevation(0.0f);
                // Top padding is tagPadding and bottom padding is tagBottomPadding. The margins
                // then put the tag flush with its start, textTopMargin above it and
                // textRightMargin at its end.
                tvImageNameTag.setPadding(0, tagPadding, 0, tagBottomPadding);
                ViewGroup.LayoutParams layoutParamsExpressions3 = tvImageNameTag.getLayoutParams();

                ViewGroup.MarginLayoutParams tagParams;

                if (layoutParamsExpressions3 instanceof ViewGroup.MarginLayoutParams) {
                    tagParams = (ViewGroup.MarginLayoutParams) layoutParamsExpressions3;
                } else {
                    tagParams = null;
                }

                if (tagParams != null) {
                    tagParams.setMarginStart(0);
                    tagParams.topMargin = textTopMargin;
                    tagParams.setMarginEnd(textRightMargin);
                    tvImageNameTag.setLayoutParams(tagParams);
                }
            }
        }

        // bottom_aaa_layout is placed subtitleTopMargin below the view before it, with no start or
        // bottom margin and textRightMargin at its end.
        View bottomAaaView = itemView.findViewById(com.lordetor.qlb.R.id.bottom_aaa_layout);
        if (bottomAaaView != null) {
            ViewGroup.LayoutParams layoutParamsExpressions4 = bottomAaaView.getLayoutParams();

            ViewGroup.MarginLayoutParams bottomParams;

            if (layoutParamsExpressions4 instanceof ViewGroup.MarginLayoutParams) {
                bottomParams = (ViewGroup.MarginLayoutParams) layoutParamsExpressions4;
            } else {
                bottomParams = null;
            }

            if (bottomParams != null) {
                bottomParams.setMarginStart(0);
                bottomParams.topMargin = subtitleTopMargin;
                bottomParams.bottomMargin = 0;
                bottomParams.setMarginEnd(textRightMargin);
                bottomAaaView.setLayoutParams(bottomParams);
            }

            // Params are read again after the margin update. A view whose params are not ConstraintLayout.LayoutParams keeps
            // only the margin change.
            ViewGroup.LayoutParams layoutParameters5 = bottomAaaView.getLayoutParams();
            ConstraintLayout.LayoutParams constraintParams = null;
            if (layoutParameters5 instanceof ConstraintLayout.LayoutParams) {
                constraintParams = (ConstraintLayout.LayoutParams) layoutParameters5;
            }
            if (constraintParams != null) {
                // A bias of 0 keeps the view at the start side of its horizontal constraints
                // instead of centring it when it is narrower than the constrained span.
                constraintParams.horizontalBias = 0.0f;
                bottomAaaView.setLayoutParams(constraintParams);
            }
        }

        // left_aaa_layout is treated like bottom_aaa_layout, except for its top margin:
        // timeTopMarginWithTag when a tag is visible, otherwise subtitleTopMargin.
        View leftAaaView = itemView.findViewById(com.lordetor.qlb.R.id.left_aaa_layout);
        if (leftAaaView != null) {
            ViewGroup.LayoutParams layoutParams6 = leftAaaView.getLayoutParams();

            ViewGroup.MarginLayoutParams leftParams;

            if (layoutParams6 instanceof ViewGroup.MarginLayoutParams) {
                leftParams = (ViewGroup.MarginLayoutParams) layoutParams6;
            } else {
                leftParams = null;
            }

            if (leftParams != null) {
                leftParams.setMarginStart(0);
                leftParams.setMarginEnd(textRightMargin);
                leftParams.topMargin = hasVisibleTag ? timeTopMarginWithTag : subtitleTopMargin;
                leftParams.bottomMargin = 0;
                leftAaaView.setLayoutParams(leftParams);
            }
            ViewGroup.LayoutParams layoutParameters7 = leftAaaView.getLayoutParams();
            ConstraintLayout.LayoutParams constraintParams = null;
            if (layoutParameters7 instanceof ConstraintLayout.LayoutParams) {
                constraintParams = (ConstraintLayout.LayoutParams) layoutParameters7;
            }
            if (constraintParams != null) {
                constraintParams.horizontalBias = 0.0f;
                leftAaaView.setLayoutParams(constraintParams);
            }
        }

        // name_tag_tv gets the same margins as the tag views but keeps its own padding and text
        // style.
        View nameTagTv = itemView.findViewById(com.lordetor.qlb.R.id.name_tag_tv);
        if (nameTagTv != null) {
            ViewGroup.LayoutParams layoutParams8 = nameTagTv.getLayoutParams();

            ViewGroup.MarginLayoutParams nameTagParams;

            if (layoutParams8 instanceof ViewGroup.MarginLayoutParams) {
                nameTagParams = (ViewGroup.MarginLayoutParams) layoutParams8;
            } else {
                nameTagParams = null;
            }
            if (nameTagParams != null) {
                nameTagParams.setMarginStart(0);
                nameTagParams.topMargin = textTopMargin;
                nameTagParams.setMarginEnd(textRightMargin);
                nameTagTv.setLayoutParams(nameTagParams);
            }
        }

        // ========== media_layout ==========
        View mediaLayout = itemView.findViewById(com.lordetor.qlb.R.id.media_layout);
        if (mediaLayout != null) {
            ViewGroup.LayoutParams layoutParams9 = mediaLayout.getLayoutParams();

            ViewGroup.MarginLayoutParams mLayoutParams;

            if (layoutParams9 instanceof ViewGroup.MarginLayoutParams) {
                mLayoutParams = (ViewGroup.MarginLayoutParams) layoutParams9;
            } else {
                mLayoutParams = null;
            }

            if (mLayoutParams != null) {
                mLayoutParams.setMarginStart(0);
                mLayoutParams.setMarginEnd(textRightMargin);
                // This margin scales with the screen width directly instead of going through
                // designToPx: 16/750 of the width with a visible tag, 12/750 without. On a 1080 px
                // wide screen that is (int) 23.04 = 23 px or (int) 17.28 = 17 px.
                int mediaTopMargin = hasVisibleTag
                        ? (int) (16.0f * ctx.getResources().getDisplayMetrics().widthPixels / 750f)
                        : (int) (ctx.getResources().getDisplayMetrics().widthPixels * 12.0f / 750f);
                mLayoutParams.topMargin = mediaTopMargin;
                mediaLayout.setLayoutParams(mLayoutParams);
            }
        }

        // Larger top spacing when media or a subtitle sits above
        View filletView = itemView.findViewById(com.lordetor.qlb.R.id.fillet_view);
        if (filletView != null) {
            ViewGroup.LayoutParams layoutParams10 = filletView.getLayoutParams();

            ViewGroup.MarginLayoutParams filletParams;

            if (layoutParams10 instanceof ViewGroup.MarginLayoutParams) {
                filletParams = (ViewGroup.MarginLayoutParams) layoutParams10;
            } else {
                filletParams = null;
            }
            if (filletParams != null) {
                int topM;
                if (item.hasReviewableImages()) {
                    topM = 24;
                } else {
                    ViewGroup mediaL = (ViewGroup) itemView.findViewById(com.lordetor.qlb.R.id.media_layout);
                    if (mediaL != null && mediaL.getVisibility() == View.VISIBLE && mediaL.getChildCount() > 0) {
                        topM = 24;
                    } else {
                        topM = hasVisibleSubtitle ? 24 : 8;
                    }
                }
                // topM * widthPixels is an integer product that is then divided as a float and
                // truncated. On a 1080 px screen, 24 gives 25920 / 750 = 34.56, so 34 px, and 8
                // gives 11.52, so 11 px.
                int cm = (int) (topM * ctx.getResources().getDisplayMetrics().widthPixels / 750f);
                filletParams.topMargin = cm;
                filletView.setLayoutParams(filletParams);
            }
        }

        // ========== action_button_layout ==========
        View bottomLineLayout = itemView.findViewById(com.lordetor.qlb.R.id.action_button_layout);
        // The whole action-bar block, buttons and counters included, runs only when
        // action_button_layout exists. ctx2 is the item view's context again, so it is the same
        // context as ctx.
        if (bottomLineLayout != null) {
            Context ctx2 = itemView.getContext();
            Intrinsics.checkNotNull(ctx2);

            int actionHeight = (int) ShareUtils.designToPx(ctx2, 16.0f);
            int compact = (int) ShareUtils.designToPx(ctx2, 32.0f);
            int containerHeight = (int) ShareUtils.designToPx(ctx2, 40.0f);

            ViewGroup.LayoutParams barLayoutParams = bottomLineLayout.getLayoutParams();
            ViewGroup.MarginLayoutParams barParams;
            if (barLayoutParams instanceof ViewGroup.MarginLayoutParams) {
                barParams = (ViewGroup.MarginLayoutParams) barLayoutParams;
            } else {
                barParams = null;
            }
            if (barParams != null) {
                barParams.topMargin = actionHeight;
                barParams.setMarginEnd(compact);
                bottomLineLayout.setLayoutParams(barParams);
            }

            // The bar has a minimum height of containerHeight and a WRAP_CONTENT (-2) height, so
            // it grows with its content but is never shorter than that minimum.
            bottomLineLayout.setMinimumHeight(containerHeight);

            ViewGroup.LayoutParams barLayoutParams2 = bottomLineLayout.getLayoutParams();
            barLayoutParams2.height = -2;
            bottomLineLayout.setLayoutParams(barLayoutParams2);

            int buttonWidth = (int) ShareUtils.designToPx(ctx2, 40.0f);
            int buttonHeight = (int) ShareUtils.designToPx(ctx2, 36.0f);

            // The four ids must resolve to ImageButtons. Each gets zero padding, zero minimum
            // width and height, and a fixed buttonWidth by buttonHeight size; aaa_reply, aaa_share
            // and aaa_vote also get start margins further down.
            Iterator buttonIter = ((Iterable) CollectionsKt.listOf(new Integer[]{com.lordetor.qlb.R.id.aaa_level_like_button, com.lordetor.qlb.R.id.aaa_reply, com.lordetor.qlb.R.id.aaa_share, com.lordetor.qlb.R.id.aaa_vote})).iterator();
            while (buttonIter.hasNext()) {
                int buttonId = ((Number) buttonIter.next()).intValue();
                ImageButton button = itemView.findViewById(buttonId);
                if (button != null) {
                    button.setPadding(0, 0, 0, 0);
                    button.setMinimumWidth(0);
                    button.setMinimumHeight(0);

                    ViewGroup.LayoutParams buttonParams = button.getLayoutParams();
                    buttonParams.width = buttonWidth;
                    buttonParams.height = buttonHeight;
                    button.setLayoutParams(buttonParams);
                }
            }

            TextView tvLikeCount = itemView.findViewById(com.lordetor.qlb.R.id.like_count);
            if (tvLikeCount != null) {
                ViewGroup.LayoutParams likeCountLayoutParams = tvLikeCount.getLayoutParams();
                ViewGroup.MarginLayoutParams likeCountParams;
                if (likeCountLayoutParams instanceof ViewGroup.MarginLayoutParams) {
                    likeCountParams = (ViewGroup.MarginLayoutParams) likeCountLayoutParams;
                } else {
                    likeCountParams = null;
                }
                if (likeCountParams != null) {
                    // Each counter and action margin below is n * widthPixels / 750: 12 for
                    // like_count, 6 for share_count, aaa_collect and aaa_pin, and 24 for aaa_reply
                    // and aaa_share. On a 1080 px wide screen, 12 gives 17 px, 6 gives 8 px and 24
                    // gives 34 px.
                    int vPadding = (int) ((12 * ctx2.getResources().getDisplayMetrics().widthPixels) / 750f);
                    likeCountParams.setMarginStart(vPadding);
                    tvLikeCount.setLayoutParams(likeCountParams);
                }
            }

            View shareCountView = itemView.findViewById(com.lordetor.qlb.R.id.share_count);
            if (shareCountView != null) {
                ViewGroup.LayoutParams shareCountLayoutParams = shareCountView.getLayoutParams();
                ViewGroup.MarginLayoutParams shareCountParams;
                if (shareCountLayoutParams instanceof ViewGroup.MarginLayoutParams) {
                    shareCountParams = (ViewGroup.MarginLayoutParams) shareCountLayoutParams;
                } else {
                    shareCountParams = null;
                }
                if (shareCountParams != null) {
                    int vPadding3 = (int) ((6 * ctx2.getResources().getDisplayMetrics().widthPixels) / 750f);
                    shareCountParams.setMarginStart(vPadding3);
                    shareCountView.setLayoutParams(shareCountParams);
                }
            }

            View aaaReply = itemView.findViewById(com.lordetor.qlb.R.id.aaa_reply);
            if (aaaReply != null) {
                ViewGroup.LayoutParams replyLayoutParams = aaaReply.getLayoutParams();
                ViewGroup.MarginLayoutParams replyParams;
                if (replyLayoutParams instanceof ViewGroup.MarginLayoutParams) {
                    replyParams = (ViewGroup.MarginLayoutParams) replyLayoutParams;
                } else {
                    replyParams = null;
                }
                if (replyParams != null) {
                    int vPadding = (int) ((24 * ctx2.getResources().getDisplayMetrics().widthPixels) / 750f);
                    replyParams.setMarginStart(vPadding);
                    aaaReply.setLayoutParams(replyParams);
                }
            }

            View aaaCollect = itemView.findViewById(com.lordetor.qlb.R.id.aaa_collect);
            if (aaaCollect != null) {
                ViewGroup.LayoutParams collectLayoutParams = aaaCollect.getLayoutParams();
                ViewGroup.MarginLayoutParams collectParams;
                if (collectLayoutParams instanceof ViewGroup.MarginLayoutParams) {
                    collectParams = (ViewGroup.MarginLayoutParams) collectLayoutParams;
                } else {
                    collectParams = null;
                }
                if (collectParams != null) {
                    int vPadding5 = (int) ((6 * ctx2.getResources().getDisplayMetrics().widthPixels) / 750f);
                    collectParams.setMarginStart(vPadding5);
                    aaaCollect.setLayoutParams(collectParams);
                }
            }

            View aaaShare = itemView.findViewById(com.lordetor.qlb.R.id.aaa_share);
            if (aaaShare != null) {
                ViewGroup.LayoutParams shareLayoutParams = aaaShare.getLayoutParams();
                ViewGroup.MarginLayoutParams shareParams;
                if (shareLayoutParams instanceof ViewGroup.MarginLayoutParams) {
                    shareParams = (ViewGroup.MarginLayoutParams) shareLayoutParams;
                } else {
                    shareParams = null;
                }
                if (shareParams != null) {
                    int vPadding6 = (int) ((24 * ctx2.getResources().getDisplayMetrics().widthPixels) / 750f);
                    shareParams.setMarginStart(vPadding6);
                    aaaShare.setLayoutParams(shareParams);
                }
            }

            // ==================== Pin button ====================
            View aaaPin = itemView.findViewById(com.lordetor.qlb.R.id.aaa_pin);
            if (aaaPin != null) {
                ViewGroup.LayoutParams pinLayoutParams = aaaPin.getLayoutParams();
                ViewGroup.MarginLayoutParams pinParams;
                if (pinLayoutParams instanceof ViewGroup.MarginLayoutParams) {
                    pinParams = (ViewGroup.MarginLayoutParams) pinLayoutParams;
                } else {
                    pinParams = null;
                }
                if (pinParams != null) {
                    int vPadding7 = (int) ((6 * ctx2.getResources().getDisplayMetrics().widthPixels) / 750f);
                    pinParams.setMarginStart(vPadding7);
                    aaaPin.setLayoutParams(pinParams);
                }
            }

            View aaaVote = itemView.findViewById(com.lordetor.qlb.R.id.aaa_vote);
            if (aaaVote != null) {
                ViewGroup.LayoutParams voteLayoutParams = aaaVote.getLayoutParams();
                ViewGroup.MarginLayoutParams voteParams;
                if (voteLayoutParams instanceof ViewGroup.MarginLayoutParams) {
                    voteParams = (ViewGroup.MarginLayoutParams) voteLayoutParams;
                } else {
                    voteParams = null;
                }
                if (voteParams != null) {
                    // aaa_vote gets a 56 unit start margin and an 8 unit end margin, which is 80
                    // px and 11 px on a 1080 px wide screen.
                    int vPadding8 = (int) ((56 * ctx2.getResources().getDisplayMetrics().widthPixels) / 750f);
                    int vPadding9 = (int) ((8 * ctx2.getResources().getDisplayMetrics().widthPixels) / 750f);
                    voteParams.setMarginStart(vPadding8);
                    voteParams.setMarginEnd(vPadding9);
                    aaaVote.setLayoutParams(voteParams);
                }
            }
        }
        // The key is stored only after all updates, so a call that fails part way keeps the old
        // tag and the next call applies the layout again. The aaa_action_layout id is used here
        // only as a tag key.
        itemView.setTag(com.lordetor.qlb.R.id.aaa_action_layout, layoutKey);
    }



    /**
     * A single MultiClickListener, built from this holder and the item, is installed on both
     * views, so clicks on either one reach the same object and share whatever state it keeps.
     */
    public final void bindAvatarClicks(View avatarView, View userNameLon, LanvivikItem item) {
        // Both views must be non-null; the Kotlin intrinsic throws before any listener is set.
        // item is not checked here.
        Intrinsics.checkNotNullParameter(avatarView, "avatarImageView");
        Intrinsics.checkNotNullParameter(userNameLon, "userNameLabel");
        MultiClickListener listener = new MultiClickListener(this, 18, item);
        avatarView.setOnClickListener(listener);
        userNameLon.setOnClickListener(listener);

        // Posted to the parent so it runs after the parent's layout pass
        ViewParent parent = avatarView.getParent();
        // Nothing is posted when the avatar has no parent or its parent is not a View, for example
        // before the avatar has been added to a ViewGroup.
        View parentView = parent instanceof View ? (View) parent : null;
        if (parentView != null) {
            parentView.post(new ActionRunnable(avatarView, 9, parentView));
        }
    }

    /**
     * Checks whether a touch point lies in the item's text content area.
     * Returns false near the right screen edge, over the avatar, the user name,
     * the action bar and the other checked child views, and outside the
     * horizontal span of the text.
     *
     * @param xInItem X coordinate relative to the item's view
     * @param yInItem Y coordinate relative to the item's view
     * @return true if the location is within the item's content area
     */
    public final boolean isTouchInItemArea(float xInItem, float yInItem) {
        View itemView = this.itemView;
        View avatarContainer = itemView.findViewById(com.lordetor.qlb.R.id.avatar_container);
        View userNameView = itemView.findViewById(com.lordetor.qlb.R.id.user_name_tv);
        itemView.findViewById(2131297068);
        View nameTagTv = itemView.findViewById(com.lordetor.qlb.R.id.name_tag_tv);
        itemView.findViewById(2131296665);
        View bottomAaa = itemView.findViewById(com.lordetor.qlb.R.id.bottom_aaa_layout);
        View leftAaa = itemView.findViewById(com.lordetor.qlb.R.id.left_aaa_layout);
        View contentView = itemView.findViewById(2131297045);
        // rightEdge is in screen coordinates: the screen width minus 32 design units. A point past
        // it is rejected before any child is looked at.
        int screenWidth = itemView.getContext().getResources().getDisplayMetrics().widthPixels;
        Context ctx = itemView.getContext();
        Intrinsics.checkNotNullExpressionValue(ctx, "getContext(...)");
        int rightEdge = screenWidth - (int) ShareUtils.designToPx(ctx, 32.0f);
        int[] itemLocation = new int[2];
        itemView.getLocationOnScreen(itemLocation);
        // The touch is moved into screen coordinates by adding the item's on-screen origin, so it
        // can be compared with each child's on-screen rectangle.
        float touchX = itemLocation[0] + xInItem;
        float touchY = itemLocation[1] + yInItem;
        float rightEdgeF = rightEdge;
        if (touchX > rightEdgeF) {
            return false;
        }

        // Each excluded child is tested the same way: getHitRect gives its rectangle in its
        // parent's coordinates, and offsetTo moves that rectangle, size unchanged, to the child's
        // on-screen position. Only VISIBLE children are tested, so hidden ones never block a
        // touch.
        View actionButtonLayout = itemView.findViewById(com.lordetor.qlb.R.id.action_button_layout);
        if (actionButtonLayout != null && actionButtonLayout.getVisibility() == View.VISIBLE) {
            int[] location = new int[2];
            actionButtonLayout.getLocationOnScreen(location);
            Rect rect = new Rect();
            actionButtonLayout.getHitRect(rect);
            rect.offsetTo(location[0], location[1]);
            // The int casts drop the fraction, so x = 99.7 is tested as 99. Rect.contains counts
            // the left and top edges as inside and the right and bottom edges as outside.
            if (rect.contains((int) touchX, (int) touchY)) {
                return false;
            }
        }

        View filletView = itemView.findViewById(com.lordetor.qlb.R.id.fillet_view);
        if (filletView != null && filletView.getVisibility() == View.VISIBLE) {
            int[] location = new int[2];
            filletView.getLocationOnScreen(location);
            Rect rect = new Rect();
            filletView.getHitRect(rect);
            rect.offsetTo(location[0], location[1]);
            if (rect.contains((int) touchX, (int) touchY)) {
                return false;
            }
        }

        // Avatar, with 10 units of extra touch slop on each side
        if (avatarContainer != null && avatarContainer.getVisibility() == View.VISIBLE) {
            int[] location = new int[2];
            avatarContainer.getLocationOnScreen(location);
            Rect rect = new Rect();
            avatarContainer.getHitRect(rect);
            rect.offsetTo(location[0], location[1]);
            Rect expanded = new Rect(rect);
            Context avatarCtx = itemView.getContext();
            Intrinsics.checkNotNullExpressionValue(avatarCtx, "getContext(...)");
            // Because the value is negative, inset grows the rectangle. If designToPx returned 15
            // px, a 100 x 100 avatar box would become 130 x 130.
            int slop = -(int) ShareUtils.designToPx(avatarCtx, 10.0f);
            expanded.inset(slop, slop);
            if (expanded.contains((int) touchX, (int) touchY)) {
                return false;
            }
        }

        // User name, with extra touch slop that reaches further upwards
        if (userNameView != null && userNameView.getVisibility() == View.VISIBLE) {
            int[] location = new int[2];
            userNameView.getLocationOnScreen(location);
            Rect rect = new Rect();
            userNameView.getHitRect(rect);
            rect.offsetTo(location[0], location[1]);
            Rect expanded = new Rect(rect);
            Context nameCtx = itemView.getContext();
            Intrinsics.checkNotNullExpressionValue(nameCtx, "getContext(...)");
            int horizontalSlop = (int) ShareUtils.designToPx(nameCtx, 10.0f);
            Context nameCtx2 = itemView.getContext();
            Intrinsics.checkNotNullExpressionValue(nameCtx2, "getContext(...)");
            int topSlop = (int) ShareUtils.designToPx(nameCtx2, 15.0f);
            Context nameCtx3 = itemView.getContext();
            Intrinsics.checkNotNullExpressionValue(nameCtx3, "getContext(...)");
            int verticalSlop = (int) ShareUtils.designToPx(nameCtx3, 5.0f);
            // inset(-h, -v) grows every side; then the top is raised by topSlop and the bottom
            // lowered by v again. The box therefore gains h on each side, v + topSlop above and 2v
            // below, so with h = 10, topSlop = 15 and v = 5 px that is 10, 20 and 10.
            expanded.inset(-horizontalSlop, -verticalSlop);
            expanded.top -= topSlop;
            expanded.bottom += verticalSlop;
            if (expanded.contains((int) touchX, (int) touchY)) {
                return false;
            }
        }

        // The two subtitle rows are excluded using their exact rectangles, with no slop.
        if (bottomAaa != null && bottomAaa.getVisibility() == View.VISIBLE) {
            int[] location = new int[2];
            bottomAaa.getLocationOnScreen(location);
            Rect rect = new Rect();
            bottomAaa.getHitRect(rect);
            rect.offsetTo(location[0], location[1]);
            if (rect.contains((int) touchX, (int) touchY)) {
                return false;
            }
        }

        if (leftAaa != null && leftAaa.getVisibility() == View.VISIBLE) {
            int[] location = new int[2];
            leftAaa.getLocationOnScreen(location);
            Rect rect = new Rect();
            leftAaa.getHitRect(rect);
            rect.offsetTo(location[0], location[1]);
            if (rect.contains((int) touchX, (int) touchY)) {
                return false;
            }
        }

        // image_name_layout is used only when name_layout does not exist in this item view. A
        // name_layout that exists but is hidden does not fall back, and the anchor then comes from
        // contentView or name_tag_tv.
        View tagView = itemView.findViewById(com.lordetor.qlb.R.id.name_layout);
        if (tagView == null) {
            tagView = itemView.findViewById(com.lordetor.qlb.R.id.image_name_layout);
        }

        // The anchor is chosen in order: a visible tag, then contentView, then name_tag_tv. Only
        // the anchor's left edge is used.
        View anchorView;
        if (tagView != null && tagView.getVisibility() == View.VISIBLE) {
            anchorView = tagView;
        } else if (contentView != null && contentView.getVisibility() == View.VISIBLE) {
            anchorView = contentView;
        } else if (nameTagTv != null && nameTagTv.getVisibility() == View.VISIBLE) {
            anchorView = nameTagTv;
        } else {
            anchorView = null;
        }

        if (anchorView != null) {
            int[] anchorLocation = new int[2];
            anchorView.getLocationOnScreen(anchorLocation);
            int leftBound = anchorLocation[0];
            Context anchorCtx = itemView.getContext();
            Intrinsics.checkNotNullExpressionValue(anchorCtx, "getContext(...)");
            // contentWidth is the screen width minus 116/750 and 32/750 of it, and never less than
            // 100 px. On a 1080 px wide screen that is 1080 - 167 - 46 = 867, and the right bound
            // is the anchor's left edge plus 867, capped at rightEdge.
            int contentWidth = Math.max(100,
                    anchorCtx.getResources().getDisplayMetrics().widthPixels
                    - (int) (116.0f * anchorCtx.getResources().getDisplayMetrics().widthPixels / 750.0f)
                    - (int) (32.0f * anchorCtx.getResources().getDisplayMetrics().widthPixels / 750.0f));
            int rightBound = Math.min(anchorLocation[0] + contentWidth, rightEdge);

            // Widen the area up to the right end of left_aaa_layout, capped at the right edge
            if (contentView != null && leftAaa != null && leftAaa.getVisibility() == View.VISIBLE) {
                int[] leftLocation = new int[2];
                leftAaa.getLocationOnScreen(leftLocation);
                Rect rect = new Rect();
                leftAaa.getHitRect(rect);
                rect.offsetTo(leftLocation[0], leftLocation[1]);
                int widened = Math.max(rightBound, rect.right);
                rightBound = widened <= rightEdge ? widened : rightEdge;
            }

            // Only the horizontal position is checked against the anchor span. The vertical
            // position is limited only by the exclusions above.
            if (touchX < leftBound) {
                return false;
            }

            if (touchX > rightBound) {
                return false;
            }
        } else if (avatarContainer != null && avatarContainer.getVisibility() == View.VISIBLE) {
            int[] location = new int[2];
            avatarContainer.getLocationOnScreen(location);
            Rect rect = new Rect();
            avatarContainer.getHitRect(rect);
            rect.offsetTo(location[0], location[1]);
            if (touchX < rect.right || touchX > rightEdgeF) {
                return false;
            }
        } else if (touchX > rightEdgeF) {
            return false;
        }

        return true;
    }

}
