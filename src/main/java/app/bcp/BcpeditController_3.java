package app.bcp;

import android.app.Dialog;

import com.google.gson.Gson;
import com.lordetor.qlb.pages.Bcp.BcpeditController;

import java.util.List;

import app.campus.AppUtils;
import app.campus.MessageType;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/**
 * Completion of the title dialog's server check (ok, message): on success the new titles and
 * short title are kept, saved, shown and recorded as an undo step, and the dialog closes; on
 * failure the message is shown and the dialog stays open.
 */
public final class BcpeditController_3 implements Function2 {
    public final BcpeditController controller;
    public final List titles;
    public final String shortTitle;
    public final Dialog dialog;

    public BcpeditController_3(BcpeditController controller, List titles, String shortTitle, Dialog dialog) {
        this.controller = controller;
        this.titles = titles;
        this.shortTitle = shortTitle;
        this.dialog = dialog;
    }

    @Override
    public Object invoke(Object ok, Object message) {
        if (((Boolean) ok).booleanValue()) {
            controller.getTitles().clear();
            controller.getTitles().addAll(titles);
            controller.prefs().edit().putString(controller.titlesKey(), new Gson().toJson(titles)).apply();
            controller.setShortTitle(shortTitle);
            controller.saveShortTitle();
            controller.renderTitles();
            controller.pushHistory();
            dialog.dismiss();
        } else {
            String text = (String) message;
            AppUtils.showToast(controller, text == null || text.length() == 0 ? "提交失败" : text, 700L, MessageType.INFO);
        }
        return Unit.INSTANCE;
    }
}
