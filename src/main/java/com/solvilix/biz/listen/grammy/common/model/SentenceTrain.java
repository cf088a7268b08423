/*
 * Carries one training sentence (its text, translation, start and end, deducted text and words,
 * and audio) and lets it pass between Android components as a Parcelable. The no-argument
 * constructor builds an empty instance to be filled field by field. CREATOR rebuilds an instance
 * from a Parcel by reading the fields in exactly the order writeToParcel wrote them.
 */
package com.solvilix.biz.listen.grammy.common.model;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Keep;

import java.util.List;

@Keep
public class SentenceTrain implements Parcelable {

    public int sequence;
    public String content;
    public String translation;
    public String start;
    public String end;
    public String deductedText;
    public List<String> deductedWords;
    public String audio;
    public String audioKey;

    public SentenceTrain() {
    }


    /**
     * The order of the writes here is the wire format. The Parcel constructor must read the same
     * types in the same sequence, or every later field shifts.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.sequence);
        dest.writeString(this.content);
        dest.writeString(this.translation);
        dest.writeString(this.start);
        dest.writeString(this.end);
        dest.writeString(this.deductedText);
        // A null deductedWords list is written as a null marker and comes back as null from
        // createStringArrayList, while an empty list comes back empty.
        dest.writeStringList(this.deductedWords);
        dest.writeString(this.audio);
        dest.writeString(this.audioKey);
    }

    /**
     * Protected so that rebuilding normally goes through CREATOR. Each reader matches its writer:
     * readInt for writeInt, readString for writeString, createStringArrayList for writeStringList.
     */
    protected SentenceTrain(Parcel in) {
        this.sequence = in.readInt();
        this.content = in.readString();
        this.translation = in.readString();
        this.start = in.readString();
        this.end = in.readString();
        this.deductedText = in.readString();
        this.deductedWords = in.createStringArrayList();
        this.audio = in.readString();
        this.audioKey = in.readString();
    }

    public static final Parcelable.Creator<SentenceTrain> CREATOR = new Parcelable.Creator<SentenceTrain>() {
        @Override
        public SentenceTrain createFromParcel(Parcel source) {
            return new SentenceTrain(source);
        }

        @Override
        public SentenceTrain[] newArray(int size) {
            return new SentenceTrain[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }
}
