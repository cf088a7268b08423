package com.solvilix.news.checkin

import android.content.Context
import android.content.Intent
import com.solvilix.biz.checkin.CheckinActivity

/** The reading part's check-in: the app's check-in screen, opened from reading. */
class NewsCheckinActivity : CheckinActivity() {
    companion object {
        @JvmStatic
        fun createIntent(context: Context): Intent =
            Intent(context, NewsCheckinActivity::class.java).putExtra("intent_key_from", "reading")
    }
}
