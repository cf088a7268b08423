/*
 * Supplies one shared OkHttp client with persistent cookies, interceptors, per-call event
 * listeners and a disk cache.
 */
package app.http.client

import android.content.Context
import android.os.Build
import com.solvilix.base.http.cookiestore.PersistentCookieStore
import com.solvilix.base.http.cookiestore.SBCookieJar
import com.solvilix.base.http.interceptors.BayInterceptor
import java.io.File
import kotlin.math.max
import okhttp3.Cache
import okhttp3.OkHttpClient

object OkHttpClientProvider {

  private var client: OkHttpClient? = null

  fun getCacheDirectory(context: Context): File {
    return File(context.cacheDir, "baydn_cache")
  }

  /**
   * Synchronized so that concurrent first calls build only one client; only the first call's
   * context configures the cookies and cache.
   */
  @Synchronized
  fun getHttpClient(context: Context): OkHttpClient {
    // Builds the client lazily once and reuses it.
    if (client == null) {
      // Cache size in MB grows with the API level, never below 100 MB
      val cacheSize = max((Build.VERSION.SDK_INT - 21) * 10 + 50, 100).toLong() * 1024 * 1024
      // For example, API 30 gives (30 - 21) * 10 + 50 = 140 MB, while API 24 gives 80, which max
      // raises to 100 MB.
      client = OkHttpClient.Builder()
        .cookieJar(SBCookieJar(PersistentCookieStore.getIntance(context)))
        .eventListenerFactory { HttpEventListener() }
        .addInterceptor(BayInterceptor(context))
        .addInterceptor(PlayerCallback())
        .cache(Cache(getCacheDirectory(context), cacheSize))
        .build()
    }
    return client!!
  }
}
