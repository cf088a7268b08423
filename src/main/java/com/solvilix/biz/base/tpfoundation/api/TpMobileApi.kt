/*
 * Retrofit endpoint that fetches the emulator whitelist result as an RxJava Observable.
 */
package com.solvilix.biz.base.tpfoundation.api

import com.solvilix.biz.base.tpfoundation.api.model.EmulatorWhitelist

import retrofit2.http.GET

import rx.Observable

interface TpMobileApi {
    /**
     * 检测设备是否为模拟器白名单
     */
    @GET("/tpfoundation/mobile/emulator_whitelist")
    fun getEmulatorWhitelist(): Observable<EmulatorWhitelist>
}
