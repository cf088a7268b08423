/*
 * Drives a daily-quote screen: it loads quotes through QuoteService, caches them by date and
 * pushes them to a QuoteView. It also maps the view's VideoPlayer callbacks onto the model's quote
 * count and shown flag, and onto saving an image to the gallery. Loading starts with the key
 * "today", whose response sets selectedDate. Each page position is then turned into a date string
 * relative to that day through dayIndex and dateForOffset. Fetching runs on the io scheduler and
 * results are handled on the main thread.
 */
package daily.quote;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;

import app.player.PlayerController;
import app.player.VideoPlayer;

import com.solvilix.base.http.SBRespHandler;
import com.solvilix.base.http.exception.RespException;
import com.solvilix.biz.quote.sdk.Quote;

import java.io.OutputStream;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import util.IoUtils;

import logging.FileLogger;

import org.apache.commons.lang.StringUtils;

import quote.QuoteService;
import quote.provider.QuoteProvider;

import rx.Observable;
import rx.schedulers.Schedulers;

import rx.android.schedulers.AndroidSchedulers;

import rx.functions.Action1;

import ui.BaseModelPresenter;
import ui.IndicatorView;
import ui.RespErrorHandler;

import quote.view.QuoteView;

public class DailyQuotePresenter extends BaseModelPresenter<QuoteService> implements PlayerController {

    private static void logDebug(String s) {
        FileLogger.debug("DailyQuotePresenter", s);
    }

    private static void logInfo(String s) {
        FileLogger.info("DailyQuotePresenter", s);
    }

    /**
     * 是否第一次加载
     */
    private boolean needScroll = true;

    /**
     * 当前视图
     */
    private QuoteView view;

    /**
     * 按日期缓存的 Quote
     */
    private ConcurrentHashMap<String, Quote> quoteCache = new ConcurrentHashMap<>();

    /**
     * 今日 Quote 的日期
     */
    private Date selectedDate;

