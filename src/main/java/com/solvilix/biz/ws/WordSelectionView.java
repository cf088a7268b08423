/*
 * A text view that splits its content into runs of ASCII letters and, when word selection is on,
 * reports a tapped word to a listener and highlights it. setContent clears old state, shows the
 * text and builds the word list with character ranges. Touch handling maps a press and a release
 * to layout offsets and selects only when both land on the same word. Highlighting rebuilds a
 * spannable copy of the content with a single span, so at most one word is highlighted at a time.
 * clearSelection restores the plain content.
 */
package com.solvilix.biz.ws;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.Layout;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ReplacementSpan;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang.StringUtils;

import bizws.R;

public class WordSelectionView extends AppCompatTextView  {
    /**
     * The text last passed to setContent; it is used to rebuild the highlighted text and to
     * restore the plain text.
     */
    private CharSequence content = "";

    private OnWordSelectedListener listener;

    private boolean selectable = false;

    /**
     * Word ranges in text order, each with inclusive start and end indices; filled by splitWords.
     */
    private List<WordInfo> words = new ArrayList<>();

    /**
     * The word under the finger at ACTION_DOWN; a tap selects only if ACTION_UP lands on this same
     * object.
     */
    private WordInfo pressedWord;

    private WordInfo selectedWord;

    /**
     * Resolved in the field initializer, before the constructor body runs, so it serves as the
     * default when the XML attribute is absent.
     */
    private int selectedBgColor = getResources().getColor(R.color.biz_ws_selection_background_color);

