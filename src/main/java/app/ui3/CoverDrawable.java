/*
 * Draws the profile cover in one of two modes picked at construction, with owner cast to match.
 * Mode 0 treats owner as a ProfileHeaderView and paints only its bottom shade, and only while the
 * cover image has a drawable. Any other mode treats owner as a FollowerHeaderHolder and fills the
 * canvas white. Once that holder's controller is marked destroyed, it also draws the header's
 * cover, centre-cropped, into a band as tall as the cover top inset. getOpacity matches:
 * translucent for mode 0, opaque otherwise.
 */
package app.ui3;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import kotlin.jvm.internal.Intrinsics;

public final class CoverDrawable extends Drawable {
    public final int mode;
    public final Object owner;

    public CoverDrawable(final int mode, final Object owner) {
        super();
        this.mode = mode;
        this.owner = owner;
    }

    private void applyAlpha(final int alpha) {
    }

    private void applyFilter(final ColorFilter filter) {
    }

    private void applyLevel(final int level) {
    }

    private void applyTint(final ColorFilter filter) {
    }

    @Override  // android.graphics.drawable.Drawable
    public final void draw(final Canvas canvas) {
        if(mode != 0) {
            Intrinsics.checkNotNullParameter(canvas, "canvas");
            canvas.drawColor(-1);
            FollowerHeaderHolder holder = (FollowerHeaderHolder)this.owner;
            // The controller's destroyed flag is set when the list is revealed (see
            // ProfileLayoutPreDrawListener); the cover is drawn from then on.
            if(holder.controller.destroyed) {
                canvas.save();
                // Everything drawn below is limited to the top band of the bounds, from 0 down to
                // the cover top inset; this save is balanced by the restore after the branch.
                canvas.clipRect(0, 0, this.getBounds().width(), holder.header.getCoverTopInset());
                Drawable cover = holder.header.coverImage.getDrawable();
                if(cover == null) {
                    // With no cover drawable the band gets a fixed fallback colour and no shade.
                    canvas.drawColor(Color.rgb(82, 121, 143));
                }
                else if(((float)cover.getIntrinsicWidth()) > 0) {
                    if(((float)cover.getIntrinsicHeight()) > 0) {
                        // Centre-crop the cover into the header area.
                        int coverHeight = holder.header.coverImage.getHeight() + holder.header.getCoverTopInset();
                        float scale = ((float)holder.header.getWidth()) / ((float)cover.getIntrinsicWidth());
                        float heightScale = ((float)coverHeight) / ((float)cover.getIntrinsicHeight());
                        // Takes the larger of the two scales so the cover fills both dimensions.
                        // Example: header width 1080, coverHeight 600 and a 1000x500 cover give
                        // 1.08 and 1.2, so scale is 1.2. The translate below is then (1080-1200)/2
                        // = -60 across and (600-600)/2 = 0 down.
                        if(scale <= heightScale) {
                            scale = heightScale;
                        }

                        canvas.save();
                        float intrinsicWidth = ((float)cover.getIntrinsicWidth());
                        int headerWidth = holder.header.getWidth();
                        float intrinsicHeight = ((float)cover.getIntrinsicHeight());
                        canvas.translate((((float)headerWidth)  - intrinsicWidth * scale) / 2f, (((float)coverHeight) - intrinsicHeight * scale) / 2f);
                        canvas.scale(scale, scale);
                        // The drawable's bounds are set to its intrinsic size for this draw and
                        // then put back, so the image view holding it keeps its own bounds.
                        Rect oldBounds = new Rect(cover.getBounds());
                        cover.setBounds(0, 0, cover.getIntrinsicWidth(), cover.getIntrinsicHeight());
                        cover.draw(canvas);
                        cover.setBounds(oldBounds);
                        canvas.restore();
                        holder.header.drawBottomShade(canvas, 0f, ((float)coverHeight));
                    }
                }

                canvas.restore();
            }

            return;
        }

        Intrinsics.checkNotNullParameter(canvas, "canvas");
        ProfileHeaderView header = (ProfileHeaderView)this.owner;
        if(header.coverImage.getDrawable() != null) {
            // The shade runs from minus the inset to image height plus inset, so it starts above
            // the canvas origin by the inset.
            float top = -(((float)header.getCoverTopInset()));
            int bottom = header.coverImage.getHeight() + header.getCoverTopInset();
            header.drawBottomShade(canvas, top, ((float)bottom));
        }
    }

    @Override  // android.graphics.drawable.Drawable
    public final int getOpacity() {
        int opacity = -3;
        if(this.mode != 0) {
            opacity = -1;
        }

        return opacity;
    }

    @Override  // android.graphics.drawable.Drawable
    public final void setAlpha(final int alpha) {
    }

    @Override  // android.graphics.drawable.Drawable
    public final void setColorFilter(final ColorFilter filter) {
    }
}
