/*
 * Acts as the first stage of the base64 image share: it receives the bitmap decoded for
 * UrlImageShareHandler and has the dialog save it. It passes itself to UrlImageUploadCallback so
 * the next stage can reach the handler and desc.
 */
package app.share.qq;

import android.graphics.Bitmap;

import sharing.ShareImageLoader;

class UrlImageCallback implements ShareImageLoader.BitmapCallback {

    final String desc;
    final String imageUrl;
    final UrlImageShareHandler handler;

    UrlImageCallback(UrlImageShareHandler handler, String imageUrl, String desc) {
        this.handler = handler;
        this.imageUrl = imageUrl;
        this.desc = desc;
    }

    @Override public void onBitmapLoaded(Bitmap bitmap) {
        // The save format is chosen from the original img parameter value kept in imageUrl, not
        // from the bitmap itself.
        handler.shareService.getDialog().saveBitmap(bitmap,
                UrlImageShareHandler.compressFormatOf(imageUrl),
                new UrlImageUploadCallback(this));
    }

    /**
     * A decode failure closes the dialog, shows the error as a toast and reports code 2.
     */
    @Override public void onFailure(Throwable error) {
        handler.activity.dismissDialog();
        handler.activity.showToast(error.getMessage());
        handler.callback.onResult(2, error.getMessage());
    }
}
