/*
 * Holds a reading page built in code and redraws its paragraphs from a small set of state. views
 * and texts keep each paragraph's view and raw text under its id, in the order bind added them.
 * highlighted, marked, stickers and words record what to draw on them. Most state methods edit one
 * of these collections and then rebuild the spans of every paragraph through draw, so the text on
 * screen follows the collections rather than earlier spans. bind clears views, texts and words but
 * keeps highlights, marks and stickers, and callbacks reach the WebListener only while one is set.
 */
package com.solvilix.biz.reading.book.article;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.BackgroundColorSpan;
import android.text.style.UnderlineSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.solvilix.biz.reading.book.article.view.ArticleDataListener;
import com.solvilix.biz.reading.book.article.view.ArticleState;
import com.solvilix.biz.reading.model.api.MarkedSentence;
import com.solvilix.biz.reading.model.api.MatchedWordsRes;
import com.solvilix.biz.reading.model.api.Sticker;
import com.solvilix.biz.reading.model.biz.WordGroup;
import com.solvilix.lib.texas.renderer.PredicateToFilterConverter;
import com.solvilix.lib.texas.renderer.SpanTouchEventHandler;
import com.solvilix.lib.texas.renderer.TextSegment;
import com.solvilix.lib.texas.renderer.selection.Selection;
import com.solvilix.lib.texas.renderer.ui.text.ParagraphView;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import articlemodel.NoteInfo;
import articlemodel.SentenceTag;
import textstyle.TextStyle;
import translate.SmartTranslateData;

/**
 * The book reader's article page: the chapter's title and its paragraphs, each laid out by the
 * texas ParagraphView with the paragraph's SentenceTag as its payload, and at the end the finish
 * and next chapter buttons. A locked chapter shows only the paragraphs it was given (its preview).
 * Taps on a paragraph select it, a long press selects it for translation, taps elsewhere are blank
 * clicks; marks, highlights and collected words are drawn on the paragraph text.
 */
public class ArticleFragment {

    public interface WebListener {
        void onLoading(boolean scrollDown);

        void onMenuClick();

        void onBlankClick();

        void onError(String text);

        void onSentenceChecked(String text, String position, CharSequence level, int correct, int incorrect, CharSequence word, List<int[]> edits);

        void onRendered();

        void onFinishClick();

        void onWordGroupAdded(String word, String wordId, WordGroup wordGroup);

        void onSentenceClick(String sentenceId);

        void onSelectionCleared();

        void onNoteClosed();

        void onNotesDeleted(List<String> sentenceIds);

        void onParagraphNoteClick(NoteInfo info, float offsetY);

        void onNextChapterClick();

        void onTranslate(SmartTranslateData data);

        void onLinkClick(String url);
    }

    /**
     * Orange at alpha 0x40 of 0xff, about a quarter opaque, so the text stays readable beneath it.
     */
    private static final int HIGHLIGHT = Color.argb(0x40, 0xff, 0xa7, 0x26);
    /**
     * Blue at alpha 0x33 of 0xff, about a fifth opaque; it is used both for marks and for
     * stickers.
     */
    private static final int MARK = Color.argb(0x33, 0x00, 0x7a, 0xff);

    private final Activity activity;
    private final FrameLayout frame;
    private final ScrollView root;
    private final LinearLayout column;
    private final TextView titleView;
    private final LinearLayout paragraphs;
    private final Button finishButton;
    private final Button nextButton;
    /**
     * Keeps insertion order, so highlightRange walks and getSelection searches paragraphs in the
     * order bind added them.
     */
    private final Map<String, ParagraphView> views = new LinkedHashMap<>();
    /**
     * Raw text per id; draw rebuilds the spans from this text each time, so old spans never pile
     * up.
     */
    private final Map<String, String> texts = new LinkedHashMap<>();
    /**
     * Ids drawn with the orange highlight. The sentence, audio, note, translation and filter calls
     * all share this one set and replace its contents.
     */
    private final Set<String> highlighted = new HashSet<>();
    /**
     * Ids drawn with the blue mark, added by markSentence and addWordGroup; entries are only ever
     * added to it.
     */
    private final Set<String> marked = new HashSet<>();
    /**
     * Collected words, underlined in every paragraph and matched regardless of case.
     */
    private final Set<String> words = new HashSet<>();
    /**
     * Ids with a sticker; draw gives them the same blue as marked ids.
     */
    private final Set<String> stickers = new HashSet<>();
    private WebListener listener;
    private String currentSentenceId;
    private boolean translationShown;
    /**
     * Null means no theme: a transparent background and the views' own text colours.
     */
    private TextStyle theme;

