/*
 * Finishes a mini program share once the compressed thumbnail bytes arrive, first dismissing the
 * loading dialog in both outcomes. On failure it shows the error text and reports code 2. On
 * success it maps the type string to a number, builds a WechatShareMiniProgram from the bytes and
 * the fields held by the MiniProgramBitmapCallback, and hands it to the WeChat handler from the
 * share service.
 */
package app.webshare2;

import android.text.TextUtils;

import com.solvilix.biz.sharing.sdk.wechat.WechatShareMiniProgram;

import sharing.ShareImageLoader;

class MiniProgramUploadCallback implements ShareImageLoader.ImageBytesCallback{

    final MiniProgramBitmapCallback bitmapCallback;

    MiniProgramUploadCallback(MiniProgramBitmapCallback bitmapCallback) {
        this.bitmapCallback = bitmapCallback;
    }

    @Override
    public void onFailure(Throwable e) {
        bitmapCallback.handler.activity.dismissDialog();
        bitmapCallback.handler.activity.showToast(e.getMessage());
        bitmapCallback.handler.callback.onResult(2, e.getMessage());
    }

    @Override
    public void onSuccess(byte[] bytes) {

        bitmapCallback.handler.activity.dismissDialog();

        WechatShareMiniProgram share;

        // mini program type: release 0, test 1, preview 2
        int type = 0;
        // A null type or any other string keeps the default 0, so an unrecognized type is shared
        // the same way as "release".
        if (TextUtils.equals(bitmapCallback.type, "release")) {
            type = 0;
        } else if (TextUtils.equals(bitmapCallback.type, "test")) {
            type = 1;
        } else if (TextUtils.equals(bitmapCallback.type, "preview")) {
            type = 2;
        }

        share = WechatShareMiniProgram.create(bytes, bitmapCallback.originId, type, bitmapCallback.path, bitmapCallback.webUrl, bitmapCallback.title, bitmapCallback.desc);

        bitmapCallback.handler.shareService.getWechatHandler().shareMiniProgram(share);
    }
}
