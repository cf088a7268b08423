/*
 * Keeps a single MemberApiService wrapping a MemberApi built from the shared V3 client. It is
 * created lazily under a lock, and the class declares no request methods.
 */
package com.solvilix.news.common.api.service

import com.solvilix.base.android.AppContextHolder
import com.solvilix.base.http.SBClient
import com.solvilix.news.common.api.MemberApi

class MemberApiService private constructor(private val api: MemberApi) {

    companion object {
        private val ins by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            val api =  SBClient.getInstanceV3(AppContextHolder.getContext()).client.create(MemberApi::class.java)
            MemberApiService(api)
        }
    }





}
