/*
 * Wraps one live player: setVideoView binds the render view, setConfig sets cache and render mode,
 * play maps the BroadcastType to the player's play type and starts the URL, and stop ends
 * playback. The player calls back into onPlayEvent, which turns begin, end, disconnect and
 * resolution events into the four constructor lambdas.
 */
package playback

import android.content.Context
import android.os.Bundle
import com.solvilix.biz.broadcast.sdk.streaming.delegate.BroadcastType
import com.solvilix.biz.broadcast.sdk.streaming.delegate.RenderMode
import com.solvilix.biz.broadcast.sdk.streaming.delegate.ScreenMode
import com.tencent.rtmp.ITXLivePlayListener
import com.tencent.rtmp.TXLiveConstants
import com.tencent.rtmp.TXLivePlayConfig
import com.tencent.rtmp.TXLivePlayer
import com.tencent.rtmp.ui.TXCloudVideoView

/**
 * Plays a live stream through the LiteAV live player and reports its start, failure, end and
 * video size to the listeners.
 */
class PlayerDelegate(
    context: Context,
    private val onVideoPlayListener: () -> Unit,
    private val onVideoPlayErrorListener: () -> Unit,
    private val onVideoPlayCompleteListener: () -> Unit,
    private val onVideoViewSizeChangedListener: (width: Int, height: Int) -> Unit
) : ITXLivePlayListener {

    /**
     * Built on the application context, and registers this object as its play listener so events
     * reach onPlayEvent.
     */
    private val player = TXLivePlayer(context.applicationContext).apply {
        setPlayListener(this@PlayerDelegate)
    }

    fun setVideoView(view: TXCloudVideoView) {
        player.setPlayerView(view)
    }

    /**
     * Top speed keeps the cache at one second, flow keeps cacheTime seconds, auto adjusts between
     * the two.
     */
    fun setConfig(screenMode: ScreenMode, renderMode: RenderMode, cacheTime: Int) {
        val config = TXLivePlayConfig()
        when (screenMode) {
            // Top speed pins both auto-adjust bounds to 1 second. For cacheTime 5, flow holds a
            // fixed 5-second cache and auto moves between 1 and 5 seconds.
            ScreenMode.MODE_TOP_SPEED -> {
                config.setAutoAdjustCacheTime(true)
                config.setMinAutoAdjustCacheTime(1f)
                config.setMaxAutoAdjustCacheTime(1f)
            }
            ScreenMode.MODE_FLOW -> {
                config.setAutoAdjustCacheTime(false)
                config.setCacheTime(cacheTime.toFloat())
            }
            ScreenMode.MODE_AUTO -> {
                config.setAutoAdjustCacheTime(true)
                config.setMinAutoAdjustCacheTime(1f)
                config.setMaxAutoAdjustCacheTime(cacheTime.toFloat())
            }
        }
        player.setConfig(config)
        player.setRenderMode(
            when (renderMode) {
                RenderMode.FULL_SCREEN -> TXLiveConstants.RENDER_MODE_FULL_FILL_SCREEN
                RenderMode.ADJUST_RESOLUTION -> TXLiveConstants.RENDER_MODE_ADJUST_RESOLUTION
            }
        )
    }

    fun play(url: String, type: BroadcastType) {
        val playType = when (type) {
            BroadcastType.PLAY_TYPE_FLV -> TXLivePlayer.PLAY_TYPE_LIVE_FLV
            BroadcastType.PLAY_TYPE_RTMP -> TXLivePlayer.PLAY_TYPE_LIVE_RTMP
            BroadcastType.PLAY_TYPE_RTMP_ACC -> TXLivePlayer.PLAY_TYPE_LIVE_RTMP_ACC
            BroadcastType.PLAY_TYPE_VOD_HLS -> TXLivePlayer.PLAY_TYPE_VOD_HLS
        }
        // A non-zero return means the start was refused, reported at once through the error
        // lambda; a successful start is announced later by PLAY_EVT_PLAY_BEGIN.
        if (player.startPlay(url, playType) != 0) {
            onVideoPlayErrorListener()
        }
    }

    fun stop() {
        player.stopPlay(true)
    }

    override fun onPlayEvent(event: Int, param: Bundle?) {
        when (event) {
            TXLiveConstants.PLAY_EVT_PLAY_BEGIN -> onVideoPlayListener()
            TXLiveConstants.PLAY_EVT_PLAY_END -> onVideoPlayCompleteListener()
            // Network disconnect is the only error event mapped; all other events fall through the
            // when without a callback.
            TXLiveConstants.PLAY_ERR_NET_DISCONNECT -> onVideoPlayErrorListener()
            TXLiveConstants.PLAY_EVT_CHANGE_RESOLUTION -> {
                // Resolution arrives in EVT_PARAM1 and EVT_PARAM2; a null bundle gives 0, and a 0
                // side skips the callback, so 1280 by 720 is passed on but 0 by 720 is not.
                val width = param?.getInt(TXLiveConstants.EVT_PARAM1) ?: 0
                val height = param?.getInt(TXLiveConstants.EVT_PARAM2) ?: 0
                if (width > 0 && height > 0) {
                    onVideoViewSizeChangedListener(width, height)
                }
            }
        }
    }

    /**
     * Network statistics are ignored.
     */
    override fun onNetStatus(status: Bundle?) = Unit
}
