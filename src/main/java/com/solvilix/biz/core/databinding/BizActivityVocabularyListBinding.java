/*
 * Binds the vocabulary-list layout: a LinearLayout root holding one LoadingRecyclerView. Inflating
 * goes through bind, which looks that view up by ID and throws naming it if absent; otherwise it
 * stores the view with the root in a binding whose fields never change.
 */
package com.solvilix.biz.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.solvilix.biz.common.cview.loading.LoadingRecyclerView;

import androidx.viewbinding.ViewBindings;
import app.res3.LayoutIds;
import app.res3.ViewIds;

public final class BizActivityVocabularyListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Found among the root's descendants by ID; bind fails if no such view exists.
   */
  @NonNull
  public final LoadingRecyclerView vocabularyList;

  private BizActivityVocabularyListBinding(@NonNull LinearLayout rootView,
      @NonNull LoadingRecyclerView vocabularyList) {
    this.rootView = rootView;
    this.vocabularyList = vocabularyList;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BizActivityVocabularyListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BizActivityVocabularyListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if given, supplies only layout params; the attach is done below, and needs a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(LayoutIds.biz_activity_vocabulary_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BizActivityVocabularyListBinding bind(@NonNull View rootView) {
    int id;
    // A null lookup breaks to the throw below, with id naming the view that was missing.
    missingId: {
      id = ViewIds.vocabulary_list;
      LoadingRecyclerView vocabularyList = ViewBindings.findChildViewById(rootView, id);
      if (vocabularyList == null) {
        break missingId;
      }

      // The cast fails with ClassCastException if the root is not a LinearLayout.
      return new BizActivityVocabularyListBinding((LinearLayout) rootView, vocabularyList);
    }
    // Resource name of the missing ID, used in the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
