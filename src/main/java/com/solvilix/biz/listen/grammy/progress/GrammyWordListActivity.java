/*
 * Shows the key words of one grammar topic, taken from the topic passed in the launch intent, with
 * their example sentences, a word-book flag and a closing next-step row. onCreate reads the topic,
 * splits its keyword string and calls loadWordList, which fetches a vocabulary entry for each
 * word. onVocabsLoaded then drops entries without an id and zips the per-word example lookups with
 * an existence check through VocabularyBookApi before handing the rows to WordListAdapter. Taps on
 * a row's audio icon come back through the adapter listener to downloadAndPlayAudio, which uses
 * one AudioPlayer and one FrameAnimator for all rows. Back and the toolbar close button both go
 * through navigateBack, and the next-step row opens a sentence page.
 */
package com.solvilix.biz.listen.grammy.progress;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.solvilix.api.vocabularybook.VocabularyBookApi;
import com.solvilix.api.vocabularybook.model.Exist;
import com.solvilix.api.vocabularybook.model.ExistListRes;
import com.solvilix.base.http.SBRespHandler;
import com.solvilix.base.http.exception.RespException;
import com.solvilix.biz.common.api.V3ExampleSentenceApi;
import com.solvilix.biz.common.api.V3VocabularyApi;
import com.solvilix.biz.common.constant.AudioType;
import com.solvilix.biz.common.cview.IndicatorWrapper;
import com.solvilix.biz.common.utils.BdcSettingUtils;
import com.solvilix.biz.common.utils.MediaUtils;
import com.solvilix.biz.common.utils.StorageUtils;
import com.solvilix.biz.listen.grammy.activity.GrammyBaseActivity;
import com.solvilix.biz.listen.grammy.activity.GrammyTopicDetailActivity;
import com.solvilix.biz.listen.grammy.activity.ProgressDispatchActivity;
import com.solvilix.biz.listen.grammy.common.model.TopicInfoRes;
import com.solvilix.biz.listen.grammy.model.WordDefinition;
import com.trello.rxlifecycle.ActivityEvent;

import app.animation.FrameAnimator;
import app.media.CryptoUtils;
import indicator.IndicatorFailureListener;
import list.ViewTypedItem;
import media2.MediaSource;
import app.player3.AudioPlayer;
import app.net.api.ExampleSentenceRepository;
import app.net.api.VocabularyRepository;
import app.res.DrawableIds;
import app.res.LayoutResIds;
import app.res.ViewIds;
import rx.Observable;
import rx.schedulers.Schedulers;
import app.tracking2.Event;
import app.tracking2.Tracker;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

public class GrammyWordListActivity extends GrammyBaseActivity {

    /**
     * Intent extra keys; createIntent writes both and onCreate reads them back.
     */
    private static final String EXTRA_TOPIC_INFO = "extra_topic_info";
    private static final String EXTRA_IS_FROM_DISPATCH = "extra_is_from_dispatch";

    private AudioPlayer audioPlayer;
    private WordListAdapter wordListAdapter;
    /**
     * Topic read from the launch intent; it stays null until onCreate passes the intent check,
     * which is why the next-step handler and openSentencePage test it.
     */
    private TopicInfoRes topicInfo;
    /**
     * Words parsed from topicInfo.wechatKeyword with every space removed and then split on commas;
     * e.g. "go, look up" becomes "go,lookup" and then the two words go and lookup.
     */
    private String[] keywords;
    /**
     * One animator for all rows; downloadAndPlayAudio retargets it to the tapped icon before each
     * play.
     */
    private FrameAnimator audioAnimation;
    /**
     * Chooses where navigateBack goes and is passed on to the sentence pages; it defaults to true
     * when the extra is absent.
     */
    private boolean fromDispatch;
    private IndicatorWrapper indicatorWrapper;
    /**
     * Read once in onCreate and used to pick the audio file name for a word.
     */
    private AudioType audioType;


