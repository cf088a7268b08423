/*
 * The school screens' v3 API entry: one shared instance hands out the teenager video lesson
 * endpoints (SchoolVideoApi) on the app's v3 client.
 */
package api

import android.content.Context
import com.solvilix.base.http.SBClient
import com.solvilix.school.video.api.SchoolVideoApi

class SchoolApi private constructor() {

    fun service(context: Context): SchoolVideoApi =
        SBClient.getInstanceV3(context).client.create(SchoolVideoApi::class.java)

    companion object {
        @JvmStatic
        val instance: SchoolApi = SchoolApi()
    }
}
