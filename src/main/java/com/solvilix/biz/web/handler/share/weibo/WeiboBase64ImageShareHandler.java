/*
 * Shares one or more base64-encoded images to Weibo. The URL's data parameter holds JSON that Gson
 * maps onto Data. Each imgs entry is decoded, re-encoded as PNG into a uniquely named file in the
 * app's external files directory, and the collected paths become shareable URIs for one Weibo
 * share. Decoding and saving run on the IO scheduler, the result returns on the main thread, and
 * the subscription ends when the activity is destroyed.
 */
package com.solvilix.biz.web.handler.share.weibo;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.util.Base64;

import androidx.annotation.Keep;
import androidx.core.content.FileProvider;

import com.google.gson.GsonBuilder;
import com.solvilix.biz.common.BizActivity;
import com.solvilix.biz.sharing.sdk.weibo.WeiboShareData;
import com.trello.rxlifecycle.ActivityEvent;

import app.share2.ShareHandlerBase;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.regex.Pattern;

import logging.FileLogger;
import rx.Observable;
import rx.Subscriber;
import rx.schedulers.Schedulers;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import sharing.BizLifecycle;

/**
 * 微博分享接口：传递 base64 格式的图片链接
 * <p>
 * <pre>
 * solvilix.native.app://share/weibo/base64_images
 * </pre>
 *
 */
public class WeiboBase64ImageShareHandler extends ShareHandlerBase {

    private final String scheme = "solvilix.native.app://share/weibo/base64_images";
    private final Pattern pattern = Pattern.compile(scheme);

    public WeiboBase64ImageShareHandler(BizActivity activity, BizLifecycle lifecycle,
                                        ResultCallback callback) {
        super(activity, lifecycle, callback);
    }

    @Override
    public boolean shouldOverrideUrl(String url) {
        return pattern.matcher(url).find();
    }

    @Override
    public boolean handleUrl(String url) {
        if (!pattern.matcher(url).find()) {
            return false;
        }

        Uri uri = Uri.parse(url);
        String data = uri.getQueryParameter("data");

        FileLogger.info("WebShareHandler", "Start share weibo");
        FileLogger.info("WebShareHandler", "data:" + data);

        final Data data1;
        try {
            // Gson returns null for a null or empty string, so a missing data parameter reaches
            // the null check below rather than this catch.
            data1 = new GsonBuilder().create().fromJson(data, Data.class);
        } catch (Exception e) {
            FileLogger.error("WebShareHandler", "json convert failed");
            FileLogger.error("WebShareHandler", e.getMessage());
            // Code 2 tells the page the share failed.
            callback.onResult(2, e.getMessage());
            return true;
        }

        if (data1 == null) {
            FileLogger.error("WebShareHandler", "data is null!!!");
            callback.onResult(2, "出错了，请再试一次");
            return true;
        }

        if (TextUtils.isEmpty(data)) {
            FileLogger.error("WebShareHandler", "data is invalidate");
        }

        FileLogger.info("WebShareHandler", "Start share weibo");
        FileLogger.info("WebShareHandler", "topic:" + data1.topic);
        FileLogger.info("WebShareHandler", "content:" + data1.content);
        FileLogger.info("WebShareHandler", "shareUrl:" + data1.shareurl);
        FileLogger.info("WebShareHandler", "imageUrl:" + (data1.imgs != null ? TextUtils.join(",", data1.imgs) : "null"));

        activity.showLoadingMessage("正在获取分享图片");
        // A null imgs list becomes an error that reaches onError below. Each base64
        // string becomes one cached file path.
        (data1.imgs != null ? Observable.from(data1.imgs)
                : Observable.<String>error(new NullPointerException("imgs is null")))
                .flatMap(new Func1<String, Observable<String>>() {
                    // One save per image; any decode or write error fails the whole chain and
                    // skips the share.
                    @Override
                    public Observable<String> call(String s) {
                        return saveBase64Image(s);
                    }
                })
                .toList()
                .compose(activity.<List<String>>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<List<String>>() {
                    // Fires once with all saved paths, only after every image succeeded.
                    @Override
                    public void onNext(List<String> list) {
                        activity.dismissDialog();
                        shareImages(data1, list);
                    }

                    @Override
                    public void onCompleted() {

                    }

                    // Shows a generic toast but passes the underlying error message to the
                    // callback with code 2.
                    @Override
                    public void onError(Throwable e) {
                        activity.dismissDialog();
                        activity.showToast("获取分享图片失败，请再试一次");
                        callback.onResult(2, e.getMessage());
                    }
                });

        return true;
    }

    /**
     * Wrapping the work in just("").flatMap defers decoding until subscription, so it runs on the
     * IO scheduler chosen in handleUrl rather than the caller's thread, and exceptions thrown
     * inside become onError.
     */
    private Observable<String> saveBase64Image(final String base64) {

        return Observable.just("").flatMap(new Func1<String, Observable<String>>() {
            @Override
            public Observable<String> call(String s) {

                // Drops everything up to the first comma so a data URI prefix is ignored:
                // "data:image/png;base64,abc" decodes "abc", while a string with no comma gives
                // indexOf -1, so decoding starts at index 0.
                byte[] bytes = Base64.decode(base64.substring(base64.indexOf(",") + 1), Base64.DEFAULT);
                Bitmap bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
                String cachePath = activity.getExternalFilesDir(null).getAbsolutePath();
                // A random UUID suffix keeps files from repeated or parallel shares from
                // overwriting each other.
                String fileName = "bay_share_img_cache_" + UUID.randomUUID();
                File file = new File(cachePath, fileName);
                FileOutputStream fileOutputStream = null;
                try {
                    fileOutputStream = new FileOutputStream(file);
                    // PNG is lossless, so the quality value 85 has no effect on the output.
                    bitmap.compress(Bitmap.CompressFormat.PNG, 85, fileOutputStream);
                    return Observable.just(file.getAbsolutePath());
                } catch (IOException e) {
                    e.printStackTrace();
                    return Observable.error(e);
                } finally {
                    // Closed in finally on both the success path and the IOException path.
                    if (fileOutputStream != null) {
                        try {
                            fileOutputStream.close();
                        } catch (IOException e) {
                            // do nothing
                        }
                    }
                }
            }
        });
    }

    private void shareImages(Data data, List<String> images) {

        List<String> topics = new ArrayList<>();
        topics.add(data.topic);

        List<Uri> uris = new ArrayList<>();
        for (String image: images) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                String authority = activity.getPackageName() + ".sharing.fileprovider";
                uris.add(FileProvider.getUriForFile(activity, authority, new File(image)));
            } else {
                uris.add(Uri.fromFile(new File(image)));
            }
        }

        WeiboShareData shareData = WeiboShareData.create(topics, data.content, data.shareurl, uris);
        shareData.setSg(data.sg_name, data.sg_sec, data.sg_ext);
        shareService.getWeiboHandler().share(shareData);
    }

    @Keep
    private static class Data {

        public String topic;
        public String content;
        public String shareurl;
        public List<String> imgs;
        public String sg_name;
        public String sg_sec;
        public String sg_ext;
    }

}
