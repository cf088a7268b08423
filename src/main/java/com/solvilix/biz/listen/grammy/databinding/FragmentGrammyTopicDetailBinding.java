/*
 * Holds direct references to the views of the topic detail fragment layout, whose root must be an
 * IndicatorWrapper. A caller either inflates the layout with one of the two inflate overloads,
 * which pass the new root to bind, or calls bind on a view tree it already has. bind looks up
 * every required child by ID in a fixed order and builds the object only when all of them are
 * found. Otherwise it throws, naming the first ID it could not find. The fields are final, so a
 * binding stays tied to the tree it was bound from.
 */
package com.solvilix.biz.listen.grammy.databinding;

import app.res.LayoutResIds;
import app.res.ViewIds;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.solvilix.biz.common.cview.IndicatorWrapper;
import com.solvilix.biz.listen.grammy.view.GrammyBreatheView;
import com.solvilix.ui.cview.iv.ImageView;

import androidx.viewbinding.ViewBindings;

public final class FragmentGrammyTopicDetailBinding {
  /**
   * Returned by getRoot. It is the same object as indicatorContainer, because bind passes the one
   * root view into both slots.
   */
  @NonNull
  private final IndicatorWrapper rootView;

  @NonNull
  public final LinearLayout articlePractice;

  @NonNull
  public final TextView articlePracticeTitle;

  @NonNull
  public final TextView comment;

  @NonNull
  public final TextView day;

  @NonNull
  public final FrameLayout flProcessStatus;

  @NonNull
  public final FrameLayout flTrainStatus;

  /**
   * This field uses the project's own ImageView class, while lock, processStatus and trainStatus
   * use the platform ImageView. Each field type must match the class the layout creates under that
   * ID, or the assignment in bind fails with a ClassCastException.
   */
  @NonNull
  public final ImageView head;

  /**
   * Not found by ID: bind fills it with the root view itself.
   */
  @NonNull
  public final IndicatorWrapper indicatorContainer;

  @NonNull
  public final android.widget.ImageView lock;

  @NonNull
  public final LinearLayout micBar;

  @NonNull
  public final TextView micTitle;

  @NonNull
  public final RelativeLayout process;

  @NonNull
  public final GrammyBreatheView processBreathView;

  @NonNull
  public final android.widget.ImageView processStatus;

  @NonNull
  public final TextView title;

  @NonNull
  public final RelativeLayout train;

  @NonNull
  public final GrammyBreatheView trainBreathView;

  @NonNull
  public final android.widget.ImageView trainStatus;

  @NonNull
  public final TextView tvOwner;

  @NonNull
  public final TextView tvTip;

  /**
   * Private, so instances come only from bind, which has already null-checked every view passed
   * here.
   */
  private FragmentGrammyTopicDetailBinding(@NonNull IndicatorWrapper rootView,
      @NonNull LinearLayout articlePractice, @NonNull TextView articlePracticeTitle,
      @NonNull TextView comment, @NonNull TextView day, @NonNull FrameLayout flProcessStatus,
      @NonNull FrameLayout flTrainStatus, @NonNull ImageView head,
      @NonNull IndicatorWrapper indicatorContainer, @NonNull android.widget.ImageView lock,
      @NonNull LinearLayout micBar, @NonNull TextView micTitle, @NonNull RelativeLayout process,
      @NonNull GrammyBreatheView processBreathView, @NonNull android.widget.ImageView processStatus,
      @NonNull TextView title, @NonNull RelativeLayout train,
      @NonNull GrammyBreatheView trainBreathView, @NonNull android.widget.ImageView trainStatus,
      @NonNull TextView tvOwner, @NonNull TextView tvTip) {
    this.rootView = rootView;
    this.articlePractice = articlePractice;
    this.articlePracticeTitle = articlePracticeTitle;
    this.comment = comment;
    this.day = day;
    this.flProcessStatus = flProcessStatus;
    this.flTrainStatus = flTrainStatus;
    this.head = head;
    this.indicatorContainer = indicatorContainer;
    this.lock = lock;
    this.micBar = micBar;
    this.micTitle = micTitle;
    this.process = process;
    this.processBreathView = processBreathView;
    this.processStatus = processStatus;
    this.title = title;
    this.train = train;
    this.trainBreathView = trainBreathView;
    this.trainStatus = trainStatus;
    this.tvOwner = tvOwner;
    this.tvTip = tvTip;
  }

  @NonNull
  public IndicatorWrapper getRoot() {
    return rootView;
  }

