/*
 * Carries one lesson's id, titles, cover and progress flags across a Parcel. writeToParcel writes
 * four strings and then six booleans, and the Parcel constructor, used by CREATOR, reads them back
 * in exactly that order.
 */
package com.solvilix.biz.listen.learning.common.model;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Keep;

/**
 * A lesson of today's album task in the study plan.
 */
@Keep
public class TodayAlbumTask implements Parcelable {
    public String id;
    public String title;
    public String courseTitle;
    public String courseCover;
    public boolean memberOnly;
    public boolean isOral;
    public boolean isListen;
    public boolean hasLearned;
    public boolean hasListened;
    public boolean hasSpoken;

    public TodayAlbumTask() {
    }

    /**
     * A Parcel holds no field names, so the reads must follow the write order one for one;
     * swapping two reads silently swaps their values.
     */
    protected TodayAlbumTask(Parcel in) {
        id = in.readString();
        title = in.readString();
        courseTitle = in.readString();
        courseCover = in.readString();
        // Booleans travel as one byte each, and any non-zero byte reads back as true.
        memberOnly = in.readByte() != 0;
        isOral = in.readByte() != 0;
        isListen = in.readByte() != 0;
        hasLearned = in.readByte() != 0;
        hasListened = in.readByte() != 0;
        hasSpoken = in.readByte() != 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(title);
        dest.writeString(courseTitle);
        dest.writeString(courseCover);
        // true is written as 1 and false as 0; for example, memberOnly true and isOral false give
        // the bytes 1, 0.
        dest.writeByte(memberOnly ? (byte) 1 : (byte) 0);
        dest.writeByte(isOral ? (byte) 1 : (byte) 0);
        dest.writeByte(isListen ? (byte) 1 : (byte) 0);
        dest.writeByte(hasLearned ? (byte) 1 : (byte) 0);
        dest.writeByte(hasListened ? (byte) 1 : (byte) 0);
        dest.writeByte(hasSpoken ? (byte) 1 : (byte) 0);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<TodayAlbumTask> CREATOR = new Creator<TodayAlbumTask>() {
        @Override
        public TodayAlbumTask createFromParcel(Parcel source) {
            return new TodayAlbumTask(source);
        }

        @Override
        public TodayAlbumTask[] newArray(int size) {
            return new TodayAlbumTask[size];
        }
    };
}
