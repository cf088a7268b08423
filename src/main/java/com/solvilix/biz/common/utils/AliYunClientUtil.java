/*
 * Uploads one local file to OSS with the temporary STS credentials, bucket, key and server
 * callback data that a MediaToken carries, and returns the OSS result.
 */
package com.solvilix.biz.common.utils;

import android.content.Context;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.common.auth.OSSStsTokenCredentialProvider;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.solvilix.biz.common.model.MediaToken;

import java.util.HashMap;

public class AliYunClientUtil {

    /**
     * 使用 STS 凭证将文件上传到阿里云 OSS
     */
    public static PutObjectResult uploadToAliYun(Context context, final MediaToken mediaToken, String uploadFilePath)
            throws ServiceException, ClientException {
        String endpoint = mediaToken.endpoint;
        String accessKeyId = mediaToken.Credentials.AccessKeyId;
        String accessKeySecret = mediaToken.Credentials.AccessKeySecret;
        String securityToken = mediaToken.Credentials.SecurityToken;
        // The access key, secret and security token all come from mediaToken.Credentials and are
        // used only for this one client.
        OSSStsTokenCredentialProvider credentialProvider = new OSSStsTokenCredentialProvider(accessKeyId, accessKeySecret, securityToken);
        // A new OSSClient is built on every call, so nothing is cached between uploads.
        OSSClient ossClient = new OSSClient(context, endpoint, credentialProvider);
        PutObjectRequest put = new PutObjectRequest(mediaToken.bucketName, mediaToken.key, uploadFilePath);
        // This double-brace block creates an anonymous HashMap subclass that reads mediaToken,
        // which is why the parameter is final. The three entries tell OSS where to send its upload
        // callback and what body to send.
        put.setCallbackParam(new HashMap<String, String>() {{
            put("callbackUrl", mediaToken.callbackUrl);
            put("callbackBody", mediaToken.callbackBody);
            put("callbackBodyType", mediaToken.callbackContentType);
        }});
        put.setCallbackVars(mediaToken.callbackVars);
        // putObject is the SDK's blocking call, so it runs on the caller's thread. Service or
        // client errors propagate as the declared exceptions.
        return ossClient.putObject(put);
    }

    /** Same as uploadToAliYun. */
    public static PutObjectResult upload(Context context, MediaToken mediaToken, String uploadFilePath)
            throws ServiceException, ClientException {
        return uploadToAliYun(context, mediaToken, uploadFilePath);
    }
}
