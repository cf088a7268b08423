/*
 * Acts as the first stage of the network-image share: it receives the bitmap loaded for
 * ImageShareHandler and has the dialog save it. It passes itself to ImageBitmapUploadCallback so
 * the next stage can reach the handler and desc.
 */
package app.share.qq;

import android.graphics.Bitmap;

import sharing.ShareImageLoader;

class ImageBitmapCallback implements ShareImageLoader.BitmapCallback {

    final String desc;
    final ImageShareHandler handler;

    ImageBitmapCallback(ImageShareHandler handler, String desc){
        this.handler = handler;
        this.desc = desc;
    }

    @Override public void onBitmapLoaded(Bitmap bitmap) {
        handler.shareService.getDialog().saveBitmap(bitmap, new ImageBitmapUploadCallback(this));
    }

    /**
     * A load failure closes the dialog, shows the error as a toast and reports code 2.
     */
    @Override public void onFailure(Throwable error) {
        handler.activity.dismissDialog();
        handler.activity.showToast(error.getMessage());
        handler.callback.onResult(2, error.getMessage());
    }
}
