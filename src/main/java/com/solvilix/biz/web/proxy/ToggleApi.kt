/*
 * Retrofit GET for one feature toggle, emitted as an RxJava Observable of Data, whose flag
 * defaults to true.
 */
package com.solvilix.biz.web.proxy

import androidx.annotation.Keep
import retrofit2.http.GET
import rx.Observable

interface ToggleApi {
    @GET("/lune/feature_toggle?features=wv_req_proxy_enable")
    fun fetchWvReqProxyEnable(): Observable<Data>

    @Keep
    class Data {
        var wvReqProxyEnable: Boolean = true
    }
}
