/*
 * Caches daily-quote content on disk in one directory per date, named in yyyy-MM-dd form under a
 * public "quote" folder. Each directory holds image.quote, data.quote with the DailyQuoteData to
 * display, and data.quote.origin with the raw Quote. saveQuote writes these files, while
 * loadQuoteData and getImagePath read them back. deleteExpiredQuotes removes date folders older
 * than seven days before today. JSON goes through Model's Gson in both directions, and any JSON
 * file that fails to read or write is deleted.
 */
package quote2;

import android.content.Context;

import androidx.annotation.Nullable;

import com.google.gson.Gson;
import com.solvilix.base.http.FileLock;
import com.solvilix.base.http.Model;
import com.solvilix.biz.common.utils.StorageUtils;
import com.solvilix.biz.quote.sdk.DailyQuoteData;
import com.solvilix.biz.quote.sdk.Quote;

import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.Reader;
import java.io.Writer;
import java.lang.reflect.Type;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import okio.BufferedSink;
import okio.BufferedSource;
import okio.Okio;

import rx.Observable;
import rx.Subscriber;

import app.util2.FileDeleter;
import util.IoUtils;

public class QuoteFileStore {
    /**
     * Date-folder names are both produced and parsed with this pattern. compareDates and
     * getDateAfterDays rely on it, so changing it would leave existing folders unmatched.
     */
    public static final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.US);

    /**
     * 清理过期的下载图片和缓存数据
     */
    public static void deleteExpiredQuotes(Context context) {
        File dir = new File(StorageUtils.getPublicDirOf(4, "quote"));
        // listFiles returns null when the folder is missing or not a directory, and in that case
        // there is nothing to prune.
        if (dir.listFiles() == null) {
            return;
        }
        // 保留最近7天即可
        String cutoffDate = getDateAfterDays(-7);
        for (File f : dir.listFiles()) {
            try {
                // Strictly earlier only. With today as day D, the cutoff is D-7, so folder D-8
                // compares below 0 and is deleted while D-7 is kept. A name that does not parse
                // throws, is caught below, and that entry stays.
                if (compareDates(f.getName(), cutoffDate) < 0) {
                    FileDeleter.deleteRecursively(f.getAbsolutePath());
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Negative when date1 is the earlier day, zero when equal, positive when later. Throws
     * ParseException if either string fails the pattern.
     */
    public static int compareDates(String date1, String date2) throws ParseException {
        return dateFormat.parse(date1).compareTo(dateFormat.parse(date2));
    }

    /**
     * Counts from the current local date and time zone. A negative value moves back, so -7 yields
     * the date one week before today.
     */
    public static String getDateAfterDays(int days) {
        Calendar now = Calendar.getInstance();
        Date today = new Date();
        now.setTime(today);
        now.add(Calendar.DATE, days);
        return dateFormat.format(now.getTime());
    }

    /**
     * Only builds the path and does not create the folder; saveQuote calls mkdirs when writing.
     */
    public static File getQuoteDir(Context context, String date) {
        return new File(StorageUtils.getPublicDirOf(4, "quote"), date);
    }

    /**
     * 每日金句这一天要显示的图片
     */
    public static String getImagePath(Context context, Quote quote) {
        File dir = getQuoteDir(context, quote.assignDate);
        if (dir == null) return null;
        // Returns null until an image has been saved for that date. QuoteImageSyncer relies on
        // this null to decide whether a download is still needed.
        File imageFile = new File(dir, "image.quote");
        if (!imageFile.exists()) return null;
        return imageFile.getAbsolutePath();
    }

    /**
     * 缓存图片对应的文本等信息
     */
    public static DailyQuoteData loadQuoteData(Context context, String date) {
        File dir = getQuoteDir(context, date);
        if (dir == null) return null;
        File dataFile = new File(dir, "data.quote");
        if (!dataFile.exists()) return null;
        // Returns null both when the file is absent and when it cannot be parsed. In the second
        // case readJson has already deleted the file.
        return readJson(dataFile, DailyQuoteData.class);
    }

    /**
     * Reads the file only when subscribed, on whatever scheduler the subscriber chooses. A missing
     * file is emitted as a null item rather than as an error.
     */
    public static Observable<DailyQuoteData> loadQuoteDataObservable(final Context context, final String date) {
        return Observable.create(new Observable.OnSubscribe<DailyQuoteData>() {
            @Override
            public void call(Subscriber<? super DailyQuoteData> subscriber) {
                try {
                    subscriber.onNext(loadQuoteData(context, date));
                    subscriber.onCompleted();
                } catch (Exception e) {
                    subscriber.onError(e);
                }
            }
        });
    }

    /**
     * Catching Throwable means a Gson syntax error or an I/O failure alike removes the file and
     * yields null. The reader is closed in finally on every path.
     */
    private static <T> T readJson(File file, Type tpe) {
        Reader reader = null;
        try {
            Gson gson = Model.gson();
            reader = new FileReader(file);
            return gson.fromJson(reader, tpe);
        } catch (Throwable e) {
            file.delete();
        } finally {
            try {
                if (reader != null) {
                    reader.close();
                }
            } catch (Throwable ignored) {
            }
        }
        return null;
    }

    /**
     * @param quote 当天的金句
     */
    public static boolean saveQuote(Context context, Quote quote, @Nullable InputStream input, String originImgUrls) {
        File dir = getQuoteDir(context, quote.assignDate);
        if (dir == null) return false;
        if (!dir.exists()) dir.mkdirs();
        File imageFile = new File(dir, "image.quote");
        // With null input the existing image.quote is left in place and only the two JSON files
        // are rewritten. The syncer uses this when the image is already cached.
        if (input != null) {
            if (imageFile.exists()) {
                imageFile.delete();
            }
            // The stream is copied into a temporary file and then renamed into place. A failed
            // copy therefore leaves no image.quote, because the old one was already deleted above,
            // rather than a truncated one.
            File temporaryFile = new File(dir, FileLock.getTmpFileName());
            if (temporaryFile.exists()) {
                temporaryFile.delete();
            }
            BufferedSource source = null;
            BufferedSink sink = null;
            try {
                source = Okio.buffer(Okio.source(input));
                sink = Okio.buffer(Okio.sink(temporaryFile));
                sink.writeAll(source);
                sink.flush();
                FileLock.rename(temporaryFile, imageFile);
            } catch (IOException e) {
                e.printStackTrace();
                return false;
            } finally {
                // Runs on both the success and the failure path. It removes the temporary file if
                // it is still present after the rename or a failed copy.
                temporaryFile.delete();
                IoUtils.closeQuietly(sink);
                IoUtils.closeQuietly(source);
            }
        }
        // originImgUrls here is the single source URL passed in. Storing it lets the syncer later
        // tell which URL the cached image came from.
        DailyQuoteData dailyQuoteData = new DailyQuoteData(quote.translation, quote.content, quote.author, imageFile.getAbsolutePath(), originImgUrls, quote.assignDate, quote.trackObject, quote.adUrl, quote.id);
        File dailyDataFile = new File(dir, "data.quote");
        if (dailyDataFile.exists()) {
            dailyDataFile.delete();
        }
        writeJson(dailyQuoteData, dailyDataFile);
        File quoteDataFile = new File(dir, "data.quote.origin");
        if (quoteDataFile.exists()) {
            quoteDataFile.delete();
        }
        // Written next to the display data. Nothing in this class reads data.quote.origin back.
        writeJson(quote, quoteDataFile);
        return true;
    }

    /**
     * Returns true only when serialization finishes without error; on any failure the partly
     * written file is deleted. The writer is flushed and closed in finally, and errors from
     * closing are ignored.
     */
    private static boolean writeJson(Object data, File file) {
        Writer writer = null;
        try {
            Gson gson = Model.gson();
            writer = new FileWriter(file);
            gson.toJson(data, writer);
            return true;
        } catch (Throwable e) {
            file.delete();
        } finally {
            try {
                if (writer != null) {
                    writer.flush();
                    writer.close();
                }
            } catch (Throwable ignored) {
            }
        }
        return false;
    }
}
