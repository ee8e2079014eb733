/*
 * fetch serves a fresh cache entry. Otherwise it joins or starts an async load for the key, then
 * awaits that load after unlocking. The load checks the echoed id and caches only passing results
 * that have a video URL and a poster tagged with the key. However the load ends, it clears its
 * in-flight entry. One mutex guards both maps, so the load coroutine waits for it until fetch has
 * unlocked.
 */
package app.campus

import app.json.JsonObject

import kotlinx.coroutines.*
import kotlinx.coroutines.sync.Mutex
import java.io.IOException
import java.util.LinkedHashMap

/** 实况照片状态缓存：合并同一照片并发的 in-flight 请求，并短时缓存通过的结果。 */
internal class LiveImageCache(
    private val source: ResolveStatusJob,
) {
    private val nowMs: () -> Long = { System.currentTimeMillis() }
    private val ttlMillis = 30_000L
    private val maxEntries = 128
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
    private val mutex = Mutex()
    private val cache = LinkedHashMap<String, TimedJsonEntry>()
    private val inFlight = LinkedHashMap<String, Deferred<String>>()

    suspend fun fetch(key: String): LoadResult {
        var owner: Deferred<String>? = null
        mutex.lock()
        try {
            cache[key]?.let {
                val age = nowMs() - it.timestamp
                // An entry stored at 1_000 and read at 31_000 has age 30_000, so it has already
                // expired; a negative age from a clock moved back also counts as expired.
                if (age in 0 until ttlMillis) {
                    return LoadResult(JsonObject(it.json), true)
                }
                cache.remove(key)
            }
            inFlight[key]?.let { owner = it } ?: run {
                // The job is started only after it is stored in inFlight, so concurrent callers
                // for the same key share this one job.
                val job = scope.async(start = CoroutineStart.LAZY) {
                    loadLiveStatus(key)
                }
                inFlight[key] = job
                owner = job
                job.start()
            }
        } finally {
            mutex.unlock()
        }

        // Callers that joined an existing load also get cacheHit false, and a failed load rethrows
        // to every caller awaiting it.
        val result = requireNotNull(owner).await()
        return LoadResult(JsonObject(result), cacheHit = false)
    }

    private suspend fun loadLiveStatus(key: String): String {
        try {
            val status = source.run(key) as JsonObject
            // 用回显的 id 自检，对不上就当失败（不缓存）
            val echoId = status.optString("id", "")
            if (echoId != key) throw IOException("实况照片不匹配")
            val json = status.toString()
            val videoUrl = status.optString("video_url", "")
            val posterUrl = status.optString("poster", "")
            // Statuses that fail this check are still returned but are never cached.
            if (
                status.optString("status", "") == "pass" &&
                !videoUrl.isBlank() &&
                posterUrl.contains("#qlb-live=$key")
            ) {
                mutex.lock()
                try {
                    cache[key] = TimedJsonEntry(json, nowMs())
                    // Insertion order makes the first key the oldest, so adding a 129th entry
                    // evicts it.
                    while (cache.size > maxEntries) {
                        cache.remove(cache.keys.first())
                    }
                } finally {
                    mutex.unlock()
                }
            }
            return json
        } finally {
            // This runs even when the load is cancelled, so a finished Deferred never stays in
            // inFlight for later callers to join.
            withContext(NonCancellable) {
                mutex.lock()
                try {
                    inFlight.remove(key)
                } finally {
                    mutex.unlock()
                }
            }
        }
    }
}

/** A status answer from [LiveImageCache.fetch]: the status JSON, and whether it came from the cache. */
internal class LoadResult(val data: JsonObject, val cacheHit: Boolean)
