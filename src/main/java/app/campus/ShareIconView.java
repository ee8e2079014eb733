/*
 * Custom view that draws one of four stroked line icons, chosen by the constructor's type, with an
 * optional checked state. onSizeChanged builds the icon path on a 24-unit design grid, then scales
 * it and centres it in the current size, so the paths are empty until the first layout. onDraw
 * strokes that path in color, and switches to fill-and-stroke when checked. For type 1, a second
 * path of three dots is built with a matching transform and painted white on top when checked, so
 * the dots stay visible inside the filled shape.
 */
package app.campus;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.view.View;

import app.data.AppUtils;
import kotlin.collections.ArraysKt;
import kotlin.jvm.internal.Intrinsics;

import java.util.List;

public final class ShareIconView extends View {
    /**
     * Values 0 to 2 select specific shapes; any other value uses the default shape.
     */
    public final int type;
    public final Paint strokePaint;
    public Path iconPath;
    public final Paint fillPaint;
    public int color;
    public Path indicatorPath;
    public boolean checked;

    public ShareIconView(Context ctx, int type) {
        super(ctx);
        this.type = type;
        float dim = getResources().getDisplayMetrics().density;
        // Flag 1 is ANTI_ALIAS_FLAG. The stroke is 1.6 dp (3.2 px at density 2), and the round
        // caps are what make the tiny type-1 segments render as dots.
        Paint paint = new Paint(1);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(dim * 1.6F);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeJoin(Paint.Join.ROUND);
        this.strokePaint = paint;
        this.iconPath = new Path();
        Paint paint2 = new Paint(1);
        // -1 is opaque white; this paint only draws the indicator dots.
        paint2.setColor(-1);
        this.fillPaint = paint2;
        this.color = Color.rgb(92, 104, 96);
        // 2 is IMPORTANT_FOR_ACCESSIBILITY_NO, so accessibility services skip this view.
        setImportantForAccessibility(2);
    }

    @Override
    public final void onDraw(Canvas canvas) {
        Intrinsics.checkNotNullParameter(canvas, "canvas");
        super.onDraw(canvas);
        Paint paint = this.strokePaint;
        paint.setColor(this.color);
        // The style is set on every draw because one paint serves both the checked and unchecked
        // states.
        paint.setStyle(this.checked ? Paint.Style.FILL_AND_STROKE : Paint.Style.STROKE);
        canvas.drawPath(this.iconPath, paint);
        if (this.checked) {
            Path path = this.indicatorPath;
            if (path != null) {
                canvas.drawPath(path, this.fillPaint);
            }
        }
    }

