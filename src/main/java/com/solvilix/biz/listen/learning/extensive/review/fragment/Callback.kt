package com.solvilix.biz.listen.learning.extensive.review.fragment

/** The vocabulary tab's observer of the user's profile: each profile the lesson screen loads. */
abstract class Callback<T> : androidx.lifecycle.Observer<T?> {
    abstract fun onProfileLoaded(profile: T?)

    override fun onChanged(value: T?) {
        onProfileLoaded(value)
    }
}
