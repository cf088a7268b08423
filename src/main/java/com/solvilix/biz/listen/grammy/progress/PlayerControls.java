/*
 * Connects the player's on-screen controls (play and full-screen check boxes, seek bar, subtitle
 * mode radio group, subtitle button and time text) to a ControlListener, and mirrors player state
 * pushed in through ProgressListener. A single ControlEventHandler receives every widget event and
 * forwards user actions to the listener. When state is set from code, each widget's listener is
 * detached first, so the change is not echoed back as a user action. Visibility of the controller
 * content is driven by taps on the root view and by a delayed hide runnable that is rescheduled
 * after each interaction and cancelled while the seek bar is dragged.
 */
package com.solvilix.biz.listen.grammy.progress;

import android.os.SystemClock;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.RadioGroup;
import android.widget.SeekBar;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.solvilix.biz.common.BizActivity;
import com.solvilix.tools.media.widget.controller.TimelineIndicator;
import progress.ProgressListener;

public class PlayerControls implements ProgressListener {
  /**
   * Two root clicks no further apart than this many milliseconds count as a double tap.
   */
  private static final int doubleTapTimeout = ViewConfiguration.getDoubleTapTimeout();

  private final BizActivity activity;
  private ControlListener listener;
  private ControlEventHandler eventHandler;

  private View controllerRoot;
  private View controllerContent;
  private CheckBox playCheckBox;
  private CheckBox fullScreenCheckBox;
  private SeekBar seekBar;
  private RadioGroup subtitleModeGroup;
  private View subtitleButton;
  private TimelineIndicator timeline;
  private View modeEnView;
  private View modeAllView;

  /**
   * True while the user drags the seek bar; onProgress then leaves the bar and time text alone so
   * playback updates do not pull the thumb back.
   */
  private boolean seeking = false;
  /**
   * Time of the previous root click, or 0 after a double tap was handled.
   */
  private long lastClickTime = 0;

  /**
   * Last duration reported by onProgress, used to format the time text while the user drags.
   */
  private long duration;

  public PlayerControls(BizActivity activity) {
    this.activity = activity;
    this.eventHandler = new ControlEventHandler();

    timeline = activity.findViewById(R.id.tools_media_exo_timeline);

    controllerContent = activity.findViewById(R.id.controller_content);

    seekBar = activity.findViewById(R.id.tools_media_exo_progress);
    seekBar.setOnSeekBarChangeListener(eventHandler);
    // This initial max is replaced by the real duration on the first onProgress call.
    seekBar.setMax(1000);

    playCheckBox = activity.findViewById(R.id.play);
    playCheckBox.setOnCheckedChangeListener(eventHandler);

    subtitleButton = activity.findViewById(R.id.tools_media_exo_subtitle);

    fullScreenCheckBox = activity.findViewById(R.id.tools_media_exo_full_screen);
    fullScreenCheckBox.setOnCheckedChangeListener(eventHandler);

    subtitleModeGroup = activity.findViewById(R.id.tools_media_exo_subtitle_container);
    subtitleModeGroup.setOnCheckedChangeListener(eventHandler);

    controllerRoot = activity.findViewById(R.id.controller_root);
    controllerRoot.setOnClickListener(eventHandler);

    modeEnView = activity.findViewById(R.id.mode_en);
    modeAllView = activity.findViewById(R.id.mode_all);

    // Starts the auto-hide timer at once, so controls that are showing disappear after the delay
    // unless touched.
    scheduleAutoHide();
  }

  private void showContent() {
    controllerContent.setVisibility(View.VISIBLE);
  }

  /**
   * A single click toggles the controller, and a second click within the double-tap timeout
   * toggles play; the first click of a double tap has already toggled visibility by then.
   */
  private void handleRootClick() {
    long now = SystemClock.elapsedRealtime();
    long lastClick = lastClickTime;
    // The timestamp is recorded before the null check, so even an ignored click counts toward a
    // later double tap.
    lastClickTime = now;
    if (controllerRoot == null) {
      return;
    }
    if (now - lastClick <= doubleTapTimeout) {
      togglePlay();
    } else {
      toggleControllerVisibility();
    }
  }

  private void togglePlay() {
    playCheckBox.toggle();
    // Resetting to 0 keeps a third quick click from being treated as another double tap.
    lastClickTime = 0;
  }

