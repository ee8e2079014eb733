package app.lanvivik;

import android.graphics.Color;

/**
 * Shared tab palette. The selected colour is a darker shade of the indicator colour.
 */
public abstract class TabColors {

    public static final int NORMAL_COLOR = Color.rgb(100, 113, 104);
    public static final int INDICATOR_COLOR = Color.rgb(15, 161, 188);
    public static final int SELECTED_COLOR = Color.rgb(12, 130, 152);
}
