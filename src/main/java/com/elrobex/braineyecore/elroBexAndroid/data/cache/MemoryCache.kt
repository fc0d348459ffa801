package com.elrobex.braineyecore.elroBexAndroid.data.cache

import android.graphics.Bitmap
import android.util.LruCache

/**
 * MemoryCache is a simple in-memory cache implementation using LruCache.
 * It provides methods to get, put, remove, and clear cache entries.
 * The cache size is calculated based on the available memory, allowing for efficient
 * storage of bitmaps and strings.
 */
class MemoryCache {



    /**
     * Shared key names, so writers and readers of the same entry agree; trends entries are keyed
     * by this prefix plus a suffix.
     */
    companion object{
        const val TRENDS_CACHE_PREFIX = "trends_"
        const val CURRENT_SESSION_ID = "current_session_id"
        const val LAST_SESSION_DATA_CACHE_KEY = "last_session_data"
    }



    // Define a maximum size for the cache (in kilobytes)
    private val cache = object : LruCache<String, Any>((Runtime.getRuntime().maxMemory() / 1024).toInt() / 16) {
        // Sizes are in kilobytes, matching the capacity of one sixteenth of max heap in KB;
        // integer division makes anything under 1 KB count as 0, and other types fall back to
        // LruCache's default of 1 per entry.
        override fun sizeOf(key: String, value: Any): Int {
            // Estimate the size of the object in kilobytes
            return when (value) {
                is Bitmap -> value.byteCount / 1024
                is String -> value.toByteArray().size / 1024
                else -> super.sizeOf(key, value)
            }
        }
    }

    /**
     * Retrieve a cached object by key
     * @param key The cache key
     * @return The cached object or null if not found
     */
    fun get(key: String): Any? {
        // Returns null both when the key was never stored and when the entry was evicted to stay
        // under the size limit.
        return cache[key]
    }

    /**
     * Store an object in the cache
     * @param key The cache key
     * @param value The object to cache
     */
    fun put(key: String, value: Any) {
        // Replaces any existing value for the key and may evict least recently used entries.
        cache.put(key, value)
    }

    /**
     * Remove an object from the cache
     * @param key The cache key
     */
    fun remove(key: String) {
        cache.remove(key)
    }

    /**
     * Clear the entire cache
     */
    fun clear() {
        cache.evictAll()
    }
}
