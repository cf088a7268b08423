/*
 * Plays one audio clip at a time from a bundled asset, a local file or remote URLs, and forwards
 * playback events to an optional listener. play stores the AudioData, buildSource turns it into a
 * MediaSource, and start replaces any existing MediaPlayer with a new one. Ending through onNext
 * or failing releases the player, so isReleased stays true until the next play.
 */
package audio.player

import android.content.Context
import android.widget.Toast
import com.solvilix.base.android.AppContextHolder
import com.solvilix.biz.base.ktx.getCacheBizDir
import com.solvilix.biz.base.ktx.getFilesBizDir
import com.solvilix.biz.base.media.audio.player.AudioData
import com.solvilix.tools.media.MediaPlayer
import media2.MediaCallbackAdapter
import media2.MediaSource
import java.io.File

/**
 * 音频播放器
 */
class AudioPlayer(private val context: Context) {

    private var mediaPlayer: MediaPlayer? = null

    /**
     * Set in play before start runs, so the callbacks that read it find it initialized.
     */
    private lateinit var mAudioData: AudioData

    private var mAudioPlayerListener: AudioPlayerListener? = null

    val isPlaying
        get() = mediaPlayer?.isReady() ?: false

    val isPaused
        get() = mediaPlayer?.isPlaying() ?: false

    val isReleased: Boolean
        get() = mediaPlayer == null

    fun seekTo(position: Long) {
        mediaPlayer?.seekTo(position)
    }

    fun pause() {
        mediaPlayer?.pause()
    }

    fun resume() {
        mediaPlayer?.resume()
    }

    /**
     * 播放音频：assets目录、文件、网络
     */
    fun play(audioData: AudioData) {

        mAudioData = audioData

        val source = buildSource(audioData)

        start(source)
    }

    /**
     * assets文件、本地文件、网络资源
     */
    private fun buildSource(data: AudioData): MediaSource {
        // The first match wins: a nonblank asset that opens, then an existing local file, else a
        // remote source. For example, a blank assetsFile with a missing audioFile takes the last
        // branch.
        return when {
            data.assetsFile.isNotBlank() && assetExists(data.assetsFile) -> {
                MediaSource.Builder().setAssetPath(data.assetsFile).build()
            }
            data.audioFile != null && requireNotNull(data.audioFile).exists() -> {
                MediaSource.Builder().setFile(data.audioFile).build()
            }
            else -> {
                val fileName = data.audioName
                val assetCacheDir = context.getFilesBizDir(data.bizName)
                // The local target is audioName in the business files directory, while setUnique
                // gets the business cache directory with that same name.
                val sourceFile = File(assetCacheDir, fileName)
                val cacheBizDir = context.getCacheBizDir(data.bizName)
                MediaSource.Builder().setFile(sourceFile)
                        .setUnique(cacheBizDir, fileName)
                        .addUrls(data.audioUrls)
                        .build()
            }
        }
    }

    fun configureListener(audioPlayerListenerBuilder: AudioPlayerListener.() -> Unit) {
        // Each call replaces the whole listener and drops handlers from earlier calls; callbacks
        // read the field only when they fire.
        mAudioPlayerListener = AudioPlayerListener().also(audioPlayerListenerBuilder)
    }

    fun release() {
        mediaPlayer?.release()
        mediaPlayer = null
    }

    private fun start(source: MediaSource) {

        // Releases the previous player before the field is overwritten, so it is not left
        // unreleased.
        mediaPlayer?.release()

        // the new player is stored before callbacks are registered, so a callback may release it
        MediaPlayer(context).also { mediaPlayer = it }.play(source, object : MediaCallbackAdapter() {

            override fun onProgress(position: Long, duration: Long) {
                mAudioPlayerListener?.onProgress?.invoke(position, duration)
            }

            override fun onStart(s: MediaSource?) {
                mAudioPlayerListener?.onStart?.invoke(mAudioData)
            }

            override fun onNext(s: MediaSource?) {
                // The player is released before notifying, so onStop handlers see isReleased as
                // true.
                release()
                mAudioPlayerListener?.onStop?.invoke(mAudioData)
            }

            override fun onEnd(s: MediaSource?) {
                mAudioPlayerListener?.onEnd?.invoke(mAudioData)
            }

            override fun onFailure(e: Throwable?) {
                release()
                val message = e?.message ?: "Unknown Error!"
                Toast.makeText(context, "音频播放异常: $message", Toast.LENGTH_SHORT).show()
                mAudioPlayerListener?.onError?.invoke(e ?: Throwable("Unknown Error!"))
            }
        })
    }

    private fun assetExists(path: String): Boolean {
        return try {
            // Opens and closes the asset through the application context; any exception, such as a
            // missing path, yields false.
            AppContextHolder.getAppContext().assets.open(path).close()
            return true
        } catch (e: Exception) {
            false
        }
    }
}
