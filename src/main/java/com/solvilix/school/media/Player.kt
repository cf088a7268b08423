/*
 * Plays a list of PlayerItem entries through MediaPlayer. Each item's urls play in order, and the
 * item is repeated config.singleTimes times with a countdown of config.interval between passes
 * before the next item starts. Media events from the callback set in attachPlayerListener drive
 * onPlaybackCompleted and onPlaybackStarted. Those update state, report to PlayerCallbacks and
 * refresh the notification through AudioPlayerService.getService(). The state becomes READY only
 * after both addItems and setConfig have run. config must be set before the first url ends,
 * because onPlaybackCompleted reads it.
 */
package com.solvilix.school.media

import android.content.Context
import android.content.Intent
import com.solvilix.tools.media.MediaPlayer
import media2.MediaCallbackAdapter
import media2.MediaSource

class Player(
    private val callbacks: PlayerCallbacks,
    context: Context
) {
    var state: PlayerState = PlayerState.UNINITIALIZED
        private set
    private val items = mutableListOf<PlayerItem>()
    var currentIndex = 0
    private var urlIndex = 0
    private var songTimes = 0
    private var intervalTimer: CountdownTimer? = null
    /**
     * Remembers whether pause() interrupted the countdown, so resume() restores that phase instead
     * of resuming media.
     */
    private var pausedInIntervalWait = false
    private lateinit var config: PlayerConfig
    var isReleased = false
        private set
    private lateinit var mediaPlayer: MediaPlayer

    init {
        initMediaPlayer(context)

        val intent = Intent(context, AudioPlayerService::class.java)
        context.startService(intent)

        AudioPlayerService.bindWhenReady(this)
    }

    /**
     * Restarts from the first url with the repeat count cleared. index is used only when it is in
     * range, so play() or play(7) on three items keeps currentIndex. The callback is detached
     * before stop and re-attached after it. With no items the state still becomes PLAYING, but
     * nothing is prepared.
     */
    fun play(index: Int = -1) {
        songTimes = 0
        urlIndex = 0
        releaseTimerAndListener()
        mediaPlayer.stop()
        currentIndex = if (index in items.indices && index != -1) {
            index
        } else {
            currentIndex
        }
        attachPlayerListener()
        state = PlayerState.PLAYING
        startPlaybackIfNotEmpty()
    }

    private fun startPlaybackIfNotEmpty() {
        if (items.isEmpty()) return
        prepareCurrentUrl()
    }

    /**
     * Needs a non-empty list and a valid currentIndex and urlIndex. Errors from building or
     * starting the source go to onError for currentIndex.
     */
    private fun prepareCurrentUrl() {
        val item = items[currentIndex]
        try {
            val mediaSource = MediaSource
                .Builder()
                .addUrl(item.urls[urlIndex])
                .setExtra(currentIndex)
                .build()

            mediaPlayer.play(mediaSource)
        } catch (e: Exception) {
            notifyError(e)
        }  
    }   

    private fun attachPlayerListener() {
        mediaPlayer.setCallback(object : MediaCallbackAdapter() {

            // The first report for an item whose duration is 0 only stores that duration and is
            // not forwarded. Later reports reach callbacks.onProgress.
            override fun onProgress(currentPosition: Long, duration: Long) {
                val item = items[currentIndex];
                if (item.duration == 0L) {
                    item.duration = duration
                } else {
                    callbacks.onProgress(currentPosition, duration)
                }
            }

            // The adapter's onNext is handled as the current url having finished, and onEnd as
            // playback having begun.
            override fun onNext(item: MediaSource) {
                onPlaybackCompleted()
            }

            override fun onEnd(nextSource: MediaSource?) {
                super.onEnd(nextSource)
                onPlaybackStarted()
            }

            override fun onFailure(error: Throwable?) {
                callbacks.onError(currentIndex, error?.message ?: "Unknown error")
            }
        })
    }

    fun addItems(items: List<PlayerItem>) {
        this.items.addAll(items)
        if (this::config.isInitialized && state == PlayerState.UNINITIALIZED) {
            state = PlayerState.READY
        }
    }

    /**
     * While playing or waiting, a new config restarts the current item from its first url with the
     * repeat count cleared, so a changed interval applies at once.
     */
    fun setConfig(config: PlayerConfig) {
        this.config = config
        if (state == PlayerState.UNINITIALIZED && items.isNotEmpty()) {
            state = PlayerState.READY
        }
        // 针对间隔时间实时更新
        if (state == PlayerState.PLAYING || state == PlayerState.INTERVAL_WAIT) {
            play();
        }
    }

    fun pause() {
        if (state == PlayerState.PLAYING || state == PlayerState.INTERVAL_WAIT) {
            pausedInIntervalWait = state == PlayerState.INTERVAL_WAIT
            state = PlayerState.PAUSED
            if (mediaPlayer.isPlaying) {
                mediaPlayer.pause()
            }
            intervalTimer?.pause()
            notifyPaused()
        }
    }

    fun resume() {
        if (state == PlayerState.PAUSED && pausedInIntervalWait) {
            // Only the wait goes on; the page and the notification hear of the resume as they
            // heard of the pause.
            state = PlayerState.INTERVAL_WAIT
            intervalTimer?.resume()
            callbacks.onPlaying(currentIndex)
            AudioPlayerService.getService()?.playItem(items[currentIndex], isPlaying = true)
        } else if (state == PlayerState.PAUSED) {
            state = PlayerState.PLAYING
            mediaPlayer.resume()
            intervalTimer?.resume()
            onPlaybackStarted()
        }
    }

    fun playNext() {
        // On the last item the player is released, then the state becomes ALL_COMPLETED. With an
        // empty list, currentIndex 0 matches neither branch and nothing happens.
        if (currentIndex < items.size - 1) {
            currentIndex++
            play()
        } else if (currentIndex == items.size - 1) {
            release()
            state = PlayerState.ALL_COMPLETED
            callbacks.onCompleted()
        }
    }

    fun playPrevious() {
        if (currentIndex > 0) {
            currentIndex--
            play()
        }
    }

    /**
     * Removes the callback, stops and frees the media player and the countdown, and tells the
     * service to stop. The state is not changed here.
     */
    fun release() {
        isReleased = true
        mediaPlayer.setCallback(null)
        mediaPlayer.stop()
        mediaPlayer.release()
        intervalTimer?.stop()
        intervalTimer = null
        AudioPlayerService.getService()?.stopPlayback()
    }

    fun getPosition(): Long {
        return mediaPlayer.position;
    }

    fun seekTo(position: Long) {
        mediaPlayer.seekTo(position)
    }

    private fun releaseTimerAndListener() {
        intervalTimer?.stop()
        mediaPlayer.setCallback(null)
    }

    private class IntervalCallback(
        private val action: () -> Unit
    ) : CountdownTimer.Listener {
        override fun onFinish() = action()
        override fun onTick(millisUntilFinished: Long) {}
    }

    private fun initMediaPlayer(context: Context): Unit {
        mediaPlayer = MediaPlayer.MediaPlayerBuilder(context)
            .setEnableCache(false)
            .setEnableVideo(true)
            .setEnableCache(false)
            .setUserAgent("AudioPlayer")
            .build();
        attachPlayerListener()
    }

    /**
     * Reached from onEnd and from resume(). Setting PLAYING also ends an INTERVAL_WAIT once the
     * wait's action has started the next url. The duration is re-read from the media player.
     */
    private fun onPlaybackStarted() {
        state = PlayerState.PLAYING
        callbacks.onPlaying(currentIndex)
        val item = items[currentIndex];
        item.duration = mediaPlayer.getDuration();
        AudioPlayerService.getService()?.playItem(
            items[currentIndex],
            isPlaying = true
        )
    }

    private fun notifyPaused() {
        state = PlayerState.PAUSED
        // 每次更新薪通知栏
        AudioPlayerService.getService()?.playItem(
            items[currentIndex],
            isPlaying = false
        )
        callbacks.onPaused(currentIndex)
    }

    private fun notifyError(error: Throwable?) {
        callbacks.onError(currentIndex, error?.message ?: "Unknown error")
    }

    /**
     * Example with two urls and singleTimes 3: when url 0 ends, url 1 plays. When url 1 ends,
     * songTimes becomes 1 and the item replays from url 0 after the wait. After the third pass the
     * next item starts, or completePlaylist runs on the last item.
     */
    private fun onPlaybackCompleted() {
        if (urlIndex < items[currentIndex].urls.size - 1) {
            urlIndex++
            prepareCurrentUrl()
        } else {
            urlIndex = 0
            songTimes++
            if (songTimes < config.singleTimes) {
                startIntervalWait {
                    prepareCurrentUrl()
                }
            } else if (currentIndex < items.size - 1) {
                // currentIndex moves only when the countdown finishes, so during the wait it still
                // names the finished item.
                startIntervalWait {
                    currentIndex ++
                    songTimes = 0
                    prepareCurrentUrl()
                }
            } else {
                startIntervalWait {
                    completePlaylist()
                }
            }
        }
    }

    /**
     * Unlike playNext on the last item, this leaves the media player unreleased and shows the
     * notification as paused.
     */
    private fun completePlaylist() {
        state = PlayerState.ALL_COMPLETED
        AudioPlayerService.getService()?.playItem(
            items[currentIndex],
            isPlaying = false
        )
        callbacks.onCompleted()
    }

    /**
     * Replaces any running countdown with one of config.interval (default 1000) and runs action
     * when it finishes.
     */
    private fun startIntervalWait(action: () -> Unit) {
        state = PlayerState.INTERVAL_WAIT
        intervalTimer?.stop()
        intervalTimer = CountdownTimer(
            config.interval.toLong(),
            IntervalCallback(action)
        ).apply {
            start()
        }
    }
}
