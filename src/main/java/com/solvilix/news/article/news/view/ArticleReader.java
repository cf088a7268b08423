/*
 * Builds the reading page in code: a ScrollView over a vertical column with the English and
 * Chinese titles, one TextView per paragraph parsed from the article's HTML, and review and
 * achievement entries at the end. render parses the content with regexes and attaches a
 * SentenceSpan to each sentence, so a tap or long press can map the touch point to a character,
 * then to a word and its sentence. These go to the listener together with the sentence's
 * translation from sentenceNotes. A touch listener records the last touch point for the click
 * handlers that run after it. Scrolling reports its deltas and, once per render, reaching the
 * bottom.
 */
package com.solvilix.news.article.news.view;

import android.app.Activity;
import android.graphics.Typeface;
import android.text.Html;
import android.text.Layout;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.solvilix.biz.reading.model.api.ArticleKeyPoint;
import com.solvilix.biz.reading.model.api.DiversionConfig;
import com.solvilix.biz.reading.model.api.MarkedSentence;
import com.solvilix.biz.reading.model.api.MatchedWordsRes;
import com.solvilix.biz.reading.model.api.Sticker;
import com.solvilix.biz.reading.model.api.WordGroupInfo;
import com.solvilix.biz.reading.model.biz.WordGroup;
import com.solvilix.lib.texas.renderer.SpanFilter;
import com.solvilix.lib.texas.renderer.selection.Selection;
import com.solvilix.news.common.model.ArticleContent;
import com.solvilix.news.common.model.WordsTransferBean;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import popup.PopupStack;
import readerhost.ReaderHost;
import sentence.SentenceSpan;
import smarttranslate.SmartTranslateData;
import textspan.ParagraphSpan;

/**
 * The reading page of the news article reader (the pager's first page): the article's titles and
 * its paragraphs (each <p id=...> of the article's content; with bilingual mode on, each followed
 * by its translation), tapping a word reports the word in its sentence, a long press on a sentence
 * selects it for the translate card, one on a paragraph's blank opens its note, tapping a blank
 * reports a blank click, reaching the end of the page reports the end. Marks, stickers, words and
 * notes the page is given are kept for it.
 */
public class ArticleReader {

    /**
     * Callbacks go through a nullable field, and each call site checks it because release clears
     * it.
     */
    public interface Listener {
        void onDiversionClick(String urlFallback, String configKey);

        void onIntricateSentenceClick(boolean preview);

        void onScrolled(int dx, int dy);

        void onReachEnd();

        void onContentReady();

        void onWordClick(String wordVocab, String label, CharSequence sentRawTextEn, int startOffsetInTotal, int wordLength, CharSequence sentTextCn, List<int[]> group);

        void onLectureNotesEntryClick();

        void onCollectClick(boolean collected);

        void onRetryClick();

        void onLectureNotesClick();

        void onAchievementClick();

        void onVideoFullscreenChanged(boolean large, ViewGroup rootView, View customView);

        void onToast(String word);

        void onWordGroupAdded(String wordVocab, String label, WordGroup wordGroup);

        void onReviewClick();

        void onDeleteMarks(List<String> words);

        void onBlankClick();

        void onSentenceSelected(SmartTranslateData data);

        void onWordVocabClick(String wordVocab);

        void onCategoryClick(String categoryId, String categoryName);

        void onTranslateClosed();

        void onSelectionClosed();

        void onNoteClick(ParagraphSpan span, float y);

        void onParagraphShown(int paraId);
    }

    /** What render shows. */
    public static class Params {
        public String pgcReportUrl;
        public ArticleContent article;
        /**
         * Translations keyed by sentence id or paragraph id; read by translationOf and for the
         * bilingual rows under paragraphs.
         */
        public Map<String, String> sentenceNotes;
        public boolean isMember;
        public List<WordGroup> wordGroups;
        public MatchedWordsRes matchedWords;
        public String source;
        public boolean extraFlag;
        public List<WordGroupInfo> wordGroupInfos;
        public List<ArticleKeyPoint> keyPoints;
        public Object highlights;
        public List<Sticker> stickers;
        /**
         * Compared with BilingualSwitcher.MODE_BILINGUAL to decide whether translation rows are
         * added.
         */
        public int bilingualMode;
        public Object noteInfo;
        public WordsTransferBean wordsTransfer;
        public Object lectureInfo;
        public Object videoInfo;
        public List<DiversionConfig> diversionConfigs;
        public Object aiConfig;
    }

