/*
 * Draws the picker's backdrop beneath its rows: a white card with rounded bottom corners, a gray
 * rounded band over the middle of five equal rows, and a "秒" label beside that band. onMeasure
 * sizes the three rectangles from the measured size, and onDraw paints them before RecyclerView's
 * own drawing and its children.
 */
package com.solvilix.biz.quote.widget.pickerview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import app.resource2.ResourceColor;
import app.res3.ResourceIds;
import util.DimenUtils;

/**
 * RecyclerView滑动到最中间
 */
public class WordsRecyclerPickerView extends RecyclerView {

    private RectF highlightRect;
    private RectF backgroundRect;
    private RectF topRect;

    private Paint topPaint;
    private Paint backgroundPaint;
    private Paint textPaint;

    private float cornerRadius;
    private float textPadding;

    public WordsRecyclerPickerView(Context context) {
        super(context);

        initPaints();
    }

    public WordsRecyclerPickerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);

        initPaints();
    }

    public WordsRecyclerPickerView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        initPaints();
    }

    /**
     * Colors and sizes are read from resources once, at construction. topPaint is white and fills
     * the whole card as well as the top strip, while backgroundPaint is the gray band.
     */
    private void initPaints() {
        backgroundRect = new RectF();
        topPaint = new Paint();
        topPaint.setStyle(Paint.Style.FILL);
        topPaint.setColor(getResources().getColor(ResourceColor.color_ffffff));

        highlightRect = new RectF();
        topRect = new RectF();
        backgroundPaint = new Paint();
        backgroundPaint.setColor(getResources().getColor(ResourceColor.color_f5f5f5));
        backgroundPaint.setStyle(Paint.Style.FILL);

        textPadding = getResources().getDimensionPixelSize(ResourceIds.padding6);
        cornerRadius = getResources().getDimensionPixelSize(ResourceIds.width5);

        textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        textPaint.setColor(getResources().getColor(ResourceColor.biz_quote_text_1));
        textPaint.setTextSize(DimenUtils.dpToPx(getContext(), 18));
    }

    @Override
    public void onDraw(Canvas c) {
        c.drawRoundRect(backgroundRect, cornerRadius, cornerRadius, topPaint);
        c.drawRect(topRect, topPaint);

        // 画RecyclerView上的遮罩部分
        c.drawRoundRect(highlightRect, cornerRadius, cornerRadius, backgroundPaint);

        // The label starts 15 dp right of the band's horizontal center, and its baseline sits
        // textPadding above the band's bottom.
        c.drawText("秒", DimenUtils.dpToPx(getContext(), 15) + (highlightRect.left + highlightRect.right) / 2.f, highlightRect.bottom -textPadding, textPaint);
        super.onDraw(c);
    }

    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        super.onMeasure(widthSpec, heightSpec);

        // Integer division happens before the conversion to float, so a 503 px height gives 100 px
        // rows.
        float unitHeight = getMeasuredHeight() / 5;
        float measuredWidth = getMeasuredWidth() - textPadding * 2;

        // 调整中间遮罩的位置使得可以定住中间正中位置
        float top = 2 * unitHeight;
        // With width 300 and textPadding 12, the usable width is 276 and the inset truncates 27.6
        // to 27, so the band spans x 39 to 261. With height 500, it spans y 200 to 300, the middle
        // row.
        float inset = (int)(0.1 * measuredWidth);
        float left = textPadding + inset;
        highlightRect.set(left, top, textPadding + measuredWidth - inset, top  + unitHeight);

        backgroundRect.set(0, 0, getMeasuredWidth(), getMeasuredHeight());

        // This square white strip covers the top 2 × cornerRadius and is painted after the rounded
        // card, so only the card's top corners become square.
        topRect.set(0, 0, getMeasuredWidth(), cornerRadius * 2f);
    }

}
