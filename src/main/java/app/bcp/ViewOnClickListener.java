package app.bcp;

import android.view.View;

import com.lordetor.qlb.pages.Bcp.BcpMessage;

import java.util.List;

/**
 * Image taps in ChatMessageAdapter. Kind 0: the single image of an ImageCheckViewHolder; kind 1:
 * the quoted images of a TopicOptionsViewHolder, of which the first is opened. The holder's image
 * listener gets the URL.
 */
public final class ViewOnClickListener implements View.OnClickListener {
    public final AvatarItemHolder holder;
    public final BcpMessage message;
    public final Object urls;
    public final int kind;

    public ViewOnClickListener(AvatarItemHolder holder, BcpMessage message, Object urls, int kind) {
        this.holder = holder;
        this.message = message;
        this.urls = urls;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        if (this.kind == 0) {
            ((ImageCheckViewHolder) this.holder).onImageClick.invoke((String) this.urls);
            return;
        }
        List list = (List) this.urls;
        if (!list.isEmpty()) {
            ((TopicOptionsViewHolder) this.holder).onImageClick.invoke(list.get(0));
        }
    }
}
