/*
 * Forwards broadcast list, IM user signature and sensitive-word requests to one API object that is
 * built on the first getInstance call and then shared.
 */
package broadcast

import android.content.Context
import apibase.BaseApiService
import com.solvilix.base.http.SBClient
import com.solvilix.biz.broadcast.common.api.BroadcastApi

class BroadcastService private constructor(private val api: BroadcastApi) : BaseApiService() {

    /**
     * The page size is fixed at 10, so page 3 becomes fetchBroadcastList(10, 3, planId).
     */
    fun getBroadcastList(page: Int, planId: String) =
            api.fetchBroadcastList(10, page, planId)

    fun getIMUserSig(planId: String) = api.fetchIMUserSig(planId)

    fun getSensitiveWords() = api.fetchSensitiveWords()

    companion object {
        private var instance: BroadcastService? = null

        // The lock keeps this to one instance, and only the first caller's context is used.
        @Synchronized
        fun getInstance(context: Context): BroadcastService {
            if (null == instance) {
                val api = SBClient.getInstanceV3(context).client.create(BroadcastApi::class.java)
                instance = BroadcastService(api)
            }
            return instance as BroadcastService
        }
    }
}
