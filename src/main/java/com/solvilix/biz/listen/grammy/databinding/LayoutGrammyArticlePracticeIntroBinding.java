/*
 * Binds an intro layout with a LinearLayout root and three texts: content, desc and title. Callers
 * either inflate the layout through inflate, which optionally adds it to a parent before binding,
 * or pass an existing view to bind. bind looks the three children up in that order and builds the
 * binding only when all are present, so each of its fields is set.
 */
package com.solvilix.biz.listen.grammy.databinding;

import app.res.LayoutResIds;
import app.res.ViewIds;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.viewbinding.ViewBindings;

public final class LayoutGrammyArticlePracticeIntroBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView content;

  @NonNull
  public final TextView desc;

  @NonNull
  public final TextView title;

  private LayoutGrammyArticlePracticeIntroBinding(@NonNull LinearLayout rootView,
      @NonNull TextView content, @NonNull TextView desc, @NonNull TextView title) {
    this.rootView = rootView;
    this.content = content;
    this.desc = desc;
    this.title = title;
  }

  @NonNull
  public View getRoot() {
    return getTypedRoot();
  }

  @NonNull
  public LinearLayout getTypedRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutGrammyArticlePracticeIntroBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // On break id holds the first missing view in check order; with desc and title both absent,
    // desc is reported.
    missingId: {
      id = ViewIds.content;
      TextView content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = ViewIds.desc;
      TextView desc = ViewBindings.findChildViewById(rootView, id);
      if (desc == null) {
        break missingId;
      }

      id = ViewIds.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // rootView must be a LinearLayout; this cast throws ClassCastException otherwise, after the
      // three lookups have passed.
      return new LayoutGrammyArticlePracticeIntroBinding((LinearLayout) rootView, content, desc,
          title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static LayoutGrammyArticlePracticeIntroBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutGrammyArticlePracticeIntroBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false keeps the add step explicit, which requires a non-null
    // parent when attachToParent is true.
    View root = inflater.inflate(LayoutResIds.layout_grammy_article_practice_intro, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
