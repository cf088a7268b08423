/*
 * Builds the streaming player view model from a broadcast item. It converts the status, picks the
 * cover URLs and makes a member-count label. The raw baseAmount and the start time are passed
 * through unchanged.
 */
package lorvevex

import android.content.Context
import android.text.style.AbsoluteSizeSpan
import androidx.core.text.buildSpannedString
import androidx.core.text.inSpans
import com.solvilix.biz.base.cview.BayTypefaceSpan
import com.solvilix.biz.base.ktx.spToPx
import com.solvilix.biz.broadcast.common.api.model.BroadcastItem
import com.solvilix.biz.broadcast.detail.components.streaming.VModelStreamingPlayer
import com.solvilix.biz.common.utils.TypefaceCache
import broadcast.mapping.toBroadcastStatus

fun BroadcastItem.toStreamingPlayerViewModel(context: Context): VModelStreamingPlayer {
    val status = status.toBroadcastStatus()
    // An empty coverImageUrls list falls back to a one-item list holding coverImageUrl, or an
    // empty string when that is null.
    val urls = (if (coverImageUrls.isEmpty()) null else coverImageUrls)
        ?: listOf(coverImageUrl ?: "")
    val liveUrl = liveUrl
    val participant = baseAmount
    // The number is drawn in the Oswald font at 16sp. The trailing 人 keeps the default style, so
    // 120 becomes a large 120 followed by 人.
    val fakeParticipant = buildSpannedString {
        inSpans(
            BayTypefaceSpan(baseAmount.toString(), TypefaceCache.getTypeface(context, "Oswald-Medium.otf")),
            AbsoluteSizeSpan(context.spToPx(16F))
        ) {
            append(baseAmount.toString())
        }
        append("人")
    }
    val startTime = startDatetime
    return VModelStreamingPlayer(
        status = status,
        coverUrls = urls,
        streamingUrl = liveUrl,
        memberNum = fakeParticipant,
        baseAmount = participant,
        startTime = startTime
    )
}
