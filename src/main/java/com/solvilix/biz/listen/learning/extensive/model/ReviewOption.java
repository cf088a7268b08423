/*
 * Carries the options for opening a lesson review from one Android component to another: the
 * lesson, an advise mode (default 1), a sequence to seek to, an optional cross-learning option and
 * a source tag. writeToParcel, the Parcel constructor and readFromParcel must all use the same
 * field order: lesson, advise mode, seek sequence, cross-learning option, source. Cross-learning
 * counts as enabled exactly when the option object is non-null. enableCrossLearning either creates
 * that object or changes its type in place.
 */
package com.solvilix.biz.listen.learning.extensive.model;

import android.os.Parcel;
import android.os.Parcelable;

public class ReviewOption implements Parcelable {

    public static final String SOURCE_HOME_RESUME = "HomeResume";
    public static final String SOURCE_HOME_RECOMMENDED = "HomeRecommended";

    private Lesson mLesson;

    private int mAdviseMode = 1;
    /**
     * Stays -1 until setSeekToSequence assigns a value.
     */
    private int mSeekToSequence = -1;

    private CrossLearningOption mCrossLearningOption;
    private String mSource;

    /**
     * The first call creates the option. Later calls keep the same instance and only replace its
     * type, so a reference already taken from getCrossLearningOption sees the new type.
     */
    public void enableCrossLearning(int type) {
        if (mCrossLearningOption == null) {
            mCrossLearningOption = new CrossLearningOption(type);
        } else {
            // The outer class can write the nested class's private field directly, so no setter is
            // needed.
            mCrossLearningOption.mType = type;
        }
    }

    public int getAdviseMode() {
        return mAdviseMode;
    }

    public CrossLearningOption getCrossLearningOption() {
        return mCrossLearningOption;
    }

    public Lesson getLesson() {
        return mLesson;
    }

    public int getSeekToSequence() {
        return mSeekToSequence;
    }

    public String getSource() {
        return mSource;
    }

    public boolean isCrossLearningEnabled() {
        return mCrossLearningOption != null;
    }

    /**
     * Overwrites every field of this instance in the order writeToParcel wrote them. A
     * cross-learning option that was written as null comes back null, which turns cross-learning
     * off.
     */
    public void readFromParcel(Parcel in) {
        this.mLesson = in.readParcelable(Lesson.class.getClassLoader());
        this.mAdviseMode = in.readInt();
        this.mSeekToSequence = in.readInt();
        this.mCrossLearningOption = in.readParcelable(CrossLearningOption.class.getClassLoader());
        this.mSource = in.readString();
    }

    public void setAdviseMode(int mode) {
        mAdviseMode = mode;
    }

    /**
     * Writes into the Lesson object passed to the constructor, so the caller's Lesson sees the
     * change. This throws NullPointerException if the option was built with a null lesson.
     */
    public void setRecommendCourseId(String recommendCourseId) {
        mLesson.recommendCourseId = recommendCourseId;
    }

    public void setSeekToSequence(int sequence) {
        mSeekToSequence = sequence;
    }

    public void setSource(String source) {
        mSource = source;
    }

    public ReviewOption(Lesson lesson) {
        mLesson = lesson;
    }

    protected ReviewOption(Parcel in) {
        this.mLesson = in.readParcelable(Lesson.class.getClassLoader());
        this.mAdviseMode = in.readInt();
        this.mSeekToSequence = in.readInt();
        this.mCrossLearningOption = in.readParcelable(CrossLearningOption.class.getClassLoader());
        this.mSource = in.readString();
    }

    public static final Creator<ReviewOption> CREATOR = new Creator<ReviewOption>() {
        @Override
        public ReviewOption createFromParcel(Parcel source) {
            return new ReviewOption(source);
        }

        @Override
        public ReviewOption[] newArray(int size) {
            return new ReviewOption[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Any change to this write order must be mirrored in the Parcel constructor and
        // readFromParcel, or later fields are read from the wrong positions.
        dest.writeParcelable(this.mLesson, flags);
        dest.writeInt(this.mAdviseMode);
        dest.writeInt(this.mSeekToSequence);
        dest.writeParcelable(this.mCrossLearningOption, flags);
        dest.writeString(this.mSource);
    }

    /**
     * Holds only the cross-learning type, and its parcel form is that single int.
     */
    public static class CrossLearningOption implements Parcelable {
        private int mType;

        public int getType() {
            return mType;
        }

        public CrossLearningOption(int type) {
            mType = type;
        }

        public void readFromParcel(Parcel in) {
            this.mType = in.readInt();
        }

        protected CrossLearningOption(Parcel in) {
            this.mType = in.readInt();
        }

        public static final Creator<CrossLearningOption> CREATOR = new Creator<CrossLearningOption>() {
            @Override
            public CrossLearningOption createFromParcel(Parcel source) {
                return new CrossLearningOption(source);
            }

            @Override
            public CrossLearningOption[] newArray(int size) {
                return new CrossLearningOption[size];
            }
        };

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(this.mType);
        }
    }
}
