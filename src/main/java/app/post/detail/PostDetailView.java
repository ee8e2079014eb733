/*
 * Builds the top of a post detail page in code. It stacks a horizontal paged image strip, a row of
 * page dots, title, content, tags, edit time, a separator and a comment count heading. The
 * constructor creates each child with a generated id and chains each below the previous one
 * through layout params, then runs PostDetailConstraints twice to add the remaining connections.
 * bindPostDetail fills the views from a string-keyed map, parses the photo and tag lists from JSON
 * strings and sizes the strip from the first photo. It also rebuilds the dots, adapter, scroll
 * listener and tag text on every call, and highlightPage marks the current page among the dots.
 */
package app.post.detail;

import app.bcp.MultiTypeAdapter2;

import android.content.Context;
import android.graphics.Color;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import androidx.recyclerview.widget.PagerSnapHelper;


import java.util.ArrayList;
import java.util.Map;

import kotlin.jvm.internal.Intrinsics;

import androidx.constraintlayout.widget.ConstraintSet;
import app.campus.ShareUtils;

import app.ui.dispatch.DispatchRunnable;

import app.util.HashUtils;

public final class PostDetailView extends ConstraintLayout {
    /**
     * Last map given to bindPostDetail; starts empty, so reads before any bind find nothing.
     */
    public Map postDetail = kotlin.collections.MapsKt.emptyMap();
    public final RecyclerView imageRecyclerView;
    public final LinearLayout pageIndicator;
    public final TextView titleLabel;
    public final TextView contentLabel;
    public final ConstraintLayout tagsContainer;
    public final TextView timeLabel;
    public final View separatorLine;
    public final TextView commentTitleLabel;
    /**
     * Listener attached by the last bind that had photos, kept so the next such bind can detach it
     * first.
     */
    private RecyclerView.OnScrollListener pageScrollListener;

