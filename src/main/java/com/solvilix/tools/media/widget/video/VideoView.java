/*
 * Frame layout that hosts a video render view inside an AspectRatioFrameLayout, which reshapes it
 * to the video's aspect ratio. XML attributes choose the resize mode and whether the render view
 * is a SurfaceView or a RetainingTextureView. For the texture view, they also choose whether its
 * texture is released on destroy. The matching VideoRenderer is built once in the constructor;
 * callers get it through getRenderer to receive the Surface, and setVideoSize supplies the aspect
 * ratio.
 */
package com.solvilix.tools.media.widget.video;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import resources.R;

/**
 * 用于包裹 TextureView 或 SurfaceView
 */
public class VideoView extends FrameLayout implements IVideoView {

    private final AspectRatioFrameLayout aspectLayout;

    private final View renderView;

    private final VideoRenderer renderer;

    public VideoView(Context context) {
        this(context, null);
    }

    public VideoView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    @SuppressWarnings("ResourceType")
    public VideoView(
            Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Black shows in any area the aspect layout leaves uncovered.
        setBackgroundColor(Color.BLACK);
        // Child views get the first chance at focus, before this view.
        setDescendantFocusability(FOCUS_AFTER_DESCENDANTS);

        int resizeMode = 0;
        // Surface type: 1 is SurfaceView, 2 is TextureView
        int surfaceType = 1;
        // Passed to TextureViewRenderer as releaseOnDestroy: true releases the texture on destroy,
        // false keeps it for reattach. It has no effect for SurfaceView.
        boolean autoHoldResources = true;
        if (attrs != null) {
            TypedArray a = context.getTheme().obtainStyledAttributes(
                    attrs, R.styleable.tools_media_VideoView,
                    0, 0);
            try {
                resizeMode = readResizeMode(a, resizeMode);
                surfaceType = readSurfaceType(a, surfaceType);
                autoHoldResources = readAutoHold(a, autoHoldResources);
            } finally {
                a.recycle();
            }
        }

        if (surfaceType != 1 &&
                surfaceType != 2) {
            throw new IllegalArgumentException("illegal surface type");
        }

        aspectLayout = new AspectRatioFrameLayout(getContext());
        aspectLayout.setResizeMode(resizeMode);
        LayoutParams aspectParams = new LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        // The aspect layout fills this view and is centred, so when it shrinks to the video ratio
        // the video sits in the middle.
        aspectParams.gravity = Gravity.CENTER;
        addView(aspectLayout, aspectParams);

        ViewGroup.LayoutParams p = new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        renderView = surfaceType == 2 ?
                new RetainingTextureView(context) : new SurfaceView(context);
        renderView.setLayoutParams(p);
        // Index 0 places the render view beneath any other children of the aspect layout.
        aspectLayout.addView(renderView, 0);

        // Type 2 pairs the texture view with its renderer; otherwise a SurfaceViewRenderer is
        // used.
        renderer = surfaceType == 2 ?
                new TextureViewRenderer((RetainingTextureView) renderView, autoHoldResources)
                : new SurfaceViewRenderer((SurfaceView) renderView);
    }

    private boolean readAutoHold(TypedArray a, boolean autoHoldResources) {
        return a.getBoolean(
                R.styleable.tools_media_VideoView_tools_media_auto_hold_res,
                autoHoldResources);
    }

    private int readSurfaceType(TypedArray a, int surfaceType) {
        // Any stored value other than 1 gives 2, the TextureView.
        return a.getInt(
                R.styleable.tools_media_VideoView_tools_media_surface_type,
                surfaceType) == 1 ?
                1 : 2;
    }

    private @ResizeMode
    int readResizeMode(TypedArray a, int resizeMode) {
        // In AspectRatioFrameLayout, 0 shrinks one side, 1 keeps the width, 2 keeps the height,
        // and 3 leaves the measured size unchanged.
        int mode = a.getInt(R.styleable.tools_media_VideoView_tools_media_resize_mode, resizeMode);
        // Values other than 0, 1 and 2 fall back to 3
        if (mode == 0 || mode == 1 || mode == 2) {
            return mode;
        }
        return 3;
    }

    @Override
    public void setVideoSize(int width, int height,
                             float pixelRatio) {
        // Width over height, scaled by the pixel ratio: 1920 by 1080 with a ratio of 1 gives about
        // 1.78. A zero height gives 1, a square; a zero width gives 0, which the aspect layout
        // ignores.
        float widthRatio = height == 0 ? 1 : (width * pixelRatio) / height;
        aspectLayout.setAspectRatio(widthRatio);
    }

    @Override
    public VideoRenderer getRenderer() {
        return renderer;
    }

    public View getRendererView() {
        return renderView;
    }

    /**
     * 设置资源剪切模式
     */
    public void setResizeMode(@ResizeMode int resizeMode) {
        // Passed straight through, without the mapping applied to the attribute value.
        aspectLayout.setResizeMode(resizeMode);
    }
}
