/*
 * Records one user's check-in result for a topic: the stage reached, time used, check-in date, and
 * blind-listening and training scores. It is Parcelable so it can travel between Android
 * components. The constants name the status stages 0 to 3, and the Parcel constructor reads the
 * fields back in the same order writeToParcel writes them.
 */
package com.solvilix.biz.listen.learning.common.model;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Keep;

@Keep
public class UserTopic implements Parcelable {
    /**
     * 未打卡
     */
    public static final int UNCHECKIN = 0;
    /**
     * 盲听打卡
     */
    public static final int CHECKIN = 1;
    /**
     * 听写游戏打卡
     */
    public static final int TRAINING_CHECKIN = 2;
    /**
     * 口语打卡
     */
    public static final int SPEAKING_CHECKIN = 3;

    public String userId;
    public String topicId;
    public String bundleId;
    public int status; // 0=未打卡, 1=盲听打卡, 2=听写游戏打卡, 3=口语打卡
    /**
     * Kept as an int count of seconds, unlike the long time totals in UserSummary.
     */
    public int usedTime; // 单位为秒
    public String checkinDate; // 打卡时间
    public int blindScore; // 盲听成绩
    public int trainedScore; // 精听游戏总正确率
    public double avgTrainedScore; // 精听平均正确率
    public double scoreRank; // 精听得分排名


    public UserTopic() {
    }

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

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // A Parcel carries no field names, so each int, string and double here must be read with
        // the matching read call at the same position; the two doubles come last.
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
}
