/*
 * Caches the advert splash screen on disk as a pair of files keyed by a yyyy-MM-dd day string: an
 * image file and a JSON data file in the same advert_splash directory. loadLocalSplash reads that
 * pair back into a CachedAdvertSplash, while fetchRemoteWithTimeout hands the cached value to
 * RemoteFetcher, which asks the server and falls back to that value on timeout. New images are
 * downloaded by prefetchCoverImage and written by saveSplashToFile through SplashImageSaver.
 * preloadFutureSplash does the same for each upcoming day's splash, skipping days whose stored
 * data already has the same id, and a read-state string is compared and saved in shared
 * preferences.
 */
package startup.splash;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.solvilix.base.http.FileLock;
import com.solvilix.base.http.Model;
import com.solvilix.biz.app.sdk.startup.model.AdvertSplash;
import com.solvilix.biz.app.sdk.startup.model.CachedAdvertSplash;
import com.solvilix.biz.app.sdk.startup.model.FutureAdvertSplash;
import com.solvilix.biz.app.sdk.startup.model.FutureAdvertSplashPage;
import com.solvilix.biz.common.utils.StorageUtils;

import app.net.api.FileDownloadRepository;
import app.startup.SplashService;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

import okio.BufferedSink;
import okio.BufferedSource;
import okio.Okio;

import rx.Observable;
import rx.schedulers.Schedulers;

import rx.functions.Action1;
import rx.functions.Func1;

import app.util2.FileDeleter;
import util.IoUtils;
import app.util2.SharedPrefs;

import logging.FileLogger;

/**
 * 广告开屏图加载器
 */
public class AdvertSplashLoader {

    /**
     * Parses server timestamps such as 2016-04-30T10:13:00+0800, where the Z pattern takes an
     * offset written like +0800.
     */
    private static SimpleDateFormat isoDateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ");
    /**
     * Shared by toDayDateString and getTodayDate; getTodayDate sets its time zone to GMT+8, and
     * that zone then also applies to every later toDayDateString call.
     */
    private static SimpleDateFormat dayDateFormat = new SimpleDateFormat("yyyy-MM-dd");

    /**
     * 预请求下载开屏广告图
     */
    static Observable<CachedAdvertSplash> prefetchCoverImage(final Context context,
                                                      @NonNull final AdvertSplash splash,
                                                      final String day) {
        // The download's response body goes to SplashImageSaver, which writes the image and data
        // files for day and emits a CachedAdvertSplash, or null if saving failed.
        return FileDownloadRepository.getInstance(context)
                .downloadFile(splash.coverUrl)
                .flatMap(new SplashImageSaver(context, day, splash));
    }

    /**
     * 设置fetchSplash超时时间
     */
    public static Observable<CachedAdvertSplash> fetchRemoteWithTimeout(final Context context,
                                                                 final CachedAdvertSplash cached,
                                                                 final String day,
                                                                 final int timeout) {
        // Wrapping cached in just lets RemoteFetcher receive it as an ordinary item; a null cached
        // value is passed through too and later makes the timeout fallback emit null.
        return Observable.just(cached).flatMap(new RemoteFetcher(context, day, timeout));
    }

    /**
     * 将ISO标准时间转为yyyy-MM-dd格式
     * e.g: 2016-04-30T10:13:00+0800 => 2016-04-30
     */
    public static String toDayDateString(final String dateString) {
        try {
            // The parsed instant is reformatted in the day formatter's zone, which is the default
            // zone until getTodayDate sets GMT+8; for example 2016-04-30T23:30:00+0000 gives
            // 2016-05-01 in GMT+8.
            return dayDateFormat.format(isoDateFormat.parse(dateString));
        } catch (ParseException e) {
            e.printStackTrace();
            logError(e.getMessage());
        }
        // Null on unparseable input, which getDataFile and getImageFile would turn into the names
        // advert_data_null and advert_img_null.
        return null;
    }

    /**
     * 获取存储广告信息的File句柄
     */
    private static File getDataFile(final Context context, final String fileName) {

        // Data, image and temporary files all live in this one advert_splash directory, so the
        // rename in saveSplashToFile stays inside a single directory.
        final String root = StorageUtils.getPublicPathByContextSub(context,
                8,
                "advert_splash");

        // One data file per day, e.g. advert_data_2016-04-30, paired with advert_img_2016-04-30
        // from getImageFile.
        final File file = new File(root, "advert_data_" + fileName);
        return file;
    }

