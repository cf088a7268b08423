/*
 * Uploads a file in two steps: it fetches a media token for the business type and file name, then
 * uploads the file with that token and emits the URL from the server's callback body. A failure
 * while uploading or parsing is printed and becomes a null emission, not an error.
 */
package com.solvilix.biz.bytedance.audio

import android.content.Context
import com.google.gson.Gson
import com.solvilix.biz.common.model.AliYunOSS
import com.solvilix.biz.common.model.MediaToken
import com.solvilix.biz.common.utils.AliYunClientUtil
import app.net.api.MediaTokenRepository
import rx.Observable
import java.io.File

object OssUploader {

    private fun uploadAndGetUrl(
        context: Context?, file: File, mediaToken: MediaToken
    ): Observable<String> {
        // The upload call returns its result directly, so it blocks whichever thread the token
        // stream emits on.
        try {
            // 上传文件到阿里云
            val result = AliYunClientUtil.uploadToAliYun(
                context, mediaToken, file.absolutePath
            )

            // 解析阿里云返回的结果
            val aliYunOSS = Gson().fromJson(
                result.serverCallbackReturnBody, AliYunOSS::class.java
            )

            // 返回上传后的URL
            return Observable.just(
                aliYunOSS.data?.url
            )
        } catch (e: Throwable) {
            e.printStackTrace()
        }

        return Observable.just(null)
    }

    fun upload(
        context: Context?, bizType: String?, file: File, fileName: String?
    ): Observable<String> {
        // An error in fetching the token still propagates as an Observable error; only failures in
        // the upload step turn into null.
        return MediaTokenRepository.getInstance(context).fetchToken(
            bizType, fileName
        ).flatMap { token -> uploadAndGetUrl(context, file, token) }
    }
}
