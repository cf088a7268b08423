package cq

import android.content.Context
import android.content.Intent
import android.net.Uri
import com.solvilix.biz.web.WebPageIntentBuilder
import com.solvilix.biz.web.handler.DefaultWebViewListener

/** A reader's page (from a review's avatar or name), on the reading web site. */
object ArticleIntents {
    @JvmStatic
    fun createIntent(context: Context, userId: String?): Intent =
        WebPageIntentBuilder(context)
            .setUrl("https://www.reading.example/web/users/" + Uri.encode(userId.orEmpty()))
            .setHandler(DefaultWebViewListener::class.java)
            .build()
}
