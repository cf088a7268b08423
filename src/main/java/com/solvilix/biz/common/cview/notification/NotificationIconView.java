/*
 * Builds a RelativeLayout with a centered icon image and a count TextView, then prepares two
 * endlessly repeating animators: one swings the icon's rotation back and forth and one pulses the
 * text's scale. Each animator puts its view back to rest in an end listener. When the view leaves
 * the window the animators are ended and then stripped of their listeners. The default image can
 * be replaced through setImageResource.
 */
package com.solvilix.biz.common.cview.notification;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.res3.Colors;
import app.res3.Drawables;
import app.res3.ResourceIds;

public class NotificationIconView extends RelativeLayout {

    private ImageView icon;
    private TextView countText;

    private ValueAnimator rotateAnimator;
    private ValueAnimator scaleAnimator;

    /**
     * Both constructors reach initView, so the views and animators exist before any other method
     * runs.
     */
    public NotificationIconView(@NonNull Context context) {
        this(context, null);
    }

    public NotificationIconView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public void setImageResource(@DrawableRes int resId) {
        icon.setImageResource(resId);
    }

    /**
     * end() jumps the animator to its final value and fires onAnimationEnd, whose listeners put
     * rotation and scale back to rest.
     */
    private void stopAnimators(){
        if (rotateAnimator.isRunning()){
            rotateAnimator.end();
        }
        if (scaleAnimator.isRunning()){
            scaleAnimator.end();
        }
    }

    private void initView() {
        createViews();
        initAnimations();
    }

    private void initAnimations() {
        createRotateAnimator();
        createScaleAnimator();
    }

    /**
     * Scales the count text between 1 and 1.2 and back, each one-way pass taking 1000 ms, until
     * ended.
     */
    private void createScaleAnimator() {
        scaleAnimator = ValueAnimator.ofFloat(1f, 1.2f);
        scaleAnimator.setRepeatMode(ValueAnimator.REVERSE);
        scaleAnimator.setRepeatCount(ValueAnimator.INFINITE);
        scaleAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
        scaleAnimator.setDuration(1000);
        scaleAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                countText.setScaleX((float) animation.getAnimatedValue());
                countText.setScaleY((float) animation.getAnimatedValue());
            }
        });
        scaleAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                countText.setScaleX(1);
                countText.setScaleY(1);
            }
        });
    }

    private void createRotateAnimator() {
        // Swings between -30 and 30 degrees; no duration is set, so ValueAnimator's default of 300
        // ms per pass applies.
        rotateAnimator = ValueAnimator.ofFloat(-30f, 30f);
        rotateAnimator.setRepeatMode(ValueAnimator.REVERSE);
        rotateAnimator.setRepeatCount(ValueAnimator.INFINITE);
        rotateAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
        rotateAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                icon.setRotation((float) animation.getAnimatedValue());
            }
        });
        rotateAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // Leaves the icon upright once ended, whatever angle it had reached.
                icon.setRotation(0);
            }
        });
    }

    private void createViews() {
        icon = new ImageView(getContext());
        LayoutParams iconParams = new LayoutParams(Math.round(getResources().getDimension(ResourceIds.width12)), Math.round(getResources().getDimension(ResourceIds.height12)));
        // Only the icon gets a rule; the text has none and so sits at the top left, pushed down by
        // its top margin.
        iconParams.addRule(CENTER_IN_PARENT);
        icon.setImageResource(Drawables.biz_icon_home_notification);
        icon.setLayoutParams(iconParams);

        countText = new TextView(getContext());
        LayoutParams textParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        countText.setBackground(getResources().getDrawable(Drawables.biz_bg_notification_count));
        countText.setGravity(Gravity.CENTER);
        countText.setTextSize(getResources().getDimension(ResourceIds.textsize_px10));
        countText.setTextColor(getResources().getColor(Colors.color_fff_white_111_black));
        textParams.setMargins(0, Math.round(getResources().getDimension(ResourceIds.margin6)), 0, 0);
        countText.setLayoutParams(textParams);

        addView(icon);
        addView(countText);
    }

    /**
     * Runs after stopAnimators in onDetachedFromWindow; in the other order the end listeners would
     * be gone and could not reset rotation and scale.
     */
    private void releaseAnimators() {
        rotateAnimator.removeAllUpdateListeners();
        rotateAnimator.removeAllListeners();
        scaleAnimator.removeAllUpdateListeners();
        scaleAnimator.removeAllListeners();
    }

    @Override
    protected void onDetachedFromWindow() {
        stopAnimators();
        releaseAnimators();
        super.onDetachedFromWindow();
    }
}
