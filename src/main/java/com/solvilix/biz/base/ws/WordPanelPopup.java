/*
 * Shows a word lookup popup whose collapsed state loads a word and its favorite status, and whose
 * expanded state also loads example sentences. Window attribute changes drive the flow. Each
 * showCollapsed or showExpanded call first clears earlier subscriptions, then runs its request on
 * the IO scheduler and binds the result on the main thread. The last successful result is kept in
 * panelData, which acts as a same-word cache and feeds audio playback, issue reports and favorite
 * toggling. An HTTP 404 opens a search box for another word, other failures show a retry
 * indicator, and an optional PanelCallback hears about expansion, loaded words and favorite
 * toggles.
 */
package com.solvilix.biz.base.ws;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.annotation.NonNull;

import com.google.gson.JsonElement;
import com.solvilix.base.http.SBRespHandler;
import com.solvilix.base.http.exception.HttpRespException;
import com.solvilix.base.http.exception.NetworkRespException;
import com.solvilix.base.http.exception.RespException;
import com.solvilix.bay.biz.words.model.ExampleSentence;
import com.solvilix.bay.biz.words.model.Interpretation;
import com.solvilix.biz.base.ktx.ContextExtKt;
import com.solvilix.biz.base.ws.api.cet.model.CetWsFavoriteResp;
import com.solvilix.biz.base.ws.api.cet.model.CetWsGlossaryParam;
import com.solvilix.biz.common.api.V3ExampleSentenceApi;
import com.solvilix.biz.common.api.V3VocabularyApi;
import com.solvilix.biz.common.constant.AudioType;
import com.solvilix.biz.common.utils.BdcSettingUtils;
import com.solvilix.biz.common.utils.MediaUtils;
import com.solvilix.biz.misc.issue.WordIssueActivity;
import com.solvilix.biz.web.WebPageIntentBuilder;
import com.solvilix.biz.web.handler.DefaultWebViewListener;
import com.solvilix.biz.ws.cview.IndicateFrameLayout;
import com.solvilix.biz.ws.impl.model.VocabWrapper;
import com.solvilix.biz.ws.window.WindowAttribute;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;

import app.animation.FrameAnimator;
import app.media.CryptoUtils;
import example.ExampleItem;
import app.net.api.ExampleSentenceRepository;
import app.net.api.VocabularyRepository;
import app.player3.AudioPlayer;
import app.presenter.SubscriptionPresenter;
import app.registry.ServiceLocator;
import resources.DrawableIds;
import app.resources.LayoutIdRes;
import app.resources.ResourceIds;
import app.resources.StringIds;
import app.valterex.ClickCallbackHolder;
import app.valterex.EmptySearchPanel;
import app.valterex.ExamplePanel;
import words.mapper.ExampleSentenceMapper;
import words.mapper.VocabularyMapper;
import media2.MediaSource;
import probe.ServiceCheck;
import rx.Observable;
import rx.schedulers.Schedulers;
import rx.android.schedulers.AndroidSchedulers;
import valtaro.ValtaRoRepository;
import indicator.IndicatorFailureListener;
import ui.ViewSwitcher;
import rx.functions.Func1;
import rx.functions.Func2;

/**
 * 词义解析面板
 */
