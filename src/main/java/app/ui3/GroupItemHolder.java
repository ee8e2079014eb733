/*
 * Keeps direct references to the six child views of one group row, so that binding a row needs no
 * repeated view lookups.
 */
package app.ui3;

import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
public final class GroupItemHolder extends RecyclerView.ViewHolder {
    public final ImageView avatar;
    public final ImageView contentImage;
    public final TextView likeCount;
    public final TextView preview;
    public final TextView time;
    public final TextView title;

    /**
     * Parameter order differs from field order: the first ImageView is the content image and the
     * sixth argument is the avatar, so callers must pass them in exactly this order.
     */
    public GroupItemHolder(ConstraintLayout constraintLayout, ImageView imageView, TextView textView, TextView textView2, TextView textView3, ImageView imageView2, TextView textView4) {
        super(constraintLayout);
        this.avatar = imageView2;
        this.title = textView;
        this.preview = textView2;
        this.time = textView3;
        this.contentImage = imageView;
        this.likeCount = textView4;
    }
}
