/*
 * Profile question that can travel in a Parcel, with its answer options and the user's chosen
 * answer ids. writeToParcel and the protected constructor share one field order. Answers are
 * nested ProfileAnswer parcelables, and the chosen ids are a string list.
 */
package com.solvilix.biz.listen.learning.common.model;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Keep;

import java.util.List;

@Keep
public class ProfileQuestion implements Parcelable {
  public String id;
  public String content;
  public String icon;
  public boolean isSub;
  public int maxAnsNum;
  public int ansRowNum;
  public String tip;
  public List<ProfileAnswer> answers;
  public List<String> userAnswerIds;

  public ProfileQuestion() {}

  @Override
  public int describeContents() {
    return 0;
  }

  /**
   * Order: content, icon, id, isSub as a byte, maxAnsNum, ansRowNum, tip, answers, userAnswerIds.
   * The constructor must match this order.
   */
  @Override
  public void writeToParcel(Parcel dest, int flags) {
    dest.writeString(this.content);
    dest.writeString(this.icon);
    dest.writeString(this.id);
    dest.writeByte(this.isSub ? (byte) 1 : (byte) 0);
    dest.writeInt(this.maxAnsNum);
    dest.writeInt(this.ansRowNum);
    dest.writeString(this.tip);
    // writeTypedList writes the size and then each ProfileAnswer, or -1 for a null list.
    dest.writeTypedList(this.answers);
    // writeStringList also writes -1 for null, so createStringArrayList gives back null rather
    // than an empty list.
    dest.writeStringList(userAnswerIds);
  }

  /**
   * Reads in write order. isSub is true for any nonzero byte, and answers are rebuilt through
   * ProfileAnswer.CREATOR.
   */
  protected ProfileQuestion(Parcel in) {
    this.content = in.readString();
    this.icon = in.readString();
    this.id = in.readString();
    this.isSub = in.readByte() != 0;
    this.maxAnsNum = in.readInt();
    this.ansRowNum = in.readInt();
    this.tip = in.readString();
    this.answers = in.createTypedArrayList(ProfileAnswer.CREATOR);
    this.userAnswerIds = in.createStringArrayList();
  }

  /**
   * Android finds this CREATOR by name to rebuild ProfileQuestion objects and arrays from a
   * Parcel.
   */
  public static final Creator<ProfileQuestion> CREATOR = new Creator<ProfileQuestion>() {
    @Override
    public ProfileQuestion createFromParcel(Parcel source) {
      return new ProfileQuestion(source);
    }

    @Override
    public ProfileQuestion[] newArray(int size) {
      return new ProfileQuestion[size];
    }
  };
}
