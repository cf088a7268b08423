/*
 * Shows a sharing page for one article in a web view. onCreate sets the holder's view as the
 * content and, when an intent is present, asks a settings service for the page URL. Book mode uses
 * the reading service and the other mode uses the paragraph service. On success the returned URL
 * is loaded; on failure a fallback URL built from the article id is loaded. The request is bound
 * to the activity's destroy event, and onDestroy also destroys the holder.
 */
package com.solvilix.news.common.web

import android.os.Bundle
import android.webkit.WebView
import com.solvilix.base.http.resp.v3.sb.SBRespController
import com.solvilix.base.http.resp.v3.sb.SBRespHandler
import com.solvilix.biz.reading.book.article.WebViewHolder
import com.solvilix.news.common.NewsActivity
import com.solvilix.news.common.api.service.ParagraphService
import com.solvilix.news.common.api.service.ReadV3ApiService
import com.solvilix.biz.reading.model.api.HandBookSettingsBean
import com.trello.rxlifecycle.ActivityEvent
import rx.schedulers.Schedulers
import webview.WebViewCallbacks

open class NativeHandBookSharingActivity : NewsActivity() {

  companion object

  private val articleIdLazy: Lazy<String> = lazy {
    // A missing extra gives an empty id, which is still sent to the service and put into the
    // fallback URL.
    intent?.getStringExtra("extra_article_id") ?: ""
  }
  private val articleId by articleIdLazy

  private val isBookLazy: Lazy<Boolean> = lazy {
    intent?.getBooleanExtra("is_book", false) ?: false
  }
  private val isBook by isBookLazy

  private val subscriptions = rx.subscriptions.CompositeSubscription()

  /**
   * Built on first use through isBookMode, so a subclass override also decides which type the
   * fallback URL carries.
   */
  private val defaultUrlLazy: Lazy<String> = lazy {
    if (isBookMode()) {
      String.format("https://web.app.example/reading/app/checkin-share?type=article&id=%s", articleId)
    } else {
      String.format("https://web.app.example/reading/app/checkin-share?type=news&id=%s", articleId)
    }
  }
  private val defaultUrl by defaultUrlLazy

  private val webViewHolderLazy: Lazy<WebViewHolder> = lazy {
    WebViewHolder(this)
  }
  private val webViewHolder by webViewHolderLazy

  fun addListener(listener: WebViewCallbacks.Listener) {
    webViewHolder.addListener(listener)
  }

  fun loadWebUrl(articleId: String) {
    showLoading()
    (if (isBookMode()) {
      ReadV3ApiService.instance.fetchHandBookPageSettings(articleId)
    } else {
      ParagraphService.getInstance(this).fetchHandBookSettings(articleId)
    })
        .subscribeOn(Schedulers.io())
        .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
        .compose(bindUntilEvent(ActivityEvent.DESTROY))
        .subscribe(SBRespController.create(null, object : SBRespHandler<HandBookSettingsBean>() {
          override fun onSuccess(data: HandBookSettingsBean) {
            hideLoading()
            // If the settings carry no webUrl, only the progress dialog closes and the page stays
            // empty.
            data.webUrl?.let { it ->
              webViewHolder.loadUrl(it)
            }
          }

          override fun onFailure(throwable: Throwable) {
            hideLoading()
            webViewHolder.loadUrl(defaultUrl)
          }
        }))
  }

  /**
   * Open so a subclass can fix the mode regardless of the is_book extra; it chooses both the
   * service and the fallback URL.
   */
  open fun isBookMode():Boolean {
    return isBook
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    // Android requires this call before any WebView is created, so it must stay ahead of
    // super.onCreate and the content view setup.
    WebView.enableSlowWholeDocumentDraw()
    super.onCreate(savedInstanceState)

    setContentView(webViewHolder.getContentView())

    intent?.let {
      loadWebUrl(articleId)
    }
  }

  override fun onDestroy() {
    super.onDestroy()

    subscriptions.clear()
    webViewHolder.destroy()
  }
}