    /**
     * Captures each <p> element's optional id (group 1) and inner HTML (group 2); the lazy body
     * with DOTALL lets a match span newlines yet stop at the first closing tag.
     */
    private static final Pattern PARAGRAPH = Pattern.compile("<p(?:\\s+[^>]*?id=\"([^\"]*)\")?[^>]*>(.*?)</p>", Pattern.DOTALL);
    /**
     * Same shape for <sent> elements inside a paragraph: optional id in group 1, inner HTML in
     * group 2.
     */
    private static final Pattern SENTENCE = Pattern.compile("<sent(?:\\s+[^>]*?id=\"([^\"]*)\")?[^>]*>(.*?)</sent>", Pattern.DOTALL);

    private final Activity activity;
    private final boolean showExpert;
    private final boolean hasPoster;
    private final PopupStack popupStack;
    private final FrameLayout root;
    private final ScrollView scrollView;
    private final LinearLayout content;
    private final TextView titleEnView;
    private final TextView titleCnView;
    private final LinearLayout paragraphs;
    /**
     * One entry per paragraph view in order, null where the <p> had no id; its size gives the next
     * paragraph's index.
     */
    private final List<String> paragraphIds = new ArrayList<>();
    private final List<String> newWords = new ArrayList<>();
    private final List<String> noteParagraphs = new ArrayList<>();
    private final List<MarkedSentence> marks = new ArrayList<>();
    /**
     * Word to label, sent along with a tapped word; filled only by addWordGroupLabel.
     */
    private final Map<String, String> wordGroupLabels = new java.util.HashMap<>();
    private final Set<String> highlightedSentences = new HashSet<>();
    private List<WordGroup> wordGroups = new ArrayList<>();
    private MatchedWordsRes matchedWords;
    private Listener listener;
    private Params params;
    private boolean member;
    private boolean audioPlaying;
    /**
     * Makes onReachEnd fire at most once per render; render resets it.
     */
    private boolean reachedEnd;
    /**
     * Text size in sp for paragraph rows; translation rows use two less.
     */
    private int fontSize = 17;
    private String textStyle;
    private Selection selection;

