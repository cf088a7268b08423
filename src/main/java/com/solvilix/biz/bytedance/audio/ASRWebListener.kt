/*
 * Connects an H5 page to native speech recognition. onUrlLoading catches URLs that match the
 * start, finish or cancel pattern and drives AsrService from them. It reports back by running
 * window.speechASR callbacks through evaluateJavascript. On start, it checks the RECORD_AUDIO
 * permission, reads the app, oss and config query parameters as JSON into ASROptions, then
 * configures and starts the recognizer. The recognizer listener forwards start, result and error
 * events to the page, and uploads each saved audio file through OssUploader. onCreate must run
 * before any URL is handled, because it stores the web view that every notify method uses and
 * attaches the listener.
 */
package com.solvilix.biz.bytedance.audio

import activity.ActivityDelegate
import android.app.Activity
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Bundle
import androidx.annotation.Keep
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import com.google.gson.FieldNamingPolicy
import com.google.gson.GsonBuilder
import com.solvilix.biz.web.handler.WebViewListenerAdapter
import webview.IWebView
import java.io.File
import java.util.Locale
import java.util.regex.Pattern
import org.json.JSONObject
import rx.Subscription
import rx.Subscriber
import rx.schedulers.Schedulers
import rx.android.schedulers.AndroidSchedulers
import ui.permission.PermissionExplainDialog

/**
 * 拦截 H5 返回的 native 调用
 * 例如h5 页面访问 "solvilix.native.app://speech/bytedance/asr/XXX" 时，此方法被调用
 * 支持的方法:
 * 1. [startUrl]
 * 2. [finishUrl]
 * 3. [cancelUrl]
 */
class ASRWebListener(private val host: ActivityDelegate) : WebViewListenerAdapter(host) {


    /**
     * Each pattern is anchored only at the start, so find() matches any URL that begins with the
     * prefix, for example .../asr/start?app={...}&oss={...}.
     */
    private val startUrl = "^solvilix.native.app://speech/bytedance/asr/start"
    private val startPattern = Pattern.compile(startUrl)

    private val finishUrl = "^solvilix.native.app://speech/bytedance/asr/finish"
    private val finishPattern = Pattern.compile(finishUrl)

    private val cancelUrl = "^solvilix.native.app://speech/bytedance/asr/cancel"
    private val cancelPattern = Pattern.compile(cancelUrl)


    /**
     * ASR 服务实例
     */
    private val recognizer = AsrService()

    /**
     * This is taken from host once, at construction. It is used for the permission check, the
     * dialog, recognizer init and uploads, while the notify methods get their Activity from the
     * web view's context.
     */
    private var activity: Activity = host.activity


    /**
     * 上传服务
     */
    private lateinit var uploadSubscription: Subscription


    /**
     * This is assigned in onCreate and read by every notify method, so a notify call before
     * onCreate throws UninitializedPropertyAccessException.
     */
    private lateinit var webView: IWebView

    /**
     * ASR 配置选项
     */
    private var options: ASROptions? = null

    /**
     * 录音文件
     */
    private var audioFile: File? = null

    /**
     * 检查是否为指定的 native 调用
     */
    override fun checkNativeCall(url: String): Boolean {
        // It uses the same three patterns as onUrlLoading and returns true if any one of them
        // matches.
        return startPattern.matcher(url).find() || finishPattern.matcher(url).find() || cancelPattern.matcher(url).find()
    }

    override fun onCreate(view: IWebView, savedInstanceState: Bundle?) {
        super.onCreate(view, savedInstanceState)

        webView = view
        AsrService.prepareEnvironment(activity.application)
        // Recognizer events reach the page only through this listener, so it must be attached
        // before a start URL arrives.
        recognizer.setListener(asrListener)
    }

