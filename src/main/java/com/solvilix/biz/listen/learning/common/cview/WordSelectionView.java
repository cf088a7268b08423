/*
 * Turns the view's text into tappable English words and reports them to a listener, optionally
 * highlighting the chosen word. Content is scanned into letter-run tokens in cellList. Each touch
 * is mapped through the text Layout to a character offset, and the token holding that offset is
 * looked up. A single tap reports a word or a blank area. A long press first looks for a
 * caller-supplied word group around the offset and otherwise falls back to the single token.
 * setContentAndCells must run before taps can resolve to words, and after any selection at most
 * one of selectedCell and selectedWord is non-null.
 */
package com.solvilix.biz.listen.learning.common.cview;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.Layout;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ReplacementSpan;
import android.util.AttributeSet;
import android.util.Pair;
import android.view.GestureDetector;
import android.view.MotionEvent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import app.res3.Colors;
import token.WordToken;
import logging.Logger;

/**
 * <p>支持词语点击有回调的 View </p>
 */
@Deprecated
public class WordSelectionView extends LineForegroundTextView {

    /**
     * Plain text that restoreText puts back before each highlight is drawn; it is never null after
     * setContentAndCells.
     */
    private CharSequence content = "";
    private boolean wordSelectable = true;
    private boolean selectedEffectEnabled = true;
    /**
     * Tokens built from content by buildCells, in text order; single taps and long-press fallbacks
     * search only this list.
     */
    private final List<WordToken> cellList = new ArrayList<>();
    private OnWordSelectedListener onWordSelectedListener;
    /** 用来记录点击或者选择的单词，和对应的下标 */
    private WordToken selectedCell;
    /**
     * Key of the currently selected word group; null whenever a single cell is selected.
     */
    private String selectedWord;
    private HighlightSpan highlightSpan;
    private final GestureDetector gestureDetector;
    /**
     * Optional caller-supplied tokens for group lookup; findWordGroup stops at the first one
     * starting past the offset, so they must be sorted by start.
     */
    private List<WordToken> cells;
    /**
     * Group key to member tokens; the list found here is highlighted as a whole on long press.
     */
    private Map<String, List<WordToken>> cellsByKey;
    /**
     * Pixels subtracted from touch x before the Layout lookup, for text drawn shifted from the
     * view's left edge.
     */
    public int horizontalOffset = 0;
    /**
     * When false, a tap only reports the word; when true it also highlights the word and skips
     * repeat taps on the same token.
     */
    private boolean enableClickedSelection = false;

    public WordSelectionView(Context context) {
        this(context, null);
    }

    public WordSelectionView(Context context, AttributeSet attrs) {
        super(context, attrs);

        gestureDetector =
                new GestureDetector(
                        context,
                        new GestureDetector.SimpleOnGestureListener() {

                            @Override
                            public boolean onDown(MotionEvent e) {
                                // Must return true here or no future gestures (like up) will match
                                log("onDown");
                                return true;
                            }

                            @Override
                            public boolean onSingleTapConfirmed(MotionEvent e) {
                                float x = e.getX(), y = e.getY();
                                // Without a listener the tap is not consumed, so neither lookup
                                // nor highlight happens.
                                if (onWordSelectedListener == null) {
                                    return false;
                                }
                                int offset = offsetForPoint(x, y);
                                WordToken cell = findCell(offset);
                                if (cell != null) {
                                    if (!enableClickedSelection) {
                                        onWordSelectedListener.onWordTapped(
                                                WordSelectionView.this, cell.word);
                                    } else {
                                        selectCell(cell, false);
                                    }
                                } else {
                                    // Reached both for taps between words and for taps outside the
                                    // layout, where offsetForPoint gives -1.
                                    onWordSelectedListener.onBlankTapped(WordSelectionView.this);
                                }
                                return true;
                            }

                            @Override
                            public void onLongPress(MotionEvent e) {
                                log("onLongPress");
                                float x = e.getX(), y = e.getY();
                                int offset = offsetForPoint(x, y);
                                Pair<String, List<WordToken>> group = findWordGroup(offset);
                                // Any missing piece (no group map, empty key, empty list) falls
                                // back to selecting the single token under the finger.
                                if (group == null) {
                                    WordToken cell = findCell(offset);
                                    selectCell(cell, true);
                                    return;
                                }
                                String key = group.first;
                                List<WordToken> word = group.second;
                                if (!TextUtils.isEmpty(key) && word != null && !word.isEmpty()) {
                                    selectWordGroup(key, word);
                                } else {
                                    WordToken cell = findCell(offset);
                                    selectCell(cell, true);
                                }
                            }
                        });
        // Holds the highlight color; setSelectedEffect gives each highlighted token its own span
        // of this color and clears earlier ones by type.
        int color = getResources().getColor(Colors.color_2ba_green_186_green);
        highlightSpan = new HighlightSpan(color);
    }