  private void toggleControllerVisibility() {
    if (isControllerVisible()) {
      hideController();
    } else {
      show();
    }
  }

  /**
   * Flips the mode group between shown and gone, then restarts the auto-hide timer so the controls
   * stay up while a mode is picked.
   */
  private void toggleSubtitle() {
    if (subtitleModeGroup != null) {
      int visibility = subtitleModeGroup.getVisibility();
      visibility = (visibility == View.VISIBLE) ? View.GONE : View.VISIBLE;
      subtitleModeGroup.setVisibility(visibility);
    }
    scheduleAutoHide();
  }

  private void hideContent() {
    controllerContent.setVisibility(View.GONE);
  }

  /**
   * The radio listener is detached while checking, so a mode set from code does not call
   * onModeChanged. A value that matches no Mode leaves nothing checked, because the group was
   * cleared first.
   */
  public void setMode(int mode) {
    subtitleModeGroup.setOnCheckedChangeListener(null);
    subtitleModeGroup.clearCheck();
    if (mode == Mode.NONE.mode) {
      subtitleModeGroup.check(R.id.mode_none);
    } else if (mode == Mode.EN.mode) {
      subtitleModeGroup.check(R.id.mode_en);
    } else if (mode == Mode.ALL.mode) {
      subtitleModeGroup.check(R.id.mode_all);
    }
    subtitleModeGroup.setOnCheckedChangeListener(eventHandler);
  }

  public void setListener(ControlListener listener) {
    this.listener = listener;
  }

  /**
   * If the controls already show, it returns without restarting the hide timer.
   */
  public void show() {
    if (isControllerVisible()) {
      return;
    }
    controllerRoot.removeCallbacks(hideRunnable);
    showContent();
    scheduleAutoHide();
  }

  /**
   * Hides the controls and unchecks play without notifying the listener, keeping the play box
   * visible.
   */
  public void onReset() {
    hideContent();
    if (playCheckBox != null) {
      playCheckBox.setOnCheckedChangeListener(null);
      playCheckBox.setChecked(false);
      playCheckBox.setOnCheckedChangeListener(eventHandler);
      playCheckBox.setVisibility(View.VISIBLE);
    }
  }

  /** 播放中 */
  @Override
  public void onPlay() {
    playCheckBox.setOnCheckedChangeListener(null);
    playCheckBox.setChecked(true);
    playCheckBox.setOnCheckedChangeListener(eventHandler);
  }

  /** 暂停 */
  @Override
  public void onPause() {
    playCheckBox.setOnCheckedChangeListener(null);
    playCheckBox.setChecked(false);
    playCheckBox.setOnCheckedChangeListener(eventHandler);
  }

  @Override
  public void onResume() {
    onPlay();
  }

  @Override
  public void onStop() {
    onReset();
  }

  @Override
  public void onEnd() {
    onPause();
  }

  /** 更新进度 */
  @Override
  public void onProgress(long current, long duration) {
    this.duration = duration;

    if (seekBar != null && seekBar.getMax() != duration) {
      seekBar.setMax((int) duration);
    }
    if (seeking) {
      return;
    }
    if (seekBar != null) {
      seekBar.setProgress((int) current);
    }
    if (timeline != null) {
      timeline.updateTimeText(current, duration);
    }
  }

  /**
   * Also hides the subtitle mode group, so it is closed the next time the controls appear.
   */
  public void hideController() {
    if (!isControllerVisible()) {
      return;
    }

    controllerRoot.removeCallbacks(hideRunnable);
    hideContent();
    subtitleModeGroup.setVisibility(View.GONE);
  }

  /**
   * Removing before posting keeps only one pending hide, 3000 ms after the latest call.
   */
  protected void scheduleAutoHide() {
    controllerRoot.removeCallbacks(hideRunnable);
    controllerRoot.postDelayed(hideRunnable, 3000);
  }

  private final Runnable hideRunnable =
      new Runnable() {
        @Override
        public void run() {
          hideController();
        }
      };

  public boolean isControllerVisible() {
    return controllerContent != null && controllerContent.getVisibility() == View.VISIBLE;
  }

