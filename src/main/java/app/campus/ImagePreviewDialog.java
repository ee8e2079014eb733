/*
 * Shows one image in a translucent dialog, with a hint label and optional controls. onCreate fills
 * a PhotoView from a Drawable, or from a URL string loaded with Glide, and wires click and
 * long-click handlers to the placeholder views. URL images are also bound through Navigator with a
 * task that holds those views. When a title is present it is styled and laid out: a font is looked
 * up among resources and then assets, the text is split into lines from a length table, and the
 * view width is measured from the widest line.
 */
package app.campus;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextPaint;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.github.chrisbanes.photoview.PhotoView;
import com.lordetor.qlb.R;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import app.bcp.ActionTask;
import app.bcp.DispatchClickListener;
import app.bcp.LongClickHandler;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

public final class ImagePreviewDialog extends Dialog {
    public final boolean autoFit;
    public final Object image;
    public final String title;
    public final String titleColor;

    public ImagePreviewDialog(Context context, Object obj, boolean z, int i2) {
        super(context, R.style.TranslucentDialog);
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(obj, "image");
        // Bit 16 of the mask forces autoFit to true; without that bit the passed flag is used.
        boolean z2 = (i2 & 16) != 0 ? true : z;
        this.image = obj;
        this.title = null;
        this.titleColor = null;
        this.autoFit = z2;
    }

