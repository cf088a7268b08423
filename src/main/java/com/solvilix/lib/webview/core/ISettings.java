package com.solvilix.lib.webview.core;

import java.lang.annotation.ElementType;
import java.lang.annotation.Target;

public interface ISettings {
    /**
     * Marker annotations without retention or an int-def list; they document intent only and do
     * not restrict which ints a caller passes.
     */
    @Target(ElementType.PARAMETER)
    @interface LayoutAlgorithm {
    }

    /**
     * The system adapter only maps -1 through 3 to WebSettings cache modes; any other value leaves
     * the current mode unchanged.
     */
    @Target(ElementType.PARAMETER)
    @interface CacheMode {
    }

    /**
     *  设置 WebView 是否使用 AppCache
     * @param flag 是否启用 AppCache
     */
    void setAppCacheEnabled(boolean flag);

    /**
     * @return 当前正在使用的 UA 字符串
     */
    String getUserAgentString();

    /**
     * 设置 WebView 使用的 UA 字符串
     * @param userAgent UA 字符串
     */
    void setUserAgentString(String userAgent);

    /**
     * 设置 WebView 是否可以访问文件系统
     * @param flag 是否允许访问文件系统
     */
    void setAllowFileAccess(boolean flag);

    /**
     * 设置是否以概览模式加载页面
     * @param flag 是否启用加载概览模式
     */
    void setLoadWithOverviewMode(boolean flag);

    /**
     * 设置是否启用 JavaScript
     * @param flag 是否启用 JavaScript
     */
    void setJavaScriptEnabled(boolean flag);

    /**
     * 设置播放媒体是否需要用户手势
     * @param require 用户是否需要手势来进行媒体播放
     * @see #setJavaScriptEnabled
     */
    void setMediaPlaybackRequiresUserGesture(boolean require);

    /** 
     * 设置 WebView 是否使用宽视图 viewport
     * @param flag 是否将 WebView 的 viewport 设置为宽视图模式
     */
    void setUseWideViewPort(boolean flag);

    /**
     * 设置是否启用 WebView 的 DOM 存储 API
     * @param flag 是否启用 WebView 的 DOM 存储 API
     */
    void setDomStorageEnabled(boolean flag);

    /**
     * 设置文字缩放百分比
     * @param textZoom the percent of the original render size that the WebView should render the text content at
     */
    void setTextZoom(int textZoom);

    /**
     * 设置缓存模式
     * @param cacheMode 取值见 {@link CacheMode}
     */
    void setCacheMode(@CacheMode int cacheMode);
    
    /**
     * 设置 WebView 是否保存密码
     * @param save 是否保存
     */
    void setSavePassword(boolean save);
}
