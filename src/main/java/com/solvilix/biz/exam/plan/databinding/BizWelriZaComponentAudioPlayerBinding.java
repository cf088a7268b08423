/*
 * Binds the audio-player component layout, whose root is a LinearLayout, to four typed children: a
 * DayNightImageView toggle, a CircleSeekBar, a time-label TextView and a WavesView. inflate builds
 * the tree and passes it to bind. bind finds each child by ID in a fixed order and throws on the
 * first one missing, so a constructed binding holds no null views.
 */
package com.solvilix.biz.exam.plan.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solvilix.biz.common.cview.DayNightImageView;
import com.solvilix.biz.exam.plan.common.cview.CircleSeekBar;
import com.solvilix.biz.exam.plan.common.cview.WavesView;

import res.Layouts;
import app.res4.ViewIds;

public final class BizWelriZaComponentAudioPlayerBinding implements ViewBinding {
  /**
   * Root of the inflated tree, returned by getRoot.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final DayNightImageView audioPlayerIvToggle;

  @NonNull
  public final CircleSeekBar audioPlayerSeekBar;

  @NonNull
  public final TextView audioPlayerTvTimeLabel;

  @NonNull
  public final WavesView audioPlayerWaveview;

  private BizWelriZaComponentAudioPlayerBinding(@NonNull LinearLayout rootView,
      @NonNull DayNightImageView audioPlayerIvToggle, @NonNull CircleSeekBar audioPlayerSeekBar,
      @NonNull TextView audioPlayerTvTimeLabel, @NonNull WavesView audioPlayerWaveview) {
    this.rootView = rootView;
    this.audioPlayerIvToggle = audioPlayerIvToggle;
    this.audioPlayerSeekBar = audioPlayerSeekBar;
    this.audioPlayerTvTimeLabel = audioPlayerTvTimeLabel;
    this.audioPlayerWaveview = audioPlayerWaveview;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BizWelriZaComponentAudioPlayerBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BizWelriZaComponentAudioPlayerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, only supplies layout parameters here; attaching happens afterwards
    // with addView.
    View root = inflater.inflate(Layouts.biz_exam_plan_component_audio_player, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BizWelriZaComponentAudioPlayerBinding bind(@NonNull View rootView) {
    int id;
    // id is reassigned before each lookup, so a break leaves it naming the child that was not
    // found. For example, a missing seek bar leaves ViewIds.audio_player_seek_bar in id, and the
    // later lookups never run.
    missingId: {
      id = ViewIds.audio_player_iv_toggle;
      DayNightImageView audioPlayerIvToggle = ViewBindings.findChildViewById(rootView, id);
      if (audioPlayerIvToggle == null) {
        break missingId;
      }

      id = ViewIds.audio_player_seek_bar;
      CircleSeekBar audioPlayerSeekBar = ViewBindings.findChildViewById(rootView, id);
      if (audioPlayerSeekBar == null) {
        break missingId;
      }

      id = ViewIds.audio_player_tv_time_label;
      TextView audioPlayerTvTimeLabel = ViewBindings.findChildViewById(rootView, id);
      if (audioPlayerTvTimeLabel == null) {
        break missingId;
      }

      id = ViewIds.audio_player_waveview;
      WavesView audioPlayerWaveview = ViewBindings.findChildViewById(rootView, id);
      if (audioPlayerWaveview == null) {
        break missingId;
      }

      // The cast is reached only after all four children are found; it throws ClassCastException
      // if the root is not a LinearLayout.
      return new BizWelriZaComponentAudioPlayerBinding((LinearLayout) rootView, audioPlayerIvToggle,
          audioPlayerSeekBar, audioPlayerTvTimeLabel, audioPlayerWaveview);
    }
    // getResourceName gives the package:id/entry form of the failing ID for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
