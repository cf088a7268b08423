/*
 * Custom view that shows the current subtitle cue as outlined text. Construction reads text sizes,
 * colours, stroke settings and line visibility from XML attributes into one bold TextPaint. Each
 * change of cue, visibility, text size or layout rebuilds a SubtitleLayout from the current
 * settings and invalidates the view, and onDraw paints that layout. No layout is built while the
 * view has zero width, so a cue set before the first layout appears once onLayout runs.
 */
package com.solvilix.tools.media.widget.subtitle;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import resources.R;

public class SubtitleView extends View implements SubtitleListener {

    /**
     * Both drawing passes share this paint, and SubtitleLayout changes its style while drawing.
     */
    private TextPaint textPaint;

    private boolean cnVisible = true;

    private boolean enVisible = true;

    private SubtitleCue cue;

    private SubtitleLayout layout;

    /**
     * In pixels; this is the size applied to the paint at construction.
     */
    private float normalTextSize;

    private float fullScreenTextSize;

    /**
     * init resets this to -1 unless an attribute supplies a width; see the paint setup for the
     * fallback.
     */
    private float strokeWidth = 3f;

    private int strokeColor;

    public SubtitleView(Context context) {
        this(context, null);
    }

    public SubtitleView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SubtitleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs, defStyleAttr);
    }

    private void init(Context context, AttributeSet attrs, int defStyleAttr) {
        fullScreenTextSize = getResources().getDimension(R.dimen.tools_media_textsize18);
        normalTextSize = getResources().getDimension(R.dimen.tools_media_textsize15);
        strokeWidth = -1f;
        // Opaque black outline unless an attribute overrides it.
        strokeColor = 0xff000000;
        int color = ContextCompat.getColor(context, R.color.tools_media_color_fff_white);

        TypedArray a = context.obtainStyledAttributes(
                attrs, R.styleable.tools_media_SubtitleView, defStyleAttr, 0);
        try {
            // Each attribute is read only when present, so the resource defaults above stay in
            // place otherwise.
            if (a.hasValue(R.styleable.tools_media_SubtitleView_tools_media_text_size_normal)) {
                normalTextSize = a.getDimensionPixelSize(
                        R.styleable.tools_media_SubtitleView_tools_media_text_size_normal,
                        (int) normalTextSize);
            }
            if (a.hasValue(R.styleable.tools_media_SubtitleView_tools_media_cn_visibility)) {
                cnVisible = a.getBoolean(
                        R.styleable.tools_media_SubtitleView_tools_media_cn_visibility,
                        true);
            }
            if (a.hasValue(R.styleable.tools_media_SubtitleView_tools_media_en_visibility)) {
                enVisible = a.getBoolean(
                        R.styleable.tools_media_SubtitleView_tools_media_en_visibility,
                        true);
            }
            if (a.hasValue(R.styleable.tools_media_SubtitleView_tools_media_text_size_full_screen)) {
                fullScreenTextSize = a.getDimensionPixelSize(
                        R.styleable.tools_media_SubtitleView_tools_media_text_size_full_screen,
                        (int) fullScreenTextSize);
            }
            if (a.hasValue(R.styleable.tools_media_SubtitleView_tools_media_stroke_width)) {
                strokeWidth = a.getFloat(
                        R.styleable.tools_media_SubtitleView_tools_media_stroke_width,
                        strokeWidth);
            }
            if (a.hasValue(R.styleable.tools_media_SubtitleView_tools_media_stroke_color)) {
                strokeColor = a.getColor(
                        R.styleable.tools_media_SubtitleView_tools_media_stroke_color,
                        strokeColor);
            }
            if (a.hasValue(R.styleable.tools_media_SubtitleView_tools_media_text_color)) {
                color = a.getColor(
                        R.styleable.tools_media_SubtitleView_tools_media_text_color,
                        color);
            }
        } finally {
            // Recycled even when a lookup throws, as TypedArray requires.
            a.recycle();
        }

        textPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        // With COMPLEX_UNIT_PX the value is taken as pixels, so normalTextSize is used as read.
        float p = TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_PX,
                normalTextSize, getResources().getDisplayMetrics());
        textPaint.setTextSize(p);
        // Non-positive widths, including the -1 default, become 3.
        textPaint.setStrokeWidth(strokeWidth <= 0f ? 3f : strokeWidth);
        textPaint.setColor(color);
        textPaint.setTypeface(Typeface.DEFAULT_BOLD);
        textPaint.setFakeBoldText(true);
    }

    private void rebuildLayout() {
        // Cleared first, so a missing cue or a zero width leaves nothing drawn.
        layout = null;
        if (cue != null && getWidth() > 0) {
            SubtitleLayout subtitleLayout = new SubtitleLayout(cue);
            SubtitleLayout.RenderConfig config = new SubtitleLayout.RenderConfig();
            // The config is rebuilt from the current fields each time, so changes to visibility,
            // stroke or paint take effect on the next rebuild.
            config.showEn = isEnVisible();
            config.showCn = isCnVisible();
            config.strokeColor = strokeColor;
            config.strokeWidth = strokeWidth;
            config.view = SubtitleView.this;
            config.paint = textPaint;
            subtitleLayout.update(config);
            layout = subtitleLayout;
        }
    }

    private void refresh() {
        // Forces a rebuild even though the cue is unchanged; the cue may still be null here, and
        // rebuildLayout then builds nothing.
        updateCue(cue, true);
    }

    private void updateCue(@NonNull SubtitleCue cue, boolean forceUpdate) {
        // The comparison is by identity, so a different cue object with equal content still
        // triggers a rebuild.
        if (this.cue == cue && !forceUpdate) {
            return;
        }
        this.cue = cue;
        rebuildLayout();
        invalidate();
    }

    public boolean isCnVisible() {
        return cnVisible;
    }

    public boolean isEnVisible() {
        return enVisible;
    }

    @Override
    public void setCue(@NonNull SubtitleCue cue) {
        updateCue(cue, false);
    }

    @Override
    public void clear() {
        // Only the layout is dropped and cue keeps its value, so setCue with the same cue
        // afterwards returns early, while onLayout or a refresh will draw it again.
        layout = null;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (layout != null) {
            layout.draw(canvas, this, textPaint);
        }
    }

    public void setCnVisibility(boolean visible) {
        // An unchanged value skips the rebuild.
        if (this.cnVisible == visible) {
            return;
        }
        this.cnVisible = visible;
        refresh();
    }

    public void setEnVisibility(boolean visible) {
        if (this.enVisible == visible) {
            return;
        }
        this.enVisible = visible;
        refresh();
    }

    /**
     * 设置字体大小
     *
     * @param textSizePixels 字体大小，pixel表示
     */
    public void setSubtitleTextSize(float textSizePixels) {
        // The size is in pixels and replaces the attribute size; any different float value causes
        // a rebuild.
        if (textPaint.getTextSize() == textSizePixels) {
            return;
        }
        textPaint.setTextSize(textSizePixels);
        refresh();
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Rebuilds on every layout pass, because SubtitleLayout depends on the view's width and
        // padding.
        rebuildLayout();
    }
}
