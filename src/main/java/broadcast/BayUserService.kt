/*
 * Exposes one bay-user fetch through a lazily built instance that is shared by all later callers.
 */
package broadcast

import android.content.Context
import apibase.BaseApiService
import com.solvilix.base.http.SBClient
import com.solvilix.biz.broadcast.common.api.BayUserApi

class BayUserService private constructor(private val api: BayUserApi) : BaseApiService() {

    fun getBayUser() = api.fetchBayUser()

    companion object {
        private var instance: BayUserService? = null

        // Locked so that concurrent first calls build only one instance. Only the first caller's
        // context is used, and later contexts are ignored.
        @Synchronized
        fun getInstance(context: Context): BayUserService {
            if (null == instance) {
                val api = SBClient.getInstanceV3(context).client.create(BayUserApi::class.java)
                instance = BayUserService(api)
            }
            return instance as BayUserService
        }
    }
}
