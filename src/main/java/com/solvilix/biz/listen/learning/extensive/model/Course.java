/*
 * Parcelable summary of a course, built from an ExtensiveCourse by the static to factory or
 * rebuilt from a Parcel. writeToParcel and the Parcel constructor must handle the same fields in
 * the same order, because Parcel data carries no field names.
 */
package com.solvilix.biz.listen.learning.extensive.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.solvilix.biz.listen.learning.common.model.ExtensiveCourse;

public class Course implements Parcelable {

    /**
     * Android uses this to recreate Course objects and arrays when they are passed through a
     * Parcel.
     */
    public static final Creator<Course> CREATOR = new Creator<Course>() {
        @Override
        public Course createFromParcel(Parcel source) {
            return new Course(source);
        }

        @Override
        public Course[] newArray(int size) {
            return new Course[size];
        }
    };

    public String id;

    public String description;

    public String cover;

    public String title;

    public int lessonCount;
    public int subscribeNum;
    public int completionCount;
    public boolean memberOnly;
    public boolean isOral;

    public Course() {
    }

    /**
     * Copies the shared fields; completionCount is not set here and keeps its default of zero.
     */
    public static Course to(ExtensiveCourse extensiveCourse) {
        Course course = new Course();
        course.id = extensiveCourse.id;
        course.description = extensiveCourse.description;
        course.cover = extensiveCourse.cover;
        course.title = extensiveCourse.title;
        course.subscribeNum = extensiveCourse.subscribeNum;
        course.lessonCount = extensiveCourse.lessonCount;
        course.memberOnly = extensiveCourse.memberOnly;
        course.isOral = extensiveCourse.isOral;
        return course;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order here must match the Parcel constructor line for line; inserting a field in one
        // place only would shift every later read.
        dest.writeString(this.id);
        dest.writeString(this.description);
        dest.writeString(this.cover);
        dest.writeString(this.title);
        dest.writeInt(this.lessonCount);
        dest.writeInt(this.subscribeNum);
        dest.writeInt(this.completionCount);
        // Booleans travel as bytes, and any nonzero byte reads back as true.
        dest.writeByte(this.memberOnly ? (byte) 1 : (byte) 0);
        dest.writeByte(this.isOral ? (byte) 1 : (byte) 0);
    }

    protected Course(Parcel in) {
        this.id = in.readString();
        this.description = in.readString();
        this.cover = in.readString();
        this.title = in.readString();
        this.lessonCount = in.readInt();
        this.subscribeNum = in.readInt();
        this.completionCount = in.readInt();
        this.memberOnly = in.readByte() != 0;
        this.isOral = in.readByte() != 0;
    }
}
