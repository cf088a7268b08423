/*
 * Draws a horizontal bar whose length is progress percent of the view's width, and redraws it
 * whenever setProgress is called.
 */
package com.solvilix.lib.webview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import app.res3.Colors;

/**
 * webview的水平进度条
 */

public class WebViewProgressBar extends View {
    //画笔
    private Paint paint;

    private void initPaint(Context context) {
        //初始化画笔的基本信息
        paint = new Paint(Paint.DITHER_FLAG);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(5f);
        paint.setAntiAlias(true);
        paint.setDither(true);
        //设置前景色为绿色
        paint.setColor(context.getResources().getColor(Colors.color_209e85));
    }

    //当前进度，初始为1
    private int progress = 1;

    public int getProgress() {
        return progress;
    }

    /**
     * Width times progress is computed in integers before dividing by 100, so a 1080-pixel view at
     * 37 gives 39960 / 100 = 399 pixels. The bar covers the top 5 pixels and is outlined with a
     * 5-pixel stroke.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        //画出矩形进度条
        canvas.drawRect(0, 0, getWidth() * progress / 100, 5f, paint);
    }

    public void setProgress(int proc) {
        this.progress = proc;
        invalidate();
    }

    public WebViewProgressBar(Context context) {
        this(context, null);
    }

    public WebViewProgressBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WebViewProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaint(context);
    }
}
