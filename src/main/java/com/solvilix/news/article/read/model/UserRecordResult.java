/*
 * Carries a read-aloud result between screens in a Parcel. writeToParcel writes the fields in a
 * fixed order and puts a byte before each nested object to say whether it follows; the Parcel
 * constructor reads them back in the same order. A null articleInfo or userInfo stays null on the
 * other side.
 */
package com.solvilix.news.article.read.model;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Keep;

/**
 * The user's read-aloud result of an article: the article, how many sentences were read and in how
 * many seconds, and the reader's avatar. Parcelable: the record screen hands it to the result
 * screen in an intent.
 */
@Keep
public class UserRecordResult implements Parcelable {
    public String articleId;
    public ArticleInfo articleInfo;
    public int sentenceAmount;
    public int usedTime;
    public UserInfo userInfo;

    @Keep
    public static class ArticleInfo {
        public String titleEn;
        public String titleCn;
    }

    @Keep
    public static class UserInfo {
        public String avatarUrl;
    }

    public UserRecordResult() {
    }

    /**
     * Reads must mirror writeToParcel exactly: articleId, flag, two titles, sentenceAmount,
     * usedTime, flag, avatar. A field added to one side only shifts every later read.
     */
    protected UserRecordResult(Parcel in) {
        articleId = in.readString();
        // Flag byte 0 means no ArticleInfo was written, so its titles are not read and the field
        // stays null.
        if (in.readByte() != 0) {
            articleInfo = new ArticleInfo();
            articleInfo.titleEn = in.readString();
            articleInfo.titleCn = in.readString();
        }
        sentenceAmount = in.readInt();
        usedTime = in.readInt();
        if (in.readByte() != 0) {
            userInfo = new UserInfo();
            userInfo.avatarUrl = in.readString();
        }
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(articleId);
        dest.writeByte((byte) (articleInfo != null ? 1 : 0));
        if (articleInfo != null) {
            dest.writeString(articleInfo.titleEn);
            dest.writeString(articleInfo.titleCn);
        }
        dest.writeInt(sentenceAmount);
        dest.writeInt(usedTime);
        dest.writeByte((byte) (userInfo != null ? 1 : 0));
        if (userInfo != null) {
            dest.writeString(userInfo.avatarUrl);
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android finds this public static CREATOR by name to rebuild the object and arrays of it.
     */
    public static final Creator<UserRecordResult> CREATOR = new Creator<UserRecordResult>() {
        @Override
        public UserRecordResult createFromParcel(Parcel in) {
            return new UserRecordResult(in);
        }

        @Override
        public UserRecordResult[] newArray(int size) {
            return new UserRecordResult[size];
        }
    };
}
