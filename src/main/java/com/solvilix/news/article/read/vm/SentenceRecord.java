package com.solvilix.news.article.read.vm;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One sentence to read aloud: where it is in the article, its text and the user's recording.
 * Parcelable: the select screen hands the chosen sentences to the record screen in an intent.
 */
public class SentenceRecord implements Parcelable {
    public String articleId;
    public String paragraphId;
    public String sentenceId;
    public String content;
    public UserRecord userRecord = new UserRecord();

    public SentenceRecord() {
    }

    protected SentenceRecord(Parcel in) {
        articleId = in.readString();
        paragraphId = in.readString();
        sentenceId = in.readString();
        content = in.readString();
        userRecord.audioFilePath = in.readString();
        userRecord.audioUrl = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(articleId);
        dest.writeString(paragraphId);
        dest.writeString(sentenceId);
        dest.writeString(content);
        dest.writeString(userRecord == null ? null : userRecord.audioFilePath);
        dest.writeString(userRecord == null ? null : userRecord.audioUrl);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<SentenceRecord> CREATOR = new Creator<SentenceRecord>() {
        @Override
        public SentenceRecord createFromParcel(Parcel in) {
            return new SentenceRecord(in);
        }

        @Override
        public SentenceRecord[] newArray(int size) {
            return new SentenceRecord[size];
        }
    };
}