    public PostDetailView(Context context) {
        super(context);
        // -1 is opaque white as a color int.
        setBackgroundColor(-1);
        RecyclerView recyclerView = new RecyclerView(getContext(), null);
        // Each child gets a generated id because the layout params below refer to ids and
        // ConstraintSet.clone requires every child to have one.
        recyclerView.setId(View.generateViewId());
        Context rvContext = recyclerView.getContext();
        // Orientation 0 is horizontal, not reversed.
        recyclerView.setLayoutManager(new LinearLayoutManager(rvContext, 0, false));
        // Snaps scrolling to one whole image page at a time.
        new PagerSnapHelper().attachToRecyclerView(recyclerView);
        this.imageRecyclerView = recyclerView;
        addView(this.imageRecyclerView);
        Context pageContext = getContext();
        LinearLayout linearLayout = new LinearLayout(pageContext);
        linearLayout.setId(View.generateViewId());
        // 0 is horizontal orientation and gravity 17 centers the dots.
        linearLayout.setOrientation(0);
        linearLayout.setGravity(17);
        this.pageIndicator = linearLayout;
        addView(this.pageIndicator);
        Context titleContext = getContext();
        TextView textView = new TextView(titleContext);
        textView.setId(View.generateViewId());
        Context textContext = textView.getContext();
        Intrinsics.checkNotNullExpressionValue(textContext, "getContext(...)");
        textView.setTextSize(ShareUtils.designToSp(textContext, 36.0F));
        // -16777216 is opaque black.
        textView.setTextColor(-16777216);
        // The title is limited to two lines; the content label has no such limit.
        textView.setMaxLines(2);
        this.titleLabel = textView;
        addView(this.titleLabel);
        Context contentContext = getContext();
        TextView textView2 = new TextView(contentContext);
        textView2.setId(View.generateViewId());
        Context content2 = textView2.getContext();
        Intrinsics.checkNotNullExpressionValue(content2, "getContext(...)");
        textView2.setTextSize(ShareUtils.designToSp(content2, 32.0F));
        textView2.setTextColor(-16777216);
        this.contentLabel = textView2;
        addView(this.contentLabel);
        Context tagContext = getContext();
        ConstraintLayout constraintLayout = new ConstraintLayout(tagContext);
        constraintLayout.setId(View.generateViewId());
        this.tagsContainer = constraintLayout;
        addView(this.tagsContainer);
        Context timeContext = getContext();
        TextView textView3 = new TextView(timeContext);
        textView3.setId(View.generateViewId());
        Context timeViewContext = textView3.getContext();
        Intrinsics.checkNotNullExpressionValue(timeViewContext, "getContext(...)");
        textView3.setTextSize(ShareUtils.designToSp(timeViewContext, 24.0F));
        // -7829368 is opaque gray, which sets the edit time apart from the black text.
        textView3.setTextColor(-7829368);
        this.timeLabel = textView3;
        addView(this.timeLabel);
        Context lineContext = getContext();
        View view = new View(lineContext);
        view.setId(View.generateViewId());
        view.setBackgroundColor(Color.parseColor("#E5E5E5"));
        // -1 width is MATCH_PARENT and 2 is a fixed height in pixels, giving a thin full-width
        // line.
        ConstraintLayout.LayoutParams lineParams = new ConstraintLayout.LayoutParams(-1, 2);
        View timeLabel = this.timeLabel;
        if (timeLabel == null) {
            Intrinsics.throwUninitializedPropertyAccessException("timeLabel");
            throw null;
        }
        // The separator sits below the time label, so the time label must already exist.
        lineParams.topToBottom = timeLabel.getId();
        Context lineContext2 = view.getContext();
        Intrinsics.checkNotNullExpressionValue(lineContext2, "getContext(...)");
        lineParams.topMargin = (int) ShareUtils.designToPx(lineContext2, 30.0F);
        Context lineContext3 = view.getContext();
        Intrinsics.checkNotNullExpressionValue(lineContext3, "getContext(...)");
        lineParams.setMarginStart((int) ShareUtils.designToPx(lineContext3, 30.0F));
        Context lineContext4 = view.getContext();
        Intrinsics.checkNotNullExpressionValue(lineContext4, "getContext(...)");
        lineParams.setMarginEnd((int) ShareUtils.designToPx(lineContext4, 30.0F));
        view.setLayoutParams(lineParams);
        this.separatorLine = view;
        addView(this.separatorLine);
        Context commentContext = getContext();
        TextView textView4 = new TextView(commentContext);
        textView4.setId(View.generateViewId());
        Context commentViewContext = textView4.getContext();
        Intrinsics.checkNotNullExpressionValue(commentViewContext, "getContext(...)");
        textView4.setTextSize(ShareUtils.designToSp(commentViewContext, 32.0F));
        textView4.setTextColor(-16777216);
        // -2 is WRAP_CONTENT for both sides.
        ConstraintLayout.LayoutParams commentParams = new ConstraintLayout.LayoutParams(-2, -2);
        View separatorLine = this.separatorLine;
        if (separatorLine == null) {
            Intrinsics.throwUninitializedPropertyAccessException("separatorLine");
            throw null;
        }
        commentParams.topToBottom = separatorLine.getId();
        commentParams.topMargin = (int) HashUtils.g(textView4, "getContext(...)", 30.0F);
        commentParams.setMarginStart((int) HashUtils.g(textView4, "getContext(...)", 30.0F));
        Context commentViewContext2 = textView4.getContext();
        Intrinsics.checkNotNullExpressionValue(commentViewContext2, "getContext(...)");
        // This bottom margin takes effect only with the bottom-to-parent connection that
        // PostDetailConstraints index 1 adds.
        commentParams.bottomMargin = (int) ShareUtils.designToPx(commentViewContext2, 30.0F);
        textView4.setLayoutParams(commentParams);
        this.commentTitleLabel = textView4;
        addView(this.commentTitleLabel);
        // The root is full width and wraps its content height, so the stack of children sets its
        // height.
        ConstraintLayout.LayoutParams rootParams = new ConstraintLayout.LayoutParams(-1, -2);
        setLayoutParams(rootParams);
        RecyclerView imageRecycler = this.imageRecyclerView;
        if (imageRecycler == null) {
            Intrinsics.throwUninitializedPropertyAccessException("imageRecyclerView");
            throw null;
        }
        Context heightContext = getContext();
        Intrinsics.checkNotNullExpressionValue(heightContext, "getContext(...)");
        // Initial strip height; bindPostDetail replaces it from the first photo when there are
        // photos.
        int height = (int) ShareUtils.designToPx(heightContext, 400.0F);
        ConstraintLayout.LayoutParams rvParams = new ConstraintLayout.LayoutParams(-1, height);
        // Only the top is tied to the parent, so the strip heads the vertical stack.
        rvParams.topToTop = 0;
        imageRecycler.setLayoutParams(rvParams);
        LinearLayout indicator = this.pageIndicator;
        if (indicator == null) {
            Intrinsics.throwUninitializedPropertyAccessException("pageIndicator");
            throw null;
        }
        ConstraintLayout.LayoutParams indicatorParams = new ConstraintLayout.LayoutParams(-2, -2);
        View rvRef = this.imageRecyclerView;
        if (rvRef == null) {
            Intrinsics.throwUninitializedPropertyAccessException("imageRecyclerView");
            throw null;
        }
        // The dots sit below the strip, and the start and end parent constraints center them
        // horizontally.
        indicatorParams.topToBottom = rvRef.getId();
        Context indicatorContext = getContext();
        Intrinsics.checkNotNullExpressionValue(indicatorContext, "getContext(...)");
        indicatorParams.topMargin = (int) ShareUtils.designToPx(indicatorContext, 20.0F);
        indicatorParams.startToStart = 0;
        indicatorParams.endToEnd = 0;
        indicator.setLayoutParams(indicatorParams);
        TextView titleLabel = this.titleLabel;
        if (titleLabel == null) {
            Intrinsics.throwUninitializedPropertyAccessException("titleLabel");
            throw null;
        }
        ConstraintLayout.LayoutParams titleParams = new ConstraintLayout.LayoutParams(-1, -2);
        LinearLayout pageInd = this.pageIndicator;
        if (pageInd == null) {
            Intrinsics.throwUninitializedPropertyAccessException("pageIndicator");
            throw null;
        }
        titleParams.topToBottom = pageInd.getId();
        Context titleMarginContext = getContext();
        Intrinsics.checkNotNullExpressionValue(titleMarginContext, "getContext(...)");
        titleParams.topMargin = (int) ShareUtils.designToPx(titleMarginContext, 30.0F);
        Context titleMarginStart = getContext();
        Intrinsics.checkNotNullExpressionValue(titleMarginStart, "getContext(...)");
        titleParams.setMarginStart((int) ShareUtils.designToPx(titleMarginStart, 30.0F));
        Context titleMarginEnd = getContext();
        Intrinsics.checkNotNullExpressionValue(titleMarginEnd, "getContext(...)");
        titleParams.setMarginEnd((int) ShareUtils.designToPx(titleMarginEnd, 30.0F));
        titleLabel.setLayoutParams(titleParams);
        TextView contentLabel = this.contentLabel;
        if (contentLabel == null) {
            Intrinsics.throwUninitializedPropertyAccessException("contentLabel");
            throw null;
        }
        ConstraintLayout.LayoutParams contentParams = new ConstraintLayout.LayoutParams(-1, -2);
        TextView titleRef = this.titleLabel;
        if (titleRef == null) {
            Intrinsics.throwUninitializedPropertyAccessException("titleLabel");
            throw null;
        }
        // Each text block chains below the previous one: content below the title, tags below the
        // content.
        contentParams.topToBottom = titleRef.getId();
        Context contentMarginContext = getContext();
        Intrinsics.checkNotNullExpressionValue(contentMarginContext, "getContext(...)");
        contentParams.topMargin = (int) ShareUtils.designToPx(contentMarginContext, 20.0F);
        Context contentMarginStart = getContext();
        Intrinsics.checkNotNullExpressionValue(contentMarginStart, "getContext(...)");
        contentParams.setMarginStart((int) ShareUtils.designToPx(contentMarginStart, 30.0F));
        Context contentMarginEnd = getContext();
        Intrinsics.checkNotNullExpressionValue(contentMarginEnd, "getContext(...)");
        contentParams.setMarginEnd((int) ShareUtils.designToPx(contentMarginEnd, 30.0F));
        contentLabel.setLayoutParams(contentParams);
        ConstraintLayout tagsContainer = this.tagsContainer;
        if (tagsContainer == null) {
            Intrinsics.throwUninitializedPropertyAccessException("tagsContainer");
            throw null;
        }
        ConstraintLayout.LayoutParams tagsParams = new ConstraintLayout.LayoutParams(-1, -2);
        TextView contentRef = this.contentLabel;
        if (contentRef == null) {
            Intrinsics.throwUninitializedPropertyAccessException("contentLabel");
            throw null;
        }
        tagsParams.topToBottom = contentRef.getId();
        Context tagsMarginContext = getContext();
        Intrinsics.checkNotNullExpressionValue(tagsMarginContext, "getContext(...)");
        tagsParams.topMargin = (int) ShareUtils.designToPx(tagsMarginContext, 20.0F);
        Context tagsMarginStart = getContext();
        Intrinsics.checkNotNullExpressionValue(tagsMarginStart, "getContext(...)");
        tagsParams.setMarginStart((int) ShareUtils.designToPx(tagsMarginStart, 30.0F));
        Context tagsMarginEnd = getContext();
        Intrinsics.checkNotNullExpressionValue(tagsMarginEnd, "getContext(...)");
        tagsParams.setMarginEnd((int) ShareUtils.designToPx(tagsMarginEnd, 30.0F));
        tagsContainer.setLayoutParams(tagsParams);
        // All params are set before the clone, so each ConstraintSet copies them and applyTo keeps
        // them while adding the new connections. The second pass clones after the first has been
        // applied, so it keeps those connections as well.
        PostDetailConstraints constraint0 = new PostDetailConstraints(this, 0);
        ConstraintSet cs1 = new ConstraintSet();
        cs1.clone(this);
        Context ctx1 = getContext();
        Intrinsics.checkNotNullExpressionValue(ctx1, "getContext(...)");
        constraint0.invoke(cs1, ctx1);
        cs1.applyTo(this);
        PostDetailConstraints constraint1 = new PostDetailConstraints(this, 1);
        ConstraintSet cs2 = new ConstraintSet();
        cs2.clone(this);
        Context ctx2 = getContext();
        Intrinsics.checkNotNullExpressionValue(ctx2, "getContext(...)");
        constraint1.invoke(cs2, ctx2);
        cs2.applyTo(this);
    }