    /**
     * 释放
     */
    override fun onDestroy() {
        super.onDestroy()
        // Releases the recognizer when the page is destroyed and cancels an upload still running.
        recognizer.release()
        // uploadSubscription is lateinit and is only assigned once an audio file is saved while
        // OSS options exist, so calling unsubscribe without this check would throw.
        if (::uploadSubscription.isInitialized) {
            uploadSubscription.unsubscribe()
        }
    }

    /**
     * 开始识别 h5 中点击开始后，h5 调用 native 方法
     */
    private fun handleRecognizeUrl(url: String) {
        val uri = Uri.parse(url)
        // parseOptions replaces options with a new value or with null, so the check below decides
        // whether recognition starts.
        parseOptions(uri)

        // 配置解析成功后开始识别
        if (options != null) {
            startRecognition()
        }
    }

    /**
     * 开始识别
     */
    private fun startRecognition() {
        try {
            //强校验ASR配置是否为空
            if (options?.appData == null) {
                notifyRecordFailed("ASR配置为空")
                return
            }
            options?.ossData?.audioType?.let { audioType ->
                // 2 为 mp3，其余按 wav (1) 处理
                val format = when (audioType.lowercase(Locale.getDefault())) {
                    "mp3" -> 2
                    "wav" -> 1
                    else -> 1
                }
                recognizer.setAudioFormat(format)
            }
            // Each top-level config key is passed with its raw value from opt(), so {"key":true}
            // calls setOption("key", true), and a nested object is passed as a JSONObject.
            options?.configData?.entries()?.forEach { pair ->
                recognizer.setOption(pair.first, pair.second)
            }
            // Format and options are applied before init, then start runs. An exception from any
            // of these steps is sent to the page through onRecordFailed and is not rethrown.
            options!!.let {
                recognizer.init(activity, it.appData.appId, it.appData.token)
            }
            recognizer.start()
        } catch (e: Exception) {
            notifyRecordFailed(e.message ?: "初始化失败")
        }
    }

    /**
     * 显示录音权限说明对话框，确认后申请录音权限
     */
    private fun showRecordPermissionDialog() {
        PermissionExplainDialog(activity).apply {
            setTitle("录音权限申请")
            setMessage("我们需要录音权限将你的语音转换成文字")
            setConfirmText("知道了")

            // The permission request is sent only after the user confirms the dialog. This class
            // keeps no pending start, so recognition begins only when a later start URL arrives.
            setListener {
                ActivityCompat.requestPermissions(
                    activity,
                    arrayOf(android.Manifest.permission.RECORD_AUDIO),
                    4097
                )
            }
        }.show()
    }

    /**
     * 检查是否有录音权限
     */
    private fun hasRecordPermission(): Boolean {
        return ContextCompat.checkSelfPermission(
            activity,
            android.Manifest.permission.RECORD_AUDIO
        ) == PackageManager.PERMISSION_GRANTED
    }

