/*
 * Connects a web page to a native audio Player through custom-scheme URLs intercepted in
 * onUrlLoading, and sends events back as JavaScript calls through the web view. Each recognised
 * URL maps to a handler that creates the player on demand. A player recreated after release gets
 * the stored config, playlist and current index, so the page can keep sending commands after
 * playback finishes. Events go to window.schoolMediaCallback, guarded so that a page without that
 * object ignores them, and progress is sent only after config has turned it on. onCreate must run
 * first, since webView is set there.
 */
package com.solvilix.school.media

import android.net.Uri
import android.os.Bundle
import com.google.gson.Gson
import com.solvilix.biz.web.handler.WebViewListenerAdapter
import activity.ActivityDelegate
import org.json.JSONObject
import webview.IWebView

class AudioWebListener(host: ActivityDelegate) : WebViewListenerAdapter(host) {

    /**
     * Kept so that a recreated player receives the same config.
     */
    private var playerConfig: PlayerConfig? = null
    /**
     * Collects every item added across all add_items calls and is replayed into each new player.
     */
    private val playlist = mutableListOf<PlayerItem>()
    private var needProgressCallback = false
    private lateinit var webView: IWebView
    private lateinit var player: Player
    /**
     * Last index reported as playing; it is restored into a recreated player and used by resume.
     */
    private var currentIndex = 0

    private fun notifyPlaying(index: Int) {
        webView.evaluateJavascript("window.schoolMediaCallback && schoolMediaCallback.onPlaying($index)")
    }

    private fun notifyProgress(current: Long, duration: Long) {
        // The index comes from the player itself rather than from the callback arguments.
        webView.evaluateJavascript("window.schoolMediaCallback && schoolMediaCallback.onProgress(${player.currentIndex} ,$current, $duration)")
    }

    private fun notifyPause(index: Int) {
        webView.evaluateJavascript("window.schoolMediaCallback && schoolMediaCallback.onPause($index)")
    }

    private fun notifyPlayError(errCode: Int, errMsg: String) {
        // The message is passed as an escaped JS string literal
        webView.evaluateJavascript("window.schoolMediaCallback && schoolMediaCallback.onPlayError($errCode, ${JSONObject.quote(errMsg)})")
    }

    private fun notifyAddItemsSuccess() {
        webView.evaluateJavascript("window.schoolMediaCallback && schoolMediaCallback.onAddItemsSuccess()")
    }

    private fun notifyAllPlayFinished() {
        webView.evaluateJavascript("window.schoolMediaCallback && schoolMediaCallback.onAllPlayFinished()")
    }

    override fun checkNativeCall(url: String): Boolean {
        return url.isEqualsTo("solvilix.native.app://school/media/audio/player/config") ||
                url.isEqualsTo("solvilix.native.app://school/media/audio/player/play") ||
                url.isEqualsTo("solvilix.native.app://school/media/audio/player/resume") ||
                url.isEqualsTo("solvilix.native.app://school/media/audio/player/pause") ||
                url.isEqualsTo("solvilix.native.app://school/media/audio/player/next") ||
                url.isEqualsTo("solvilix.native.app://school/media/audio/player/prev") ||
                url.isEqualsTo("solvilix.native.app://school/media/audio/player/add_items") ||
                url.isEqualsTo("solvilix.native.app://school/media/audio/player/current_seek")
    }

    override fun onDestroy() {
        super.onDestroy()
        // Releases the player only if one was ever created.
        if (::player.isInitialized) player.release()
    }

    override fun onCreate(webView: IWebView, intent: Bundle?) {
        super.onCreate(webView, intent)
        this.webView = webView
    }

    private fun ensurePlayerReady(): Boolean {
        // The player is ready only when it exists and its state is not UNINITIALIZED; otherwise
        // the page gets error code 0.
        if (::player.isInitialized && player.state != PlayerState.UNINITIALIZED) return true

        val error = "Player is not initialized"
        notifyPlayError(0, error)
        return false
    }

