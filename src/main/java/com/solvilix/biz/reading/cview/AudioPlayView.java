/*
 * A circular audio button that draws one of two faces. When not playing, it draws a play icon:
 * either the supplied drawable, or a circle filled with reachedColor and a white triangle. When
 * playing, it draws a full ring track, an arc whose sweep is progress divided by max, and a
 * two-bar pause glyph. The constructor reads sizes, colors, start angle and initial state from the
 * ReviewHeaderItem.AudioPlayView styled attributes. onMeasure asks for at least the ring's outer
 * diameter, and onSizeChanged derives the center, arc rectangle, triangle path and drawable bounds
 * that onDraw relies on.
 */
package com.solvilix.biz.reading.cview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import pi.ReviewHeaderItem;

public class AudioPlayView extends View {

    /**
     * Stroke width of the ring; the ring's outer radius is progressRadius plus this value.
     */
    private final float progressBarHeight;//进度条的高度

    private Paint reachedPaint;// 已到达的进度
    private Paint unreachedPaint;// 未到达的进度
    private Paint pausePaint;// 画出弹出效果时候的 暂停图标
    private Paint playIconPaint;//画出播放图标

    /**
     * Inner radius of the ring, measured to the inside edge of the stroke.
     */
    private final float progressRadius;//进度条圆的半径

    private final int unreachedColor; //未到达的进度条颜色
    private int reachedColor;   //已到达的进度条颜色
    private int pauseColor; //播放时候暂停按钮的颜色

    private boolean playing = false;//是否正在播放状态

    private Drawable playDrawable;//在普通状态下显示的播放图标

    private final RectF arcRect = new RectF(0, 0, 0, 0);//绘制进度条圆弧时的矩形
    private final Rect iconBounds = new Rect(0, 0, 0, 0);//播放图标区域

    private float centerX;//中心点x坐标
    private float centerY;//中心点y坐标

    /**
     * Degrees the canvas is rotated before the arcs are drawn. Android arcs start at the 3 o'clock
     * position, so the default of -90 starts progress at 12 o'clock.
     */
    private final int startAngle;//绘制圆弧时的起始角度

    private int max;//最大进度
    private int progress;//进度

    private final Path playPath = new Path();//画出非播放时候的三角形

    public AudioPlayView(Context context) {
        this(context, null);
    }

    public AudioPlayView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AudioPlayView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // init attrs
        TypedArray a = context.obtainStyledAttributes(attrs, ReviewHeaderItem.AudioPlayView);
        if (a.hasValue(ReviewHeaderItem.AudioPlayView_audio_play_drawable)) {
            playDrawable = a.getDrawable(ReviewHeaderItem.AudioPlayView_audio_play_drawable);
        }
        progressBarHeight = a.getDimension(ReviewHeaderItem.AudioPlayView_audio_progress_bar_height, dp(3.0f));
        progressRadius = a.getDimension(ReviewHeaderItem.AudioPlayView_audio_progress_radius, dp(16.0f));
        unreachedColor = a.getColor(ReviewHeaderItem.AudioPlayView_audio_unreached_color, Color.argb(20, 33, 33, 33));
        reachedColor = a.getColor(ReviewHeaderItem.AudioPlayView_audio_reached_color, Color.rgb(146, 201, 84));
        pauseColor = a.getColor(ReviewHeaderItem.AudioPlayView_audio_pause_color, Color.argb(214, 15, 15, 15));
        startAngle = a.getInt(ReviewHeaderItem.AudioPlayView_audio_start_angle, -90);

