package app.ui3;

import app.campus.AppUtils;
import app.campus.MessageType;

import com.lordetor.qlb.pages.User.ProfileViewController;

/**
 * Suspendable block that shows the image-read failure toast on the given controller. It captures
 * only the controller.
 */
public final class ImageReadFailureCoroutine extends k4.g_2 {
    public final ProfileViewController $controller;

    public ImageReadFailureCoroutine(ProfileViewController profileViewController, kotlin.coroutines.Continuation continuation) {
        super(continuation);
        this.$controller = profileViewController;
    }

    /**
     * A new instance per continuation keeps separate launches from sharing resume state.
     */
    @Override
    public final kotlin.coroutines.Continuation a(kotlin.coroutines.Continuation continuation, Object obj) {
        return new ImageReadFailureCoroutine(this.$controller, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        kotlinx.coroutines.CoroutineScope scope = (kotlinx.coroutines.CoroutineScope) obj;
        ImageReadFailureCoroutine coroutine1 = (ImageReadFailureCoroutine) a((kotlin.coroutines.Continuation) obj2, scope);
        kotlin.Unit unit = kotlin.Unit.INSTANCE;
        coroutine1.g(unit);
        return unit;
    }

    /**
     * Shows a 700 ms INFO toast and returns the unit value. No other state is touched.
     */
    @Override
    public final Object g(Object obj) {
        com.bumptech.glide.c_2.Q(obj);
        MessageType messageType = MessageType.INFO;
        AppUtils.showToast(this.$controller, "图片读取失败", 700L, messageType);
        return kotlin.Unit.INSTANCE;
    }
}
