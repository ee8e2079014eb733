/*
 * Receives Glide load results and sends them, by kind, to one of four consumers: the message
 * header cover (0), topic items whose expand fraction follows the image shape (1), topic card
 * covers (2), and the profile cover editor (any other kind). h handles a finished load and g a
 * failed one, and both read owner, subject and payload as per-kind types. The header branches
 * compare the holder's bind tag, and the card-cover failure compares the bound URL, so results for
 * a recycled holder leave the views alone.
 */
package app.message;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.SystemClock;

import androidx.appcompat.widget.AppCompatImageView;

import app.bcp.ActionTask2;
import app.data.RangeUtils;
import app.lanvivik.ItemInsertAdapter;
import app.lanvivik.TopicCardViewHolder;
import app.lanvivik.MessageViewHolder3;
import app.lanvivik.TopicAdapter;
import app.lanvivik.TopicItem;
import app.ui3.KeyValueHolder;
import app.ui3.SharedConstants;
import app.task.ImageCache;
import kotlin.jvm.internal.Intrinsics;

import app.text.DataSourceHelper;

import com.lordetor.qlb.pages.User.Setting.ProfileCoverEditor;

import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.target.Target;

import kotlin.jvm.functions.Function1;
import java.util.Map;
import java.util.Objects;

import androidx.recyclerview.widget.RecyclerView;


public final class ImageLoadListener implements L0.f_2 {
    public final int kind;
    public final Object owner;
    public final Object subject;
    public final Object payload;

    /**
     * Kind is chosen by the caller; MessageListAdapter passes the holder, its bind tag, the valid
     * ratio or null, and 0.
     */
    public ImageLoadListener(Object owner, Object subject, Object payload, int i) {
        this.kind = i;
        this.owner = owner;
        this.subject = subject;
        this.payload = payload;
    }

    /**
     * Fixes kind 2: the owner is the card holder, the subject is the URL and the payload is the
     * load request.
     */
    public ImageLoadListener(int variant, RecyclerView.ViewHolder holder, String url, ItemInsertAdapter loadRequest) {
        this.kind = 2;
        this.owner = holder;
        this.subject = url;
        this.payload = loadRequest;
    }

    @Override // L0.f_2: a finished load
    public final boolean h(Object obj, int i, Object obj2) {
        switch (this.kind) {
            case 0:
                Drawable resource = (Drawable) obj;
                int iw = resource.getIntrinsicWidth();
                int ih = resource.getIntrinsicHeight();
                // Without a known ratio, derive it from the loaded image
                if (((Float) this.payload) == null && iw > 0 && ih > 0) {
                    RecyclerView.ViewHolder holder = (RecyclerView.ViewHolder) this.owner;
                    ((CoverViewHolder) holder).coverView.post(new DeferredAction2(holder, this.subject, ih, iw));
                }
                return false;
            case 1:
                Drawable resource2 = (Drawable) obj;
                Intrinsics.checkNotNullParameter(obj2, "model");
                DataSourceHelper.checkDataSource(i, "dataSource");
                int iw2 = resource2.getIntrinsicWidth();
                int ih2 = resource2.getIntrinsicHeight();
                MessageViewHolder3 truncatable = (MessageViewHolder3) this.payload;
                TopicItem requestedTopic = (TopicItem) this.subject;
                TopicAdapter topicAdapter = (TopicAdapter) this.owner;
                // A zero dimension leaves the stored ratio untouched, but the holder is still
                // marked expanded and the callback still fires.
                if (iw2 > 0 && ih2 > 0) {
                    // A 1000-wide, 2000-high image gives 2.0, clamped to 1.3333334. A 1000-wide,
                    // 300-high image gives 0.3, raised to 0.4. The result is stored per topic id.
                    float ratio = RangeUtils.coerceFloat((float) ih2 / iw2, 0.4f, 1.3333334f);
                    Float ar = ratio;
                    topicAdapter.aspectRatios.put(requestedTopic.id, ar);
                    truncatable.setExpandFraction(ratio);
                }
                truncatable.expanded = true;
                Function1 resultCallback = topicAdapter.onTopicTap;
                if (resultCallback != null) {
                    // The callback receives the topic's cuid, after the ratio has been stored.
                    resultCallback.invoke(requestedTopic.cuid);
                }
                return false;
            case 2:
                Drawable resource3 = (Drawable) obj;
                SystemClock.elapsedRealtime();
                resource3.getIntrinsicWidth();
                resource3.getIntrinsicHeight();
                Objects.toString(obj2);
                RecyclerView.ViewHolder holder2 = (RecyclerView.ViewHolder) this.owner;
                // The holder, URL, request and drawable are handed to ActionTask2 with 6, which is
                // posted to the cover view rather than run in place.
                ActionTask2 task = new ActionTask2(holder2, (String) this.subject, (ItemInsertAdapter) this.payload, resource3, 6);
                ((TopicCardViewHolder) holder2).cover.post(task);
                return false;
            default:
                Drawable resource4 = (Drawable) obj;
                Intrinsics.checkNotNullParameter(obj2, "model");
                DataSourceHelper.checkDataSource(i, "dataSource");
                ProfileCoverEditor editor = (ProfileCoverEditor) this.owner;
                // Results that arrive after the editor is finishing or destroyed are ignored.
                if (!editor.isFinishing() && !editor.isDestroyed()) {
                    ImageCache store = SharedConstants.instance;
                    String coverPath = (String) editor.coverPathProvider.get();
                    KeyValueHolder keyValue = (KeyValueHolder) this.subject;
                    // The result is applied only when the shared store matches the editor's
                    // current cover path to this request's key.
                    if (store.matches(coverPath, keyValue)) {
                        BitmapDrawable bitmapDrawable = resource4 instanceof BitmapDrawable ? (BitmapDrawable) resource4 : null;
                        Bitmap bitmap = bitmapDrawable != null ? bitmapDrawable.getBitmap() : null;
                        // Copies into an immutable ARGB_8888 bitmap. A drawable that is not a
                        // BitmapDrawable yields null, which clears both the image and the stored
                        // value.
                        Bitmap copyBitmap = bitmap != null ? bitmap.copy(Bitmap.Config.ARGB_8888, false) : null;
                        keyValue.value = copyBitmap;
                        AppCompatImageView appCompatImageView = editor.image;
                        if (appCompatImageView == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("image");
                            throw null;
                        }
                        appCompatImageView.setImageBitmap(copyBitmap);
                        // currentCoverUrl changes only on this applied path.
                        editor.currentCoverUrl = (String) this.payload;
                    }
                }
                // This branch returns true, while the other kinds return false.
                return true;
        }
    }

