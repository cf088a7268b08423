/*
 * Handles two custom-scheme URLs from a web view: one starts text-to-speech generation and the
 * other stops it. A generate URL is parsed into TTSOptions and a callback is registered on the
 * TtsSpeechService engine. Config entries are then copied into engine options and synthesis to a
 * cache file begins. When the engine reports the saved file, OssUploader uploads it and the
 * returned URL goes back to the page. Progress, success and failure reach the page as JavaScript
 * calls on window.speechTTS, run on the UI thread; onCreate must come first because it sets the
 * web view those calls use.
 */
package com.solvilix.biz.bytedance.audio

import android.app.Activity
import android.net.Uri
import android.os.Bundle

import androidx.annotation.Keep

import com.google.gson.FieldNamingPolicy
import com.google.gson.GsonBuilder
import com.solvilix.biz.web.handler.WebViewListenerAdapter

import activity.ActivityDelegate

import webview.IWebView

import java.io.File
import java.util.UUID
import java.util.regex.Pattern

import org.json.JSONObject

import rx.Subscription
import rx.Subscriber
import rx.schedulers.Schedulers

import rx.android.schedulers.AndroidSchedulers

class TTSWebListener(private val host: ActivityDelegate) : WebViewListenerAdapter(host) {
  @Keep
  data class AppData(val appId: String, val token: String, val cluster: String)

  @Keep
  data class OssData(val mediaKey: String, val audioType: String)

  /**
   * Wraps the raw config query string; a null string becomes an empty object, and malformed JSON
   * throws, which parseOptions catches and reports.
   */
  @Keep
  class ConfigData : JSONObject {

    constructor(jsonStr: String?): super(jsonStr ?: "{}")

    /**
     * These lookups return the given default when the key is absent instead of throwing.
     */
    fun getString(key: String, defaultValue: String = "") = optString(key, defaultValue)

    fun getInt(key: String, default: Int = 0) = optInt(key, default)

    fun getBoolean(key: String, default: Boolean = false) = optBoolean(key, default)

    /**
     * Pairs each key with its parsed value; initEngine forwards every pair to engine.putOption.
     */
    fun entries(): List<Pair<String, Any>> {
      val keys = keys()
      return keys.asSequence().map { it to get(it) }.toList()
    }

    /**
     * Accepts only String, Int and Boolean values; any other type, including null, throws
     * IllegalArgumentException.
     */
    override fun put(key: String, value: Any?): JSONObject {
      when (value) {
        is String -> super.put(key, value)
        is Int -> super.put(key, value.toInt())
        is Boolean -> super.put(key, value)
        else -> throw IllegalArgumentException("Unsupported value type: ${value?.javaClass}")
      }
      return this
    }
  }

  @Keep
  data class TTSOptions(val appData: AppData, val ossData: OssData, val configData: ConfigData? = null)

  /**
   * The leading ^ anchors each pattern, so find() works as a prefix test and query parameters may
   * follow.
   */
  private val generateUrl = "^solvilix.native.app://speech/bytedance/tts/generate"
  private val pauseUrl = "^solvilix.native.app://speech/bytedance/tts/pause_player"
  private val generatePattern: Pattern = Pattern.compile(generateUrl)
  private val pausePattern: Pattern = Pattern.compile(pauseUrl)

  private val engine = TtsSpeechService()
  private var requestId: String? = null
  /**
   * Set in onCreate; every notify method reads it, so none may run before onCreate.
   */
  private lateinit var mWebView: IWebView
  private var activity: Activity = host.activity
  private var filePath: String? = null
  /**
   * Reassigned on each upload, so it always refers to the most recent upload.
   */
  private lateinit var subscription: Subscription
  /**
   * Replaced by parseOptions on success and left unchanged when parsing fails.
   */
  private var options: TTSOptions? = null

  override fun checkNativeCall(url: String): Boolean {
    return generatePattern.matcher(url).find() || pausePattern.matcher(url).find()
  }

  override fun onCreate(webView: IWebView, savedInstanceState: Bundle?) {
    super.onCreate(webView, savedInstanceState)
    this.mWebView = webView
    // Called with the application before any generate request can reach the engine.
    TtsSpeechService.prepareEnvironment(activity.application)
  }

  override fun onDestroy() {
    super.onDestroy()
    engine.release()
  }

  /**
   * Returns true when the URL was consumed; any exception is swallowed and the web view then
   * handles the URL itself.
   */
  override fun onUrlLoading(url: String?): Boolean {
    if (url == null) return false
    try {
      if (generatePattern.matcher(url).find()) {
        handleGenerate(url)
        return true
      } else if (pausePattern.matcher(url).find()) {
        handlePause(url)
        return true
      }
    } catch (e: Exception) {
    }
    return false
  }

