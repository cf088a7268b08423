/*
 * Binds a block of sentence, source and date texts with a right-side icon to fields, looked up
 * under a root that must be a ViewGroup.
 */
package com.solvilix.biz.reading.databinding;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.solvilix.school.R;

/** Binding of a word's latest source sentence block (layout_vocabulary_notebook_list_scenes_view). */
public final class LayoutVocabularyNotebookListScenesViewBinding implements ViewBinding {
  @NonNull private final ViewGroup rootView;
  @NonNull public final TextView sentence;
  @NonNull public final TextView source;
  @NonNull public final TextView date;
  /**
   * Typed as View, so any view type may carry the icon_right id.
   */
  @NonNull public final View iconRight;

  private LayoutVocabularyNotebookListScenesViewBinding(ViewGroup rootView, TextView sentence,
      TextView source, TextView date, View iconRight) {
    this.rootView = rootView;
    this.sentence = sentence;
    this.source = source;
    this.date = date;
    this.iconRight = iconRight;
  }

  @Override
  @NonNull
  public ViewGroup getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutVocabularyNotebookListScenesViewBinding bind(@NonNull View rootView) {
    // The cast fails for a root that is not a ViewGroup; the lookups give null for any missing id.
    return new LayoutVocabularyNotebookListScenesViewBinding((ViewGroup) rootView,
        rootView.findViewById(R.id.sentence), rootView.findViewById(R.id.source),
        rootView.findViewById(R.id.date), rootView.findViewById(R.id.icon_right));
  }
}
