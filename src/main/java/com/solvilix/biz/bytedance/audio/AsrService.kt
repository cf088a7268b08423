/*
 * Wraps a streaming speech-recognition engine: init builds and configures a fresh engine, start
 * prepares a cache file and an in-memory PCM buffer and then sends the start directives, and the
 * engine reports back through onSpeechMessage. While recording, PCM chunks accumulate in
 * pcmBuffer. When the engine reports it has stopped, the buffer goes to AudioSaver, which writes a
 * WAV or MP3 file; the saved file reaches the listener through the audioSaver callback. Final
 * results are parsed as JSON on the activity's UI thread before onResult. setListener, setOption
 * and setAudioFormat should run before init, and init must run before start.
 */
package com.solvilix.biz.bytedance.audio

import android.app.Activity
import android.app.Application
import android.util.Log
import com.bytedance.speech.speechengine.SpeechEngine
import com.bytedance.speech.speechengine.SpeechEngineGenerator
import org.json.JSONException
import org.json.JSONObject
import app.env.UserStore
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.IOException

/**
 * ASR语音识别服务类
 *
 * 封装了火山引擎ASR引擎能力，提供语音识别功能
 */
class AsrService : SpeechEngine.SpeechListener {

    /**
     * Recreated by each init and set to null by release; every use goes through ?., so engine
     * calls after release do nothing.
     */
    private var engine: SpeechEngine? = null
    /**
     * Chosen in startRecording and read only when the engine reports it has stopped.
     */
    private var recordFile: File? = null

    /**
     * Forwards AudioSaver outcomes to the listener; onSaved reports the file only if it exists on
     * disk, and progress is ignored.
     */
    private val audioSaver = AudioSaver().apply {
        callback = object : AudioSaver.AudioCallback {
            override fun onStart(filePath: String) {
                Log.d(TAG, "开始保存音频文件: $filePath")
            }

            override fun onProgress(progress: Float) {
            }

            override fun onSaved(filePath: String) {
                Log.d(TAG, "音频文件保存成功: $filePath")
                File(filePath).let {
                    if (it.exists()) {
                        listener?.onAudioFileSaved(file = it)
                    }
                }
            }

            override fun onError(errorMsg: String) {
                Log.e(TAG, "音频文件保存失败: $errorMsg")
                listener?.onError("音频文件保存失败: $errorMsg")
            }
        }
    }
    /**
     * Cleared by release, so callbacks that arrive afterwards reach no one.
     */
    private var listener: AsrListener? = null
    /**
     * Gates PCM collection: set in startRecording and cleared when the engine reports it has
     * stopped.
     */
    private var recording = false
    /**
     * Holds the whole session's raw PCM in memory; it is created per start, then closed and set to
     * null on stop, engine error, engine stopped or release.
     */
    private var pcmBuffer: ByteArrayOutputStream? = null
    /**
     * Kept apart from speechOptions.audioFormat, which configure resets to WAV; this field alone
     * picks the file extension and encoder and survives later init calls.
     */
    private var audioFormat = AudioSaver.AUDIO_FORMAT_WAV // 默认WAV格式

    /**
     * ASR参数配置类
     */
    private val speechOptions = ASRConfig()

    /**
     * ASR回调接口
     */
    interface AsrListener {
        /**
         * 引擎启动
         */
        fun onEngineStarted()

        /**
         * 引擎停止
         */
        fun onEngineStopped()

        /**
         * 识别结果回调
         *
         * @param json 识别结果
         */
        fun onResult(json: String)

        /**
         * 音频文件保存成功回调
         *
         * @param file 保存的音频文件
         */
        fun onAudioFileSaved(file: File)

        /**
         * 错误回调
         *
         * @param error 错误信息
         */
        fun onError(error: String)

        fun onResultParseError(msg: String)
    }

