/*
 * Compiles regular expressions on demand and keeps recently used Pattern objects in a size-bounded
 * map. A regex that was already looked up gets the same compiled Pattern back without recompiling,
 * until it is evicted.
 */
package app.regex;

import util.CapacityUtils;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.regex.Pattern;

public class PatternCache {

    public LruCache<String, Pattern> cache;

    public PatternCache(int maxSize) {
        cache = new LruCache<>(maxSize);
    }

    public Pattern getPattern(String regex) {

        LruCache<String, Pattern> cache = this.cache;
        Object cached;
        // The get is locked too: in an access-ordered LinkedHashMap a get moves the entry to the
        // end, which changes the map.
        synchronized (cache) {
            cached = cache.map.get(regex);
        }

        Pattern pattern = (Pattern) cached;
        // The lock is held only for get and put, not while compiling.
        if (pattern == null) {
            // An invalid regex throws PatternSyntaxException here, before anything is put into the
            // cache.
            pattern = Pattern.compile(regex);
            cache = this.cache;
            synchronized (cache) {
                cache.map.put(regex, pattern);
            }
        }
        return pattern;
    }

    /** Access-ordered map that drops its eldest entry once it grows past maxSize. */
    public static class LruCache<K, V> {

        public LinkedHashMap<K, V> map;
        public int maxSize;

        public LruCache(int maxSize) {
            this.maxSize = maxSize;
            // The true argument orders iteration by access, so the eldest entry is always the
            // least recently used one.
            this.map = new LinkedHashMap<K, V>(CapacityUtils.initialCapacity(maxSize, 4, 3, 1), 0.75F, true) {
                @Override
                public boolean removeEldestEntry(Map.Entry<K, V> entry) {
                    // Checked after each put. With maxSize 2, adding a third distinct regex makes
                    // size 3 > 2, which evicts the least recently used entry.
                    return size() > LruCache.this.maxSize;
                }
            };
        }
    }
}
