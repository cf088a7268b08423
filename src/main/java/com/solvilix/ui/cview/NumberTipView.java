/*
 * Draws a number badge: a filled circle centred in the view, with the inherited text on top. When
 * the text is empty or "0", the badge is measured to nothing. The constructor builds one Paint
 * that holds the circle colour, read from a styleable attribute with a red default.
 * setTipBackgroundColor can later replace that colour, and onDraw paints with it on every frame.
 */
package com.solvilix.ui.cview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.solvilix.lib.anr.mt.MethodTrace;

public class NumberTipView extends TextView {
    private Paint paint;

    public NumberTipView(Context context) {
        this(context, null);
        MethodTrace.enter(50729);
        MethodTrace.exit(50729);
    }


    public NumberTipView(Context context, AttributeSet attrs) {
        super(context, attrs);
        MethodTrace.enter(50730);
        paint = new Paint();
        paint.setDither(true);
        paint.setAntiAlias(true);
        paint.setFilterBitmap(true);
        paint.setStyle(Paint.Style.FILL);
        setTextColor(ContextCompat.getColor(context, R.color.cview_color_eeeeee));
        // obtainAttributes resolves against resources rather than the theme, and the TypedArray
        // must be recycled once the colour is read, which happens right after.
        if (attrs != null) {
            TypedArray ta = getResources().obtainAttributes(attrs, R.styleable.cview_NumberTipView);
            paint.setColor(ta.getColor(R.styleable.cview_NumberTipView_cview_tipBackgroundColor, ContextCompat.getColor(getContext(), R.color.cview_color_tf00_red)));
            ta.recycle();
        } else {
            paint.setColor(ContextCompat.getColor(getContext(), R.color.cview_color_tf00_red));
        }

        MethodTrace.exit(50730);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        MethodTrace.enter(50732);

        int width = getMeasuredWidth();
        int height = getMeasuredHeight();

        // Using the smaller side keeps the circle inside the view: a 40x30 view gets radius 15,
        // centred at (20, 15).
        int side = Math.min(width, height);
        //画实心圆
        canvas.drawCircle(width / 2, height / 2, side / 2, paint);

        setBackground(null);
        // Calling super after drawCircle puts the text above the filled circle instead of under
        // it.
        super.onDraw(canvas);

        MethodTrace.exit(50732);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        MethodTrace.enter(50731);

        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        // Only the exact strings "" and "0" collapse the badge, so "00" or " " still measure
        // normally. Visibility is left untouched.
        if (getText().toString().isEmpty() || getText().toString().equals("0")) {
            setMeasuredDimension(MeasureSpec.makeMeasureSpec(0, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(0, MeasureSpec.EXACTLY));
        }

        MethodTrace.exit(50731);
    }

    public void setTipBackgroundColor(int color) {
        MethodTrace.enter(50733);
        // Changing the Paint alone does not trigger a redraw, so invalidate is needed for the new
        // colour to appear.
        paint.setColor(color);
        invalidate();
        MethodTrace.exit(50733);
    }
}
