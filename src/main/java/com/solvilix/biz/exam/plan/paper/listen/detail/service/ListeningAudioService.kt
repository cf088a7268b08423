/*
 * Adds only an intent factory to the playback behavior it inherits from BackAudioService.
 */
package com.solvilix.biz.exam.plan.paper.listen.detail.service

import android.content.Context
import android.content.Intent
import com.solvilix.biz.base.media.audio.proxy.BackAudioService

/**
 * 听力音频播放服务
 */
class ListeningAudioService : BackAudioService() {

    companion object {
        /**
         * Builds an explicit intent naming this service class.
         */
        fun newIntent(context: Context): Intent {
            return Intent(context, ListeningAudioService::class.java)
        }
    }
}
