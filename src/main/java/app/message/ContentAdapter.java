/*
 * Drives one RecyclerView adapter over four kinds of list, chosen by which constructor is used:
 * reply messages (mode 0), topic items (mode 1), and two kinds of full-screen photo pages over
 * string URLs or paths (mode 2, and mode 3 via the default branches). Each constructor stores its
 * list in items and its two handlers in listener and callback. onCreateViewHolder and
 * onBindViewHolder switch on mode and cast the holder and list elements to that mode's types, so a
 * holder only works with the adapter that created it. In the photo modes each holder keeps a
 * LivePhotoPlayer in pendingLoad, which is released before a rebind and on recycle, and stopped
 * when the page detaches.
 */
package app.message;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import app.bcp.DialogOrRetryTask;
import app.bcp.LongClickHandler;
import app.bcp.VideoDiskCache;

import app.callbacks2.HuatiItem;

import app.campus.ActionTask;
import app.campus.DialogClickListener;
import app.campus.ImageLongClickListener;
import app.campus.ImageViewerDialog;
import app.campus.LivePhotoPlayer;
import app.campus.Navigator;
import app.campus.PhotoPageHolder;
import app.campus.ShareUtils;
import app.campus.TouchReleaseLayout;
import app.campus.VideoPageHolder;
import app.campus.ViewAttachHelper;

import java.util.List;
import app.collections.ListUtils;

import com.github.chrisbanes.photoview.PhotoView;
import com.lordetor.qlb.emoji.QingEmojiTextView;
import com.lordetor.qlb.pages.Message.MessageController;

import app.ui.dispatch.DispatchRunnable;

import app.emoji.MultiClickListener;

import kotlin.collections.ArraysKt;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;
import kotlin.text.StringsKt;
import app.interest.ViewActionRunner;

import app.text.match.StringUtils;

import app.lanvivik.HuatiActionHandler;
import app.lanvivik.MessageViewHolder2;

import androidx.recyclerview.widget.RecyclerView;
import app.school.CallbackHandler;

import app.util.Intrinsics;

import java.util.ArrayList;
import java.util.WeakHashMap;

public final class ContentAdapter extends RecyclerView.Adapter {
    // Selects which of the four list kinds this adapter binds
    public final int mode;
    /**
     * Element type depends on mode: ReplyMessage for 0, HuatiItem for 1 (cast to ArrayList when
     * read), and String URLs or relative paths for 2 and 3.
     */
    public List items;
    /**
     * Typed Object because each mode passes a different handler type, so any reader has to cast it
     * according to mode.
     */
    public final Object listener;
    /**
     * Held as a Function1; in mode 1, onBindViewHolder casts it back to HuatiActionHandler and
     * hands it to each holder.
     */
    public final Function1 callback;

    /**
     * Mode 0 binds ReplyMessage rows; messages is checked for null before it is stored.
     */
    public ContentAdapter(List messages, MessageController controller, MessageActionHandler listener, MessageActionHandler callback) {
        super();
        this.mode = 0;
        Intrinsics.checkNotNullParameter(messages, "messages");
        this.items = messages;
        this.listener = listener;
        this.callback = callback;
    }

    /**
     * Mode 1 takes an ArrayList, which onBindViewHolder relies on when it casts items back to
     * ArrayList.
     */
    public ContentAdapter(ArrayList huatiList, HuatiActionHandler listener, HuatiActionHandler callback) {
        super();
        this.mode = 1;
        Intrinsics.checkNotNullParameter(huatiList, "huatiList");
        this.items = huatiList;
        this.listener = listener;
        this.callback = callback;
    }

    /**
     * Mode 2 pages through imageUrls; titles and titleColors are null-checked like imageUrls.
     */
    public ContentAdapter(List imageUrls, List titles, List titleColors, ImageViewerDialog listener, VideoDiskCache callback) {
        super();
        this.mode = 2;
        Intrinsics.checkNotNullParameter(imageUrls, "imageUrls");
        Intrinsics.checkNotNullParameter(titles, "titles");
        Intrinsics.checkNotNullParameter(titleColors, "titleColors");
        this.items = imageUrls;
        this.listener = listener;
        this.callback = callback;
    }

