/*
 * Holds a user's view of a bundle and carries it as a Parcelable. That view covers the bundle's
 * descriptive fields, topic progress counts, plan flags, landing page data, price and the source
 * it came from. getStatusBySource turns source into a Chinese display label, and isCompleted and
 * isLocked derive states from the counts and the available flag. writeToParcel and the Parcel
 * constructor must stay in step, field for field.
 */
package com.solvilix.biz.listen.grammy.common.model;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Keep;

import java.util.List;

@Keep
public class UserBundle implements Parcelable {

    public static final int SOURCE_OTHER = 0;
    public static final int SOURCE_BUY= 1;
    public static final int SOURCE_FREE = 2;
    public static final int SOURCE_KEEP = 3;
    public static final int SOURCE_VIP = 4;
    /**
     * 返回 source 对应的展示文案，未知来源返回空串
     */
    public String getStatusBySource() {
        // Starts empty, so SOURCE_OTHER (0), which has no case below, gets the same empty label as
        // a value outside 0 to 4.
        String title = "";
        switch (source) {
            case SOURCE_KEEP:
                title = "学完保留";
                break;
            case SOURCE_FREE:
                title = "赠送";
                break;
            case SOURCE_BUY:
                title = "购买";
                break;
            case SOURCE_VIP:
                title = "VIP权益";
                break;
        }
        return title;
    }

    public boolean available;
    public String id;
    public String title;
    public String description;
    public String level;
    public String cover;
    public String banner;
    public int topicCount;
    public int learningCount;
    public int finishedCount;
    public int unlockedCount;
    public boolean inPlan;
    public boolean inCustomizedPlan;
    public List<String> landingPageImages;
    public String landingPageUrl;
    public int source;
    public int price;
    public String securityDescription;

    public UserBundle() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Booleans go out as one byte, 1 or 0, and are read back with != 0.
        dest.writeByte(this.available ? (byte) 1 : (byte) 0);
        dest.writeString(this.id);
        dest.writeString(this.title);
        dest.writeString(this.description);
        dest.writeString(this.level);
        dest.writeString(this.cover);
        dest.writeString(this.banner);
        dest.writeInt(this.topicCount);
        dest.writeInt(this.learningCount);
        dest.writeInt(this.finishedCount);
        // inCustomizedPlan is written right after inPlan and read back in the same order.
        dest.writeByte(this.inPlan ? (byte) 1 : (byte) 0);
        dest.writeByte(this.inCustomizedPlan ? (byte) 1 : (byte) 0);
        dest.writeStringList(this.landingPageImages);
        dest.writeString(this.landingPageUrl);
        // unlockedCount is written here, after landingPageUrl, not next to the other counts. The
        // reader takes it at the same position, so both sides must move together.
        dest.writeInt(this.unlockedCount);
        dest.writeInt(this.source);
        dest.writeInt(this.price);
        dest.writeString(this.securityDescription);
    }

    protected UserBundle(Parcel in) {
        this.available = in.readByte() != 0;
        this.id = in.readString();
        this.title = in.readString();
        this.description = in.readString();
        this.level = in.readString();
        this.cover = in.readString();
        this.banner = in.readString();
        this.topicCount = in.readInt();
        this.learningCount = in.readInt();
        this.finishedCount = in.readInt();
        this.inPlan = in.readByte() != 0;
        this.inCustomizedPlan = in.readByte() != 0;
        this.landingPageImages = in.createStringArrayList();
        this.landingPageUrl = in.readString();
        this.unlockedCount = in.readInt();
        this.source = in.readInt();
        this.price = in.readInt();
        this.securityDescription = in.readString();
    }

    public static final Creator<UserBundle> CREATOR = new Creator<UserBundle>() {
        @Override
        public UserBundle createFromParcel(Parcel source) {
            return new UserBundle(source);
        }

        @Override
        public UserBundle[] newArray(int size) {
            return new UserBundle[size];
        }
    };

    /**
     * True once finishedCount reaches topicCount. For example, 5 of 5 and 6 of 5 are both
     * complete, and a bundle with topicCount 0 is complete at once.
     */
    public boolean isCompleted() {
        return this.finishedCount >= this.topicCount;
    }

    /**
     * True only when available is set and no topic is unlocked. available true with unlockedCount
     * 0 gives true, while an unavailable bundle is never reported as locked.
     */
    public boolean isLocked() {
        return this.available && this.unlockedCount == 0;
    }
}