    /**
     * Rebuilds the dot row with one unselected dot per page; a count of zero or less leaves the
     * row empty.
     */
    private final void setupPageIndicator(int pageCount) {
        LinearLayout indicator = this.pageIndicator;
        if (indicator == null) {
            Intrinsics.throwUninitializedPropertyAccessException("pageIndicator");
            throw null;
        }
        // Clears the dots from an earlier bind so the counts do not add up across binds.
        indicator.removeAllViews();
        for (int i = 0; i < pageCount; ++i) {
            Context indicatorContext = getContext();
            View dot = new View(indicatorContext);
            Context dotContext = dot.getContext();
            Intrinsics.checkNotNullExpressionValue(dotContext, "getContext(...)");
            // Each dot's side is 8/750 of the screen width: a 1080-pixel screen gives 11.52,
            // truncated to 11.
            int dotWidthPx = (int) (dotContext.getResources().getDisplayMetrics().widthPixels * 8.0F / 750.0F);
            Context dotCtx2 = dot.getContext();
            Intrinsics.checkNotNullExpressionValue(dotCtx2, "getContext(...)");
            int dotHeightPx = (int) (dotCtx2.getResources().getDisplayMetrics().widthPixels * 8.0F / 750.0F);
            ViewGroup.MarginLayoutParams dotParams = new LinearLayout.LayoutParams(dotWidthPx, dotHeightPx);
            int marginEnd;
            // Only dots before the last get an end margin, so there are gaps between dots but none
            // after the final one.
            if (i < pageCount - 1) {
                Context marginCtx = dot.getContext();
                Intrinsics.checkNotNullExpressionValue(marginCtx, "getContext(...)");
                marginEnd = (int) (8.0F * marginCtx.getResources().getDisplayMetrics().widthPixels / 750.0F);
            } else {
                marginEnd = 0;
            }
            dotParams.setMarginEnd(marginEnd);
            dot.setLayoutParams(dotParams);
            // Unselected background; highlightPage swaps in the selected one.
            dot.setBackgroundResource(2131165392);
            LinearLayout indicator2 = this.pageIndicator;
            if (indicator2 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("pageIndicator");
                throw null;
            }
            indicator2.addView(dot);
        }
    }

