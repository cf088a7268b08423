// Stand-in for the company's ExoPlayer 2 fork, which can't be had: its SimpleCache variant, here
// only deleting a cache directory and its index in the database, which the served SimpleCache does.
package com.google.android.exoplayer2.upstream.cache;

import com.google.android.exoplayer2.database.DatabaseProvider;

import java.io.File;

public final class BaySimpleCache {

    private BaySimpleCache() {
    }

    public static void delete(File cacheDir, DatabaseProvider databaseProvider) {
        SimpleCache.delete(cacheDir, databaseProvider);
    }
}
