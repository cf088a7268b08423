/*
 * Maps a listening section to an audio player view model built from its audio URLs and id.
 */
package app.listen

import com.solvilix.biz.exam.plan.common.api.model.ListenSection
import com.solvilix.biz.exam.plan.paper.listen.detail.components.audio.VModelAudioPlayer

fun ListenSection.toAudioPlayer(): VModelAudioPlayer {
    return VModelAudioPlayer(
        audioUrls,
        id
    )
}
