/*
 * Wraps an AudioPlayer so that a frame animation on an ImageView starts when playback starts and
 * stops on end, stop or error, then passes each event on to an optional listener. initAnimHelper
 * must run before any player event arrives or togglePlayback is called, since both use the
 * lateinit animator. togglePlayback reads the player's state flags and chooses resume, stop or
 * play.
 */
package com.solvilix.biz.base.media.audio.proxy

import android.content.Context
import android.util.Log
import android.widget.ImageView

import androidx.annotation.DrawableRes

import app.animation.FrameAnimator

import app.mivalin.PreloadAudioHelper

import audio.player.AudioPlayer
import audio.player.AudioPlayerListener

import com.solvilix.biz.base.media.audio.player.AudioData

class AnimatorAudioPlayer(
    private val context: Context,
    private val audioPlayer: AudioPlayer
) {
    private lateinit var mAnimImageViewHelper: FrameAnimator

    private lateinit var mListener: AudioPlayerListener
    /**
     * Callbacks are registered once, at construction. Each callback except progress touches
     * mAnimImageViewHelper, so an event that fires before initAnimHelper throws
     * UninitializedPropertyAccessException.
     */
    init {
        audioPlayer.configureListener {
            onEnd {
                mAnimImageViewHelper.stop()
                // The listener is optional, and the isInitialized check prevents the lateinit
                // exception when none has been set.
                if (::mListener.isInitialized) {
                    mListener.onEnd?.invoke(it)
                }
            }

            onStart {
                mAnimImageViewHelper.start()
                if (::mListener.isInitialized) {
                    mListener.onStart?.invoke(it)
                }
            }

            onStop {
                mAnimImageViewHelper.stop()
                if (::mListener.isInitialized) {
                    mListener.onStop?.invoke(it)
                }
            }

            onError {
                Log.d("AudioTrackTask", "onAudioError: " + it.message)
                mAnimImageViewHelper.stop()
                if (::mListener.isInitialized) {
                    mListener.onError?.invoke(it)
                }
            }

            // Progress is only passed on to the listener and leaves the animation unchanged.
            onProgress { position, duration ->
                if (::mListener.isInitialized) {
                    mListener.onProgress?.invoke(position, duration)
                }
            }
        }
    }

    /**
     * Replaces any previous animator. A new animator has no target view until togglePlayback sets
     * one.
     */
    fun initAnimHelper(@DrawableRes animDrawableRes: Int,@DrawableRes staticDrawableRes: Int) {
        mAnimImageViewHelper = FrameAnimator(context, animDrawableRes,staticDrawableRes)
    }

    fun isPlaying() : Boolean{
        return audioPlayer.isPaused
    }

    open fun stop(){
        audioPlayer.pause()
    }

    open fun play(audioData: AudioData){
        // The cache lookup always runs, but its file is used only when useCache is true and the
        // file exists on disk. In that case audioFile is written into the caller's AudioData
        // object.
        val file = PreloadAudioHelper.getCachedAudio(context, audioData.audioName, audioData.bizName)
        if (audioData.useCache && file != null && file.exists()) {
            audioData.audioFile = file
            audioPlayer.play(audioData)
        } else {
            audioPlayer.play(audioData)
        }
    }

    open fun pause(){
        audioPlayer.release()
        mAnimImageViewHelper.stop()
    }

    open fun resume(){
        audioPlayer.resume()
    }

    /**
     * Binds the animator to the given view first. It then checks playing, paused and released in
     * that order and runs only the first match. If no flag is set, nothing happens.
     */
    fun togglePlayback(audioIv: ImageView, audioData: AudioData) {
        mAnimImageViewHelper.setTarget(audioIv)
        if (audioPlayer.isPlaying){
            resume()
        }else if(audioPlayer.isPaused) {
            stop()
        }else if (audioPlayer.isReleased){
            play(audioData)
        }
    }
}
