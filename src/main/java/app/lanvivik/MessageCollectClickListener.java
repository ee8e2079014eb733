/*
 * Toggles the collect mark on one message in a comment list. It sits behind the same login and
 * interaction checks as the like button and acts only for a positive cuid. It reads the mark from
 * the shared msgcollectresult map, flips it, and recomputes the count from message.collects. It
 * writes that count to the message, to the adapter's collectCountResults and through
 * setCollectCount, then refreshes the button and the optional listener before asking the adapter
 * to send the change with a CollectResultCallback. Collecting a message that holds a hate mark
 * clears that mark first.
 */
package app.lanvivik;

import android.content.Context;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.lordetor.qlb.pages.Lanvivik.LanvivikViewController;

import java.util.LinkedHashMap;

import app.bcp.CompletionCallback;

public final class MessageCollectClickListener implements View.OnClickListener {
    public final Context context;
    public final CompletionCallback loginGuard;
    public final int cuid;
    public final LinkedHashMap msgcollectresult;
    public final LanvivikItem message;
    public final LanvivikMessageAdapter adapter;
    public final ImageButton collectButton;
    public final TextView collectCountView;
    public final boolean styleFlag;
    public final View countContainer;
    public final MessageCollectListener collectListener;
    public final LinkedHashMap msghateresult;
    public final ImageButton hateButton;
    public final boolean hateStyleFlag;
    public final MessageHateListener hateListener;

    /**
     * Captures one bound message's views, shared result maps and listeners; hateStyleFlag styles
     * only the hate button, and styleFlag styles the collect views.
     */
    public MessageCollectClickListener(Context context, CompletionCallback loginGuard, int cuid, LinkedHashMap msgcollectresult,
            LanvivikItem message, LanvivikMessageAdapter adapter, ImageButton collectButton, TextView collectCountView,
            boolean styleFlag, View countContainer, MessageCollectListener collectListener, LinkedHashMap msghateresult,
            ImageButton hateButton, boolean hateStyleFlag, MessageHateListener hateListener) {
        this.context = context;
        this.loginGuard = loginGuard;
        this.cuid = cuid;
        this.msgcollectresult = msgcollectresult;
        this.message = message;
        this.adapter = adapter;
        this.collectButton = collectButton;
        this.collectCountView = collectCountView;
        this.styleFlag = styleFlag;
        this.countContainer = countContainer;
        this.collectListener = collectListener;
        this.msghateresult = msghateresult;
        this.hateButton = hateButton;
        this.hateStyleFlag = hateStyleFlag;
        this.hateListener = hateListener;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        LinkedHashMap msgcollectresult = this.msgcollectresult;
        LanvivikItem message = this.message;
        LanvivikMessageAdapter adapter = this.adapter;
        View countContainer = this.countContainer;
        LinkedHashMap msghateresult = this.msghateresult;
        CommentListUtils utils = CommentListUtils.INSTANCE;
        Context context = this.context;
        // The click ends with no change when promptLoginIfNeeded returns true.
        if (!CommentListUtils.promptLoginIfNeeded(context, loginGuard)) {
            LanvivikViewController controller;
            // The canInteract gate applies only when the context is a LanvivikViewController.
            // Other contexts skip it.
            if (context instanceof LanvivikViewController) {
                controller = (LanvivikViewController) context;
            } else {
                controller = null;
            }
            if (controller == null || controller.canInteract()) {
                int cuid = this.cuid;
                // A cuid of 0 or less skips the toggle entirely, even after the login and
                // interaction checks have passed.
                if (cuid > 0) {
                    String id = message.id;
                    Integer collected = (Integer) msgcollectresult.get(id);
                    // Only the value 1 counts as collected; a missing entry or any other value
                    // means not collected.
                    boolean isCollected = collected != null && collected.intValue() == 1;
                    LinkedHashMap collectCounts = adapter.collectCountResults;
                    Integer cachedCount = (Integer) collectCounts.get(id);
                    int previousCount;
                    // previousCount prefers the adapter's collectCountResults entry, then
                    // message.collects, then 0; it is only handed to CollectResultCallback and is
                    // not used for the new count.
                    if (cachedCount == null && (cachedCount = message.collects) == null) {
                        previousCount = 0;
                    } else {
                        previousCount = cachedCount;
                    }
                    ImageButton collectButton = this.collectButton;
                    TextView collectCountView = this.collectCountView;
                    boolean styleFlag = this.styleFlag;
                    MessageCollectListener collectListener = this.collectListener;
                    if (isCollected) {
                        msgcollectresult.put(id, 0);
                        Integer collects = message.collects;
                        // The new count is based on message.collects rather than previousCount; a
                        // null collects becomes 0 and so gives -1, which is then raised to 0.
                        int count = (collects != null ? collects.intValue() : 0) - 1;
                        if (count < 0) {
                            count = 0;
                        }
                        // The message, the count map and setCollectCount all receive the same
                        // value, so each source agrees.
                        message.collects = count;
                        collectCounts.put(id, count);
                        adapter.setCollectCount(count, id);
                        utils.setCollectButtonState(collectButton, collectCountView, false, count, styleFlag, countContainer);
                        if (collectListener != null) {
                            collectListener.onCollectChanged(0, id);
                        }
                        // The callback's last argument is the new mark, 0 here, and previousCount
                        // is the count before the tap.
                        CollectResultCallback callback = new CollectResultCallback(message, previousCount, adapter,
                                msgcollectresult, collectButton, collectCountView, styleFlag, countContainer, 0);
                        // The request goes out after the screen has already changed.
                        adapter.collectMessage(message.id, cuid, false, context, collectButton, callback);
                    } else {
                        Integer hated = (Integer) msghateresult.get(id);
                        // Only a hate mark of exactly 1 is cleared, and the hate request uses this
                        // listener's cuid with false.
                        if (hated != null && hated.intValue() == 1) {
                            // Collecting clears an active hate mark
                            msghateresult.put(id, 0);
                            boolean hateStyleFlag = this.hateStyleFlag;
                            ImageButton hateButton = this.hateButton;
                            CommentListUtils.updateHateButton(hateButton, false, hateStyleFlag);
                            MessageHateListener hateListener = this.hateListener;
                            if (hateListener != null) {
                                hateListener.onHateChanged(0, id);
                            }
                            LanvivikMessageAdapter.hateMessage(adapter, message.id, cuid, false, context, hateButton);
                        }
                        msgcollectresult.put(id, 1);
                        Integer collects = message.collects;
                        // Collecting adds one to message.collects: null gives 1, and 4 gives 5.
                        int count = (collects != null ? collects.intValue() : 0) + 1;
                        message.collects = count;
                        collectCounts.put(id, count);
                        adapter.setCollectCount(count, id);
                        utils.setCollectButtonState(collectButton, collectCountView, true, count, styleFlag, countContainer);
                        if (collectListener != null) {
                            collectListener.onCollectChanged(1, id);
                        }
                        // Built with mark 1 for the collect path.
                        CollectResultCallback callback = new CollectResultCallback(message, previousCount, adapter,
                                msgcollectresult, collectButton, collectCountView, styleFlag, countContainer, 1);
                        // Sends true to the adapter, the collect counterpart to the false call in
                        // the other branch.
                        adapter.collectMessage(message.id, cuid, true, context, collectButton, callback);
                    }
                }
            }
        }
    }
}
