/*
 * Receives a throwable and does nothing, leaving listenCarefullyButtonLiveData unchanged.
 */
package com.solvilix.biz.listen.learning.extensive.review.viewmodel

internal class ListenCarefullyButtonErrorHandler {

  suspend operator fun invoke(e: Throwable) {
    // don't handle error
  }
}
