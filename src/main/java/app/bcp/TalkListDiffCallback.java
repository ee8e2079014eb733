/*
 * Tells DiffUtil how two snapshots of BcpTalkMessage lists relate, delegating the comparison rules
 * to static helpers on BcptalkController. Identity needs an equal messageId and an equal
 * layoutKey, each key computed against its own snapshot's selection map. Content equality needs
 * matching messages and matching linked messages, each looked up in its own snapshot's map. Lists
 * and maps are held by reference with no copies taken.
 */
package app.bcp;

import androidx.recyclerview.widget.DiffUtil;

import kotlin.jvm.internal.Intrinsics;

import com.lordetor.qlb.pages.Bcp.BcptalkController;

import java.util.ArrayList;
import java.util.LinkedHashMap;

public final class TalkListDiffCallback
        extends DiffUtil.Callback
{
    public final ArrayList oldList;
    public final ArrayList newList;
    public final BcptalkController controller;
    public final LinkedHashMap oldSelections;
    public final LinkedHashMap newSelections;

    public TalkListDiffCallback(ArrayList oldList,
            ArrayList newList,
            BcptalkController controller,
            LinkedHashMap oldSelections,
            LinkedHashMap newSelections)
    {
        this.oldList = oldList;
        this.newList = newList;
        this.controller = controller;
        this.oldSelections = oldSelections;
        this.newSelections = newSelections;
    }

    @Override
    public final boolean areContentsTheSame(int i, int i2)
    {
        BcpTalkMessage oldMessage = (BcpTalkMessage)this.oldList.get(i);
        BcpTalkMessage newMessage = (BcpTalkMessage)this.newList.get(i2);
        BcptalkController controller = this.controller;
        // Cheap check first: if the messages themselves differ, the linked messages are never
        // looked up.
        boolean talkMessageSameEvent = BcptalkController.messagesMatch(controller, oldMessage, newMessage);
        if (!talkMessageSameEvent) {
            return false;
        }
        else {
            BcpTalkMessage oldMessage2 = BcptalkController.linkedMessage(oldMessage, this.oldSelections);
            BcpTalkMessage newMessage2 = BcptalkController.linkedMessage(newMessage, this.newSelections);
            // When both linked messages exist they are compared with messagesMatch; otherwise
            // areEqual decides, so two nulls count as unchanged and a null against a message
            // counts as changed.
            return (oldMessage2 != null && newMessage2 != null) ? BcptalkController.messagesMatch(controller, oldMessage2, newMessage2):
                   Intrinsics.areEqual((Object)oldMessage2, (Object)newMessage2);
        }
    }

    @Override
    public final boolean areItemsTheSame(int i, int i2)
    {
        BcpTalkMessage oldMessage = (BcpTalkMessage)this.oldList.get(i);
        BcpTalkMessage newMessage = (BcpTalkMessage)this.newList.get(i2);
        // areEqual treats two null ids as equal, so in that case only the layout keys decide.
        if (Intrinsics.areEqual(oldMessage.messageId, newMessage.messageId)) {
            // A matching id with a different layout key is reported as a different item, so
            // DiffUtil handles it as a removal plus an insertion rather than a change.
            return BcptalkController.layoutKey(this.controller, oldMessage, this.oldSelections) == BcptalkController.layoutKey(this.controller,
                    newMessage,
                    this.newSelections
            );
        }
        return false;
    }

    /**
     * size of the new list; getOldListSize() below gives the old one
     */
    @Override
    public final int getNewListSize()
    {
        return this.newList.size();
    }

    @Override
    public final int getOldListSize()
    {
        return this.oldList.size();
    }
}
