/*
 * Final step of the Weibo flow: receives the Bitmap decoded in WeiboSnapshotCallback and shares it
 * through the handler's Weibo API with the callback's topic, content and link. A decoding error
 * completes the Flutter Result with "failed"; success and cancel come through the Weibo listener
 * set in shareWeiboCapture.
 */
package com.solvilix.biz.flutter.channel;

import android.graphics.Bitmap;

import com.solvilix.biz.sharing.sdk.weibo.WeiboShareApi;
import com.solvilix.biz.sharing.sdk.weibo.WeiboShareData;
import com.solvilix.lib.anr.mt.MethodTrace;

import rx.Subscriber;

class WeiboBitmapSubscriber extends Subscriber {
    final WeiboSnapshotCallback callback;

    public void onCompleted() {
        MethodTrace.enter(7514);

        MethodTrace.exit(7514);
    }

    public void onError(Throwable error) {
        MethodTrace.enter(7515);

        // The throwable's message is appended, so "bad file" gives "snapshot decode failed. bad
        // file".
        callback.result.error("failed", "snapshot decode failed. " + error.getMessage(), null);

        MethodTrace.exit(7515);
    }

    public void onNext(Object t) {
        MethodTrace.enter(7517);

        // The subscriber is raw, so onNext takes Object; the cast relies on the chain emitting
        // decodeSnapshot's Bitmap.
        shareBitmap((Bitmap) t);

        MethodTrace.exit(7517);
    }

    /**
     * Builds the share from the values captured in the callback and goes through
     * outer.shareService.
     */
    public void shareBitmap(Bitmap bitmap) {
        MethodTrace.enter(7516);

        WeiboShareApi shareService = callback.outer.shareService.weibo();
        WeiboShareData shareData = WeiboShareData.create(callback.topic, callback.content, callback.shareUrl, bitmap);
        shareService.share(shareData);

        MethodTrace.exit(7516);
    }

    WeiboBitmapSubscriber(WeiboSnapshotCallback callback) {
        this.callback = callback;
        MethodTrace.enter(7513);
        MethodTrace.exit(7513);
    }
}
