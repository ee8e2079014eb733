/*
 * Holds the views of one message row so binding code can reach them without lookups. The
 * LinearLayout passed first becomes the item view through the superclass, and the remaining views
 * are kept as final fields.
 */
package app.lanvivik;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lordetor.qlb.emoji.QingEmojiTextView;

public final class MessageViewHolder extends RecyclerView.ViewHolder {
    public final FrameLayout contentFrame;
    public final FrameLayout imageContainer;
    /**
     * imageView sits inside imageContainer, and imageCountView is a separate text view for the
     * image count.
     */
    public final ImageView imageView;
    public final TextView imageCountView;
    public final QingEmojiTextView previewView;
    public final QingEmojiTextView subtitleView;
    public final TextView timeView;
    /**
     * Typed as a plain View, so any view can serve as the divider.
     */
    public final View dividerView;

    public MessageViewHolder(LinearLayout linearLayout, FrameLayout frameLayout, FrameLayout frameLayout2, ImageView imageView, TextView textView, QingEmojiTextView qingEmojiTextView, QingEmojiTextView qingEmojiTextView2, TextView textView2, View view) {
        super(linearLayout);
        this.contentFrame = frameLayout;
        this.imageContainer = frameLayout2;
        this.imageView = imageView;
        this.imageCountView = textView;
        this.previewView = qingEmojiTextView;
        this.subtitleView = qingEmojiTextView2;
        this.timeView = textView2;
        this.dividerView = view;
    }
}