    @Override
    public final void onCreate(Bundle bundle) {
        String str;
        super.onCreate(bundle);
        // Feature 1 is Window.FEATURE_NO_TITLE; the platform requires it to be requested before
        // setContentView.
        requestWindowFeature(1);
        setContentView(R.layout.dialog_image_preview);
        View findViewById = findViewById(R.id.image_view);
        Intrinsics.checkNotNullExpressionValue(findViewById, "findViewById(...)");
        PhotoView photoView = (PhotoView) findViewById;
        // Opaque black (0xFF000000) behind the image.
        photoView.setBackgroundColor(-16777216);
        View findViewById2 = findViewById(R.id.hint_text);
        Intrinsics.checkNotNullExpressionValue(findViewById2, "findViewById(...)");
        TextView textView = (TextView) findViewById2;
        HintController hintController = new HintController(textView);
        // With autoFit the hint shows a fixed "1/1"; otherwise it is hidden.
        if (this.autoFit) {
            hintController.showText("1/1", false);
        } else {
            hintController.hide();
        }
        Object obj = this.image;
        // Image types other than Drawable or String set nothing and leave the view empty.
        if (obj instanceof Drawable) {
            photoView.setImageDrawable((Drawable) obj);
        } else if (obj instanceof String) {
            com.bumptech.glide.Glide.with(getContext()).load((String) obj).into(photoView);
        }
        photoView.setOnClickListener(new DialogClickListener(1, this));
        View findViewById3 = findViewById(R.id.view_original_placeholder);
        View findViewById4 = findViewById(R.id.edit_placeholder1the);
        TextView textView2 = (TextView) findViewById(R.id.view_original_btn);
        photoView.setOnLongClickListener(new LongClickHandler(findViewById3, 11, findViewById4));
        // These three lookups are not asserted non-null, so every use is guarded. Tapping the
        // first placeholder hides it and the second one.
        if (findViewById3 != null) {
            findViewById3.setOnClickListener(new VisibilityClickListener(findViewById3, findViewById4, 0));
        }
        if (textView2 != null) {
            textView2.setOnClickListener(new DispatchClickListener(this, photoView, findViewById3, findViewById4, 4));
        }
        if (obj instanceof String) {
            Navigator.bindPhoto(photoView, (String) obj, new ActionTask(findViewById3, findViewById4, textView2, 12), null, true);
        }
        TextView textView3 = (TextView) findViewById(R.id.title);
        if (textView3 != null && (str = this.title) != null) {
            textView3.setText(str);
            textView3.setVisibility(0);
            // The default colour -1 is opaque white; a missing, empty or unparseable colour string
            // keeps it.
            int parseColor = -1;
            String str2 = this.titleColor;
            if (str2 != null && str2.length() > 0) {
                try {
                    parseColor = Color.parseColor(str2);
                } catch (Exception unused) {
                }
            }
            textView3.setTextColor(parseColor);
            Context context = getContext();
            Intrinsics.checkNotNullExpressionValue(context, "getContext(...)");
            float f2 = 100.0f;
            DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
            Intrinsics.checkNotNullExpressionValue(displayMetrics, "getDisplayMetrics(...)");
            // Converts 100 units of a 750-wide design into pixels, then divides by fontScale times
            // density so the sp size comes out at that pixel size. Example: a 1080 px wide screen
            // at 480 dpi with fontScale 1 gives 1080 / 750 × 100 = 144 px, and 144 / 3 = 48 sp.
            textView3.setTextSize(displayMetrics.widthPixels / 750.0f * f2 / (context.getResources().getConfiguration().fontScale * (context.getResources().getDisplayMetrics().densityDpi / 160.0f)));
            // Candidate font resource names are tried in order. The first non-zero identifier is
            // loaded and ends the search, and a lookup error moves on to the next name.
            String[] strArr = {"nanxi_xinyuanti_regualr", "nanxixinyuanti_regualr", "nanxi_xinyuanti_regular", "nanxixinyuanti_regular"};
            Typeface typeface = null;
            int i2 = 0;
            while (true) {
                if (i2 >= 4) {
                    break;
                }
                String str3 = strArr[i2];
                try {
                    Resources resources = getContext().getResources();
                    String packageName = getContext().getPackageName();
                    int identifier = resources.getIdentifier(str3, "font", packageName);
                    if (identifier != 0) {
                        typeface = androidx.core.content.res.ResourcesCompat.getFont(getContext(), identifier);
                        break;
                    }
                } catch (Exception unused2) {
                }
                i2++;
            }
            if (typeface == null) {
                // Asset paths are tried only when no font resource matched; the first one that
                // loads is used.
                String[] strArr2 = {"fonts/NanxiXinyuanti-Regualr.ttf", "fonts/nanxi_xinyuanti_regualr.ttf", "fonts/NanxiXinyuanti-Regular.ttf", "NanxiXinyuanti-Regualr.ttf", "nanxi_xinyuanti_regualr.ttf"};
                for (int i3 = 0; i3 < 5; i3++) {
                    String str4 = strArr2[i3];
                    try {
                        typeface = Typeface.createFromAsset(getContext().getAssets(), str4);
                        break;
                    } catch (Exception unused3) {
                    }
                }
            }
            if (typeface != null) {
                textView3.setTypeface(typeface);
            } else {
                // Style 1 is bold on the default family.
                textView3.setTypeface(null, 1);
            }
            Context context2 = getContext();
            Intrinsics.checkNotNullExpressionValue(context2, "getContext(...)");
            // 50 design units become a negative top margin and 20 become the side margins.
            int scaleWidth = (int) ShareUtils.designToPx(context2, 50.0f);
            Context context3 = getContext();
            Intrinsics.checkNotNullExpressionValue(context3, "getContext(...)");
            int scaleWidth2 = (int) ShareUtils.designToPx(context3, 20.0f);
            int length = str.length();
            // Characters per line, chosen by the title length
            List lineLengths = length != 3 ? length != 4 ? length != 5 ? length != 6 ? length != 7 ? length != 8 ? length != 9 ? length != 10 ? length != 11 ? length != 12 ? length != 13 ? length != 14 ? M4.l_2.K(Integer.valueOf(length)) : CollectionsKt.listOf(new Integer[]{6, 5, 3}) : CollectionsKt.listOf(new Integer[]{4, 4, 5}) : CollectionsKt.listOf(new Integer[]{6, 6}) : CollectionsKt.listOf(new Integer[]{6, 5}) : CollectionsKt.listOf(new Integer[]{6, 4}) : CollectionsKt.listOf(new Integer[]{4, 5}) : CollectionsKt.listOf(new Integer[]{4, 4}) : CollectionsKt.listOf(new Integer[]{4, 3}) : M4.l_2.K(6) : M4.l_2.K(5) : M4.l_2.K(4) : M4.l_2.K(3);
            // The widest line sets the measured width; an empty list falls back to the full title
            // length.
            Integer num = CollectionsKt.maxOrNull((Iterable<Integer>) lineLengths);
            int intValue = num != null ? num.intValue() : str.length();
            // A single-entry list measures the whole title; otherwise only the first
            // widest-line-length characters are measured. Example: 13 characters map to [4, 4, 5],
            // so the first 5 are measured.
            String substring = lineLengths.size() == 1 ? str : str.substring(0, Math.min(intValue, str.length()));
            Intrinsics.checkNotNullExpressionValue(substring, "substring(...)");
            TextPaint textPaint = new TextPaint();
            if (typeface == null) {
                // When no font was found, measuring uses the same bold default as the view, so the
                // width matches what is drawn.
                typeface = Typeface.create(Typeface.DEFAULT, 1);
            }
            textPaint.setTypeface(typeface);
            Context context4 = getContext();
            Intrinsics.checkNotNullExpressionValue(context4, "getContext(...)");
            textPaint.setTextSize(ShareUtils.designToPx(context4, 100.0f));
            float measureText = textPaint.measureText(substring);
            Context context5 = getContext();
            Intrinsics.checkNotNullExpressionValue(context5, "getContext(...)");
            // Measured at 100 design units, plus 10 units of slack.
            float textWidth = ShareUtils.designToPx(context5, 10.0f) + measureText;
            int widthPixels = getContext().getResources().getDisplayMetrics().widthPixels;
            Context context7 = getContext();
            Intrinsics.checkNotNullExpressionValue(context7, "getContext(...)");
            // The width is capped at the screen width minus 40 design units.
            int min = Math.min((int) textWidth, widthPixels - ((int) ShareUtils.designToPx(context7, 40.0f)));
            if (lineLengths.size() == 1) {
                textView3.setText(str);
                // 8388627 is START | CENTER_VERTICAL.
                textView3.setGravity(8388627);
            } else {
                ArrayList arrayList = new ArrayList();
                Iterator it = lineLengths.iterator();
                int i4 = 0;
                while (it.hasNext()) {
                    // Consumes the entries in order and clamps each end to the title length.
                    // Example: 14 characters with [6, 5, 3] give 0–6, 6–11 and 11–14. The table
                    // entries for lengths 7 to 14 each add up to that length, so no text is
                    // dropped.
                    int min2 = Math.min(((Number) it.next()).intValue() + i4, str.length());
                    String substring2 = str.substring(i4, min2);
                    Intrinsics.checkNotNullExpressionValue(substring2, "substring(...)");
                    arrayList.add(substring2);
                    i4 = min2;
                }
                // A limit of -1 means no truncation, so the "..." marker is never added.
                textView3.setText(CollectionsKt.joinToString(arrayList, "\n", "", "", -1, "...", null));
                textView3.setGravity(8388627);
                Context context6 = getContext();
                Intrinsics.checkNotNullExpressionValue(context6, "getContext(...)");
                // Extra line spacing is 20 units of the 750-wide design, scaled by screen width.
                textView3.setLineSpacing((int) ((20.0f * context6.getResources().getDisplayMetrics().widthPixels) / 750.0f), 1.0f);
            }
            textView3.setMaxLines(0);
            textView3.setSingleLine(false);
            ViewGroup.LayoutParams layoutParams = textView3.getLayoutParams();
            FrameLayout.LayoutParams layoutParams2 = layoutParams instanceof FrameLayout.LayoutParams ? (FrameLayout.LayoutParams) layoutParams : null;
            // Existing FrameLayout params are edited in place; otherwise new ones with
            // WRAP_CONTENT height (-2) get the same values. Gravity 17 is CENTER.
            if (layoutParams2 != null) {
                layoutParams2.width = min;
                layoutParams2.gravity = 17;
                layoutParams2.topMargin = -scaleWidth;
                layoutParams2.leftMargin = scaleWidth2;
                layoutParams2.rightMargin = scaleWidth2;
                textView3.setLayoutParams(layoutParams2);
                return;
            }
            FrameLayout.LayoutParams layoutParams3 = new FrameLayout.LayoutParams(min, -2);
            layoutParams3.gravity = 17;
            layoutParams3.topMargin = -scaleWidth;
            layoutParams3.leftMargin = scaleWidth2;
            layoutParams3.rightMargin = scaleWidth2;
            textView3.setLayoutParams(layoutParams3);
        }
    }
}
