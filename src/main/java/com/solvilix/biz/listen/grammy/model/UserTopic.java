/*
 * Holds a user's record for one topic: ids, a status code, time used, a check-in date string and
 * several scores. It writes them to a Parcel so they can pass between Android components.
 */
package com.solvilix.biz.listen.grammy.model;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Keep;

@Keep
public class UserTopic implements Parcelable {

    /**
     * Check-in codes numbered 0 to 3.
     */
    public static final int UNCHECKIN = 0;
    public static final int CHECKIN = 1;
    public static final int TRAINING_CHECKIN = 2;
    public static final int SPEAKING_CHECKIN = 3;

    public String userId;
    public String topicId;
    public String bundleId;
    public int status;
    public int usedTime;
    public String checkinDate; // 打卡日期
    public int blindScore;
    public int trainedScore;
    public double avgTrainedScore;
    public double scoreRank;

    /**
     * Leaves every field at its Java default, with the strings null.
     */
    public UserTopic() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This order is the wire format: three strings, two ints, a string, two ints, two doubles.
        // The Parcel constructor must read in exactly this order, since a Parcel stores no field
        // names.
        dest.writeString(this.userId);
        dest.writeString(this.topicId);
        dest.writeString(this.bundleId);
        dest.writeInt(this.status);
        dest.writeInt(this.usedTime);
        dest.writeString(this.checkinDate);
        dest.writeInt(this.blindScore);
        dest.writeInt(this.trainedScore);
        dest.writeDouble(this.avgTrainedScore);
        dest.writeDouble(this.scoreRank);

    }

    /**
     * Reads the values back in the write order; a mismatch would shift every later field.
     */
    protected UserTopic(Parcel in) {
        this.userId = in.readString();
        this.topicId = in.readString();
        this.bundleId = in.readString();
        this.status = in.readInt();
        this.usedTime = in.readInt();
        this.checkinDate = in.readString();
        this.blindScore = in.readInt();
        this.trainedScore = in.readInt();
        this.avgTrainedScore = in.readDouble();
        this.scoreRank = in.readDouble();

    }

    /**
     * Used by Android to rebuild instances from a Parcel through the protected constructor.
     */
    public static final Creator<UserTopic> CREATOR = new Creator<UserTopic>() {
        @Override
        public UserTopic createFromParcel(Parcel source) {
            return new UserTopic(source);
        }

        @Override
        public UserTopic[] newArray(int size) {
            return new UserTopic[size];
        }
    };
}