    /**
     * Scans the sorted cells until one contains the offset and returns its key paired with the
     * map's list for that key. An offset before the first cell's start returns null early.
     */
    private Pair<String, List<WordToken>> findWordGroup(int offset) {
        if (cells != null && !cells.isEmpty()) {
            for (WordToken cell : cells) {
                if (cell.start > offset) {
                    return null;
                }
                if (cell.contains(offset)) {
                    if (cellsByKey == null || cellsByKey.isEmpty()) {
                        return null;
                    }
                    return new Pair<>(cell.groupKey, cellsByKey.get(cell.groupKey));
                }
            }
        }
        return null;
    }

    /**
     * Linear search over cellList; returns null when no token covers the offset, including -1.
     */
    private WordToken findCell(int offset) {
        log("findCellByOffset");
        for (WordToken cell : cellList) {
            if (cell.contains(offset)) {
                return cell;
            }
        }
        return null;
    }

    /**
     * Returns -1 for a point outside the laid-out text. For example, with horizontalOffset 20 a
     * touch at x=15 becomes -5 and yields -1.
     */
    private int offsetForPoint(float x, float y) {

        x -= horizontalOffset;
        Layout layout = getLayout();
        if (layout != null && x >= 0 && x <= layout.getWidth() && y >= 0 && y <= layout.getHeight()) {
            int line = layout.getLineForVertical((int) y);
            return layout.getOffsetForHorizontal(line, x);
        }
        return -1;
    }

    /**
     * Selecting the same token object again does nothing, so a repeated tap or long press on one
     * word fires no second callback.
     */
    private void selectCell(WordToken cell, boolean longClick) {
        if (cell != null && cell != selectedCell) {
            selectedCell = cell;
            selectedWord = null;
            log("onWordClicked");
            if (selectedEffectEnabled) {
                setSelectedEffect(cell);
            }
            if (onWordSelectedListener == null) return;
            if (longClick) {
                onWordSelectedListener.onWordLongPressed(this, cell.word);
            } else {
                onWordSelectedListener.onWordTapped(this, cell.word);
            }
        }
    }

    private void setSelectedEffect(WordToken cell) {
        List<WordToken> wordCells = new ArrayList<>();
        wordCells.add(cell);
        setSelectedEffect(wordCells);
    }

