/*
 * Holds the vocabulary list screen's views: a button to the words, a total count with its Group, a
 * delete action, and a loading list. It offers only bind, so the caller inflates the layout and
 * passes the root.
 */
package com.solvilix.biz.reading.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;

import com.solvilix.news.misc.cview.loading.LoadingRecyclerViewEx;
import com.solvilix.school.R;

/** Binding of the vocabulary list screen (activity_vocabulary_list). */
public final class ActivityVocabularyListBinding implements ViewBinding {
  @NonNull private final View rootView;
  @NonNull public final TextView btnToWords;
  /**
   * A ConstraintLayout Group changes the visibility of all views it references at once.
   */
  @NonNull public final Group groupTotal;
  @NonNull public final TextView tvDelete;
  @NonNull public final TextView tvTotal;
  @NonNull public final LoadingRecyclerViewEx vocabularyList;

  private ActivityVocabularyListBinding(View rootView, TextView btnToWords, Group groupTotal,
      TextView tvDelete, TextView tvTotal, LoadingRecyclerViewEx vocabularyList) {
    this.rootView = rootView;
    this.btnToWords = btnToWords;
    this.groupTotal = groupTotal;
    this.tvDelete = tvDelete;
    this.tvTotal = tvTotal;
    this.vocabularyList = vocabularyList;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityVocabularyListBinding bind(@NonNull View rootView) {
    // Looks up the five ids under the given root, in the constructor's argument order.
    return new ActivityVocabularyListBinding(rootView,
        rootView.findViewById(R.id.btn_to_words), rootView.findViewById(R.id.group_total),
        rootView.findViewById(R.id.tv_delete), rootView.findViewById(R.id.tv_total),
        rootView.findViewById(R.id.vocabulary_list));
  }
}
