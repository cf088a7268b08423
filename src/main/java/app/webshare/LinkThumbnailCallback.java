/*
 * Carries the parsed title, description and share URL through the thumbnail load. A loaded bitmap
 * is compressed by the dialog and handed on with this object to LinkShareCallback, while a load
 * failure ends the share.
 */
package app.webshare;

import android.graphics.Bitmap;

import sharing.ShareImageLoader;

class LinkThumbnailCallback implements ShareImageLoader.BitmapCallback {

    final WebLinkShareHandler handler;

    final String title;

    final String desc;

    final String shareUrl;

    LinkThumbnailCallback(WebLinkShareHandler handler, String title, String desc, String shareUrl) {
        this.handler = handler;
        this.title = title;
        this.desc = desc;
        this.shareUrl = shareUrl;
    }

    @Override
    public void onBitmapLoaded(Bitmap bitmap) {
        // Passing this lets the next step read the share text and the handler.
        handler.shareService.getDialog().compressBitmap(bitmap, 32768, new LinkShareCallback(this));
    }

    @Override
    public void onFailure(Throwable error) {
        handler.activity.dismissDialog();
        handler.activity.showToast(error.getMessage());
        handler.callback.onResult(2, error.getMessage());
    }
}
