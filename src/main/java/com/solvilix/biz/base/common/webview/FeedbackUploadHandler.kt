/*
 * Response handler for the feedback log upload; its behaviour comes entirely from SBRespHandler.
 */
package com.solvilix.biz.base.common.webview

import com.solvilix.base.http.SBRespHandler

class FeedbackUploadHandler : SBRespHandler<Any?>()
