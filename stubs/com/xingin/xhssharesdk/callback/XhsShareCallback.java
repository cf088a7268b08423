// Stand-in for the XHS (Xiaohongshu) share SDK's XhsShareCallback (share service not available here).
package com.xingin.xhssharesdk.callback;

public interface XhsShareCallback {
    void onError(String shareType, int errorCode, String errorMessage, Throwable throwable);
}
