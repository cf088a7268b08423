/*
 * Keeps one shared repository over a CetValtaRoApi created by SBClient. It exposes calls to add or
 * remove a glossary entry and to query a word favourite, and returns whatever the API returns.
 */
package valtaro

import android.content.Context
import apibase.BaseApiService
import com.solvilix.base.http.SBClient
import com.solvilix.biz.base.ws.api.cet.CetValtaRoApi
import com.solvilix.biz.base.ws.api.cet.model.CetWsGlossaryParam

class ValtaRoRepository private constructor(
    private val api: CetValtaRoApi
) : BaseApiService() {

    companion object Factory {
        private var instance: ValtaRoRepository? = null

        @JvmStatic
        @Synchronized
        fun getInstance(context: Context): ValtaRoRepository {
            return this.instance ?: ValtaRoRepository(
                SBClient.getInstanceV3(context).client.create(CetValtaRoApi::class.java)
            ).also {
                this.instance = it
            }
        }
    }

    /**
     * A true flag sends create and a false flag sends delete, both with the same param. The
     * inferred return type is the common type of the two API methods.
     */
    fun updateValtaRo(param: CetWsGlossaryParam, isInGlossary: Boolean) =
        if (isInGlossary) api.createValtaRo(param)
        else api.deleteValtaRo(param)

    fun queryWordFavorite(vocabId: String) = api.queryWordFavorite(vocabId)

}
