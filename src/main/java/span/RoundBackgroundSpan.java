package span;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.style.ReplacementSpan;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Draws its range in the given text color on a rounded rectangle of the given background color,
 * keeping the text's own width (the explained word in the vocabulary panel).
 */
public class RoundBackgroundSpan extends ReplacementSpan {

    private final int textColor;
    private final int backgroundColor;
    private final RectF rect = new RectF();

    public RoundBackgroundSpan(int textColor, int backgroundColor) {
        this.textColor = textColor;
        this.backgroundColor = backgroundColor;
    }

    @Override
    public int getSize(@NonNull Paint paint, CharSequence text, int start, int end,
                       @Nullable Paint.FontMetricsInt fm) {
        return (int) paint.measureText(text, start, end);
    }

    @Override
    public void draw(@NonNull Canvas canvas, CharSequence text, int start, int end, float x,
                     int top, int y, int bottom, @NonNull Paint paint) {
        int color = paint.getColor();
        float width = paint.measureText(text, start, end);
        float radius = (bottom - top) / 4f;
        rect.set(x, top, x + width, bottom);
        paint.setColor(backgroundColor);
        canvas.drawRoundRect(rect, radius, radius, paint);
        paint.setColor(textColor);
        canvas.drawText(text, start, end, x, y, paint);
        paint.setColor(color);
    }
}
