/*
 * Holds the review words screen's views: a white toolbar and title, known, unknown and delete
 * actions, a swipe-to-refresh list, and sentence review, review-again and finish buttons. inflate
 * creates the layout with no parent and passes it to bind, which builds the binding; the
 * constructor finds each view by id.
 */
package com.solvilix.biz.reading.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;

import com.solvilix.school.R;

/** Binding of the review words screen (activity_review_word). */
public final class ActivityReviewWordBinding implements ViewBinding {
  @NonNull private final View rootView;
  @NonNull public final Toolbar toolbarWhite;
  @NonNull public final TextView tvTitle;
  @NonNull public final TextView tvKnown;
  @NonNull public final TextView tvUnknown;
  @NonNull public final TextView tvDelete;
  @NonNull public final SwipeRefreshLayout swipeRefresh;
  @NonNull public final RecyclerView recyclerView;
  @NonNull public final TextView tvSentenceReview;
  @NonNull public final TextView tvSentenceReviewAgain;
  @NonNull public final TextView tvFinishReview;

  /**
   * Each field is a findViewById result, so it is set only when the layout holds that id; every
   * lookup searches below rootView.
   */
  private ActivityReviewWordBinding(View rootView) {
    this.rootView = rootView;
    toolbarWhite = rootView.findViewById(R.id.toolbar_white);
    tvTitle = rootView.findViewById(R.id.tv_title);
    tvKnown = rootView.findViewById(R.id.tv_known);
    tvUnknown = rootView.findViewById(R.id.tv_unknown);
    tvDelete = rootView.findViewById(R.id.tv_delete);
    swipeRefresh = rootView.findViewById(R.id.swipe_refresh);
    recyclerView = rootView.findViewById(R.id.recycler_view);
    tvSentenceReview = rootView.findViewById(R.id.tv_sentence_review);
    tvSentenceReviewAgain = rootView.findViewById(R.id.tv_sentence_review_again);
    tvFinishReview = rootView.findViewById(R.id.tv_finish_review);
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityReviewWordBinding inflate(@NonNull LayoutInflater inflater) {
    // Not attached to any parent; the caller adds getRoot() to its tree or sets it as content.
    return bind(inflater.inflate(R.layout.activity_review_word, null, false));
  }

  @NonNull
  public static ActivityReviewWordBinding bind(@NonNull View rootView) {
    // Works on any root holding these ids, such as one inflated by the caller.
    return new ActivityReviewWordBinding(rootView);
  }
}
