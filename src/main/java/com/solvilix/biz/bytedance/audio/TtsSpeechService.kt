/*
 * Wraps the speech engine for text-to-speech that ends in an audio file, and forwards the engine's
 * events to a TtsCallback. initEngine creates the engine, applies the fixed settings and the
 * putOption entries, and registers this object as the listener. startSynthesisToFile stores the
 * target path and format, clears buffered audio and sends directive 1000. Engine messages then
 * arrive in onSpeechMessage, where audio chunks build up in one shared buffer and message 1409
 * hands that buffer to AudioSaver. Call setCallback and putOption before initEngine, and call
 * initEngine before startSynthesisToFile, or check throws IllegalStateException.
 */
package com.solvilix.biz.bytedance.audio

import android.app.Application
import android.content.Context
import android.util.Log

import com.bytedance.speech.speechengine.SpeechEngine
import com.bytedance.speech.speechengine.SpeechEngineGenerator

import java.io.ByteArrayOutputStream
import java.util.UUID

import org.json.JSONObject

/**
 * Registers itself as the engine listener, so every engine message for this instance goes through
 * onSpeechMessage.
 */
class TtsSpeechService : SpeechEngine.SpeechListener {


    /**
     * Stays null until initEngine runs and again after release; isInitialized only tests it for
     * null.
     */
    private var engine: SpeechEngine? = null
    private var callback: TtsCallback? = null
    /**
     * Holds the message 1400 chunks since the last reset; after release it is null, so writes are
     * skipped until startSynthesisToFile rebuilds it through stopSynthesis.
     */
    private var audioBuffer: ByteArrayOutputStream? = null
    private var lastResult: String? = null
    /**
     * Stays null until the first startSynthesisToFile call; while it is null, message 1409 saves
     * nothing.
     */
    private var outputPath: String? = null
    private val audioSaver = AudioSaver()
    // 1: WAV，2: MP3
    private var audioFormat: Int = 1
    /**
     * Only configureEngine reads this, so a putOption made after initEngine takes effect at the
     * next initEngine.
     */
    private val extraOptions: TTSConfig = TTSConfig()

    companion object TtsEnvironment{
        private const val TAG = "TTSService"

        fun prepareEnvironment(application: Application){
            SpeechEngineGenerator.PrepareEnvironment(application.applicationContext, application)
        }
    }

    /**
     * The saver callbacks read the callback field when each event fires, so a callback set later
     * still gets the save results.
     */
    init {
        // 设置音频保存回调
        audioSaver.setCallback(object : AudioSaver.AudioCallback {
            override fun onStart(filePath: String) {
                Log.d(TAG, "开始保存文件: $filePath")
            }
            override fun onProgress(progress: Float) {
            }
            override fun onSaved(filePath: String) {
                callback?.onFileSaved(filePath)
            }
            override fun onError(errorMsg: String) {
                callback?.onError(-1, "文件保存失败: $errorMsg")
            }
        })
        // Gives the first buffer, so chunks can be stored before any start call.
        resetAudioBuffer()
    }

    /**
     * Does nothing if the engine is null; each init gets a new random uid.
     */
    private fun configureEngine(appId: String, cluster: String, token: String){
        engine?.apply {
            setOptionString("engine_name", "tts") // 合成引擎
            setOptionString("log_level", "WARN")

            // 必要设置 - 用户ID，用于标定用户
            setOptionString("uid", UUID.randomUUID().toString())

            // 必要设置 - 开发者在控制台的应用信息
            setOptionString("appid", appId)

            // 必要设置 - 服务地址与集群
            setOptionString("tts_address", "wss://openspeech.bytedance.com")
            setOptionString("tts_uri", "/api/v1/tts/ws_binary")
            setOptionString("tts_cluster", cluster)

            setOptionInt("tts_work_mode", 1024)
            setOptionInt("tts_conn_timeout", 12000)
            setOptionInt("tts_recv_timeout", 8000)
            setOptionInt("tts_rate", 24000)
            setOptionString("tts_scenario", "normal")
            setOptionInt("tts_data_callback_mode", 2)
            setOptionInt("tts_with_frontend", 1)
            setOptionString("token", token)

            // 可选设置 - 语速及其他附加参数
            setOptionDouble("tts_speed_ratio", extraOptions.speed)
            // Applied after the fixed settings. Values of other types are skipped, so a Float such
            // as 1.2f or a Long is dropped; pass a Double or an Int.
            extraOptions.options.forEach { (key, value) ->
                when (value) {
                    is String -> setOptionString(key, value)
                    is Int -> setOptionInt(key, value)
                    is Double -> setOptionDouble(key, value)
                    is Boolean -> setOptionBoolean(key, value)
                    // 其他类型忽略
                }
            }
        }
    }

    /**
     * Throws IllegalStateException when initEngine has not created an engine.
     */
    private fun checkInitialized() {
        check(isInitialized()) { "TTSService 未初始化，请先调用 init 方法" }
    }
    private fun isInitialized(): Boolean {
        return engine != null
    }

    /**
     * Sends directive 2001, then throws away buffered audio so the next run starts with an empty
     * buffer.
     */
    private fun stopSynthesis() {
        engine?.sendDirective(2001, "")
        resetAudioBuffer()
    }

    /**
     * Reports each failure through the callback with code -1: an empty buffer, an unknown format
     * such as 3, or an exception from the saver.
     */
    private fun saveAudioToFile() {
        val path = outputPath ?: return  // 如果路径为空直接返回
        val format = audioFormat

        try {
            val audioData = audioBuffer?.toByteArray() ?: ByteArray(0)

            if (audioData.isEmpty()) {
                callback?.onError(-1, "没有音频数据可保存")
                return
            }

            when (format) {
                1 -> audioSaver.saveAudioDataToWav(audioData, path)
                2 -> audioSaver.saveAudioDataToMp3(audioData, path)
                else -> {
                    Log.e(TAG, "不支持的音频格式: $format")
                    callback?.onError(-1, "不支持的音频格式: $format")
                }
            }
        } catch (e: Exception) {
            Log.e(TAG, "保存文件失败", e)
            callback?.onError(-1, "保存文件失败: ${e.message}")
        }
    }

