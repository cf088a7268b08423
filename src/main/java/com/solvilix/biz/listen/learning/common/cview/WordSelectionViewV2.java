/*
 * Lets the user tap or long-press English words in the view's text and reports them to a listener,
 * optionally highlighting the chosen word. The caller's Spannable is kept as content, and the
 * highlight span is added to and removed from that object in place. Touches are mapped through the
 * text Layout to an offset and looked up in cells, which setContent rebuilds. There are no word
 * groups: a long press always selects the single token. getSelection gives callers a handle that
 * clears the highlight and redraws the view.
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
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ReplacementSpan;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.List;

import app.res3.Colors;
import token.WordToken;
import logging.Logger;

/**
 * <p>支持词语点击有回调的 View </p>
 */
public class WordSelectionViewV2 extends LineForegroundTextView {

    /**
     * The caller's Spannable, mutated in place by highlighting; it stays null until setContent is
     * first called.
     */
    private Spannable content;
    private boolean wordSelectable = true;
    private boolean selectedEffectEnabled = true;
    /**
     * Letter-run tokens from buildCells in text order, cleared by reset before each rebuild.
     */
    private final List<WordToken> cells = new ArrayList<>();
    private OnWordSelectedListener onWordSelectedListener;
    /** 用来记录点击或者选择的单词，和对应的下标 */
    private WordToken selectedCell;
    private String selectedWord;
    /**
     * One span shared by every instance, built once when the class loads, using the application
     * context's color.
     */
    private static final HighlightSpan highlightSpan;

    static {
        Context context = com.solvilix.base.android.AppContextHolder.getContext();
        int color = context.getResources()
                .getColor(Colors.color_2ba_green_186_green);
        highlightSpan = new HighlightSpan(color);
    }

    private final GestureDetector gestureDetector;

    /**
     * Pixels subtracted from touch x before the Layout lookup.
     */
    public int horizontalOffset = 0;
    /**
     * False means taps only report the word; true means taps also highlight it and go through the
     * repeat check in selectCell.
     */
    private boolean enableClickedSelection = false;

    public WordSelectionViewV2(Context context) {
        this(context, null);
    }

    public WordSelectionViewV2(Context context, AttributeSet attrs) {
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
                                // No listener means the tap is left unconsumed.
                                if (onWordSelectedListener == null) {
                                    return false;
                                }
                                int offset = offsetForPoint(x, y);
                                WordToken cell = findCell(offset);
                                if (cell != null) {
                                    // Reported directly, without highlight or repeat check.
                                    if (!enableClickedSelection) {
                                        onWordSelectedListener.onWordTapped(
                                                WordSelectionViewV2.this, cell.word);
                                    } else {
                                        selectCell(cell, false);
                                    }
                                } else {
                                    onWordSelectedListener.onBlankTapped(WordSelectionViewV2.this);
                                }
                                return true;
                            }

