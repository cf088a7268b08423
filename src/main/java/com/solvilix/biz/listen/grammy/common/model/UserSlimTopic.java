/*
 * Lightweight topic entry carried as a Parcelable, holding a bundle id, cover, Chinese and English
 * titles, a progress status and a trial flag. The status constants rank progress from unfinished
 * through video, training and speaking, and isTopicFinish reads that ranking.
 */
package com.solvilix.biz.listen.grammy.common.model;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Keep;

@Keep
public class UserSlimTopic implements Parcelable {

    public static final int UN_FINISHED = 0;
    public static final int FINISHED_VIDEO = 1;
    public static final int FINISHED_TRAIN = 2;
    public static final int FINISHED_SPEAK = 3;

    public String bundleId;
    public String cover;
    public String cnTitle;
    public String enTitle;
    public String id;
    public int status;
    public boolean isTrial;
    
    public UserSlimTopic() {
    }
    
    /**
     * Uses >, so FINISHED_TRAIN (2) and FINISHED_SPEAK (3) count as finished while UN_FINISHED (0)
     * and FINISHED_VIDEO (1) do not; any value above 3 also counts.
     */
    public boolean isTopicFinish() {
        return status > FINISHED_VIDEO;
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.bundleId);
        dest.writeString(this.cover);
        dest.writeString(this.cnTitle);
        dest.writeString(this.enTitle);
        dest.writeString(this.id);
        dest.writeInt(this.status);
        // isTrial is written as a single byte and restored by testing for non-zero, as the last
        // value in the stream.
        dest.writeByte(this.isTrial ? (byte) 1 : (byte) 0);
    }

    protected UserSlimTopic(Parcel in) {
        this.bundleId = in.readString();
        this.cover = in.readString();
        this.cnTitle = in.readString();
        this.enTitle = in.readString();
        this.id = in.readString();
        this.status = in.readInt();
        this.isTrial = in.readByte() != 0;
    }

    public static final Parcelable.Creator<UserSlimTopic> CREATOR = new Parcelable.Creator<UserSlimTopic>() {
        @Override
        public UserSlimTopic createFromParcel(Parcel source) {
            return new UserSlimTopic(source);
        }

        @Override
        public UserSlimTopic[] newArray(int size) {
            return new UserSlimTopic[size];
        }
    };
}
