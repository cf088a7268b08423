/*
 * Acts as the final stage of the network-image share: it takes the image URL produced by saving
 * the bitmap and shares it to QQ. It reaches the desc and the handler through the
 * ImageBitmapCallback that created it.
 */
package app.share.qq;

import com.solvilix.biz.sharing.sdk.qq.QZoneShareData;

import sharing.ShareImageLoader;

class ImageBitmapUploadCallback implements ShareImageLoader.ImageUrlCallback {

    final ImageBitmapCallback callback;

    ImageBitmapUploadCallback(ImageBitmapCallback callback) {
        this.callback = callback;
    }

    /**
     * This uses the same code 2 as a bitmap-load failure, so the result callback cannot tell which
     * stage failed.
     */
    @Override public void onFailure(Throwable error) {
        callback.handler.activity.dismissDialog();
        callback.handler.activity.showToast(error.getMessage());
        callback.handler.callback.onResult(2, error.getMessage());
    }

    @Override public void onSuccess(String imageUrl) {
        callback.handler.activity.dismissDialog();
        QZoneShareData data = QZoneShareData.createImageShare(callback.desc, imageUrl, callback.handler.shouldShareToZone());
        callback.handler.shareService.getQqHandler().share(data);
    }

}
