/*
 * reloadArticle runs four requests together. Only the article content can fail the load, because
 * the web extras, membership and share config each fall back to a default. onLoaded resets the
 * per-article state (start time, reported paragraphs, paragraph ids), pulls paragraph ids and
 * audio sentences out of the content's markup with two regexes, renders, and then asks for preview
 * words. reportParagraph maps a view's paragraph index onto paragraphIds, and the audio controls
 * step through audioSentences by currentSentence. Every request goes into subscriptions so that
 * detach can cancel them together.
 */
package articlepresenter;

import android.app.Activity;
import android.os.SystemClock;
import android.text.TextUtils;

import com.solvilix.base.android.AppContextHolder;
import com.solvilix.biz.reading.api.service.KtBizReadingApiService;
import com.solvilix.biz.reading.book.dialog.PreviewNewWordsDialog;
import com.solvilix.biz.reading.model.api.ArticleShareConfigModel;
import com.solvilix.biz.reading.model.api.MarkedSentence;
import com.solvilix.biz.sharing.sdk.wechat.WechatShare;
import com.solvilix.biz.sharing.sdk.wechat.WechatShareData;
import com.solvilix.biz.reading.model.api.PreviewNewsWordsItem;
import com.solvilix.biz.reading.model.api.Sticker;
import com.solvilix.biz.reading.model.biz.Membership;
import com.solvilix.biz.reading.model.biz.ReviewPageData;
import com.solvilix.biz.reading.model.biz.WordGroup;
import com.solvilix.news.article.news.model.INewsArticleWebModel;
import com.solvilix.news.article.news.view.NewsArticleView;
import com.solvilix.news.common.model.ArticleBundle;
import com.solvilix.news.common.model.ArticleContent;
import com.solvilix.biz.reading.utils.GuideRecord;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import app.net.api.VocabularyRepository;
import app.share.web.SharingManager;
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

    /**
     * Group 1 is the sentence id and group 2 its inner markup; DOTALL lets a sentence span line
     * breaks and the lazy match stops at the first closing tag, e.g. <sent id="s1">Hi
     * <b>x</b></sent> gives "s1" and "Hi <b>x</b>".
     */
    private static final Pattern SENTENCE = Pattern.compile("<sent id=\"([^\"]*)\"[^>]*>(.*?)</sent>", Pattern.DOTALL);
    /**
     * Matches only a <p followed by whitespace and attributes, capturing its id: <p class="c"
     * id="p3"> gives "p3", while a bare <p> is not matched and gets no index.
     */
    private static final Pattern PARAGRAPH = Pattern.compile("<p\\s+[^>]*?id=\"([^\"]*)\"");
    /** The kind of reading position reported: a paragraph of a news article. */
    private static final int PROGRESS_PARAGRAPH = 1;

    /**
     * clear() in detach cancels everything added here while still allowing later additions.
     */
    protected final CompositeSubscription subscriptions = new CompositeSubscription();
    private final List<AudioSentence> audioSentences = new ArrayList<>();
    /**
     * Keys already reported, as "r" or "w" plus the index, so each paragraph is posted at most
     * once per source per load.
     */
    private final List<String> readParagraphs = new ArrayList<>();
    /**
     * Paragraph ids in document order; a view's paragraph index is a position in this list.
     */
    private final List<String> paragraphIds = new ArrayList<>();
    protected ArticleContent article;
    protected String articleId;
    private NewsArticleView.ArticleData data;
    /** The reader's screen, which sharing opens its channel from (the screen gives it). */
    protected Activity activity;
    /** Plays the sentences' audio (the screen gives it). */
    protected AudioController audioController;
    /**
     * Position in audioSentences of the sentence being played; -1 before any, so playNext starts
     * at 0.
     */
    private int currentSentence = -1;
    private int contentType;
    /**
     * elapsedRealtime at the last successful load; recordReading measures the reading time from
     * it.
     */
    private long startedAt;
    private boolean finished;
    /**
     * Words added during this presenter's life, shown as the notebook count.
     */
    private int addedWords;
    /** The preview's words: word -> vocab id. */
    private final Map<String, String> previewWords = new HashMap<>();

    public void attachModel(INewsArticleWebModel model) {
        setModel(model);
    }

    public void reloadArticle(String articleId) {
        // With no view or model, or an empty id, nothing loads and the previous articleId stays.
        if (getView() == null || getModel() == null || TextUtils.isEmpty(articleId)) {
            return;
        }
        this.articleId = articleId;
        final INewsArticleWebModel model = getModel();
        getView().showLoading();
        // zip emits once all four have emitted. Only a content error reaches the failure branch,
        // since the others substitute an empty bundle, an empty membership or a null share config.
        Subscription subscription = Observable.zip(
                        model.fetchArticleContent(articleId),
                        model.fetchArticleWebData(articleId).onErrorReturn(e -> new ArticleBundle()),
                        model.fetchMembership().onErrorReturn(e -> new Membership()),
                        model.fetchShareConfig(articleId).onErrorReturn(e -> null),
                        (content, bundle, membership, shareConfig) -> toData(content, bundle, membership, shareConfig))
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

    /**
     * wordGroups always starts as an empty list; nothing from the bundle fills it.
     */
    private static NewsArticleView.ArticleData toData(ArticleContent content, ArticleBundle bundle, Membership membership, ArticleShareConfigModel shareConfig) {
        NewsArticleView.ArticleData data = new NewsArticleView.ArticleData();
        data.article = content;
        data.articleConfig = shareConfig;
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
        // The timer restarts on every successful load, including a retry, so reading time counts
        // from the latest load.
        startedAt = SystemClock.elapsedRealtime();
        finished = false;
        // Without clearing, keys from an earlier load would block reports for the same indexes of
        // the new article.
        readParagraphs.clear();
        paragraphIds.clear();
        // With null content, paragraphIds stays empty and every paragraph report is ignored.
        if (data.article.content != null) {
            Matcher m = PARAGRAPH.matcher(data.article.content);
            while (m.find()) {
                paragraphIds.add(m.group(1));
            }
        }
        // Runs before the view check, so getAudioSentences has the new sentences even when the
        // view has gone.
        loadAudioSentences(data.article);
        if (getView() == null) {
            return;
        }
        getView().hideLoading();
        getView().render(data);
        getView().setLiked(data.article.isLiked);
        // Requested only after render, so the preview dialog opens over the rendered article.
        loadPreviewWords();
    }

    /** The article's new words that the user has not collected: offered in the preview before reading. */
    private void loadPreviewWords() {
        subscriptions.add(getModel().fetchPreviewWords(articleId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(info -> {
                    // A null or empty answer shows no dialog and leaves the previous previewWords
                    // untouched, because the clear comes after this check.
                    if (info == null || info.objects == null || info.objects.isEmpty() || getView() == null) {
                        return;
                    }
                    previewWords.clear();
                    List<PreviewNewWordsDialog.PreviewWordItem> items = new ArrayList<>();
                    for (PreviewNewsWordsItem item : info.objects) {
                        // If the same word appears twice, the later vocab id replaces the earlier
                        // one.
                        previewWords.put(item.word, item.vocabId);
                        items.add(new PreviewNewWordsDialog.PreviewWordItem(item.word, item.vocabId, true));
                    }
                    boolean guide = !GuideRecord.isShown(AppContextHolder.getContext(), "biz_preview_new_words_guide_");
                    getView().showPreviewNewWordsDialog(new PreviewNewWordsDialog.PreviewData(info.total, info.tag, items,
                            guide, info.showClosePreviewServiceBtn));
                }, e -> { }));
    }

    /** The article's sentences (its <sent> tags) in order, each with its paragraph's id; the article's audio plays them. */
    private void loadAudioSentences(ArticleContent article) {
        audioSentences.clear();
        if (article.content == null) {
            return;
        }
        Matcher m = SENTENCE.matcher(article.content);
        Matcher p = PARAGRAPH.matcher(article.content);
        // Both matchers scan forward once; before each sentence the paragraph matcher moves past
        // every paragraph starting earlier, and the last one's id is kept. For <p id="a"> s1 s2 <p
        // id="b"> s3 this gives a, a, b; a sentence before any paragraph gets null.
        boolean paragraphLeft = p.find();
        String paragraphId = null;
        while (m.find()) {
            while (paragraphLeft && p.start() < m.start()) {
                paragraphId = p.group(1);
                paragraphLeft = p.find();
            }
            // Inner tags are stripped so the text matches what scrollToText looks for; the audio
            // URL is null here.
            audioSentences.add(new AudioSentence(paragraphId, m.group(2).replaceAll("<[^>]+>", ""), null));
        }
        if (getView() != null) {
            // Audio is allowed only when the article description exists and says it has audio.
            getView().setAudioAllowed(article.articleDesc != null && article.articleDesc.hasAudio);
            getView().onAudioSentencesLoaded(audioSentences);
        }
    }

    public void retry() {
        // Uses the last id that reloadArticle accepted; before any, articleId is null and the
        // reload returns at once.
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
        // The prefix separates the two sources, so paragraph 3 can be reported once as "r3" and
        // once as "w3".
        String key = (web ? "w" : "r") + paraIndex;
        // The duplicate check and the range check both drop the call silently; an index must be
        // within 0 to paragraphIds.size()-1.
        if (readParagraphs.contains(key) || getModel() == null || paraIndex < 0 || paraIndex >= paragraphIds.size()) {
            return;
        }
        // The key is recorded before the post, so a failed post is not sent again.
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
        // Only an end record sets finished; a record with end=false leaves it false, so later
        // records still go out.
        finished = end;
        // Whole seconds, truncated: 90 500 ms since load gives 90.
        long seconds = (SystemClock.elapsedRealtime() - startedAt) / 1000;
        subscriptions.add(getModel().postReadingRecord(articleId, seconds, end ? 1 : 0, "")
                .subscribeOn(Schedulers.io())
                .subscribe(r -> { }, e -> { }));
    }

    public void toggleLike() {
        if (article == null || getModel() == null) {
            return;
        }
        // The flag is flipped on the article only after the server accepts; on failure the article
        // and the view keep the old state.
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
        // Type 1 when there is no sentence id, otherwise 0.
        wordData.type = TextUtils.isEmpty(sentenceId) ? 1 : 0;
        return wordData;
    }

    public void onWordClick(String wordVocab, String label, CharSequence sentRawTextEn, int startOffsetInTotal, int wordLength, CharSequence sentTextCn, List<int[]> group) {
        if (getView() == null || sentRawTextEn == null) {
            return;
        }
        // Clamps the word to the sentence: for a sentence of 10 characters, start 7 and length 5
        // give end 10, so the word is characters 7 to 9; a negative start, or a start at or past
        // end, falls back to wordVocab.
        int end = Math.min(sentRawTextEn.length(), startOffsetInTotal + wordLength);
        String word = startOffsetInTotal >= 0 && startOffsetInTotal < end
                ? sentRawTextEn.subSequence(startOffsetInTotal, end).toString() : wordVocab;
        // No sentence id is passed, so the popup data has type 1.
        WordPopup.WordData wordData = buildWordData(wordVocab, label, word, null, sentRawTextEn.toString(), null, null);
        // The word as the dictionary answers it (its id, which 收藏 collects it by); a word it lacks says so.
        subscriptions.add(VocabularyRepository.getInstance(AppContextHolder.getContext()).fetchVocabulary(word)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(vocabulary -> {
                    // The dictionary's id replaces wordVocab, and the first Chinese definition
                    // supplies the part of speech and meaning.
                    wordData.wordId = vocabulary.id;
                    wordData.pos = vocabulary.definitions.cn.get(0).pos;
                    wordData.cn = vocabulary.definitions.cn.get(0).def;
                    // IPA from the first audio's US entry, or null when there is no audio or no US
                    // entry.
                    wordData.pronunciation = vocabulary.audios.isEmpty() || vocabulary.audios.get(0).us == null ? null : vocabulary.audios.get(0).us.ipa;
                    if (getView() != null) getView().showWordPopup(wordData);
                }, e -> {
                    // A failed lookup still opens the popup, with a not-found message that
                    // contains the word.
                    wordData.cn = String.format(Locale.US, "未找到单词: %s", word);
                    if (getView() != null) getView().showWordPopup(wordData);
                }));
    }

    public void onWordAdded(String articleId) {
        // The count goes up by one for each call.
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
        // The callback runs at once, on the caller's thread.
        onRefreshed.invoke();
    }

    /** What the review pages that follow the article get. */
    public ReviewPageData getReviewParams() {
        ReviewPageData params = new ReviewPageData();
        // Only the article id is set.
        params.articleId = articleId;
        return params;
    }

    /**
     * The preview's chosen words (by their text) go to the user's words collection, and the preview
     * is reported closed with its words saved; a skip sends nothing here (onPreviewSkipped reports it).
     */
    public void submitPreviewWords(String articleId, List<String> words, boolean skip) {
        if (getView() != null) {
            // The dialog is dismissed before the checks, so a skip or an empty choice also closes
            // it.
            getView().dismissPreviewDialog();
        }
        if (skip || words == null || words.isEmpty()) {
            return;
        }
        List<String> vocabIds = new ArrayList<>();
        for (String word : words) {
            // Ids come from the last preview's word-to-id map; a word missing from the map adds a
            // null entry.
            vocabIds.add(previewWords.get(word));
        }
        KtBizReadingApiService service = KtBizReadingApiService.getInstance();
        // The close report is sent only after the words are added; if either request fails, a
        // toast shows and the count does not change.
        subscriptions.add(service.postAddNewWords(articleId, vocabIds.size(), false, vocabIds)
                .flatMap(r -> service.postPreviewCloseAction(articleId, false, true))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(r -> {
                    // The count grows by the number of words submitted, e.g. 3 chosen words add 3.
                    addedWords += vocabIds.size();
                    if (getView() != null) getView().setNotebookCount(addedWords);
                }, e -> {
                    if (getView() != null) getView().showToast("添加失败，请稍后再试");
                }));
    }

    /** The preview was skipped: reported closed with no words saved. */
    public void onPreviewSkipped() {
        subscriptions.add(KtBizReadingApiService.getInstance().postPreviewCloseAction(articleId, true, false)
                .subscribeOn(Schedulers.io())
                .subscribe(r -> { }, e -> { }));
    }

    public void share() {
        if (getView() != null && article != null) {
            // The poster is rendered from the current article before it is saved.
            getView().renderPoster(article);
            getView().savePoster();
        }
    }

    /** Shares the sentence's card (its picture) on WeChat: to a chat (channel 1) or the moments (2). */
    public void shareSentence(String text, ArrayList<File> files, int channelType) {
        // Needs at least one file and the screen; only the first file is shared.
        if (files == null || files.isEmpty() || activity == null) {
            return;
        }
        WechatShare share = SharingManager.getInstance().createWechatShare(activity, "news_sentence");
        share.setShareCallback(new WechatShare.ShareCallback() {
            @Override
            public void onCancel(WechatShareData data, boolean isFrd) {
            }

            @Override
            public void onError(WechatShareData data, boolean isFrd, int errCode, String errText) {
                // A cancel or a success shows nothing; only an error or a missing app gives a
                // toast.
                if (getView() != null) getView().showToast("分享失败，请稍后再试");
            }

            @Override
            public void onSuccess(WechatShareData data, boolean isFrd) {
            }

            @Override
            public void onAppNotInstalled(WechatShareData data, boolean isFrd) {
                if (getView() != null) getView().showToast("未安装微信");
            }
        });
        // Channel 2 shares to the moments; any other value shares to a chat.
        share.share(WechatShareData.createImageShare(files.get(0).getAbsolutePath(), channelType == 2));
    }

    public List<AudioSentence> getAudioSentences() {
        // The live list, cleared and refilled on each load.
        return audioSentences;
    }

    public void playSentence(AudioSentence sentence, int index) {
        // Set before playback so that playNext and playPrevious step from this sentence.
        currentSentence = index;
        if (getView() != null) {
            getView().setAudioPlaying(true);
            getView().scrollToText(null, sentence.text);
        }
        // Sentences built by loadAudioSentences carry no URL, so for them this only scrolls the
        // text.
        if (sentence.audioUrl != null) {
            playUrl(sentence.audioUrl);
        }
    }

    public void playNext() {
        // At the last sentence nothing happens.
        if (currentSentence + 1 < audioSentences.size()) {
            playSentence(audioSentences.get(currentSentence + 1), currentSentence + 1);
        }
    }

    public void playPrevious() {
        // At the first sentence, or before any, nothing happens.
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
        // Progress from 0 to 1 is scaled by the sentence count: 0.5 over 10 sentences plays index
        // 5, and 1.0 gives 10, which is out of range and ignored.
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
        // Keeps the index in step with the player, so next and previous continue from where it is.
        currentSentence = currIndex;
    }

    public void onAudioModeChanged(boolean fromPlayer, boolean on) {
        if (getView() != null) {
            // The screen stays on while audio mode is on; turning it off also shows playback as
            // stopped.
            getView().setKeepScreenOn(on);
            if (!on) {
                getView().setAudioPlaying(false);
            }
        }
    }

    @Override
    public void detach() {
        // Cancels pending requests and frees the player before the base class detaches the view.
        subscriptions.clear();
        if (audioController != null) {
            audioController.release();
        }
        super.detach();
    }
}
