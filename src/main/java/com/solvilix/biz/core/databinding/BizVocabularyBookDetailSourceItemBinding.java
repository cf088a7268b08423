/*
 * Binds the vocabulary detail source row, a RelativeLayout with three TextViews for the date,
 * source content and source name. inflate only builds the view tree and hands it to bind. bind
 * finds the three children in a fixed order and builds the holder only when all of them exist;
 * otherwise it throws naming the first missing ID.
 */
package com.solvilix.biz.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.viewbinding.ViewBindings;

import app.res3.ViewIds;
import app.res3.LayoutIds;

public final class BizVocabularyBookDetailSourceItemBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView date;

  @NonNull
  public final TextView sourceContent;

  @NonNull
  public final TextView sourceName;

  private BizVocabularyBookDetailSourceItemBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView date, @NonNull TextView sourceContent, @NonNull TextView sourceName) {
    this.rootView = rootView;
    this.date = date;
    this.sourceContent = sourceContent;
    this.sourceName = sourceName;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BizVocabularyBookDetailSourceItemBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BizVocabularyBookDetailSourceItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while not attaching lets the inflater build layout params from it. The
    // explicit addView then does the attaching, so parent must be non-null when attachToParent is
    // true.
    View root = inflater.inflate(LayoutIds.biz_vocabulary_book_detail_source_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BizVocabularyBookDetailSourceItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Lookups run in the order date, source_content, source_name, and each one overwrites id
      // before searching, so the thrown message reports whichever view is first absent.
      id = ViewIds.date;
      TextView date = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (date == null) {
        break missingId;
      }

      id = ViewIds.source_content;
      TextView sourceContent = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (sourceContent == null) {
        break missingId;
      }

      id = ViewIds.source_name;
      TextView sourceName = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (sourceName == null) {
        break missingId;
      }

      // The cast assumes the layout root is a RelativeLayout; any other root type fails here with
      // a ClassCastException.
      return new BizVocabularyBookDetailSourceItemBinding((RelativeLayout) rootView, date,
          sourceContent, sourceName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
