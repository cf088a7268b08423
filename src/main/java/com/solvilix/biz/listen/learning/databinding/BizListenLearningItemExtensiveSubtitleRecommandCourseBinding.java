/*
 * Wraps a LinearLayout root and three of its children in one object: a title, a TextView named btn
 * and a cover image. inflate creates the layout and hands its root to bind. bind checks btn, cover
 * and title in that order, building the binding only when all three exist and otherwise throwing
 * for the first one missing.
 */
package com.solvilix.biz.listen.learning.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.solvilix.ui.cview.iv.ImageView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import vd.LayoutIds;
import vd.ResourceIds;

public final class BizListenLearningItemExtensiveSubtitleRecommandCourseBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView btn;

  /**
   * cover uses the ImageView class from com.solvilix.ui.cview.iv rather than android.widget, so the
   * layout must put that class at this id.
   */
  @NonNull
  public final ImageView cover;

  @NonNull
  public final TextView title;

  private BizListenLearningItemExtensiveSubtitleRecommandCourseBinding(
      @NonNull LinearLayout rootView, @NonNull TextView btn, @NonNull ImageView cover,
      @NonNull TextView title) {
    this.rootView = rootView;
    this.btn = btn;
    this.cover = cover;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BizListenLearningItemExtensiveSubtitleRecommandCourseBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Inflates with no parent and leaves the root detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BizListenLearningItemExtensiveSubtitleRecommandCourseBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(LayoutIds.biz_listen_learning_item_extensive_subtitle_recommand_course, parent, false);
    if (attachToParent) {
      // Throws NullPointerException if attachToParent is true while parent is null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BizListenLearningItemExtensiveSubtitleRecommandCourseBinding bind(
      @NonNull View rootView) {
    // The first missing child breaks out so its resource name can be reported.
    int id;
    missingId: {
      id = ResourceIds.btn;
      TextView btn = ViewBindings.findChildViewById(rootView, id);
      if (btn == null) {
        break missingId;
      }

      id = ResourceIds.cover;
      ImageView cover = ViewBindings.findChildViewById(rootView, id);
      if (cover == null) {
        break missingId;
      }

      id = ResourceIds.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The cast fails with ClassCastException if the layout root is not a LinearLayout.
      return new BizListenLearningItemExtensiveSubtitleRecommandCourseBinding((LinearLayout) rootView,
          btn, cover, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
