/*
 * Feeds a RecyclerView of latest topics inside an overlay view. Each row shows the user's last
 * reply preview, an optional thumbnail with an image count, the topic title, the reply time and a
 * divider. onCreateViewHolder builds each row entirely in code, and onBindViewHolder fills it from
 * the topics list, with selectedTopicId highlighting one row. Stable ids come from a map that
 * hands out numbers in first-seen order, keyed by message or topic id, so a row keeps its id when
 * the list is replaced. Sizes scale against a 750-pixel design width of the screen, and colours
 * and click handling come from the owning overlay view.
 */
package app.lanvivik;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import kotlin.collections.CollectionsKt;
import kotlin.collections.EmptyList;
import app.collections.ListUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.lordetor.qlb.emoji.QingEmojiTextView;
import com.lordetor.qlb.pages.Lanvivik.LanvivikLatestTopicsOverlayView;
import app.util.Intrinsics;
import app.emoji.MultiClickListener;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.RecyclerView;
import app.callbacks2.ActionRunnable;
import app.text.match.StringUtils;
import app.campus.ShareUtils;
import app.campus.ViewAttachHelper;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.WeakHashMap;

public final class TopicOverlayAdapter extends RecyclerView.Adapter {
    public final LanvivikLatestTopicsOverlayView overlayView;
    /**
     * Only grows: keys are never removed, so an id, once given, stays tied to its key for the
     * adapter's lifetime.
     */
    public final LinkedHashMap stableIdMap;
    /**
     * Starts as the empty list, so the adapter shows no rows until a list is assigned.
     */
    public List topics = EmptyList.INSTANCE;
    /**
     * A value of zero or below selects no row, because binding also requires it to be positive.
     */
    public int selectedTopicId;

    public TopicOverlayAdapter(LanvivikLatestTopicsOverlayView overlayView) {
        this.overlayView = overlayView;
        setHasStableIds(true);
        this.stableIdMap = new LinkedHashMap();
    }

    @Override
    public final int getItemCount() {
        return this.topics.size();
    }

