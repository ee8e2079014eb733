package app.comments;

import com.lordetor.qlb.pages.DongtaiT.Controllers.DongtaiDetailTViewController;

import app.campus.AppUtils;
import app.campus.MessageType;

public final class DongtaiImageUploadFailureCoroutine extends k4.g_2 implements kotlin.jvm.functions.Function2 {
    public final DongtaiDetailTViewController controller;

    public DongtaiImageUploadFailureCoroutine(DongtaiDetailTViewController dongtaiDetailTViewController, i4.d_2 continuation) {
        super(continuation);
        this.controller = dongtaiDetailTViewController;
    }

    @Override
    public final i4.d_2 a(i4.d_2 continuation, Object obj) {
        return new DongtaiImageUploadFailureCoroutine(this.controller, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        B4.v_2 scope = (B4.v_2) obj;
        // A fresh instance is built for the given continuation, and its body runs at once with
        // Unit. The scope argument is not used beyond the cast.
        DongtaiImageUploadFailureCoroutine coroutine = (DongtaiImageUploadFailureCoroutine) a((i4.d_2) obj2, scope);
        kotlin.Unit unit = kotlin.Unit.INSTANCE;
        coroutine.g(unit);
        return unit;
    }

    @Override
    public final Object g(Object obj) {
        com.bumptech.glide.c_2.Q(obj);
        // The body never suspends. It only shows the failure toast on the controller and returns
        // Unit.
        AppUtils.showToast(this.controller, "图片上传失败", 700L, MessageType.INFO);
        return kotlin.Unit.INSTANCE;
    }
}
