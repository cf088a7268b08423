/*
 * Shows a floating dictionary popup for a word, with collapsed and expanded states that
 * onAttributeChanged drives. A collapsed load fetches the vocabulary and its vocabulary-book
 * status. An expanded load also fetches example sentences. Each load runs on the io scheduler,
 * delivers on the main thread and is registered with addSubscription, so a new load or dismissal
 * cancels the previous one. The last result is cached in detail and vocabWrapper, which lets
 * repeat requests for the same word skip the network and which audio playback and issue reporting
 * read.
 */
package app.wordsearch;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.core.widget.NestedScrollView;

import app.animation.FrameAnimator;
import com.solvilix.api.vocabularybook.VocabularyBookApi;
import com.solvilix.api.vocabularybook.model.Exist;
import com.solvilix.api.vocabularybook.model.ExistListRes;
import com.solvilix.base.http.SBRespHandler;
import com.solvilix.base.http.exception.HttpRespException;
import com.solvilix.base.http.exception.RespException;
import com.solvilix.bay.biz.words.model.ExampleSentence;
import com.solvilix.bay.biz.words.model.Interpretation;
import com.solvilix.bay.biz.words.model.Vocabulary;
import com.solvilix.biz.common.api.V3ExampleSentenceApi;
import com.solvilix.biz.common.api.V3VocabularyApi;
import com.solvilix.biz.common.constant.AudioType;
import com.solvilix.biz.common.utils.BdcSettingUtils;
import com.solvilix.biz.common.utils.MediaUtils;
import com.solvilix.biz.common.utils.StorageUtils;
import com.solvilix.biz.listen.grammy.ws.model.VocabWrapper;
import com.solvilix.biz.misc.issue.WordIssueActivity;
import com.solvilix.biz.web.WebPageIntentBuilder;
import com.solvilix.biz.web.handler.DefaultWebViewListener;
import com.solvilix.biz.ws.cview.IndicateFrameLayout;
import com.solvilix.biz.ws.window.WindowAttribute;
import app.media.CryptoUtils;
import example.ExampleItem;
import rx.functions.Func1;
import rx.functions.Func2;
import logging.Logger;
import words.mapper.ExampleSentenceMapper;
import words.mapper.VocabularyMapper;
import media2.MediaSource;
import app.state2.ShareOptions;
import app.player3.AudioPlayer;
import probe.ServiceCheck;
import app.registry.ServiceLocator;
import app.net.api.ExampleSentenceRepository;
import app.net.api.VocabularyRepository;
import app.res.DrawableIds;
import app.res.LayoutResIds;
import app.res.ViewIds;
import rx.schedulers.Schedulers;
import rx.android.schedulers.AndroidSchedulers;
import app.tracking2.Tracker;
import ui.ViewSwitcher;
import wordpanel.DragPanel;
import wordpanel.ExamplePanel;
import wordpanel.SearchInputView;
import wordpanel.SearchPanel;
import wordpanel.WordIssuePanel;
import wordpanel.WordPanelView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class WordSearchPanel extends BaseSearchPanel<String>
        implements WordPanelView.PanelListener, WordIssuePanel.IssueListener, SearchPanel.SearchListener,
        SearchInputView.SearchListener {

    /**
     * The visible flag decides whether the search input shows in expanded mode, and the options
     * are handed to the error panel.
     */
    private final ShareOptions config;

    private static void logDebug(String log) {
        Logger.d("NewsWordSearchDialog", log);
    }

    /**
     * Container of the search input. It is hidden in collapsed mode and on dismissal, and shown in
     * expanded mode only when config.visible is true.
     */
    private View searchContainer;

    /**
     * Loading and failure overlay for the content. It stays null until the expanded view is
     * created, which is why the show helpers check it.
     */
    private IndicateFrameLayout indicatorLayout;

    private ImageView backgroundImage;

    /**
     * Drag bar of the collapsed view. Its click advances the window state, and the expanded load
     * clears its data.
     */
    private DragPanel actionBar;

    private WordPanelView wordPanel;

    private ExamplePanel examplePanel;

    private WordIssuePanel issuePanel;

    private SearchPanel errorPanel;

    private SearchInputView searchPanel;

    private View wordContainer;

    private View issueContainer;

    private View errorContainer;

    private NestedScrollView scrollView;

    /**
     * Frame animation on the audio icon. It starts and stops with the player's callbacks.
     */
    private FrameAnimator audioIconAnimator;

    private AudioPlayer audioPlayer;

    /**
     * Last loaded vocabulary wrapper. fetchVocabulary reuses it for the same word, and
     * playAudioAnim and onIssueClick need it to be non-null.
     */
    private VocabWrapper vocabWrapper;

    private String sourceName;

    /**
     * Shows or hides the word, example and error panels as a group.
     */
    private ViewSwitcher viewSwitcher;

    /**
     * Integer.MIN_VALUE marks that no color was chosen. Only a different value replaces the
     * indicator foreground.
     */
    private int indicatorColor = Integer.MIN_VALUE;

    /**
     * Last attribute received in onAttributeChanged. The drag click reads it to pick the next
     * state.
     */
    private WindowAttribute windowAttribute;

    private boolean expanded = false;

    /**
     * Last successful result. The collapsed load clears it, and fetchWordResult reuses it when the
     * requested word matches its vocabulary content.
     */
    private WordResult detail;

    public WordSearchPanel(Activity activity, ShareOptions config) {
        super(activity);
        this.config = config;
    }

    /**
     * Collapse loads the short result. Expand loads the full result with examples and sends an
     * analytics event. Any other attribute only updates windowAttribute.
     */
    @Override
    protected void onAttributeChanged(@NonNull WindowAttribute attribute, @NonNull String source) {
        windowAttribute = attribute;
        if (attribute == WindowAttribute.COLLAPSE) {
            loadCollapsedWord(source);
        } else if (attribute == WindowAttribute.EXPAND) {
            loadExpandedWord(source);
            trackExpand();
        }
    }

    @NonNull
    private rx.Observable<List<ExampleItem>> fetchExampleSentences(String word) {
        return ExampleSentenceRepository.getInstance(getContext())
                .fetchExampleSentences(word)
                .map(new Func1<List<V3ExampleSentenceApi.ExampleData>, List<ExampleItem>>() {
                    @Override
                    public List<ExampleItem> call(List<V3ExampleSentenceApi.ExampleData> data) {
                        List<ExampleSentence> mapped = new ArrayList<>();
                        for (V3ExampleSentenceApi.ExampleData item : data) {
                            ExampleSentence result = ExampleSentenceMapper.toExampleSentence(item);
                            if (result != null) {
                                mapped.add(result);
                            }
                        }
                        List<ExampleItem> wrappers = new ArrayList<>();
                        for (ExampleSentence sentence : mapped) {
                            wrappers.add(new ExampleItem(getContext(), sentence));
                        }
                        return wrappers;
                    }
                });
    }

    /**
     * Asks the vocabulary book about one key. The list holds a single entry, so the joined string
     * is just that key. A missing response or an empty objects list emits null (allowed in rx 1);
     * otherwise the first entry is emitted.
     */
    private rx.Observable<Exist> fetchExist(String key) {
        List<String> keys = new ArrayList<>();
        keys.add(key);
        return VocabularyBookApi.getInstance(getContext())
                .wordsCheck(TextUtils.join(",", keys))
                .flatMap(new Func1<ExistListRes, rx.Observable<Exist>>() {
                    @Override
                    public rx.Observable<Exist> call(ExistListRes src) {
                        if (src == null) {
                            return rx.Observable.just(null);
                        }
                        List<Exist> list = src.objects;
                        if (list == null || list.isEmpty()) {
                            return rx.Observable.just(null);
                        }
                        return rx.Observable.just(list.get(0));
                    }
                });
    }

    private static Vocabulary toVocabulary(V3VocabularyApi.VocData data) {
        logDebug("VocabularyTransfer.toVocabulary");
        return VocabularyMapper.toVocabulary(data);
    }

    private VocabWrapper buildVocabWrapper(Vocabulary vocabulary, Exist exist) {
        logDebug("Observable.zip(Observable.just(vocabulary), fetchExist(vocabulary.getId())");
        // A null Exist, as fetchExist emits for an empty reply, counts as not in the vocabulary
        // book.
        return new VocabWrapper(getContext(), vocabulary, exist != null && exist.exists);
    }

    private rx.Observable fetchWrapper(Vocabulary vocabulary) {
        // Zip waits for both the vocabulary and its existence check before building the wrapper,
        // and it emits once for the pair.
        return rx.Observable.zip(rx.Observable.just(vocabulary), fetchExist(vocabulary.getId()), (vocabulary1, exist) -> buildVocabWrapper(vocabulary1, exist));
    }

    private rx.Observable<VocabWrapper> fetchVocabulary(String word) {
        // A cached wrapper for the same word is returned without a request. TextUtils.equals also
        // treats two nulls as equal.
        if (vocabWrapper != null && TextUtils.equals(word, vocabWrapper.getContent())) {
            return rx.Observable.just(vocabWrapper);
        }

        logDebug("fetchVocabulary");
        return VocabularyRepository.getInstance(getContext())
                .fetchVocabulary(word)
                .map(data -> toVocabulary(data))
                .flatMap(vocabulary -> fetchWrapper(vocabulary));
    }

    /**
     * Builds on fetchWordResult and adds examples keyed by the vocabulary's id string. The result
     * is a copy, so the detail passed in, which may be the cached instance, is not changed.
     */
    private rx.Observable<WordResult> fetchWordResultWithExamples(String word) {
        return fetchWordResult(word)
                .flatMap(new Func1<WordResult, rx.Observable<WordResult>>() {
                    @Override
                    public rx.Observable<WordResult> call(WordResult detail) {
                        return rx.Observable.zip(
                                rx.Observable.just(detail),
                                fetchExampleSentences(detail.vocab.getIdStr()),
                                new Func2<WordResult, List<ExampleItem>, WordResult>() {
                                    @Override
                                    public WordResult call(WordResult detail, List<ExampleItem> examples) {
                                        WordResult result = new WordResult(detail);
                                        result.examples = examples;
                                        return result;
                                    }
                                });
                    }
                });
    }

    /**
     * Reuses detail when it holds the same word. Otherwise it loads the wrapper, runs a further
     * existence check on the wrapper's id string, and stores that answer in exists. The examples
     * stay null.
     */
    private rx.Observable<WordResult> fetchWordResult(String word) {
        if (detail != null &&
                detail.vocab != null &&
                TextUtils.equals(detail.vocab.getContent(), word)) {
            return rx.Observable.just(detail);
        }

        return fetchVocabulary(word)
                .flatMap(new Func1<VocabWrapper, rx.Observable<WordResult>>() {
                    @Override
                    public rx.Observable<WordResult> call(VocabWrapper wrapper) {
                        return rx.Observable.zip(
                                rx.Observable.just(wrapper),
                                fetchExist(wrapper.getIdStr()),
                                new Func2<VocabWrapper, Exist, WordResult>() {
                                    @Override
                                    public WordResult call(VocabWrapper detail, Exist relation) {
                                        WordResult result = new WordResult();
                                        result.vocab = detail;
                                        result.exists = relation != null && relation.exists;
                                        return result;
                                    }
                                });
                    }
                });
    }

    /**
     * Reads detail.vocab, so it must run only after a successful load has set detail. When the
     * service is supported and Collins definitions exist, the default id is returned at once.
     * Otherwise the dictionary of the first definition whose first content item is Chinese is
     * used. The default is returned when definitions are null or none match.
     */
    private String getDictionaryId() {
        boolean isAvailable = ServiceLocator.getInstance().get(ServiceCheck.class).isSupported(getContext());

        if (!isAvailable || detail.vocab.getDefinitions() == null || !detail.vocab.hasCollinsDefn()) {
            if (detail.vocab.getDefinitions() == null) {
                return "ncyli";
            }

            for (Interpretation interpretation : detail.vocab.getDefinitions()) {
                if (interpretation.getContentList() != null &&
                        interpretation.getContentList().size() > 0 &&
                        Interpretation.Content.Language.CN.equals(interpretation.getContentList().get(0).getLanguage())) {
                    return interpretation.getDictionary();
                }
            }

            return "ncyli";
        }

        return "ncyli";
    }

    /**
     * Cancels any running load and clears both caches, so a collapsed load always goes to the
     * network. It then hides every panel and the search input and shows the loading indicator
     * before subscribing.
     */
    private void loadCollapsedWord(final String word) {
        unsubscribeAll();

        detail = null;
        vocabWrapper = null;

        viewSwitcher.hideAll();
        searchContainer.setVisibility(View.GONE);

        actionBar.setExpanded(false);

        showLoading();

        addSubscription(fetchWordResult(word)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SBRespHandler<WordResult>() {
                    @Override
                    public void onSuccess(WordResult detail) {
                        // The outer class's detail is set explicitly because the parameter shadows
                        // it. The wrapper is cached as well for audio and issue reporting.
                        WordSearchPanel.this.detail = detail;

                        issuePanel.updateVisibility(false, true);
                        viewSwitcher.show(wordContainer);

                        vocabWrapper = detail.vocab;
                        wordPanel.bindWord(detail.vocab, false);

                        showContent();
                    }

                    @Override
                    public void onFailure(RespException e) {
                        handleLoadError(e, word);
                    }
                }));
    }

    /**
     * Scrolls back to the top before loading so the new word is seen from its start. It then
     * passes the word through updateData, which strips quotes, with the current expanded state as
     * force.
     */
    private void scrollAndSearch(String word) {
        if (scrollView.getScrollY() > 0) {
            scrollView.scrollTo(0, 0);
        }

        updateData(word, isExpanded());
    }

    /**
     * Unlike the collapsed load, this keeps the caches, so expanding a word already shown
     * collapsed reuses detail and only fetches the examples. Any audio icon animation is stopped,
     * and the search input appears only when config.visible is true.
     */
    private void loadExpandedWord(final String word) {
        unsubscribeAll();

        actionBar.bindData(null);

        actionBar.setExpanded(true);

        if (detail == null ||
                detail.vocab == null ||
                !TextUtils.equals(word, detail.vocab.getContent())) {
            showLoading();
        }

        if (audioIconAnimator != null) {
            audioIconAnimator.stop();
        }

        showLoading();

        searchContainer.setVisibility(config.visible ? View.VISIBLE : View.GONE);

        addSubscription(fetchWordResultWithExamples(word)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SBRespHandler<WordResult>() {
                    @Override
                    public void onSuccess(WordResult detail) {
                        WordSearchPanel.this.detail = detail;

                        // On success, the word is bound in expanded form with its sense badge, the
                        // examples are filled in, any earlier search input is cleared, and the
                        // wrapper is cached for audio and issue reporting.
                        issuePanel.updateVisibility(true, true);

                        viewSwitcher.hide(errorContainer);

                        wordPanel.bindWord(detail.vocab, true);
                        wordPanel.showSenseBadge(detail.vocab);

                        examplePanel.setExamples(detail.examples);
                        searchPanel.clearInput();

                        vocabWrapper = detail.vocab;
                        showContent();
                    }

                    @Override
                    public void onFailure(RespException e) {
                        handleLoadError(e, word);
                    }
                }));

    }

    /**
     * Hides the overlay so the bound panels show. This is skipped when the expanded view was never
     * created.
     */
    private void showContent() {
        if (indicatorLayout != null) {
            indicatorLayout.hide();
        }
    }

    private void retrySearch(String word) {
        scrollAndSearch(word);
    }

    /**
     * An HTTP 404 counts as word not found and shows the error panel's not-found state for that
     * word. Any other failure shows the overlay's failure state, and its retry handler reruns the
     * search for the same word through scrollAndSearch.
     */
    private void handleLoadError(RespException e, final String word) {
        if (e instanceof HttpRespException && ((HttpRespException) e).getHttpCode() == 404) {
            showContent();
            viewSwitcher.show(errorContainer);
            errorPanel.showNotFound(word);
        } else {
            indicatorLayout.setOnHandleFailureListener(() -> retrySearch(word));
            showFailure();
        }
    }

    private void showFailure() {
        if (indicatorLayout != null) {
            indicatorLayout.showFailure();
        }
    }

    private void showLoading() {
        if (indicatorLayout != null) {
            indicatorLayout.showLoading();
        }
    }

    public void setSourceName(String sourceName) {
        this.sourceName = sourceName;
    }

    public void setExpanded(boolean expanded) {
        this.expanded = expanded;
    }

    private void trackExpand() {
        Tracker.getDefault().createEvent("Listen_SearchWord_Expand").send();
    }

    /**
     * Inflates the drag bar. A click moves collapse to expand and expand to dismiss through
     * changeAttribute, and it is ignored in any other state.
     */
    @Override
    protected View onCreateCollapsedView(LayoutInflater inflater, ViewGroup parent) {
        View view = inflater.inflate(LayoutResIds.layout_ws_listen_actionbar, parent, false);
        actionBar = new DragPanel(view);
        actionBar.setListener(new DragPanel.OnDragClickListener() {
            @Override
            public void onDragClick() {
                if (windowAttribute == WindowAttribute.COLLAPSE) {
                    changeAttribute(WindowAttribute.EXPAND);
                } else if (windowAttribute == WindowAttribute.EXPAND) {
                    changeAttribute(WindowAttribute.DISMISS);
                }
            }
        });
        return view;
    }

    /**
     * Inflates the expanded layout and wraps each container in its panel helper, with this class
     * as listener. The view switcher covers the word, example and error panels. The issue and
     * search containers start hidden on their own. The player callbacks start the icon animation
     * on start and stop it on error, finish or pause.
     */
    @Override
    protected View onCreateExpandedView(LayoutInflater inflater, ViewGroup parent) {
        View view = inflater.inflate(LayoutResIds.layout_ws_listen_word_searching, parent, false);

        indicatorLayout = (IndicateFrameLayout) view.findViewById(ViewIds.indicator);
        backgroundImage = (ImageView) view.findViewById(ViewIds.iv_word_bg);

        scrollView = (NestedScrollView) view.findViewById(ViewIds.scroll_layout);

        View wordPanelView = view.findViewById(ViewIds.container_word_panel);
        wordContainer = wordPanelView;
        wordPanel = new WordPanelView(wordPanelView);
        wordPanel.setListener(this);

        View exPanelView = view.findViewById(ViewIds.container_example_panel);
        examplePanel = new ExamplePanel(exPanelView);

        View issuePanelView = view.findViewById(ViewIds.container_issue);
        issueContainer = issuePanelView;
        issuePanel = new WordIssuePanel(issuePanelView);
        issuePanel.setListener(this);

        View errorPanelView = view.findViewById(ViewIds.container_error);
        errorContainer = errorPanelView;
        errorPanel = new SearchPanel(errorPanelView, config);
        errorPanel.setListener(this);

        View searchPanelView = view.findViewById(ViewIds.container_search);
        searchContainer = searchPanelView;
        searchPanel = new SearchInputView(searchPanelView);
        searchPanel.setListener(this);

        Context context = getContext();
        audioIconAnimator = new FrameAnimator(context, DrawableIds.icon_ws_audio, DrawableIds.icon_ws_audio_03);
        audioPlayer = new AudioPlayer(context);
        audioPlayer.setListener(new AudioPlayer.PlayerListener() {
            @Override
            public void onProgress(long position, long duration) {

            }

            @Override
            public void onError() {
                audioIconAnimator.stop();
            }

            @Override
            public void onFinish() {
                audioIconAnimator.stop();
            }

            @Override
            public void onPause() {
                audioIconAnimator.stop();
            }

            @Override
            public void onStart() {
                audioIconAnimator.start();
            }
        });

        viewSwitcher = new ViewSwitcher(new View[]{
                wordPanelView,
                exPanelView,
                errorPanelView
        });

        issuePanelView.setVisibility(View.GONE);
        searchPanelView.setVisibility(View.GONE);

        // The custom color is applied only when one was set before this view was created.
        if (indicatorColor != Integer.MIN_VALUE) {
            indicatorLayout.setIndicateForeground(new ColorDrawable(indicatorColor));
        }

        return view;
    }

    /**
     * Does nothing until a word has loaded. The order carries the vocabulary's id, its text and
     * the id from getDictionaryId, which also needs detail to be set.
     */
    @Override
    public void onIssueClick() {
        if (vocabWrapper == null) {
            return;
        }
        WordIssueActivity.WordIssueOrder order = new WordIssueActivity.WordIssueOrder();
        order.id = vocabWrapper.mVocabulary.getId();
        order.word = vocabWrapper.mVocabulary.getContent();
        order.dictId = getDictionaryId();
        getContext().startActivity(WordIssueActivity.createIntent(getContext(), order));
    }

    /**
     * Called by both the search input and the error panel. The new word goes through the same
     * scroll-and-load path as a retry.
     */
    @Override
    public void onSearch(String word) {
        scrollAndSearch(word);
    }

    /**
     * An empty URL is ignored. Otherwise the page opens in the web page screen with the default
     * handler.
     */
    @Override
    public void openCollinsPage(String url) {
        if (TextUtils.isEmpty(url)) {
            return;
        }

        Intent intent = new WebPageIntentBuilder(getContext())
                        .setHandler(DefaultWebViewListener.class)
                        .setUrl(url)
                        .build();
        getContext().startActivity(intent);
    }

    /**
     * Same path as openCollinsPage: an empty URL is ignored, and anything else opens in the web
     * page screen.
     */
    @Override
    public void openCollinsPageInApp(String pageUrl) {
        if (TextUtils.isEmpty(pageUrl)) {
            return;
        }

        Intent intent = new WebPageIntentBuilder(getContext())
                .setHandler(DefaultWebViewListener.class)
                .setUrl(pageUrl)
                .build();
        getContext().startActivity(intent);
    }

    /**
     * Opens a fixed page in the web page screen with the default handler.
     */
    @Override
    public void onSettingClick() {
        if (TextUtils.isEmpty("https://web.vendor.example/web/applet/market/collins")) {
            return;
        }

        Intent intent = new WebPageIntentBuilder(getContext())
                .setHandler(DefaultWebViewListener.class)
                .setUrl("https://web.vendor.example/web/applet/market/collins")
                .build();
        getContext().startActivity(intent);
    }

    @Override
    public void onStatusClick() {

    }

    /**
     * The toggle state becomes the second flag of updateVisibility, with the first flag true as in
     * the expanded load.
     */
    @Override
    public void onCollinsToggle(boolean show) {
        issuePanel.updateVisibility(true, show);
    }

    /**
     * Returns early when no word has loaded, when the expanded view does not exist yet, or when
     * the word has no audio URLs. Integer.MIN_VALUE as the tint leaves the icon color unchanged.
     * The file name comes from the audio name and the user's audio type setting. The cache file
     * lives in one public storage path, and the unique key, a hash of the file name, lives in
     * another.
     */
    @Override
    public void playAudioAnim(ImageView animView, int tintColor) {
        if (vocabWrapper == null || audioIconAnimator == null || audioPlayer == null) {
            return;
        }

        if (tintColor != Integer.MIN_VALUE) {
            audioIconAnimator.tint(tintColor);
        }
        Context context = getContext();
        AudioType type = BdcSettingUtils.getAudioType(context);
        List<String> urls = vocabWrapper.getAudioUrls();
        if (urls == null) {
            return;
        }

        audioIconAnimator.setTarget(animView);

        String fileName = MediaUtils.getWordFileByType(vocabWrapper.getAudioName(), type);
        String cachePath = StorageUtils.getPublicPathByContext(context, 1);
        File cacheFile = new File(cachePath, fileName);
        String directory = StorageUtils.getPublicPathByContext(context, 8);
        MediaSource source = new MediaSource.Builder()
                .addUrls(urls)
                .setFile(cacheFile)
                .setUnique(directory, CryptoUtils.hash(fileName))
                .build();
        audioPlayer.play(source);
    }

    /**
     * Audio stops and the animator drops its target at once. After 200 ms the keyboards are hidden
     * and all containers are reset so the next show starts clean. super.onDismissed then
     * unsubscribes every load.
     */
    @Override
    protected void onDismissed() {
        audioIconAnimator.stop();
        audioIconAnimator.setTarget(null);
        audioPlayer.release();

        indicatorLayout.postDelayed(new Runnable() {
            @Override
            public void run() {
                searchPanel.hideKeyboard();
                errorPanel.hideKeyboard();
                searchContainer.setVisibility(View.GONE);
                issueContainer.setVisibility(View.GONE);
                viewSwitcher.hideAll();
            }
        }, 200);

        super.onDismissed();
    }

    // 去掉首尾的单引号
    private static final Pattern QUOTE_PATTERN = Pattern.compile("^'*(.*?)'*$");

    /**
     * Only non-empty input is stripped. If the pattern finds no match, the word passes to the base
     * class unchanged.
     */
    @Override
    public void updateData(@NonNull String newData, boolean force) {
        if (!TextUtils.isEmpty(newData)) {
            Matcher matcher = QUOTE_PATTERN.matcher(newData);
            if (matcher.find()) {
                newData = matcher.group(1);
            }
        }

        super.updateData(newData, force);
    }

    /**
     * Result of one load: the wrapper, whether the word is in the vocabulary book, and the
     * examples, which are null until fetchWordResultWithExamples fills them. The copy constructor
     * copies references, so a copy shares vocab and the examples list with its source.
     */
    private static class WordResult {
        public VocabWrapper vocab;
        public boolean exists = false;

        public List<ExampleItem> examples;

        public WordResult() {}

        public WordResult(WordResult detail) {
            vocab = detail.vocab;
            exists = detail.exists;
            examples = detail.examples;
        }
    }

}
