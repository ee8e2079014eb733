/*
 * Handles taps on a campus activity card, either showing the card's details or handing the tap to
 * the controller. In mode 0 with no action, it finds the current copy of the card in
 * CampusActivityStore by cardId. If the controller's session key matches the signed-in user, it
 * shows an info dialog built from the card's text; otherwise it asks the controller to refresh.
 * Every other case passes the action and card to handleAction.
 */
package invite.ui;

import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import app.campus.ActionItem;
import app.campus.AppUtils;
import app.campus.CampusActivityCard;
import app.campus.CampusActivityStore;
import app.campus.Label;
import app.campus.RedPacketDialogs;
import app.data.AppUtils2;
import app.text.match.StringUtils;

import kotlin.collections.CollectionsKt;
import app.collections.ListUtils;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

public final class ActionClickListener implements View.OnClickListener {
    /**
     * Picks the branch in onClick; only 0 has special handling, and every other value behaves like
     * 1.
     */
    public final int mode;
    public final CampusInviteController this$0;
    /**
     * May be null; a null action in mode 0 sends onClick down the detail-dialog path.
     */
    public final ActionItem $action;
    public final CampusActivityCard $card;

    public ActionClickListener(CampusInviteController fragment, ActionItem actionItem, CampusActivityCard campusActivityCard, int mode) {
        this.mode = mode;
        this.this$0 = fragment;
        this.$action = actionItem;
        this.$card = campusActivityCard;
    }

    /**
     * Takes its arguments in a different order from the other constructor and always sets mode 0.
     */
    public ActionClickListener(ActionItem actionItem, CampusInviteController fragment, CampusActivityCard campusActivityCard) {
        this.mode = 0;
        this.$action = actionItem;
        this.this$0 = fragment;
        this.$card = campusActivityCard;
    }

    @Override
    public final void onClick(View view) {
        switch (this.mode) {
            case 0: {
                if (this.$action == null) {
                    String cachedUserKey = CampusActivityStore.cachedUserKey;
                    AppCompatActivity activity = this.this$0.activity;
                    // The card captured at construction may be stale, so the store's current list
                    // is searched for the same cardId; the loop stops at the first match and
                    // leaves next null if there is none.
                    Iterator it = ((Iterable) CampusActivityStore.getEntryState(activity).cards).iterator();
                    CampusActivityCard next = null;
                    while (true) {
                        if (!it.hasNext()) {
                            break;
                        }
                        CampusActivityCard next2 = (CampusActivityCard) it.next();
                        if (next2.cardId.equals(this.$card.cardId)) {
                            next = next2;
                            break;
                        }
                    }
                    CampusActivityCard campusActivityCard2 = next;
                    String str = this.this$0.sessionKey;
                    // The dialog needs a non-null session key equal to the current user's id and a
                    // card still in the store; if any of these fails, the code falls through to
                    // refreshContent(false).
                    if (str != null && str.equals(AppUtils.getUserId(activity)) && campusActivityCard2 != null) {
                        RedPacketDialogs infoDialog2 = RedPacketDialogs.INSTANCE;
                        ArrayList detailBlocks = campusActivityCard2.detailBlocks;
                        Iterable textLines;
                        // Detail blocks take priority; without them the text is the subtitle
                        // followed by each block's description, e.g. subtitle "A" and blocks
                        // describing to "" and "B" give ["A", "", "B"].
                        if (detailBlocks.isEmpty()) {
                            Collection subtitleLines = (Collection) AppUtils2.singletonList2(campusActivityCard2.subtitle);
                            Iterable blocks = campusActivityCard2.blocks;
                            // collectionSizeOrDefault only presizes the list: it uses a
                            // Collection's size and 10 for other iterables.
                            ArrayList blockLines = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(blocks, 10));
                            for (Label label : (Iterable<Label>) blocks) {
                                blockLines.add(label.describe());
                            }
                            textLines = ListUtils.concat(subtitleLines, blockLines);
                        } else {
                            ArrayList detailLines = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(detailBlocks, 10));
                            Iterator it2 = detailBlocks.iterator();
                            while (it2.hasNext()) {
                                detailLines.add(((Label) it2.next()).describe());
                            }
                            textLines = detailLines;
                        }
                        ArrayList collection = new ArrayList<>();
                        // Blank entries are dropped before joining, so the example above is shown
                        // as "A\n\nB" with no empty paragraph.
                        for (Object element : textLines) {
                            if (!StringUtils.isBlank((String) element)) {
                                collection.add(element);
                            }
                        }
                        RedPacketDialogs.showInfoDialog(activity, ListUtils.join(collection, "\n\n", null, null, null, 62));
                        return;
                    }
                    this.this$0.refreshContent(false);
                    return;
                }
                this.this$0.handleAction(this.$action, this.$card);
                return;
            }
            case 1: {
                this.this$0.handleAction(this.$action, this.$card);
                return;
            }
            default: {
                this.this$0.handleAction(this.$action, this.$card);
                return;
            }
        }
    }
}