    public ArticleFragment(Activity activity, boolean formatPaste, boolean transform) {
        this.activity = activity;
        // The page is a frame holding the scrolling text, so that the translate widget can be
        // attached over the text.
        frame = new FrameLayout(activity);
        root = new ScrollView(activity);
        column = new LinearLayout(activity);
        column.setOrientation(LinearLayout.VERTICAL);
        // 16dp converted to pixels; for example, a display density of 3.0 gives 48 px of padding
        // on each side.
        int pad = (int) (16 * activity.getResources().getDisplayMetrics().density);
        column.setPadding(pad, pad, pad, pad);
        titleView = new TextView(activity);
        titleView.setTextSize(22);
        titleView.setTypeface(Typeface.DEFAULT_BOLD);
        paragraphs = new LinearLayout(activity);
        paragraphs.setOrientation(LinearLayout.VERTICAL);
        finishButton = new Button(activity);
        finishButton.setText("完成阅读");
        finishButton.setOnClickListener(v -> {
            if (listener != null) {
                listener.onFinishClick();
            }
        });
        nextButton = new Button(activity);
        nextButton.setText("下一章");
        nextButton.setOnClickListener(v -> {
            if (listener != null) {
                listener.onNextChapterClick();
            }
        });
        column.addView(titleView);
        column.addView(paragraphs);
        column.addView(finishButton);
        column.addView(nextButton);
        // A tap on the column outside the paragraphs and buttons reports a blank click, as an
        // empty spot inside a paragraph does.
        column.setOnClickListener(v -> {
            if (listener != null) {
                listener.onBlankClick();
            }
        });
        root.addView(column);
        frame.addView(root);
    }

    public void setListener(WebListener listener) {
        this.listener = listener;
    }

    /** The page: a frame over the scrolling text, that overlays can be added to. */
    public View getView() {
        return frame;
    }

    /** Lays the chapter out: its title and the paragraphs it may show. */
    public void bind(ArticleState state, ArticleDataListener data, @Nullable String keyword, @Nullable List<String> highlightWords) {
        // onLoading(false) is sent before the old paragraphs are removed, and onRendered after the
        // new ones are drawn, so together they frame the rebuild.
        if (listener != null) {
            listener.onLoading(false);
        }
        titleView.setText(state.articleTitle);
        // Views, texts and words are dropped here, but highlighted, marked and stickers are kept
        // and apply again to new paragraphs whose ids repeat.
        paragraphs.removeAllViews();
        views.clear();
        texts.clear();
        words.clear();
        if (data.resourceMap != null) {
            // Each resourceMap entry becomes one paragraph, in the map's iteration order; a null
            // map leaves the page with no paragraphs.
            for (Map.Entry<String, String> entry : data.resourceMap.entrySet()) {
                addParagraph(entry.getKey(), entry.getValue(), keyword, highlightWords);
            }
        }
        // A locked chapter hides both buttons; the next button also needs a non-empty next chapter
        // id.
        finishButton.setVisibility(state.isUnlocked ? View.VISIBLE : View.GONE);
        nextButton.setVisibility(state.isUnlocked && !TextUtils.isEmpty(state.nextChapterId) ? View.VISIBLE : View.GONE);
        // This runs after the paragraphs exist, because applyColors tints only the views already
        // in the map.
        applyColors();
        if (listener != null) {
            listener.onRendered();
        }
    }

    private void addParagraph(String id, String text, @Nullable String keyword, @Nullable List<String> highlightWords) {
        ParagraphView view = new ParagraphView(activity);
        view.setTextSize(17);
        view.setLineSpacing(0, 1.3f);
        // The id is the view's tag and the key in both maps.
        view.setTag(id);
        texts.put(id, text);
        views.put(id, view);
        // Only SentenceTag spans are touchable, and two spans count as one target only when they
        // are the same object. With one tag per paragraph, each paragraph is therefore a single
        // click and selection target.
        view.setSpanTouchEventHandler(new SpanTouchEventHandler() {
            @Override
            public boolean isTouchable(@Nullable Object span) {
                return span instanceof SentenceTag;
            }

            @Override
            public boolean isSameClickTarget(@Nullable Object first, @Nullable Object second) {
                return first == second;
            }

            @Override
            public boolean isSameSelectionTarget(@Nullable Object first, @Nullable Object second) {
                return first == second;
            }
        });
        view.setOnClickedListener(new ParagraphView.OnClickedListener() {
            @Override
            public void onSpanClicked(ParagraphView v, TextSegment node, Object payload) {
                // The cast relies on isTouchable admitting only SentenceTag spans as payloads.
                currentSentenceId = ((SentenceTag) payload).sentenceId;
                if (listener != null) {
                    listener.onSentenceClick(currentSentenceId);
                }
            }

            @Override
            public void onClicked(ParagraphView v, TextSegment node) {
                if (listener != null) {
                    listener.onBlankClick();
                }
            }

            @Override
            public void onSpanLongClicked(ParagraphView v, TextSegment node, Object payload) {
                if (listener != null) {
                    SmartTranslateData data = new SmartTranslateData();
                    // The text sent to translate is the touched segment's range of its text; for
                    // example, start 3 and end 10 give the seven characters from index 3.
                    data.content = node.getText().subSequence(node.getStart(), node.getEnd()).toString();
                    data.sentenceIds = new HashSet<>();
                    data.sentenceIds.add(((SentenceTag) payload).sentenceId);
                    listener.onTranslate(data);
                }
            }

            @Override
            public void onLongClicked(ParagraphView v, TextSegment node) {
            }
        });
        paragraphs.addView(view);
        // The paragraph is drawn before the words are added; each markWord below then redraws
        // every paragraph added so far, including this one. Because words is a set, adding the
        // same words for each paragraph keeps one entry per word.
        draw(id);
        if (highlightWords != null) {
            for (String word : highlightWords) {
                markWord(word, true);
            }
        }
        if (!TextUtils.isEmpty(keyword)) {
            markWord(keyword, true);
        }
    }

