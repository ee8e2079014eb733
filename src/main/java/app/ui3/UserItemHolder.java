/*
 * Keeps direct references to the avatar, name and time views of one user row in a list.
 */
package app.ui3;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
public final class UserItemHolder extends RecyclerView.ViewHolder {
    public final ImageView avatar;
    public final TextView name;
    public final TextView time;

    /**
     * Arguments follow field order: the avatar image, then the name text, then the time text, with
     * the LinearLayout as the row's root view.
     */
    public UserItemHolder(LinearLayout linearLayout, ImageView imageView, TextView textView, TextView textView2) {
        super(linearLayout);
        this.avatar = imageView;
        this.name = textView;
        this.time = textView2;
    }
}
