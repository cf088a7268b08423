/*
 * Process-wide home repository whose single HomeApi is built lazily from the V3 SBClient's client
 * on the first synchronized obtain call; the context given to later calls goes unused.
 * fetchPaperDownloads returns the fetchRennoFenList Observable for a plan as is.
 */
package graduate.api

import android.content.Context
import apibase.BaseApiService
import com.solvilix.base.http.SBClient
import com.solvilix.biz.post.graduate.common.api.HomeApi
import com.solvilix.biz.post.graduate.common.api.model.RennoFenData
import rx.Observable

class HomeRepository private constructor(
    private var api: HomeApi
): BaseApiService() {
    fun fetchPaperDownloads(
        planId: String
    ): Observable<RennoFenData> = api.fetchRennoFenList(planId)

    companion object HomeRepositoryProvider {
        private var instance: HomeRepository? = null

        @Synchronized
        fun obtain(context: Context): HomeRepository {
            return instance?: HomeRepository(
                SBClient.getInstanceV3(context).client
                    .create(HomeApi::class.java)
            ).also {
                instance = it
            }
        }
    }
}
