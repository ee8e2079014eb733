/*
 * Keeps the ordered window of topic maps used for swipe navigation, a map from cuid to position in
 * that window, and a list of up to 300 recently opened cuids. applySpec rebuilds the window from a
 * FeedPlatformSpec: earlier items first, then the anchor topic, then later items, with each cuid
 * kept once. It then rebuilds the index and adds the window's cuids to the recent list.
 * navigationDirection uses the index, the window size and the hasPrev and hasNext flags to say
 * whether a topic is close enough to an edge to expand; canNavigate also checks the exhausted
 * flags. Title reads and updates go through the index, so rebuildIndex must follow any change to
 * items.
 */
package app.lanvivik;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import kotlin.jvm.internal.Intrinsics;
import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;
import kotlin.text.StringsKt;

// 根据模式和已加载范围决定上下话题的导航。
public final class TopicNavigationState {
    public int currentCuid;
    public boolean hasNext;
    public boolean hasPrev;
    /**
     * Not set anywhere in this class; canNavigate treats true as blocking that direction.
     */
    public boolean nextExhausted;
    public boolean prevExhausted;
    /**
     * Starts at 5 and is replaced by spec.feedPageSize; navigationDirection uses it as the
     * distance from either edge.
     */
    public int windowSize = 5;
    /**
     * Maps a cuid to its position in items. An item without a numeric cuid has no entry here but
     * still takes up a position.
     */
    public final LinkedHashMap indexByCuid = new LinkedHashMap();
    /**
     * Oldest first and capped at 300; seenTopicIds refers to this same list.
     */
    public final ArrayList recentCuids = new ArrayList();
    public final ArrayList items = new ArrayList();
    public FeedMode mode = FeedMode.EXPANDABLE;

    public final void applySpec(FeedPlatformSpec spec, String currentTitle, String currentShortTitle) {
        Map copyMap;
        Intrinsics.checkNotNullParameter(spec, "spec");
        Intrinsics.checkNotNullParameter(currentTitle, "currentTitle");
        Intrinsics.checkNotNullParameter(currentShortTitle, "currentShortTitle");
        this.mode = spec.feedMode;
        this.windowSize = spec.feedPageSize;
        this.hasPrev = spec.hasMorePrev;
        this.hasNext = spec.hasMoreNext;
        int i3 = spec.anchorTopicId;
        this.currentCuid = i3;
        String str = currentTitle;
        ArrayList arrayList = new ArrayList();
        Set linkedHashSet = new LinkedHashSet();
        // Entries whose cuid is missing or not a Number are dropped, and only the first entry for
        // each cuid is kept. Example: cuids 3, 3, "x", 5 keep 3 and 5.
        Iterator it = ((List) spec.itemsPrev).iterator();
        while (it.hasNext()) {
            Map map = (Map) it.next();
            Object obj = map.get("cuid");
            Number number = obj instanceof Number ? (Number) obj : null;
            int intValue = number != null ? number.intValue() : 0;
            if (number != null && linkedHashSet.add(Integer.valueOf(intValue))) {
                arrayList.add(map);
            }
        }
        int i6 = 0;
        // The title is tried in this order: currentTitle, spec.anchorTitle, then the anchorItem's
        // title if that item's cuid is the anchor id. A positive id with no title so far then gets
        // a label built from "话题 #" and the id; otherwise the title stays empty.
        String obj2 = StringsKt.trim(str).toString();
        if (obj2.length() == 0) {
            obj2 = StringsKt.trim(spec.anchorTitle).toString();
        }
        if (obj2.length() == 0) {
            String r5 = null;
            Map map2 = spec.anchorItem;
            if (map2 != null) {
                Object obj3 = map2.get("cuid");
                Number number2 = obj3 instanceof Number ? (Number) obj3 : null;
                int intValue2 = number2 != null ? number2.intValue() : 0;
                // i6 is reused here as a flag meaning that anchorItem belongs to the anchor topic.
                if (number2 != null && intValue2 == i3) {
                    i6 = 1;
                }
                Map map3 = i6 != 0 ? map2 : null;
                if (map3 != null) {
                    Object obj4 = map3.get("title");
                    if (obj4 != null) {
                        String obj5 = obj4.toString();
                        r5 = obj5 != null ? StringsKt.trim(obj5).toString() : null;
                    }
                }
            }
            obj2 = r5 != null ? r5 : "";
        }
        if (obj2.length() == 0 && i3 > 0) {
            obj2 = androidx.activity.result.d_2.h(i3, "话题 #");
        }
        // The short title falls back only to spec.anchorShortTitle and may end up empty.
        String obj6 = StringsKt.trim(currentShortTitle).toString();
        if (obj6.length() == 0) {
            obj6 = StringsKt.trim(spec.anchorShortTitle).toString();
        }
        // For a positive id this call also puts the anchor into the set. The anchor is appended
        // only if itemsPrev did not already hold it; if it did, that entry keeps its place and is
        // patched further down.
        boolean z6 = i3 > 0 && linkedHashSet.add(Integer.valueOf(i3));
        String str2 = "cuid";
        if (z6) {
            Map map4 = spec.anchorItem;
            Number number5 = null;
            if (map4 != null) {
                Object obj9 = map4.get("cuid");
                number5 = obj9 instanceof Number ? (Number) obj9 : null;
            }
            // 仅当锚点条目正是当前话题时才以它为底复制
            if (map4 != null && number5 != null && number5.intValue() == i3) {
                // toMutableMap makes a new map, so spec.anchorItem itself is not changed by the
                // puts below.
                copyMap = MapsKt.toMutableMap(map4);
            } else {
                copyMap = new LinkedHashMap();
            }
            copyMap.put("cuid", Integer.valueOf(i3));
            copyMap.put("title", obj2);
            if (obj6.length() > 0) {
                copyMap.put("short_title", obj6);
            }
            arrayList.add(copyMap);
        }
        // Later items are deduplicated against everything added so far, so with a positive anchor
        // id any entry here carrying that id is dropped.
        Iterator it2 = ((List) spec.items).iterator();
        while (it2.hasNext()) {
            Map map5 = (Map) it2.next();
            Object obj7 = map5.get(str2);
            Number number3 = obj7 instanceof Number ? (Number) obj7 : null;
            int intValue3 = number3 != null ? number3.intValue() : 0;
            if (number3 != null && linkedHashSet.add(Integer.valueOf(intValue3))) {
                arrayList.add(map5);
            }
        }
        // Finds the anchor's position in the built list so its titles can be patched. An empty
        // title is only filled in, while a non-blank short title always overwrites. When the
        // anchor came from itemsPrev, these puts change that map object itself.
        if (i3 > 0) {
            Iterator it3 = arrayList.iterator();
            int i7 = 0;
            while (true) {
                if (!it3.hasNext()) {
                    i7 = -1;
                    break;
                }
                Object obj8 = ((Map) it3.next()).get(str2);
                Number number4 = obj8 instanceof Number ? (Number) obj8 : null;
                if (number4 != null && number4.intValue() == i3) {
                    break;
                }
                i7++;
            }
            if (i7 >= 0) {
                Object obj10 = ((Map) arrayList.get(i7)).get("title");
                if (StringsKt.trim(obj10 != null ? obj10.toString() : "").toString().length() == 0 && obj2.length() > 0) {
                    ((Map) arrayList.get(i7)).put("title", obj2);
                }
                if (!StringsKt.isBlank(obj6)) {
                    ((Map) arrayList.get(i7)).put("short_title", obj6);
                }
            }
        }
        // Items are replaced only after the new list is complete; the index is rebuilt and the
        // recent list updated afterwards.
        this.items.clear();
        this.items.addAll(arrayList);
        rebuildIndex();
        updateRecent();
    }