    /**
     * 获取存储广告图片的File句柄
     */
    static File getImageFile(final Context context, final String fileName) {

        final String root = StorageUtils.getPublicPathByContextSub(context,
                8,
                "advert_splash");

        final File file = new File(root, "advert_img_" + fileName);
        return file;
    }

    /**
     * 获取临时文件句柄
     */
    private static File getTmpImageFile(final Context context) {

        final String root = StorageUtils.getPublicPathByContextSub(context,
                8,
                "advert_splash");

        // The temp file sits beside the final image so that it can be renamed into place once
        // fully written.
        final File file = new File(root, FileLock.getTmpFileName());
        return file;
    }

    /**
     * 获取国内时区的当天日期
     */
    public static String getTodayDate() {
        // The day is computed in GMT+8 whatever the device zone is: 2016-04-30 17:00 UTC is
        // already 2016-05-01 here.
        dayDateFormat.setTimeZone(TimeZone.getTimeZone("GMT+8:00"));
        Date today = new Date();
        logInfo("getTodayDate: " + today.toString());
        return dayDateFormat.format(today);
    }

    /**
     * 判断广告读取状态是否变化
     */
    public static boolean isReadStateChanged(final Context context, final String state) {
        String lastState = SharedPrefs.getString(context, "advert_splash_read_state", null);
        // TextUtils.equals treats two nulls as equal, so a null state with nothing saved counts as
        // unchanged, while the first non-null state counts as changed.
        return !TextUtils.equals(lastState, state);
    }

    /**
     * 从文件中读取广告信息
     */
    public static Observable<CachedAdvertSplash> loadLocalSplash(final Context context,
                                                          String dateStr) {
        // Emits null rather than an error when either file is missing or the data can't be parsed,
        // so subscribers must handle a null CachedAdvertSplash.
        return Observable.just(dateStr).map(
                new Func1<String, CachedAdvertSplash>() {
                    @Override
                    public CachedAdvertSplash call(String dateStr) {
                        // 判断保存的数据/图片文件是否存在
                        File datafile = getDataFile(context, dateStr);
                        File imgfile = getImageFile(context, dateStr);
                        if (!datafile.exists()) {
                            logInfo("Local advert data file is not exist. path: "
                                    + datafile.getAbsolutePath());
                            return null;
                        }
                        if (!imgfile.exists()) {
                            logInfo("Local advert image file is not exist. path: "
                                    + imgfile.getAbsolutePath());
                            return null;
                        }
                        // 加载保存的数据/图片数据
                        try {
                            String jsonData = FileDeleter.readFile(datafile.getAbsolutePath());
                            // Any read or JSON failure is caught below and reported as no local
                            // splash.
                            AdvertSplash splash = Model.fromJson(jsonData, AdvertSplash.class);
                            logInfo("Local advert exist!. "
                                    + datafile.getAbsolutePath()
                                    + ", "
                                    + imgfile.getAbsolutePath());
                            return new CachedAdvertSplash(splash, imgfile.getAbsolutePath());
                        } catch (Exception e) {
                            logInfo("Local advert data convert failed. path: "
                                    + datafile.getAbsolutePath());
                            return null;
                        }
                    }
                });
    }

    private static void logError(String msg) {
        FileLogger.error("AdvertSplash", msg);
    }

    static void logInfo(String msg) {
        FileLogger.info("AdvertSplash", msg);
    }

