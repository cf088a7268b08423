/*
 * Asks the server whether logs should be uploaded and, if so, zips the feedback log, uploads it
 * with a fetched media token, reports the token key as a KibLog event and then deletes the
 * server-side upload option. Token fetching and zipping run side by side and meet in an
 * UploadPayload, which carries both through the rest of the chain. The static flag is set only
 * when the chain emits. A failed run leaves it unset, so a later call repeats the whole check.
 * Failures are reported separately through sendFailLog.
 */
package app.log.upload;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.solvilix.biz.common.model.MediaToken;
import com.solvilix.biz.common.utils.AliYunClientUtil;
import com.solvilix.biz.log.LogUploadOption;
import com.solvilix.tools.logger.common.api.KibLogApi;

import java.io.File;

import app.net.api.MediaTokenRepository;
import app.registry.ServiceLocator;
import app.log.feedback.FeedbackLogProvider;
import log.KibLogClient;
import logging.FileLogger;

import rx.Observable;
import rx.Subscriber;
import rx.schedulers.Schedulers;

import rx.functions.Func1;
import rx.functions.Func2;

/**
 * 自动上传日志
 * 检测是否需要上传，如果需要上传则读取日志压缩后上传到阿里云
 */
public class LogAutoUploadManager {

    private static final String TAG = "LogAutoUploadManager";

    /**
     * Written in the subscriber's onNext on an io thread and read at the start of
     * checkLogAutoUpload; it stays false after an error so the next call checks again.
     */
    private static boolean sLogAutoUploadChecked;