        // setPlaying, setMax and setProgress run before initPaints. This is harmless because they
        // only store values and call invalidate.
        setPlaying(a.getBoolean(ReviewHeaderItem.AudioPlayView_audio_is_playing, false));
        setMax(a.getInt(ReviewHeaderItem.AudioPlayView_audio_max_progress, 100));
        setProgress(a.getInt(ReviewHeaderItem.AudioPlayView_audio_progress, 0));
        a.recycle();
        // Paints are built last because they read progressBarHeight and the colors set above.
        initPaints();

    }

    /**
     * Centers the drawable at its intrinsic size on each axis, or stretches it to the full
     * measured size on an axis where it is as large or larger. For example, width 40 in a 100 px
     * view gives left 30 and right 70, while width 120 gives 0 to 100.
     */
    private void layoutPlayDrawable() {
        if (playDrawable == null) {
            return;
        }
        final int iw = playDrawable.getIntrinsicWidth();
        final int ih = playDrawable.getIntrinsicHeight();

        final int mW = getMeasuredWidth();
        final int mH = getMeasuredHeight();

        log("mW:" + mW + "\tmH:" + mH);


        int left;
        int top;
        int right;
        int bottom;

        if (iw < mW) {
            left = (mW - iw) / 2;
            right = left + iw;
        } else {
            left = 0;
            right = mW;
        }

        if (ih < mH) {
            top = (mH - ih) / 2;
            bottom = top + ih;
        } else {
            top = 0;
            bottom = mH;
        }

        playDrawable.setBounds(left, top, right, bottom);
    }

    private void drawPlayIcon(Canvas c) {
        c.save();
        if (playDrawable != null) {
            Drawable draw = playDrawable;
            draw.draw(c);
        } else {
            //画出圆形带边框的背景图
            playIconPaint.setColor(reachedColor);
            playIconPaint.setStyle(Paint.Style.FILL);
            // The filled circle's radius equals the ring's outer radius, so the idle button covers
            // the same area as the progress ring.
            c.drawCircle(centerX, centerY, progressRadius + progressBarHeight, playIconPaint);
            //画出白色的播放准心
            playIconPaint.setColor(0xFFFFFFFF);
            c.drawPath(playPath, playIconPaint);
        }
        c.restore();
    }

    private void drawProgress(Canvas canvas) {
        canvas.save();
        //旋转画布 让进度条起始角度处于中央顶部位置
        canvas.rotate(startAngle, centerX, centerY);
        //画出未到达进度条
        canvas.drawArc(arcRect, 0, 360, false, unreachedPaint);
        // Guards against max 0, where float division would give an infinite or NaN sweep. For
        // example, progress 25 of max 100 gives 0.25 and a 90 degree sweep, which ends at 3
        // o'clock with the default start angle.
        float percent = max != 0 ? (progress * 1f / max) : 0;
        //画出已到达的进度区域
        float sweep = percent * 360;// 当前已到达的进度
        log("draw progress:" + sweep);
        canvas.drawArc(arcRect, 0, sweep, false, reachedPaint);
        canvas.restore();

        //画出中心的双竖线暂停图标
        //确定暂停图形线的高度和线宽
        float pauseHalfHeight = (progressRadius * 2 / 3 - 2) / 2;
        float pauseHalfWidth = dp(2.5f) + pausePaint.getStrokeWidth() / 2;
        canvas.drawLine(centerX - pauseHalfWidth, centerY - pauseHalfHeight,
                centerX - pauseHalfWidth, centerY + pauseHalfHeight, pausePaint);
        canvas.drawLine(centerX + pauseHalfWidth, centerY - pauseHalfHeight,
                centerX + pauseHalfWidth, centerY + pauseHalfHeight, pausePaint);
    }

    private void initPaints() {
        //初始化 已到达paint
        reachedPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        reachedPaint.setStrokeWidth(progressBarHeight);
        reachedPaint.setColor(reachedColor);
        reachedPaint.setStyle(Paint.Style.STROKE);
        // Rounded ends apply only to the progress arc; the full-circle track beneath has no
        // visible ends.
        reachedPaint.setStrokeCap(Paint.Cap.ROUND);
        //初始化 未到达paint
        unreachedPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        unreachedPaint.setStrokeWidth(progressBarHeight);
        unreachedPaint.setColor(unreachedColor);
        unreachedPaint.setStyle(Paint.Style.STROKE);
        //初始化 暂停paint
        pausePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        pausePaint.setStrokeWidth(dp(3));
        pausePaint.setStyle(Paint.Style.STROKE);
        pausePaint.setStrokeCap(Paint.Cap.ROUND);
        pausePaint.setColor(pauseColor);

        playIconPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    }

    /**
     * EXACTLY keeps the parent's size. Otherwise the wanted size is the larger of min and the
     * suggested minimum, plus padding on that axis; AT_MOST caps it at the parent's size and
     * UNSPECIFIED uses it as is. Example at density 2 with no drawable: min is (32.5 + 6.5) * 2 =
     * 78 px, padding 8 makes 86, and an AT_MOST limit of 60 yields 60.
     */
    private int measureSize(int measureSpec, boolean width) {
        int size = MeasureSpec.getSize(measureSpec);
        int mode = MeasureSpec.getMode(measureSpec);

        int padding = (width ? getPaddingLeft() + getPaddingRight() : getPaddingTop() + getPaddingBottom());
        int intrinsic = playDrawable != null ? (width ? playDrawable.getMinimumWidth() : playDrawable.getMinimumHeight()) : 0;
        // The minimum makes wrap-content leave room for the ring's outer diameter.
        final int min = (int) Math.max(intrinsic, (progressRadius + progressBarHeight) * 2);

        if (mode == MeasureSpec.EXACTLY) {
            // Parent has told us how big to be. So be it.
        } else {
            int size2;
            if (width) {
                size2 = Math.max(min, getSuggestedMinimumWidth()) + padding;
            } else {
                size2 = Math.max(min, getSuggestedMinimumHeight()) + padding;
            }
            if (mode == MeasureSpec.AT_MOST) {
                size = width ? Math.min(size2, size) : Math.min(size2, size);
            } else {
                size = size2;
            }
        }
        return size;
    }

    /*更新绘制所需的范围变量*/
    private void updateBounds() {
        final int w = getMeasuredWidth();
        final int h = getMeasuredHeight();
        final float cx = w / 2f;
        final float cy = h / 2f;
        //绘制条的所需边界
        arcRect.left = cx - progressRadius - progressBarHeight / 2;
        arcRect.right = cx + progressRadius + progressBarHeight / 2;
        arcRect.top = cy - progressRadius - progressBarHeight / 2;
        arcRect.bottom = cy + progressRadius + progressBarHeight / 2;
        //播放图标的边界
        float wp;
        float hp;
        if (playDrawable != null) {
            wp = playDrawable.getIntrinsicWidth() / 2.f;
            hp = playDrawable.getIntrinsicHeight() / 2.f;
        } else {//没有设置点击图标时，使用原方法绘制图标
            wp = progressRadius + progressBarHeight;
            hp = wp;
            // A right-pointing triangle whose tip is 2pp right of center and whose base is pp
            // left, so its centroid lies on cx. For example, wp 39 gives pp 7.8, a tip at cx +
            // 15.6, a base at cx - 7.8 and a height of 31.2.
            final float pp = wp / 5;
            playPath.reset();
            playPath.moveTo(cx + pp * 2, cy);
            playPath.lineTo(cx - pp, cy - pp * 2);
            playPath.lineTo(cx - pp, cy + pp * 2);
            playPath.close();
        }
        iconBounds.left = (int) (cx - wp);
        iconBounds.right = (int) (cx + wp);
        iconBounds.top = (int) (cy - hp);
        iconBounds.bottom = (int) (cy + hp);
        //中心点
        centerX = cx;
        centerY = cy;
    }

    void log(String message) {
        Log.d("AudioPlayView", message);
    }

    /**
     * Returns dp times density plus 0.5, without rounding; dp(3) at density 2.0 is 6.5.
     */
    public float dp(float dp) {
        return dp * getResources().getDisplayMetrics().density + 0.5f;
    }

    public boolean isPlaying() {
        return playing;
    }

    public int getMax() {
        return max;
    }

    public Drawable getPlayDrawable() {
        return playDrawable;
    }

    public int getProgress() {
        return progress;
    }

    @Override
    protected void onDraw(@NonNull Canvas canvas) {
        super.onDraw(canvas);
        // The two faces are exclusive: the ring and pause bars appear only while playing, and the
        // play icon only otherwise.
        if (isPlaying()) {
            drawProgress(canvas);
        } else {
            drawPlayIcon(canvas);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        final int width = measureSize(widthMeasureSpec, true);
        final int height = measureSize(heightMeasureSpec, false);
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        // Drawable bounds are set first, then the derived geometry; both read the measured size
        // rather than w and h.
        layoutPlayDrawable();
        updateBounds();
    }

    public void setMax(int max) {
        // Negative values throw. Zero is allowed, and drawProgress then draws no reached arc.
        // Equal values return early to avoid a redundant redraw.
        if (max < 0) {
            throw new IllegalArgumentException("Max progress can not be negative! max: " + max);
        }
        if (this.max == max) {
            return;
        }
        this.max = max;
        invalidate();
    }

    public void setPauseColor(int pauseColor) {
        this.pauseColor = pauseColor;
        // Paints are null only before initPaints runs in the constructor; the color field is kept
        // either way.
        if (pausePaint != null) {
            pausePaint.setColor(pauseColor);
        }
        invalidate();
    }

    public void setPlayDrawable(@NonNull Drawable playDrawable) {
        final Drawable oldPlayDrawable = this.playDrawable;
        if (oldPlayDrawable == playDrawable) {
            return;
        }
        // A size of -1 stands for no previous drawable, so replacing null counts as a size change.
        // Only when the intrinsic size differs is a new layout requested and the geometry
        // recomputed at once from the current measured size, ahead of that layout pass.
        final int oldW = oldPlayDrawable != null ? oldPlayDrawable.getIntrinsicWidth() : -1;
        final int oldH = oldPlayDrawable != null ? oldPlayDrawable.getIntrinsicHeight() : -1;
        this.playDrawable = playDrawable;
        layoutPlayDrawable();
        if (!(oldW == playDrawable.getIntrinsicWidth()
                &&
                oldH == playDrawable.getIntrinsicHeight())) {
            //尺寸不一样 重新布局
            requestLayout();
            updateBounds();
        }
        invalidate();
    }

    public void setPlaying(boolean playing) {
        if (this.playing == playing) {
            return;
        }
        this.playing = playing;
        invalidate();
    }

    public void setProgress(int progress) {
        // Negative values throw. The value is stored as is and turned into an angle only in
        // drawProgress.
        if (progress < 0) {
            throw new IllegalArgumentException("Current progress can not be negative!");
        }
        if (this.progress == progress) {
            return;
        }
        log("set progress:" + progress + "\tmax:" + max + " \tthread:" + Thread.currentThread().getName());
        this.progress = progress;
        invalidate();
    }

    public void setReachedColor(int reachedColor) {
        // drawPlayIcon also reads this field to fill the idle circle on every draw, so this
        // recolors both faces.
        this.reachedColor = reachedColor;
        if (reachedPaint != null) {
            reachedPaint.setColor(reachedColor);
        }
        invalidate();
    }
}
