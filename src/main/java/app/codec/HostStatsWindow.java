/*
 * Tracks one host's running weight over its latest 30 StatRecord entries and converts the whole
 * window to and from a JsonObject under keys tt, wt, host and ah. toJson, addRecord and fromJson
 * are synchronized on the instance, and compareTo orders windows heaviest first.
 */
package app.codec;

import app.json.JsonArray;
import app.json.JsonObject;
import java.util.Iterator;
import java.util.LinkedList;

public final class HostStatsWindow implements Comparable {
    /**
     * Oldest record at the head, newest at the tail.
     */
    public final LinkedList items = new LinkedList();
    public String host;
    public long timestamp = 0;
    public int weight;

    public HostStatsWindow(String host, int weight) {
        this.host = host;
        this.weight = weight;
    }

    public final synchronized JsonObject toJson() {
        JsonObject json;
        JsonArray array;
        Iterator it;
        json = new JsonObject();
        json.put("tt", this.timestamp);
        json.put("wt", this.weight);
        json.put("host", this.host);
        array = new JsonArray();
        it = this.items.iterator();
        while (it.hasNext()) {
            array.put(((StatRecord) it.next()).toJson());
        }
        json.put("ah", array);
        return json;
    }

    public final synchronized void addRecord(StatRecord record) {
        this.items.add(record);
        int delta = record.weight;
        if (delta > 0) {
            this.weight += delta;
        } else {
            // Negative records weigh more the longer the trailing run of negatives
            int size = this.items.size() - 1;
            int count = 0;
            // Walks back from the tail, which is the record just added, counting consecutive
            // negatives: weights [4, -1, -2] plus a new -2 give count 3, so the total drops by 6.
            while (size >= 0 && ((StatRecord) this.items.get(size)).weight < 0) {
                count++;
                size--;
            }
            this.weight = (delta * count) + this.weight;
        }
        // The head is dropped and only its own weight is subtracted, not any scaled amount it
        // added.
        if (this.items.size() > 30) {
            this.weight -= ((StatRecord) this.items.remove()).weight;
        }
    }

    /**
     * Records are appended to any already held, and weight is taken as stored rather than rebuilt
     * through addRecord.
     */
    public final synchronized void fromJson(JsonObject json) {
        this.timestamp = json.getLong("tt");
        this.weight = json.getInt("wt");
        this.host = json.getString("host");
        JsonArray array = json.getJsonArray("ah");
        for (int i = 0; i < array.list.size(); i++) {
            JsonObject item = array.getJsonObject(i);
            LinkedList linkedList = this.items;
            StatRecord record = new StatRecord(0, 0, 0, null);
            record.fromJson(item);
            linkedList.add(record);
        }
    }

    @Override
    public final int compareTo(Object obj) {
        HostStatsWindow other = (HostStatsWindow) obj;
        // A null argument sorts below this window; for weights 5 (this) and 9 (other) the result
        // is 4, so the heavier window comes first.
        if (other == null) {
            return 1;
        }
        return other.weight - this.weight;
    }

    @Override
    public final String toString() {
        return this.host + ":" + this.weight;
    }
}
