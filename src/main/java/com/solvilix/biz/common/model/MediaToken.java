/*
 * Describes a file-upload target: bucket, endpoint and object key, plus server callback settings
 * and temporary credentials. @Keep stops code shrinking from removing these classes, and the Gson
 * @SerializedName names match the capitalised JSON keys.
 */
package com.solvilix.biz.common.model;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

import java.util.Map;

@Keep
public class MediaToken {

    public String bucketName;
    public String endpoint;
    public String key;
    //上传成功后的服务器回调地址
    public String callbackUrl;
    //上传成功后的服务器回调Body
    public String callbackBody;
    //上传成功后的服务器回调ContentType
    public String callbackContentType;
    //上传成功后的服务器回调自定义参数
    public Map<String, String> callbackVars;
    @SerializedName("Credentials")
    public Credentials Credentials;

    @Keep
    public class Credentials {
        @SerializedName("AccessKeyId")
        public String AccessKeyId;
        @SerializedName("AccessKeySecret")
        public String AccessKeySecret;
        @SerializedName("SecurityToken")
        public String SecurityToken;
    }
}