    /**
     * TopicInfoRes travels as a Parcelable extra; onCreate finishes the activity if it is missing.
     */
    public static Intent createIntent(Context context, TopicInfoRes topicInfoRes, boolean fromDispatch){
        Intent intent = new Intent(context, GrammyWordListActivity.class);
        intent.putExtra(EXTRA_TOPIC_INFO, topicInfoRes);
        intent.putExtra(EXTRA_IS_FROM_DISPATCH, fromDispatch);
        return intent;
    }

    /**
     * Asks VocabularyBookApi about the ids joined with commas (e.g. [a1, b2] is sent as "a1,b2")
     * and maps the reply to vocabId -> exists. An empty or missing reply maps to null and any
     * error maps to an empty map, so the zip in onVocabsLoaded still gets a value. The stream ends
     * when the activity is destroyed.
     */
    private Observable<HashMap<String, Boolean>> checkVocabExists(List<String> vocabIds) {
        return VocabularyBookApi.getInstance(this)
                .wordsCheck(4, TextUtils.join(",", vocabIds))
                .subscribeOn(Schedulers.io())
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .map(new rx.functions.Func1<ExistListRes, HashMap<String, Boolean>>() {
                    @Override
                    public HashMap<String, Boolean> call(ExistListRes existListRes) {
                        if (null != existListRes && null != existListRes.objects && !existListRes.objects.isEmpty()) {
                            List<Exist> existObjects = existListRes.objects;
                            HashMap<String, Boolean> existMap = new HashMap<>();
                            // If a vocabId repeats in the reply, the last exists value wins.
                            for (Exist exist : existObjects) {
                                existMap.put(exist.vocabId, exist.exists);
                            }
                            return existMap;
                        }
                        return null;
                    }
                })
                .onErrorReturn(new rx.functions.Func1<Throwable, HashMap<String, Boolean>>() {
                    @Override
                    public HashMap<String, Boolean> call(Throwable throwable) {
                        return new HashMap<>();
                    }
                });
    }

    /**
     * super is not called, so back does not simply finish this activity; navigateBack starts the
     * previous screen instead.
     */
    @Override
    public void onBackPressed() {
        navigateBack();
    }

    private void navigateBack() {
        // true returns to ProgressDispatchActivity; false returns to the topic detail page.
        if(fromDispatch){
            startActivity(ProgressDispatchActivity.newIntent(this));
        }else {
            startActivity(GrammyTopicDetailActivity.createIntent(this));
        }
    }

    /**
     * A non-empty keySentenceAuthExpr selects the typical-expression page. Otherwise, including
     * when topicInfo is null, the key-sentence page opens. Both pages get the topic and
     * fromDispatch.
     */
    private void openSentencePage() {
        if (topicInfo != null && !TextUtils.isEmpty(topicInfo.keySentenceAuthExpr)) {
            startActivity(GrammyTypicalExpressionActivity.createIntent(this, topicInfo, fromDispatch));
        } else {
            startActivity(GrammyKeySentenceActivity.createIntent(this, topicInfo, fromDispatch));
        }
    }

    /**
     * The animation follows playback: it starts on onStart, stops on error, pause or finish, and
     * ignores progress. This must run before any downloadAndPlayAudio call, since that call uses
     * audioAnimation.
     */
    private void initAudioPlayer() {
        audioAnimation = new FrameAnimator(this, DrawableIds.anim_grammy_word_list_audio, DrawableIds.icon_grammy_word_audio_play);
        audioPlayer = new AudioPlayer(this);
        audioPlayer.setListener(new AudioPlayer.PlayerListener() {
            @Override
            public void onError() {
                audioAnimation.stop();
            }

            @Override
            public void onStart() {
                audioAnimation.start();
            }

            @Override
            public void onProgress(long currentPos, long totalDur) {
            }

            @Override
            public void onPause() {
                audioAnimation.stop();
            }

            @Override
            public void onFinish() {
                audioAnimation.stop();
            }
        });
    }

    /**
     * A null intent or a missing topic extra makes onCreate finish without loading anything.
     */
    private boolean isInvalidIntent(Intent intent) {
        if (intent == null || intent.getParcelableExtra(EXTRA_TOPIC_INFO) == null) {
            return true;
        }
        return false;
    }

