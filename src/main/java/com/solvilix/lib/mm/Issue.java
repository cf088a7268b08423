/*
 * Carries the result of one memory check (why it fired, dump sizes at each stage, file paths and
 * elapsed time) and moves it between processes as a Parcelable. An Issue is made only through
 * IssueBuilder, since the no-argument constructor is private, or is rebuilt from a Parcel. The
 * Parcel constructor and readFromParcel read fields in exactly the order writeToParcel writes
 * them. Sizes default to -1 and strings to null when the builder never sets them, so readers must
 * handle both. getLeakedRefs parses the detail file as JSON again on every call.
 */
package com.solvilix.lib.mm;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Keep;
import androidx.annotation.Nullable;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.solvilix.lib.mm.leak.LeakRefs;

import java.io.File;

import app.device.FileUtils;

/**
 * Issue 里面所有字段可能是 -1|null 需要处理默认值
 */
@Keep
public class Issue implements Parcelable {

    /**
     * Reason codes stored in mCode. MemoryMonitor's check handler starts a heap dump only for a
     * received code above 0, so CODE_MANUAL (0) does not trigger a dump on that path.
     */
    public static final int CODE_MANUAL = 0;
    public static final int CODE_MEM_HIGH_USAGE = 1;
    public static final int CODE_MEM_GROW_TOO_FAST = 2;
    public static final int CODE_TOO_MUCH_THREAD = 3;
    public static final int CODE_TOO_MUCH_FD = 4;
    public static final int CODE_LOW_DEV_MEM = 5;

    /**
     * 原始文件大小
     */
    private long mRawSize;

    /**
     * 内存裁剪之后大小
     */
    private long mShrinkSize;

    /**
     * zip 压缩之后大小
     */
    private long mZipSize;

    /**
     * issue 的原因
     */
    private String mReason;

    /**
     * dump hprof 文件的绝对路径
     */
    private String mHprofPath;

    /**
     * 内存泄漏检测数据的文件路径
     *
     * @see com.solvilix.lib.mm.leak.LeakRefs
     */
    private String mDetailPath;

    /**
     * 记录本次验证监测花费的时间
     */
    private long mUsedMs;
    /**
     * One of the CODE_ constants. It has no -1 default because IssueBuilder requires it in its
     * constructor.
     */
    private int mCode;

    /**
     * Returns null rather than throwing in every failure case: no detail path, a missing file, or
     * any read or parse error, which the catch below swallows.
     */
    @Nullable
    public LeakRefs getLeakedRefs() {
        if (mDetailPath == null) {
            return null;
        }
        File file = new File(mDetailPath);
        if (!file.exists()) {
            return null;
        }

        try {
            Gson gson = new GsonBuilder()
                    .disableHtmlEscaping()
                    .create();
            String json = FileUtils.readFile(file.getAbsolutePath());
            return gson.fromJson(json, LeakRefs.class);
        }
        //这里捕捉了所有异常
        catch (Throwable ignored) {
        }
        return null;
    }

    public int getCode() {
        return mCode;
    }

    public String getHprofPath() {
        return mHprofPath;
    }

    public long getRawSize() {
        return mRawSize;
    }

    public String getReason() {
        return mReason;
    }

    public long getShrinkSize() {
        return mShrinkSize;
    }

    public long getUsedMs() {
        return mUsedMs;
    }

    public long getZipSize() {
        return mZipSize;
    }

    /**
     * Used by getParcelableExtra and other Parcel readers to rebuild an Issue in the receiving
     * process. It delegates to the Parcel constructor.
     */
    public static final Creator<Issue> CREATOR = new Creator<Issue>() {
        @Override
        public Issue createFromParcel(Parcel source) {
            return new Issue(source);
        }

        @Override
        public Issue[] newArray(int size) {
            return new Issue[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Must read in the same order as writeToParcel. If one side changes and the other does not,
     * every later field is shifted.
     */
    public void readFromParcel(Parcel in) {
        mRawSize = in.readLong();
        mShrinkSize = in.readLong();
        mZipSize = in.readLong();
        mReason = in.readString();
        mHprofPath = in.readString();
        mDetailPath = in.readString();
        mUsedMs = in.readLong();
        mCode = in.readInt();
    }

    /**
     * This order is the wire format: three longs, three strings, one long, then one int. Both the
     * Parcel constructor and readFromParcel depend on it.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(mRawSize);
        dest.writeLong(mShrinkSize);
        dest.writeLong(mZipSize);
        dest.writeString(mReason);
        dest.writeString(mHprofPath);
        dest.writeString(mDetailPath);
        dest.writeLong(mUsedMs);
        dest.writeInt(mCode);
    }

    private Issue() {
    }

    /**
     * Same read order as readFromParcel. Keep both in step with writeToParcel.
     */
    protected Issue(Parcel in) {
        mRawSize = in.readLong();
        mShrinkSize = in.readLong();
        mZipSize = in.readLong();
        mReason = in.readString();
        mHprofPath = in.readString();
        mDetailPath = in.readString();
        mUsedMs = in.readLong();
        mCode = in.readInt();
    }

    /**
     * Collects values for one Issue. Code and reason are fixed at construction. Sizes start at -1,
     * meaning not measured; paths stay null and usedMs stays 0 unless a setter is called.
     */
    public static class IssueBuilder {
        private long rawSize = -1;
        private long shrinkSize = -1;
        private long zipSize = -1;
        private String reason;
        private String hprofPath;
        private String detailPath;
        private final int code;
        private long usedMs;

        public IssueBuilder(int code, String reason) {
            this.code = code;
            this.reason = reason;
        }

        /**
         * Copies the builder's current values into a new Issue. The builder can be reused, and
         * later setter calls do not change Issues already built.
         */
        public Issue build() {
            Issue issue = new Issue();
            issue.mRawSize = rawSize;
            issue.mShrinkSize = shrinkSize;
            issue.mZipSize = zipSize;
            issue.mReason = reason;
            issue.mHprofPath = hprofPath;
            issue.mDetailPath = detailPath;
            issue.mUsedMs = usedMs;
            issue.mCode = code;

            return issue;
        }

        public void setDetailPath(String detailPath) {
            this.detailPath = detailPath;
        }

        public void setHprofPath(String hprofPath) {
            this.hprofPath = hprofPath;
        }

        public void setRawSize(long rawSize) {
            this.rawSize = rawSize;
        }

        public void setShrinkSize(long shrinkSize) {
            this.shrinkSize = shrinkSize;
        }

        public void setUsedMs(long usedMs) {
            this.usedMs = usedMs;
        }

        public void setZipSize(long zipSize) {
            this.zipSize = zipSize;
        }
    }
}