    companion object {

        private const val TAG = "ASRService"

        /**
         * 准备环境
         *
         * @param application Application实例
         */
        fun prepareEnvironment(application: Application) {
            SpeechEngineGenerator.PrepareEnvironment(
                application.applicationContext, application
            )
        }

        /**
         * 解析识别结果
         *
         * @param stdData 识别结果JSON字符串
         * @param service 接收结果的服务实例
         */
        @JvmStatic
        private fun parseResult(stdData: String, service: AsrService) {

            try {
                // 解析JSON结果
                val jsonObject = JSONObject(stdData)

                // The payload is parsed and re-serialized, so only valid JSON reaches onResult and
                // anything else goes to onResultParseError.
                service.listener?.onResult(jsonObject.toString())

            } catch (e: JSONException) {
                Log.e(TAG, "JSON解析错误: ${e.message}, 原始数据: $stdData", e)
                service.listener?.onResultParseError("识别结果解析失败: ${e.message}")
            }
        }
    }

    /**
     * 设置ASR引擎参数
     *
     * @param appId 应用ID
     * @param token 授权Token
     */
    private fun configure(
        appId: String, token: String
    ) {
        // Does nothing if no engine exists; the fixed settings are written first and the setOption
        // entries after them.
        engine?.apply {
            // 基础配置
            setOptionString("engine_name", "asr")
            setOptionString("log_level", "WARN")
            // Reads context, so init must assign it before calling configure.
            setOptionString("uid", UserStore.getUserIdStr(this@AsrService.context))
            setOptionString("appid", appId)
            setOptionInt("protocol_type", 1)

            // ASR配置
            setOptionString("resource_id", "volc.bigasr.sauc.duration")
            setOptionString("asr_address", "wss://openspeech.bytedance.com")
            setOptionString("asr_uri", "/api/v3/sauc/bigmodel")
            setOptionInt("sample_rate", 24000)
            setOptionBoolean("asr_show_punctuation", true)
            setOptionInt("asr_conn_timeout", 12000)
            setOptionInt("asr_recv_timeout", 8000)
            setOptionBoolean("enable_resampler", true)

            // 禁用权限检查
            setOptionBoolean("enable_check_record_permission", false)

            // 设置认证Token
            setOptionString("token", token)

            // 应用用户定义的配置选项
            speechOptions.options.forEach { (key, value) ->
                when (value) {
                    is String -> setOptionString(key, value)
                    is Int -> setOptionInt(key, value)
                    is Double -> setOptionDouble(key, value)
                    is Boolean -> setOptionBoolean(key, value)
                }
            }
        }


        // 清空已应用的选项并恢复默认格式
        speechOptions.options.clear()
        // Together with the clear above, this means setOption values apply to the next init only;
        // a later init without new setOption calls uses just the fixed settings. Values that are
        // not String, Int, Double or Boolean, such as Long or Float, match no branch and are never
        // applied.
        speechOptions.audioFormat = AudioSaver.AUDIO_FORMAT_WAV

    }

    /**
     * 开始录制音频
     */
    private fun startRecording() {
        recording = true
        // externalCacheDir can be null; the IOException is caught in start and reported as
        // onError. Accessing context here before init throws, because context is lateinit.
        val cacheDir = context.externalCacheDir ?: throw IOException("无法获取缓存目录")

        // 根据音频格式生成文件名
        val timestamp = System.currentTimeMillis()
        // Any format other than MP3 gets .wav; setAudioFormat admits only these two values.
        val fileExtension = if (audioFormat == AudioSaver.AUDIO_FORMAT_MP3) ".mp3" else ".wav"

        // The name takes the form asr_record_<millis>.wav, so each start gets a distinct file.
        recordFile = File(cacheDir, "asr_record_$timestamp$fileExtension")
        // A fresh buffer per start means bytes from a previous session are never mixed in.
        pcmBuffer = ByteArrayOutputStream()

        // 启用录音回调
        engine?.setOptionBoolean("enable_rec_audio_callback", true)

        Log.d(TAG, "准备录制音频到文件: ${recordFile?.absolutePath}")
    }

