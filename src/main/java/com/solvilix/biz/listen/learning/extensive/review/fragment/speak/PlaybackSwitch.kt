package com.solvilix.biz.listen.learning.extensive.review.fragment.speak

import android.animation.Animator
import android.view.View

/**
 * A speaking card's switch from its recording panel (prev) to its playback panel (next) once a
 * reading is scored: the same slide as [animateSwitch], then onEnd.
 */
fun animateSwitchToPlayback(next: View, prev: View, onEnd: (() -> Unit)? = null): Animator =
    animateSwitch(next, prev, onEnd)
