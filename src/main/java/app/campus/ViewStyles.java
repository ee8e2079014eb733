/*
 * Styling helpers. One styles a TextView as a dark campus button with text sized from the screen
 * width. The other renders a drawable, tinted near-black, into a square bitmap of a given dp size.
 */
package app.campus;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.DisplayMetrics;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import androidx.core.graphics.drawable.DrawableCompat;

import com.lordetor.qlb.R;
import kotlin.jvm.internal.Intrinsics;

public abstract class ViewStyles {
    /**
     * RGB 26, 26, 26: the near-black tint applied to icons.
     */
    public static final int ICON_TINT = Color.rgb(26, 26, 26);

    public static void applyButtonStyle(TextView field) {
        Intrinsics.checkNotNullParameter(field, "field");
        AppUtils.applyPlaceholderColors(field);
        field.setBackgroundResource(R.drawable.bg_campus_button_dark);
        // Removes any background tint so the drawable's own colours show.
        field.setBackgroundTintList(null);
        field.setClipToOutline(true);
        Context context = field.getContext();
        Intrinsics.checkNotNullExpressionValue(context, "getContext(...)");
        // Example for the text size below: widthPixels 1080, densityDpi 480 and fontScale 1 give
        // 28 * 1.44 / 3 = 13.44 sp. A larger fontScale lowers the sp value, so the final pixel
        // size stays tied to screen width.
        DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
        Intrinsics.checkNotNullExpressionValue(displayMetrics, "getDisplayMetrics(...)");
        // 28px on a 750px-wide design, scaled to the screen width and converted to sp
        field.setTextSize(28.0F * (displayMetrics.widthPixels / 750.0F) / (context.getResources().getConfiguration().fontScale
                * (context.getResources().getDisplayMetrics().densityDpi / 160.0F)));
    }

    public static BitmapDrawable createTintedIcon(AppCompatActivity activity, int drawableId, float sizeDp) {
        // Converts dp to px, truncates, and floors the result at 1 because Bitmap.createBitmap
        // rejects a zero size. For example, 24 dp at density 2.75 gives 66 px.
        int size = (int) (sizeDp * activity.getResources().getDisplayMetrics().density);
        if (size < 1) {
            size = 1;
        }
        Drawable drawable = ContextCompat.getDrawable(activity, drawableId);
        Intrinsics.checkNotNull(drawable);
        // mutate gives this drawable its own state, so the tint does not change other users of the
        // same resource.
        Drawable mutated = drawable.mutate();
        Intrinsics.checkNotNullExpressionValue(mutated, "mutate(...)");
        DrawableCompat.setTint(mutated, ICON_TINT);
        Bitmap bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        Intrinsics.checkNotNullExpressionValue(bitmap, "createBitmap(...)");
        // The bounds cover the whole square bitmap before drawing.
        mutated.setBounds(0, 0, size, size);
        mutated.draw(new Canvas(bitmap));
        return new BitmapDrawable(activity.getResources(), bitmap);
    }
}
