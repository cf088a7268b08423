/*
 * Uploads a recorded audio file to OSS in one blocking round trip run on the IO dispatcher. It
 * fetches a media token from the API service, rewrites the token's host into the upload address,
 * and posts a multipart form built from the token's policy, signature, callback fields and the
 * file. The token's key is sent as the object name and is returned to the caller only after the
 * POST succeeds. A missing credential or a non-2xx response reaches the caller as an IOException.
 */
package com.solvilix.school.fenneyes.util

import android.content.Context
import android.util.Log
import com.solvilix.school.fenneyes.api.FenneyesApiService
import java.io.File
import java.io.IOException
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.asRequestBody

/**
 * 用 token 返回的 policy / signature 以表单 POST 方式把音频上传到 OSS，成功后返回 token 中的 key。
 */
class OssUploaderImpl(
    private val context: Context,
    private val apiService: FenneyesApiService = FenneyesApiService.getInstance(context)
) : OssUploader {

    /**
     * One client per uploader instance; the write timeout is twice the others because the request
     * body carries the whole audio file.
     */
    private val client = OkHttpClient.Builder()
        .connectTimeout(30, TimeUnit.SECONDS)
        .readTimeout(30, TimeUnit.SECONDS)
        .writeTimeout(60, TimeUnit.SECONDS)
        .build()

    override suspend fun upload(audioFile: File, label: Int): String {
        // Both the token call and the blocking execute() below run on the IO dispatcher, so a
        // caller on the main thread only suspends here.
        return withContext(Dispatchers.IO) {
            Log.d("FenneyesRec", "OSS: fetchMediaToken (file=${audioFile.absolutePath} bytes=${audioFile.length()})")
            val data = apiService.fetchMediaToken("fenneyes_user_audio", "mp3")
                ?: throw IOException("no OSS token")

            // 把 token 返回的 cn-hangzhou endpoint 替换成公网上传地址
            val baseUrl = rewriteUploadUrl(data.credentials.host)
            Log.d(
                "FenneyesRec",
                "OSS: token ok host=${data.credentials.host} → upload=$baseUrl " +
                    "key=${data.key} accessid.len=${data.credentials.accessid.length}"
            )
            // This runs after the log line, so the log still shows what the token returned; an
            // empty field fails here, before any file bytes are sent.
            if (data.credentials.host.isEmpty() || data.credentials.accessid.isEmpty() || data.credentials.signature.isEmpty()) {
                throw IOException("OSS token missing required fields: host=${data.credentials.host} accessid=${data.credentials.accessid.isNotEmpty()} signature=${data.credentials.signature.isNotEmpty()}")
            }

            // The file part is added last, after every policy and callback field, as OSS form
            // uploads expect.
            val requestBody = MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart("key", data.key)
                .addFormDataPart("fileName", data.key)  // 与 server 返回的 key 保持一致
                .addFormDataPart("policy", data.credentials.policy)
                .addFormDataPart("OSSAccessKeyId", data.credentials.accessid)
                .addFormDataPart("Signature", data.credentials.signature)
                .addFormDataPart("success_action_status", "200")
                .addFormDataPart("callbackBody", data.callbackBody)
                .addFormDataPart("callbackBodyType", data.callbackContentType)
                .addFormDataPart("callbackUrl", data.callbackUrl)
                .apply {
                    // Each extra callback variable becomes its own form field named by its map
                    // key; an empty map adds nothing.
                    data.callbackVars.forEach { (k, v) -> addFormDataPart(k, v) }
                }
                .addFormDataPart(
                    "file",
                    "file",
                    audioFile.asRequestBody("audio/aac".toMediaTypeOrNull())
                )
                .build()

            val request = Request.Builder()
                .url(baseUrl)
                .post(requestBody)
                .build()

            // use closes the response even when the throw below runs; the body is read first so
            // the error message carries the server's reply.
            client.newCall(request).execute().use { resp ->
                val bodyStr = resp.body?.string() ?: ""
                if (!resp.isSuccessful) {
                    Log.e("FenneyesRec", "OSS: upload HTTP ${resp.code} body=$bodyStr")
                    throw IOException("OSS upload failed: code=${resp.code} body=$bodyStr")
                }
                Log.d("FenneyesRec", "OSS: upload OK status=${resp.code} key=${data.key}")
                // The key is the value of the use block, and through withContext it is also the
                // result of upload.
                data.key
            }
        }
    }

    /**
     * 把 host 开头到 `oss-cn-hangzhou.aliyuncs.com` 为止的部分替换成公网上传地址；不含该 endpoint 的 host 原样返回。
     */
    private fun rewriteUploadUrl(host: String): String =
        Regex("^.*oss-cn-hangzhou\\.aliyuncs\\.com").replaceFirst(host, "https://oss-audio1.upload.example")
}