    /**
     * Playback stops whenever the screen is stopped; the player itself is released only in
     * onDestroy.
     */
    @Override
    protected void onStop() {
        if (audioPlayer != null) {
            audioPlayer.stop();
        }
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        if (audioPlayer != null) {
            audioPlayer.release();
        }
        super.onDestroy();
    }


    /**
     * Retargets the shared animation to the tapped icon, then plays from the given urls. The local
     * file sits under a public storage path and is named by MediaUtils from the word and
     * audioType. The hash of that file name, under a second storage path, is the source's unique
     * key.
     */
    private void downloadAndPlayAudio(ImageView view, String word, List<String> urls) {
        audioAnimation.setTarget(view);
        String fileName = MediaUtils.getWordFileByType(word, audioType);
        String parent = StorageUtils.getPublicPathByContext(this, 1);
        File file = new File(parent, fileName);
        MediaSource source = new MediaSource.Builder()
                .addUrls(urls)
                .setFile(file).setUnique(StorageUtils.getPublicPathByContext(this, 8), CryptoUtils.hash(fileName))
                .build();

        audioPlayer.play(source);

    }

    /**
     * The views, the adapter listener, the toolbar and the player are all set up before the intent
     * is checked. An invalid intent therefore finishes after that setup, without any network call.
     * The failure indicator's retry runs loadWordList again.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutResIds.activity_grammy_word_list);
        RecyclerView recyclerView = (RecyclerView) findViewById(ViewIds.recycler_view);
        indicatorWrapper = (IndicatorWrapper) findViewById(ViewIds.indicator_wrapper);
        wordListAdapter = new WordListAdapter(this);
        audioType = BdcSettingUtils.getAudioType(this);
        recyclerView.setAdapter(wordListAdapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        indicatorWrapper.setOnHandleFailureListener(new IndicatorFailureListener() {
            @Override
            public void onHandleFailure() {
                loadWordList();
            }
        });
        // onItemClick is left empty. A tap on the next-step row records the topic and then opens
        // the sentence page.
        wordListAdapter.setListener(new WordListAdapter.WordItemListener() {

            @Override
            public void onPlayAudio(ImageView imageView, String word, List<String> urls) {
                downloadAndPlayAudio(imageView, word, urls);
            }

            @Override
            public void onItemClick(int position) {

            }

            @Override
            public void onNextStepClick() {
                if (topicInfo != null) {
                    trackWordsNext(ProgressDispatchActivity.bundleTitle, topicInfo.title);
                }
                openSentencePage();
            }
        });

        initFakeToolbar();
        initAudioPlayer();
        Intent intent = getIntent();
        if (isInvalidIntent(intent)) {
            finish();
            return;
        }
        topicInfo = intent.getParcelableExtra(EXTRA_TOPIC_INFO);
        fromDispatch = intent.getBooleanExtra(EXTRA_IS_FROM_DISPATCH, true);
        // The keywords are split here, before loadWordList runs, because loadWordList reads the
        // keywords array.
        keywords = topicInfo.wechatKeyword.replace(" ", "").split(",");
        loadWordList();
    }

    /**
     * Marks the sentence tab as selected and sets the middle and right spacers to layout weight 2.
     * The close icon goes back the same way as the back key.
     */
    private void initFakeToolbar() {
        View toolbarFake = findViewById(ViewIds.grammy_fake_toolbar);
        TextView sentenceTab = (TextView) toolbarFake.findViewById(ViewIds.grammy_tv_tab_sentence);
        sentenceTab.setSelected(true);
        View wordSpace1 = toolbarFake.findViewById(ViewIds.grammy_space_middle);
        LinearLayout.LayoutParams middleSpaceLayoutParams = (LinearLayout.LayoutParams) wordSpace1.getLayoutParams();
        middleSpaceLayoutParams.weight = 2.0f;
        wordSpace1.setLayoutParams(middleSpaceLayoutParams);
        View wordSpace2 = toolbarFake.findViewById(ViewIds.grammy_space_right);
        LinearLayout.LayoutParams rightSpaceLayoutParams = (LinearLayout.LayoutParams) wordSpace2.getLayoutParams();
        rightSpaceLayoutParams.weight = 2.0f;
        wordSpace2.setLayoutParams(rightSpaceLayoutParams);
        View sentenceClose = toolbarFake.findViewById(ViewIds.grammy_iv_close_page);
        sentenceClose.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                navigateBack();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

    }


