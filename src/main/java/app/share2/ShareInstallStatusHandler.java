/*
 * Answers the page's install-status request by reading five share channel handlers and calling
 * window.shareChannelsInstallStatus with their flags. setWebView must run first.
 */
package app.share2;

import java.util.regex.Pattern;

import sharing.BizLifecycle;
import webview.IWebView;

/**
 * 用于处理 Webview内 分享安装状态调用
 */
public class ShareInstallStatusHandler {

    /**
     * Anchored at both ends, so even with find() the whole URL must match the command; a URL with
     * a query or suffix does not match.
     */
    private final String installStatusUrl = "^solvilix.native.app://share_channels/install_status$";
    private final Pattern installStatusPattern = Pattern.compile(installStatusUrl);

    private BizLifecycle shareChannels;

    private IWebView webView;

    public ShareInstallStatusHandler(BizLifecycle shareChannels) {
        this.shareChannels = shareChannels;
    }

    public boolean matches(String url) {
        return installStatusPattern.matcher(url).find();
    }

    public void setWebView(IWebView webView) {
        this.webView = webView;
    }

    public boolean handleInstallStatusUrl(String url) {
        // Returns false without a web view, so the URL is not consumed.
        if (webView == null) {
            return false;
        }

        if (installStatusPattern.matcher(url).find()) {
            boolean isWeChatInstalled = shareChannels.getWechatHandler().isInstalled();
            boolean isQQInstalled = shareChannels.getQqHandler().isReady();
            boolean isSinaInstalled = shareChannels.getWeiboHandler().isAvailable();
            boolean isDouyinInstalled = shareChannels.getImageHandler().isEnabled();
            boolean isXhsInstalled = shareChannels.getLinkHandler().isAvailable(webView.getRawWebView().getContext());

            // Builds a JavaScript object literal with unquoted keys, not JSON text, and passes it
            // straight into the call; for example
            // {wechat:true,qq:false,weibo:false,douyin:true,xhs:false}.
            String jsonData = String.format("{wechat:%b,qq:%b,weibo:%b,douyin:%b,xhs:%b}",
                    isWeChatInstalled, isQQInstalled, isSinaInstalled, isDouyinInstalled, isXhsInstalled);

            IWebView newWebview = webView;
            if (newWebview != null) {
                newWebview.evaluateJavascript("window.shareChannelsInstallStatus(" + jsonData + ")");
            }
            return true;
        }

        return false;
    }


}
