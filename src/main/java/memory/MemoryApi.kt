/*
 * A lazily built singleton that forwards memory-content requests to the service created by the v3
 * client.
 */
package memory

import android.content.Context
import apibase.BaseApiService
import com.solvilix.base.http.SBClient
import com.solvilix.biz.base.ws.api.memory.MemoryContent
import rx.Observable
import com.solvilix.biz.base.ws.api.memory.MemoryApi as MemoryService

/**
 * The memory-method content calls on the v3 client; one instance, built from the first caller's
 * context.
 */
class MemoryApi private constructor(private val service: MemoryService) : BaseApiService() {

    companion object {
        private var instance: MemoryApi? = null

        @JvmStatic
        @Synchronized
        fun getInstance(context: Context): MemoryApi {
            // Synchronized, so concurrent first calls build only one instance; the context passed
            // on later calls is ignored.
            return instance ?: MemoryApi(SBClient.getInstanceV3(context).client.create(MemoryService::class.java))
                .also { instance = it }
        }
    }

    fun fetchMemoryContent(knowledgePointId: String, planId: String): Observable<MemoryContent> {
        // Returns the service's Observable unchanged; no scheduler is applied here.
        return service.getMemoryContent(knowledgePointId, planId)
    }
}
