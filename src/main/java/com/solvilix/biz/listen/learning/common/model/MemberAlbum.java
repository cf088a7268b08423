/*
 * Course entry inside a member album that can travel in a Parcel. writeToParcel and the protected
 * constructor handle the ten fields in one shared order, with booleans as single bytes.
 * MemberAlbumPages.CourseDetail relies on its CREATOR to rebuild its course lists.
 */
package com.solvilix.biz.listen.learning.common.model;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Keep;

@Keep
public class MemberAlbum implements Parcelable {

  public String albumId;
  public String courseCover;
  public String courseId;
  public int courseLessonCount;
  public int courseSubscribeNum;
  public String courseTitle;
  public String id;
  public boolean memberOnly;
  public boolean isOral;
  public boolean isListen;

  public MemberAlbum() {}

  @Override public int describeContents() {
    return 0;
  }

  /**
   * Order: albumId, courseCover, courseId, lesson and subscriber counts, courseTitle, id, then
   * memberOnly, isOral and isListen. The read side must follow exactly.
   */
  @Override public void writeToParcel(Parcel dest, int flags) {
    dest.writeString(this.albumId);
    dest.writeString(this.courseCover);
    dest.writeString(this.courseId);
    dest.writeInt(this.courseLessonCount);
    dest.writeInt(this.courseSubscribeNum);
    dest.writeString(this.courseTitle);
    dest.writeString(this.id);
    // Each boolean becomes one byte, 1 for true and 0 for false.
    dest.writeByte(this.memberOnly ? (byte) 1 : (byte) 0);
    dest.writeByte(this.isOral ? (byte) 1 : (byte) 0);
    dest.writeByte(this.isListen ? (byte) 1 : (byte) 0);
  }

  /**
   * Reads in write order. Any nonzero byte becomes true.
   */
  protected MemberAlbum(Parcel in) {
    this.albumId = in.readString();
    this.courseCover = in.readString();
    this.courseId = in.readString();
    this.courseLessonCount = in.readInt();
    this.courseSubscribeNum = in.readInt();
    this.courseTitle = in.readString();
    this.id = in.readString();
    this.memberOnly = in.readByte() != 0;
    this.isOral = in.readByte() != 0;
    this.isListen = in.readByte() != 0;
  }

  /**
   * Android looks up this CREATOR by name. CourseDetail passes it to createTypedArrayList to
   * rebuild its courseList.
   */
  public static final Parcelable.Creator<MemberAlbum> CREATOR =
      new Parcelable.Creator<MemberAlbum>() {
        @Override public MemberAlbum createFromParcel(Parcel source) {
          return new MemberAlbum(source);
        }

        @Override public MemberAlbum[] newArray(int size) {
          return new MemberAlbum[size];
        }
      };
}
