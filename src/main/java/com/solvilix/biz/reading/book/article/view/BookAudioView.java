/*
 * Drives a floating audio-player bubble that must already be in the activity layout. The
 * constructor looks up its views by id, hides the window and the trail, and registers itself for
 * clicks. Taps become PlayerCallback calls, with the speed label cycling through three presets.
 * Colors come either from bindAudio, which tints the current icons with the AudioInfo decoration
 * color, or from applyTheme, which resets them to resource defaults once audio is bound. show and
 * hide animate alpha and scale and keep the play view's playing state in step with visibility.
 */
package com.solvilix.biz.reading.book.article.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.solvilix.biz.reading.cview.AudioPlayView;
import com.solvilix.biz.reading.cview.BubbleLayout;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import resources.ColorIds;
import resources.DrawableRes;
import resources.ViewIds;
import resources.StringRes;

import theme.AudioInfo;
import theme.AudioTheme;

import app.util2.DrawableTint;

import app.res3.Colors;

public class BookAudioView implements View.OnClickListener {

    /**
     * The positions must match the branches in currentSpeed: index 0 maps to 1f, index 1 to 1.3f
     * and index 2 to 0.8f.
     */
    private static final String[] speedLabels = {
            "常速",
            "1.3x",
            "0.8x",
    };

    private final Activity activity;

    private final View window;

    private final BubbleLayout bubble;

    private final View trail;

    private final View closeButton;

    private final TextView speedText;

    private final AudioPlayView playView;

    private final ImageView previousButton;

    private final ImageView nextButton;

    private final TextView labelText;

    private PlayerCallback listener;

    private AudioInfo audioInfo;

    /**
     * This only ever increases, by one per speed tap. Its value modulo speedLabels.length picks
     * both the label and the rate.
     */
    private int speedIndex = 0;

    private boolean speedEnabled;

    private boolean trailEnabled;

    private boolean hiding;

    /**
     * Example: after two taps speedIndex is 2, giving 0.8f. A third tap makes it 3, and 3 % 3 = 0
     * returns 1f with the first label again.
     */
    private float currentSpeed() {
        int index = speedIndex % speedLabels.length;
        if (index == 0) {
            return 1f;
        } else if (index == 1) {
            return 1.3f;
        } else if (index == 2) {
            return 0.8f;
        }
        return 1f;
    }