  /**
   * Passes no parent, so the root's layout attributes are not turned into layout parameters and
   * the view is left detached.
   */
  @NonNull
  public static FragmentGrammyTopicDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Always inflates with attachToRoot false and attaches by hand afterwards. This makes inflate
   * return the layout's own root instead of parent, while the inflater can still build the root's
   * layout parameters from parent. attachToParent true needs a non-null parent, since addView is
   * called on it directly.
   */
  @NonNull
  public static FragmentGrammyTopicDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(LayoutResIds.fragment_grammy_topic_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Needs a tree whose root is an IndicatorWrapper and which holds every ID below. Each successful
   * call returns a new binding; nothing is cached.
   */
  @NonNull
  public static FragmentGrammyTopicDetailBinding bind(@NonNull View rootView) {
    // Breaks out with the ID of the first required view that is missing.
    int id;
    // id is set before each lookup, so a failed lookup leaves the block with id naming the view it
    // just tried. The code after the block runs only on that path, because success returns from
    // inside. For example, if both comment and day are absent, the search stops at comment and
    // only comment is reported.
    missingId: {
      id = ViewIds.article_practice;
      LinearLayout articlePractice = ViewBindings.findChildViewById(rootView, id);
      if (articlePractice == null) {
        break missingId;
      }

      id = ViewIds.article_practice_title;
      TextView articlePracticeTitle = ViewBindings.findChildViewById(rootView, id);
      if (articlePracticeTitle == null) {
        break missingId;
      }

      id = ViewIds.comment;
      TextView comment = ViewBindings.findChildViewById(rootView, id);
      if (comment == null) {
        break missingId;
      }

      id = ViewIds.day;
      TextView day = ViewBindings.findChildViewById(rootView, id);
      if (day == null) {
        break missingId;
      }

      id = ViewIds.fl_process_status;
      FrameLayout flProcessStatus = ViewBindings.findChildViewById(rootView, id);
      if (flProcessStatus == null) {
        break missingId;
      }

      id = ViewIds.fl_train_status;
      FrameLayout flTrainStatus = ViewBindings.findChildViewById(rootView, id);
      if (flTrainStatus == null) {
        break missingId;
      }

      id = ViewIds.head;
      ImageView head = ViewBindings.findChildViewById(rootView, id);
      if (head == null) {
        break missingId;
      }

      // Cast, not looked up. A root of any other class fails here with a ClassCastException rather
      // than the missing-view error below.
      IndicatorWrapper indicatorContainer = (IndicatorWrapper) rootView;

      id = ViewIds.lock;
      android.widget.ImageView lock = ViewBindings.findChildViewById(rootView, id);
      if (lock == null) {
        break missingId;
      }

      id = ViewIds.mic_bar;
      LinearLayout micBar = ViewBindings.findChildViewById(rootView, id);
      if (micBar == null) {
        break missingId;
      }

      id = ViewIds.mic_title;
      TextView micTitle = ViewBindings.findChildViewById(rootView, id);
      if (micTitle == null) {
        break missingId;
      }

      id = ViewIds.process;
      RelativeLayout process = ViewBindings.findChildViewById(rootView, id);
      if (process == null) {
        break missingId;
      }

      id = ViewIds.process_breath_view;
      GrammyBreatheView processBreathView = ViewBindings.findChildViewById(rootView, id);
      if (processBreathView == null) {
        break missingId;
      }

      id = ViewIds.process_status;
      android.widget.ImageView processStatus = ViewBindings.findChildViewById(rootView, id);
      if (processStatus == null) {
        break missingId;
      }

      id = ViewIds.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = ViewIds.train;
      RelativeLayout train = ViewBindings.findChildViewById(rootView, id);
      if (train == null) {
        break missingId;
      }

      id = ViewIds.train_breath_view;
      GrammyBreatheView trainBreathView = ViewBindings.findChildViewById(rootView, id);
      if (trainBreathView == null) {
        break missingId;
      }

      id = ViewIds.train_status;
      android.widget.ImageView trainStatus = ViewBindings.findChildViewById(rootView, id);
      if (trainStatus == null) {
        break missingId;
      }

      id = ViewIds.tv_owner;
      TextView tvOwner = ViewBindings.findChildViewById(rootView, id);
      if (tvOwner == null) {
        break missingId;
      }

      id = ViewIds.tv_tip;
      TextView tvTip = ViewBindings.findChildViewById(rootView, id);
      if (tvTip == null) {
        break missingId;
      }

      return new FragmentGrammyTopicDetailBinding((IndicatorWrapper) rootView, articlePractice,
          articlePracticeTitle, comment, day, flProcessStatus, flTrainStatus, head, indicatorContainer,
          lock, micBar, micTitle, process, processBreathView, processStatus, title, train,
          trainBreathView, trainStatus, tvOwner, tvTip);
    }
    // getResourceName turns the numeric ID into its package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // The error is a NullPointerException carrying that name. Nothing here catches it, so it
    // reaches whoever called bind or inflate.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
