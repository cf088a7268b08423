/*
 * Holds references to one row of a comment list: avatar, name, time, text, a count, a like image,
 * a delete label and a divider line. inflate creates the row and passes it to bind. bind checks
 * each required ID in a fixed order and builds the object only when all are present. Otherwise it
 * throws with the first absent ID's name. The root is kept as a RelativeLayout.
 */
package com.solvilix.biz.listen.grammy.databinding;

import app.res.LayoutResIds;
import app.res.ViewIds;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.solvilix.ui.cview.iv.ImageView;

import androidx.viewbinding.ViewBindings;

public final class ItemGrammyCommentListBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Uses the project's ImageView class, unlike like, which is the platform ImageView. Each must
   * match the class the layout creates under its ID.
   */
  @NonNull
  public final ImageView avatar;

  @NonNull
  public final TextView content;

  @NonNull
  public final TextView count;

  @NonNull
  public final TextView delete;

  @NonNull
  public final android.widget.ImageView like;

  /**
   * Typed as plain View, so any view class under this ID passes bind; only its presence is
   * checked.
   */
  @NonNull
  public final View line;

  @NonNull
  public final TextView nickname;

  @NonNull
  public final TextView time;

  private ItemGrammyCommentListBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView avatar, @NonNull TextView content, @NonNull TextView count,
      @NonNull TextView delete, @NonNull android.widget.ImageView like, @NonNull View line,
      @NonNull TextView nickname, @NonNull TextView time) {
    this.rootView = rootView;
    this.avatar = avatar;
    this.content = content;
    this.count = count;
    this.delete = delete;
    this.like = like;
    this.line = line;
    this.nickname = nickname;
    this.time = time;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemGrammyCommentListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemGrammyCommentListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached and attaches by hand afterwards, so the row root rather than parent
    // reaches bind. attachToParent true needs a non-null parent.
    View root = inflater.inflate(LayoutResIds.item_grammy_comment_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemGrammyCommentListBinding bind(@NonNull View rootView) {
    // Breaks out with the ID of the first required view that is missing.
    int id;
    // Each step sets id before its lookup, so the error names exactly the view that failed. For
    // example, with count and time both absent, only count is reported, because count comes first.
    missingId: {
      id = ViewIds.avatar;
      ImageView avatar = ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }

      id = ViewIds.content;
      TextView content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = ViewIds.count;
      TextView count = ViewBindings.findChildViewById(rootView, id);
      if (count == null) {
        break missingId;
      }

      id = ViewIds.delete;
      TextView delete = ViewBindings.findChildViewById(rootView, id);
      if (delete == null) {
        break missingId;
      }

      id = ViewIds.like;
      android.widget.ImageView like = ViewBindings.findChildViewById(rootView, id);
      if (like == null) {
        break missingId;
      }

      id = ViewIds.line;
      View line = ViewBindings.findChildViewById(rootView, id);
      if (line == null) {
        break missingId;
      }

      id = ViewIds.nickname;
      TextView nickname = ViewBindings.findChildViewById(rootView, id);
      if (nickname == null) {
        break missingId;
      }

      id = ViewIds.time;
      TextView time = ViewBindings.findChildViewById(rootView, id);
      if (time == null) {
        break missingId;
      }

      // After all eight lookups succeed, a root that is not a RelativeLayout still fails here with
      // a ClassCastException.
      return new ItemGrammyCommentListBinding((RelativeLayout) rootView, avatar, content, count,
          delete, like, line, nickname, time);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The resource name of the missing ID goes into the message of a NullPointerException, which
    // propagates to the caller of bind or inflate.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
