/*
 * Holds references to the text and the mark image of one setting row whose root is a
 * RelativeLayout. inflate builds the row and passes it to bind. bind finds both children by ID and
 * throws, naming the first ID it could not find, if either is absent.
 */
package com.solvilix.biz.listen.grammy.databinding;

import app.res.LayoutResIds;
import app.res.ViewIds;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.viewbinding.ViewBindings;

public final class ItemCommonSettingBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView content;

  @NonNull
  public final ImageView mark;

  private ItemCommonSettingBinding(@NonNull RelativeLayout rootView, @NonNull TextView content,
      @NonNull ImageView mark) {
    this.rootView = rootView;
    this.content = content;
    this.mark = mark;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCommonSettingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCommonSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached and adds the root by hand, so the layout root rather than parent reaches
    // bind. attachToParent true needs a non-null parent.
    View root = inflater.inflate(LayoutResIds.item_common_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCommonSettingBinding bind(@NonNull View rootView) {
    // Breaks out with the ID of the first required view that is missing.
    int id;
    // id is updated before each lookup, so a missing mark is reported as mark even when content
    // was found.
    missingId: {
      id = ViewIds.content;
      TextView content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = ViewIds.mark;
      ImageView mark = ViewBindings.findChildViewById(rootView, id);
      if (mark == null) {
        break missingId;
      }

      // Both lookups are done before this cast, so a root of the wrong class fails here with a
      // ClassCastException, not the missing-view error.
      return new ItemCommonSettingBinding((RelativeLayout) rootView, content, mark);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