    @Override
    public final long getItemId(int position) {
        LanvivikTopicListItem topic = (LanvivikTopicListItem) ListUtils.getOrNull(position, this.topics);
        // A position with no topic gives the id -1.
        if (topic == null) {
            return -1L;
        }
        String contentId = topic.myLastContentId;
        // A non-empty last content id keys the row by message, otherwise by topic cuid, for
        // example "message:abc" or "topic:42".
        String key = !StringUtils.isEmpty(contentId) ? "message:".concat(contentId) : "topic:" + topic.cuid;
        LinkedHashMap stableIdMap = this.stableIdMap;
        Object id = stableIdMap.get(key);
        // A new key gets the map's current size, so the first key seen gets 0 and the second gets
        // 1; ids stay unique and are never reused.
        if (id == null) {
            long size = stableIdMap.size();
            id = Long.valueOf(size);
            stableIdMap.put(key, id);
        }
        return ((Number) id).longValue();
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder itemViewHolder, int position) {
        MessageViewHolder holder = (MessageViewHolder) itemViewHolder;
        LanvivikTopicListItem topic = (LanvivikTopicListItem) this.topics.get(position);
        int selectedTopicId = this.selectedTopicId;
        boolean isSelected = topic.cuid == selectedTopicId && selectedTopicId > 0;
        String myLastPreview = topic.myLastPreview;
        // The row counts as replied when any of the content id, preview text or reply time is
        // present; this drives the text colour and whether the title line shows.
        boolean hasMyReply = topic.myLastContentId.length() > 0 || myLastPreview.length() > 0 || topic.myLastReplyTime > 0;
        String imageUrl = topic.myLastPreviewImageUrl;
        boolean noImage = StringUtils.isEmpty(imageUrl);
        String preview = StringUtils.trim(myLastPreview).toString();
        // Placeholder previews are hidden
        if (CollectionsKt.listOf(new String[]{"[图片]", "[消息]", "[内容]"}).contains(preview)) {
            preview = null;
        }
        if (preview == null) {
            preview = "";
        }
        QingEmojiTextView previewView = holder.previewView;
        // Visibility 8 is GONE and 0 is VISIBLE throughout this adapter.
        previewView.setVisibility(preview.length() == 0 ? 8 : 0);
        previewView.setText(preview);

        ImageView imageView = holder.imageView;
        ViewAttachHelper.bindText(imageView, !noImage ? imageUrl : null);
        View imageContainer = holder.imageContainer;
        TextView imageCountView = holder.imageCountView;
        LanvivikLatestTopicsOverlayView overlayView = this.overlayView;
        if (!noImage) {
            imageContainer.setVisibility(0);
            Context context = overlayView.getContext();
            Intrinsics.checkNotNullExpressionValue(context, "getContext(...)");
            // The thumbnail is requested at 96/750 of the screen width, for example 138 px on a
            // 1080 px screen (96 × 1080 / 750 = 138.24, truncated).
            int imageSize = (int) (96.0f * context.getResources().getDisplayMetrics().widthPixels / 750.0f);
            ((RequestBuilder) ((RequestBuilder) ((RequestBuilder) Glide.with(imageView).load(imageUrl)
                    .override(imageSize, imageSize)).centerCrop()).placeholder(2131165462)).into(imageView);
            int imageCount = topic.myLastPreviewImageCount;
            // The count badge appears only for two or more images.
            imageCountView.setVisibility(imageCount > 1 ? 0 : 8);
            imageCountView.setText(String.valueOf(imageCount));
        } else {
            imageContainer.setVisibility(8);
            imageCountView.setVisibility(8);
            // Clearing the pending load and the drawable stops a recycled holder from showing the
            // previous row's thumbnail.
            RequestManager requestManager = Glide.with(imageView);
            requestManager.clear(imageView);
            imageView.setImageDrawable(null);
        }
        holder.contentFrame.setBackgroundColor(-1);
        // Selection takes precedence over reply state: selected rows use titleColor and bold style
        // 1, replied rows use bodyColor, and the others use subtitleColor, all unselected rows in
        // normal style.
        previewView.setTextColor(isSelected ? overlayView.titleColor : hasMyReply ? overlayView.bodyColor : overlayView.subtitleColor);
        previewView.setTypeface(null, isSelected ? 1 : 0);
        QingEmojiTextView subtitleView = holder.subtitleView;
        subtitleView.setText(topic.title);
        subtitleView.setVisibility(hasMyReply ? 0 : 8);
        TextView timeView = holder.timeView;
        String replyTimeText = topic.myLastReplyTimeText;
        timeView.setText(replyTimeText);
        timeView.setVisibility(replyTimeText.length() > 0 ? 0 : 8);
        // The last row hides its divider.
        holder.dividerView.setVisibility(position >= this.topics.size() - 1 ? 8 : 0);
        View itemView = holder.itemView;
        // The click listener and the posted action both receive the overlay view, an integer code
        // and this topic; the post runs later on the view's message queue rather than during
        // binding.
        itemView.setOnClickListener(new MultiClickListener(overlayView, 19, topic));
        itemView.post(new ActionRunnable(overlayView, 15, topic));
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Builds the row tree in code: a vertical root holds a fixed-height frame and a divider,
        // and inside the frame a horizontal row holds the thumbnail box, a text column with the
        // preview and title, and the time.
        Intrinsics.checkNotNullParameter(parent, "parent");
        LanvivikLatestTopicsOverlayView overlayView = this.overlayView;
        Context context = overlayView.getContext();
        Intrinsics.checkNotNullExpressionValue(context, "getContext(...)");
        int horizontalPadding = (int) ShareUtils.designToPx(context, 40.0f);
        context = overlayView.getContext();
        Intrinsics.checkNotNullExpressionValue(context, "getContext(...)");
        int rowHeight = (int) ShareUtils.designToPx(context, 120.0f);
        context = overlayView.getContext();
        Intrinsics.checkNotNullExpressionValue(context, "getContext(...)");
        int imageSize = (int) ShareUtils.designToPx(context, 96.0f);
        context = overlayView.getContext();
        Intrinsics.checkNotNullExpressionValue(context, "getContext(...)");
        int gap = (int) ShareUtils.designToPx(context, 20.0f);
        LinearLayout linearLayout = new LinearLayout(parent.getContext());
        linearLayout.setOrientation(1);
        // Width -1 is MATCH_PARENT and height -2 is WRAP_CONTENT.
        linearLayout.setLayoutParams(new ViewGroup.LayoutParams(-1, -2));
        linearLayout.setBackgroundColor(-1);
        FrameLayout frameLayout = new FrameLayout(parent.getContext());
        frameLayout.setLayoutParams(new LinearLayout.LayoutParams(-1, rowHeight));
        QingEmojiTextView previewView = new QingEmojiTextView(parent.getContext(), null, 6);
        previewView.setTextSize(ShareUtils.designToSp(previewView.getContext(), 30.0f));
        previewView.setMaxLines(2);
        previewView.setEllipsize(TextUtils.TruncateAt.END);
        QingEmojiTextView subtitleView = new QingEmojiTextView(parent.getContext(), null, 6);
        // -3355444 is opaque light gray (0xFFCCCCCC), and -7829368 below is opaque gray
        // (0xFF888888).
        subtitleView.setTextColor(-3355444);
        subtitleView.setTextSize(ShareUtils.designToSp(subtitleView.getContext(), 24.0f));
        subtitleView.setMaxLines(1);
        subtitleView.setEllipsize(TextUtils.TruncateAt.END);
        subtitleView.setVisibility(8);
        TextView timeView = new TextView(parent.getContext());
        timeView.setTextColor(-7829368);
        timeView.setTextSize(ShareUtils.designToSp(timeView.getContext(), 24.0f));
        // 8388629 is END | CENTER_VERTICAL, so the time sits at the trailing edge.
        timeView.setGravity(8388629);
        timeView.setMaxLines(1);
        timeView.setPadding(gap, 0, 0, 0);
        FrameLayout imageContainer = new FrameLayout(parent.getContext());
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(imageSize, imageSize);
        layoutParams.setMarginEnd(gap);
        imageContainer.setLayoutParams(layoutParams);
        imageContainer.setVisibility(8);
        ImageView imageView = new ImageView(parent.getContext());
        imageView.setLayoutParams(new FrameLayout.LayoutParams(-1, -1));
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        imageView.setBackgroundColor(Color.parseColor("#F0F0F0"));
        TextView imageCountView = new TextView(parent.getContext());
        imageCountView.setTextColor(-1);
        imageCountView.setTextSize(ShareUtils.designToSp(imageCountView.getContext(), 20.0f));
        imageCountView.setBackgroundColor(Color.parseColor("#8C000000"));
        int countPadding = (int) ShareUtils.designToPx(imageCountView.getContext(), 8.0f);
        imageCountView.setPadding(countPadding, 0, countPadding, 0);
        // 8388693 is BOTTOM | END, placing the count badge in the thumbnail's bottom trailing
        // corner over a translucent black background.
        imageCountView.setLayoutParams(new FrameLayout.LayoutParams(-2, -2, 8388693));
        imageCountView.setVisibility(8);
        imageContainer.addView(imageView);
        imageContainer.addView(imageCountView);
        LinearLayout textColumn = new LinearLayout(parent.getContext());
        textColumn.setOrientation(1);
        // 16 is CENTER_VERTICAL.
        textColumn.setGravity(16);
        textColumn.addView(previewView);
        textColumn.addView(subtitleView);
        LinearLayout row = new LinearLayout(parent.getContext());
        row.setOrientation(0);
        row.setGravity(16);
        row.setPadding(horizontalPadding, 0, horizontalPadding, 0);
        row.addView(imageContainer);
        // Zero width with weight 1 lets the text column take all the space between the thumbnail
        // and the time.
        row.addView(textColumn, new LinearLayout.LayoutParams(0, -2, 1.0f));
        row.addView(timeView, new LinearLayout.LayoutParams(-2, -1));
        frameLayout.addView(row, new FrameLayout.LayoutParams(-1, -1));
        Context parentContext = parent.getContext();
        Intrinsics.checkNotNullExpressionValue(parentContext, "getContext(...)");
        // Sizes are scaled against a 750px design width
        int dividerMargin = (int) (parentContext.getResources().getDisplayMetrics().widthPixels * 20.0f / 750.0f);
        View divider = new View(parentContext);
        int dividerHeight = (int) (1.0f * parentContext.getResources().getDisplayMetrics().widthPixels / 750.0f);
        LinearLayout.LayoutParams dividerParams = new LinearLayout.LayoutParams(-1, dividerHeight);
        dividerParams.leftMargin = dividerMargin;
        dividerParams.rightMargin = dividerMargin;
        divider.setLayoutParams(dividerParams);
        divider.setBackgroundColor(Color.parseColor("#D0D0D0"));
        linearLayout.addView(frameLayout);
        linearLayout.addView(divider);
        // Binding reads these views back from the holder, so every view it touches is created
        // here.
        return new MessageViewHolder(linearLayout, frameLayout, imageContainer, imageView, imageCountView, previewView, subtitleView, timeView, divider);
    }
}
