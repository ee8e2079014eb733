/*
 * Runs one of two deferred actions, picked by kind, as a no-argument Kotlin function that returns
 * Unit. Kind 0 treats target as a ContentAdapter and passes the string in extra to that adapter's
 * callback. Any other kind treats target as a PosterPreviewView and extra as a Context, then saves
 * the poster's current image or shows a toast when nothing is loaded.
 */
package app.campus;

import android.content.Context;
import android.graphics.drawable.Drawable;

import com.github.chrisbanes.photoview.PhotoView;

import app.message.ContentAdapter;
import app.school.CallbackHandler;
import kotlin.jvm.internal.Intrinsics;

// 0：把完整图片地址交给回调；其它：把海报图片保存到相册
public final class ActionTask implements kotlin.jvm.functions.Function0 {
    public final int kind;

    public final Object target;

    public final Object extra;

    /**
     * The constructor takes target first, kind second and extra last. What target and extra must
     * be depends on kind.
     */
    public ActionTask(Object target, int kind, Object extra) {
        this.kind = kind;
        this.target = target;
        this.extra = extra;
    }

    @Override
    public final Object invoke() {
        Object result;
        switch (this.kind) {
            case 0:
                ContentAdapter adapter = (ContentAdapter) this.target;
                // Both checks throw if the adapter or the URL is null, and they run before the
                // callback does.
                Intrinsics.checkNotNullParameter(adapter, "this$0");
                Intrinsics.checkNotNullParameter((String) this.extra, "$fullUrl");
                CallbackHandler callback = (CallbackHandler)adapter.callback;
                callback.invoke((String) this.extra);
                result = kotlin.Unit.INSTANCE;
                break;
            default:
                PosterPreviewView thisPpv = (PosterPreviewView) this.target;
                Context context = (Context) this.extra;
                Intrinsics.checkNotNullParameter(thisPpv, "this$0");
                PhotoView photo = thisPpv.photo;
                Drawable drawable = photo.getDrawable();
                // A null drawable means no image is in the PhotoView yet, so a toast is shown
                // instead of saving.
                if (drawable == null) {
                    AppUtils.showToast(context, "图片尚未加载，请稍后重试", 700L, MessageType.INFO);
                } else {
                    AppUtils.saveImageToAlbum(context, photo, drawable);
                }
                // Runs on both branches: the save button is set to GONE (8) whether or not an
                // image was saved.
                thisPpv.saveButton.setVisibility(8);
                result = kotlin.Unit.INSTANCE;
                break;
        }
        return result;
    }
}
