/*
 * Logs a failed fetch's exception as a warning tagged Wrt2Activity; one shared, stateless
 * instance.
 */
package com.solvilix.biz.pg.daily.paper.writing

import android.util.Log
import com.solvilix.base.http.exception.RespException

internal object Wrt2FetchErrorLog : ((RespException?) -> Unit) {
    override operator fun invoke(e: RespException?) {
        Log.w("Wrt2Activity", e)
    }
}
