/*
 * Course summary that can travel in a Parcel. writeToParcel writes the fields in a fixed order,
 * and the protected constructor reads them back in the same order. The two booleans travel as
 * single bytes.
 */
package com.solvilix.biz.listen.learning.common.model;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Keep;

@Keep
public class ExtensiveCourse implements Parcelable {
    public String id;
    public String description;
    public String cover;
    public String title;
    public int lessonCount;
    public int subscribeNum;
    public String banner;
    public boolean memberOnly;
    public boolean isOral;

    /**
     * The public no-arg constructor lets code such as NewHomeRecommendItem.asCourse create an
     * instance and fill its fields one by one.
     */
    public ExtensiveCourse() {}

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Order: id, description, cover, title, lessonCount, subscribeNum, banner, memberOnly, isOral.
     * Each boolean is written as one byte, 1 for true and 0 for false.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeString(this.description);
        dest.writeString(this.cover);
        dest.writeString(this.title);
        dest.writeInt(this.lessonCount);
        dest.writeInt(this.subscribeNum);
        dest.writeString(this.banner);
        dest.writeByte(this.memberOnly ? (byte) 1 : (byte) 0);
        dest.writeByte(this.isOral ? (byte) 1 : (byte) 0);
    }

    /**
     * Must read in exactly the write order. Any nonzero byte reads back as true, so 1 becomes true
     * and 0 becomes false.
     */
    protected ExtensiveCourse(Parcel in) {
        this.id = in.readString();
        this.description = in.readString();
        this.cover = in.readString();
        this.title = in.readString();
        this.lessonCount = in.readInt();
        this.subscribeNum = in.readInt();
        this.banner = in.readString();
        this.memberOnly = in.readByte() != 0;
        this.isOral = in.readByte() != 0;
    }

    /**
     * Android finds this CREATOR by name to rebuild ExtensiveCourse objects and arrays from a
     * Parcel.
     */
    public static final Parcelable.Creator<ExtensiveCourse> CREATOR =
            new Parcelable.Creator<ExtensiveCourse>() {
                @Override
                public ExtensiveCourse createFromParcel(Parcel source) {
                    return new ExtensiveCourse(source);
                }

                @Override
                public ExtensiveCourse[] newArray(int size) {
                    return new ExtensiveCourse[size];
                }
            };
}
