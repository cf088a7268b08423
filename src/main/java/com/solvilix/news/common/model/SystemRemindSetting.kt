package com.solvilix.news.common.model

import androidx.annotation.Keep

/** A user's daily reminder of an app: the time (HH:mm) and the kind of reminder. */
@Keep
data class SystemRemindSetting(val appName: String, val remindTime: String, val remindType: Int)
