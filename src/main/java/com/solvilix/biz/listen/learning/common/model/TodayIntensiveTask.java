/*
 * Carries the single hasFinished flag across a Parcel as one byte: 1 for true and 0 for false,
 * with any non-zero byte reading back as true.
 */
package com.solvilix.biz.listen.learning.common.model;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Keep;

/**
 * Today's task of an intensive-listening study plan: whether it is finished.
 */
@Keep
public class TodayIntensiveTask implements Parcelable {
    public boolean hasFinished;

    public TodayIntensiveTask() {
    }

    /**
     * Used by CREATOR. It reads the one byte that writeToParcel writes, so the two must change
     * together.
     */
    protected TodayIntensiveTask(Parcel in) {
        hasFinished = in.readByte() != 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeByte(hasFinished ? (byte) 1 : (byte) 0);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Rebuilds instances through the Parcel constructor; newArray only allocates an empty array of
     * the given size.
     */
    public static final Creator<TodayIntensiveTask> CREATOR = new Creator<TodayIntensiveTask>() {
        @Override
        public TodayIntensiveTask createFromParcel(Parcel source) {
            return new TodayIntensiveTask(source);
        }

        @Override
        public TodayIntensiveTask[] newArray(int size) {
            return new TodayIntensiveTask[size];
        }
    };
}
