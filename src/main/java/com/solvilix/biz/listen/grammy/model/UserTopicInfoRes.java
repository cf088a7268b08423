/*
 * Pairs a UserTopic with a TopicInfoRes and passes both through a Parcel as nested Parcelables.
 */
package com.solvilix.biz.listen.grammy.model;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Keep;

import com.solvilix.biz.listen.grammy.common.model.TopicInfoRes;

@Keep
public class UserTopicInfoRes implements Parcelable {

    public UserTopic userTopic;
    public TopicInfoRes topicInfoRes;

    /**
     * Both fields start null.
     */
    public UserTopicInfoRes() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeParcelable records each object's class name before its data and writes a null
        // marker for a null field, so either field may be null.
        dest.writeParcelable(this.userTopic, flags);
        dest.writeParcelable(this.topicInfoRes, flags);

    }

    protected UserTopicInfoRes(Parcel in) {
        // Each read uses that type's class loader to find the class named in the Parcel; the two
        // reads must stay in the write order.
        this.userTopic = in.readParcelable(UserTopic.class.getClassLoader());
        this.topicInfoRes = in.readParcelable(TopicInfoRes.class.getClassLoader());

    }

    public static final Parcelable.Creator<UserTopicInfoRes> CREATOR = new Parcelable
            .Creator<UserTopicInfoRes>() {
        @Override
        public UserTopicInfoRes createFromParcel(Parcel source) {
            return new UserTopicInfoRes(source);
        }

        @Override
        public UserTopicInfoRes[] newArray(int size) {
            return new UserTopicInfoRes[size];
        }
    };
}
