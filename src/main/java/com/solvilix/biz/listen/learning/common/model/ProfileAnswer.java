/*
 * Answer option for a profile question that can travel in a Parcel. All five fields are strings,
 * written and read in one shared order. ProfileQuestion rebuilds its answers list through this
 * CREATOR.
 */
package com.solvilix.biz.listen.learning.common.model;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Keep;

@Keep
public class ProfileAnswer implements Parcelable {
  public String id;
  public String content;
  public String icon;
  public String questionId;
  public String subQuestionId;

  public ProfileAnswer() {}

  @Override
  public int describeContents() {
    return 0;
  }

  /**
   * Order: content, icon, id, questionId, subQuestionId. This is not the declaration order, and
   * the constructor must follow this order instead.
   */
  @Override
  public void writeToParcel(Parcel dest, int flags) {
    dest.writeString(this.content);
    dest.writeString(this.icon);
    dest.writeString(this.id);
    dest.writeString(this.questionId);
    dest.writeString(this.subQuestionId);
  }

  /**
   * Reads in write order. All five fields are strings, so a mismatch would not fail; values would
   * just land in the wrong fields.
   */
  protected ProfileAnswer(Parcel in) {
    this.content = in.readString();
    this.icon = in.readString();
    this.id = in.readString();
    this.questionId = in.readString();
    this.subQuestionId = in.readString();
  }

  /**
   * Used by Android by name, and by ProfileQuestion's createTypedArrayList to rebuild its answers.
   */
  public static final Creator<ProfileAnswer> CREATOR = new Creator<ProfileAnswer>() {
    @Override
    public ProfileAnswer createFromParcel(Parcel source) {
      return new ProfileAnswer(source);
    }

    @Override
    public ProfileAnswer[] newArray(int size) {
      return new ProfileAnswer[size];
    }
  };
}
