/*
 * Mutable holder for the parameters of a WECHAT app payment request plus a redirect target, filled
 * by setters or by Gson from JSON and read back through getters. It is Serializable, so it can be
 * passed between components. @Keep preserves the field names that Gson matches against JSON keys.
 * Every value, the timestamp included, is a string, so no number parsing happens here.
 */
package com.solvilix.biz.payment.model;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

@Keep
public class WechatOrder implements Serializable {
    private String appid; // 应用APPID
    private String noncestr; // 随机字符串
    /**
     * The JSON key is package, which is a reserved word in Java, so Gson maps it onto packageName
     * through this annotation. The getters and setters use the Java name.
     */
    @SerializedName("package")
    private String packageName;
    private String partnerid; // 商户号
    private String prepayid; // 预支付交易会话ID
    private String redirectTo;
    private String sign; // 签名
    private String timestamp; // 时间戳

    public String getAppid() {
        return appid;
    }

    public String getNoncestr() {
        return noncestr;
    }

    public String getPackageName() {
        return packageName;
    }

    public String getPartnerid() {
        return partnerid;
    }

    public String getPrepayid() {
        return prepayid;
    }

    public String getRedirectTo() {
        return redirectTo;
    }

    public String getSign() {
        return sign;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public void setAppid(String appid) {
        this.appid = appid;
    }

    public void setNoncestr(String noncestr) {
        this.noncestr = noncestr;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public void setPartnerid(String partnerid) {
        this.partnerid = partnerid;
    }

    public void setPrepayid(String prepayid) {
        this.prepayid = prepayid;
    }

    public void setRedirectTo(String redirectTo) {
        this.redirectTo = redirectTo;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }

    /**
     * Lists all eight fields in an order that differs from the declaration order, so output
     * written by hand should follow this sequence, not the fields.
     */
    @Override
    public String toString() {
        return "WechatOrder{" +
                "appid='" + appid + '\'' +
                ", partnerid='" + partnerid + '\'' +
                ", packageName='" + packageName + '\'' +
                ", noncestr='" + noncestr + '\'' +
                ", timestamp='" + timestamp + '\'' +
                ", prepayid='" + prepayid + '\'' +
                ", sign='" + sign + '\'' +
                ", redirectTo='" + redirectTo + '\'' +
                '}';
    }
}
