/*
 * Applies JSON messages to a Bcp0Controller. For a count update, each card in the message is
 * matched by id in the controller's join list. When the card's round matches and its non-negative
 * count differs, the entry is copied with the new joinnum and with its card_display texts rebuilt
 * from count_templates, then stored back. refreshCards then runs once with the task ids read
 * before the changes. seqWatchToken and lastSeq are static, so their sequence state is shared
 * across all instances and controllers.
 */
package app.bcp;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.campus.Navigator;
import com.lordetor.qlb.pages.Bcp.Bcp0Controller;
import app.json.JsonArray;
import app.json.JsonObject;
import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

/**
 * Posted work for a Bcp0Controller. type picks the action: 1 applies a card count update, 2
 * hands a started discussion's invite to handleTalkInvite, and every other value drops the pending
 * entry invite.
 */
public final class ControllerRunnable implements Runnable {

    /** The count-watch token whose sequence lastSeq follows; older or repeated counts are dropped. */
    public static String seqWatchToken;
    /**
     * The highest seq accepted for seqWatchToken; it is reset to 0 whenever the token changes.
     */
    public static int lastSeq;

    public final int type;

    public final Bcp0Controller controller;

    /**
     * The message or invite object; type 0 and the default branch compare it by identity with the
     * pending invite.
     */
    public final JsonObject json;

    public ControllerRunnable(Bcp0Controller bcp0Controller, JsonObject jsonObject, int i) {
        this.type = i;
        this.controller = bcp0Controller;
        this.json = jsonObject;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.type) {
            case 0:
                Bcp0Controller bcp0Controller = this.controller;
                JsonObject jsonObject = bcp0Controller.getPendingEntryInvite();
                JsonObject jsonObject2 = this.json;
                // Compared by identity, so an invite stored after this runnable was created is
                // left in place.
                if (jsonObject == jsonObject2) {
                    bcp0Controller.setPendingEntryInvite(null);
                }
                return;
            case 1:
                Bcp0Controller bcp0Controller2 = this.controller;
                if (bcp0Controller2.getCountWatchToken() != null) {
                    JsonObject jsonObject3 = this.json;
                    // A message for another watch token, or any message while no token is set, is
                    // ignored.
                    if (Intrinsics.areEqual(jsonObject3.optString("watch", ""), bcp0Controller2.getCountWatchToken())) {
                        // optInt takes the default value first, then the key.
                        int seq = jsonObject3.optInt(0, "seq");
                        JsonArray cards = jsonObject3.optJsonArray("cards");
                        // A missing seq reads as 0. Duplicate or older sequence numbers are
                        // dropped. lastSeq advances even when no card ends up changing.
                        // A new watch token starts its sequence again.
                        if (!Intrinsics.areEqual(seqWatchToken, bcp0Controller2.getCountWatchToken())) {
                            seqWatchToken = bcp0Controller2.getCountWatchToken();
                            lastSeq = 0;
                        }
                        // With lastSeq at 4, a seq of 4 or 3 is skipped, while a seq of 6 is
                        // applied and stored. A message without cards is skipped and leaves
                        // lastSeq unchanged.
                        if (cards != null && seq > lastSeq) {
                            lastSeq = seq;
                            // Read before any join list entry changes, so refreshCards receives
                            // the earlier task ids.
                            java.util.List previous = bcp0Controller2.pendingTaskIds();
                            int size = cards.items.size();
                            boolean changed = false;
                            for (int it = 0; it < size; it++) {
                                JsonObject card = cards.optJsonObject(it);
                                if (card != null) {
                                    int id = card.optInt(0, "id");
                                    // A missing count reads as -1 and is rejected by the count >=
                                    // 0 check below, while a missing id reads as 0.
                                    int count = card.optInt(-1, "count");
                                    Map linkedHashMap = bcp0Controller2.getJoinList();
                                    Map map = (Map) linkedHashMap.get(id);
                                    // A card absent from the join list is skipped, and so is a
                                    // count for another round: an entry at round 3 ignores a card
                                    // marked round 2.
                                    if (map != null && count >= 0 && Navigator.toInt(0, map.get("round")) == card.optInt(0, "round")) {
                                        // An equal count leaves both the entry and changed
                                        // untouched.
                                        if (Navigator.toInt(0, map.get("joinnum")) != count) {
                                            // The entry is copied and the copy is stored, so the
                                            // map previously held in the join list keeps its old
                                            // values.
                                            Map updated = MapsKt.toMutableMap(map);
                                            updated.put("joinnum", count);
                                            Object obj = map.get("card_display");
                                            Map rawDisplay = obj instanceof Map ? (Map) obj : null;
                                            Map display = rawDisplay != null ? MapsKt.toMutableMap(rawDisplay) : null;
                                            Object obj2 = display != null ? display.get("count_templates") : null;
                                            Map templates = obj2 instanceof Map ? (Map) obj2 : null;
                                            // Without a display map that holds a count_templates
                                            // map, only joinnum is updated.
                                            if (display != null && templates != null) {
                                                Iterable entries = display.entrySet();
                                                int capacity = MapsKt.mapCapacity(CollectionsKt.collectionSizeOrDefault(entries, 10));
                                                // Copies the display with each key turned into its
                                                // string form; the map is sized from the entry count
                                                // but never below 16.
                                                LinkedHashMap linkedHashMap2 = new LinkedHashMap(capacity < 16 ? 16 : capacity);
                                                for (Map.Entry entry : (Iterable<Map.Entry>) entries) {
                                                    linkedHashMap2.put(String.valueOf(entry.getKey()), entry.getValue());
                                                }
                                                Map newDisplay = MapsKt.toMutableMap(linkedHashMap2);
                                                for (Map.Entry entry : (Set<Map.Entry>) templates.entrySet()) {
                                                    Object key = entry.getKey();
                                                    Object value = entry.getValue();
                                                    // Each string template overwrites the display value
                                                    // under the same key, with {joined} replaced
                                                    // case-sensitively: a count of 5 turns "{joined}
                                                    // joined" into "5 joined". Non-string keys or values
                                                    // are skipped.
                                                    if ((key instanceof String) && (value instanceof String)) {
                                                        newDisplay.put(key, StringsKt.replace((String) value, "{joined}", String.valueOf(count), false));
                                                    }
                                                }
                                                updated.put("card_display", newDisplay);
                                            }
                                            // Replaces the entry by id, and changed triggers the
                                            // single refresh below.
                                            linkedHashMap.put(id, updated);
                                            changed = true;
                                        }
                                    }
                                }
                            }
                            // The shown cards are refreshed once per message, after all cards are
                            // handled.
                            if (changed) {
                                bcp0Controller2.refreshCards(previous);
                                return;
                            }
                            return;
                        }
                        return;
                    }
                    return;
                }
                return;
            case 2:
                Bcp0Controller bcp0Controller3 = this.controller;
                JsonObject json = this.json;
                bcp0Controller3.handleTalkInvite(json);
                return;
            default:
                Bcp0Controller bcp0Controller4 = this.controller;
                JsonObject jsonObject4 = bcp0Controller4.getPendingEntryInvite();
                JsonObject jsonObject5 = this.json;
                if (jsonObject4 == jsonObject5) {
                    bcp0Controller4.setPendingEntryInvite(null);
                }
                return;
        }
    }
}
