/*
 * Sends a recorded audio file and its reference text as a multipart form to a remote
 * speech-evaluation endpoint, then parses the JSON reply into HiVoiceResult. evaluate runs the
 * blocking OkHttp call on Dispatchers.IO, so any coroutine may call it. Each call makes a fresh
 * session id, sent as session-id and, joined with the user id, as device-id. A non-2xx reply
 * throws IOException, and a success returns the parsed result with the raw body kept in rawJson.
 */
package com.solvilix.school.fenneyes.api

import android.util.Log
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.solvilix.school.fenneyes.model.HiVoiceResult
import java.io.File
import java.io.IOException
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MultipartBody
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.asRequestBody

/**
 * userIdProvider is called on every request, so the id may change between calls; it defaults to
 * "anonymous".
 */
class HiVoiceApiServiceImpl(
    private val userIdProvider: () -> String = { "anonymous" }
) : HiVoiceApi {

    // One client per instance, with a 10-second limit on each of connect, read and write.
    private val client = OkHttpClient.Builder()
        .connectTimeout(10, TimeUnit.SECONDS)
        .readTimeout(10, TimeUnit.SECONDS)
        .writeTimeout(10, TimeUnit.SECONDS)
        .build()

    private val gson: Gson = GsonBuilder().create()


    override suspend fun evaluate(file: File, text: String): HiVoiceResult = withContext(Dispatchers.IO) {
        // The extension becomes the last path segment of the URL. For example, rec.wav posts to
        // /eval/wav, while a file with no extension posts to /eval/m4a.
        val extension = file.extension.ifEmpty { "m4a" }
        val sessionId = java.util.UUID.randomUUID().toString()
        val requestBody = MultipartBody.Builder()
            .setType(MultipartBody.FORM)
            .addFormDataPart("mode", "E")
            .addFormDataPart("text", text)
            .addFormDataPart("voice", file.name, file.asRequestBody("audio/aac".toMediaType()))
            .build()

        val request = Request.Builder()
            .url(System.getProperty("solvilix.hivoice_url", "https://edu.hivoice.cn/") + "eval/$extension")
            .post(requestBody)
            .addHeader("appkey", "YOUR_HIVOICE_APP_KEY")
            .addHeader("Wrap-Create-Time", "false")
            .addHeader("session-id", sessionId)
            .addHeader("device-id", "${sessionId}---${userIdProvider()}")
            .addHeader("score-coefficient", "1.4")
            .build()

        Log.d(
            "FenneyesRec",
            "HiVoice: POST https://edu.hivoice.cn/eval/$extension (text='$text' file=${file.absolutePath} bytes=${file.length()})"
        )
        client.newCall(request).execute().use { response ->
            val body = response.body?.string() ?: ""
            if (!response.isSuccessful) {
                Log.e("FenneyesRec", "HiVoice: HTTP error code=${response.code} body=$body")
                throw IOException("HiVoice evaluate failed: code=${response.code} body=$body")
            }
            Log.d("FenneyesRec", "HiVoice: HTTP ${response.code} raw=$body")
            // Gson returns null for an empty body, so the fallback yields a default HiVoiceResult
            // instead of a null.
            val result = gson.fromJson(body, HiVoiceResult::class.java) ?: HiVoiceResult()
            // An empty-looking result only logs a warning and is still returned, so callers must
            // check score and lines themselves.
            if (result.score == 0f && result.lines.isEmpty()) {
                Log.w("FenneyesRec", "HiVoice: parsed result is EMPTY (score=0, lines=[]) — body may not match HiVoiceResult schema")
            }
            // copy keeps the parsed fields and attaches the exact response text for later
            // inspection or storage.
            result.copy(rawJson = body)
        }
    }
}