                            @Override
                            public void onLongPress(MotionEvent e) {
                                log("onLongPress");
                                float x = e.getX(), y = e.getY();
                                int offset = offsetForPoint(x, y);
                                // A long press on blank space yields null, and selectCell then
                                // ignores it.
                                WordToken cell = findCell(offset);
                                selectCell(cell, true);
                            }
                        });
    }

    private WordToken findCell(int offset) {
        log("findCellByOffset");
        for (WordToken cell : cells) {
            if (cell.contains(offset)) {
                return cell;
            }
        }
        return null;
    }

    /**
     * Returns -1 when the point, after removing horizontalOffset, falls outside the layout's width
     * or height, or when there is no layout yet.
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

    private void selectCell(WordToken cell, boolean longClick) {
        // Identity check: the same token object is not reselected and not reported again.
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
        if (content == null) {
            return;
        }
        // Removing first leaves at most the latest ranges marked; with an empty list the highlight
        // is simply cleared and setText is skipped.
        content.removeSpan(highlightSpan);
        if (wordCells == null || wordCells.isEmpty()) {
            return;
        }
        int maxSize = content.length();
        for (WordToken cell : wordCells) {
            if (cell == null) {
                continue;
            }
            // Inclusive token end becomes an exclusive span end. Token 7..7 gives the span [7, 8),
            // capped at the content length.
            int start = cell.start, end = Math.min(cell.end + 1, maxSize);
            content.setSpan(highlightSpan, start, end, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        }
        // Resets the view's text to the mutated content so the span change is drawn.
        setText(content, BufferType.SPANNABLE);
    }

    /**
     * Scans a copy of the text plus a trailing space, so the last word is closed. Each maximal run
     * of ASCII letters becomes one token with an inclusive end.
     */
    private void buildCells(CharSequence content) {
        // +1 防止边界问题
        String contentStr = content.toString() + " ";
        int s = -1, e = -1;
        for (int i = 0; i < contentStr.length(); i++) {
            char ch = contentStr.charAt(i);
            if (s == -1 && isWordLetter(ch)) {
                s = i;
            }
            // A run ends at any non-letter, so "don't" yields "don" and "t".
            if (s != -1 && (!isWordLetter(ch) || ch == '\'')) {
                e = i;
            }
            if (s != -1 && e != -1 && e >= s) {
                String word = contentStr.substring(s, e);
                // The stored end is the index of the run's last letter, e - 1.
                cells.add(new WordToken(trimToWord(word), null, s, e - 1));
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
     * Returns null before any content is set. The handle is reused while content is the same
     * object and rebuilt after setContent supplies a new one.
     */
    @Nullable
    public Selection2 getSelection() {
        if (content == null) {
            return null;
        }
        if (selection == null || selection.text != content) {
            selection =
                    new Selection2(content, highlightSpan) {
                        @Override
                        protected void onHighlightRemoved(Spannable text) {
                            // Only redraws if the handle's text is still the view's current
                            // content; a stale handle removes the span but leaves the view alone.
                            if (text == content) {
                                selectedCell = null;
                                setText(content, BufferType.SPANNABLE);
                            }
                        }
                    };
        }

        return selection;
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        log("onTouchEvent");
        if (!wordSelectable) return super.onTouchEvent(e);
        return gestureDetector.onTouchEvent(e);
    }

    private Selection2 selection;

    /**
     * Clears selection and tokens but keeps content, which setContent replaces next.
     */
    public void reset() {
        this.selectedWord = null;
        this.selectedCell = null;
        this.cells.clear();
    }

    /**
     * The shadow flag must be set before setContent, because setContent reads it through
     * getMShowShadow.
     */
    public void setContentWithShadow(Spannable content, boolean showShadow) {
        setMShowShadow(showShadow);
        setContent(content);
    }

    /**
     * A null argument becomes an empty builder, so content is non-null afterwards and later
     * highlight calls work.
     */
    public void setContent(Spannable content) {
        reset();
        if (content == null) {
            content = new SpannableStringBuilder("");
        }
        setShadowText(content, getMShowShadow());
        // Tokens are built from the passed text after any selection state is cleared, so old
        // tokens never linger.
        buildCells(content);
        this.content = content;
    }

    public boolean getEnableClickedSelection() {
        return enableClickedSelection;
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

    public boolean getWordSelectable() {
        return wordSelectable;
    }

    public void setWordSelectable(boolean wordSelectable) {
        this.wordSelectable = wordSelectable;
    }

    public interface OnWordSelectedListener {
        /** Callback for when a word has been tapped by the user. */
        void onWordTapped(@NonNull WordSelectionViewV2 textView, @NonNull String word);

        void onBlankTapped(@NonNull WordSelectionViewV2 textView);

        void onWordLongPressed(@NonNull WordSelectionViewV2 textView, String word);
    }

    /**
     * Trims, then removes at most one non-alphanumeric character from each end; empty input
     * returns an empty string.
     */
    private String trimToWord(String word) {
        if (!TextUtils.isEmpty(word)) {
            word = word.trim();
            char openBraceNoChinese = word.charAt(0);
            if (!isWordChar(openBraceNoChinese)) {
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
            // Only the width is returned and fm is untouched, so the span keeps the line's height.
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

            int paddingBackgroundSize =
                    (int) (BACKGROUND_PADDING_DP * Resources.getSystem().getDisplayMetrics().density + 0.5f);
            int textWidth = (int) paint.measureText(text, start, end);
            // Background runs from 4 dp above the ascent to 4 dp below the descent, measured from
            // baseline y.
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
            paint.setColor(Color.WHITE);
            canvas.drawText(keyWord, x, y, paint);
        }
    }

    /**
     * Handle that removes one span from one Spannable and then notifies the subclass;
     * getSelection's subclass redraws the view.
     */
    public abstract static class Selection2 {

        private final Spannable text;
        private final Object span;

        public Selection2(Spannable text, Object span) {
            this.text = text;
            this.span = span;
        }

        /**
         * Final so removal always happens before the hook, and the hook sees the text with the
         * span already gone.
         */
        public final void removeHighlight() {
            text.removeSpan(span);
            onHighlightRemoved(text);
        }

        protected abstract void onHighlightRemoved(Spannable text);
    }
}