    @Override
    public final void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        float fw = w;
        float fh = h;
        Paint paint = this.strokePaint;
        float strokeWidth = paint.getStrokeWidth();
        Path path = new Path();
        int type = this.type;
        RectF viewport;
        RectF[] onRects;
        // Icons are drawn in 24x24 units and then scaled to fit the view.
        switch (type) {
            case 0:
                // Four rounded rectangles with 1.5-unit corners; the viewport is their joint
                // bounds, 3 to 21 on both axes.
                onRects = new RectF[]{new RectF(3.0F, 3.0F, 10.0F, 11.0F), new RectF(14.0F, 3.0F, 21.0F, 8.0F), new RectF(3.0F, 14.0F, 10.0F, 21.0F), new RectF(14.0F, 11.0F, 21.0F, 21.0F)};
                for (RectF rect : (List<RectF>) ArraysKt.asList(onRects)) {
                    path.addRoundRect(rect, 1.5F, 1.5F, Path.Direction.CW);
                }
                viewport = new RectF(3.0F, 3.0F, 21.0F, 21.0F);
                break;
            case 1:
                viewport = new RectF(3.0F, 3.0F, 21.0F, 21.0F);
                path.moveTo(21.0F, 11.5F);
                path.cubicTo(21.0F, 16.75F, 16.75F, 21.0F, 11.5F, 21.0F);
                path.cubicTo(9.9F, 21.0F, 8.4F, 20.6F, 7.1F, 19.9F);
                path.lineTo(3.0F, 21.0F);
                path.lineTo(4.1F, 16.9F);
                path.cubicTo(3.4F, 15.6F, 3.0F, 14.1F, 3.0F, 12.5F);
                path.cubicTo(3.0F, 7.25F, 7.25F, 3.0F, 12.5F, 3.0F);
                path.cubicTo(17.3F, 3.0F, 21.0F, 6.7F, 21.0F, 11.5F);
                path.close();
                // Each dot is a 0.02-unit line, and the round-capped stroke widens it into a dot.
                for (Number cx : ArraysKt.asList(new Float[]{8.0F, 12.0F, 16.0F})) {
                    float x = cx.floatValue();
                    path.moveTo(x - 0.01F, 12.0F);
                    path.lineTo(x + 0.01F, 12.0F);
                }
                break;
            case 2:
                // This viewport is 18 wide by 20 tall, so its height sets the scale.
                viewport = new RectF(3.0F, 2.0F, 21.0F, 22.0F);
                path.moveTo(18.0F, 8.0F);
                path.cubicTo(18.0F, 4.7F, 15.3F, 2.0F, 12.0F, 2.0F);
                path.cubicTo(8.7F, 2.0F, 6.0F, 4.7F, 6.0F, 8.0F);
                path.cubicTo(6.0F, 15.0F, 3.0F, 15.0F, 3.0F, 17.0F);
                path.cubicTo(3.0F, 18.0F, 4.0F, 18.0F, 5.0F, 18.0F);
                path.lineTo(19.0F, 18.0F);
                path.cubicTo(20.0F, 18.0F, 21.0F, 18.0F, 21.0F, 17.0F);
                path.cubicTo(21.0F, 15.0F, 18.0F, 15.0F, 18.0F, 8.0F);
                path.close();
                path.moveTo(10.0F, 21.0F);
                path.cubicTo(11.0F, 22.333332F, 13.0F, 22.333332F, 14.0F, 21.0F);
                break;
            default:
                viewport = new RectF(3.0F, 2.0F, 21.0F, 22.0F);
                path.addOval(new RectF(8.0F, 2.0F, 16.0F, 10.0F), Path.Direction.CW);
                path.moveTo(3.0F, 22.0F);
                path.lineTo(3.0F, 20.0F);
                path.cubicTo(3.0F, 16.7F, 7.0F, 14.0F, 12.0F, 14.0F);
                path.cubicTo(17.0F, 14.0F, 21.0F, 16.7F, 21.0F, 20.0F);
                path.lineTo(21.0F, 22.0F);
                path.close();
        }
        // Fits the viewport's longer side into 19.2/24 (type 0) or 20/24 of the view's smaller
        // side, less one stroke width so the stroke stays inside the view. Example: a 48x48 px
        // view with a 3.2 px stroke and type 0 gives 38.4 - 3.2 = 35.2, divided by 18, for a scale
        // of about 1.96.
        float scale = AppUtils.maxFloat(Math.min(fw, fh) * ((this.type == 0) ? 19.2F : 20.0F) / 24.0F - strokeWidth, 0.0F) / Math.max(viewport.width(), viewport.height());
        Matrix matrix = new Matrix();
        // Row-major 3x3 matrix: the scale sits on the diagonal, and the translation moves the
        // viewport centre onto the view centre, e.g. 24 - 12 × 1.96 ≈ 0.53 px.
        matrix.setValues(new float[]{scale, 0.0F, (fw / 2.0F) - (viewport.centerX() * scale), 0.0F, scale, (fh / 2.0F) - (viewport.centerY() * scale), 0.0F, 0.0F, 1.0F});
        path.transform(matrix);
        this.iconPath = path;
        float strokeWidth2 = paint.getStrokeWidth();
        Path checkmarkPath = null;
        if (this.type == 1) {
            checkmarkPath = new Path();
            for (Number cx : ArraysKt.asList(new Float[]{8.0F, 12.0F, 16.0F})) {
                float x = cx.floatValue();
                checkmarkPath.addOval(new RectF(x - 0.9F, 11.1F, x + 0.9F, 12.9F), Path.Direction.CW);
            }
            // The divisor 18 and centre 12 are the type-1 viewport's size and centre, so the dots
            // land on the icon's dot segments.
            float iconScale = AppUtils.maxFloat(Math.min(fw, fh) * 20.0F / 24.0F - strokeWidth2, 0.0F) / 18.0F;
            Matrix matrix2 = new Matrix();
            float centerCoord = 12.0F * iconScale;
            matrix2.setValues(new float[]{iconScale, 0.0F, (fw / 2.0F) - centerCoord, 0.0F, iconScale, (fh / 2.0F) - centerCoord, 0.0F, 0.0F, 1.0F});
            checkmarkPath.transform(matrix2);
        }
        // Other types get null, so onDraw paints no indicator for them.
        this.indicatorPath = checkmarkPath;
    }
}
