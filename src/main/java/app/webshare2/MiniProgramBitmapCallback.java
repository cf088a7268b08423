/*
 * Receives the downloaded thumbnail for a mini program share and carries the share fields to the
 * next step. On success it asks the share dialog to compress the bitmap, passing a
 * MiniProgramUploadCallback that reads these fields back. On failure it dismisses the loading
 * dialog, shows the error text and reports result code 2.
 */
package app.webshare2;

import android.graphics.Bitmap;

import sharing.ShareImageLoader;

class MiniProgramBitmapCallback implements ShareImageLoader.BitmapCallback{

    final WechatMiniProgramHandler handler;

    final String type;
    final String originId;
    final String path;
    final String webUrl;
    final String title;
    final String desc;

    MiniProgramBitmapCallback(WechatMiniProgramHandler handler, String type, String originId, String path, String webUrl, String title, String desc) {
        this.handler = handler;

        this.type = type;
        this.originId = originId;
        this.path = path;
        this.webUrl = webUrl;
        this.title = title;
        this.desc = desc;
    }

    @Override
    public void onBitmapLoaded(Bitmap bitmap) {
        // 96 * 1024 = 98304 bytes is the size passed to compressBitmap.
        handler.shareService.getDialog().compressBitmap(bitmap, 96 * 1024, new MiniProgramUploadCallback(this));
    }

    @Override
    public void onFailure(Throwable e) {
        handler.activity.dismissDialog();
        handler.activity.showToast(e.getMessage());
        handler.callback.onResult(2, e.getMessage());
    }
}
