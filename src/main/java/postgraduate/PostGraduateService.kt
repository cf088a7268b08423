package postgraduate

import android.content.Context
import android.content.Intent

/**
 * The postgraduate camp's URL router and screen intents, registered by PostGraduateModule.
 */
interface PostGraduateService {
    fun createWebIntent(context: Context, url: String): Intent

    fun handlePGInterceptor(context: Context, url: String): Boolean

    fun canHandleUrl(context: Context, url: String): Boolean

    fun createSingleTaskWebIntent(context: Context, url: String): Intent
}
