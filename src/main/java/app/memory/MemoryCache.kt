/*
 * Keeps one lazily created MemoryCache per process, built on the MemoryApi that the SBClient v3
 * client creates, and passes memory-content requests straight to that API as Observables.
 */
package app.memory

import android.content.Context
import com.solvilix.base.http.SBClient
import com.solvilix.biz.base.ws.api.memory.MemoryApi
import com.solvilix.biz.base.ws.api.memory.MemoryContent
import apibase.BaseApiService
import rx.Observable

class MemoryCache private constructor(
    private val api: MemoryApi
) : BaseApiService() {

    fun fetchContent(pointId: String, planId: String): Observable<MemoryContent> {
        return api.getMemoryContent(pointId, planId)
    }

    companion object {
        private var instance: MemoryCache? = null
            private set

        @Synchronized
        @JvmStatic
        fun getInstance(context: Context): MemoryCache {
            // The first call creates and stores the instance, and later calls reuse it;
            // @Synchronized stops two concurrent first calls from each building one.
            val client = (instance ?: SBClient.getInstanceV3(context).client
                .create(MemoryApi::class.java)
                .let(::MemoryCache)).also { instance = it }
            return client
        }
    }
}
