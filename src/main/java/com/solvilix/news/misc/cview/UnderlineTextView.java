/*
 * Draws a filled rounded bar under each laid-out line of text, behind the glyphs, with color,
 * thickness and corner radius read from XML attributes. init reads the attributes and builds the
 * paint once, and onSizeChanged records the width inside the horizontal padding. onDraw walks the
 * Layout lines, trims trailing whitespace, computes each bar's horizontal extent and clamps it to
 * that width, then lets the superclass draw the text over the bars.
 */
package com.solvilix.news.misc.cview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.text.Layout;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

import pi.ReviewHeaderItem;

public class UnderlineTextView extends AppCompatTextView {

  /**
   * Bar thickness in pixels, measured upward from each line's bottom; it is 40 when the attribute
   * is absent.
   */
  private int underlineHeight;
  private float underlineRadius;
  private Paint underlinePaint;
  private int contentWidth;
  /**
   * Width of "w" in the text paint at construction time, added past the last character's position
   * so the bar covers that character; it is not remeasured if the text size changes later.
   */
  private float emWidth;
  private Rect lineBounds;

  public UnderlineTextView(@NonNull Context context) {
    this(context, null);
  }

  public UnderlineTextView(@NonNull Context context, @Nullable AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public UnderlineTextView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    init(context, attrs, defStyleAttr);
  }

  private void init(Context context, AttributeSet attrs, int defStyleAttr) {
    TypedArray ta = context.obtainStyledAttributes(attrs, ReviewHeaderItem.UnderlineTextView);
    int underlineColor = ta.getColor(ReviewHeaderItem.UnderlineTextView_underline_color, Color.GRAY);
    underlineHeight = ta.getDimensionPixelSize(ReviewHeaderItem.UnderlineTextView_underline_height, 40);
    underlineRadius = ta.getDimension(ReviewHeaderItem.UnderlineTextView_underline_radius, 0f);

    ta.recycle();

    emWidth = getPaint().measureText("w");
    lineBounds = new Rect();
    underlinePaint = new Paint();
    underlinePaint.setStyle(Paint.Style.FILL);
    underlinePaint.setAntiAlias(true);
    underlinePaint.setColor(underlineColor);
  }

  @Override
  protected void onSizeChanged(int w, int h, int oldw, int oldh) {
    super.onSizeChanged(w, h, oldw, oldh);
    // Measured width minus the left and right padding; onDraw caps each bar's right edge against
    // this value.
    contentWidth = getMeasuredWidth() - getPaddingLeft() - getPaddingRight();
  }

  @Override
  protected void onDraw(Canvas canvas) {
    if (TextUtils.isEmpty(getText())) {
      super.onDraw(canvas);
      return;
    }
    Log.e("underlineT",String.valueOf(getPaint().getTypeface()));
    int lineCount = getLineCount();
    Layout layout = getLayout();
    for (int i = 0; i < lineCount; i++) {
      getLineBounds(i, lineBounds);
      int lineStart = layout.getLineStart(i);
      int lineEnd = layout.getLineEnd(i);
      // skip trailing whitespace so the underline ends at the last visible character
      while (lineEnd != lineStart && Character.isWhitespace(getText().charAt(lineEnd - 1))) {
        lineEnd--;
      }
      if (lineEnd == lineStart) {
        continue;
      }
      float left = layout.getPrimaryHorizontal(lineStart);
      float right = layout.getSecondaryHorizontal(lineEnd - 1) + emWidth;
      // Keeps the bar inside the content area: with contentWidth 300 and right 310, right becomes
      // 297.
      if (right >= contentWidth) {
        right = contentWidth - 3;
      }
      // The bar sits on the line's bottom edge: a line bottom of 120 with height 40 gives a bar
      // from 80 to 120.
      float top = lineBounds.bottom - underlineHeight;
      float bottom = lineBounds.bottom;
      canvas.drawRoundRect(lineBounds.left + left, top, lineBounds.left + right, bottom, underlineRadius, underlineRadius, underlinePaint);
    }
    // The text is drawn after the bars so the glyphs paint over them.
    super.onDraw(canvas);
  }
}