    public final boolean canNavigate(String direction) {
        // Any direction other than exactly "prev" is treated as next.
        return direction.equals("prev") ? this.hasPrev && !this.prevExhausted : this.hasNext && !this.nextExhausted;
    }

    public final boolean hasItems() {
        return !this.items.isEmpty();
    }

    public final void rememberRecent(int cuid) {
        // Non-positive ids are ignored. An existing copy is removed before the id is appended, so
        // it moves to the end, and the oldest ids are dropped beyond 300. Example: [4, 9, 2] with
        // 9 becomes [4, 2, 9].
        if (cuid <= 0) {
            return;
        }
        CollectionsKt.removeAll(this.recentCuids, new CampaignAckPredicate(cuid, 0));
        this.recentCuids.add(Integer.valueOf(cuid));
        while (this.recentCuids.size() > 300) {
            this.recentCuids.remove(0);
        }
    }

    public final String navigationDirection(int topicId) {
        int size;
        FeedMode feedMode = this.mode;
        // Only EXPANDABLE, LINEAR and RING modes navigate; any other mode, and any cuid not in the
        // window, returns null.
        if (!(feedMode == FeedMode.EXPANDABLE || feedMode == FeedMode.LINEAR) && feedMode != FeedMode.RING) {
            return null;
        }
        Integer num = (Integer) this.indexByCuid.get(Integer.valueOf(topicId));
        if (num != null) {
            int iIntValue = num.intValue();
            // "next" wins when both apply. With 20 items and windowSize 5, next starts at index 14
            // (20 - 1 - 5). A negative threshold is clamped to 0, so with 4 items every index
            // qualifies while hasNext is set. "prev" applies at index 5 or below.
            if (this.hasNext && iIntValue >= ((size = (this.items.size() - 1) - this.windowSize) >= 0 ? size : 0)) {
                return "next";
            }
            if (this.hasPrev && iIntValue <= this.windowSize) {
                return "prev";
            }
        }
        return null;
    }

