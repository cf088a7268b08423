/*
 * Last step of a link share: once the thumbnail bytes arrive it closes the loading dialog and
 * sends a link share built from the text stored in the thumbnail callback, or reports the error.
 */
package app.webshare;

import com.solvilix.biz.sharing.sdk.wechat.WechatShareData;

import sharing.ShareImageLoader;

class LinkShareCallback implements ShareImageLoader.ImageBytesCallback {

    final LinkThumbnailCallback thumbnailCallback;

    LinkShareCallback(LinkThumbnailCallback thumbnailCallback) {
        this.thumbnailCallback = thumbnailCallback;
    }

    @Override
    public void onFailure(Throwable error) {
        thumbnailCallback.handler.activity.dismissDialog();
        thumbnailCallback.handler.activity.showToast(error.getMessage());
        // Code 2 with the error message is the same report the thumbnail load failure sends.
        thumbnailCallback.handler.callback.onResult(2, error.getMessage());
    }

    @Override
    public void onSuccess(byte[] data) {
        thumbnailCallback.handler.activity.dismissDialog();
        WechatShareData shareData = WechatShareData.createLinkShare(thumbnailCallback.title,
                thumbnailCallback.desc, thumbnailCallback.shareUrl, data, thumbnailCallback.handler.isTimelineShare());
        thumbnailCallback.handler.shareService.getWechatHandler().share(shareData);
    }
}
