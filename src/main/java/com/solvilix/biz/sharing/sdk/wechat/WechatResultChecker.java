/*
 * Single-method contract that turns an error code, message number and share type into a pass or
 * fail boolean.
 */
package com.solvilix.biz.sharing.sdk.wechat;

/**
 * 检查微信授权或者分享是否成功
 *
 */
public interface WechatResultChecker {

    boolean checkResult(String errorCode, int errMsg, String shareType);
}
