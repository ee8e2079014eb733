package app.callbacks2;

import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.lordetor.qlb.pages.Huati.DongtaiDetailAdapter3;
import com.lordetor.qlb.pages.Huati.HuatiDetailTViewController;
import com.lordetor.qlb.pages.Models.Comment;
import com.lordetor.qlb.pages.inputandsend.CommentInputView;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;
import kotlin.text.StringsKt;

/**
 * A comment sent on the huati detail screen, run on the UI thread (as on the course detail screen):
 * kind 0 takes the send result, unlocks the input and reports success or the server message; kind
 * 1 puts the new comment into the list and counts it.
 */
public final class CommentItem2 implements Runnable {
    private final Object first;
    private final Object second;
    private final int kind;

    public CommentItem2(Object first, Object second, int kind) {
        this.first = first;
        this.second = second;
        this.kind = kind;
    }

    public CommentItem2(Object first, int kind, Object second) {
        this(first, second, kind);
    }

    @Override
    public final void run() {
        if (kind == 0) {
            HuatiDetailTViewController controller = (HuatiDetailTViewController) second;
            Object value = d4.ResultShim.unbox(first);
            app.json.JsonObject response = value instanceof app.json.JsonObject ? (app.json.JsonObject) value : null;
            // Success needs a "reply" object in the response.
            boolean sent = response != null && response.s("reply") != null;
            CommentInputView input = controller.commentInputView;
            input.unlock(sent);
            String message = "评论成功";
            if (!sent) {
                String serverMessage = response != null ? response.w("msg", "") : null;
                message = serverMessage == null || StringsKt.isBlank(serverMessage) ? "评论发送失败，请重试" : serverMessage;
            }
            Toast.makeText(controller, message, Toast.LENGTH_SHORT).show();
            return;
        }
        HuatiDetailTViewController controller = (HuatiDetailTViewController) first;
        Comment comment = (Comment) second;
        Map post = (Map) controller.postData;
        // Only an Integer count is trusted; anything else starts again at 0.
        Object count = post.get("comments");
        LinkedHashMap updated = new LinkedHashMap(post);
        updated.put("comments", (count instanceof Integer ? (Integer) count : 0) + 1);
        controller.postData = updated;
        ArrayList items = controller.items;
        String parentId = comment.parentId;
        int index = 0;
        // A reply goes directly under its parent; a top-level comment, or one whose parent is not
        // loaded, goes to the top.
        if (parentId != null && !parentId.equals("0")) {
            for (int i = 0; i < items.size(); i++) {
                Object item = items.get(i);
                if (item instanceof Comment && parentId.equals(((Comment) item).id)) {
                    index = i + 1;
                    break;
                }
            }
        }
        items.add(index, comment);
        RecyclerView.Adapter adapter = controller.recyclerView.getAdapter();
        if (adapter instanceof DongtaiDetailAdapter3) {
            ((DongtaiDetailAdapter3) adapter).updateData(updated, items);
        } else if (adapter instanceof CommentAdapter) {
            ((CommentAdapter) adapter).setData(updated, items);
        } else if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }
}
