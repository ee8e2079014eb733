package app.ui.text;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;

import com.bumptech.glide.b_2;


/**
 * Text view that applies the line height from a text appearance when a theme flag allows it.
 */
public final class AutoLineHeightTextView extends AppCompatTextView {
  /**
   * Returns the first non-negative dimension found among the given attributes, or -1.
   */
  public static int resolveDimension(@NonNull final Context context,
      @NonNull final TypedArray style, @NonNull final int... attrs) {

    // Attributes are tried in order, and the loop stops at the first one giving a non-negative
    // size; -1 means none was found.
    int dimension = (-1);

    int i = (0);
    final int length = (attrs.length);

    while (i < length && dimension < 0) {

      // As the styled attribute might use the "?attr/example_attr_name"
      // syntax, the value would be an attribute reference.
      // If the value is an attribute reference, look it up in the theme.
      final int attr = attrs[i];

      final TypedValue value = new TypedValue();

      if (style.getValue(attr, value) && value.type == TypedValue.TYPE_ATTRIBUTE) {

        final TypedArray indirection = context.getTheme()
            .obtainStyledAttributes(new int[] { value.data });

        // Resolves the referenced theme attribute; index 0 is the single attribute requested
        // above.
        dimension = (indirection.getDimensionPixelSize((int) (0), (int) (-1)));
        indirection.recycle();
      } else {
        dimension = (style.getDimensionPixelSize(attr, (-1)));
      }
      ++i;
    }

    return dimension;
  }

  @Override
  public final void setTextAppearance(@NonNull final Context context, final int resId) {
    super.setTextAppearance(context, resId);

    // Theme boolean attribute; when true, the line height is read from the text appearance.
    if (!b_2.I(context, com.lordetor.qlb.R.attr.textAppearanceLineHeightEnabled, true)) {
      return;
    }

    final TypedArray typedArray = context.getTheme()
        .obtainStyledAttributes(resId, com.lordetor.qlb.R.styleable.MaterialTextAppearance);
    final int lineHeight1 = resolveDimension(getContext(), typedArray, 1, 2);
    typedArray.recycle();

    // A negative result means no line height was found, so the current one is kept.
    if (lineHeight1 >= (0)) {
      setLineHeight(lineHeight1);
    }
  }

  public AutoLineHeightTextView(final Context context, final AttributeSet attrs,
      final int defStyleAttr) {
    super(context, attrs, defStyleAttr);
  }
}
