/*
 * Carries one int, type, across a Parcel: writeToParcel writes it and the Parcel constructor,
 * which CREATOR calls, reads it back.
 */
package com.solvilix.biz.listen.learning.common.model;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Keep;

/**
 * A study plan; type 1 is an album plan, type 2 an intensive-listening plan.
 */
@Keep
public class StudyPlan implements Parcelable {
    public int type;

    public StudyPlan() {
    }

    /**
     * Reads the single int that writeToParcel writes, so adding a field means adding it to both
     * methods in the same order.
     */
    protected StudyPlan(Parcel in) {
        type = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(type);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<StudyPlan> CREATOR = new Creator<StudyPlan>() {
        @Override
        public StudyPlan createFromParcel(Parcel source) {
            return new StudyPlan(source);
        }

        @Override
        public StudyPlan[] newArray(int size) {
            return new StudyPlan[size];
        }
    };
}
