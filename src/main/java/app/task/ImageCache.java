package app.task;

import android.graphics.Bitmap;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Objects;

import app.ui3.KeyValueHolder;

/**
 * Profile cover cache: for each user key the latest cover, a KeyValueHolder whose key is the cover
 * url and whose value the decoded bitmap (or null). Holds at most maxSize keys, dropping the least
 * recently used one.
 */
public final class ImageCache {
    private final LinkedHashMap<String, KeyValueHolder> entries;

    public ImageCache(final int maxSize) {
        this.entries = new LinkedHashMap<String, KeyValueHolder>(16, 0.75f, true) {
            @Override
            protected boolean removeEldestEntry(Map.Entry<String, KeyValueHolder> eldest) {
                return size() > maxSize;
            }
        };
    }

    public synchronized KeyValueHolder get(String key) {
        return entries.get(key);
    }

    /** Stores a new cover for the key and returns it. */
    public synchronized KeyValueHolder put(String key, String url, Bitmap bitmap) {
        KeyValueHolder holder = new KeyValueHolder(bitmap, url);
        entries.put(key, holder);
        return holder;
    }

    /** True while the key still holds this very cover (or none, when holder is null). */
    public synchronized boolean isCurrent(String key, KeyValueHolder holder) {
        return entries.get(key) == holder;
    }

    /** True when the key's cached cover has the same url as holder (no entry counts as no url). */
    public synchronized boolean matches(String key, KeyValueHolder holder) {
        KeyValueHolder cached = entries.get(key);
        return Objects.equals(cached == null ? null : cached.key, holder == null ? null : holder.key);
    }
}
