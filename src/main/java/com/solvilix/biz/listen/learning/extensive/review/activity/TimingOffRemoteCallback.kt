/*
 * Wraps the review service binder as a ServiceController, handling remote call failures by logging
 * them under the timing-off activity's tag.
 */
package com.solvilix.biz.listen.learning.extensive.review.activity

import android.os.RemoteException

import com.solvilix.biz.listen.learning.extensive.core.ReviewServiceBinder

import logging.Logger
import remote.ServiceController

class TimingOffRemoteCallback(binder: ReviewServiceBinder) : ServiceController(binder) {

    override fun onRemoteError(e: RemoteException) {
        Logger.error("ExtensiveTimingOffActivity", "remote error, ", e)
    }
}
