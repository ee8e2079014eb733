package app.callbacks;

import androidx.recyclerview.widget.RecyclerView;

import app.campus.AppUtils;
import app.campus.MessageType;
import com.lordetor.qlb.pages.Huati.HuatiDetailTViewController;
import com.lordetor.qlb.pages.Models.Comment;

import java.util.ArrayList;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Result of an edited comment sent from the huati detail screen (kind 6, the only one): on success
 * the edited copy takes the original's place in the list and the input leaves edit mode; a failure
 * keeps the original and says so.
 */
public final class CommentResultHandler implements Function1 {
    private final HuatiDetailTViewController controller;
    private final Comment edited;
    private final Comment original;
    private final int kind;

    public CommentResultHandler(HuatiDetailTViewController controller, Comment edited, Comment original, int kind) {
        this.controller = controller;
        this.edited = edited;
        this.original = original;
        this.kind = kind;
    }

    @Override
    public Object invoke(Object result) {
        Throwable error = d4.ResultShim.exceptionOrNull(d4.ResultShim.unbox(result));
        controller.runOnUiThread(() -> {
            if (error != null) {
                AppUtils.showToast(controller, "修改失败：" + error.getMessage(), 700L, MessageType.INFO);
                return;
            }
            ArrayList items = controller.items;
            int index = items.indexOf(original);
            if (index >= 0) {
                items.set(index, edited);
            }
            controller.commentInputView.resetEditMode();
            RecyclerView.Adapter adapter = controller.recyclerView.getAdapter();
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
            AppUtils.showToast(controller, "修改成功", 700L, MessageType.INFO);
        });
        return Unit.INSTANCE;
    }
}
