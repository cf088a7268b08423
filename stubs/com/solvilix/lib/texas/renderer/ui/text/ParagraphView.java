// Stand-in for the company's "texas" text renderer (com.solvilix.lib.texas), which can't be had:
// a paragraph laid out by a plain TextView. The source is a CharSequence whose non-styling spans
// are the payloads (words, sentences) that taps act on. A tap reports the payload under it; a long
// press on a payload selects it together with the neighbouring payloads the SpanTouchEventHandler
// calls the same selection target, highlights that character range and keeps it as a Selection.
package com.solvilix.lib.texas.renderer.ui.text;

import android.content.Context;
import android.graphics.Color;
import android.text.Layout;
import android.text.NoCopySpan;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.BackgroundColorSpan;
import android.text.style.CharacterStyle;
import android.text.style.ParagraphStyle;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.solvilix.lib.texas.renderer.SpanTouchEventHandler;
import com.solvilix.lib.texas.renderer.TextSegment;
import com.solvilix.lib.texas.renderer.selection.Selection;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ParagraphView extends TextView {

    public interface OnClickedListener {
        void onSpanClicked(ParagraphView view, TextSegment node, Object payload);

        void onClicked(ParagraphView view, TextSegment node);

        void onSpanLongClicked(ParagraphView view, TextSegment node, Object payload);

        void onLongClicked(ParagraphView view, TextSegment node);
    }

    private static final int SELECTION_COLOR = Color.argb(0x66, 0x33, 0x99, 0xff);

    @Nullable
    private SpanTouchEventHandler spanTouchEventHandler;
    @Nullable
    private OnClickedListener onClickedListener;
    @Nullable
    private Selection selection;
    @Nullable
    private BackgroundColorSpan selectionSpan;
    private final GestureDetector gestureDetector;

    public ParagraphView(Context context) {
        this(context, null);
    }

    public ParagraphView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return true;
            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                onTap(getOffset(e.getX(), e.getY()), false);
                return true;
            }

            @Override
            public void onLongPress(MotionEvent e) {
                onTap(getOffset(e.getX(), e.getY()), true);
            }
        });
    }

    /** Lays out the given text; its non-styling spans are the payloads. Clears any selection. */
    public void setSource(@Nullable CharSequence source) {
        clearSelection();
        setText(source == null ? "" : new SpannableString(source), BufferType.SPANNABLE);
    }

    /** Drops the text and selection of a recycled row. */
    public void release() {
        clearSelection();
        setText("");
    }

    public void setSpanTouchEventHandler(@Nullable SpanTouchEventHandler handler) {
        this.spanTouchEventHandler = handler;
    }

    public void setOnClickedListener(@Nullable OnClickedListener listener) {
        this.onClickedListener = listener;
    }

    @Nullable
    public Selection getSelection() {
        return selection;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return gestureDetector.onTouchEvent(event) || super.onTouchEvent(event);
    }

    private int getOffset(float x, float y) {
        return getLayout() == null ? -1 : getOffsetForPosition(x, y);
    }

    /** A tap or long press at character offset; -1 when the text is not laid out. */
    public void onTap(int offset, boolean longPress) {
        CharSequence text = getText();
        Object payload = offset < 0 ? null : payloadAt(offset);
        OnClickedListener listener = onClickedListener;
        if (payload == null) {
            if (listener != null) {
                TextSegment whole = new TextSegment(text, 0, text.length());
                if (longPress) {
                    listener.onLongClicked(this, whole);
                } else {
                    listener.onClicked(this, whole);
                }
            }
            return;
        }
        SpanTouchEventHandler handler = spanTouchEventHandler;
        if (handler != null && handler.handleEvent(longPress ? SpanTouchEventHandler.EventType.LONG_CLICK
                : SpanTouchEventHandler.EventType.CLICK, payload)) {
            return;
        }
        Spanned spanned = (Spanned) text;
        TextSegment segment = new TextSegment(text, spanned.getSpanStart(payload), spanned.getSpanEnd(payload));
        if (!longPress) {
            if (listener != null) {
                listener.onSpanClicked(this, segment, payload);
            }
            return;
        }
        select(payload);
        if (listener != null) {
            listener.onSpanLongClicked(this, segment, payload);
        }
    }

    @Nullable
    private Object payloadAt(int offset) {
        if (!(getText() instanceof Spanned)) {
            return null;
        }
        SpanTouchEventHandler handler = spanTouchEventHandler;
        for (Object span : payloads()) {
            Spanned spanned = (Spanned) getText();
            if (spanned.getSpanStart(span) <= offset && offset < spanned.getSpanEnd(span)
                    && (handler == null || handler.isTouchable(span))) {
                return span;
            }
        }
        return null;
    }

    /** The payload spans of the text in text order (styling and framework spans left out). */
    private List<Object> payloads() {
        List<Object> result = new ArrayList<>();
        if (!(getText() instanceof Spanned)) {
            return result;
        }
        Spanned spanned = (Spanned) getText();
        for (Object span : spanned.getSpans(0, spanned.length(), Object.class)) {
            if (!(span instanceof CharacterStyle) && !(span instanceof ParagraphStyle) && !(span instanceof NoCopySpan)
                    && !span.getClass().getName().startsWith("android.")) {
                result.add(span);
            }
        }
        Collections.sort(result, (a, b) -> spanned.getSpanStart(a) - spanned.getSpanStart(b));
        return result;
    }

    /** Selects the payload and its neighbours that are the same selection target. */
    private void select(Object payload) {
        clearSelection();
        Spanned spanned = (Spanned) getText();
        List<Object> all = payloads();
        int index = all.indexOf(payload);
        int first = index;
        int last = index;
        SpanTouchEventHandler handler = spanTouchEventHandler;
        if (handler != null) {
            while (first > 0 && handler.isSameSelectionTarget(payload, all.get(first - 1))) {
                first--;
            }
            while (last < all.size() - 1 && handler.isSameSelectionTarget(payload, all.get(last + 1))) {
                last++;
            }
        }
        List<Object> covered = all.subList(first, last + 1);
        int start = spanned.getSpanStart(all.get(first));
        int end = spanned.getSpanEnd(all.get(last));
        Selection.Point point = null;
        Layout layout = getLayout();
        if (layout != null) {
            int line = layout.getLineForOffset(start);
            point = new Selection.Point(layout.getPrimaryHorizontal(start) + getTotalPaddingLeft(),
                    layout.getLineBottom(line) + getTotalPaddingTop());
        }
        BackgroundColorSpan highlight = new BackgroundColorSpan(SELECTION_COLOR);
        if (getText() instanceof Spannable) {
            ((Spannable) getText()).setSpan(highlight, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            selectionSpan = highlight;
        }
        List<Selection.Segment> segments = new ArrayList<>();
        segments.add(new Selection.Segment(covered));
        selection = new Selection(start, end, segments, point, this::removeHighlight);
    }

    private void clearSelection() {
        Selection current = selection;
        if (current != null) {
            current.clear();
        }
    }

    private void removeHighlight() {
        if (selectionSpan != null && getText() instanceof Spannable) {
            ((Spannable) getText()).removeSpan(selectionSpan);
        }
        selectionSpan = null;
        selection = null;
    }
}
