/*
 * Carries a dispatch flag, an index, a topic count, a learn status and a landing URL. It flattens
 * them into an Android Parcel so they can pass between components.
 */
package com.solvilix.biz.listen.grammy.model;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Keep;

@Keep
public class ExtIntensiveInfo implements Parcelable {

    public boolean isFromDispatch;
    public int index;
    public int topicCount;
    public int learnStatus;
    public String landingUrl;


    public ExtIntensiveInfo(boolean isFromDispatch, int index, int topicCount,
                            int learnStatus, String landingUrl) {
        this.isFromDispatch = isFromDispatch;
        this.index = index;
        this.topicCount = topicCount;
        this.learnStatus = learnStatus;
        this.landingUrl = landingUrl;
    }


    @Override
    public int describeContents() {
        // 0 because no file descriptors are written.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The flag goes out as one byte, 1 or 0, and is read back as true for any non-zero byte.
        dest.writeByte(this.isFromDispatch ? (byte) 1 : (byte) 0);
        dest.writeInt(this.index);
        // learnStatus is written before topicCount, unlike the field order; the Parcel constructor
        // reads in this same order, and both must change together or values land in the wrong
        // fields.
        dest.writeInt(this.learnStatus);
        dest.writeInt(this.topicCount);
        dest.writeString(this.landingUrl);

    }

    /**
     * Leaves every field at its Java default.
     */
    public ExtIntensiveInfo() {
    }

    protected ExtIntensiveInfo(Parcel in) {
        this.isFromDispatch = in.readByte() != 0;
        this.index = in.readInt();
        this.learnStatus = in.readInt();
        this.topicCount = in.readInt();
        this.landingUrl = in.readString();
    }

    /**
     * Used by Android to rebuild instances from a Parcel through the protected constructor.
     */
    public static final Parcelable.Creator<ExtIntensiveInfo> CREATOR = new Parcelable
                                        .Creator<ExtIntensiveInfo>() {
        @Override
        public ExtIntensiveInfo createFromParcel(Parcel source) {
            return new ExtIntensiveInfo(source);
        }

        @Override
        public ExtIntensiveInfo[] newArray(int size) {
            return new ExtIntensiveInfo[size];
        }
    };
}
