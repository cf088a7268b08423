/*
 * Shares images given by URL to Weibo. The data query parameter is JSON that Gson maps onto Data.
 * Each URL in imgurls is downloaded in order through the file download repository and saved under
 * a unique name in the app's external files directory, and the resulting paths become URIs for a
 * single Weibo share. Work runs on the IO scheduler, results return on the main thread, and the
 * subscription ends when the activity is destroyed.
 */
package com.solvilix.biz.web.handler.share.weibo;

import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;

import androidx.annotation.Keep;
import androidx.core.content.FileProvider;

import com.google.gson.GsonBuilder;
import com.solvilix.biz.common.BizActivity;
import com.solvilix.biz.sharing.sdk.weibo.WeiboShareData;
import com.trello.rxlifecycle.ActivityEvent;

import app.share2.ShareHandlerBase;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.regex.Pattern;

import logging.FileLogger;
import okhttp3.ResponseBody;

import app.net.api.FileDownloadRepository;
import rx.Observable;
import rx.Subscriber;
import rx.schedulers.Schedulers;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func0;
import rx.functions.Func1;
import sharing.BizLifecycle;

/**
 * 微博分享接口：传递 URL 格式的图片链接
 * <p>
 * <pre>
 * solvilix.native.app://share/weibo/images?data=sfueifsoueobcmxoeuofjoe
 * </pre>
 *
 */
public class WeiboImageShareHandler extends ShareHandlerBase {

    private final String scheme = "solvilix.native.app://share/weibo/images";
    private final Pattern pattern = Pattern.compile(scheme);

    public WeiboImageShareHandler(BizActivity activity, BizLifecycle lifecycle, ResultCallback callback) {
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
            // A null or empty data string yields null from Gson, so it is handled by the null
            // check below.
            data1 = new GsonBuilder().create().fromJson(data, Data.class);
        } catch (Exception e) {
            FileLogger.error("WebShareHandler", "json convert failed");
            FileLogger.error("WebShareHandler", e.getMessage());
            callback.onResult(2, e.getMessage());
            // Code 2 tells the page the share failed.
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
        FileLogger.info("WebShareHandler", "imageUrl:" + (data1.imgurls != null ? TextUtils.join(",", data1.imgurls) : "null"));

        activity.showLoadingMessage("正在获取分享图片");
        // defer builds the stream at subscription time; if imgurls is null, Observable.from throws
        // there, and defer turns that into onError, so the user sees the failure toast.
        Observable.defer(new Func0<Observable<String>>() {
                    @Override
                    public Observable<String> call() {
                        return Observable.from(data1.imgurls);
                    }
                })
                .concatMap(new Func1<String, Observable<String>>() {
                    // concatMap downloads one URL at a time and keeps the input order, so the path
                    // list lines up with imgurls; the first failed download stops the rest.
                    @Override
                    public Observable<String> call(String s) {
                        return downloadImage(s);
                    }
                })
                .toList()
                .compose(activity.<List<String>>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<List<String>>() {
                    // Called once with every saved path, only if all downloads succeeded.
                    @Override
                    public void onNext(List<String> list) {
                        activity.dismissDialog();
                        shareImages(data1, list);
                    }

                    @Override
                    public void onCompleted() {

                    }

                    // Any download or save failure lands here and is reported with code 2.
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
     * Emits the absolute path of a cached copy of the downloaded image, or an error if the body
     * cannot be read or the bytes cannot be written.
     */
    public Observable<String> downloadImage(final String url) {
        return FileDownloadRepository.getInstance(activity).downloadFile(url).flatMap(new Func1<ResponseBody, Observable<String>>() {
            @Override
            public Observable<String> call(ResponseBody responseBody) {
                String cachePath = activity.getExternalFilesDir(null).getAbsolutePath();
                String fileName = "bay_share_img_cache_" + UUID.randomUUID();
                File file = new File(cachePath , fileName);
                try {
                    // bytes() reads the whole response body into memory before writing; a false
                    // return from saveBytesToFile becomes a RuntimeException error.
                    if (ImageFileUtil.saveBytesToFile(file.getAbsolutePath(), responseBody.bytes())) {
                        return Observable.just(file.getAbsolutePath());
                    } else {
                        return Observable.error(new RuntimeException("unknown download exception"));
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                    FileLogger.error("WebShareHandler", "download image failed. url: " + url + " path: " + file.getAbsolutePath());
                    return Observable.error(e);
                }
            }
        });
    }

    /**
     * Converts saved paths to URIs in the same way as the base64 handler: FileProvider content
     * URIs from Android N on, plain file URIs before.
     */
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
        public List<String> imgurls;
        public String sg_name;
        public String sg_sec;
        public String sg_ext;
    }

}
