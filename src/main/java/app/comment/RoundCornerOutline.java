/*
 * Clips a view to a rounded rectangle covering its full bounds, with the corner radius scaled from
 * a 750-unit screen width. Kind 0 uses 40 units and every other kind uses 34.
 */
package app.comment;

import android.content.Context;
import android.graphics.Outline;
import android.view.View;
import android.view.ViewOutlineProvider;

import kotlin.jvm.internal.Intrinsics;

public final class RoundCornerOutline extends ViewOutlineProvider {
    public final Context context;
    public final int kind;

    public RoundCornerOutline(final Context context, final int kind) {
        this.kind = kind;
        this.context = context;
    }

    @Override
    public final void getOutline(final View view, final Outline outline) {
        switch (kind) {
            case 0 -> {
                Intrinsics.checkNotNullParameter(view, "view");
                Intrinsics.checkNotNullParameter(outline, "outline");
                final Context context = this.context;
                Intrinsics.checkNotNullParameter(context, "context");
                // The radius is recomputed on each call from the current display metrics; a 1080
                // px wide screen gives 40 * 1080 / 750 = 57.6 px.
                final float radius = 40.0f * context.getResources().getDisplayMetrics().widthPixels / 750.0f;
                outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), radius);
            }
            default -> {
                Intrinsics.checkNotNullParameter(view, "view");
                Intrinsics.checkNotNullParameter(outline, "outline");
                final Context context = this.context;
                Intrinsics.checkNotNullParameter(context, "context");
                // On the same 1080 px screen, 34 units give 48.96 px.
                final float radius = 34.0f * context.getResources().getDisplayMetrics().widthPixels / 750.0f;
                outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), radius);
            }
        }
    }
}
