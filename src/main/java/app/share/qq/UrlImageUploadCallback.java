/*
 * Acts as the final stage of the base64 image share: it shares the image URL returned after
 * saving, or reports the failure. It reads desc and shouldShareToZone through the UrlImageCallback
 * that created it.
 */
package app.share.qq;

import com.solvilix.biz.sharing.sdk.qq.QZoneShareData;

import sharing.ShareImageLoader;

class UrlImageUploadCallback implements ShareImageLoader.ImageUrlCallback {

    final UrlImageCallback callback;

    UrlImageUploadCallback(UrlImageCallback callback) {
        this.callback = callback;
    }

    /**
     * A save failure closes the dialog, shows a toast and reports code 2, the same code a decode
     * failure uses.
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
