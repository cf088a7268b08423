package com.solvilix.tools.media.widget.video;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 定义视频渲染视图的接口
 */
public interface IVideoView {

    /**
     * Resize modes of the view.
     */
    @Retention(RetentionPolicy.SOURCE)
    @interface ResizeMode {
    }

    /**
     * 设置视频大小
     *
     * @param width       视频的原始宽
     * @param height      视频的原始高
     * @param pixelRatio  像素比
     */
    void setVideoSize(
            int width, int height, float pixelRatio);

    /**
     * 获取 Renderer 用于 交互更新 surface
     */
    VideoRenderer getRenderer();
}