    /**
     * Mode 3 checks both handlers for null but not items.
     */
    public ContentAdapter(List items, ViewActionRunner onDismissRequest, CallbackHandler onLongPress) {
        super();
        this.mode = 3;
        Intrinsics.checkNotNullParameter(onDismissRequest, "onDismissRequest");
        Intrinsics.checkNotNullParameter(onLongPress, "onLongPress");
        this.items = items;
        this.listener = onDismissRequest;
        this.callback = onLongPress;
    }

    /**
     * Binds one row according to mode; a holder of the wrong type for the mode fails here with
     * ClassCastException.
     */
    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        switch (this.mode) {
            case 0: {
                DelegateHolder holder2 = (DelegateHolder) holder;
                ReplyMessage item = (ReplyMessage) this.items.get(position);
                // Every row except the last gets a divider: with 3 items, positions 0 and 1 show
                // one and position 2 does not.
                boolean showDivider = position < this.items.size() - 1;
                Intrinsics.checkNotNullParameter(item, "message");
                MessageItemView messageItemView = holder2.delegate;
                messageItemView.getClass();
                String imageUrl = item.previewImageUrl;
                boolean noImage = StringUtils.isBlank(imageUrl);
                String content = StringUtils.trim(item.content).toString();
                String text = "[图片]";
                // Placeholder-only contents count as empty. For example, content "[消息]" with a
                // preview image ends up shown as "[图片]", and with no image it ends up as empty
                // text.
                if (CollectionsKt.listOf(new String[]{"[图片]", "[消息]", "[内容]"}).contains(content)) {
                    content = null;
                }
                if (content == null) {
                    content = "";
                }
                // Empty content with no image leaves text empty, which hides the label further
                // down.
                if (content.length() != 0 || noImage) {
                    text = content;
                }
                // A non-blank trimmed sender name is joined with ": " and the text through d_2.n;
                // the span below colours the first userName.length() characters of the result.
                String userName = StringUtils.trim(item.userName).toString();
                if (userName.length() != 0) {
                    text = androidx.activity.result.d_2.n(userName, ": ", text);
                }
                QingEmojiTextView qingEmojiTextView = messageItemView.contentLabel;
                SpannableString spannable = new SpannableString(text);
                if (userName.length() > 0) {
                    // Colour rgb(87,107,149) marks the name; flag 33 is SPAN_EXCLUSIVE_EXCLUSIVE,
                    // so text inserted at either edge does not take on the colour.
                    spannable.setSpan(new ForegroundColorSpan(Color.rgb(87, 107, 149)), 0, userName.length(), 33);
                }
                qingEmojiTextView.setText(spannable);
                // 8 is View.GONE and 0 is View.VISIBLE; empty text removes the label from the
                // layout, not just its text.
                qingEmojiTextView.setVisibility(text.length() == 0 ? 8 : 0);
                // The time label stays hidden in this mode; time is shown in the subtitle instead.
                messageItemView.timeLabel.setVisibility(8);
                TextView textView = messageItemView.subtitleLabel;
                // The subtitle joins topic title and time with two spaces, dropping null and blank
                // parts. For example, a title "Math" with a blank time gives just "Math".
                Iterable parts = (Iterable) ArraysKt.filterNotNull(new String[]{item.topicTitle, item.time});
                ArrayList nonBlankParts = new ArrayList<>();
                for (Object part : parts) {
                    if (!StringUtils.isBlank((String) part)) {
                        nonBlankParts.add(part);
                    }
                }
                textView.setText(ListUtils.joinToString(nonBlankParts, "  ", null, null, null, 62));
                CharSequence subtitle = textView.getText();
                Intrinsics.checkNotNullExpressionValue(subtitle, "getText(...)");
                // A blank subtitle is removed from the layout so the content line sits alone.
                textView.setVisibility(!StringUtils.isBlank(subtitle) ? 0 : 8);
                WeakHashMap bindings = ViewAttachHelper.attachedListeners;
                ImageView avatarImageView = messageItemView.imageView;
                ViewAttachHelper.bindText(avatarImageView, !noImage ? imageUrl : null);
                View imageLayout = messageItemView.imageLayout;
                TextView badgeLabel = messageItemView.badgeLabel;
                if (!noImage) {
                    imageLayout.setVisibility(0);
                    // Glide loads the preview scaled to the square imageSize and centre-cropped,
                    // showing a placeholder drawable until the image arrives.
                    com.bumptech.glide.request.BaseRequestOptions request = com.bumptech.glide.Glide.with(avatarImageView).load(imageUrl);
                    int imageSize = messageItemView.imageSize;
                    ((com.bumptech.glide.RequestBuilder) ((com.bumptech.glide.RequestBuilder) ((com.bumptech.glide.RequestBuilder) request.override(imageSize, imageSize)).centerCrop())
                            .placeholder(2131165462)).into(avatarImageView);
                    int count = item.previewImageCount;
                    // The badge shows only for two or more images; its text is set even while it
                    // is hidden.
                    badgeLabel.setVisibility(count > 1 ? 0 : 8);
                    badgeLabel.setText(String.valueOf(count));
                } else {
                    imageLayout.setVisibility(8);
                    badgeLabel.setVisibility(8);
                    // Clearing the Glide request first cancels any load still pending from an
                    // earlier row bound to this recycled view, so that old image cannot land after
                    // the drawable is dropped.
                    com.bumptech.glide.RequestManager lVarE = com.bumptech.glide.Glide.with(avatarImageView);
                    lVarE.getClass();
                    lVarE.clear(avatarImageView);
                    avatarImageView.setImageDrawable(null);
                }
                messageItemView.setDividerVisible(showDivider);
                return;
            }
            case 1: {
                MessageViewHolder2 messageViewHolder2 = (MessageViewHolder2) holder;
                HuatiItem item2 = (HuatiItem) ((ArrayList) this.items).get(position);
                Intrinsics.checkNotNullParameter(item2, "huati");
                messageViewHolder2.actions = item2;
                messageViewHolder2.titleView.setText(item2.title);
                String str4 = item2.content;
                TextView textView3 = messageViewHolder2.infoView;
                textView3.setText(str4);
                // Content is cut to three lines with an ellipsis; the DispatchRunnable is posted
                // to the view's queue, so it runs after this bind returns rather than inside it.
                textView3.setMaxLines(3);
                textView3.setEllipsize(TextUtils.TruncateAt.END);
                textView3.post(new DispatchRunnable(28, messageViewHolder2));
                String str5 = item2.currentStatus;
                TextView textView2 = messageViewHolder2.contentView;
                textView2.setText(str5);
                String str6 = item2.currentStatus;
                // Status picks the badge background. The hashCode switch narrows to one candidate
                // and equals confirms it, so an unlisted status that happens to share a hash still
                // gets the default background, as does every status other than the three named.
                int iHashCode = str6.hashCode();
                int background;
                if (iHashCode != 24194991) {
                    if (iHashCode != 24354836) {
                        if (iHashCode == 26622796 && str6.equals("未预约")) {
                            background = 2131165594;
                        } else {
                            background = 2131165595;
                        }
                    } else if (str6.equals("已预约")) {
                        background = 2131165597;
                    } else {
                        background = 2131165595;
                    }
                } else if (str6.equals("开放中")) {
                    background = 2131165596;
                } else {
                    background = 2131165595;
                }
                textView2.setBackgroundResource(background);
                String str7 = item2.openTime;
                TextView textView4 = messageViewHolder2.timeView;
                // An empty openTime removes the time row; otherwise the time is shown behind a
                // clock prefix.
                if (str7.length() > 0) {
                    textView4.setText("🕒 ".concat(str7));
                    textView4.setVisibility(0);
                } else {
                    textView4.setVisibility(8);
                }
                View view = messageViewHolder2.itemView;
                ((com.bumptech.glide.RequestBuilder) com.bumptech.glide.Glide.with(view.getContext()).load(item2.img).placeholder(2131165462)).into(messageViewHolder2.avatarView);
                // Shows attend while the status is "开放中" and appointmentNumber otherwise, both
                // behind a person icon; the second string is built by d_2.h.
                String people = Intrinsics.areEqual(item2.currentStatus, "开放中") ? "👤 " + item2.attend
                        : androidx.activity.result.d_2.h(item2.appointmentNumber, "👤 ");
                messageViewHolder2.countView.setText(people);
                view.setOnClickListener(new MultiClickListener(this, 24, item2));
                // The handler is set only when non-null, so otherwise the holder keeps whatever
                // handler it already had.
                HuatiActionHandler huatiActionHandler = (HuatiActionHandler) this.callback;
                if (huatiActionHandler != null) {
                    messageViewHolder2.item = huatiActionHandler;
                }
                return;
            }
            case 2: {
                PhotoPageHolder holder4 = (PhotoPageHolder) holder;
                // Any player from an earlier bind is released and cleared before the range check,
                // so even an out-of-range bind leaves no old player behind.
                LivePhotoPlayer player = holder4.pendingLoad;
                if (player != null) {
                    player.release();
                }
                holder4.pendingLoad = null;
                // A position outside the list leaves the page blank, with no listener set and no
                // load started.
                if (position >= 0 && position < this.items.size()) {
                    String str9 = (String) this.items.get(position);
                    String str10;
                    // The prefix test is case-sensitive (ignoreCase false). Values starting with
                    // "http" are normalised, and anything else gets a fixed base URL in front.
                    if (StringsKt.startsWith(str9, "http", false)) {
                        str10 = ShareUtils.normalizeUrl(str9);
                    } else {
                        str10 = "https://files.example/" + str9;
                    }
                    ImageLongClickListener longClickListener = new ImageLongClickListener(this, position, holder4, str10);
                    PhotoView photo = holder4.photoView;
                    photo.setOnLongClickListener(longClickListener);
                    // The player returned by bindPhoto becomes pendingLoad, which
                    // onViewDetachedFromWindow stops and onViewRecycled releases; the task passed
                    // in carries this adapter, the position, the holder and the URL.
                    holder4.pendingLoad = Navigator.bindPhoto(photo, str10, new DialogOrRetryTask(this, position, holder4, str10), holder4.owner, true);
                    // Glide also loads the same URL straight into the photo view.
                    com.bumptech.glide.Glide.with(photo.getContext()).load(str10).into(photo);
                }
                return;
            }
            default: {
                VideoPageHolder holder5 = (VideoPageHolder) holder;
                // Here the old player is released only inside the range check, so after an
                // out-of-range bind it stays until the holder is recycled.
                if (position >= 0 && position < this.items.size()) {
                    LivePhotoPlayer player2 = holder5.pendingLoad;
                    if (player2 != null) {
                        player2.release();
                    }
                    holder5.pendingLoad = null;
                    String url = (String) this.items.get(position);
                    String str12;
                    // Same URL rule as mode 2: "http" values are normalised and anything else is
                    // prefixed with the fixed base URL.
                    if (StringsKt.startsWith(url, "http", false)) {
                        str12 = ShareUtils.normalizeUrl(url);
                    } else {
                        str12 = "https://files.example/" + url;
                    }
                    LongClickHandler longClickHandler = new LongClickHandler(this, 12, str12);
                    PhotoView photoView2 = holder5.photoView;
                    photoView2.setOnLongClickListener(longClickHandler);
                    // As in mode 2, the player becomes pendingLoad for later stop and release; the
                    // ActionTask carries only this adapter and the URL.
                    holder5.pendingLoad = Navigator.bindPhoto(photoView2, str12, new ActionTask(this, 0, str12), holder5.owner, true);
                    com.bumptech.glide.Glide.with(photoView2.getContext()).load(str12).into(photoView2);
                }
                return;
            }
        }
    }

    /**
     * Builds a new view for each mode; the holder type returned must match the cast in
     * onBindViewHolder for that mode.
     */
    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        switch (this.mode) {
            case 0: {
                Intrinsics.checkNotNullParameter(parent, "parent");
                Context context = parent.getContext();
                Intrinsics.checkNotNullExpressionValue(context, "getContext(...)");
                MessageItemView messageItemView = new MessageItemView(context);
                DelegateHolder delegateHolder = new DelegateHolder(messageItemView);
                // Click and long-click listeners are attached once per view, not on every bind;
                // each listener gets the holder and this adapter.
                messageItemView.setOnClickListener(new MultiClickListener(delegateHolder, 17, this));
                messageItemView.setOnLongClickListener(new LongClickHandler(delegateHolder, 4, this));
                return delegateHolder;
            }
            case 1: {
                Intrinsics.checkNotNullParameter(parent, "parent");
                // Inflated with attachToRoot false, because RecyclerView attaches item views
                // itself.
                View viewInflate = LayoutInflater.from(parent.getContext()).inflate(2131492987, parent, false);
                Intrinsics.checkNotNull(viewInflate);
                return new MessageViewHolder2(viewInflate);
            }
            case 2: {
                Intrinsics.checkNotNullParameter(parent, "parent");
                PhotoView photoView = new PhotoView(parent.getContext(), null);
                // -1 is MATCH_PARENT and -16777216 is opaque black, so each page fills the pager
                // against a black background.
                photoView.setLayoutParams(new ViewGroup.LayoutParams(-1, -1));
                photoView.setBackgroundColor(-16777216);
                photoView.setOnClickListener(new DialogClickListener(0, this));
                Context context2 = parent.getContext();
                Intrinsics.checkNotNullExpressionValue(context2, "getContext(...)");
                // The photo view is wrapped in a full-size TouchReleaseLayout, and the holder is
                // given both views.
                TouchReleaseLayout touchReleaseLayout = new TouchReleaseLayout(context2);
                touchReleaseLayout.setLayoutParams(new ViewGroup.LayoutParams(-1, -1));
                touchReleaseLayout.addView(photoView, new FrameLayout.LayoutParams(-1, -1));
                return new PhotoPageHolder(photoView, touchReleaseLayout);
            }
            default: {
                Intrinsics.checkNotNullParameter(parent, "parent");
                PhotoView photoView2 = new PhotoView(parent.getContext(), null);
                photoView2.setLayoutParams(new ViewGroup.LayoutParams(-1, -1));
                photoView2.setBackgroundColor(-16777216);
                // Builds the same page as mode 2, but with DialogClickListener variant 2 and a
                // VideoPageHolder; this branch covers mode 3 and any other mode value.
                photoView2.setOnClickListener(new DialogClickListener(2, this));
                Context context3 = parent.getContext();
                Intrinsics.checkNotNullExpressionValue(context3, "getContext(...)");
                TouchReleaseLayout touchReleaseLayout2 = new TouchReleaseLayout(context3);
                touchReleaseLayout2.setLayoutParams(new ViewGroup.LayoutParams(-1, -1));
                touchReleaseLayout2.addView(photoView2, new FrameLayout.LayoutParams(-1, -1));
                return new VideoPageHolder(photoView2, touchReleaseLayout2);
            }
        }
    }

    /**
     * Stops playback when a page leaves the window but keeps the player; modes 0 and 1 do nothing
     * here.
     */
    @Override
    public void onViewDetachedFromWindow(RecyclerView.ViewHolder holder) {
        switch (this.mode) {
            case 2: {
                LivePhotoPlayer player = ((PhotoPageHolder) holder).pendingLoad;
                if (player != null) {
                    player.stopPlayback();
                }
                return;
            }
            case 3: {
                LivePhotoPlayer player2 = ((VideoPageHolder) holder).pendingLoad;
                if (player2 != null) {
                    player2.stopPlayback();
                }
                return;
            }
            default:
                return;
        }
    }

    /**
     * Releases and clears the page's player on recycle, so the next bind of this holder starts
     * with none; other modes need no cleanup.
     */
    @Override
    public void onViewRecycled(RecyclerView.ViewHolder holder) {
        switch (this.mode) {
            case 2: {
                PhotoPageHolder holder2 = (PhotoPageHolder) holder;
                Intrinsics.checkNotNullParameter(holder2, "holder");
                LivePhotoPlayer player = holder2.pendingLoad;
                if (player != null) {
                    player.release();
                }
                holder2.pendingLoad = null;
                return;
            }
            case 3: {
                VideoPageHolder holder3 = (VideoPageHolder) holder;
                Intrinsics.checkNotNullParameter(holder3, "holder");
                LivePhotoPlayer player2 = holder3.pendingLoad;
                if (player2 != null) {
                    player2.release();
                }
                holder3.pendingLoad = null;
                return;
            }
            default:
                return;
        }
    }

    /**
     * Every mode counts the same items list.
     */
    @Override
    public final int getItemCount() {
        switch (this.mode) {
            case 0:
                return this.items.size();
            case 1:
                return this.items.size();
            case 2:
                return this.items.size();
            default:
                return this.items.size();
        }
    }

    /** notifyDataSetChanged under the optimiser's name. */
    public final void d() {
        // items is a public non-final field, so after it is replaced or refilled this call makes
        // every visible row rebind.
        notifyDataSetChanged();
    }

    /** notifyItemChanged under the optimiser's name. */
    public final void e(int position) {
        notifyItemChanged(position);
    }

    /** notifyItemRangeInserted under the optimiser's name. */
    public final void g(int start, int count) {
        // The new rows must already be in items at start before this call, since RecyclerView
        // reads the new count at once.
        notifyItemRangeInserted(start, count);
    }
}