    @Override // L0.f_2: a failed load
    public final void g(GlideException failure, Object obj, Target target) {
        switch (this.kind) {
            case 0:
                CoverViewHolder coverHolder = (CoverViewHolder) (RecyclerView.ViewHolder) this.owner;
                // Compares by identity with the bind tag. A recycled holder has a null tag, so it
                // is left unchanged.
                if (coverHolder.tag == this.subject) {
                    coverHolder.coverView.setVisibility(8);
                    coverHolder.updateCoverOffset();
                    return;
                }
                return;
            case 1:
                Intrinsics.checkNotNullParameter(target, "target");
                TopicAdapter topicAdapter = (TopicAdapter) this.owner;
                Map aspectRatios = topicAdapter.aspectRatios;
                TopicItem topicItem = (TopicItem) this.subject;
                // A failure stores 0f for the topic id and collapses the holder's fraction to 0
                // before notifying with the cuid.
                aspectRatios.put(topicItem.id, Float.valueOf(0.0f));
                ((MessageViewHolder3) this.payload).setExpandFraction(0.0f);
                Function1 resultCallback = topicAdapter.onTopicTap;
                if (resultCallback != null) {
                    resultCallback.invoke(topicItem.cuid);
                    return;
                }
                return;
            case 2:
                SystemClock.elapsedRealtime();
                if (failure != null) {
                    failure.getMessage();
                }
                Objects.toString(obj);
                RecyclerView.ViewHolder holder = (RecyclerView.ViewHolder) this.owner;
                TopicCardViewHolder cardHolder = (TopicCardViewHolder) holder;
                String failedUrl = (String) this.subject;
                // The cover is hidden only while the holder still shows the failed URL.
                cardHolder.cover.post(() -> {
                    // Objects.equals also handles a null text, which simply fails the comparison.
                    if (Objects.equals(cardHolder.text, failedUrl)) {
                        cardHolder.cover.setVisibility(8);
                        cardHolder.cover.setActivated(false);
                        cardHolder.updateTopMargin();
                    }
                });
                return;
            default:
                // Apart from the null check on target, a failure for this kind does nothing.
                Intrinsics.checkNotNullParameter(target, "target");
                return;
        }
    }
}
