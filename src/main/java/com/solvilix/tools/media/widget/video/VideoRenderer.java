package com.solvilix.tools.media.widget.video;

import android.view.Surface;

import androidx.annotation.Nullable;

/**
 * 提供渲染用的 Surface
 */
public abstract class VideoRenderer {

    /**
     * May be null, and subclasses check it before each callback. A listener set after the surface
     * exists misses the created callback.
     */
    protected SurfaceListener surfaceListener;

    /**
     * 设置 surface 监听器
     *
     * @param listener SurfaceListener
     */
    public void setSurfaceListener(SurfaceListener listener) {
        this.surfaceListener = listener;
    }

    /**
     * 返回渲染的 Surface
     *
     * @return Surface
     */
    @Nullable
    public abstract Surface getSurface();

    /**
     * surface 监听接口
     */
    public interface SurfaceListener {

        /**
         * surface 创建成功的回调
         *
         * @param surface Surface
         */
        void onSurfaceCreated(Surface surface);

        /**
         * surface 销毁时的回调
         */
        void onSurfaceDestroyed();
    }
}
