/*
 * Binds the report error layout, whose LinearLayout root contains a RadioGroup and a TextView.
 * inflate builds the tree without attaching it during inflation, then bind finds both children by
 * id and throws a NullPointerException naming the first one it cannot find.
 */
package com.solvilix.biz.listen.learning.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import vd.LayoutIds;
import vd.ResourceIds;

public final class BizListenLearningLayoutListenPracticeReportErrorBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RadioGroup radioGroup;

  @NonNull
  public final TextView tvCommit;

  /**
   * Only bind constructs this, so both children are known to exist.
   */
  private BizListenLearningLayoutListenPracticeReportErrorBinding(@NonNull LinearLayout rootView,
      @NonNull RadioGroup radioGroup, @NonNull TextView tvCommit) {
    this.rootView = rootView;
    this.radioGroup = radioGroup;
    this.tvCommit = tvCommit;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BizListenLearningLayoutListenPracticeReportErrorBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BizListenLearningLayoutListenPracticeReportErrorBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Not attached during inflation so the returned view is the root itself; a true attachToParent
    // with a null parent throws in addView.
    View root = inflater.inflate(LayoutIds.biz_listen_learning_layout_listen_practice_report_error, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BizListenLearningLayoutListenPracticeReportErrorBinding bind(
      @NonNull View rootView) {
    // On a missing view, id holds the id that could not be found.
    int id;
    missingId: {
      id = ResourceIds.radio_group;
      // radio_group is checked before tv_commit, so when both are missing the message names
      // radio_group.
      RadioGroup radioGroup = (RadioGroup) ViewBindings.findChildViewById(rootView, id);
      if (radioGroup == null) {
        break missingId;
      }

      id = ResourceIds.tv_commit;
      // Cast to TextView; any TextView subclass in the layout also fits.
      TextView tvCommit = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvCommit == null) {
        break missingId;
      }

      return new BizListenLearningLayoutListenPracticeReportErrorBinding((LinearLayout) rootView,
          radioGroup, tvCommit);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