    /** Draws a paragraph with its marks: the sentence payload, highlight, mark, sticker and collected words. */
    private void draw(String id) {
        ParagraphView view = views.get(id);
        String text = texts.get(id);
        // An id missing from either map is ignored.
        if (view == null || text == null) {
            return;
        }
        SpannableString source = new SpannableString(text);
        // The SentenceTag covers the whole text, so a touch anywhere in the paragraph yields this
        // id as its payload.
        source.setSpan(new SentenceTag(id), 0, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        if (highlighted.contains(id)) {
            source.setSpan(new BackgroundColorSpan(HIGHLIGHT), 0, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        // A sticker alone gets the same blue as a mark, and a sentence with both still gets only
        // one blue span.
        if (marked.contains(id) || stickers.contains(id)) {
            source.setSpan(new BackgroundColorSpan(MARK), 0, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        // The text and each word are lowercased, so matching ignores case, while the spans are
        // placed on the original text at the same indices.
        String lower = text.toLowerCase();
        for (String word : words) {
            String w = word.toLowerCase();
            int at = lower.indexOf(w);
            // The empty check keeps an empty word from matching at index 0 without end. The search
            // resumes after each hit, so hits never overlap: "aa" in "aaaa" is underlined at 0 to
            // 2 and 2 to 4.
            while (at >= 0 && !w.isEmpty()) {
                source.setSpan(new UnderlineSpan(), at, at + w.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                at = lower.indexOf(w, at + w.length());
            }
        }
        view.setSource(source);
    }

    private void redrawAll() {
        for (String id : new ArrayList<>(views.keySet())) {
            draw(id);
        }
    }

    private void applyColors() {
        // With no theme the background falls back to transparent, and text colours are left as
        // they are.
        int background = theme == null ? Color.TRANSPARENT : theme.backgroundColor;
        root.setBackgroundColor(background);
        if (theme != null) {
            titleView.setTextColor(theme.textColor);
            // Only paragraphs already in the map are tinted; bind calls this again after adding
            // new ones.
            for (ParagraphView view : views.values()) {
                view.setTextColor(theme.textColor);
            }
        }
    }

    public void applyTheme(TextStyle articleTheme, @Nullable TextStyle baseTheme, int variant) {
        // Only articleTheme is stored; the colours it gives are applied to the page at once.
        theme = articleTheme;
        applyColors();
    }

    public void resetTheme() {
        theme = null;
        applyColors();
    }

    public void refresh() {
        redrawAll();
    }

    /**
     * Releases each paragraph view and clears the listener, so later clicks reach no callback.
     */
    public void release() {
        for (ParagraphView view : views.values()) {
            view.release();
        }
        listener = null;
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onPageSelected(int index) {
        // Switching pages clears any text selection left on this page.
        clearSelection();
    }

    public Selection getSelection() {
        // Returns the first selection found in paragraph order, or null when no paragraph has one.
        for (ParagraphView view : views.values()) {
            if (view.getSelection() != null) {
                return view.getSelection();
            }
        }
        return null;
    }

    public void clearSelection() {
        for (ParagraphView view : views.values()) {
            if (view.getSelection() != null) {
                view.getSelection().clear();
            }
        }
    }

    public void selectSentence(String sentenceId, boolean scroll) {
        // All highlights are replaced by this one sentence; scrolling puts its paragraph at the
        // top of the viewport.
        currentSentenceId = sentenceId;
        setHighlightSentence(sentenceId);
        if (scroll) {
            scrollToTag(sentenceId, 0);
        }
    }

    public void setHighlightSentence(String sentenceId) {
        highlighted.clear();
        // A null id just clears every highlight.
        if (sentenceId != null) {
            highlighted.add(sentenceId);
        }
        redrawAll();
    }

    public String getCurrentSentenceId() {
        return currentSentenceId;
    }

    /** How far the page is read, in percent of its height. */
    public int getReadProgress() {
        // The scroll range is the content height minus the viewport height. For example, a column
        // of 3000 with a viewport of 1000 and a scrollY of 500 gives 500 * 100 / 2000 = 25;
        // content that fits on screen reports 100.
        int range = column.getHeight() - root.getHeight();
        return range <= 0 ? 100 : Math.min(100, root.getScrollY() * 100 / range);
    }

    public void scrollToPosition(int position, boolean smooth) {
        if (smooth) {
            root.smoothScrollTo(0, position);
        } else {
            root.scrollTo(0, position);
        }
    }

    /** Scrolls the paragraph of the tag (a sentence id) to offsetY below the top. */
    public void scrollToTag(Object tag, int offsetY) {
        // Tags are matched by their string form, so any tag whose string form equals a paragraph
        // id finds that paragraph.
        ParagraphView view = tag == null ? null : views.get(String.valueOf(tag));
        if (view != null) {
            // A paragraph's top is measured within the paragraphs container, so the container's
            // own top in the column is added; the result is clamped at 0.
            root.scrollTo(0, Math.max(0, view.getTop() + paragraphs.getTop() - offsetY));
        }
    }

    /** Highlights the paragraphs from the start tag to the end tag (the audio's sentence) and scrolls to it. */
    public void highlightRange(Object startTag, Object endTag, int offsetY) {
        // Walks the ids in paragraph order, highlighting from startTag up to and including endTag.
        // If endTag never comes, every paragraph from startTag to the end is highlighted. A
        // missing startTag, or an endTag that comes first, highlights nothing.
        highlighted.clear();
        boolean in = false;
        for (String id : views.keySet()) {
            if (id.equals(String.valueOf(startTag))) {
                in = true;
            }
            if (in) {
                highlighted.add(id);
            }
            if (id.equals(String.valueOf(endTag))) {
                break;
            }
        }
        redrawAll();
        scrollToTag(startTag, offsetY);
    }

    public void clearAudioHighlight() {
        highlighted.clear();
        redrawAll();
    }

    public void clearNoteHighlight() {
        highlighted.clear();
        redrawAll();
    }

    public void clearTranslationHighlight() {
        highlighted.clear();
        redrawAll();
    }

    /** Highlights the paragraphs whose sentence payload the filter accepts. */
    public void highlightSentences(PredicateToFilterConverter filter) {
        highlighted.clear();
        for (String id : views.keySet()) {
            // A new SentenceTag is built for each id and offered to the filter.
            if (filter.accept(new SentenceTag(id))) {
                highlighted.add(id);
            }
        }
        redrawAll();
    }

    public void toggleTranslation() {
        translationShown = !translationShown;
    }

    public void markSentence(List<String> sentenceIds, MarkedSentence sentence) {
        if (sentenceIds != null) {
            // The ids join marked; a null list only causes a redraw.
            marked.addAll(sentenceIds);
        }
        redrawAll();
    }

    public void addSticker(String sentenceId, @Nullable Set<String> tags, Sticker sticker) {
        // Adds the id to stickers so draw gives its paragraph the blue background; removeSticker
        // undoes this unless the id is also in marked.
        stickers.add(sentenceId);
        redrawAll();
    }

    public void removeSticker(String sentenceId, @Nullable Set<String> tags) {
        stickers.remove(sentenceId);
        redrawAll();
    }

    /** Underlines a collected word wherever it stands. */
    public void markWord(String word, boolean scroll) {
        // Null or empty words are ignored, and a word already collected adds nothing new but still
        // causes a redraw.
        if (!TextUtils.isEmpty(word)) {
            words.add(word);
            redrawAll();
        }
    }

    public void markWordGroup(String word, String wordId, boolean scroll) {
        // The group is underlined by its word text alone, like any other collected word.
        markWord(word, scroll);
    }

    public void addWordGroup(WordGroup group) {
        // Groups without a sentence id are skipped; otherwise the whole paragraph gets the mark
        // colour.
        if (group != null && group.sentenceId != null) {
            marked.add(group.sentenceId);
            redrawAll();
        }
    }

    public void setWordGroups(List<WordGroup> groups) {
        if (groups != null) {
            for (WordGroup group : groups) {
                // Each group causes its own redraw; a null list does nothing.
                addWordGroup(group);
            }
        }
    }

    /** The words of the article the user has collected, as the server matched them. */
    public void setMatchedWords(MatchedWordsRes res) {
        // Adds to the collected words rather than replacing them; only bind clears them.
        if (res != null && res.words != null) {
            words.addAll(res.words);
            redrawAll();
        }
    }
}
