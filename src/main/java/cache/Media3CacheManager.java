/*
 * Builds player data sources that read through the current cache when one is set, or straight from
 * upstream otherwise.
 */
package cache;

import android.content.Context;

import androidx.media3.datasource.DataSource;
import androidx.media3.datasource.DefaultDataSource;
import androidx.media3.datasource.cache.Cache;
import androidx.media3.datasource.cache.CacheDataSource;

/**
 * Data sources for the player: through the current media's cache when it has one, else straight.
 */
@androidx.annotation.OptIn(markerClass = androidx.media3.common.util.UnstableApi.class)
public class Media3CacheManager implements DataSource.Factory {

    private final DataSource.Factory upstream;
    private Cache cache;

    public Media3CacheManager(Context context) {
        upstream = new DefaultDataSource.Factory(context);
    }

    /**
     * Passing a different cache, or null, releases the old one first. Passing the same cache again
     * keeps it.
     */
    public synchronized void setCache(Cache cache) {
        if (cache != this.cache) {
            release();
        }
        this.cache = cache;
    }

    public synchronized void release() {
        if (cache != null) {
            cache.release();
            cache = null;
        }
    }

    /**
     * Synchronized with setCache and release, so no source is built from a cache in the middle of
     * a swap.
     */
    @Override
    public synchronized DataSource createDataSource() {
        if (cache == null) {
            return upstream.createDataSource();
        }
        return new CacheDataSource.Factory().setCache(cache).setUpstreamDataSourceFactory(upstream)
                .createDataSource();
    }
}
