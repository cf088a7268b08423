package com.solvilix.tools.media.widget.controller;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

/** The playback controls laid over a video (id "controller" in the video view); shown or hidden as a whole. */
public class ControllerView extends FrameLayout {

    public ControllerView(Context context) {
        super(context);
    }

    public ControllerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setShowing(boolean showing) {
        setVisibility(showing ? View.VISIBLE : View.GONE);
    }

    public boolean isShowing() {
        return getVisibility() == View.VISIBLE;
    }
}
