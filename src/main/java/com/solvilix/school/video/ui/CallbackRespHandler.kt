/*
 * Turns a response handler's outcome into two argument-free callbacks, dropping both the returned
 * data and the failure's throwable.
 */
package com.solvilix.school.video.ui

import com.solvilix.base.http.resp.v3.sb.SBRespHandler

internal class CallbackRespHandler(
    private val successCallback: () -> Unit,
    private val failureCallback: () -> Unit,
) : SBRespHandler<Any>() {
    override fun onFailure(throwable: Throwable) {
        failureCallback()
    }

    override fun onSuccess(data: Any) {
        successCallback()
    }
}
