package com.solvilix.news.review.reader.activity

import android.content.Context
import android.content.Intent
import com.solvilix.news.common.web.NativeHandBookSharingActivity

/** The achievement (sharing) page of a finished book chapter, like NewsAchievementActivity for news. */
class ReaderAchievementActivity : NativeHandBookSharingActivity() {

    companion object {
        @JvmStatic
        fun createBookIntent(context: Context, articleId: String?): Intent {
            val intent = Intent(context, NativeHandBookSharingActivity::class.java)
            intent.putExtra("extra_article_id", articleId)
            intent.putExtra("is_book", true)
            return intent
        }
    }
}
