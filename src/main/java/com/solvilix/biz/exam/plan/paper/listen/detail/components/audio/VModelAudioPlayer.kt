package com.solvilix.biz.exam.plan.paper.listen.detail.components.audio

import com.solvilix.base.http.Model

/**
 * Holds the audio URLs and name the player component loads.
 */
data class VModelAudioPlayer(
    val audioUrls: List<String>,
    val audioName: String,
) : Model()