    private void hideWindow() {
        // This skips when the window is already GONE. Visibility changes only when the fade ends,
        // so during the 400 ms the window still reports as shown.
        if (window.getVisibility() == View.GONE) return;
        hiding = true;
        window.animate()
                .alpha(0)
                .scaleX(0)
                .scaleY(0)
                .setDuration(400)
                .setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        // GONE and the stopped play state are applied only once the fade finishes.
                        window.setVisibility(View.GONE);
                        playView.setPlaying(false);
                    }
                })
                .start();
    }

    private void showWindow() {
        // Visibility is set when the animation starts, so isWindowShown returns true while the
        // grow animation is still running.
        if (window.getVisibility() == View.VISIBLE && !hiding) return;
        hiding = false;
        window.animate()
                .alpha(1)
                .scaleX(1)
                .scaleY(1)
                .setDuration(400)
                .setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationStart(Animator animation) {
                        playView.setPlaying(true);
                        window.setVisibility(View.VISIBLE);
                    }
                })
                .start();
    }

    /**
     * This does nothing until bindAudio has stored an AudioInfo. After that it replaces the bound
     * tint with resource colors and fresh icons, so calling it after bindAudio discards that
     * styling.
     */
    public void applyTheme() {
        if (audioInfo == null) return;
        int v = ContextCompat.getColor(activity, Colors.color_fff_white_222222_white);
        int u = ContextCompat.getColor(activity, ColorIds.biz_reading_color_212121_24p);
        bubble.setBackgroundColor(v);
        bubble.setBorderColor(v);
        bubble.setShadowColor(0f, 0f, u);
        previousButton.setImageResource(DrawableRes.biz_reading_icon_audio_window_previous);
        nextButton.setImageResource(DrawableRes.biz_reading_icon_audio_window_next);
        playView.setPlayDrawable(ContextCompat.getDrawable(activity, DrawableRes.biz_reading_icon_audio_window_play));
        playView.setReachedColor(ContextCompat.getColor(activity, ColorIds.biz_reading_color_base_theme));
        playView.setPauseColor(ContextCompat.getColor(activity, ColorIds.biz_reading_color_212121_84p));
    }

    /** A book skin's base theme: the bubble takes its background colour. */
    public void applyTheme(textstyle.TextStyle theme, int variant) {
        bubble.setBackgroundColor(theme.backgroundColor);
        bubble.setBorderColor(theme.backgroundColor);
    }

    /** The play button works only while the chapter has an audio to play. */
    public void setAudioAvailable(boolean original, boolean interpretation) {
        playView.setEnabled(original || interpretation);
    }

    public void setFlags(boolean speedEnabled, boolean trailEnabled) {
        this.speedEnabled = speedEnabled;
        this.trailEnabled = trailEnabled;
    }

    public boolean isWindowShown() {
        return window.getVisibility() == View.VISIBLE;
    }

    /**
     * Max and progress go straight to playView, with no range check here.
     */
    public void setAudioMax(int max) {
        playView.setMax(max);
    }

    public void setAudioProgress(int progress) {
        playView.setProgress(progress);
    }

    public void setListener(PlayerCallback listener) {
        this.listener = listener;
    }

    /**
     * Only 1 (source audio) and 2 (interpretation) are handled, and any other value leaves the
     * icons and label as they were. The icons are reset from plain resources, which drops any tint
     * applied earlier by bindAudio.
     */
    public void setAudioMode(@Mode int audioMode) {
        if (audioMode == 1) {
            previousButton.setImageResource(DrawableRes.biz_reading_icon_audio_window_previous);
            nextButton.setImageResource(DrawableRes.biz_reading_icon_audio_window_next);
            labelText.setText(StringRes.biz_reading_read_audio_window_source_audio);
        } else if (audioMode == 2) {
            previousButton.setImageResource(DrawableRes.biz_reading_icon_audio_window_previous_interpret);
            nextButton.setImageResource(DrawableRes.biz_reading_icon_audio_window_next_interpret);
            labelText.setText(StringRes.biz_reading_read_audio_window_interpretation);
        }
    }

    public void setPlaying(boolean play) {
        playView.setPlaying(play);
    }

    public void show() {
        showWindow();
    }

    public void hide() {
        hideWindow();
    }

    /**
     * The activity's content view must already contain every one of these ids, because no lookup
     * is checked for null. The window and trail start GONE, so the first show() has to animate the
     * window in.
     */
    public BookAudioView(Activity activity) {
        this.activity = activity;
        window = activity.findViewById(ViewIds.dict_article_audio_window);
        window.setVisibility(View.GONE);
        bubble = activity.findViewById(ViewIds.ll_audio_window_bubble);
        trail = activity.findViewById(ViewIds.tv_audio_window_trail);
        trail.setVisibility(View.GONE);
        closeButton = activity.findViewById(ViewIds.iv_audio_window_close);
        speedText = activity.findViewById(ViewIds.tv_audio_window_speed);
        playView = activity.findViewById(ViewIds.iv_audio_window_play);
        previousButton = activity.findViewById(ViewIds.iv_audio_window_previous);
        nextButton = activity.findViewById(ViewIds.iv_audio_window_next);
        labelText = activity.findViewById(ViewIds.tv_audio_window_label);
        closeButton.setOnClickListener(this);
        speedText.setOnClickListener(this);
        playView.setOnClickListener(this);
        previousButton.setOnClickListener(this);
        nextButton.setOnClickListener(this);
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // Close is handled even with no listener, so the window can always be dismissed. The
        // callback fires before the hide animation starts.
        if (v == closeButton) {
            if (listener != null) listener.onClose();
            hide();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
            return;
        }
        // Without a listener the other buttons do nothing, and the speed label does not advance
        // either.
        if (listener == null) {
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
            return;
        }
        if (v == speedText) {
            // Cycles through the available playback speeds
            speedText.setText(speedLabels[++speedIndex % speedLabels.length]);
            // The index is bumped before currentSpeed reads it, so the listener gets the rate that
            // matches the label just shown.
            listener.onSpeedChange(currentSpeed());
        } else if (v == playView) {
            listener.onPlay();
        } else if (v == previousButton) {
            listener.onPrevious();
        } else if (v == nextButton) {
            listener.onNext();
        }
        // Every return path reports the click to SensorsDataAutoTrackHelper, so the early returns
        // above repeat this call.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * theme may be null, in which case the border and shadow keep their previous colors. The
     * background always follows info.
     */
    public void bindAudio(AudioInfo info, @Nullable AudioTheme theme) {
        audioInfo = info;
        int background = info.backgroundColor;
        int decoration = info.decorationColor;
        bubble.setBackgroundColor(background);
        if (theme != null) {
            bubble.setBorderColor(theme.borderColor);
            bubble.setShadowColor(0f, 0f, theme.shadowColor);
        }
        // This tints whatever drawable each button holds right now, so setAudioMode has to run
        // first if its icons are meant to be tinted.
        previousButton.setImageDrawable(DrawableTint.tint(previousButton.getDrawable(), decoration));
        nextButton.setImageDrawable(DrawableTint.tint(nextButton.getDrawable(), decoration));
        playView.setPlayDrawable(DrawableTint.tint(playView.getPlayDrawable(), decoration));
        playView.setReachedColor(decoration);
        playView.setPauseColor(decoration);
    }

    /**
     * Receives user actions from onClick. onSpeedChange gets the new rate as a float such as 1.3f.
     */
    interface PlayerCallback {

        void onSpeedChange(float speed);

        void onNext();

        void onPrevious();

        void onPlay();

        void onClose();
    }

    /**
     * This is a source-retained marker on setAudioMode's parameter. It declares no values, so the
     * accepted 1 and 2 are defined only by setAudioMode's branches.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface Mode {
    }
}
