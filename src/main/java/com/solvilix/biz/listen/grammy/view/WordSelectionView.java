/*
 * Shows text whose words can be tapped or long-pressed, turning touch points into character
 * offsets and those offsets into word selections. setContentAndCells stores the text and splits it
 * into single-word TimedWord cells whose startTime and endTime hold character offsets, and may
 * also take phrase cells plus a map from each phrase's translation key to the cells to highlight.
 * When selection is enabled a GestureDetector handles touches: a confirmed tap reports the word
 * under it or a blank click, and a long press prefers a phrase, falls back to a single word,
 * highlights it with HighlightSpan and notifies the listener once per new selection.
 */
package com.solvilix.biz.listen.grammy.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.Layout;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ReplacementSpan;
import android.util.AttributeSet;
import android.util.Pair;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.res3.Colors;

import com.solvilix.biz.listen.grammy.model.TimedWord;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import logging.FileLogger;

public class WordSelectionView extends LineForegroundTextView {
    private static final String TAG = "WordSelectionView";
    @NonNull
    private CharSequence content = "";
    /**
     * Phrase cells scanned in order by findWordAt, which gives up at the first cell starting after
     * the offset, so they need to be sorted by startTime.
     */
    @Nullable
    private List<TimedWord> wordCells;
    /**
     * Keyed by a phrase cell's translation; the list found there is what a long press highlights.
     */
    @Nullable
    private Map<String, List<TimedWord>> wordCellMap;
    private final GestureDetector gestureDetector;
    private OnWordSelectedListener onWordSelectedListener;
    private boolean wordSelectable = true;
    private boolean selectedEffectEnabled = true;
    /**
     * At most one of selectedCell and selectedWord is set after a selection; each select method
     * clears the other, and reset clears both.
     */
    private TimedWord selectedCell;
    private String selectedWord;
    private final List<TimedWord> allCells = new ArrayList<>();

    /**
     * Subtracted from every touch x before hit testing; 0 leaves touch coordinates unchanged.
     */
    public int horizontalOffset = 0;

    public WordSelectionView(Context context) {
        this(context, null);
    }

    public WordSelectionView(Context context, AttributeSet attrs) {
        super(context, attrs);

        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                logEvent("onDown");
                // Returning true for the down event lets onTouchEvent claim the gesture; without
                // it the view would get no further events and no tap or long press could be
                // detected.
                return true;
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                float x = e.getX(),
                        y = e.getY();
                if (onWordSelectedListener == null) {
                    return false;
                }

                // A tap outside the text layout yields offset -1, which is passed to findCellAt
                // unchanged.
                TimedWord cell = findCellAt(getOffsetAt(x, y));
                if (cell != null) {
                    onWordSelectedListener.onWordClicked(WordSelectionView.this, cell.text);
                } else {
                    onWordSelectedListener.onBlankClicked(WordSelectionView.this);
                }
                return true;
            }

