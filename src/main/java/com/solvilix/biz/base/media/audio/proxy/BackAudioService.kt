/*
 * A bound Android service that exposes a separately supplied AudioPlayer through a local binder,
 * so that clients in the same process can call its methods directly. setAudioPlayer must run
 * before any other method, because each operation reads the lateinit player. play checks for a
 * cached file before playing, and togglePlayback chooses an action from the player's state flags.
 */
package com.solvilix.biz.base.media.audio.proxy

import android.app.Service
import android.content.Intent
import android.os.Binder
import android.os.IBinder

import app.mivalin.PreloadAudioHelper

import audio.player.AudioPlayer
import audio.player.AudioPlayerListener

import com.solvilix.biz.base.media.audio.player.AudioData

open class BackAudioService : Service() {
    private lateinit var mAudioPlayer : AudioPlayer

    fun setAudioPlayer(audioPlayer: AudioPlayer) {
        mAudioPlayer = audioPlayer
    }

    open fun stop() {
        mAudioPlayer.pause()
    }

    open fun play(audioData: AudioData) {
        // When useCache is true and the cached file exists, its File is stored on the caller's
        // AudioData. Otherwise the data is played as given.
        val file = PreloadAudioHelper.getCachedAudio(this, audioData.audioName, audioData.bizName)
        if (audioData.useCache && file != null && file.exists()){
            audioData.audioFile = file
            mAudioPlayer.play(audioData)
        }else{
            mAudioPlayer.play(audioData)
        }
    }

    /**
     * Lets bound clients attach callbacks to the player instance held by this service.
     */
    open fun registerListener(audioPlayerListenerBuilder: AudioPlayerListener.() -> Unit) {
        mAudioPlayer.configureListener(audioPlayerListenerBuilder)
    }

    open fun pause() {
        mAudioPlayer.release()
    }

    open fun resume() {
        mAudioPlayer.resume()
    }
    open fun seekTo(pos: Long) {
        mAudioPlayer.seekTo(pos)
    }

    private val binder = LocalBinder()

    /**
     * getService returns the service object itself, so this binder is usable only by clients in
     * the same process.
     */
    inner class LocalBinder : Binder() {
        fun getService(): BackAudioService = this@BackAudioService
    }

    /**
     * Checks playing, paused and released in that order and runs only the first match. Nothing
     * happens if no flag is set.
     */
    fun togglePlayback(audioData: AudioData) {
        if (mAudioPlayer.isPlaying) {
            resume()
        }else if(mAudioPlayer.isPaused) {
            stop()
        }else if (mAudioPlayer.isReleased){
            play(audioData)
        }
    }

    companion object {

    }

    override fun onBind(intent: Intent?): IBinder {
        return binder
    }
}