    /**
     * Sends one Grammy_WordsNext event with the bundle title and the topic title.
     */
    private void trackWordsNext(String bundleTitle, String topicTitle) {
        Tracker tracker = Tracker.getDefault();
        Event event = tracker.createEvent("Grammy_WordsNext");
        event.put("bundle_name", bundleTitle);
        event.put("topic_name", topicTitle);
        event.send();
    }

    /**
     * These three switch the indicator between loading, content and failure; from the failure
     * view, a retry runs loadWordList again.
     */
    public void showLoading() {
        if (indicatorWrapper != null) {
            indicatorWrapper.showLoading();
        }
    }

    private void showContent() {
        if (indicatorWrapper != null) {
            indicatorWrapper.showContent();
        }
    }

    private void showError() {
        if (indicatorWrapper != null) {
            indicatorWrapper.showFailure();
        }
    }

    /**
     * flatMap subscribes to every keyword's fetch, and toList gathers the results into one list
     * delivered on the main thread. Because flatMap merges the inner streams, the list follows
     * completion order, not keyword order. A failing word becomes an empty VocData instead of
     * failing the whole batch.
     */
    public void loadWordList() {
        showLoading();
        Observable.from(keywords)
                .flatMap(new rx.functions.Func1<String, Observable<V3VocabularyApi.VocData>>() {
                    @Override
                    public Observable<V3VocabularyApi.VocData> call(String word) {
                        return VocabularyRepository.getInstance(getApplicationContext()).fetchVocabulary(word)
                                .onErrorReturn(new rx.functions.Func1<Throwable, V3VocabularyApi.VocData>() {
                                    @Override
                                    public V3VocabularyApi.VocData call(Throwable throwable) {
                                        return new V3VocabularyApi.VocData();
                                    }
                                });
                    }
                })
                .toList()
                .subscribeOn(Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .compose(this.bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new SBRespHandler<List<V3VocabularyApi.VocData>>() {
                    @Override
                    public void onSuccess(List<V3VocabularyApi.VocData> vocData) {
                        onVocabsLoaded(vocData);
                    }

                    @Override
                    public void onFailure(RespException ex) {
                        showError();
                        // handleRespException gets the first chance to handle the failure; if it
                        // declines, the message is shown as a toast.
                        if (!handleRespException(ex)) {
                            showToast(ex.getMessage());
                        }
                    }
                });
    }

    public void onVocabsLoaded(List<V3VocabularyApi.VocData> vocabularies) {
        // Entries without an id are dropped before examples and book status are fetched
        List<String> vocabIds = new ArrayList<>();
        Iterator<V3VocabularyApi.VocData> iterator = vocabularies.iterator();
        while (iterator.hasNext()) {
            V3VocabularyApi.VocData vocData = iterator.next();
            if (vocData == null || TextUtils.isEmpty(vocData.id)) {
                iterator.remove();
                continue;
            }
            vocabIds.add(vocData.id);
        }
        // Each of the two sources emits one value, so zip emits once, after both the example rows
        // and the existence map have arrived.
        Observable.zip(
                loadWordItems(vocabularies),
                checkVocabExists(vocabIds),
                new rx.functions.Func2<List<WordDetailViewHolder.WordDetailData>, HashMap<String, Boolean>, List<WordDetailViewHolder.WordDetailData>>() {
                    @Override
                    public List<WordDetailViewHolder.WordDetailData> call(List<WordDetailViewHolder.WordDetailData> wordDetailData, HashMap<String, Boolean> existMap) {
                        for (WordDetailViewHolder.WordDetailData data : wordDetailData) {
                            if (data == null || data.wordData == null) {
                                continue;
                            }
                            String vocabId = data.wordData.id;
                            if (existMap != null) {
                                // A missing id gives lineHidden false. position is set to the map
                                // size, so with {a1=true} row a1 gets lineHidden true and position
                                // 1, and row b2 gets false and 1. A null map leaves both fields
                                // unchanged.
                                Boolean exits = existMap.get(vocabId);
                                data.lineHidden = exits != null ? exits : false;
                                data.position = existMap.size();
                            }
                        }
                        return wordDetailData;
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new SBRespHandler<List<WordDetailViewHolder.WordDetailData>>() {
                    @Override
                    public void onSuccess(List<WordDetailViewHolder.WordDetailData> wordDetailData) {
                        // The next-step row is appended after the words, so it comes last in this
                        // batch; addItems adds these rows to whatever the adapter already holds.
                        List<ViewTypedItem> list = new ArrayList<>();
                        list.addAll(wordDetailData);
                        list.add(new NextStepViewHolder.NextStepItem());
                        wordListAdapter.addItems(list);
                        showContent();
                    }

                    @Override
                    public void onFailure(RespException ex) {
                        showError();
                        if (!handleRespException(ex)) {
                            showToast(ex.getMessage());
                        }
                    }

                });
    }

    /**
     * Builds one row per entry, using the entry's id as the example lookup key. Because flatMap
     * merges, row order follows completion order. Any error replaces the whole list with null.
     */
    public Observable<List<WordDetailViewHolder.WordDetailData>> loadWordItems(List<V3VocabularyApi.VocData> vocabs) {
        return Observable.from(vocabs)
                .flatMap(new rx.functions.Func1<V3VocabularyApi.VocData, Observable<WordDetailViewHolder.WordDetailData>>() {
                    @Override
                    public Observable<WordDetailViewHolder.WordDetailData> call(V3VocabularyApi.VocData vocData) {
                        return loadWordItem(vocData, vocData.id);
                    }
                }).toList()
                .onErrorResumeNext(new rx.functions.Func1<Throwable, Observable<? extends List<WordDetailViewHolder.WordDetailData>>>() {
                    @Override
                    public Observable<? extends List<WordDetailViewHolder.WordDetailData>> call(Throwable throwable) {
                        return Observable.just(null);
                    }
                });
    }


    /**
     * Pairs the given entry with its examples. Each example is copied field by field: id into
     * word, contentCn into phonetic and contentEn into meaning. If the example fetch fails,
     * examples becomes null, so the row still appears without examples.
     */
    public Observable<WordDetailViewHolder.WordDetailData> loadWordItem(V3VocabularyApi.VocData vocData, String word) {
        return Observable.zip(
                Observable.just(vocData),
                ExampleSentenceRepository.getInstance(this)
                        .fetchExampleSentences(word)
                        .flatMap(new rx.functions.Func1<List<V3ExampleSentenceApi.ExampleData>, Observable<List<WordDefinition>>>() {
                            @Override
                            public Observable<List<WordDefinition>> call(List<V3ExampleSentenceApi.ExampleData> exampleData) {
                                return Observable.from(exampleData)
                                        .flatMap(new rx.functions.Func1<V3ExampleSentenceApi.ExampleData, Observable<WordDefinition>>() {
                                            @Override
                                            public Observable<WordDefinition> call(V3ExampleSentenceApi.ExampleData exampleData) {
                                                WordDefinition wordDefinition = new WordDefinition();
                                                wordDefinition.word = exampleData.id;
                                                wordDefinition.phonetic = exampleData.contentCn;
                                                wordDefinition.meaning = exampleData.contentEn;
                                                return Observable.just(wordDefinition);
                                            }
                                        }).toList();
                            }
                        })
                        .onErrorResumeNext(new rx.functions.Func1<Throwable, Observable<List<WordDefinition>>>() {
                            @Override
                            public Observable<List<WordDefinition>> call(Throwable throwable) {
                                return Observable.just(null);
                            }
                        }), new rx.functions.Func2<V3VocabularyApi.VocData, List<WordDefinition>, WordDetailViewHolder.WordDetailData>() {
                    @Override
                    public WordDetailViewHolder.WordDetailData call(V3VocabularyApi.VocData vocData, List<WordDefinition> wordDefinitions) {
                        WordDetailViewHolder.WordDetailData wordDetailData = new WordDetailViewHolder.WordDetailData();
                        wordDetailData.examples = wordDefinitions;
                        wordDetailData.wordData = vocData;
                        return wordDetailData;
                    }
                });

    }

}