    /**
     * Fills every child from the map and rebuilds per-post state; calling it again replaces the
     * earlier post's dots, adapter, listener and tags.
     */
    public final void bindPostDetail(Map detail) {
        Intrinsics.checkNotNullParameter(detail, "postDetail");
        this.postDetail = detail;
        TextView titleLabel = this.titleLabel;
        if (titleLabel == null) {
            Intrinsics.throwUninitializedPropertyAccessException("titleLabel");
            throw null;
        }
        Object titleVal = detail.get("title");
        // A missing or non-String value shows as an empty title.
        String titleStr = titleVal instanceof String ? (String) titleVal : null;
        String title = titleStr == null ? "" : titleStr;
        titleLabel.setText(title);
        Object commentsVal = detail.get("comments");
        Integer commentsInt = commentsVal instanceof Integer ? (Integer) commentsVal : null;
        // Only an Integer value counts; a missing value or any other type shows 0.
        int comments = commentsInt != null ? commentsInt.intValue() : 0;
        TextView commentTitle = this.commentTitleLabel;
        if (commentTitle == null) {
            Intrinsics.throwUninitializedPropertyAccessException("commentTitleLabel");
            throw null;
        }
        // The heading is a fixed prefix followed by the count.
        commentTitle.setText("评论 " + comments);
        TextView contentLabel = this.contentLabel;
        if (contentLabel == null) {
            Intrinsics.throwUninitializedPropertyAccessException("contentLabel");
            throw null;
        }
        Object contentVal = detail.get("content");
        CharSequence contentText = contentVal instanceof CharSequence ? (CharSequence) contentVal : null;
        if (contentText == null) {
            // Missing or non-text content shows a fixed placeholder instead of a blank label.
            contentText = "无内容";
        }
        contentLabel.setText(contentText);
        TextView timeLabel = this.timeLabel;
        if (timeLabel == null) {
            Intrinsics.throwUninitializedPropertyAccessException("timeLabel");
            throw null;
        }
        Object timeVal = detail.get("time");
        String timeStr = timeVal instanceof String ? (String) timeVal : null;
        String time = timeStr == null ? "" : timeStr;
        // The time follows a fixed prefix; a missing time leaves just the prefix.
        timeLabel.setText("编辑于 ".concat(time));
        // Queued on the view's message queue, so it runs after this method returns, not during
        // binding.
        post(new DispatchRunnable(19, this));
        Object photosVal = this.postDetail.get("photos");
        String photosStr = photosVal instanceof String ? (String) photosVal : null;
        if (photosStr == null) {
            // Missing photos parse as an empty array, which leads to the hidden-strip branch
            // below.
            photosStr = "[]";
        }
        app.json.JsonArray photosArray = new app.json.JsonArray(photosStr);
        ArrayList photoList = photosArray.a;
        int photoCount = photoList.size();
        if (photoCount > 0) {
            LinearLayout indicator = this.pageIndicator;
            if (indicator == null) {
                Intrinsics.throwUninitializedPropertyAccessException("pageIndicator");
                throw null;
            }
            // The dot row shows (0, VISIBLE) only for two or more photos; a single photo gets no
            // dots (8, GONE).
            indicator.setVisibility(photoList.size() > 1 ? 0 : 8);
            this.setupPageIndicator(photoList.size());
            photoList.size();
            // Marks the first dot as current right after the row is rebuilt.
            this.highlightPage(0);
            app.json.JsonObject firstPhoto = photosArray.i(0);
            int photoW = firstPhoto.f("width");
            int photoH = firstPhoto.f("height");
            int screenW = this.getContext().getResources().getDisplayMetrics().widthPixels;
            Context imgCtx1 = this.getContext();
            Intrinsics.checkNotNullExpressionValue(imgCtx1, "getContext(...)");
            // Height limits for the strip are 400 and 800 units of a 750-pixel design width: 576
            // and 1152 pixels on a 1080-pixel screen.
            int minImgH = (int) (400.0F * imgCtx1.getResources().getDisplayMetrics().widthPixels / 750.0F);
            Context imgCtx2 = this.getContext();
            Intrinsics.checkNotNullExpressionValue(imgCtx2, "getContext(...)");
            int maxImgH = (int) (800.0F * imgCtx2.getResources().getDisplayMetrics().widthPixels / 750.0F);
            // The first photo's height-to-width ratio, by float division, scaled to the full
            // screen width. On a 1080-pixel screen an 800x600 photo gives 810, which is within the
            // limits. A 1000x200 photo gives 216, raised to 576, and a 500x2000 photo gives 4320,
            // cut to 1152.
            int calcH = (int) (screenW * ((float) photoH / photoW));
            // Clamp the first photo's scaled height between the minimum and maximum heights
            int finalH = calcH;
            if (calcH < minImgH) {
                finalH = minImgH;
            } else if (calcH > maxImgH) {
                finalH = maxImgH;
            }
            RecyclerView imgRv = this.imageRecyclerView;
            if (imgRv == null) {
                Intrinsics.throwUninitializedPropertyAccessException("imageRecyclerView");
                throw null;
            }
            // All photo pages share this one height, taken from the first photo.
            ConstraintLayout.LayoutParams imgParams = new ConstraintLayout.LayoutParams(-1, finalH);
            imgParams.topToTop = 0;
            imgRv.setLayoutParams(imgParams);
            // Shows the strip again in case an earlier bind without photos hid it.
            imgRv.setVisibility(0);
            RecyclerView imgRecycler = this.imageRecyclerView;
            if (imgRecycler == null) {
                Intrinsics.throwUninitializedPropertyAccessException("imageRecyclerView");
                throw null;
            }
            // A new adapter is built on each bind from this view and the parsed photo array.
            imgRecycler.setAdapter(new MultiTypeAdapter2(this, photosArray));
            RecyclerView imgRv2 = this.imageRecyclerView;
            if (imgRv2 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("imageRecyclerView");
                throw null;
            }
            // Detaching the previous listener keeps it from acting on the old photo array
            // alongside the new one.
            if (this.pageScrollListener != null) {
                imgRv2.removeOnScrollListener(this.pageScrollListener);
            }
            this.pageScrollListener = new PageScrollListener(this, photosArray);
            imgRv2.addOnScrollListener(this.pageScrollListener);
        } else {
            RecyclerView imgRecyclerV1 = this.imageRecyclerView;
            if (imgRecyclerV1 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("imageRecyclerView");
                throw null;
            }
            // With no photos, both the strip and the dots are GONE and take no space.
            imgRecyclerV1.setVisibility(8);
            LinearLayout indDots = this.pageIndicator;
            if (indDots == null) {
                Intrinsics.throwUninitializedPropertyAccessException("pageIndicator");
                throw null;
            }
            indDots.setVisibility(8);
        }
        ConstraintLayout tagLayout = this.tagsContainer;
        if (tagLayout == null) {
            Intrinsics.throwUninitializedPropertyAccessException("tagsContainer");
            throw null;
        }
        // Clears the tag view from an earlier bind, so a post without tags leaves the container
        // empty.
        tagLayout.removeAllViews();
        Object tagsVal = this.postDetail.get("tags");
        String tagsStr = tagsVal instanceof String ? (String) tagsVal : null;
        if (tagsStr == null) {
            tagsStr = "[]";
        }
        app.json.JsonArray tagsArray = new app.json.JsonArray(tagsStr);
        ArrayList tagList = tagsArray.a;
        if (tagList.size() > 0) {
            StringBuilder tagsSb = new StringBuilder();
            int tagCount = tagList.size();
            // Builds one line where each appended item gets a # prefix and two spaces separate it
            // from the previous one; items a and b give "#a  #b".
            for (int j = 0; j < tagCount; ++j) {
                if (j > 0) {
                    tagsSb.append("  ");
                }
                tagsSb.append("#");
                tagsSb.append(tagsArray.k(j));
            }
            TextView mainTagView = new TextView(this.getContext());
            mainTagView.setText(tagsSb.toString());
            Context tvContext = mainTagView.getContext();
            Intrinsics.checkNotNullExpressionValue(tvContext, "getContext(...)");
            DisplayMetrics tvDm = tvContext.getResources().getDisplayMetrics();
            Intrinsics.checkNotNullExpressionValue(tvDm, "getDisplayMetrics(...)");
            // Size relative to a 750px-wide design, converted back to sp
            float fontSizePx = 28.0F * (tvDm.widthPixels / 750.0F);
            float dpScaled = tvContext.getResources().getDisplayMetrics().densityDpi / 160.0F;
            // setTextSize takes sp, so dividing by density (densityDpi/160) and by fontScale
            // renders exactly fontSizePx pixels whatever the user's font scale. Example: 1080
            // pixels wide at 440 dpi and scale 1 gives 40.32 / 2.75, about 14.7 sp.
            mainTagView.setTextSize(fontSizePx / (tvContext.getResources().getConfiguration().fontScale * dpScaled));
            mainTagView.setTextColor(Color.parseColor("#1890FF"));
            ConstraintLayout tagGroup = this.tagsContainer;
            if (tagGroup == null) {
                Intrinsics.throwUninitializedPropertyAccessException("tagsContainer");
                throw null;
            }
            // One TextView holds all the tags, pinned to the container's top-start corner.
            tagGroup.addView(mainTagView);
            ConstraintLayout.LayoutParams tagViewParams = new ConstraintLayout.LayoutParams(-1, -2);
            tagViewParams.topToTop = 0;
            tagViewParams.startToStart = 0;
            mainTagView.setLayoutParams(tagViewParams);
        }
    }

    /**
     * Gives the dot at pageIndex the selected background and every other dot the unselected one;
     * an index outside the row leaves all dots unselected.
     */
    public final void highlightPage(int pageIndex) {
        LinearLayout indicatorRow = this.pageIndicator;
        if (indicatorRow == null) {
            Intrinsics.throwUninitializedPropertyAccessException("pageIndicator");
            throw null;
        }
        int childCount = indicatorRow.getChildCount();
        for (int i = 0; i < childCount; ++i) {
            LinearLayout indRow = this.pageIndicator;
            if (indRow == null) {
                Intrinsics.throwUninitializedPropertyAccessException("pageIndicator");
                throw null;
            }
            // Every dot is reset on each call, so the previous selection never needs tracking.
            indRow.getChildAt(i).setBackgroundResource(i == pageIndex ? 2131165393 : 2131165392);
        }
    }
}