    /**
     * 解析参数
     */
    private fun parseOptions(uri: Uri?) {
        if (uri == null) {
            return
        }
        try {
            // LOWER_CASE_WITH_UNDERSCORES maps fields to snake_case keys, so appId is read from
            // "app_id" and mediaKey from "media_key", as in app={"app_id":"x","token":"y"}.
            val gson = GsonBuilder().apply {
                setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES)
            }.create()

            // A missing app or oss parameter makes fromJson return null, which the !! below turns
            // into an exception. A missing config parameter gives an empty ConfigData instead.
            val appData = gson.fromJson(uri.getQueryParameter("app"), AppData::class.java)
            val ossData = gson.fromJson(uri.getQueryParameter("oss"), OssData::class.java)
            val configData = ConfigData(uri.getQueryParameter("config"))
            // When parsing fails, options is cleared, so handleRecognizeUrl does not start with
            // earlier settings.
            options = ASROptions(appData!!, ossData!!, configData)
        } catch (e: Exception) {
            options = null
            notifyRecordFailed("parse options failed: ${e.message}")
        }
    }

    /**
     * ASR 监听器
     */
    private val asrListener = object : AsrService.AsrListener {

        override fun onEngineStarted() {
            notifyRecordStarted()
        }


        override fun onEngineStopped() {
        }

        // The saved file is kept in the audioFile field and uploaded at once with the current
        // options.
        override fun onAudioFileSaved(audioFile: File) {
            this@ASRWebListener.audioFile = audioFile
            uploadAudio(audioFile)
        }

        override fun onResult(result: String) {
            notifyRecognizeSucceeded(result)
        }

        // Parse errors go to onRecognizeFailed, while engine errors go to onRecordFailed, so the
        // page can tell the two apart.
        override fun onResultParseError(errorMsg: String) {
            notifyRecognizeFailed(errorMsg)
        }

        override fun onError(errorMsg: String) {
            notifyRecordFailed(errorMsg)
        }
    }

    /**
     * 拦截 h5 页面加载,拦截指定模式的 url
     */
    override fun onUrlLoading(url: String?): Boolean {
        if (url == null) {
            return false
        }
        // Returning true marks the URL as handled by native code. Finish commits the recorded
        // audio, while cancel only stops the recognizer.
        return if (startPattern.matcher(url).find()) {
            // 检查权限,如果没有权限，显示权限对话框
            if (!hasRecordPermission()) {
                // The page is told about the denial before the dialog opens, and true is returned
                // so the start URL is still consumed.
                notifyPermissionDenied()
                showRecordPermissionDialog()
                return true
            }
            handleRecognizeUrl(url)
            true
        } else if (finishPattern.matcher(url).find()) {
            // 停止录音，并提交录音
            recognizer.commitAudio()
            true
        } else if (cancelPattern.matcher(url).find()) {
            recognizer.stop()
            true
        } else {
            // URLs that match none of the patterns are left for other handling.
            false
        }
    }

    /**
     * 转义后可安全放入 JS 单引号字符串
     */
    private fun String.escapeForJs(): String =
        replace("\\", "\\\\").replace("'", "\\'").replace("\n", "\\n").replace("\r", "\\r")

    /**
     * 通知识别失败
     */
    private fun notifyRecognizeFailed(errMsg: String) {
        // The context is cast to Activity, which throws if it is not one. runOnUiThread makes the
        // script run on the UI thread, whichever thread the recognizer or upload callback arrives
        // on.
        webView.view.context.let { it as Activity }.runOnUiThread {
            // Each && guard turns the call into a no-op when the page has not defined speechASR or
            // this callback.
            webView.evaluateJavascript("window.speechASR && window.speechASR.onRecognizeFailed && window.speechASR.onRecognizeFailed('${errMsg.escapeForJs()}')")
        }
    }


    /**
     * 通知录音开始
     */
    private fun notifyRecordStarted() {
        webView.view.context.let { it as Activity }.runOnUiThread {
            webView.evaluateJavascript("window.speechASR && window.speechASR.onRecordStart && window.speechASR.onRecordStart()")
        }
    }

    /**
     * 通知录音失败
     */
    private fun notifyRecordFailed(errorMsg: String) {
        webView.view.context.let { it as Activity }.runOnUiThread {
            webView.evaluateJavascript("window.speechASR && window.speechASR.onRecordFailed && window.speechASR.onRecordFailed('${errorMsg.escapeForJs()}')")
        }
    }


    /**
     * 通知识别成功
     */
    private fun notifyRecognizeSucceeded(result: String) {
        // Backslashes, double quotes and line breaks are escaped here, because the result goes
        // inside a double-quoted JS string; the other callbacks use single quotes and escapeForJs.
        val escapedResult = result.replace("\\", "\\\\").replace("\"", "\\\"").replace("\n", "\\n").replace("\r", "\\r")
        webView.view.context.let { it as Activity }.runOnUiThread {
            // For example, the result say "hi" is sent as onRecognizeSucceed("say \"hi\"").
            webView.evaluateJavascript("window.speechASR && window.speechASR.onRecognizeSucceed && window.speechASR.onRecognizeSucceed(\"${escapedResult}\")")
        }
    }


    /**
     * 通知上传失败
     */
    private fun notifyUploadFailed(errorMsg: String) {
        webView.view.context.let { it as Activity }.runOnUiThread {
            webView.evaluateJavascript("window.speechASR && window.speechASR.onUploadFailed && window.speechASR.onUploadFailed('${errorMsg.escapeForJs()}')")
        }
    }

    /**
     * 通知上传成功
     */
    private fun notifyUploadSucceeded(url: String) {
        webView.view.context.let { it as Activity }.runOnUiThread {
            webView.evaluateJavascript("window.speechASR && window.speechASR.onUploadSucceed && window.speechASR.onUploadSucceed('${url.escapeForJs()}')")
        }
    }


    /**
     * 上传音频到 OSS
     */
    private fun uploadAudio(audioFile: File) {
        // This check also covers the case where options itself is null, so an upload never starts
        // without a mediaKey.
        if (options?.ossData == null) {
            notifyUploadFailed("OSS配置为空")
            return
        }
        // The upload runs on Schedulers.io() and the result is observed on AndroidSchedulers.mainThread(); only the latest
        // subscription is held, so a second upload replaces the reference without unsubscribing
        // the first.
        uploadSubscription = OssUploader.upload(activity, options!!.ossData.mediaKey, audioFile, options!!.ossData.audioType)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Subscriber<String>() {
                // The uploaded file's URL arrives here, which is why onCompleted has nothing left
                // to report.
                override fun onNext(t: String) {
                    notifyUploadSucceeded(t)
                }

                override fun onError(e: Throwable) {
                    notifyUploadFailed(e.message ?: "unknown error")
                }

                override fun onCompleted() {

                }
            })
    }

    /**
     * 通知用户拒绝授权
     */
    private fun notifyPermissionDenied() {
        webView.view.context.let { it as Activity }.runOnUiThread {
            // The callback takes no argument; the denial is reported before the permission dialog
            // is shown.
            webView.evaluateJavascript("window.speechASR && window.speechASR.onGrandPermissionFailed && window.speechASR.onGrandPermissionFailed()")
        }
    }

    /**
     * ASR 配置选项
     */
    @Keep
    data class ASROptions(val appData: AppData, val ossData: OssData, val configData: ConfigData? = null)

    /**
     * Gson fills this from the app parameter, and appId and token are then passed to
     * recognizer.init.
     */
    @Keep
    data class AppData(val appId: String, val token: String)

    /**
     * mediaKey and audioType are passed to OssUploader.upload, and audioType also chooses the
     * recognizer format.
     */
    @Keep
    data class OssData(val mediaKey: String, val audioType: String)

    /**
     * A null config becomes "{}", which gives zero entries. Malformed JSON makes the JSONObject
     * constructor throw, and parseOptions catches that as a parse failure.
     */
    @Keep
    class ConfigData(json: String? = null) : JSONObject(json ?: "{}") {
        /**
         * It returns a list of key and raw-value pairs, one per top-level key, in the order keys()
         * yields them.
         */
        fun entries() = keys().asSequence().map { it to opt(it) }.toList()

        fun getString(key: String, defaultValue: String = ""): String {
            return optString(key, defaultValue)
        }

        fun getBoolean(key: String, defaultValue: Boolean = false): Boolean {
            return optBoolean(key, defaultValue)
        }

        fun getInt(key: String, defaultValue: Int = 0): Int {
            return optInt(key, defaultValue)
        }

        /**
         * Calls to put on a ConfigData accept only String, Int or Boolean values. Any other type,
         * including null, throws IllegalArgumentException.
         */
        override fun put(key: String, value: Any?): JSONObject {
            when (value) {
                is String -> super.put(key, value)
                is Int -> super.put(key, value)
                is Boolean -> super.put(key, value)
                else -> throw IllegalArgumentException("Unsupported value type: ${value?.javaClass}")
            }
            return this
        }
    }
}
