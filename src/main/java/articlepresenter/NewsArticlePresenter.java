package articlepresenter;

import android.os.SystemClock;
import android.text.TextUtils;

import com.solvilix.biz.reading.model.api.MarkedSentence;
import com.solvilix.biz.reading.model.api.Sticker;
import com.solvilix.biz.reading.model.biz.Membership;
import com.solvilix.biz.reading.model.biz.ReviewPageData;
import com.solvilix.biz.reading.model.biz.WordGroup;
import com.solvilix.news.article.news.model.INewsArticleWebModel;
import com.solvilix.news.article.news.view.NewsArticleView;
import com.solvilix.news.common.model.ArticleBundle;
import com.solvilix.news.common.model.ArticleContent;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import audio.AudioController;
import audio.AudioSentence;
import kotlin.jvm.functions.Function0;
import presenter.AbstractPresenter;
import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;
import wordwindow.WordPopup;

/**
 * The news article reader's presenter: loads an article (its text with the reading extras: key
 * points, paragraph translations, marks, stickers, and the membership), hands it to the view to
 * render, and reports the reading back (the paragraphs read, the time spent when the end is
 * reached, the favourite), and keeps the article's audio sentences for the audio panel.
 */
public class NewsArticlePresenter extends AbstractPresenter<INewsArticleWebModel, NewsArticleView> {

    private static final Pattern SENTENCE = Pattern.compile("<sent id=\"([^\"]*)\"[^>]*>(.*?)</sent>", Pattern.DOTALL);
    private static final Pattern PARAGRAPH = Pattern.compile("<p\\s+[^>]*?id=\"([^\"]*)\"");
    /** The kind of reading position reported: a paragraph of a news article. */
    private static final int PROGRESS_PARAGRAPH = 1;

    protected final CompositeSubscription subscriptions = new CompositeSubscription();
    private final List<AudioSentence> audioSentences = new ArrayList<>();
    private final List<String> readParagraphs = new ArrayList<>();
    private final List<String> paragraphIds = new ArrayList<>();
    protected ArticleContent article;
    protected String articleId;
    private NewsArticleView.ArticleData data;
    /** Plays the sentences' audio (the screen gives it). */
    protected AudioController audioController;
    private int currentSentence = -1;
    private int contentType;
    private long startedAt;
    private boolean finished;
    private int addedWords;

    public void attachModel(INewsArticleWebModel model) {
        setModel(model);
    }

