package app.lanvivik;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lordetor.qlb.emoji.QingEmojiTextView;

/**
 * Keeps references to the row's views so binding can reuse them. The LinearLayout passed to super
 * is the item view.
 */
public final class MessageViewHolder extends RecyclerView.ViewHolder {
    public final FrameLayout contentFrame;
    public final FrameLayout imageFrame;
    public final ImageView avatar;
    public final TextView nameView;
    public final QingEmojiTextView contentText;
    public final QingEmojiTextView translationText;
    public final TextView timeView;
    public final View divider;

    public MessageViewHolder(LinearLayout linearLayout, FrameLayout frameLayout, FrameLayout frameLayout2, ImageView imageView, TextView textView, QingEmojiTextView qingEmojiTextView, QingEmojiTextView qingEmojiTextView2, TextView textView2, View view) {
        super(linearLayout);
        this.contentFrame = frameLayout;
        this.imageFrame = frameLayout2;
        this.avatar = imageView;
        this.nameView = textView;
        this.contentText = qingEmojiTextView;
        this.translationText = qingEmojiTextView2;
        this.timeView = textView2;
        this.divider = view;
    }
}
