/*
 * Gives a static factory for an article's sharing page: the Intent targets the parent
 * NativeHandBookSharingActivity, carries the article id under extra_article_id, and sets is_book
 * to false.
 */
package com.solvilix.news.review.news.activity

import android.content.Context
import android.content.Intent
import com.solvilix.news.common.web.NativeHandBookSharingActivity

class NewsAchievementActivity : NativeHandBookSharingActivity() {

    companion object ArticleIntentFactory {
        /**
         * 打开文章的分享页
         */
        @JvmStatic
        fun createIntent(context: Context, articleId: String): Intent {
            val intent = Intent(context, NativeHandBookSharingActivity::class.java)
            intent.putExtra("extra_article_id", articleId)
            intent.putExtra("is_book", false)
            return intent
        }
    }
}
