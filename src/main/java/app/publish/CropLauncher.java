/*
 * Runs as a coroutine body that either refuses to crop a live photo or opens the ImageCrop screen
 * for one image Uri. The live flag, the controller and the Uri are captured at construction.
 * create copies them onto a new continuation, and invoke builds that copy and runs its body once
 * with Unit. When cropping goes ahead, the result comes back through whatever callback was
 * registered with the controller's cropLauncher.
 */
package app.publish;

import androidx.activity.result.ActivityResultLauncher;
import android.content.Intent;
import android.net.Uri;

import kotlin.coroutines.Continuation;

import app.campus.AppUtils;
import app.campus.MessageType;

import kotlinx.coroutines.CoroutineScope;

import com.lordetor.qlb.pages.dongtaippublish.DongtaippublishViewController;
import com.lordetor.qlb.utils.ImageCrop;

import kotlin.Unit;

import app.coroutine.SuspendLambda;

import kotlin.jvm.functions.Function2;
public final class CropLauncher
extends SuspendLambda {
    /**
     * When true, the image is never sent to the crop screen and only a toast is shown.
     */
    public final /* synthetic */ boolean live;
    public final /* synthetic */ DongtaippublishViewController controller;
    public final /* synthetic */ Uri uri;

    public CropLauncher(boolean bl, DongtaippublishViewController dongtaippublishViewController, Uri uri, Continuation continuation) {
        super(continuation);
        this.live = bl;
        this.controller = dongtaippublishViewController;
        this.uri = uri;
    }

    @Override
    public final Continuation create(Continuation continuation, Object object) {
        DongtaippublishViewController dongtaippublishViewController = this.controller;
        Uri uri = this.uri;
        return new CropLauncher(this.live, dongtaippublishViewController, uri, continuation);
    }

    @Override
    public final Object invoke(Object object, Object object2) {
        // object is the coroutine scope and object2 the continuation. Whatever invokeSuspend
        // returns is ignored, and the result is always Unit.
        CropLauncher cropLauncher = (CropLauncher)this.create((Continuation)object2, (CoroutineScope)object);
        Unit unit = Unit.INSTANCE;
        cropLauncher.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object object) {
        com.bumptech.glide.c_2.Q(object);
        boolean bl = this.live;
        DongtaippublishViewController dongtaippublishViewController = this.controller;
        if (bl) {
            // A live photo gets only an INFO toast, shown for 1500, saying such photos cannot be
            // cropped yet and asking for a normal photo. Nothing is launched.
            AppUtils.showToast(dongtaippublishViewController, "\u5b9e\u51b5\u7167\u7247\u6682\u4e0d\u652f\u6301\u88c1\u526a\uff0c\u8bf7\u9009\u62e9\u666e\u901a\u7167\u7247\u540e\u88c1\u526a", 1500L, MessageType.INFO);
        } else {
            ActivityResultLauncher launcher = dongtaippublishViewController.cropLauncher;
            Uri uri = this.uri;
            uri.toString();
            // The Uri travels as the source_uri extra. crop_aspect_ratio 1.0f and
            // crop_min_frame_size 0.75f are fixed values handed to ImageCrop.
            Intent intent = new Intent(dongtaippublishViewController, ImageCrop.class);
            intent.putExtra("source_uri", uri);
            intent.putExtra("crop_aspect_ratio", 1.0f);
            intent.putExtra("crop_min_frame_size", 0.75f);
            launcher.launch(intent);
        }
        return Unit.INSTANCE;
    }
}