    private fun createPlayer() {
        // A live player is reused, while a missing or released one is replaced.
        if (::player.isInitialized && !player.isReleased) {
            return
        }
        val callback = object : PlayerCallbacks {
            override fun onPlaying(index: Int) {
                currentIndex = index
                notifyPlaying(index)
            }

            override fun onPaused(index: Int) {
                notifyPause(index)
            }

            override fun onError(code: Int, error: String) {
                notifyPlayError(code, error)
            }

            override fun onProgress(current: Long, duration: Long) {
                if (needProgressCallback) notifyProgress(current, duration)
            }

            // After the whole playlist finishes, the player is released, so the next command
            // rebuilds it through createPlayer.
            override fun onCompleted() {
                notifyAllPlayFinished()
                if (::player.isInitialized) {
                    player.release()
                }
            }
        }
        player = Player(callback, mWebViewHost.activity)
        playerConfig?.let {
            player.setConfig(it)
        }
        // Replays earlier items and the last index into a freshly built player.
        if (playlist.isNotEmpty()) player.addItems(playlist)
        player.currentIndex = currentIndex
    }

    override fun onUrlLoading(url: String?): Boolean {
        // An unrecognised URL returns false so the web view handles it normally; a recognised one
        // is always consumed.
        if (!checkNativeCall(url!!)) return false

        when {
            url.isEqualsTo("solvilix.native.app://school/media/audio/player/config") -> handleConfig(url)
            url.isEqualsTo("solvilix.native.app://school/media/audio/player/play") -> handlePlay(url)
            url.isEqualsTo("solvilix.native.app://school/media/audio/player/resume") -> handleResume()
            url.isEqualsTo("solvilix.native.app://school/media/audio/player/pause") -> handlePause()
            url.isEqualsTo("solvilix.native.app://school/media/audio/player/next") -> handleNext()
            url.isEqualsTo("solvilix.native.app://school/media/audio/player/prev") -> handlePrevious()
            url.isEqualsTo("solvilix.native.app://school/media/audio/player/add_items") -> handleAddItems(url)
            url.isEqualsTo("solvilix.native.app://school/media/audio/player/current_seek") -> handleSeek(url)
        }

        return true
    }


    private fun handleAddItems(url: String) {
        val query = Uri.parse(url).getQueryParameter("items")
        // The "items" query parameter holds a JSON array of PlayerItem.
        val items = Gson().fromJson(query, Array<PlayerItem>::class.java).toList()
        // The player is created before the playlist grows, so a new player replays only the older
        // items and the new ones are added once; reversing these steps would add them twice.
        createPlayer()
        playlist.addAll(items)
        player.addItems(items)
        notifyAddItemsSuccess()
    }

    private fun handleConfig(url: String) {
        val uri = Uri.parse(url)
        // Missing or non-numeric values become 0, and the progress flag is true only for the text
        // "true" in any letter case.
        val interval = uri.getQueryParameter("interval")?.toIntOrNull() ?: 0
        val singleTimes = uri.getQueryParameter("single_times")?.toIntOrNull() ?: 0
        val coverUrl = uri.getQueryParameter("cover_url")
        val needCallback = uri.getQueryParameter("need_progress_callback")
        this.needProgressCallback = needCallback?.toBoolean() ?: false

        // A recreated player first gets the previous config, and setConfig then applies the new
        // one.
        createPlayer()
        this.playerConfig = PlayerConfig(interval, singleTimes, coverUrl)
        player.setConfig(this.playerConfig!!)
    }

    private fun handleNext() {
        createPlayer()
        if (!ensurePlayerReady()) return
        player.playNext()
    }

    private fun handlePause() {
        createPlayer()
        if (!ensurePlayerReady()) return
        player.pause()
    }

    private fun handlePlay(url: String) {
        createPlayer()
        if (!ensurePlayerReady()) return
        // A missing or non-numeric index is passed to the player as -1.
        val index = Uri.parse(url).getQueryParameter("index")?.toIntOrNull() ?: -1
        player.play(index)
    }

    private fun handlePrevious() {
        createPlayer()
        if (!ensurePlayerReady()) return
        player.playPrevious()
    }

    private fun handleResume() {
        // For a released player, handlePlay first rebuilds it and plays currentIndex; createPlayer
        // then finds that live player and resume is still called on it.
        if (::player.isInitialized && player.isReleased) {
            handlePlay("solvilix.native.app://school/media/audio/player/play?index=$currentIndex")
        }
        createPlayer()
        if (!ensurePlayerReady()) return
        player.resume()
    }

    private fun handleSeek(url: String) {
        // A missing position seeks to 0, and there is no readiness check here, so no error
        // callback is sent.
        val pos = Uri.parse(url).getQueryParameter("position_ms")?.toLongOrNull() ?: 0L
        createPlayer()
        player.seekTo(pos)
    }
}
