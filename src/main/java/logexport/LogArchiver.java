/*
 * Gathers recent .xlog files from FileLogger's log directory and zips them into
 * feedback/log_temp.zip under a public storage path. The zip is emitted through an Observable. The
 * work runs on the subscribing thread when subscribed: listRecentLogs selects files by the
 * yyyyMMdd digits in their names, and zipLogs writes the archive. A size report built by
 * reportOversizedLogs goes to AppLauncher.report when the zip exceeds 50 MB or when zipping runs
 * out of memory.
 */
package logexport;

import android.content.Context;
import android.text.TextUtils;

import com.solvilix.biz.common.utils.StorageUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import logging.FileLogger;
import rx.Observable;
import rx.Subscriber;
import launcher.AppLauncher;

public class LogArchiver {

    /**
     * Matches name, underscore, a digit run, then ".xlog". find() is used, so the match may start
     * anywhere in the name.
     */
    private static final Pattern LOG_NAME_PATTERN = Pattern.compile("(\\S*)_(\\d*)(\\.xlog)");
    /**
     * Parsed dates fall at midnight in the default time zone, which is where the day count in
     * listRecentLogs starts.
     */
    private static final DateFormat DATE_FORMAT = new SimpleDateFormat("yyyyMMdd");

    /**
     * Emits exactly one File then completes, or emits onError. An OutOfMemoryError triggers the
     * size report before the error is passed on.
     */
    public static Observable<File> exportLogs(final Context context, final int days) {
        return Observable.create(new Observable.OnSubscribe<File>() {
            @Override
            public void call(Subscriber<? super File> subscriber) {
                try {
                    subscriber.onStart();
                    FileLogger.setDebugMode(true);
                    List<File> fileList = listRecentLogs(days);
                    File zipFile = zipLogs(context, fileList, days);
                    subscriber.onNext(zipFile);
                    subscriber.onCompleted();
                } catch (Throwable e) {
                    if (e instanceof OutOfMemoryError) {
                        reportOversizedLogs(days);
                    }
                    subscriber.onError(e);
                }
            }
        });
    }

    private static List<File> listRecentLogs(int days) throws ParseException {
        List<File> result = new ArrayList<>();
        String logDir = FileLogger.getLogDir();
        if (TextUtils.isEmpty(logDir)) {
            return result;
        }
        File dir = new File(logDir);
        if (!dir.exists()) {
            return result;
        }

        long endTime = System.currentTimeMillis();
        File[] files = dir.listFiles();
        for (int idx = 0; (files != null && idx < files.length); idx++) {
            String logName = files[idx].getName();
            if (TextUtils.isEmpty(logName)) {
                continue;
            }
            if (!logName.endsWith(".xlog")) {
                continue;
            }
            Matcher matcher = LOG_NAME_PATTERN.matcher(logName);
            if (!matcher.find()) {
                continue;
            }
            // A digit group that is not a valid yyyyMMdd (none, or a short counter) skips the file.
            Date date;
            try {
                date = DATE_FORMAT.parse(matcher.group(2));
            } catch (ParseException e) {
                continue;
            }
            long startTime = date.getTime();
            // Integer division floors to whole days. With days=3 and now at 10:00, a file dated 3
            // days ago gives 3 days 10 h, so 3, and is kept. A file dated 4 days ago gives 4 and
            // is skipped. Today plus `days` earlier dates are included.
            int dayDiff = (int) ((endTime - startTime) / (1000 * 24 * 60 * 60));
            if (dayDiff > days) {
                continue;
            }
            result.add(files[idx]);
        }
        return result;
    }

    /**
     * Lists the same files again and sums their file.length() byte counts, despite the Kb name.
     * Exceptions are swallowed so reporting can never replace the error already being handled.
     */
    private static void reportOversizedLogs(int days) {
        try {
            StringBuilder builder = new StringBuilder();
            StringBuilder detailBuilder = new StringBuilder();
            builder.append("LogTooLarge: \n");
            long totalSizeKb = 0;
            List<File> fileList = listRecentLogs(days);
            for (File file : fileList) {
                totalSizeKb += file.length();
                detailBuilder
                        .append(file.getName())
                        .append(": ")
                        .append(file.length())
                        .append("\n");
            }
            builder.append("total: ").append(totalSizeKb).append("\n");
            AppLauncher.report(builder.append(detailBuilder).toString());
        } catch (Exception e) {
            // ignore
        }
    }

    /**
     * Always writes the same log_temp.zip. FileOutputStream truncates it, so the previous export
     * is overwritten.
     */
    private static File zipLogs(Context context, List<File> files, int days) throws IOException {
        File parent = new File(StorageUtils.getPublicPathByContext(context, 8), "feedback");
        if (!parent.exists()) {
            parent.mkdirs();
        }

        File file = new File(parent, "log_temp.zip");
        if (!file.exists()) {
            file.createNewFile();
        }

        FileOutputStream out = new FileOutputStream(file);
        ZipOutputStream zipOut = new ZipOutputStream(out);
        byte[] buffer = new byte[256];
        for (File logFile : files) {
            // Entries use the bare file name. All files come from one directory, so names cannot
            // repeat.
            ZipEntry zipEntry = new ZipEntry(logFile.getName());
            zipOut.putNextEntry(zipEntry);
            // Each input stream is closed once copied. If an IOException is thrown, it and zipOut
            // are left open.
            FileInputStream input = new FileInputStream(logFile);
            int len;
            while ((len = input.read(buffer)) != -1) {
                zipOut.write(buffer, 0, len);
            }
            input.close();
            zipOut.closeEntry();
        }

        zipOut.close();

        // 50 * 1024 * 1024 = 52,428,800 bytes. The size is checked only after close, and an
        // oversized archive is still returned.
        if (file.length() > 50 * 1024 * 1024) {
            reportOversizedLogs(days);
        }
        return file;
    }
}
