/*
 * Toggles a banner on a reply row when clicked: an open overlay is removed; otherwise a banner is
 * shown through AnchorScroller with text taken from the holder, the topic or a fallback.
 */
package app.lanvivik;

import android.view.View;
import kotlin.jvm.internal.Intrinsics;

public final class ItemClickListener implements View.OnClickListener {
    public final ReplyViewHolder2 holder;
    public final AnchorScroller scroller;
    public final int position;
    public final TopicData topic;
    /**
     * Text used when both the holder's cursor and the resolved banner text are empty.
     */
    public final String fallback;

    public ItemClickListener(ReplyViewHolder2 holder, AnchorScroller messagePopupListener, int i, TopicData huatiItem, String str) {
        this.holder = holder;
        this.scroller = messagePopupListener;
        this.position = i;
        this.topic = huatiItem;
        this.fallback = str;
    }

    @Override
    public final void onClick(View view) {
        ReplyViewHolder2 holder = this.holder;
        Intrinsics.checkNotNullParameter(holder, "$holder");
        AnchorScroller messagePopupListener = this.scroller;
        Intrinsics.checkNotNullParameter(messagePopupListener, "this$0");
        String fallback = this.fallback;
        // When contentView is set, the click only detaches the overlay and shows no banner.
        if (holder.contentView != null) {
            AnchorScroller.detachOverlay(holder);
            return;
        }
        String textContent = holder.cursor;
        // Text order is holder.cursor, then resolveBannerText for this position and topic, then
        // fallback; e.g. an empty cursor and an empty resolved text show fallback.
        if (textContent.length() == 0) {
            textContent = messagePopupListener.resolveBannerText(this.position, this.topic);
        }
        messagePopupListener.showBanner(holder, textContent.length() != 0 ? textContent : fallback);
    }
}