    /**
     * Replaces the stream rather than clearing it, so the old bytes are dropped.
     */
    private fun resetAudioBuffer() {
        audioBuffer?.close()
        audioBuffer = ByteArrayOutputStream()
    }

    /* ------------------------------ 公开方法 ------------------------------*/

    fun startSynthesisToFile(filePath: String, format: Int) {
        // The stored path and format are read later, when message 1409 arrives; stopSynthesis runs
        // before directive 1000 so leftover audio is not saved.
        checkInitialized()
        outputPath = filePath
        audioFormat = format
        stopSynthesis()
        engine?.sendDirective(1000, "")
    }

    /**
     * Destroys any earlier engine first, so a second call replaces it; the settings and the
     * listener are applied before initEngine.
     */
    fun initEngine(context: Context, appId: String, cluster: String, token: String) {
        engine?.destroyEngine()
        engine = SpeechEngineGenerator.getInstance()
        engine?.createEngine()
        engine?.setContext(context)
        configureEngine(appId, cluster, token)
        engine?.setListener(this)
        // A null engine counts as status -1800; a nonzero status only reaches the callback if
        // setCallback ran earlier.
        val initStatus = engine?.initEngine() ?: -1800;
        if (initStatus != 0) {
            Log.e(TAG, "Init Engine Failed: $initStatus")
            callback?.onError(initStatus, "Init Engine Failed: $initStatus")
        }
    }

    /**
     * Returns quietly when uninitialized, whereas startSynthesisToFile throws.
     */
    fun finishSynthesis() {
        if (!isInitialized()) return
        engine?.sendDirective(1500, "")
    }

    /**
     * Clears the callback too, so saver events after this point go nowhere.
     */
    fun release() {
        engine?.destroyEngine()
        engine = null
        callback = null
        audioBuffer?.close()
        audioBuffer = null
        audioSaver.shutdown()
    }

    fun setCallback(callback: TtsCallback) {
        this.callback = callback
    }

    /**
     * A repeated key overwrites the earlier value.
     */
    fun putOption(key: String, value: Any) {
        extraOptions.options[key] = value
    }

    /* ------------------------------ 回调接口 ------------------------------*/
    interface TtsCallback {
        fun onTextReceived(text: String)
        fun onAudioStart()
        fun onAudioEnd()
        fun onSynthesisEnd(text: String)
        fun onError(code: Int, message: String)
        fun onFileSaved(filePath: String) // 文件保存成功
        /**
         * Gets the "progress" number read from message 1407's JSON.
         */
        fun onProgress(progress: Double) //播放进度
    }

    /* ------------------------------ 事件监听 ------------------------------*/
   override fun onSpeechMessage(type: Int, data: ByteArray?, len: Int) {
        // Each text payload is decoded from the first len bytes with the platform default charset.
        when (type) {
            1001 -> {
                // Null data becomes an empty string.
                val result = data?.let {
                    String(it, 0, len)
                } ?: ""
                lastResult = result
                callback?.onTextReceived(result)
            }

            1002 -> {
                lastResult = null
            }

            1003 -> {
                // 错误信息中逗号后的第二段为错误码
                try {
                    // The second comma-separated field is the code: "x,42,y" gives 42, while "x"
                    // or "x,abc" gives -1800.
                    val errorMsg = data?.let { String(it, 0, len) } ?: "Unknown error"
                    val errorDesc = errorMsg.split(",")
                    val errorCode =
                        if (errorDesc.size > 1) errorDesc[1].toIntOrNull()
                            ?: -1800 else -1800
                    callback?.onError(errorCode, errorMsg)
                } catch (e: Exception) {
                    callback?.onError(
                        -1800,
                        "Error parsing error message"
                    )
                }
            }

            // 音频数据块，累积到缓冲区
            1400 -> {
                // Copies exactly len bytes, so only the valid part of data is appended.
                if (data != null && len > 0) {
                    val chunk = ByteArray(len)
                    System.arraycopy(data, 0, chunk, 0, len)
                    audioBuffer?.write(chunk)
                }
            }

            1401 -> {
                callback?.onAudioStart()
            }

            1402 -> {
                callback?.onAudioEnd()
            }

            1403 -> {
                Log.d(TAG, "合成开始")
            }

            1404 -> {
                Log.d(TAG, "合成结束")
                // Forwards the message payload as text, or "" when it is null.
                callback?.onSynthesisEnd(data?.let { String(it, 0, len) } ?: "")
            }

            1407 ->{
                Log.d(TAG,"播放进度: ${data?.let { String(it, 0, len) }}")
                try {
                    // Null data becomes "", which JSONObject rejects; that error, like a missing
                    // "progress", is only logged and no progress is sent.
                    val jsonStr = data?.let { String(it, 0, len) } ?: ""
                    val jsonObject = JSONObject(jsonStr)
                    val playProgress: Double = jsonObject.getDouble("progress")
                    callback?.onProgress(playProgress)
                } catch (e: Exception) {
                    Log.e(TAG, "Error parsing progress data", e)
                }
            }

            // 写入文件
            1409 -> {
                // Saves with the path and format from the last startSynthesisToFile call; with no
                // stored path it does nothing.
                saveAudioToFile()
            }

            else -> {
            }
        }
    }
}
