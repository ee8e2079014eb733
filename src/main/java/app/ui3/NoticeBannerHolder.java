/*
 * Keeps the notice banner view so the profile adapter can reach it when binding.
 */
package app.ui3;

import androidx.recyclerview.widget.RecyclerView;

/** The profile's notice banner row. */
public final class NoticeBannerHolder extends RecyclerView.ViewHolder {
    public final NoticeBanner banner;

    public NoticeBannerHolder(NoticeBanner banner) {
        super(banner);
        this.banner = banner;
    }
}
