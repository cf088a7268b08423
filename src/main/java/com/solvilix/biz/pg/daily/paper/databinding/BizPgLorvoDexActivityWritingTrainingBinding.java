/*
 * Binds the writing-training activity layout, a LinearLayout root holding a toolbar, a training
 * progress bar and an inner LinearLayout, to typed fields. inflate builds the view tree and hands
 * it to bind. bind looks up each child by ID and either returns a binding holding all of them or
 * throws, naming the first missing ID. Once built, every field is final and non-null.
 */
package com.solvilix.biz.pg.daily.paper.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBindings;

import com.solvilix.biz.base.cview.progress.TrainingProgressbar;
import com.solvilix.biz.pg.daily.paper.R;

public final class BizPgLorvoDexActivityWritingTrainingBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Toolbar toolbarWhite;

  /**
   * Same object as the root view: bind assigns the cast root here instead of looking up a child.
   */
  @NonNull
  public final LinearLayout writingTrainingLayoutViewRoot;

  @NonNull
  public final TrainingProgressbar writingTrainingProgressBar;

  @NonNull
  public final LinearLayout writingTrainingViewRoot;

  private BizPgLorvoDexActivityWritingTrainingBinding(@NonNull LinearLayout rootView,
      @NonNull Toolbar toolbarWhite, @NonNull LinearLayout writingTrainingLayoutViewRoot,
      @NonNull TrainingProgressbar writingTrainingProgressBar,
      @NonNull LinearLayout writingTrainingViewRoot) {
    this.rootView = rootView;
    this.toolbarWhite = toolbarWhite;
    this.writingTrainingLayoutViewRoot = writingTrainingLayoutViewRoot;
    this.writingTrainingProgressBar = writingTrainingProgressBar;
    this.writingTrainingViewRoot = writingTrainingViewRoot;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BizPgLorvoDexActivityWritingTrainingBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BizPgLorvoDexActivityWritingTrainingBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so that the XML layout parameters resolve against it, but attaching is
    // done separately. When attachToParent is true, parent must be non-null because addView is
    // called on it.
    View root = inflater.inflate(R.layout.biz_pg_daily_paper_activity_writing_training, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BizPgLorvoDexActivityWritingTrainingBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // id always holds the ID currently being searched, so breaking out of this block leaves the
    // failing ID available for the error message below.
    missingId: {
      id = R.id.toolbar_white;
      Toolbar toolbarWhite = ViewBindings.findChildViewById(rootView, id);
      if (toolbarWhite == null) {
        break missingId;
      }

      LinearLayout writingTrainingLayoutViewRoot = (LinearLayout) rootView;

      id = R.id.writing_training_progress_bar;
      TrainingProgressbar writingTrainingProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (writingTrainingProgressBar == null) {
        break missingId;
      }

      id = R.id.writing_training_view_root;
      LinearLayout writingTrainingViewRoot = ViewBindings.findChildViewById(rootView, id);
      if (writingTrainingViewRoot == null) {
        break missingId;
      }

      return new BizPgLorvoDexActivityWritingTrainingBinding((LinearLayout) rootView, toolbarWhite,
          writingTrainingLayoutViewRoot, writingTrainingProgressBar, writingTrainingViewRoot);
    }
    // Turns the numeric ID into its resource name. For example, a missing progress bar produces a
    // message naming the writing_training_progress_bar ID rather than a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
