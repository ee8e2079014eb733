package app.lanvivik;

import android.graphics.Color;
import android.graphics.drawable.Drawable;

import com.amulyakhare.textdrawable.TextDrawable;

/** A round text avatar (system and admin rows): the settings, then TextDrawable's round shape. */
public final class AvatarBuilder {
    public int textSize;
    public int width;
    public int height;

    public Drawable buildDrawable(int color, String text) {
        return TextDrawable.builder().beginConfig().fontSize(textSize).textColor(Color.WHITE)
                .width(width).height(height).endConfig().buildRound(text, color);
    }
}