    /**
     * 日期格式
     */
    private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.US);

    @Override
    protected QuoteService createModel() {
        return new QuoteProvider();
    }

    /**
     * Shows the indicator and loads today's quote; that response is what sets selectedDate, which
     * later date calculations depend on.
     */
    @Override
    public void release() {
        view.showIndicator();
        loadQuote("today");
    }

    private Observable<Quote> fetchQuote(String date) {
        // A date that is already cached, including "today", is served without another request.
        Quote quote = quoteCache.get(date);
        if (quote != null) {
            logDebug("get from cache: " + date);
            return Observable.just(quote);
        }
        return getModel().fetchDailyQuote(date)
                .doOnNext(new Action1<Quote>() {
                    @Override
                    public void call(Quote quote) {
                        logDebug("get : " + date);
                        // Caches each quote under its own assignDate so that page lookups by
                        // formatted date find it; ConcurrentHashMap rejects a null key, so a quote
                        // without assignDate would end the stream with an error.
                        quoteCache.put(quote.assignDate, quote);
                        // Only the "today" response is also stored under "today" and sets
                        // selectedDate, which anchors all page-to-date mapping.
                        if (StringUtils.equals(date, "today")) {
                            quoteCache.put(date, quote);
                            try {
                                // A parse failure is only printed and leaves selectedDate as it
                                // was.
                                selectedDate = dateFormat.parse(quote.assignDate);
                            } catch (ParseException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                });
    }

    private void loadQuote(String date) {
        addSubscription(fetchQuote(date)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SBRespHandler<Quote>() {
                    @Override
                    public void onSuccess(Quote quote) {
                        // Only the first successful load sets up the view: font size from the day
                        // index, the date, the quote, and hiding the indicator. Every load, first
                        // or not, then sends the explanation for its own date.
                        if (needScroll) {
                            int index = dayIndex(selectedDate);
                            view.setFontSize(index);
                            view.showError(quote.assignDate);
                            view.setQuote(quote);
                            view.hideIndicator();
                            needScroll = false;
                        }
                        view.showExplanation(quote.assignDate, quote);
                    }

                    @Override
                    public void onFailure(RespException e) {
                        // Before any success, the failure indicator is shown and its retry
                        // listener reloads "today"; after that, failures only show the error.
                        if (needScroll) {
                            view.showFailureIndicator();
                        }
                        RespErrorHandler.showError(e);
                    }
                })
        );
    }

    /*
    * 按偏移天数计算日期字符串
    * */
    private String dateForOffset(int offset) {
        Calendar cal = Calendar.getInstance();
        cal.setTime(selectedDate);
        // Adds the offset to the day of year; Calendar is lenient by default, so crossing a year
        // end rolls into the next or previous year, e.g. day 1 with offset -1 becomes the last day
        // of the year before.
        cal.set(Calendar.DAY_OF_YEAR,
                cal.get(Calendar.DAY_OF_YEAR) + offset);
        // Builds the string by hand with a 1-based, zero-padded month and a zero-padded day,
        // matching the yyyy-MM-dd pattern of dateFormat that the cache keys follow.
        return cal.get(Calendar.YEAR)
                + "-" + String.format(Locale.US, "%02d", cal.get(Calendar.MONTH) + 1)
                + "-" + String.format(Locale.US, "%02d", cal.get(Calendar.DAY_OF_MONTH));
    }

    private int dayIndex(Date selectedDate) {
        try {
            Date baseDate = dateFormat.parse("2016-10-01");
            // Counts whole days since the fixed base date, truncating the millisecond difference,
            // then makes the count 1-based: the base day gives 1 and the next day gives 2. A parse
            // failure returns 0.
            long day = (selectedDate.getTime() - baseDate.getTime()) / (24 * 60 * 60 * 1000);
            return (int) day + 1;
        } catch (ParseException e) {
            e.printStackTrace();
            return 0;
        }
    }

    @Override
    protected void bindView() {
        view = getView(QuoteView.class);
        // The view's VideoPlayer callbacks are reused as quote-screen actions, each mapped onto a
        // model setting, a page-to-date lookup or an image save.
        view.setPresenter(new VideoPlayer() {
            /*
            * 每日一句开屏时长设置
            * */
            @Override
            public void seekTo(int progress) {
                // The progress value is stored as the quote count; a positive value is reported as
                // that many seconds, and zero or less is reported as turned off.
                getModel().setQuoteCount(progress);
                if (progress > 0) {
                    view.showToast(String.format("开屏时长 %ds 设置成功！", progress));
                } else {
                    view.showToast("每日一句开屏 已关闭");
                }
            }

            /*
            * 每日一句开屏开关设置
            * */
            @Override
            public void setMuted(boolean muted) {
                // The muted flag is stored as the shown flag, which isPlaying reads back.
                getModel().setQuoteShown(muted);
            }

            /*
            * 保存图片
            * */
            @Override
            public void setCoverImage(Bitmap bitmap) {
                if (bitmap == null) {
                    view.showToast("保存失败");
                } else {
                    saveBitmap(bitmap);
                }
            }


            @Override
            public String formatTime(int progress) {
                int index = dayIndex(selectedDate);
                // Maps a page position to a date: with today at index 10, position 9 gives offset
                // 0 (today) and position 8 gives offset -1, the day before.
                String date = dateForOffset(progress - index + 1);
                // Loading the page's date here prefetches it, and the loaded quote is pushed back
                // through showExplanation.
                loadQuote(date);
                return date;
            }

            @Override
            public boolean isPlaying() {
                return getModel().isQuoteShown();
            }

            @Override
            public void setFullscreen(boolean fullscreen) {
                if (fullscreen) {
                    view.show();
                } else {
                    view.hide();
                }
            }

            @Override
            public int getDuration() {
                // Returns the same quote count that seekTo stores.
                return getModel().getQuoteCount();
            }

            @Override
            public void onPageSelected(int position) {
                int index = dayIndex(selectedDate);
                // Uses the same position-to-date mapping as formatTime, but reads only the cache,
                // so a date that has not been loaded yet passes null to setQuote.
                String date = dateForOffset(position - index + 1);
                view.showError(date);
                view.setQuote(quoteCache.get(date));
            }
        });
        view.setFailureListener(new IndicatorView.FailureListener() {
            @Override
            public void onFailureRetry() {
                loadQuote("today");
            }
        });
    }

    @Override
    protected void unbindView() {
        view = null;
    }

    private void saveBitmap(Bitmap bitmap) {
        if (insertImageToGallery(view.getContext(), bitmap)) {
            view.showToast("成功保存到系统相册");
        } else {
            view.showToast("保存失败");
        }
    }

    /**
     * Inserts a MediaStore row first and then writes the JPEG to that row's URI. Returns false if
     * no row or stream is obtained or if the write throws.
     */
    private static boolean insertImageToGallery(Context context, Bitmap bitmap) {
        ContentResolver contentResolver = context.getContentResolver();
        ContentValues values = new ContentValues();
        long now = System.currentTimeMillis();
        // A random UUID plus the current milliseconds makes each title and display name distinct.
        String imgName = "quoteapp_" + UUID.randomUUID().toString() + "_" + now;
        values.put(MediaStore.Images.Media.TITLE, imgName);
        values.put(MediaStore.Images.Media.DESCRIPTION, "quoteapp每日一句图片");
        values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
        values.put(MediaStore.Images.Media.DISPLAY_NAME, imgName);
        // MediaStore date columns hold seconds, so the milliseconds are divided by 1000 only after
        // they have been used in the name.
        now = now / 1000;
        values.put(MediaStore.Images.Media.DATE_ADDED, now);
        values.put(MediaStore.Images.Media.DATE_MODIFIED, now);
        // On Android 10 and later, the row is marked pending while it is written and is placed
        // under a subfolder of Pictures; earlier versions set neither column.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            values.put(MediaStore.Images.Media.IS_PENDING, 1);
            values.put(MediaStore.Images.Media.RELATIVE_PATH, Environment.DIRECTORY_PICTURES + "/quoteapp");
        }
        Uri uri = contentResolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        if (uri == null) {
            return false;
        }
        OutputStream os = null;
        try {
            os = contentResolver.openOutputStream(uri);
            if (os == null) {
                return false;
            }
            // JPEG at quality 100, matching the declared MIME type.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, os);
            os.flush();
        } catch (Throwable e) {
            // On any write failure, remove the inserted entry
            int del = contentResolver.delete(uri, null, null);
            logInfo("write snapshot failed, delete: " + del);
            FileLogger.error("DailyQuotePresenter", e);
            return false;
        } finally {
            // Closes the stream on every path, including the early returns.
            IoUtils.closeQuietly(os);
        }
        // Clearing the pending flag is the last step, so the image is listed only after a write
        // that did not throw.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            // Everything was successful, so clear the IS_PENDING flag so the image shows up in the gallery
            values.clear();
            values.put(MediaStore.Images.Media.IS_PENDING, 0);
            int count = contentResolver.update(uri, values, null, null);
            logInfo("update: " + count);
        }
        return true;
    }

}
