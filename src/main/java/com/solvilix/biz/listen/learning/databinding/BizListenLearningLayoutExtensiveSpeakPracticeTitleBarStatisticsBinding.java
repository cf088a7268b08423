/*
 * Binds the title-bar statistics layout, a LinearLayout root holding four TextViews, into typed
 * fields. inflate loads the layout and delegates to bind. bind casts the root, looks up each
 * TextView by id, and throws an error naming the first id it cannot find. The V3 title-bar binding
 * calls this bind on its container_statistics child, so the same rules apply there.
 */
package com.solvilix.biz.listen.learning.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import vd.LayoutIds;
import vd.ResourceIds;

public final class BizListenLearningLayoutExtensiveSpeakPracticeTitleBarStatisticsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Same object as rootView: bind assigns the root itself rather than looking up a child.
   */
  @NonNull
  public final LinearLayout containerStatistics;

  @NonNull
  public final TextView sentenceCount;

  @NonNull
  public final TextView speed;

  @NonNull
  public final TextView time;

  @NonNull
  public final TextView wordCount;

  private BizListenLearningLayoutExtensiveSpeakPracticeTitleBarStatisticsBinding(
      @NonNull LinearLayout rootView, @NonNull LinearLayout containerStatistics,
      @NonNull TextView sentenceCount, @NonNull TextView speed, @NonNull TextView time,
      @NonNull TextView wordCount) {
    this.rootView = rootView;
    this.containerStatistics = containerStatistics;
    this.sentenceCount = sentenceCount;
    this.speed = speed;
    this.time = time;
    this.wordCount = wordCount;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BizListenLearningLayoutExtensiveSpeakPracticeTitleBarStatisticsBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * A true attachToParent requires a non-null parent, since addView is called on it after
   * inflation.
   */
  @NonNull
  public static BizListenLearningLayoutExtensiveSpeakPracticeTitleBarStatisticsBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(LayoutIds.biz_listen_learning_layout_extensive_speak_practice_title_bar_statistics, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BizListenLearningLayoutExtensiveSpeakPracticeTitleBarStatisticsBinding bind(
      @NonNull View rootView) {
    int id;
    missingId: {
      // The root is cast first, so a root of any other type fails with ClassCastException before
      // any child lookup.
      LinearLayout containerStatistics = (LinearLayout) rootView;

      // id is updated before each lookup so the error after the block names the view that was not
      // found. For example, when sentence_count and speed exist but time does not, the message
      // names time and word_count is never checked.
      id = ResourceIds.sentence_count;
      TextView sentenceCount = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (sentenceCount == null) {
        break missingId;
      }

      id = ResourceIds.speed;
      TextView speed = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (speed == null) {
        break missingId;
      }

      id = ResourceIds.time;
      TextView time = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (time == null) {
        break missingId;
      }

      id = ResourceIds.word_count;
      TextView wordCount = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (wordCount == null) {
        break missingId;
      }

      return new BizListenLearningLayoutExtensiveSpeakPracticeTitleBarStatisticsBinding((LinearLayout) rootView,
          containerStatistics, sentenceCount, speed, time, wordCount);
    }
    // Only a break reaches here; the numeric id is turned into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
