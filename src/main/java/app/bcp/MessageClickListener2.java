/*
 * Click handler for a message in the topic-options list that sends a tap either to the holder's
 * image callback or to its reference-text callback. The constructor that is chosen, by argument
 * order, sets the kind: (holder, message, url) gives kind 0, which opens an image, and (url,
 * holder, message) gives kind 1, which handles the message's reference.
 */
package app.bcp;

import android.view.View;

import app.text.match.StringUtils;
import app.support.CommonUtils;

import com.lordetor.qlb.pages.Bcp.BcpMessage;

public final class MessageClickListener2 implements View.OnClickListener {
    public final int kind;
    public final BcpMessage message;
    public final TopicOptionsViewHolder viewer;
    public final String url;

    public MessageClickListener2(String string, TopicOptionsViewHolder topicOptionsViewHolder, BcpMessage bcpMessage) {
        this.kind = 1;
        this.url = string;
        this.viewer = topicOptionsViewHolder;
        this.message = bcpMessage;
    }

    public MessageClickListener2(TopicOptionsViewHolder topicOptionsViewHolder, BcpMessage bcpMessage, String string) {
        this.kind = 0;
        this.viewer = topicOptionsViewHolder;
        this.message = bcpMessage;
        this.url = string;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0: {
                TopicOptionsViewHolder viewer = this.viewer;
                BcpMessage message = this.message;
                String url = this.url;
                String bestImageUrlForView = message.getBestImageUrlForView();
                // The message's preferred image URL wins. Only when it is null is the captured url
                // passed through CommonUtils.toAbsoluteUrl and used instead.
                String imageUrl = bestImageUrlForView == null ? CommonUtils.toAbsoluteUrl(url) : bestImageUrlForView;
                viewer.onImageClick.invoke(imageUrl);
                return;
            }
            default: {
                TopicOptionsViewHolder viewer = this.viewer;
                BcpMessage message = this.message;
                String url = this.url;
                // Non-blank reference text takes priority over the referenced image. If both the
                // text and the message's ref URL are null or blank, the tap does nothing.
                if (url != null && !StringUtils.isBlank((CharSequence)url)) {
                    viewer.onRefTextClick.invoke(url);
                } else {
                    // no link text: open the referenced image instead, if any
                    String refUrl = message.getRefUrl();
                    if (refUrl != null && !StringUtils.isBlank((CharSequence)refUrl)) {
                        String bestRefUrlForView = message.getBestRefUrlForView();
                        // This follows the same preference as kind 0: the view-specific ref URL
                        // first, with the raw ref URL as the fallback.
                        String target = bestRefUrlForView == null ? message.getRefUrl() : bestRefUrlForView;
                        viewer.onImageClick.invoke(target);
                    }
                }
                return;
            }
        }
    }
}
