/*
 * Extends the platform link movement so that pressing a clickable span paints a translucent
 * background over that span's whole range and selects it. On release it runs the span's click
 * handler and removes the highlight, while a cancel only removes it. One background span object is
 * reused, so a buffer carries at most one highlight, and clearHighlight removes it outside the
 * touch flow.
 */
package privacy;

import android.text.Layout;
import android.text.Selection;
import android.text.Spannable;
import android.text.method.LinkMovementMethod;
import android.text.style.BackgroundColorSpan;
import android.text.style.ClickableSpan;
import android.view.MotionEvent;
import android.widget.TextView;

class LinkHighlightMovement extends LinkMovementMethod {
    private BackgroundColorSpan highlightSpan;

    LinkHighlightMovement() {
        // The default is an ARGB color: black at alpha 0x22, about 13% opacity.
        this(0x22000000);
    }

    LinkHighlightMovement(int hightLightColor) {
        highlightSpan = new BackgroundColorSpan(hightLightColor);
    }

    void clearHighlight(Spannable buffer) {
        buffer.removeSpan(highlightSpan);
        Selection.removeSelection(buffer);
    }

    @Override
    public boolean onTouchEvent(TextView widget, Spannable buffer, MotionEvent event) {
        int action = event.getAction();
        int x = (int) event.getX();
        int y = (int) event.getY();

        // Converts the touch point from view to layout coordinates by subtracting padding and
        // adding scroll, e.g. a touch at y 40 with 10 top padding and 100 scrolled maps to layout
        // y 130.
        x -= widget.getTotalPaddingLeft();
        y -= widget.getTotalPaddingTop();

        x += widget.getScrollX();
        y += widget.getScrollY();

        Layout layout = widget.getLayout();
        int line = layout.getLineForVertical(y);
        int off = layout.getOffsetForHorizontal(line, x);

        // Only the character at the touch offset is checked; with no clickable span there, the
        // event is reported as not handled.
        ClickableSpan[] link = buffer.getSpans(off, off + 1, ClickableSpan.class);

        if (link == null || link.length == 0) {
            return false;
        }

        switch (action) {
            case MotionEvent.ACTION_DOWN:
                // Removing before setting keeps a single highlight, which follows the newly
                // pressed link.
                buffer.removeSpan(highlightSpan);
                buffer.setSpan(highlightSpan, buffer.getSpanStart(link[0]), buffer.getSpanEnd(link[0]), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                Selection.setSelection(buffer, buffer.getSpanStart(link[0]), buffer.getSpanEnd(link[0]));
                return true;
            case MotionEvent.ACTION_UP:
                link[0].onClick(widget);
                // falls through to clear the highlight
            case MotionEvent.ACTION_CANCEL:
                buffer.removeSpan(highlightSpan);
                Selection.removeSelection(buffer);
                return true;
            // Other actions such as moves are not handled and leave any highlight in place.
            default:
                return false;
        }
    }
}
