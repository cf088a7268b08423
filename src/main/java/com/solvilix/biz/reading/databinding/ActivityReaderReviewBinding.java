/*
 * Gives the reader reviews screen its root view and its loading review list, looked up from the
 * layout.
 */
package com.solvilix.biz.reading.databinding;

import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.solvilix.school.R;
import com.solvilix.ui.cview.rv.LoadingRecyclerView;

/** Binding of the book's reader reviews screen (activity_reader_review). */
public final class ActivityReaderReviewBinding implements ViewBinding {
  @NonNull private final View rootView;
  @NonNull public final LoadingRecyclerView reviewList;

  private ActivityReaderReviewBinding(View rootView, LoadingRecyclerView reviewList) {
    this.rootView = rootView;
    this.reviewList = reviewList;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityReaderReviewBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflated with no parent and not attached; the caller places the root.
    return bind(inflater.inflate(R.layout.activity_reader_review, null, false));
  }

  @NonNull
  public static ActivityReaderReviewBinding bind(@NonNull View rootView) {
    // Looks up review_list under any root it is given, so it also binds a view inflated elsewhere.
    return new ActivityReaderReviewBinding(rootView, rootView.findViewById(R.id.review_list));
  }
}