    public void reloadArticle(String articleId) {
        if (getView() == null || getModel() == null || TextUtils.isEmpty(articleId)) {
            return;
        }
        this.articleId = articleId;
        final INewsArticleWebModel model = getModel();
        getView().showLoading();
        Subscription subscription = Observable.zip(
                        model.fetchArticleContent(articleId),
                        model.fetchArticleWebData(articleId).onErrorReturn(e -> new ArticleBundle()),
                        model.fetchMembership().onErrorReturn(e -> new Membership()),
                        (content, bundle, membership) -> toData(content, bundle, membership))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onLoaded, e -> {
                    if (getView() != null) {
                        getView().hideLoading();
                        getView().showFailure();
                    }
                });
        subscriptions.add(subscription);
    }

    private static NewsArticleView.ArticleData toData(ArticleContent content, ArticleBundle bundle, Membership membership) {
        NewsArticleView.ArticleData data = new NewsArticleView.ArticleData();
        data.article = content;
        data.membership = membership;
        data.keyPoints = bundle.keyPoints;
        data.sentenceNotes = bundle.bilingual;
        data.stickers = bundle.stickers;
        data.wordsTransfer = bundle.wordsTransfer;
        data.wordGroups = new ArrayList<>();
        return data;
    }

    private void onLoaded(NewsArticleView.ArticleData data) {
        this.data = data;
        this.article = data.article;
        startedAt = SystemClock.elapsedRealtime();
        finished = false;
        readParagraphs.clear();
        paragraphIds.clear();
        if (data.article.content != null) {
            Matcher m = PARAGRAPH.matcher(data.article.content);
            while (m.find()) {
                paragraphIds.add(m.group(1));
            }
        }
        loadAudioSentences(data.article);
        if (getView() == null) {
            return;
        }
        getView().hideLoading();
        getView().render(data);
        getView().setLiked(data.article.isLiked);
    }

    /** The article's sentences (its <sent> tags) in order; the article's audio plays them. */
    private void loadAudioSentences(ArticleContent article) {
        audioSentences.clear();
        if (article.content == null) {
            return;
        }
        Matcher m = SENTENCE.matcher(article.content);
        while (m.find()) {
            audioSentences.add(new AudioSentence(m.group(1), m.group(2).replaceAll("<[^>]+>", ""), null));
        }
        if (getView() != null) {
            getView().setAudioAllowed(article.articleDesc != null && article.articleDesc.hasAudio);
            getView().onAudioSentencesLoaded(audioSentences);
        }
    }

    public void retry() {
        reloadArticle(articleId);
    }

    public void onRendered() {
        if (getView() != null) {
            getView().showGuide(false);
        }
    }

    public void onContentReady() {
        if (getView() != null) {
            getView().hideLoading();
        }
    }

    /** A paragraph came into view: the reading position moves on to it. */
    public void onParagraphShown(int paraIndex) {
        reportParagraph(paraIndex, false);
    }

    public void reportParagraph(int paraIndex, boolean web) {
        String key = (web ? "w" : "r") + paraIndex;
        if (readParagraphs.contains(key) || getModel() == null || paraIndex < 0 || paraIndex >= paragraphIds.size()) {
            return;
        }
        readParagraphs.add(key);
        subscriptions.add(getModel().postReadingProgress(PROGRESS_PARAGRAPH, paragraphIds.get(paraIndex))
                .subscribeOn(Schedulers.io())
                .subscribe(r -> { }, e -> { }));
    }

    /** The end of the article: the reading (its time, finished) is recorded once. */
    public void onReachEnd() {
        recordReading(true);
    }

    /**
     * Records the reading time, read to the end or not; once the end is recorded nothing more is
     * recorded for this article.
     */
    protected void recordReading(boolean end) {
        if (finished || getModel() == null || article == null) {
            return;
        }
        finished = end;
        long seconds = (SystemClock.elapsedRealtime() - startedAt) / 1000;
        subscriptions.add(getModel().postReadingRecord(articleId, seconds, end ? 1 : 0, "")
                .subscribeOn(Schedulers.io())
                .subscribe(r -> { }, e -> { }));
    }

    public void toggleLike() {
        if (article == null || getModel() == null) {
            return;
        }
        final boolean liked = !article.isLiked;
        subscriptions.add(getModel().setArticleFavorite(articleId, liked)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(r -> {
                    article.isLiked = liked;
                    if (getView() != null) getView().setLiked(liked);
                }, e -> {
                    if (getView() != null) getView().showToast("收藏失败，请稍后再试");
                }));
    }

    public WordPopup.WordData buildWordData(String rid, String label, String word, String sentenceId, String sentenceEn, String uvOid, String dataType) {
        WordPopup.WordData wordData = new WordPopup.WordData();
        wordData.wordId = rid;
        wordData.word = word;
        wordData.label = label;
        wordData.sentenceId = sentenceId;
        wordData.sentenceEn = sentenceEn;
        wordData.type = TextUtils.isEmpty(sentenceId) ? 1 : 0;
        return wordData;
    }

    public void onWordClick(String wordVocab, String label, CharSequence sentRawTextEn, int startOffsetInTotal, int wordLength, CharSequence sentTextCn, List<int[]> group) {
        if (getView() == null || sentRawTextEn == null) {
            return;
        }
        int end = Math.min(sentRawTextEn.length(), startOffsetInTotal + wordLength);
        String word = startOffsetInTotal >= 0 && startOffsetInTotal < end
                ? sentRawTextEn.subSequence(startOffsetInTotal, end).toString() : wordVocab;
        WordPopup.WordData wordData = buildWordData(wordVocab, label, word, null, sentRawTextEn.toString(), null, null);
        wordData.cn = sentTextCn == null ? null : sentTextCn.toString();
        getView().showWordPopup(wordData);
    }

    public void onWordAdded(String articleId) {
        addedWords++;
        if (getView() != null) {
            getView().setNotebookCount(addedWords);
        }
    }

    public void refreshWordGroups() {
        if (getView() != null && data != null) {
            getView().updateWordGroups(data.wordGroups);
        }
    }

    public void markSentence(MarkedSentence sentence) {
        if (data != null && sentence != null) {
            if (data.stickers == null) data.stickers = new ArrayList<>();
        }
    }

    public void addSticker(String content, Sticker sticker) {
        if (data != null && sticker != null) {
            if (data.stickers == null) data.stickers = new ArrayList<>();
            data.stickers.add(sticker);
        }
    }

    public void deleteMarkedSentences(List<String> ids) {
        if (getView() != null) {
            getView().refreshMarks();
        }
    }

    /** Bilingual mode needs the paragraphs' translations: rendered again with them. */
    public void loadFullTranslation() {
        if (getView() != null && data != null) {
            getView().render(data);
        }
    }

    public void refreshLectureNotes(Function0<Void> onRefreshed) {
        onRefreshed.invoke();
    }

    /** What the review pages that follow the article get. */
    public ReviewPageData getReviewParams() {
        ReviewPageData params = new ReviewPageData();
        params.articleId = articleId;
        return params;
    }

    public void submitPreviewWords(String articleId, List<String> words, boolean skip) {
        if (getView() != null) {
            getView().dismissPreviewDialog();
        }
    }

    public void onPreviewSkipped() {
    }

    public void share() {
        if (getView() != null && article != null) {
            getView().renderPoster(article);
            getView().savePoster();
        }
    }

    public void shareSentence(String text, ArrayList<File> files, int channelType) {
    }

    public List<AudioSentence> getAudioSentences() {
        return audioSentences;
    }

    public void playSentence(AudioSentence sentence, int index) {
        currentSentence = index;
        if (getView() != null) {
            getView().setAudioPlaying(true);
            getView().scrollToText(null, sentence.text);
        }
        if (sentence.audioUrl != null) {
            playUrl(sentence.audioUrl);
        }
    }

    public void playNext() {
        if (currentSentence + 1 < audioSentences.size()) {
            playSentence(audioSentences.get(currentSentence + 1), currentSentence + 1);
        }
    }

    public void playPrevious() {
        if (currentSentence > 0) {
            playSentence(audioSentences.get(currentSentence - 1), currentSentence - 1);
        }
    }

    public void playUrl(String url) {
        if (audioController != null) {
            audioController.play(url);
        }
    }

    public void seekTo(float progress) {
        int index = (int) (progress * audioSentences.size());
        if (index >= 0 && index < audioSentences.size()) {
            playSentence(audioSentences.get(index), index);
        }
    }

    public void setContentType(int contentType) {
        this.contentType = contentType;
    }

    public void onPause() {
        if (getView() != null) {
            getView().setAudioPlaying(false);
        }
    }

    public void onPlayProgress(int totalPortion, int playPortion) {
    }

    public void onSentenceChanged(int currIndex, int totalNum) {
        currentSentence = currIndex;
    }

    public void onAudioModeChanged(boolean fromPlayer, boolean on) {
        if (getView() != null) {
            getView().setKeepScreenOn(on);
            if (!on) {
                getView().setAudioPlaying(false);
            }
        }
    }

    @Override
    public void detach() {
        subscriptions.clear();
        if (audioController != null) {
            audioController.release();
        }
        super.detach();
    }
}