    public final void rebuildIndex() {
        this.indexByCuid.clear();
        int iIndex = 0;
        for (Object next : this.items) {
            int i3 = iIndex + 1;
            // This guard throws only if the running position overflows past Integer.MAX_VALUE.
            if (iIndex < 0) {
                CollectionsKt.throwIndexOverflow();
                throw null;
            }
            Object obj = ((Map) next).get("cuid");
            Number number = obj instanceof Number ? (Number) obj : null;
            Integer numValueOf = number != null ? Integer.valueOf(number.intValue()) : null;
            if (numValueOf != null) {
                this.indexByCuid.put(numValueOf, Integer.valueOf(iIndex));
            }
            iIndex = i3;
        }
    }

    public final void updateShortTitle(int cuid, String shortTitle) {
        Intrinsics.checkNotNullParameter(shortTitle, "shortTitle");
        Integer num = (Integer) this.indexByCuid.get(Integer.valueOf(cuid));
        if (num != null) {
            int iIntValue = num.intValue();
            // The bounds check keeps a stale index entry, left when items changed without
            // rebuildIndex, from writing into the wrong slot or past the end.
            if (iIntValue < 0 || iIntValue >= this.items.size()) {
                return;
            }
            String obj = StringsKt.trim(shortTitle).toString();
            // A blank value is ignored, so this method cannot clear a short title; updateTitle
            // below behaves the same way.
            if (obj.length() == 0) {
                return;
            }
            ((Map) this.items.get(iIntValue)).put("short_title", obj);
        }
    }

    public final void updateTitle(int cuid, String title) {
        Intrinsics.checkNotNullParameter(title, "title");
        Integer num = (Integer) this.indexByCuid.get(Integer.valueOf(cuid));
        if (num != null) {
            int iIntValue = num.intValue();
            if (iIntValue < 0 || iIntValue >= this.items.size()) {
                return;
            }
            String obj = StringsKt.trim(title).toString();
            if (obj.length() == 0) {
                return;
            }
            ((Map) this.items.get(iIntValue)).put("title", obj);
        }
    }

    public final String getTitle(int cuid) {
        Integer num = (Integer) this.indexByCuid.get(Integer.valueOf(cuid));
        // Returns an empty string for an unknown cuid or an item with no title.
        String string = "";
        if (num != null) {
            int iIntValue = num.intValue();
            if (iIntValue >= 0 && iIntValue < this.items.size()) {
                Object obj = ((Map) this.items.get(iIntValue)).get("title");
                if (obj != null) {
                    string = obj.toString();
                }
            }
        }
        return string;
    }

    public final void updateRecent() {
        Iterator it = this.items.iterator();
        while (it.hasNext()) {
            Object obj = ((Map) it.next()).get("cuid");
            Number number = obj instanceof Number ? (Number) obj : null;
            Integer numValueOf = number != null ? Integer.valueOf(number.intValue()) : null;
            if (numValueOf != null) {
                int iIntValue = numValueOf.intValue();
                // Appends window ids that are not already present, in window order. Unlike
                // rememberRecent, it does not move ids that are already in the list.
                if (iIntValue > 0 && !this.recentCuids.contains(Integer.valueOf(iIntValue))) {
                    this.recentCuids.add(Integer.valueOf(iIntValue));
                }
            }
        }
        while (this.recentCuids.size() > 300) {
            this.recentCuids.remove(0);
        }
    }

    public final ArrayList getCuids() {
        ArrayList arrayList = new ArrayList();
        Iterator it = this.items.iterator();
        while (it.hasNext()) {
            Object obj = ((Map) it.next()).get("cuid");
            Number number = obj instanceof Number ? (Number) obj : null;
            Integer numValueOf = number != null ? Integer.valueOf(number.intValue()) : null;
            if (numValueOf != null) {
                arrayList.add(numValueOf);
            }
        }
        return arrayList;
    }
    // ---- the same window under the names the page swipe listener and the feed-insert step use ----

    /** The opened topics sent with an expansion request (recentCuids). */
    public final ArrayList seenTopicIds = this.recentCuids;

    /** The cuids of the window, in order. */
    public final ArrayList windowTopicIds() {
        return getCuids();
    }

    /** The side to expand when cuid is near an edge of the window, else null. */
    public final String edgeDirection(int cuid) {
        return navigationDirection(cuid);
    }

    /** An expansion starts when the server has more there and none is under way (the exhausted flag). */
    public final boolean canExpand(String direction) {
        return canNavigate(direction);
    }

    /** The topic moves to the end of the opened topics. */
    public final void onTopicSelected(int cuid) {
        rememberRecent(cuid);
    }

    /** Keeps the 300 most recent opened topics. */
    public final void trimSeen() {
        // Only trims the list; it adds nothing and moves nothing.
        while (this.recentCuids.size() > 300) {
            this.recentCuids.remove(0);
        }
    }

    /** The window is in use once it holds items. */
    public final boolean isActive() {
        return hasItems();
    }
}
