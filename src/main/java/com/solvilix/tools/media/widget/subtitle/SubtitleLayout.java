/*
 * Builds and draws the text of one subtitle cue along the bottom of a view. update joins the
 * visible text and subText lines and lays them out twice at the view's inner width: once plain,
 * and once with a StrokeSpan over the whole text. draw paints the outline layout first and the
 * plain layout over it, which gives the text a coloured border. draw does nothing until update has
 * run on a view that has a width.
 */
package com.solvilix.tools.media.widget.subtitle;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.Layout;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.TextUtils;
import android.view.View;

/**
 * 绘制字幕
 */
class SubtitleLayout {

    private SubtitleCue cue;

    private Layout plainLayout;

    private Layout strokeLayout;

    SubtitleLayout(SubtitleCue cue) {
        this.cue = cue;
    }

    /**
     * 首选绘制描边
     * 然后绘制文字
     *
     * @param canvas 画布
     * @param view   视图
     * @param paint  画笔
     */
    public void draw(Canvas canvas, View view, TextPaint paint) {
        // Both layouts are null before update has run, or after update returned early.
        if (plainLayout == null && strokeLayout == null) {
            return;
        }
        canvas.save();
        Layout base = plainLayout != null ? plainLayout : strokeLayout;
        // Bottom-aligns the text: with a view height of 600, a layout height of 100 and bottom
        // padding of 10, drawing starts at y 490, and x starts at the left padding.
        canvas.translate(
                view.getPaddingLeft(),
                view.getHeight() - base.getHeight() - view.getPaddingBottom());
        // The outline is drawn first so that the plain fill, drawn second, covers the inner half
        // of the stroke.
        if (strokeLayout != null) {
            paint.setStyle(Paint.Style.FILL_AND_STROKE);
            strokeLayout.draw(canvas);
        }
        if (plainLayout != null) {
            // Fill style for the top layer, so these glyphs are drawn without a stroke.
            paint.setStyle(Paint.Style.FILL);
            plainLayout.draw(canvas);
        }
        canvas.restore();
    }

    public void update(RenderConfig config) {
        // The old layouts are cleared first, so an early return leaves nothing to draw.
        strokeLayout = null;
        plainLayout = null;
        if (cue == null || config.view.getWidth() == 0) {
            return;
        }
        SpannableStringBuilder sb = new SpannableStringBuilder();
        // Each line counts only when it is enabled and not empty; the newline is added only when
        // both lines are present.
        boolean cnVisible = config.showCn && !TextUtils.isEmpty(cue.text);
        if (cnVisible) {
            sb.append(cue.text);
        }
        boolean enVisible = config.showEn && !TextUtils.isEmpty(cue.subText);
        if (enVisible) {
            if (cnVisible) {
                sb.append('\n');
            }
            sb.append(cue.subText);
        }
        // Inner width: a 1080-pixel view with 20 pixels of padding on each side wraps text at
        // 1040.
        int width = config.view.getWidth()
                - config.view.getPaddingLeft()
                - config.view.getPaddingRight();
        StaticLayout plainLayout = new StaticLayout(
                sb,
                config.paint,
                width,
                Layout.Alignment.ALIGN_CENTER,
                1f,
                0f,
                false
        );
        // The stroke span goes on this sub-sequence rather than on sb, which the plain layout
        // already holds.
        SpannableStringBuilder str = (SpannableStringBuilder) sb.subSequence(0, sb.length());
        str.setSpan(
                new StrokeSpan(config.strokeColor, config.strokeWidth),
                0,
                str.length(),
                Spannable.SPAN_INCLUSIVE_EXCLUSIVE
        );
        StaticLayout strokeLayout = new StaticLayout(
                str,
                config.paint,
                width,
                Layout.Alignment.ALIGN_CENTER,
                1f,
                0f,
                false);
        // The fields are assigned only after both layouts have been built.
        this.plainLayout = plainLayout;
        this.strokeLayout = strokeLayout;
    }

    /**
     * 渲染配置
     */
    public static class RenderConfig {

        /**
         * Whether the main text line is included; showEn does the same for subText.
         */
        public boolean showCn;

        public boolean showEn;

        public View view;

        public TextPaint paint;

        /**
         * The colour and width given to the StrokeSpan for the outline pass.
         */
        public int strokeColor;

        public float strokeWidth;
    }
}
