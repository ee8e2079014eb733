/*
 * Adapts the talk room's messages to a RecyclerView by rebuilding two snapshots on each change:
 * shown keeps the source messages, and rows keeps the row models that BcpTalkAdapter reads. Every
 * notify helper rebuilds first, so the item count already matches when RecyclerView asks. A long
 * press maps a row back to its source message by messageId.
 */
package app.bcp;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.lordetor.qlb.pages.Bcp.BcpTalkAdapter;
import com.lordetor.qlb.pages.Bcp.BcpTalkMessageCellDelegate;
import com.lordetor.qlb.pages.Bcp.BcptalkController;

import java.util.ArrayList;
import java.util.List;

/**
 * The talk room's list adapter. It shows the controller's visible messages with the pages/Bcp
 * BcpTalk* view holders (through BcpTalkAdapter), each row built from one BcpTalkMessage.
 * markDirty/rebuild take a new snapshot of the messages; d() is notifyDataSetChanged, f(i)
 * notifyItemInserted, h(i) notifyItemRemoved and a() the item count.
 */
public final class TalkMessageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>
        implements BcpTalkMessageCellDelegate {
    public final BcptalkController controller;
    public final List messages;
    public String roomName = "";
    public String data = "";
    /**
     * BcpTalkAdapter was handed this list, so it is cleared and refilled in place, never replaced;
     * rows and shown grow together and stay index-aligned.
     */
    private final ArrayList<com.lordetor.qlb.pages.Bcp.BcpTalkMessage> rows = new ArrayList<>();
    private final ArrayList<BcpTalkMessage> shown = new ArrayList<>();
    private final BcpTalkAdapter rowAdapter;

    public TalkMessageAdapter(BcptalkController controller, List messages) {
        this.controller = controller;
        this.messages = messages;
        // The overrides below forward to this adapter using positions in rows; until the first
        // markDirty it has no rows and the count is 0.
        this.rowAdapter = new BcpTalkAdapter(rows, "", this, null);
    }

    public final void markDirty() {
        shown.clear();
        rows.clear();
        String me = controller.myName;
        rowAdapter.updateCurrentUserName(me != null ? me : "");
        // The controller's list is copied before filtering, so the rows hold only what
        // visibleMessages keeps.
        for (Object item : BcptalkController.visibleMessages(new ArrayList(messages))) {
            BcpTalkMessage m = (BcpTalkMessage) item;
            shown.add(m);
            // A several-image message shows its first visible picture in the image row.
            BcpTalkImageItem first = m.imageURL == null && !m.getVisibleImages().isEmpty() ? (BcpTalkImageItem) m.getVisibleImages().get(0) : null;
            rows.add(new com.lordetor.qlb.pages.Bcp.BcpTalkMessage(m.messageId, m.author,
                    m.getDisplayText(me != null ? me : ""), first != null ? first.url : m.imageURL,
                    first != null ? first.width : m.imageWidth, first != null ? first.height : m.imageHeight,
                    m.getSenderName(), m.fakeid, m.refid, m.refText, m.refUrl, m.refFakeid, m.refName, m.refType1));
        }
    }

    public final void rebuild() {
        markDirty();
    }

    public final void d() {
        markDirty();
        notifyDataSetChanged();
    }

    /**
     * With 5 rows, inserting at 5 rebuilds to 6 rows before the notify.
     */
    public final void f(int position) {
        markDirty();
        notifyItemInserted(position);
    }

    public final void h(int position) {
        markDirty();
        notifyItemRemoved(position);
    }

    public final int a() {
        return getItemCount();
    }

    @Override
    public int getItemCount() {
        return rows.size();
    }

    @Override
    public int getItemViewType(int position) {
        return rowAdapter.getItemViewType(position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return rowAdapter.onCreateViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        rowAdapter.onBindViewHolder(holder, position);
    }

    /** A long press on a row opens the message's action sheet. */
    @Override
    public void bcpTalkCellDidLongPress(com.lordetor.qlb.pages.Bcp.BcpTalkMessage message, String pressedArea) {
        // A linear search; if no shown message has the pressed row's id, nothing opens.
        for (BcpTalkMessage m : shown) {
            if (m.messageId.equals(message.getMessageId())) {
                controller.showMessageActions(m, pressedArea);
                return;
            }
        }
    }
}