    /**
     * 停止语音识别
     */
    fun stop() {
        // onEngineStopped fires here, right after the directive; the engine's own stopped message
        // (1002) does not notify the listener and only handles the recorded audio.
        engine?.sendDirective(1001, "")
        pcmBuffer?.close()
        pcmBuffer = null
        listener?.onEngineStopped()
    }

    /**
     * 初始化ASR引擎
     *
     * @param activity Activity实例
     * @param appId 应用ID
     * @param token 授权Token
     */
    fun init(
        activity: Activity,
        appId: String,
        token: String
    ) {
        // Must come first, because configure reads context for the user id and startRecording
        // needs it later.
        this.context = activity
        // 销毁之前的引擎实例
        engine?.destroyEngine()

        // 创建新的引擎实例
        engine = SpeechEngineGenerator.getInstance()
        engine?.createEngine()
        engine?.setContext(activity)

        // 配置引擎参数
        configure(appId, token)

        // 设置监听器并初始化引擎
        engine?.setListener(this)
        // A missing engine yields -1800, so the failure branch still reports to the listener.
        val ret = engine?.initEngine() ?: -1800
        if (ret != 0) {
            Log.e(TAG, "Init Engine Failed: $ret")
            // Reaches the listener only if setListener was called before init.
            listener?.onError("引擎初始化失败，错误码: $ret")
        }
    }

    /**
     * 释放ASR引擎资源
     */
    fun release() {
        // After this, engine and listener are null; a new init builds a fresh engine, and the
        // listener must be set again.
        audioSaver.shutdown()
        engine?.destroyEngine()
        engine = null
        listener = null
        pcmBuffer?.close()
        pcmBuffer = null

    }

    /**
     * Used by configure, startRecording and the final-result branch; any of them running before
     * init throws UninitializedPropertyAccessException.
     */
    private lateinit var context: Activity

    /**
     * 设置音频保存格式
     *
     * @param format 音频格式，可选值：AudioSaver.AUDIO_FORMAT_WAV 或 AudioSaver.AUDIO_FORMAT_MP3
     */
    fun setAudioFormat(format: Int) {
        // Unsupported values fall back to WAV. Both fields are updated, and only the plain field
        // outlives the reset in configure.
        if (format == AudioSaver.AUDIO_FORMAT_WAV || format == AudioSaver.AUDIO_FORMAT_MP3) {
            speechOptions.audioFormat = format
            audioFormat = format
        } else {
            Log.w(TAG, "不支持的音频格式: $format，将使用默认格式WAV")
            speechOptions.audioFormat = AudioSaver.AUDIO_FORMAT_WAV
            audioFormat = AudioSaver.AUDIO_FORMAT_WAV
        }
    }

    /**
     * 添加引擎选项
     *
     * @param key 选项键
     * @param value 选项值
     */
    fun setOption(key: String, value: Any?) {
        // Null values are dropped, so a key cannot be removed this way; stored entries take effect
        // only at the next init.
        value?.let {
            speechOptions.options[key] = it
        }
    }

    /**
     * 设置监听器
     *
     * @param listener ASR回调接口
     */
    fun setListener(listener: AsrListener) {
        this.listener = listener
    }

    /**
     * 开始语音识别
     */
    fun start() {

        // Recording state is prepared before the start directives, so the first PCM chunks find a
        // buffer; only the IOException from startRecording is caught here.
        try {
            // 启动录音
            startRecording()

            // 发送启动指令
            engine?.sendDirective(2001, "")
            engine?.sendDirective(1000, "")

        } catch (e: IOException) {
            Log.e(TAG, "启动识别失败", e)
            listener?.onError("创建录音文件失败: ${e.message}")
        }
    }

    fun commitAudio() {
        engine?.sendDirective(1100, "")
    }