  private fun parseOptions(uri: Uri?) {
    uri ?: return
    try {
      // The naming policy maps underscore JSON keys such as app_id, media_key and audio_type onto
      // the camel-case fields.
      val gson =
              GsonBuilder().setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES)
                      .create()
      // A missing query parameter makes fromJson return null, so the !! below throws and the
      // failure is reported to the page.
      val app = gson.fromJson(uri.getQueryParameter("app"), AppData::class.java)
      val oss = gson.fromJson(uri.getQueryParameter("oss"), OssData::class.java)
      val config = ConfigData(uri.getQueryParameter("config"))
      options = TTSOptions(app!!, oss!!, config)
    } catch (e: Exception) {
      notifyGenerateError("parse options failed: ${e.message}")
    }
  }

  private fun initEngine() {
    try {
      // Config options are pushed before engine.initEngine is called.
      options?.appData?.let { app ->
        options?.configData?.apply {
          entries().forEach { (k, v) ->
            engine.putOption(k, v)
          }
        }
        engine.initEngine(activity, app.appId, app.cluster, app.token)
      }
      // Uses the external cache directory and falls back to internal cache when it is unavailable.
      val dir = activity.getExternalCacheDir() ?: activity.getCacheDir()
      // Only "mp3" selects .mp3 and format 2; any other type, such as "wav" or "aac", gives .wav
      // and format 1.
      val suffix = if (options?.ossData?.audioType == "mp3") ".mp3" else ".wav"
      // A random UUID gives each request its own file name.
      filePath = File(dir, "tts_${UUID.randomUUID()}" + suffix).absolutePath
      val type = if (options?.ossData?.audioType == "mp3") 2 else 1
      engine.startSynthesisToFile(filePath = filePath!!, format = type)
    } catch (e: Exception) {
      notifyGenerateError(e.message ?: "初始化失败")
    }
  }

  private fun uploadFile(file: File) {
    // Guards the !! accesses below.
    if (options?.ossData == null) {
      notifyUploadFailed("OSS配置为空")
      return
    }
    subscription =
            OssUploader.upload(activity, options!!.ossData.mediaKey, file, options!!.ossData.audioType)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(
                            object : Subscriber<String>() {
                              override fun onCompleted() {}

                              override fun onError(e: Throwable) {
                                notifyUploadFailed(e.message ?: "unknown error")
                              }

                              override fun onNext(url: String) {
                                notifyUploadSucceeded(url)
                              }
                            }
                    )
  }

  /**
   * The callback is set before initEngine so that events fired as soon as synthesis starts are
   * delivered.
   */
  private fun handleGenerate(url: String) {
    parseOptions(Uri.parse(url))
    options?.run {
      engine.setCallback(
              object : TtsSpeechService.TtsCallback {
                override fun onAudioStart() {
                  // 音频合成开始
                  notifyGenerateProgress(0.0)
                }

                override fun onSynthesisEnd(resultData: String) {
                  notifyGenerateSucceeded(resultData)
                }

                override fun onAudioEnd() {
                  // 音频合成结束
                  notifyGenerateProgress(1.0)
                }

                override fun onTextReceived(requestId: String) {
                  this@TTSWebListener.requestId = requestId
                }

                override fun onProgress(progress: Double) {
                  // 指示文本合成进度
                  notifyGenerateProgress(progress)
                }

                override fun onError(code: Int, errorMsg: String) {
                  // 错误信息回调
                  notifyGenerateError(errorMsg)
                }

                // The engine-reported path replaces the one built in initEngine and is the file
                // that gets uploaded.
                override fun onFileSaved(filePath: String) {
                  // 文件保存成功
                  this@TTSWebListener.filePath = filePath
                  val file = File(filePath)
                  uploadFile(file)
                }
              }
      )
      initEngine()
    }
  }

  /**
   * Ignores the URL and simply stops the current synthesis.
   */
  private fun handlePause(url: String) {
    engine.finishSynthesis()
  }

  /** 转义后可安全放入单引号包裹的JS字符串 */
  private fun escapeForJs(value: String): String =
          value.replace("\\", "\\\\").replace("'", "\\'").replace("\n", "\\n").replace("\r", "\\r")

  /**
   * Each script checks that window.speechTTS and the handler exist, so a page without them does
   * not throw.
   */
  private fun notifyGenerateProgress(progress: Double) {
    this.activity.runOnUiThread {
      this.mWebView.evaluateJavascript(
              "window.speechTTS && window.speechTTS.onGenerateProgress && window.speechTTS.onGenerateProgress($progress)",
      )
    }
  }

  private fun notifyGenerateSucceeded(data: String) {
    // Escapes for a double-quoted literal, unlike escapeForJs; for example a"b becomes a\"b.
    val escapedData = data.replace("\\", "\\\\").replace("\"", "\\\"").replace("\n", "\\n")
    this.activity.runOnUiThread {
      this.mWebView.evaluateJavascript(
              "window.speechTTS && window.speechTTS.onGenerateSucceed && window.speechTTS.onGenerateSucceed(\"$escapedData\")",
      )
    }
  }

  /**
   * Goes into a single-quoted literal via escapeForJs; for example it's becomes it\'s.
   */
  private fun notifyGenerateError(msg: String) {
    this.activity.runOnUiThread {
      this.mWebView.evaluateJavascript(
              "window.speechTTS && window.speechTTS.onGenerateFailed && window.speechTTS.onGenerateFailed('${escapeForJs(msg)}')",
      )
    }
  }

  private fun notifyUploadFailed(msg: String) {
    this.activity.runOnUiThread {
      this.mWebView.evaluateJavascript(
              "window.speechTTS && window.speechTTS.onUploadFailed && window.speechTTS.onUploadFailed('${escapeForJs(msg)}')",
      )
    }
  }

  /**
   * Passes the uploaded file's URL from OssUploader to the page.
   */
  private fun notifyUploadSucceeded(url: String) {
    this.activity.runOnUiThread {
      this.mWebView.evaluateJavascript(
              "window.speechTTS && window.speechTTS.onUploadSucceed && window.speechTTS.onUploadSucceed('${escapeForJs(url)}')",
      )
    }
  }
}
