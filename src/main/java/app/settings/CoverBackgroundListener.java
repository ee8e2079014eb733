/*
 * Glide request listener for one cover cell's image. A failed load is logged with the URL and the
 * image view's current size. On success it checks whether the image view already has a size while
 * the cell measures 0 by 0. If so, it copies that size into the cell's RecyclerView layout params.
 * Both Glide callbacks delegate to g and h and return false, so Glide still hands the drawable or
 * the error to its target as usual.
 */
package app.settings;

import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.ViewGroup;
import android.view.ViewParent;

import androidx.recyclerview.widget.RecyclerView;

public final class CoverBackgroundListener implements com.bumptech.glide.request.RequestListener<Drawable> {
    /**
     * cell is the view that may be resized, and its imageView is the size source in both
     * callbacks; url appears only in the failure log.
     */
    public final CoverImageView cell;
    public final String url;

    public CoverBackgroundListener(String url, CoverImageView cell) {
        this.url = url;
        this.cell = cell;
    }

    /**
     * When Glide supplies no exception, the message part logs as null. The logged size is the
     * image view's laid-out size at that moment, which is 0 if no layout pass has happened yet.
     */
    public final void g(com.bumptech.glide.load.engine.GlideException error, Object model, com.bumptech.glide.request.target.Target target) {
        Log.e("CoverBackgroundCell", androidx.activity.result.d_2.u("❌ 图片加载失败: ", error != null ? error.getMessage() : null, ", URL: ").append(this.url).toString());
        Log.e("CoverBackgroundCell", "❌ ImageView大小: width=" + this.cell.imageView.getWidth() + ", height=" + this.cell.imageView.getHeight());
    }

    public final boolean h(Object obj, int i, Object source) {
        ((Drawable) obj).getIntrinsicWidth();
        ((Drawable) obj).getIntrinsicHeight();
        this.cell.imageView.getWidth();
        this.cell.imageView.getHeight();
        this.cell.imageView.getMeasuredWidth();
        this.cell.imageView.getMeasuredHeight();
        this.cell.imageView.getVisibility();
        this.cell.getWidth();
        this.cell.getHeight();
        this.cell.getMeasuredWidth();
        this.cell.getMeasuredHeight();
        // The image has a size but the cell collapsed to zero: copy the image size onto the cell.
        if (this.cell.imageView.getWidth() > 0 && this.cell.imageView.getHeight() > 0 && this.cell.getWidth() == 0 && this.cell.getHeight() == 0) {
            Log.w("CoverBackgroundCell", "⚠️ ImageView有大小但Cell大小为0，尝试设置Cell大小");
            ViewParent parent = this.cell.getParent();
            // Only a cell whose direct parent is a RecyclerView is resized; any other parent, or
            // none, leaves it alone.
            RecyclerView recyclerView = parent instanceof RecyclerView ? (RecyclerView) parent : null;
            if (recyclerView != null) {
                ViewGroup.LayoutParams layoutParams = this.cell.getLayoutParams();
                ViewGroup.MarginLayoutParams cellLayoutParams = null;
                if (layoutParams instanceof RecyclerView.LayoutParams) {
                    cellLayoutParams = (RecyclerView.LayoutParams) layoutParams;
                }
                if (cellLayoutParams != null) {
                    // Example: an image view of 320 by 180 and a cell of 0 by 0 gives the cell
                    // params of width 320 and height 180.
                    cellLayoutParams.width = this.cell.imageView.getWidth();
                    cellLayoutParams.height = this.cell.imageView.getHeight();
                    this.cell.setLayoutParams(cellLayoutParams);
                    // requestLayout schedules a new measure pass so the copied size takes effect.
                    this.cell.requestLayout();
                    this.cell.imageView.getWidth();
                    this.cell.imageView.getHeight();
                }
            }
        }
        return false;
    }

    @Override
    public boolean onLoadFailed(com.bumptech.glide.load.engine.GlideException e, Object model, com.bumptech.glide.request.target.Target<Drawable> target, boolean isFirstResource) {
        g(e, model, target);
        return false;
    }

    @Override
    public boolean onResourceReady(Drawable resource, Object model, com.bumptech.glide.request.target.Target<Drawable> target, com.bumptech.glide.load.DataSource dataSource, boolean isFirstResource) {
        return h(resource, dataSource.ordinal() + 1, model);
    }
}