public class WordPanelPopup extends SubscriptionPresenter<String> implements
        WordPanelView.WordPanelListener,
        ClickCallbackHolder.ClickCallback,
        EmptySearchPanel.SearchListener {
    private View wordPanelContainer;
    private View errorView;
    private WordPanelView wordPanelView;
    private ExamplePanel examplePanel;
    private EmptySearchPanel emptySearchPanel;
    private ImageView indicatorIcon;
    private IndicateFrameLayout indicator;
    /**
     * Switches among the four containers passed to it in onCreateExpandedView: word panel, example
     * panel, issue view and error view.
     */
    private ViewSwitcher viewSwitcher;

    /**
     * Animates whichever ImageView playAudio last set as its target, started and stopped by the
     * player listener below.
     */
    private FrameAnimator frameAnimator;
    private AudioPlayer audioPlayer;

    /**
     * Sent with every favorite update inside CetWsGlossaryParam; setGlossaryType can replace it
     * after construction.
     */
    private int glossaryType;
    /**
     * Last successfully loaded word, favorite flag and examples; showCollapsed sets it to null
     * before each new lookup, so it stays null until that lookup succeeds.
     */
    private PanelData panelData;

    /**
     * Optional listener; every use below checks it for null first.
     */
    private PanelCallback callback;

    public WordPanelPopup(Activity activity, int glossaryType) {
        super(activity);
        WordPanelPopup.this.glossaryType = glossaryType;
    }

    /**
     * The collapsed view is only the action bar; its indicator icon is kept so updateIndicator can
     * swap the collapse and expand images later.
     */
    @Override
    protected View onCreateCollapsedView(@NotNull LayoutInflater inflater, ViewGroup parent) {
        View view = inflater.inflate(LayoutIdRes.biz_tp_base_layout_pg_ws_action_bar,
                parent, false);
        indicatorIcon = view.findViewById(ResourceIds.biz_pg_ws_panel_iv_indicator);
        return view;
    }

    /**
     * Builds the panels and registers this object as listener for word panel actions, the
     * empty-search box and clicks on the issue view, so the listener methods further down are
     * driven from here.
     */
    @Override
    protected View onCreateExpandedView(LayoutInflater inflater, ViewGroup parent) {
        View contentView = inflater.inflate(
                LayoutIdRes.biz_tp_base_layout_cet_word_search, parent, false);
        wordPanelContainer = contentView.findViewById(
                ResourceIds.container_word_panel);
        wordPanelView = new WordPanelView(wordPanelContainer);
        wordPanelView.setListener(this);

        View examplePanelContainer = contentView.findViewById(
                ResourceIds.container_example_panel);
        examplePanel = new ExamplePanel(examplePanelContainer);

        errorView = contentView.findViewById(ResourceIds.container_error);
        emptySearchPanel = new EmptySearchPanel(errorView);
        emptySearchPanel.setListener(this);

        View issueView = contentView.findViewById(ResourceIds.container_issue);
        ClickCallbackHolder clickCallbackHolder = new ClickCallbackHolder(issueView);
        clickCallbackHolder.setCallback(this);

        indicator = contentView.findViewById(ResourceIds.indicator);

        frameAnimator = new FrameAnimator(getContext(), DrawableIds.biz_ws_anim_audio,
                DrawableIds.biz_ws_audio_04);
        audioPlayer = new AudioPlayer(getContext());
        // Ties the icon animation to playback: it starts on onStart and stops on pause, finish and
        // error; progress updates are ignored.
        audioPlayer.setListener(new AudioPlayer.PlayerListener() {
            @Override
            public void onStart() {
                frameAnimator.start();
            }

            @Override
            public void onPause() {
                frameAnimator.stop();
            }

            @Override
            public void onFinish() {
                frameAnimator.stop();
            }

            @Override
            public void onProgress(long progress, long total) {
            }

            @Override
            public void onError() {
                frameAnimator.stop();
            }
        });

        // 查词面板，示例词板，搜不到内容布局
        View[] supportedViews = new View[]{wordPanelContainer, examplePanelContainer,
                issueView, errorView};
        viewSwitcher = new ViewSwitcher(supportedViews);
        return contentView;
    }

    /**
     * Hides the keyboard, resets the visible container, releases the audio player and stops the
     * animation before the superclass handles dismissal.
     */
    @Override
    protected void onDismissed() {
        emptySearchPanel.hideKeyboard();
        viewSwitcher.reset();
        audioPlayer.release();
        frameAnimator.stop();
        super.onDismissed();
    }

    /**
     * Only COLLAPSE and EXPAND are handled; newInfo is the word to look up, and the callback hears
     * about expansion as soon as loading starts, not when it ends.
     */
    @Override
    protected void onAttributeChanged(@NonNull WindowAttribute attribute, @NonNull String newInfo) {
        if (attribute == WindowAttribute.COLLAPSE) {
            updateIndicator(true);
            showCollapsed(newInfo);
        } else if (attribute == WindowAttribute.EXPAND) {
            updateIndicator(false);
            showExpanded(newInfo);
            if (callback != null) {
                callback.onExpanded();
            }
        }
    }

    private void updateIndicator(boolean isCollapsed) {
        indicatorIcon.setImageResource(isCollapsed ?
                DrawableIds.biz_tp_base_icon_ws_indicator_collapse :
                DrawableIds.biz_tp_base_icon_ws_indicator_expand);
    }

    /**
     * Because panelData is set to null here, the fetchVocabCached call below always misses the
     * cache and requests both the vocabulary and the favorite status.
     */
    private void showCollapsed(String newInfo) {
        // clear last data
        clearSubscriptions();
        panelData = null;
        indicator.showLoading();
        viewSwitcher.reset();
        addSubscription(fetchVocabCached(newInfo)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SBRespHandler<PanelData>() {
                    @Override
                    public void onSuccess(PanelData data) {
                        panelData = data;
                        viewSwitcher.showCollapsed(wordPanelContainer);
                        wordPanelView.setCollected(panelData.collected);
                        wordPanelView.bindWord(data.vocab);
                        indicator.hide();
                        if (callback != null) {
                            callback.onWordLoaded(panelData.vocab.getIdStr(), panelData.vocab.getContent());
                        }
                    }

                    @Override
                    public void onFailure(RespException e) {
                        handleError(e, newInfo);
                    }
                }));
    }

    /**
     * Unlike showCollapsed, panelData is kept, so the fetchVocabCached call inside
     * fetchVocabWithExamples reuses it for the same word. For example, collapsing on "apple" and
     * then expanding on "apple" shows no loading state and requests only the example sentences.
     */
    private void showExpanded(String newInfo) {
        // clear last subscriptions
        clearSubscriptions();
        // 若先收起，再展开，来自同一单词，不显示加载状态
        if (panelData == null || panelData.vocab == null
                || !TextUtils.equals(newInfo, panelData.vocab.getContent())) {
            indicator.showLoading(); // reset to loading state
        }
        addSubscription(fetchVocabWithExamples(newInfo)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SBRespHandler<PanelData>() {
                    @Override
                    public void onSuccess(PanelData data) {
                        panelData = data;

                        viewSwitcher.showExpanded(errorView);
                        indicator.hide();
                        wordPanelView.setCollected(panelData.collected);
                        wordPanelView.bindWord(data.vocab);
                        wordPanelView.showMoreInfo(data.vocab);
                        examplePanel.showExamples(data.examples);
                    }

                    @Override
                    public void onFailure(RespException e) {
                        handleError(e, newInfo);
                    }
                }));
    }

    /**
     * A 404 means the word does not exist, so the search panel is shown with that word. Any other
     * failure installs a retry that reruns the same word through searchWord.
     */
    private void handleError(RespException e, final String newInfo) {
        if (e instanceof HttpRespException &&
                ((HttpRespException) e).getHttpCode() == 404) {
            indicator.hide();
            viewSwitcher.showCollapsed(errorView);
            emptySearchPanel.showNotFound(newInfo);
        } else {
            indicator.setOnHandleFailureListener(new IndicatorFailureListener() {
                @Override
                public void onHandleFailure() {
                    searchWord(newInfo); // retry
                }
            });
            indicator.showFailure();
        }
    }

    /**
     * Reports favorite update failures as a toast. A 404 maps to the server failure string and a
     * network exception to the connection message. Any other exception uses its own message, and
     * if that is empty the fixed text "未知错误" is shown.
     */
    private void showError(RespException e) {
        Context context = getContext();
        String errorMsg;
        if (e instanceof HttpRespException
                && ((HttpRespException) e).getHttpCode() == 404) {
            errorMsg = context.getResources().getString(
                    StringIds.common_text_msg_server_failure);
        } else if (e instanceof NetworkRespException) {
            errorMsg = context.getResources().getString(
                    StringIds.common_text_msg_connect_exception);
        } else {
            errorMsg = e.getMessage();
        }
        Toast.makeText(context,
                TextUtils.isEmpty(errorMsg) ? "未知错误" : errorMsg, Toast.LENGTH_SHORT).show();
    }

    /**
     * Issue clicks before any word has loaded are ignored; otherwise the loaded word's id, content
     * and dictionary id are passed to the issue screen.
     */
    @Override
    public void onTriggered() {
        if (panelData == null) return;
        WordIssueActivity.WordIssueOrder order = new WordIssueActivity.WordIssueOrder();
        order.id = panelData.vocab.mVocabulary.getId();
        order.word = panelData.vocab.mVocabulary.getContent();
        order.dictId = getDictId();
        Context context = getContext();
        context.startActivity(WordIssueActivity.createIntent(context, order));
    }

    /**
     * Null or empty URLs are ignored; otherwise the URL opens in the web page screen with
     * DefaultWebViewListener.
     */
    @Override
    public void openWebUrl(String webUrl) {
        if (TextUtils.isEmpty(webUrl)) return;
        Intent intent = new WebPageIntentBuilder(getContext())
                .setHandler(DefaultWebViewListener.class)
                .setUrl(webUrl)
                .build();
        getContext().startActivity(intent);
    }

    /**
     * Handled exactly like openWebUrl: the applet URL opens in the same web page screen.
     */
    @Override
    public void openAppletUrl(String appletUrl) {
        if (TextUtils.isEmpty(appletUrl)) return;
        Intent intent = new WebPageIntentBuilder(getContext())
                .setHandler(DefaultWebViewListener.class)
                .setUrl(appletUrl)
                .build();
        getContext().startActivity(intent);
    }

    /**
     * Loads the vocabulary first, because the example request needs its id. zip pairs that single
     * result with the example list, and the combiner returns a copy, so the PanelData held in
     * panelData is not changed until onSuccess replaces it.
     */
    @NonNull
    private Observable<PanelData> fetchVocabWithExamples(String word) {
        return fetchVocabCached(word).flatMap(
                new Func1<PanelData, Observable<PanelData>>() {
                    @Override
                    public Observable<PanelData> call(final PanelData data) {
                        return Observable.zip(Observable.just(data),
                                fetchExamples(data.vocab.getIdStr()),
                                new Func2<PanelData, List<ExampleItem>, PanelData>() {
                                    @Override
                                    public PanelData call(PanelData data, List<ExampleItem> examples) {
                                        PanelData item = new PanelData(data);
                                        item.examples = examples;
                                        return item;
                                    }
                                });
                    }
                });
    }

    /**
     * A cache hit needs a loaded vocab whose content equals word; TextUtils.equals also treats two
     * nulls as equal. On a miss the vocabulary is fetched and then combined with its favorite
     * status.
     */
    private Observable<PanelData> fetchVocabCached(final String word) {
        if (panelData != null && panelData.vocab != null &&
                TextUtils.equals(panelData.vocab.getContent(), word)) {
            return Observable.just(panelData);
        } else {
            return fetchVocab(word)
                    .flatMap((wordBook) -> fetchFavorite(wordBook));
        }
    }

    /**
     * Maps each API vocabulary to a VocabWrapper through toVocabWrapper.
     */
    private Observable<VocabWrapper> fetchVocab(String word) {
        VocabularyRepository repo = VocabularyRepository.getInstance(getContext());
        return repo.fetchVocabulary(word).map(data -> toVocabWrapper(data));
    }

    /**
     * Reads panelData without a null check; its only caller, onTriggered, checks it first. The
     * fixed id is chosen when ServiceCheck reports support and the vocab has Collins definitions.
     * Otherwise the dictionary of the first definition whose first content item is in Chinese is
     * returned. If none matches, the empty string is returned.
     */
    private String getDictId() {
        String dictId = "";
        boolean hasEnDict = ServiceLocator.getInstance()
                .get(ServiceCheck.class)
                .isSupported(getContext());
        if (hasEnDict
                && panelData.vocab.getDefinitions() != null
                && panelData.vocab.hasCollinsDefn()) {
            dictId = "ncyli";
        } else if (panelData.vocab.getDefinitions() != null) {
            for (Interpretation interpretation : panelData.vocab.getDefinitions()) {
                if (interpretation.getContentList() != null
                        && interpretation.getContentList().size() > 0) {
                    if (Interpretation.Content.Language.CN
                            .equals(interpretation.getContentList().get(0).getLanguage())) {
                        return interpretation.getDictionary();
                    }
                }
            }
        }
        return dictId;
    }

    /**
     * Each API item goes through the mapper, null results are dropped and the rest are wrapped as
     * ExampleItem in the same order; an empty response gives an empty list.
     */
    private Observable<List<ExampleItem>> fetchExamples(String vocId) {
        ExampleSentenceRepository repo = ExampleSentenceRepository.getInstance(getContext());
        return repo.fetchExampleSentences(vocId)
                .map(new Func1<List<V3ExampleSentenceApi.ExampleData>, List<ExampleItem>>() {
                    @Override
                    public List<ExampleItem> call(List<V3ExampleSentenceApi.ExampleData> data) {
                        List<ExampleSentence> examples = new ArrayList<>();
                        for (V3ExampleSentenceApi.ExampleData item : data) {
                            ExampleSentence sentence = ExampleSentenceMapper.toExampleSentence(item);
                            if (sentence != null) {
                                examples.add(sentence);
                            }
                        }
                        List<ExampleItem> items = new ArrayList<>();

                        for (ExampleSentence item : examples) {
                            items.add(new ExampleItem(getContext(), item));
                        }
                        return items;
                    }
                });
    }

    /**
     * Queries the favorite status by the vocab's id string and merges it with the wrapper into a
     * PanelData.
     */
    private Observable fetchFavorite(final VocabWrapper wrapper) {
        ValtaRoRepository repo = ValtaRoRepository.getInstance(getContext());
        return repo.queryWordFavorite(wrapper.getIdStr())
                .map(res -> toPanelData(wrapper, res));
    }

    private VocabWrapper toVocabWrapper(V3VocabularyApi.VocData data) {
        return new VocabWrapper(getContext(), VocabularyMapper.toVocabulary(data), null);
    }

    /**
     * Only a favorite value of exactly 1 counts as collected; any other value leaves it false.
     */
    private static PanelData toPanelData(VocabWrapper model, CetWsFavoriteResp res) {
        PanelData item = new PanelData();
        item.collected = (res.getFavorite() == 1);
        item.vocab = model;
        return item;
    }

    /**
     * Returns early when there is no vocab or no audio URL list. The audio type from settings
     * selects the file name, and the file lives under the "tp_base" business files directory. The
     * encoded file name under the cache directory is set as the source's unique key. The clicked
     * icon becomes the animation target before playback starts, so the player listener animates
     * that icon.
     */
    @Override
    public void playAudio(ImageView imageView) {
        if (panelData.vocab == null || frameAnimator == null || audioPlayer == null) return;

        AudioType type = BdcSettingUtils.getAudioType(getContext());

        List<String> urls = panelData.vocab.getAudioUrls();
        if (urls == null) return;

        frameAnimator.setTarget(imageView);

        String audioFilename = MediaUtils.getWordFileByType(panelData.vocab.getAudioName(), type);
        File targetFile = new File(ContextExtKt.getFilesBizDir(imageView.getContext(), "tp_base"), audioFilename);

        MediaSource source = new MediaSource.Builder()
                .addUrls(urls)
                .setFile(targetFile)
                .setUnique(ContextExtKt.getCacheBizDir(imageView.getContext(), "tp_base"), CryptoUtils.encode(audioFilename))
                .build();
        audioPlayer.play(source);
    }

    /**
     * The callback is told about the toggle before the request is sent, while panelData.collected
     * changes only after the server accepts it; a failure leaves the flag unchanged and shows a
     * toast.
     */
    @Override
    public void onCollectChanged(final boolean collected) {
        if (callback != null) {
            callback.onCollectToggled(panelData.vocab.getIdStr(), panelData.vocab.getContent());
        }

        CetWsGlossaryParam param = new CetWsGlossaryParam(glossaryType, panelData.vocab.getIdStr());
        addSubscription(ValtaRoRepository.getInstance(getContext())
                .updateValtaRo(param, collected)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SBRespHandler<JsonElement>() {
                    @Override
                    public void onSuccess(JsonElement data) {
                        panelData.collected = collected; // update panel data
                    }

                    @Override
                    public void onFailure(RespException e) {
                        showError(e);
                    }
                }));
    }

    /**
     * Called when the user searches from the not-found panel.
     */
    @Override
    public void onSearch(EmptySearchPanel searchPanel, String newWord) {
        searchWord(newWord);
    }

    /**
     * Shared by the search box and the 404-free retry path; both pass the current isExpanded()
     * value, so neither picks the mode on its own.
     */
    private void searchWord(String newWord) {
        updateData(newWord, isExpanded());
    }

    /**
     * Optional hooks for the popup's owner; word callbacks receive the vocab's id string and
     * content.
     */
    public interface PanelCallback {
        void onExpanded();

        void onWordLoaded(String wordId, String word);

        void onCollectToggled(String wordId, String word);
    }

    public void setPanelCallback(PanelCallback callback) {
        this.callback = callback;
    }

    public void setGlossaryType(int glossaryType) {
        this.glossaryType = glossaryType;
    }

    /**
     * One lookup result. The copy constructor copies references, so a copy shares the vocab object
     * and the examples list with its source.
     */
    private static class PanelData {
        public VocabWrapper vocab;
        public boolean collected = false;
        public List<ExampleItem> examples;

        public PanelData() {
            // empty
        }

        public PanelData(PanelData item) {
            vocab = item.vocab;
            collected = item.collected;
            examples = item.examples;
        }
    }
}
