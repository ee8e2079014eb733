package app.bcp;

import app.campus.HttpUploadCallback;

import com.lordetor.qlb.pages.Bcp.BcptalkController;

import java.util.LinkedHashMap;

/**
 * Answer to a talk-room image message: on the UI thread the loading overlay is taken down and
 * the result handed to the controller (ActionTask2 kind 0).
 */
public final class SendResultHandler implements kotlin.jvm.functions.Function1 {
    public final BcptalkController controller;
    public final HttpUploadCallback overlay;
    public final LinkedHashMap params;
    public final int kind;

    public SendResultHandler(BcptalkController controller, HttpUploadCallback overlay, LinkedHashMap params, int kind) {
        this.controller = controller;
        this.overlay = overlay;
        this.params = params;
        this.kind = kind;
    }

    @Override
    public Object invoke(Object result) {
        controller.runOnUiThread(new ActionTask2(overlay, controller, result, params, 0));
        return kotlin.Unit.INSTANCE;
    }
}