    public static void checkLogAutoUpload(final Context context) {

        // 已经检查过是否需要自动上传，不再检查
        if (sLogAutoUploadChecked) {
            FileLogger.debug(TAG, "checkLogAutoUpload: already checked, return");
            return;
        }

        // The application context is passed because this call may be the one that builds the
        // singleton; the whole chain is subscribed and observed on the io scheduler.
        LogUploadOptionManager
                .getInstance(context.getApplicationContext())
                .fetchUploadOption()
                .flatMap(new Func1<LogUploadOption, Observable<?>>() {
                    @Override
                    public Observable<?> call(LogUploadOption uploadOption) {
                        // 需要上传
                        if (uploadOption.uploadOption) {

                            // zip waits for both the token and the zipped file and pairs their
                            // first emissions; an error from either one ends the chain in onError.
                            return Observable.zip(MediaTokenRepository.getInstance(context)
                                            .fetchToken("feedback-log", "zip"),
                                    ServiceLocator.getInstance().get(FeedbackLogProvider.class).zipFeedbackLog(context),
                                    new Func2<MediaToken, File, UploadPayload>() {
                                        @Override
                                        public UploadPayload call(MediaToken mediaToken, File file) {
                                            return new UploadPayload(mediaToken, file);
                                        }
                                    }
                            ).flatMap(new Func1<UploadPayload, Observable<UploadPayload>>() {
                                @Override
                                public Observable<UploadPayload> call(UploadPayload payload) {
                                    // Blocks through up to three upload attempts before passing
                                    // the same payload on.
                                    return uploadLogToAliyun(context, payload);
                                }
                            }).flatMap(new Func1<UploadPayload, Observable<?>>() {
                                @Override
                                public Observable<?> call(UploadPayload uploadPayload) {
                                    FileLogger.debug(TAG, "send log to kiblog");
                                    JsonObject jsonObject = new JsonObject();
                                    // The token key is sent as the stored object's location, so
                                    // whoever reads the event can find the uploaded zip.
                                    jsonObject.addProperty("oss_url", uploadPayload.token.key);
                                    jsonObject.addProperty("app_name", context.getPackageName());
                                    jsonObject.addProperty("app_version", getAppVersionName(context));
                                    jsonObject.addProperty("os_version", Build.VERSION.RELEASE);

                                    KibLogApi.LogData logData = new KibLogApi.LogData();
                                    logData.biz = "arch";
                                    logData.action = "auto_upload_log";
                                    logData.data = jsonObject;

                                    return KibLogClient.getInstance(context)
                                            .log(logData);
                                }
                            }).flatMap(new Func1<Object, Observable<?>>() {
                                @Override
                                public Observable<?> call(Object o) {
                                    FileLogger.debug(TAG, "delete upload option");
                                    // Runs only after the KibLog call emits, so the server option
                                    // is cleared only once the upload has been reported; if any
                                    // earlier step fails the option remains and a later check
                                    // uploads again.
                                    return LogUploadOptionManager.getInstance(context).deleteUploadOption();
                                }
                            });
                        }

                        FileLogger.debug(TAG, "checkLogAutoUpload: no need to upload log, return");
                        // Emitting null still reaches onNext, which marks the check done when no
                        // upload is wanted.
                        return Observable.just(null);
                    }
                }).subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .subscribe(new Subscriber<Object>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        FileLogger.error(TAG, "onError: " + e.getMessage());

                        // Errors from any step land here, including the third failed upload; the
                        // flag stays false.
                        sendFailLog(context, e.getMessage());
                    }

                    @Override
                    public void onNext(Object o) {
                        FileLogger.debug(TAG, "set sIsLogAutoUploadChecked to true");
                        // Reached either by the null emitted when no upload is needed or by what
                        // the delete call emits after a full upload.
                        sLogAutoUploadChecked = true;
                    }
                });
    }

    private static String getAppVersionName(Context context) {
        // Returned when the package lookup throws.
        String versionName = "unknown";
        try {
            PackageManager packageManager = context.getPackageManager();
            PackageInfo packageInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
            versionName = packageInfo.versionName;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return versionName;
    }

    /**
     * Fire-and-forget report: it sends the same biz and action as a successful upload, but with
     * error_msg in place of oss_url; its own errors are only logged.
     */
    private static void sendFailLog(Context context, String message) {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("error_msg", message);
        jsonObject.addProperty("app_name", context.getPackageName());
        jsonObject.addProperty("app_version", getAppVersionName(context));
        jsonObject.addProperty("os_version", Build.VERSION.RELEASE);

        KibLogApi.LogData logData = new KibLogApi.LogData();
        logData.biz = "arch";
        logData.action = "auto_upload_log";
        logData.data = jsonObject;

        KibLogClient.getInstance(context)
                .log(logData).subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io()).subscribe(new Subscriber<JsonElement>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                FileLogger.error(TAG, "sendFailLog: send fail log to kiblog failed");
            }

            @Override
            public void onNext(JsonElement jsonElement) {
                FileLogger.debug(TAG, "sendFailLog: send fail log to kiblog success");
            }
        });
    }

    private static Observable<UploadPayload> uploadLogToAliyun(
            final Context context,
            final UploadPayload payload
    ) {
        // The upload runs synchronously inside OnSubscribe, so it blocks the subscribing io
        // thread, and the attempts follow each other with no delay.
        return Observable.create(new Observable.OnSubscribe<UploadPayload>() {
            @Override
            public void call(Subscriber<? super UploadPayload> subscriber) {
                subscriber.onStart();
                int i = 0;

                while (true) {
                    try {
                        FileLogger.debug(TAG, "uploadLog: upload log to aliyun, key is " + payload.token.key);
                        AliYunClientUtil.uploadToAliYun(
                                context,
                                payload.token,
                                payload.logFile.getAbsolutePath()
                        );
                        FileLogger.debug(TAG, "uploadLog: upload log to aliyun success");
                        subscriber.onNext(payload);
                        subscriber.onCompleted();
                        break;
                    } catch (Exception e) {
                        // Counts failures. After the first and second failures i is 1 and then 2,
                        // below 3, so the loop retries. The third failure makes i 3 and sends that
                        // exception to onError, which gives three attempts in all.
                        ++i;
                        FileLogger.error(TAG, "uploadLog: upload log to aliyun failed, retry " + i);

                        if (i < 3) {
                            continue;
                        }

                        subscriber.onError(e);
                        break;
                    }
                }
            }
        });
    }

    /**
     * Keeps the token and the zipped log file together so later steps can reach both.
     */
    private static class UploadPayload {
        MediaToken token;
        File logFile;

        public UploadPayload(MediaToken token, File logFile) {
            this.token = token;
            this.logFile = logFile;
        }
    }
}
