/*
 * Reads a cached value by key and sends key-value maps for update, using one API object that is
 * shared after the first getInstance call.
 */
package paper.api

import android.content.Context
import apibase.BaseApiService
import com.solvilix.base.http.SBClient
import com.solvilix.biz.pg.daily.paper.common.api.CacheResultApi

class CacheService private constructor(private val api: CacheResultApi) : BaseApiService() {

    fun getCacheValue(key: String) = api.fetchCacheValue(key)

    /**
     * The map is passed through with no filtering or merging here.
     */
    fun updateCacheValue(map: Map<String, String>) = api.updateCacheValue(map)

    companion object {
        private var instance: CacheService? = null

        // Locked, and later calls ignore their context.
        @Synchronized
        fun getInstance(context: Context): CacheService {
            if (null == instance) {
                val api = SBClient.getInstanceV3(context).client.create(CacheResultApi::class.java)
                instance = CacheService(api)
            }
            return instance as CacheService
        }
    }
}
