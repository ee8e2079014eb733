/*
 * Deferred action for tapping an image. A listener, if given, receives the tapped index; otherwise
 * a single image opens ImagePreviewDialog and several open ImageViewerDialog at that index. The
 * first constructor sets kind 0 and stores the list itself. The second sets kind 1 and stores a
 * Ref whose list is read only when invoke runs.
 */
package app.bcp;

import android.content.Context;

import app.campus.ImagePreviewDialog;
import app.campus.ImageViewerDialog;
import app.collections.ListUtils;
import app.data.AppUtils;
import app.data.AppUtils2;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function0;
import kotlin.Unit;
import kotlin.jvm.internal.Ref;
import app.util.Intrinsics;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public final class ImagePreviewAction implements Function0 {
    public final int kind;
    public final Serializable images;
    public final String defaultText;
    public final int position;
    public final Function1 listener;
    public final Context context;

    public ImagePreviewAction(ArrayList images, String defaultText, int position, Function1 listener, Context context) {
        kind = 0;
        this.images = images;
        this.defaultText = defaultText;
        this.position = position;
        this.listener = listener;
        this.context = context;
    }

    public ImagePreviewAction(Function1 listener, int position, Ref.ObjectRef ref, Context context, String defaultText) {
        kind = 1;
        this.listener = listener;
        this.position = position;
        images = ref;
        this.context = context;
        this.defaultText = defaultText;
    }

    @Override
    public final Object invoke() {
        switch (kind) {
            case 0:
                {
                    List list = (ArrayList) images;
                    String text = defaultText;
                    Context ctx = context;
                    // An empty list becomes a one-item list of defaultText, and the position is
                    // clamped into the list. Example: three images and position 5 give index 2; an
                    // empty list and position 4 give index 0.
                    if (list.isEmpty()) {
                        list = AppUtils2.singletonList2(text);
                    }
                    int lastIndex = CollectionsKt.getLastIndex(list);
                    int index = lastIndex < 0 ? 0 : lastIndex;
                    int clamped = AppUtils.coerceInt(position, 0, index);
                    Function1 callback = listener;
                    if (callback != null) {
                        callback.invoke(clamped);
                    } else if (list.size() <= 1) {
                        String first = (String) ListUtils.firstOrNull(list);
                        // For a single image, its own entry is the dialog title, with defaultText
                        // as fallback.
                        String title = first != null ? first : text;
                        new ImagePreviewDialog(ctx, title, true, 12).show();
                    } else {
                        new ImageViewerDialog(ctx, list, clamped).show();
                    }
                    return Unit.INSTANCE;
                }
            default:
                {
                    Ref.ObjectRef ref = (Ref.ObjectRef) images;
                    Context ctx = context;
                    String text = defaultText;
                    Function1 callback = listener;
                    // Kind 1 uses the stored position unclamped.
                    int position = this.position;
                    if (callback != null) {
                        callback.invoke(position);
                    } else if (((List) ref.element).size() <= 1) {
                        new ImagePreviewDialog(ctx, text, true, 12).show();
                    } else {
                        List urls = (List) ref.element;
                        Intrinsics.checkParameterNotNull(urls, "imageUrls");
                        new ImageViewerDialog(ctx, urls, position).show();
                    }
                    return Unit.INSTANCE;
                }
        }
    }
}