    /**
     * 预加载未来的开屏广告
     */
    public static Observable<CachedAdvertSplash> preloadFutureSplash(final Context context) {
        // Fetches the list of upcoming splashes on an io thread and flattens its objects into one
        // stream; each day is handled on its own, and flatMap emits results in whatever order
        // their downloads finish.
        return SplashService.getInstance(context)
                .fetchFutureAdvertSplash()
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .flatMap(new Func1<FutureAdvertSplashPage, Observable<FutureAdvertSplash>>() {
                    @Override
                    public Observable<FutureAdvertSplash> call(FutureAdvertSplashPage page) {
                        return Observable.from(page.objects);
                    }
                })
                .flatMap(new Func1<FutureAdvertSplash, Observable<CachedAdvertSplash>>() {
                    @Override
                    public Observable<CachedAdvertSplash> call(final FutureAdvertSplash future) {
                        // Each future date is reduced to its day so that it maps to the same file
                        // names loadLocalSplash later reads for that day.
                        String formatDate = AdvertSplashLoader.toDayDateString(future.date);
                        File datafile = getDataFile(context, formatDate);
                        File imgfile = getImageFile(context, formatDate);
                        // 已经保存同一广告的数据和图片时不再重复下载
                        try {
                            if (datafile.exists() && imgfile.exists()) {
                                String jsonData = FileDeleter.readFile(datafile.getAbsolutePath());
                                AdvertSplash cached = Model.fromJson(jsonData, AdvertSplash.class);

                                // Only the id is compared: a matching id reuses the stored image
                                // but emits the freshly fetched launchScreen, while a different
                                // id, missing files or a read error fall through to a new download
                                // that overwrites that day's files.
                                if (cached != null && TextUtils.equals(cached.id, future.launchScreen.id)) {
                                    return Observable.just(
                                      new CachedAdvertSplash(future.launchScreen, imgfile.getAbsolutePath())
                                    );
                                }
                            }
                        } catch (Exception e) {
                            logInfo("Preload data check exception. " + "Msg:" + e.getMessage()
                                    + " date:" + future.date + " formatDate:" + formatDate);
                            e.printStackTrace();
                        }
                        // doOnNext only logs, so a null emitted by a failed save is passed on
                        // unchanged.
                        return AdvertSplashLoader.prefetchCoverImage(context, future.launchScreen, formatDate)
                                .doOnNext(new Action1<CachedAdvertSplash>() {
                                    @Override
                                    public void call(CachedAdvertSplash cached) {
                                        if (cached != null) {
                                            logInfo("Preload cached: "
                                                    + cached.getAdvertSplash().id
                                                    + " img:" + cached.getLocalFilePath());
                                        } else {
                                            logError("Preload cached failed. "
                                                    + formatDate
                                                    + " id: " + future.launchScreen.id);
                                        }
                                    }
                                });
                    }
                });
    }

    /**
     * 将动态广告图片和数据保存到文件中
     * 先将广告图片保存到临时文件，然后改名
     */
    static boolean saveSplashToFile(final Context context,
                                    final String day,
                                    final AdvertSplash splash,
                                    final InputStream strem) {

        // The stream is written to a temp file first and renamed to the day's image name only
        // after writeAll finishes, so an IOException during the copy leaves the existing image
        // file in place.
        final File imgfile = getImageFile(context, day);
        boolean res = true;


        final File tmpFile = getTmpImageFile(context);
        BufferedSink imgSink = null;
        BufferedSource imgSource = null;

        try {
            imgSource = Okio.buffer(Okio.source(strem));
            imgSink = Okio.buffer(Okio.sink(tmpFile));
            imgSink.writeAll(imgSource);

            FileLock.rename(tmpFile, imgfile);
        } catch (IOException e) {
            logError("saveAdvertImageToFile error " + e.getMessage());
            e.printStackTrace();
            res = false;
        } finally {
            // Runs whether or not the copy succeeded, so a failed copy leaves no temp file in the
            // directory.
            tmpFile.delete();
            IoUtils.closeQuietly(imgSink);
            IoUtils.closeQuietly(imgSource);
        }

        // The data file is written only when the image was saved, so a failed image leaves the old
        // image and its data together; the false result makes callers treat the cache as unusable.
        File jsonfile = getDataFile(context, day);
        // Model.toJson(splash) is the text that loadLocalSplash and preloadFutureSplash later
        // parse back with Model.fromJson.
        if (res && !FileDeleter.writeFile(jsonfile.getAbsolutePath(), Model.toJson(splash))) {
            logError("saveAdvertDataToFile error.");
            res = false;
        }
        return res;
    }

    /**
     * 保存用户读取广告状态
     */
    public static void saveReadState(final Context context, String readState) {
        // Stored under the same key that isReadStateChanged compares against.
        SharedPrefs.putString(context, "advert_splash_read_state", readState);
    }

}
