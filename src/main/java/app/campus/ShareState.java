/*
 * Holds process-wide static state: three AtomicInteger counters starting at zero, three
 * CopyOnWriteArraySets and two ConcurrentHashMaps, all raw-typed. Each can be used from any thread
 * without extra locking. Nothing in this class reads or writes them.
 */
package app.campus;

import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArraySet;
import java.util.concurrent.atomic.AtomicInteger;

public abstract class ShareState {
    public static final AtomicInteger nextId = new AtomicInteger(0);
    public static final CopyOnWriteArraySet listeners = new CopyOnWriteArraySet<>();
    public static final AtomicInteger nextRequestId = new AtomicInteger(0);
    public static final ConcurrentHashMap pendingByKey = new ConcurrentHashMap<>();
    public static final CopyOnWriteArraySet observers = new CopyOnWriteArraySet<>();
    public static final AtomicInteger nextSessionId = new AtomicInteger(0);
    public static final ConcurrentHashMap cacheByKey = new ConcurrentHashMap<>();
    public static final CopyOnWriteArraySet callbacks = new CopyOnWriteArraySet<>();
}