    /**
     * 语音引擎消息回调
     *
     * @param type 消息类型
     * @param data 消息数据
     * @param len 数据长度
     */
    override fun onSpeechMessage(type: Int, data: ByteArray?, len: Int) {
        // Type codes other than those below are only logged.
        Log.d(TAG, "onSpeechMessage: $type, $len")

        when (type) {
            // 引擎启动
            1001 -> {
                Log.d(TAG, "ASR Engine Started")
                listener?.onEngineStarted()
            }

            // 引擎停止
            1002 -> {
                Log.d(TAG, "ASR Engine Stopped")
                // Clearing the flag first keeps late PCM chunks (1200) out of the buffer while it
                // is being converted.
                recording = false

                // 处理录音数据并保存为所选格式
                try {
                    val pcmData = pcmBuffer?.toByteArray()
                    pcmBuffer?.close()
                    pcmBuffer = null

                    // An empty or missing buffer saves no file and reports nothing.
                    if (pcmData != null && pcmData.isNotEmpty()) {
                        Log.d(TAG, "已收集 ${pcmData.size} 字节的PCM数据")

                        // 根据选择的格式保存音频
                        recordFile?.let { file ->
                            when (audioFormat) {
                                AudioSaver.AUDIO_FORMAT_WAV -> {
                                    Log.d(TAG, "将PCM数据转换为WAV文件: ${file.absolutePath}")
                                    // The outcome arrives asynchronously through the audioSaver
                                    // callback defined above.
                                    audioSaver.saveAudioDataToWav(
                                        pcmData = pcmData, filePath = file.absolutePath
                                    )
                                }

                                AudioSaver.AUDIO_FORMAT_MP3 -> {
                                    Log.d(TAG, "将PCM数据转换为MP3文件: ${file.absolutePath}")
                                    audioSaver.saveAudioDataToMp3(
                                        pcmData = pcmData, filePath = file.absolutePath
                                    )
                                }

                                else -> {
                                    Log.e(TAG, "不支持的音频格式: $audioFormat")
                                    listener?.onError("不支持的音频格式: $audioFormat")
                                }
                            }
                        } ?: run {
                            // recordFile is null when no start prepared a file.
                            Log.e(TAG, "音频文件为空")
                            listener?.onError("音频文件创建失败")
                        }
                    }
                } catch (e: Exception) {
                    Log.e(TAG, "处理音频文件失败", e)
                    listener?.onError("处理音频文件失败: ${e.message}")
                }
            }

            // 录音PCM数据
            1200 -> {
                // 收集PCM数据
                if (recording && data != null && len > 0) {
                    try {
                        // Appends len bytes from offset 0; the whole session stays in memory until
                        // the engine reports it has stopped.
                        pcmBuffer?.write(data, 0, len)
                        Log.d(TAG, "收集PCM数据: $len 字节")
                    } catch (e: Exception) {
                        Log.e(TAG, "写入PCM数据失败", e)
                    }
                }
            }

            // 引擎错误
            1003 -> {
                // 处理错误
                val error = data?.let { String(it, 0, len, Charsets.UTF_8) } ?: "Unknown error"
                // The text is decoded from the first len bytes as UTF-8, and null data gives
                // "Unknown error". Dropping the buffer means a following stopped message finds
                // nothing to save.
                Log.e(TAG, "ASR Engine Error: $error")
                pcmBuffer?.close()
                pcmBuffer = null
                listener?.onError(error)
            }

            // 中间结果
            1201 -> {
                // 处理中间结果
                val partialResult = data?.let { String(it, 0, len, Charsets.UTF_8) } ?: ""
                // Partial results are only logged and never forwarded.
                Log.d(TAG, "Partial Result: $partialResult")
            }

            // 最终结果
            1204 -> {
                // 处理最终识别结果
                val finalResult = data?.let { String(it, 0, len, Charsets.UTF_8) } ?: ""
                Log.d(TAG, "Received final result: $finalResult")
                // Hops to the UI thread, so onResult and onResultParseError run there.
                context.runOnUiThread { parseResult(finalResult, this@AsrService) }
            }

            // 音频数据
            1210 -> {
                // Only logged; these bytes are not added to the recording.
                Log.d(TAG, "ASR Audio Data Received: $len bytes")

            }
        }
    }
}
