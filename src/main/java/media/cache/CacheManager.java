/*
 * An ExoPlayer data source factory whose cache can be swapped; each source it creates reads
 * through the cache set at that moment, if there is one.
 */
package media.cache;

import android.content.Context;

import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.upstream.cache.Cache;
import com.google.android.exoplayer2.upstream.cache.CacheDataSource;

/**
 * Data sources for the player: through the current media's cache when it has one, else straight.
 */
public class CacheManager implements DataSource.Factory {

    private final DataSource.Factory upstream;
    private Cache cache;

    public CacheManager(Context context) {
        upstream = new DefaultDataSourceFactory(context);
    }

    public synchronized void setCache(Cache cache) {
        // Setting the same cache again keeps it open; setting a different cache, or null, releases
        // the previous one first.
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

    @Override
    public synchronized DataSource createDataSource() {
        // With no cache set, sources read straight from the default upstream.
        if (cache == null) {
            return upstream.createDataSource();
        }
        return new CacheDataSource.Factory().setCache(cache).setUpstreamDataSourceFactory(upstream)
                .createDataSource();
    }
}