    private void setSelectedEffect(List<WordToken> wordCells) {
        // Resets to the plain content first, so a previously highlighted range is dropped before
        // the new one is applied.
        restoreText();
        if (TextUtils.isEmpty(content)) {
            return;
        }
        if (wordCells == null || wordCells.isEmpty()) {
            return;
        }
        Spannable spannable;
        CharSequence spanText = getText();
        // Reuses the view's own Spannable when setText produced one; otherwise a fresh
        // SpannableString over content carries the span.
        if (spanText instanceof Spannable) {
            spannable = (Spannable) spanText;
            for (HighlightSpan old : spannable.getSpans(0, spannable.length(), HighlightSpan.class)) {
                spannable.removeSpan(old);
            }
        } else {
            spannable = new SpannableString(content);
        }
        int maxSize = spannable.length();
        for (WordToken cell : wordCells) {
            if (cell == null) {
                continue;
            }
            // Token end is inclusive, so one is added for the exclusive span end, capped at the
            // text length. For a token 4..5 the span covers [4, 6).
            int start = cell.start, end = Math.min(cell.end + 1, maxSize);
            spannable.setSpan(new HighlightSpan(highlightSpan.color), start, end, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        }
        setText(spannable, BufferType.SPANNABLE);
    }

    /**
     * Splits content into runs of ASCII letters, ending a run at the first non-letter. For "Hi,
     * it's" this gives Hi 0..1, it 4..5 and s 7..7, so an apostrophe splits a word.
     */
    private void buildCells() {
        // +1 防止边界问题
        String content = this.content.toString() + " ";
        int s = -1, e = -1;
        for (int i = 0; i < content.length(); i++) {
            char ch = content.charAt(i);
            if (s == -1 && isWordLetter(ch)) {
                s = i;
            }
            if (s != -1 && (!isWordLetter(ch) || ch == '\'')) {
                e = i;
            }
            // A token is emitted as soon as both ends are known, and s and e are cleared so the
            // same character can start the next scan.
            if (s != -1 && e != -1 && e >= s) {
                String word = content.substring(s, e);
                // The stored end is e - 1, the index of the last letter, which setSelectedEffect
                // and contains() work from.
                cellList.add(new WordToken(trimToWord(word), null, s, e - 1));
                s = -1;
                e = -1;
            }
        }
    }

    private void log(String message) {
        Logger.log("WordSelectionView", message);
    }

    private boolean isWordLetter(char ch) {
        return (ch >= 'a' && ch <= 'z') || (ch >= 'A' && ch <= 'Z');
    }

    private boolean isWordChar(char ch) {
        return isWordLetter(ch) || (ch >= '0' && ch <= '9');
    }

    public OnWordSelectedListener getOnWordSelectedListener() {
        return onWordSelectedListener;
    }

    /**
     * Drops all spans, including the highlight, because content holds the plain text.
     */
    public void restoreText() {
        setText(content);
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        log("onTouchEvent");
        // With word selection off, touches go to the normal TextView handling and the gesture
        // detector sees nothing.
        if (!wordSelectable) return super.onTouchEvent(e);
        return gestureDetector.onTouchEvent(e);
    }

    public void setContent(CharSequence content) {
        setContentAndCells(content, null, null);
    }

    public void setEnableClickedSelection(boolean enableClickedSelection) {
        this.enableClickedSelection = enableClickedSelection;
    }

    public void setOnWordSelectedListener(OnWordSelectedListener onWordSelectedListener) {
        this.onWordSelectedListener = onWordSelectedListener;
    }

    public void setSelectedEffectEnable(boolean enabled) {
        this.selectedEffectEnabled = enabled;
    }

    public void setShowShadow(boolean showShadow) {
        setMShowShadow(showShadow);
        // Reapplying keeps the current cells and cellsByKey, so long presses still find groups.
        setContentAndCells(content, cells, cellsByKey);
        requestLayout();
    }

    public void setWordSelectable(boolean wordSelectable) {
        this.wordSelectable = wordSelectable;
    }

    public interface OnWordSelectedListener {
        /** Callback for when a word has been tapped by the user. */
        void onWordTapped(@NonNull WordSelectionView textView, @NonNull String word);

        /** Callback for when a word group has been long-pressed by the user. */
        void onGroupSelected(
                @NonNull WordSelectionView textView, @NonNull String wordGroup);

        void onBlankTapped(@NonNull WordSelectionView textView);

        void onWordLongPressed(@NonNull WordSelectionView textView, @NonNull String word);
    }

    /**
     * cells and cellsByKey are left as they are here; setContentAndCells overwrites them right
     * after.
     */
    public void reset() {
        this.content = "";
        this.selectedWord = null;
        this.selectedCell = null;
        this.cellList.clear();
    }

    public void setContentAndCells(
            CharSequence content,
            List<WordToken> cells,
            Map<String, List<WordToken>> cellsByKey) {
        // Clearing first keeps cellList from keeping tokens of the previous text, since buildCells
        // only appends.
        reset();
        if (content == null) {
            content = "";
        }
        setShadowText(content, getMShowShadow());
        this.content = content;
        this.cells = cells;
        this.cellsByKey = cellsByKey;
        buildCells();
    }

    /**
     * Ignores a repeat long press on the group already selected, comparing by key rather than by
     * list.
     */
    private void selectWordGroup(@NonNull String key, @NonNull List<WordToken> word) {
        if (TextUtils.equals(key, selectedWord)) {
            return;
        }
        selectedWord = key;
        selectedCell = null;

        if (selectedEffectEnabled) {
            setSelectedEffect(word);
        }
        if (onWordSelectedListener != null) {
            onWordSelectedListener.onGroupSelected(this, key);
        }
    }

    /**
     * Trims whitespace, then drops at most one non-alphanumeric character from each end. An
     * all-whitespace input would leave an empty string for charAt.
     */
    private String trimToWord(String word) {
        if (!TextUtils.isEmpty(word)) {
            word = word.trim();
            char start = word.charAt(0);
            if (!isWordChar(start)) {
                word = word.substring(1, word.length());
            }
            char end = word.charAt(word.length() - 1);
            if (!isWordChar(end)) {
                word = word.substring(0, word.length() - 1);
            }
            return word;
        }
        return "";
    }

    /**
     * Draws its range as white text on a rounded rectangle in the given color, keeping the text's
     * own width.
     */
    public static class HighlightSpan extends ReplacementSpan {

        private static final int BACKGROUND_PADDING_DP = 4;

        private final int color;

        public HighlightSpan(int color) {
            this.color = color;
        }

        @Override
        public int getSize(
                @NonNull Paint paint,
                CharSequence text,
                int start,
                int end,
                @Nullable Paint.FontMetricsInt fm) {
            // Only the width is reported and fm is left unchanged, so the highlight never alters
            // line height.
            return (int) paint.measureText(text, start, end);
        }

        @Override
        public void draw(
                @NonNull Canvas canvas,
                CharSequence text,
                int start,
                int end,
                float x,
                int top,
                int y,
                int bottom,
                @NonNull Paint paint) {
            Paint p = new Paint();
            p.setColor(color);

            // Converted from dp to pixels and applied on every side of the text.
            int paddingBackgroundSize =
                    (int) (BACKGROUND_PADDING_DP * Resources.getSystem().getDisplayMetrics().density + 0.5f);
            int textWidth = (int) paint.measureText(text, start, end);
            // Rectangle spans ascent-padding to descent+padding around baseline y. At baseline
            // density, with x=100, width 50, y=40, ascent -30 and descent 8, it is (96, 6, 154, 52).
            int textHeight = (int) (paint.descent() + y + paddingBackgroundSize);
            int textTop= (int) (y + paint.ascent() - paddingBackgroundSize);
            RectF rect =
                    new RectF(
                            x - paddingBackgroundSize,
                            textTop,
                            x + textWidth + paddingBackgroundSize,
                            textHeight);
            // 绘制圆角矩形
            canvas.drawRoundRect(rect, 8, 8, p);
            String keyWord = text.subSequence(start, end).toString();
            // The shared paint's color is changed here so the word draws in white over the fill.
            paint.setColor(Color.WHITE);
            canvas.drawText(keyWord, x, y, paint);
        }
    }

}