    public WordSelectionView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray typedArray = null;
        try {
            typedArray = context.obtainStyledAttributes(attrs, R.styleable.biz_ws_WordSelectionView);
            selectedBgColor = typedArray.getColor(R.styleable.biz_ws_WordSelectionView_biz_ws_selectedBgColor, selectedBgColor);
        } finally {
            // The typed array is recycled even if reading the colour throws.
            if (typedArray != null) {
                typedArray.recycle();
            }
        }
    }

    /**
     * Highlights first, then notifies the listener, and only then records the selection.
     * setSelectedEffect relies on selectedWord still holding the previous word when it runs.
     */
    private void selectWord(WordInfo wordInfo) {
        setSelectedEffect(wordInfo);

        if (listener != null) {
            listener.onWordSelected(this, wordInfo.word);
        }
        selectedWord = wordInfo;
    }

    /**
     * Subtracts padding and adds scroll to turn view coordinates into layout coordinates, then
     * asks the layout for the line and character offset. Returns -1 when there is no layout yet or
     * the point lies outside the layout's box.
     */
    private int getOffsetAt(float x, float y) {
        Layout layout = getLayout();
        x = x - getTotalPaddingLeft() + getScrollX();
        y = y - getTotalPaddingTop() + getScrollY();
        if (layout == null || x < 0 || x > layout.getWidth() || y < 0 || y > layout.getHeight()) {
            return -1;
        }
        int lineAt = layout.getLineForVertical((int) y);
        return layout.getOffsetForHorizontal(lineAt, x);
    }

    /**
     * Linear search with both ends inclusive, matching WordInfo's inclusive end. An offset of -1
     * matches no word because every start is at least 0.
     */
    private WordInfo findWordAt(int offset) {
        for (WordInfo word : words) {
            if (offset >= word.start && offset <= word.end) {
                return word;
            }
        }
        return null;
    }

    /**
     * Blank input returns an empty string. Otherwise it trims whitespace and drops at most one
     * non-letter, non-digit character from each end.
     */
    private String trimWord(String word) {
        if (StringUtils.isBlank(word)) {
            return "";
        }

        String trimmed = word.trim();
        char start = trimmed.charAt(0);
        if (!isWordChar(start)) {
            trimmed = trimmed.substring(1, trimmed.length());
        }
        char end = trimmed.charAt(trimmed.length() - 1);
        if (!isWordChar(end)) {
            trimmed = trimmed.substring(0, trimmed.length() - 1);
        }

        return trimmed;
    }

    /**
     * Puts back the unspanned content to remove any highlight, and forgets the selected word so
     * the next tap on it highlights again.
     */
    public void clearSelection() {
        setText(content);
        selectedWord = null;
    }

    /**
     * Clears all word state without touching the displayed text.
     */
    public void reset() {
        content = "";
        words.clear();
        pressedWord = null;
        selectedWord = null;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // With selection off, normal text view handling applies; with it on, every event is
        // handled and consumed here.
        if (!selectable) {
            return super.onTouchEvent(event);
        }
        float x = event.getX();
        float y = event.getY();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                int offset = getOffsetAt(x, y);
                pressedWord = findWordAt(offset);
                break;
            case MotionEvent.ACTION_UP:
                int pointOffset = getOffsetAt(x, y);
                WordInfo currentWord = findWordAt(pointOffset);
                // The tap is ignored when the finger ends on a different word or on no word; the
                // pressed word is cleared either way.
                if (pressedWord != currentWord || currentWord == null) {
                    pressedWord = null;
                    break;
                }
                selectWord(currentWord);
                pressedWord = null;
                break;
            case MotionEvent.ACTION_CANCEL:
                pressedWord = null;
                break;
            default:
                break;
        }
        // Returning true on ACTION_DOWN keeps the rest of the gesture coming to this view, which
        // the ACTION_UP check needs.
        return true;
    }

    public CharSequence getContent() {
        return content;
    }

    /**
     * reset must run before splitWords, or the previous word list would stay in front of the new
     * words.
     */
    public void setContent(CharSequence content) {
        reset();
        setText(content);
        this.content = content;
        splitWords();
    }

    private void splitWords() {
        // The trailing space guarantees a non-letter after the last word, so the loop closes it.
        // Example: "Hi, you" gives "Hi" at 0..1 and "you" at 4..6.
        String currentText = content.toString() + " ";
        int begin = -1;
        int end = -1;
        for (int i = 0; i < currentText.length(); i++) {
            char current = currentText.charAt(i);
            // Words are runs of ASCII letters only; digits, apostrophes and non-ASCII letters end
            // a word or are skipped.
            if (begin == -1 && isLetter(current)) {
                begin = i;
            }
            if (begin != -1 && (!isLetter(current) || current == '\'')) {
                end = i;
            }
            if (begin != -1 && end != -1 && end >= begin) {
                String word = currentText.substring(begin, end);
                // end is the index of the first non-letter, so end - 1 is stored as the inclusive
                // end.
                WordInfo wordInfo = new WordInfo(trimWord(word), begin, end - 1);
                words.add(wordInfo);
                begin = -1;
                end = -1;
            }
        }
    }

    private boolean isLetter(char c) {
        return (c >= 'a' && c <= 'z') || (c >= 'A' && c <= 'Z');
    }

    private boolean isWordChar(char c) {
        return isLetter(c) ||  (c >= '0' && c <= '9');
    }

    public void setOnWordSelectedListener(OnWordSelectedListener listener) {
        this.listener = listener;
    }

    public boolean isWordSelectable() {
        return selectable;
    }

    public void setWordSelectable(boolean selectable) {
        this.selectable = selectable;
    }

    public interface OnWordSelectedListener {
        void onWordSelected(WordSelectionView view, String word);
    }

    private class WordInfo {
        String word;
        int start;
        int end;

        public WordInfo(String word, int start, int end) {
            this.word = word;
            this.start = start;
            this.end = end;
        }
    }

    /**
     * Does nothing for null or for the word already selected, so repeated taps do not rebuild the
     * text.
     */
    private void setSelectedEffect(WordInfo wordInfo) {
        if (wordInfo == null || wordInfo == selectedWord) {
            return;
        }
        if (StringUtils.isNotBlank(content.toString())) {
            SpannableString text = new SpannableString(content);
            // A fresh copy of the content carries just this one span, which replaces any earlier
            // highlight. end + 1 turns the inclusive end into the span's exclusive end.
            text.setSpan(new HighlightSpan(selectedBgColor), wordInfo.start, wordInfo.end + 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            setText(text, TextView.BufferType.SPANNABLE);
        }
    }

    /**
     * Draws the spanned word over a rounded background in white text, while reporting the word's
     * normal measured width.
     */
    public class HighlightSpan extends ReplacementSpan {

        private int color;

        public HighlightSpan(int color) {
            this.color = color;
        }

        @Override
        public int getSize(@NonNull Paint paint, CharSequence text, int start, int end, @Nullable Paint.FontMetricsInt fm) {
            // Returns the plain text width and leaves the font metrics untouched, so line layout
            // is the same as without the span.
            return (int) paint.measureText(text, start, end);
        }

        @Override
        public void draw(@NonNull Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, @NonNull Paint paint) {
            Paint fillPain = new Paint();
            fillPain.setColor(color);
            // The rectangle covers the text width and the ascent-to-descent height, padded by 4
            // pixels on each side, with corners of radius 8.
            RectF rect = new RectF(x - 4, (int) (y + paint.ascent() - 4), x + (int) paint.measureText(text, start, end) + 4, (int) (y + paint.descent() + 4));
            canvas.drawRoundRect(rect, 8, 8, fillPain);

            CharSequence subSequence = text.subSequence(start, end);
            String trimmed = subSequence.toString();
            // The text is drawn in opaque white over the highlight colour.
            paint.setColor(0xFFFFFFFF);
            canvas.drawText(trimmed, x, y, paint);
        }
    }
}
