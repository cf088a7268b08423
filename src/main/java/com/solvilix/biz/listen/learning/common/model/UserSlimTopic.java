/*
 * Holds one topic's summary for a user (ids, cover, Chinese and English titles, progress status
 * and trial flag) and makes it Parcelable so it can pass between Android components. The status
 * constants give four progress stages in rising order, and isTopicFinish reads them as a
 * threshold. The CREATOR and the protected Parcel constructor rebuild an instance from the exact
 * field order that writeToParcel emits.
 */
package com.solvilix.biz.listen.learning.common.model;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Keep;

@Keep
public class UserSlimTopic implements Parcelable {
    /**
     * 未完成的 status: 0
     */
    public static final int UN_FINISHED = 0;
    /**
     * 听完视频未经过训练 status: 1
     */
    public static final int FINISHED_VIDEO = 1;
    /**
     * 听完视频且经过训练未口语打卡 status: 2
     */
    public static final int FINISHED_TRAIN = 2;
    /**
     * 口语和听写全部打卡 status: 3
     */
    public static final int FINISHED_SPEAK = 3;

    public String bundleId;
    public String cover;
    public String cnTitle;
    public String enTitle;
    public String id;
    public int status; // 0 未完成,1 完成盲听,2 完成训练打卡,3 完成口语输出打卡
    public boolean isTrial; // 是否是用户的试用资料

    public UserSlimTopic() {
    }

    public boolean isTopicFinish() {
        // Strictly greater than FINISHED_VIDEO, so statuses 2 and 3 count as finished and 0 and 1
        // do not; a topic at status 1 returns false.
        return status > FINISHED_VIDEO;
    }

    public static final Creator<UserSlimTopic> CREATOR = new Creator<UserSlimTopic>() {
        @Override
        public UserSlimTopic createFromParcel(Parcel source) {
            return new UserSlimTopic(source);
        }

        @Override
        public UserSlimTopic[] newArray(int size) {
            return new UserSlimTopic[size];
        }
    };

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
        dest.writeByte(isTrial ? (byte) 1 : (byte) 0);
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
}
