/*
 * Applies one page of received likes to the screen's shared state. It clears the loading flag,
 * stops on a closed screen or a failed request, and otherwise merges the page into
 * controller.items and records page and hasMore for the next request. Every successful page
 * redraws the whole adapter.
 */
package app.ui3;

import android.view.View;

import com.lordetor.qlb.pages.User.LikesReceivedViewController;

import app.campus.AppUtils;
import app.campus.MessageType;
import app.data.AppUtils2;
import app.json.JsonArray;
import app.json.JsonObject;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * One page of /app1/myreceivedlikes: the "list" groups replace the shown ones (replace) or are
 * appended, the page number and has_more == 1 decide the next load, and the empty label shows for
 * an empty list. A failure only shows a toast.
 */
public final class ReceivedLikesPageCallback implements Function1 {
    public final LikesReceivedViewController controller;
    /**
     * True for a first load or a refresh, false when the next page is appended.
     */
    public final boolean replace;
    /**
     * The page this request asked for; it becomes controller.page only after the page has been
     * applied.
     */
    public final int pageNum;

    public ReceivedLikesPageCallback(LikesReceivedViewController controller, boolean replace, int pageNum) {
        this.controller = controller;
        this.replace = replace;
        this.pageNum = pageNum;
    }

    @Override
    public final Object invoke(Object result) {
        LikesReceivedViewController controller = this.controller;
        // Reset before any early return, so a failure or a closed screen never leaves loading
        // stuck.
        controller.loading = false;
        Object value = d4.ResultShim.unbox(result);
        // The closed-screen check comes first, so a closed screen gets no toast even on failure.
        if (controller.isFinishing() || controller.isDestroyed()) {
            return Unit.INSTANCE;
        }
        if (value instanceof kotlin.Result.Failure) {
            AppUtils.showToast(controller, "加载失败，请重试", 1500L, MessageType.INFO);
            return Unit.INSTANCE;
        }
        JsonObject json = (JsonObject) value;
        JsonArray list = json.optArray("list");
        // Clearing happens only after success, so a failed refresh keeps the old rows.
        if (replace) {
            controller.items.clear();
        }
        for (int i = 0; list != null && i < list.values.size(); i++) {
            JsonObject item = list.optObject(i);
            if (item != null) {
                controller.items.add(AppUtils2.parseContentItem(item));
            }
        }
        // For example, a reply for page 3 with has_more 0 sets page 3 and hasMore false, so no
        // further page is requested.
        controller.page = pageNum;
        controller.hasMore = AppUtils.toInt(0, json.opt("has_more")) == 1;
        controller.adapter.notifyDataSetChanged();
        // After an append that adds nothing, the label stays hidden as long as earlier rows
        // remain.
        controller.emptyLabel.setVisibility(controller.items.isEmpty() ? View.VISIBLE : View.GONE);
        return Unit.INSTANCE;
    }
}