            @Override
            public void onLongPress(MotionEvent e) {
                logEvent("onLongPress");
                float x = e.getX(),
                        y = e.getY();
                int offset = getOffsetAt(x, y);
                // A long press tries a phrase first and uses the single word under the finger when
                // no phrase covers the offset or its key has no usable cells in the map.
                Pair<String, List<TimedWord>> wordCellPair = findWordAt(offset);
                if (wordCellPair == null) {
                    selectCell(findCellAt(offset));
                } else {
                    String word = wordCellPair.first;
                    List<TimedWord> cells = wordCellPair.second;
                    if (TextUtils.isEmpty(word) || cells == null || cells.isEmpty()) {
                        selectCell(findCellAt(offset));
                    } else {
                        selectWord(word, cells);
                    }
                }
            }
        });
    }

    public interface OnWordSelectedListener {
        void onWordClicked(WordSelectionView view, String text);

        void onWordSelected(WordSelectionView view, String text);

        void onPhraseSelected(WordSelectionView view, String text);

        void onBlankClicked(WordSelectionView view);
    }

    public OnWordSelectedListener getOnWordSelectedListener() {
        return onWordSelectedListener;
    }

    public void refreshText() {
        // Puts back the plain content, which drops any highlight spans from an earlier selection.
        setText(content);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        logEvent("onTouchEvent");
        // With selection off the view behaves as a plain TextView; with it on, super.onTouchEvent
        // is never called.
        if (!wordSelectable) {
            return super.onTouchEvent(event);
        }
        return gestureDetector.onTouchEvent(event);
    }

    public void setContent(CharSequence content) {
        setContentAndCells(content, null, null);
    }

    public void setOnWordSelectedListener(OnWordSelectedListener onWordSelectedListener) {
        this.onWordSelectedListener = onWordSelectedListener;
    }

    public void setSelectedEffectEnable(boolean enable) {
        selectedEffectEnabled = enable;
    }

    public void setWordSelectable(boolean wordSelectable) {
        this.wordSelectable = wordSelectable;
    }

    public void reset() {
        content = "";
        selectedWord = null;
        selectedCell = null;
        allCells.clear();
    }

    public void setContentAndCells(@Nullable CharSequence content, @Nullable List<TimedWord> wordCells, @Nullable Map<String, List<TimedWord>> wordCellMap) {
        // Resetting first clears the old cells and selection; wordCells and wordCellMap are not
        // cleared by reset but are replaced below.
        reset();
        if (content == null) {
            content = "";
        }
        setShadowText(content, getMShowShadow());
        this.content = content;
        this.wordCells = wordCells;
        this.wordCellMap = wordCellMap;

        // Must follow the field assignment above, since splitWords reads the field content rather
        // than the parameter.
        splitWords();
    }

    /**
     * Cuts the text into runs of ASCII letters; any other character, digits and apostrophes
     * included, ends a run. For "Hi, you" the padded text "Hi, you " gives "Hi" at 0..1 and "you"
     * at 4..6, and "don't" becomes "don" at 0..2 and "t" at 4..4.
     */
    private void splitWords() {
        String text = content.toString() + " ";
        int start = -1, end = -1;
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            if (start == -1 && isLetter(c)) {
                start = i;
            }

            if (start != -1) {
                if (!isLetter(c) || c == '\'') {
                    end = i;
                }
            }

            if (start != -1 && end != -1 && end >= start) {
                String word = text.substring(start, end);
                // End offsets are stored inclusive, hence end - 1 for the character before the
                // separator.
                allCells.add(new TimedWord(trimWord(word), null, start, end - 1));
                start = end = -1;
            }
        }
    }

    private void logEvent(String message) {
        FileLogger.log(TAG, message);
    }

    /**
     * Returns the translation of the first phrase cell containing the offset, paired with the
     * map's list for it, which can be null; returns null when there are no phrase cells, no map,
     * or no match.
     */
    private Pair<String, List<TimedWord>> findWordAt(int offset) {
        if (wordCells == null || wordCells.isEmpty()) {
            return null;
        }
        for (TimedWord wordCell : wordCells) {
            if (wordCell.startTime > offset) {
                return null;
            }
            if (wordCell.isInTimeRange(offset)) {
                if (wordCellMap == null || wordCellMap.isEmpty()) {
                    return null;
                } else {
                    String word = wordCell.translation;
                    return new Pair<>(word, wordCellMap.get(word));
                }
            }
        }
        return null;
    }

    private TimedWord findCellAt(int offset) {
        logEvent("findCellByOffset");
        TimedWord hitCell = null;
        for (TimedWord cell : allCells) {
            if (cell.isInTimeRange(offset)) {
                hitCell = cell;
                break;
            }
        }
        return hitCell;
    }

    /**
     * Maps a touch point to a character offset: y picks the line and x the nearest offset on it;
     * -1 when there is no layout yet or the point lies outside the layout's bounds.
     */
    private int getOffsetAt(float x, float y) {
        // 偏移值来自UI布局，要减去，否则取值偏左
        x = x - horizontalOffset;
        Layout layout = getLayout();
        if (layout != null) {
            if (x >= 0 && x <= layout.getWidth() && y >= 0 && y <= layout.getHeight()) {
                return layout.getOffsetForHorizontal(layout.getLineForVertical((int) y), x);
            }
        }
        return -1;
    }

    private boolean isLetter(char c) {
        return (c >= 'a' && c <= 'z') || (c >= 'A' && c <= 'Z');
    }

    private boolean isLetterOrDigit(char c) {
        return isLetter(c) || (c >= '0' && c <= '9');
    }

    /**
     * Trims whitespace, then drops at most one non-alphanumeric character from each end:
     * "(hello)." becomes "hello)". Null or empty input returns an empty string.
     */
    private String trimWord(String src) {
        if (!TextUtils.isEmpty(src)) {
            // trim ".
            src = src.trim();
            if (!isLetterOrDigit(src.charAt(0))) {
                src = src.substring(1, src.length());
            }
            if (!isLetterOrDigit(src.charAt(src.length() - 1))) {
                src = src.substring(0, src.length() - 1);
            }
        } else {
            src = "";
        }
        return src;
    }

    private void selectWord(@NonNull String word, @NonNull List<TimedWord> cells) {
        // Repeating the same phrase is ignored; clearing selectedCell lets a later long press on a
        // single word select it again.
        if (TextUtils.equals(word, selectedWord)) {
            return;
        }
        selectedWord = word;
        selectedCell = null;
        if (selectedEffectEnabled) {
            setSelectedEffect(cells);
        }
        if (onWordSelectedListener != null) {
            onWordSelectedListener.onPhraseSelected(this, word);
        }
    }

    private void selectCell(TimedWord cell) {
        // Compared by identity; allCells keeps the same objects until the next content, so
        // long-pressing the same word twice notifies only once.
        if (cell == null || cell == selectedCell) {
            return;
        }
        selectedCell = cell;
        selectedWord = null;
        logEvent("onWordClicked");
        if (selectedEffectEnabled) {
            setSelectedEffect(cell);
        }
        if (onWordSelectedListener != null) {
            onWordSelectedListener.onWordSelected(this, cell.text);
        }
    }

    private void setSelectedEffect(TimedWord cell) {
        List<TimedWord> cells = new ArrayList<>();
        cells.add(cell);
        setSelectedEffect(cells);
    }

    private void setSelectedEffect(List<TimedWord> cells) {
        // Restores plain text first so only the new selection is highlighted; the old highlight is
        // gone even when the checks below return early.
        refreshText();
        if (TextUtils.isEmpty(content)) {
            return;
        }
        if (cells == null || cells.isEmpty()) {
            return;
        }
        SpannableString spannableString = new SpannableString(content);
        int textLength = spannableString.length();
        int color = getResources().getColor(Colors.color_2ba_green_186_green);
        for (TimedWord cell : cells) {
            if (cell == null) {
                continue;
            }
            int start = cell.startTime;
            // endTime is inclusive and the span end exclusive, so one is added and clamped to the
            // text length: a cell at 4..6 gets the span 4..7.
            int end = Math.min(cell.endTime + 1, textLength);
            spannableString.setSpan(new HighlightSpan(color), start, end, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        }
        setText(spannableString, TextView.BufferType.SPANNABLE);
    }

    /**
     * Paints its characters as white text on a rounded box of the given color; getSize returns the
     * plain text width and leaves the font metrics alone, so line layout does not change.
     */
    public static class HighlightSpan extends ReplacementSpan {
        private final int color;

        public HighlightSpan(int color) {
            super();
            this.color = color;
        }

        @Override
        public int getSize(Paint paint, CharSequence text, int start, int end,
                           Paint.FontMetricsInt fm) {
            return (int) paint.measureText(text, start, end);
        }

        @Override
        public void draw(Canvas canvas, CharSequence text, int start, int end,
                         float x, int top, int y, int bottom, Paint paint) {
            Paint myPaint = new Paint();
            myPaint.setColor(color);
            // ascent is negative, so the box runs from 2 pixels above the ascent to 2 pixels below
            // the descent, and 2 pixels past each side of the text.
            int lineHeightMax = (int) (y + paint.ascent() - 2);
            int lineHeightMin = (int) (y + paint.descent() + 2);
            RectF rect = new RectF(x - 2,
                    lineHeightMax,
                    x + 2 + (int) paint.measureText(text, start, end),
                    lineHeightMin);

            canvas.drawRoundRect(rect, 5, 5, myPaint);

            String textString = text.subSequence(start, end).toString();
            // The paint passed in is recolored to white before the text is drawn over the box.
            paint.setColor(Color.WHITE);

            canvas.drawText(textString, x, y, paint);
        }
    }
}
