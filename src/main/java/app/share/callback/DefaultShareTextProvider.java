/*
 * ShareLinkResolver that never produces a link: resolveLink always returns null, whatever the
 * activity, platform or flag.
 */
package app.share.callback;

import android.app.Activity;

import app.share.ShareLinkResolver;

/**
 * 提供分享文本 provider。默认实现
 */
public class DefaultShareTextProvider implements ShareLinkResolver {

    @Override
    public String resolveLink(Activity activity, String platform, boolean shouldHandle) {
        // 默认不处理
        return null;
    }
}