    public ArticleReader(ReaderHost host, boolean showExpert, boolean hasPoster, PopupStack popupStack) {
        // The host must be an Activity, or this cast throws ClassCastException.
        this.activity = (Activity) host;
        this.showExpert = showExpert;
        this.hasPoster = hasPoster;
        this.popupStack = popupStack;
        // The page's root holds the scrolling text and whatever floats over it (the translate card).
        root = new FrameLayout(activity);
        root.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        scrollView = new ScrollView(activity);
        root.addView(scrollView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        content = new LinearLayout(activity);
        content.setOrientation(LinearLayout.VERTICAL);
        int pad = (int) (16 * activity.getResources().getDisplayMetrics().density);
        content.setPadding(pad, pad, pad, pad);
        titleEnView = new TextView(activity);
        titleEnView.setTextSize(22);
        titleEnView.setTypeface(Typeface.DEFAULT_BOLD);
        titleCnView = new TextView(activity);
        titleCnView.setTextSize(16);
        paragraphs = new LinearLayout(activity);
        paragraphs.setOrientation(LinearLayout.VERTICAL);
        content.addView(titleEnView);
        content.addView(titleCnView);
        content.addView(paragraphs);
        // The article's end leads on to its readers' reviews and the reader's achievement.
        TextView reviewEntry = new TextView(activity);
        reviewEntry.setText("读后感");
        reviewEntry.setTag("article_review_entry");
        reviewEntry.setPadding(0, pad, 0, pad);
        reviewEntry.setOnClickListener(v -> {
            if (listener != null) listener.onReviewClick();
        });
        content.addView(reviewEntry);
        TextView achievementEntry = new TextView(activity);
        achievementEntry.setText("我的成就");
        achievementEntry.setTag("article_achievement_entry");
        achievementEntry.setPadding(0, 0, 0, pad);
        achievementEntry.setOnClickListener(v -> {
            if (listener != null) listener.onAchievementClick();
        });
        content.addView(achievementEntry);
        scrollView.addView(content);
        // Taps on the column outside any clickable child count as blank clicks.
        content.setOnClickListener(v -> {
            if (listener != null) listener.onBlankClick();
        });
        scrollView.setOnScrollChangeListener((v, x, y, oldX, oldY) -> {
            if (listener == null) return;
            listener.onScrolled(x - oldX, y - oldY);
            // canScrollVertically(1) turns false once the bottom is reached.
            if (!reachedEnd && !scrollView.canScrollVertically(1)) {
                reachedEnd = true;
                listener.onReachEnd();
            }
        });
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public View getView() {
        return root;
    }

    /**
     * Rebuilds every paragraph view each call; marks, labels, new words and note paragraphs kept
     * in fields survive it. params.article must be non-null.
     */
    public void render(Params params) {
        this.params = params;
        this.member = params.isMember;
        this.matchedWords = params.matchedWords;
        // A null list keeps the previous groups rather than clearing them.
        if (params.wordGroups != null) {
            this.wordGroups = params.wordGroups;
        }
        ArticleContent article = params.article;
        titleEnView.setText(article.titleEn);
        titleCnView.setText(article.titleCn);
        titleCnView.setVisibility(TextUtils.isEmpty(article.titleCn) ? View.GONE : View.VISIBLE);
        paragraphs.removeAllViews();
        paragraphIds.clear();
        reachedEnd = false;
        String html = article.content == null ? "" : article.content;
        Matcher m = PARAGRAPH.matcher(html);
        boolean any = false;
        while (m.find()) {
            any = true;
            addParagraph(m.group(1), m.group(2));
        }
        // Content with no <p> element at all, such as plain text, becomes a single paragraph
        // without id.
        if (!any && !TextUtils.isEmpty(html)) {
            addParagraph(null, html);
        }
        if (listener != null) {
            // Reports indices 0 to n-1 of the parsed paragraphs, not their ids.
            for (int i = 0; i < paragraphIds.size(); i++) {
                listener.onParagraphShown(i);
            }
            listener.onContentReady();
        }
        // Posted so the check runs after layout: an article short enough to fit on screen can't
        // scroll, so no scroll event would ever report its end.
        scrollView.post(() -> {
            if (listener != null && !reachedEnd && !scrollView.canScrollVertically(1)) {
                reachedEnd = true;
                listener.onReachEnd();
            }
        });
    }

    private void addParagraph(String id, String html) {
        // Taken before the id is added, so the first paragraph is 0.
        final int index = paragraphIds.size();
        paragraphIds.add(id);
        TextView text = new TextView(activity);
        text.setTextSize(fontSize);
        // The HTML is rendered to plain text so that offsets into shown match the TextView's
        // characters.
        String shown = Html.fromHtml(html, Html.FROM_HTML_MODE_COMPACT).toString().trim();
        // Each <sent id=...> of the paragraph is a sentence of it; a paragraph without them is one.
        SpannableString source = new SpannableString(shown);
        Matcher m = SENTENCE.matcher(html);
        int from = 0;
        while (m.find()) {
            String sentence = Html.fromHtml(m.group(2), Html.FROM_HTML_MODE_COMPACT).toString().trim();
            // Searches from the end of the previous match, so a repeated sentence maps to its own
            // occurrence; a sentence not found in the shown text is skipped and from does not
            // move.
            int at = shown.indexOf(sentence, from);
            if (at < 0) continue;
            from = at + sentence.length();
            source.setSpan(new SentenceSpan(m.group(1), sentence, 0, sentence.length()), at, from, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        // With no sentence matched, the whole paragraph becomes one sentence whose id is the
        // paragraph id.
        if (source.getSpans(0, shown.length(), SentenceSpan.class).length == 0) {
            source.setSpan(new SentenceSpan(id, shown, 0, shown.length()), 0, shown.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        text.setText(source);
        text.setTag(id);
        text.setPadding(0, 0, 0, (int) (12 * activity.getResources().getDisplayMetrics().density));
        // Shared by the touch listener and the click handlers: the touch arrives before the click,
        // and returning false leaves normal click handling in place.
        final float[] touch = new float[2];
        text.setOnTouchListener((v, e) -> {
            touch[0] = e.getX();
            touch[1] = e.getY();
            return false;
        });
        text.setOnClickListener(v -> {
            if (listener == null) return;
            // A touch beside the lines gives -1 and a null sentence, so the loops don't move and
            // the tap counts as blank.
            int at = offsetAt(text, touch[0], touch[1]);
            SentenceSpan sentence = sentenceAt(text, at);
            // Grows over letters both ways from the touched character: in "the cat." a touch on
            // 'a' (5) gives start 4 and end 7, "cat"; a touch on '.' (7) also yields "cat" because
            // the letter before it counts. Only when neither side is a letter is the tap blank.
            int start = at, end = at;
            while (sentence != null && start > 0 && Character.isLetter(shown.charAt(start - 1))) start--;
            while (sentence != null && end < shown.length() && Character.isLetter(shown.charAt(end))) end++;
            if (start == end) {
                listener.onBlankClick();
                return;
            }
            String word = shown.substring(start, end);
            // Position of the word inside its sentence: a word at 14 in a sentence starting at 10
            // gives 4.
            int offset = start - ((Spanned) text.getText()).getSpanStart(sentence);
            // The label is null for words without one, and the group argument is always null here.
            listener.onWordClick(word, wordGroupLabels.get(word), sentence.text, offset, word.length(), translationOf(sentence, id, shown), null);
        });
        text.setOnLongClickListener(v -> {
            int at = offsetAt(text, touch[0], touch[1]);
            SentenceSpan sentence = sentenceAt(text, at);
            // sentence is null for a touch beside the lines or on a character that no sentence
            // span covers, such as the gap between sentences.
            if (listener != null && sentence == null && id != null) {
                listener.onNoteClick(new ParagraphSpan(id, index), v.getY());
            } else if (listener != null && sentence != null) {
                int start = ((Spanned) text.getText()).getSpanStart(sentence);
                // The point's y puts the touch in the visible area: the view's y in the column,
                // plus the column's top, less the scroll, plus the touch inside the view.
                selection = new Selection(start, start + sentence.text.length(),
                        Collections.singletonList(new Selection.Segment(Collections.singletonList(sentence))),
                        new Selection.Point(touch[0], v.getY() + paragraphs.getTop() - scrollView.getScrollY() + touch[1]), null);
                SmartTranslateData data = new SmartTranslateData();
                data.text = sentence.text.toString();
                data.translation = translationOf(sentence, id, shown);
                data.sentenceIds = new HashSet<>(Collections.singleton(sentence.sentenceId));
                data.articleId = params.article.id;
                // When several marks hold the sentence, the last one's id wins.
                for (MarkedSentence mark : marks) {
                    if (mark.sentenceIds != null && mark.sentenceIds.contains(sentence.sentenceId)) {
                        data.marked = true;
                        data.id = mark.id;
                    }
                }
                listener.onSentenceSelected(data);
            }
            // True consumes the long press so no click follows; without a listener the view
            // handles it normally.
            return listener != null;
        });
        paragraphs.addView(text);
        Map<String, String> notes = params.sentenceNotes;
        // Only in bilingual mode does a paragraph with an id and a note under that id get a
        // smaller translation row right after it.
        if (params.bilingualMode == BilingualSwitcher.MODE_BILINGUAL && notes != null && id != null && notes.containsKey(id)) {
            TextView translation = new TextView(activity);
            translation.setTextSize(fontSize - 2);
            translation.setText(notes.get(id));
            paragraphs.addView(translation);
        }
    }

    /** The character of a paragraph's text under a touch (by its line's character widths), or -1 beside its lines. */
    private static int offsetAt(TextView text, float x, float y) {
        // The layout is null until the view has been laid out, and then the result is -1.
        Layout layout = text.getLayout();
        if (layout == null || text.length() == 0) return -1;
        y -= text.getTotalPaddingTop();
        // getLineForVertical clamps to the first or last line, so the bounds check below is what
        // rejects touches above or below the text.
        int line = layout.getLineForVertical((int) y);
        // x becomes relative to the line's left edge, which is not 0 for centred or right-aligned
        // lines.
        x -= text.getTotalPaddingLeft() + layout.getLineLeft(line);
        if (y < 0 || y > layout.getLineBottom(line) || x < 0 || x > layout.getLineWidth(line)) return -1;
        int start = layout.getLineStart(line);
        int at = start;
        while (at < layout.getLineEnd(line) - 1 && text.getPaint().measureText(text.getText(), start, at + 1) <= x) at++;
        return at;
    }

    /** The sentence holding the character at the offset, or null (also for -1, beside the lines). */
    private static SentenceSpan sentenceAt(TextView text, int offset) {
        if (offset < 0) return null;
        // Looks over the one character at offset and takes the first sentence span found there.
        SentenceSpan[] sentences = ((Spanned) text.getText()).getSpans(offset, offset + 1, SentenceSpan.class);
        return sentences.length == 0 ? null : sentences[0];
    }

    /** The article's translation of the sentence, or of its paragraph when the sentence is all of it. */
    private String translationOf(SentenceSpan sentence, String paragraphId, String paragraph) {
        // Prefers a note keyed by the sentence id; the paragraph's note applies only when the
        // sentence is the whole paragraph text, as with the fallback sentence.
        Map<String, String> notes = params.sentenceNotes;
        if (notes == null) return null;
        if (notes.containsKey(sentence.sentenceId)) return notes.get(sentence.sentenceId);
        return TextUtils.equals(sentence.text, paragraph) ? notes.get(paragraphId) : null;
    }

    /** The paragraphs' texts as shown, in order. */
    public List<CharSequence> getParagraphTexts() {
        List<CharSequence> texts = new ArrayList<>();
        // Translation rows are TextViews in the same column, so they are included too.
        for (int i = 0; i < paragraphs.getChildCount(); i++) {
            View child = paragraphs.getChildAt(i);
            if (child instanceof TextView) texts.add(((TextView) child).getText());
        }
        return texts;
    }

    public void refreshLectureNotes() {
        // Rebuilds all paragraph views from the last params; does nothing before the first render.
        if (params != null) render(params);
    }

    public String getTrackSource() {
        return params != null && params.source != null ? params.source : "";
    }

    public void showWordDefinition(String wordVocab, boolean show) {
        if (listener != null && show) listener.onToast(wordVocab);
    }

    public void clearPlaySelection() {
        highlightedSentences.clear();
    }

    public void clearSelection() {
        highlightedSentences.clear();
        selection = null;
    }

    public void clearWordSelection() {
    }

    public void clearSentenceSelection() {
        highlightedSentences.clear();
    }

    public void onPageSelected(int position) {
        // Leaving the first page pops the top popup.
        if (position != 0) popupStack.popBack();
    }

    public void highlight(SpanFilter filter) {
    }

    public void addMarkedSentence(List<String> sentenceIds, MarkedSentence sentence) {
        marks.add(sentence);
    }

    public Selection getSelection() {
        return selection;
    }

    public void addSticker(String content, Set<String> sentenceIds, Sticker sticker) {
    }

    public void removeMarkedSentence(String id, Set<String> sentenceIds) {
        // Walks backwards so removals don't shift the indices still to check; every mark with that
        // id goes.
        for (int i = marks.size() - 1; i >= 0; i--) {
            if (TextUtils.equals(marks.get(i).id, id)) marks.remove(i);
        }
    }

    public void setTextStyle(String style) {
        this.textStyle = style;
    }

    public void pause() {
    }

    /** Scrolls to the first paragraph containing the text. */
    public void scrollToText(String label, String text, int offset) {
        for (int i = 0; i < paragraphs.getChildCount(); i++) {
            View child = paragraphs.getChildAt(i);
            if (child instanceof TextView && text != null && ((TextView) child).getText().toString().contains(text)) {
                // Target is the paragraph's top within the scroll content, less offset to leave
                // room above, clamped at 0.
                scrollView.smoothScrollTo(0, Math.max(0, (int) child.getY() + paragraphs.getTop() - offset));
                return;
            }
        }
    }

    public void setAudioPlaying(boolean playing) {
        this.audioPlaying = playing;
    }

    public void setTitleVisible(boolean visible) {
        titleEnView.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public void setFontSize(int size) {
        fontSize = size;
        for (int i = 0; i < paragraphs.getChildCount(); i++) {
            View child = paragraphs.getChildAt(i);
            // Paragraph rows have click listeners and translation rows don't, which is how the
            // smaller size is told apart.
            if (child instanceof TextView) ((TextView) child).setTextSize(child.hasOnClickListeners() ? size : size - 2);
        }
    }

    public void setWordGroups(List<WordGroup> groups) {
        // Null becomes an empty list so addWordGroup can add to it.
        this.wordGroups = groups == null ? new ArrayList<>() : groups;
    }

    public void setMatchedWords(MatchedWordsRes matchedWords) {
        this.matchedWords = matchedWords;
    }

    public void refreshMarks() {
    }

    public void addWordGroupLabel(String word, String label) {
        wordGroupLabels.put(word, label);
    }

    public void addWordGroup(WordGroup group) {
        // Duplicates, judged by WordGroup's equals, are skipped.
        if (!wordGroups.contains(group)) wordGroups.add(group);
    }

    public void addNewWord(String word, boolean refresh) {
        newWords.add(word);
    }

    public void setMember(boolean member) {
        this.member = member;
    }

    public void addNoteParagraph(String paragraphId) {
        noteParagraphs.add(paragraphId);
    }

    public void onStart() {
    }

    public void onStop() {
    }

    public void release() {
        // Views keep their handlers, but each handler checks for a null listener, so callbacks
        // stop.
        listener = null;
    }
}
