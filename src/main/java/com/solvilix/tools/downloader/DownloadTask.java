/*
 * Describes one file download: candidate URLs, the local target path, strategy bits, retry counts
 * and progress interval, plus a uid assigned at submit time. It is Parcelable so it can travel
 * inside the service intent, and a Builder creates instances with defaults.
 */
package com.solvilix.tools.downloader;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.atomic.AtomicInteger;

public class DownloadTask implements Parcelable {
    /**
     * url list of file, its absolute path on local, some config options
     */
    private String mFileAbsolutePath = null;
    private List<String> mUrlList = new ArrayList<>();
    private String mUid = null;
    /**
     * Strategy values are bit flags tested with a bitwise and, so 3 means both overwrite and Wi-Fi
     * only; the default 0 means neither.
     */
    public static final int STRATEGY_OVERWRITE = 1;
    public static final int STRATEGY_WIFI_ONLY = 2;
    private int mStrategy = 0;
    /**
     * Passed to retry() on the URL check, so 1 allows two check attempts per URL.
     */
    private int mMaxCheckRetryCount = 1;
    private int mTaskProgressUpdateInterval = 500;
    /**
     * Failed download attempts retried per URL; 0 or less means a single attempt.
     */
    private int mMaxDownloadRetryCount = 1;

    private String mTag;

    private static AtomicInteger sSequenceGenerator = new AtomicInteger();

    private static int generateAtomicId() {
        return sSequenceGenerator.incrementAndGet();
    }

    /**
     * Uid format is pathHash_millis$sequence, e.g. path hash 42, clock 1000 and sequence 7 give
     * "42_1000$7"; the process-wide counter keeps uids distinct for the same path within one
     * millisecond.
     */
    void generateUid() {
        mUid = String.format(Locale.US,
                "%s_%s$%s",
                mFileAbsolutePath.hashCode(),
                System.currentTimeMillis(),
                generateAtomicId());
    }

    protected DownloadTask() {
    }

    public int getMaxCheckRetryCount() {
        return mMaxCheckRetryCount;
    }

    public int getMaxDownloadRetryCount() {
        return mMaxDownloadRetryCount;
    }

    public String getPath() {
        return mFileAbsolutePath;
    }

    public int getStrategy() {
        return mStrategy;
    }

    public String getTag() {
        return mTag;
    }

    public long getTaskProgressUpdateInterval() {
        return mTaskProgressUpdateInterval;
    }

    public String getUid() {
        return mUid;
    }

    public List<String> getUrlList() {
        return mUrlList;
    }

    @Override
    public String toString() {
        String urls = TextUtils.join("\n", mUrlList);
        return String.format(Locale.US,
                "url:\n%s\npath:\n%s\nuid:%s", urls, mFileAbsolutePath, mUid);
    }

    /**
     * Fields are read in exactly the order writeToParcel writes them; any change to one must be
     * mirrored in the other.
     */
    protected DownloadTask(Parcel in) {
        mFileAbsolutePath = in.readString();
        mUrlList = in.createStringArrayList();
        mUid = in.readString();
        mStrategy = in.readInt();
        mMaxCheckRetryCount = in.readInt();
        mTaskProgressUpdateInterval = in.readInt();
        mTag = in.readString();
        mMaxDownloadRetryCount = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(mFileAbsolutePath);
        dest.writeStringList(mUrlList);
        dest.writeString(mUid);
        dest.writeInt(mStrategy);
        dest.writeInt(mMaxCheckRetryCount);
        dest.writeInt(mTaskProgressUpdateInterval);
        dest.writeString(mTag);
        dest.writeInt(mMaxDownloadRetryCount);
    }

    @Override
    public int describeContents() {
        return 0;
    }


    public static final Creator<DownloadTask> CREATOR = new Creator<DownloadTask>() {
        @Override
        public DownloadTask createFromParcel(Parcel in) {
            return new DownloadTask(in);
        }

        @Override
        public DownloadTask[] newArray(int size) {
            return new DownloadTask[size];
        }
    };

    /**
     * Only path and URL list have setters, so build copies the other fields at their initial
     * values; the check retry count is not set and stays at the task default of 1.
     */
    public static class Builder {
        private String path = null;
        private List<String> urlList = new ArrayList<>();
        private int strategy = 0;
        private int progressUpdateInterval = 500;
        private int maxDownloadRetryCount = 1;
        private String tag;


        public Builder setPath(String path) {
            this.path = path;
            return this;
        }

        /**
         * Copies the entries, so later changes to the caller's list do not reach the builder.
         */
        public Builder setUrlList(List<String> urlList) {
            this.urlList.clear();
            this.urlList.addAll(urlList);
            return this;
        }


        /**
         * Each call makes a new task with its own copy of the URL list; the uid stays null until
         * submission.
         */
        public DownloadTask build() {
            DownloadTask task = new DownloadTask();
            task.mFileAbsolutePath = path;
            task.mUrlList.clear();
            task.mUrlList.addAll(urlList);
            task.mStrategy = strategy;
            task.mTaskProgressUpdateInterval = progressUpdateInterval;
            task.mTag = tag;
            task.mMaxDownloadRetryCount = maxDownloadRetryCount;
            return task;
        }
    }
}
