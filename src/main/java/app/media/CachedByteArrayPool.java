/*
 * Recycles byte arrays for ExoPlayer through ByteArrayPool, keyed by exact length. alloc reuses a
 * cached array of that length or makes a new one, free caches the array unless the cached byte
 * total has reached maxCacheSize, and trim empties or halves the cache. Counters record bytes
 * requested, returned, newly allocated, really dropped, and served from or stored in the cache;
 * when s_enabled is set each alloc and free logs them. alloc, free and trim are synchronized, and
 * the private helpers run only inside them.
 */
package app.media;

import android.annotation.SuppressLint;
import android.util.Log;

import androidx.annotation.RestrictTo;
import androidx.annotation.VisibleForTesting;
import androidx.collection.SparseArrayCompat;

import com.google.android.exoplayer2.util.ByteArrayPool;

import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
public class CachedByteArrayPool implements ByteArrayPool {

    private static final String TAG = "CachedByteArrayPool";
    /**
     * Static switch for per-call stat logging, off by default and shared by every pool instance.
     */
    private static boolean s_enabled = false;

    /**
     * Maps exact array length to the set of cached arrays of that length. byte[] keeps Object
     * identity equality, so a set holds distinct array instances and the same array is never
     * stored twice.
     */
    private final SparseArrayCompat<Set<byte[]>> buckets = new SparseArrayCompat<>();

    private final String tag;
    private int totalAllocBytes = 0;
    private int totalFreeBytes = 0;
    private int realAllocBytes = 0;
    private int realFreeBytes = 0;
    private int cachedAllocBytes = 0;
    private int cachedFreeBytes = 0;

    private final int maxCacheSize;

    /**
     * Sum of the lengths of all cached arrays; free compares it against maxCacheSize.
     */
    private int currentCacheSize;

    public CachedByteArrayPool(String tag, int cacheSize) {
        this.tag = tag;
        this.maxCacheSize = cacheSize;
        this.currentCacheSize = 0;
    }

    private void clear() {
        buckets.clear();
        // Every cached byte counts as really freed once the buckets are dropped.
        realFreeBytes += currentCacheSize;
        currentCacheSize = 0;
    }

    private void trimToHalf() {
        // Drops about half of the cached arrays in every bucket.
        int N = buckets.size();
        for (int i = 0; i < N; i++) {
            Set<byte[]> set = buckets.valueAt(i);
            int size = set.size();
            // Rounds up: 5 arrays drop 3, 1 drops 1, an empty bucket drops none.
            int target = (size + 1) / 2;
            Iterator<byte[]> it = set.iterator();
            for (int j = 0; j < target && it.hasNext(); j++) {
                byte[] b = it.next();
                currentCacheSize -= b.length;
                realFreeBytes += b.length;
                it.remove();
            }
        }
    }

    @SuppressLint("DefaultLocale")
    @VisibleForTesting
    String getStats() {
        float poolAllocKiBPerS, poolFreeKiBPerS;
        if (totalAllocBytes != 0) {
            // Ratio of cache-served bytes to all bytes, for example 300 of 1000 gives 0.3; a zero
            // total gives 0 instead of dividing by zero.
            poolAllocKiBPerS = cachedAllocBytes * 1f / totalAllocBytes;
        } else {
            poolAllocKiBPerS = 0;
        }
        if (totalFreeBytes != 0) {
            poolFreeKiBPerS = cachedFreeBytes * 1f / totalFreeBytes;
        } else {
            poolFreeKiBPerS = 0;
        }
        return String.format("alloc: %d, free: %d, real alloc: %d, real free: %d, cached alloc: %d, cached free: %d, %f, %f",
                totalAllocBytes,
                totalFreeBytes,
                realAllocBytes,
                realFreeBytes,
                cachedAllocBytes,
                cachedFreeBytes,
                poolAllocKiBPerS,
                poolFreeKiBPerS);
    }

    @Override
    public synchronized byte[] alloc(int minimumLength) {
        try {
            totalAllocBytes += minimumLength;
            byte[] ret;
            // Only an exact length is reused: a cached 4096-byte array never serves a request for
            // 4000.
            Set<byte[]> set = buckets.get(minimumLength);
            if (set == null || set.isEmpty()) {
                realAllocBytes += minimumLength;
                return new byte[minimumLength];
            } else {
                Iterator<byte[]> it = set.iterator();
                // Takes whichever array the set's iterator yields first; there is no ordering.
                ret = it.next();
                it.remove();
                currentCacheSize -= minimumLength;
                cachedAllocBytes += minimumLength;
            }
            return ret;
        } finally {
            // Runs in finally, so the new-array return path logs too.
            if (s_enabled) {
                Log.d(TAG, tag + " " + getStats());
            }
        }
    }

    @Override
    public synchronized void free(byte[] data) {
        try {
            // data must be non-null; its length picks the bucket.
            totalFreeBytes += data.length;
            int size = data.length;
            Set<byte[]> set = buckets.get(size);
            if (set == null) {
                set = new HashSet<>();
                buckets.put(size, set);
            }

            // The cap is checked before adding, so the total can pass it by one array: with max
            // 1000 and 900 cached, a 500-byte array is still stored, giving 1400.
            if (currentCacheSize >= maxCacheSize) {
                // 池已满，则直接产出
                if (!set.contains(data)) {
                    realFreeBytes += data.length;
                }
                return;
            }
            // add returns false for an array already cached, so freeing the same array twice
            // changes no counter.
            if (set.add(data)) {
                cachedFreeBytes += data.length;
                currentCacheSize += data.length;
            }
        } finally {
            if (s_enabled) {
                Log.i(TAG, tag + " " + getStats());
            }
        }
    }

    @Override
    public synchronized void trim(int trimLevel) {
        Log.d(TAG, tag + " trim " + trimLevel);
        // Levels 40 and above empty the cache; 20 to 39 and exactly 15 halve it; any other level,
        // such as 10 or 16, does nothing.
        if (trimLevel >= 40) {
            clear();
        } else if ((trimLevel >= 20) || trimLevel == 15) {
            // With max 1000, a cache of 500 bytes is halved but 499 is left alone.
            if (currentCacheSize >= ((float) maxCacheSize / 2)) { // Only trim if we are at least half full.
                trimToHalf();
            }
        }
    }
}
