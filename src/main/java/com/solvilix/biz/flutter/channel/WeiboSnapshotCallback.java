/*
 * WebSnapshot callback for the Weibo flow. It holds the handler, the call's Result and the three
 * share strings. On success it decodes the snapshot file into a Bitmap on an IO thread, then hands
 * it on the main thread to WeiboBitmapSubscriber, which shares it. A snapshot failure completes
 * the Result with "failed" and logs it; onStart does nothing beyond tracing.
 */
package com.solvilix.biz.flutter.channel;

import android.graphics.Bitmap;

import com.solvilix.lib.anr.mt.MethodTrace;

import io.flutter.plugin.common.MethodChannel;

import java.io.File;

import logging.BayLog;
import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import snapshot.WebSnapshot;

class WeiboSnapshotCallback implements WebSnapshot.Callback {
    final BayFlutterShareChannel.SdkShareHandler outer;

    final MethodChannel.Result result;

    final String topic;

    final String content;

    final String shareUrl;

    public void onSuccess(File file) {
        MethodTrace.enter(7520);

        // subscribeOn puts the just-and-map decode on the IO scheduler; observeOn then moves
        // delivery to the main thread, so the share starts there. An exception thrown in
        // decodeSnapshot goes to the subscriber's onError.
        Observable.just(file)
                .map(this::decodeSnapshot)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new WeiboBitmapSubscriber(this));

        MethodTrace.exit(7520);
    }

    public void onStart() {
        MethodTrace.enter(7519);

        MethodTrace.exit(7519);
    }

    public void onFailure() {
        MethodTrace.enter(7521);

        // No decode or share starts on this path, so the Result is completed here.
        result.error("failed", "snapshot failed", null);
        BayLog.error("BayFlutterShareChannel", "BayFlutterShareChannel snapshot failed");

        MethodTrace.exit(7521);
    }

    private Bitmap decodeSnapshot(File file) {
        MethodTrace.enter(7522);

        // Decoding goes through the share service's bitmap helper, using the snapshot file's
        // absolute path.
        Bitmap bitmap = outer.shareService.bitmaps().decode(file.getAbsolutePath());

        MethodTrace.exit(7522);
        return bitmap;
    }

    WeiboSnapshotCallback(BayFlutterShareChannel.SdkShareHandler outer, MethodChannel.Result result, String topic, String content, String shareUrl) {
        MethodTrace.enter(7518);
        this.outer = outer;
        this.result = result;
        this.topic = topic;
        this.content = content;
        this.shareUrl = shareUrl;
        MethodTrace.exit(7518);
    }

}