  /** 竖屏/横屏 */
  public void setFullScreen(boolean fullScreen) {
    fullScreenCheckBox.setOnCheckedChangeListener(null);
    fullScreenCheckBox.setChecked(fullScreen);
    fullScreenCheckBox.setOnCheckedChangeListener(eventHandler);
    timeline.setTextSize(
        TypedValue.COMPLEX_UNIT_PX,
        fullScreen
            ? activity.getResources().getDimension(R.dimen.tools_media_textsize14)
            : activity.getResources().getDimension(R.dimen.tools_media_textsize9));
    subtitleModeGroup.setScaleX(fullScreen ? 1.2f : 1);
    subtitleModeGroup.setScaleY(fullScreen ? 1.2f : 1);
    subtitleModeGroup.setTranslationY(
        fullScreen
            ? -activity.getResources().getDimension(R.dimen.tools_media_margin5)
            : 0);
    int subtitleVisibility = fullScreen ? View.VISIBLE : View.GONE;
    subtitleModeGroup.setVisibility(View.GONE);
    subtitleButton.setVisibility(subtitleVisibility);
  }

  /** 是否需要字幕切换功能 */
  public void setSubtitleVisible(boolean fullScreen, boolean subtitleVisible) {
    setFullScreen(fullScreen);
    if (!subtitleVisible) {
      subtitleButton.setVisibility(View.GONE);
    }
  }

  /**
   * With one mode the group is hidden and the button stops responding. Otherwise the English
   * option appears from two modes and the "all" option from three; an empty array takes this
   * branch too, hiding both while the button still toggles the group.
   */
  public void setModes(Mode[] modes) {
    if (modes.length == 1) {
      subtitleModeGroup.setVisibility(View.GONE);
      subtitleButton.setOnClickListener(null);
    } else {
      subtitleButton.setOnClickListener(eventHandler);
      modeEnView.setVisibility(modes.length >= 2 ? View.VISIBLE : View.GONE);
      modeAllView.setVisibility(modes.length >= 3 ? View.VISIBLE : View.GONE);
    }
  }

  /**
   * The widget's own listener fields route each callback by comparing the source against the
   * stored views. Every instrumented callback reports to the analytics helper, even when no
   * ControlListener is set.
   */
  private final class ControlEventHandler
      implements SeekBar.OnSeekBarChangeListener,
          View.OnClickListener,
          CompoundButton.OnCheckedChangeListener,
          RadioGroup.OnCheckedChangeListener {

    @Override
    @SensorsDataInstrumented
    public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
      if (listener == null) {
        SensorsDataAutoTrackHelper.trackViewOnClick(compoundButton);
        return;
      }
      if (compoundButton == playCheckBox) {
        listener.onPlayChanged(isChecked);
      } else if (compoundButton == fullScreenCheckBox) {
        listener.onFullScreenChanged(isChecked);
      }
      SensorsDataAutoTrackHelper.trackViewOnClick(compoundButton);
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
      if (subtitleButton == view) {
        toggleSubtitle();
      } else if (view == controllerRoot) {
        handleRootClick();
      }
      SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
      // Only drags move the time text here; playback updates go through onProgress, which is
      // paused while seeking.
      if (fromUser) {
        if (timeline != null) {
          timeline.updateTimeText(progress, duration);
        }
      }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
      seeking = true;
      // Cancelling the pending hide keeps the controls visible for the whole drag;
      // onStopTrackingTouch schedules it again.
      controllerRoot.removeCallbacks(hideRunnable);
    }

    @Override
    @SensorsDataInstrumented
    public void onStopTrackingTouch(SeekBar seekBar) {
      seeking = false;
      if (listener != null) {
        listener.onSeek(seekBar.getProgress());
      }
      scheduleAutoHide();
      SensorsDataAutoTrackHelper.trackViewOnClick(seekBar);
    }

    @Override
    @SensorsDataInstrumented
    public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
      if (listener == null) {
        SensorsDataAutoTrackHelper.trackRadioGroup(radioGroup, checkedId);
        return;
      }
      if (checkedId == R.id.mode_none) {
        listener.onModeChanged(Mode.NONE);
      } else if (checkedId == R.id.mode_en) {
        listener.onModeChanged(Mode.EN);
      } else if (checkedId == R.id.mode_all) {
        listener.onModeChanged(Mode.ALL);
      }
      SensorsDataAutoTrackHelper.trackRadioGroup(radioGroup, checkedId);
    }
  }

  public interface ControlListener {
    void onPlayChanged(boolean play);

    void onSeek(long timestamp);

    void onFullScreenChanged(boolean fullScreen);

    void onModeChanged(Mode mode);
  }
}
