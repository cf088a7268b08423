package com.solvilix.biz.listen.learning.grammy.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.Nullable;

/**
 * A dimming layer laid over part of a screen while a dialog is up; while it intercepts, touches
 * on it stop there instead of reaching the views below.
 */
public class ShadowView extends View {

    private boolean intercept;

    public ShadowView(Context context) {
        super(context);
    }

    public ShadowView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public ShadowView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setIsIntercept(boolean intercept) {
        this.intercept = intercept;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (intercept) {
            return true;
        }
        return super.onTouchEvent(event);
    }
}
