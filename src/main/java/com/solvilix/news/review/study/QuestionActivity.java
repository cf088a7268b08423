/*
 * Runs a word-review quiz for one article: each screen shows an original sentence with the target
 * word highlighted, plus a list of answer choices. loadQuestions requests membership, diversion
 * configs and questions together, and showQuestions then starts at the start index the server
 * returns. An answer posts the result, shows a mask and plays feedback. Then playback completion,
 * a one-second delayed fallback or an OK return from the vocabulary detail screen calls
 * showNextQuestion, which finishes with RESULT_OK once it passes the last question. currentIndex
 * and questions are shared by all these paths, and coverView stays visible unless the membership
 * is valid.
 */
package com.solvilix.news.review.study;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.StyleSpan;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonElement;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.solvilix.api.vocabularybook.model.Vocabulary;
import com.solvilix.base.http.Model;
import com.solvilix.base.http.SBRespHandler;
import com.solvilix.base.http.exception.RespException;
import com.solvilix.biz.common.constant.AudioType;
import com.solvilix.biz.common.utils.ContentHashUtils;
import com.solvilix.biz.common.utils.StorageUtils;
import com.solvilix.biz.reading.api.service.KtBizReadingApiService;
import com.solvilix.biz.reading.model.api.DiversionConfig;
import com.solvilix.biz.listen.grammy.model.Page;
import com.solvilix.biz.reading.model.biz.Membership;
import com.solvilix.biz.web.WebPageIntentBuilder;
import com.solvilix.news.common.NewsActivity;
import com.solvilix.news.common.api.service.ParagraphService;
import com.solvilix.news.common.api.service.ReadV3ApiService;
import com.solvilix.news.common.config.AudioConfig;
import com.solvilix.news.common.model.QuestionOptions;
import com.solvilix.news.common.model.WordQuestion;
import com.solvilix.news.common.model.WordQuestionRes;
import com.solvilix.news.common.readingmodel.api.MembershipRes;
import com.solvilix.news.common.web.NewsWebViewListener;
import com.solvilix.news.misc.cview.VocabSpan;
import com.solvilix.news.vocabularybook.worddetail.activity.VocabularyDetailActivity;
import com.solvilix.tools.media.MediaPlayer;
import com.solvilix.ui.cview.HorizontalProgressView;
import com.trello.rxlifecycle.ActivityEvent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import app.bus.BusUtils;
import app.res3.Colors;
import converter.ArticleReviewConverter;
import app.download.FileUtils;
import fonts.FontUtils;
import membership.MembershipChangeEvent;
import newsres.ColorIds;
import newsres.ViewIds;
import newsres.LayoutIds;
import newsres.StringRes;
import playback.PlayerFactory;
import audio.AudioItem;
import audio.AudioListener;
import com.solvilix.biz.payment.event.InternalPurchaseSuccessEvent;
import rx.Observable;
import rx.schedulers.Schedulers;
import stateview.StateViewHelper;
import analytics.ReadingTracker;

public class QuestionActivity extends NewsActivity {
    private HorizontalProgressView progressView;
    private TextView progressText;
    private TextView sentenceView;
    private AnswerAdapter answerAdapter;
    private View skipButton;
    private NestedScrollView scrollView;

    /**
     * Index into questions of the question on screen. The skip button, answer handling and
     * playerListener all read it to find the vocab id and the next index.
     */
    private int currentIndex;
    /**
     * Assigned by showQuestions. It is null until loading succeeds, which the skip button and
     * showNextQuestion check for.
     */
    private List<WordQuestion> questions;
    private StateViewHelper loadingHelper;
    /**
     * Diversion configs keyed by their position. Only "word_review" is requested; its button URL
     * and message override the purchase link and the VIP button text.
     */
    final Map<String, DiversionConfig> diversionConfigs = new HashMap<>();

    private MediaPlayer audioPlayer;
    private Handler audioHandler;
    /**
     * Maps a vocab id to a JSON string that tryPlayAudio parses into Vocabulary.Audio. It is null
     * when the Intent carried no map.
     */
    private HashMap<String, String> audioMap;
    /**
     * Made visible when an answer is chosen and hidden again by showNextQuestion.
     */
    private View maskView;
    private View coverView;
    private TextView openVipView;

    private String articleId;
    private String articleTitle;
    private boolean fromBook;

    /**
     * Holds the membership and question results produced by combineResults, so a single onSuccess
     * handler receives both.
     */
    private class QuestionData {
        Membership membership;
        WordQuestionRes res;
    }

    @Override
    protected Toolbar findToolbarById() {
        return findViewById(ViewIds.toolbar_white);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 291 is the request code onAudioDone uses for the vocabulary detail screen. Only an OK
        // return from that screen advances; any other result leaves the current question as it is.
        if (resultCode == RESULT_OK && requestCode == 291) {
            log("activity result");
            showNextQuestion(currentIndex + 1);
        }
    }

    /**
     * The extra keys must match those read in onCreate. audioMap is passed as a Serializable
     * HashMap and cast back there.
     */
    public static Intent createIntent(Context context, String articleId, String articleTitle,
                                      HashMap<String, String> audioMap, boolean fromBook) {
        Intent intent = new Intent(context, QuestionActivity.class);
        intent.putExtra("extra_audio_map", audioMap);
        intent.putExtra("extra_article_id", articleId);
        intent.putExtra("extra_article_title", articleTitle);
        intent.putExtra("extra_from_book", fromBook);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutIds.activity_question);

        Intent intent = getIntent();
        if (intent != null) {
            articleId = intent.getStringExtra("extra_article_id");
            articleTitle = intent.getStringExtra("extra_article_title");
            fromBook = intent.getBooleanExtra("extra_from_book", false);
            audioMap = (HashMap<String, String>) intent.getSerializableExtra("extra_audio_map");
        }
        // The handler is bound to the main looper, so the delayed onAudioDone callback from
        // playVocabAudio runs on the UI thread and can update views.
        audioHandler = new Handler(Looper.getMainLooper());
        loadingHelper = StateViewHelper.create(this);
        audioPlayer = PlayerFactory.create(this);

        Typeface boldQuestionStyle = FontUtils.getTypeface(this, FontUtils.SENTENCE_FONT);
        scrollView = findViewById(ViewIds.scroll_layout);
        progressView = findViewById(ViewIds.progress);
        progressText = findViewById(ViewIds.tv_progress_index);
        sentenceView = findViewById(ViewIds.tv_sentence);
        sentenceView.setTypeface(boldQuestionStyle);
        RecyclerView answerList = findViewById(ViewIds.ll_answers);
        answerList.setNestedScrollingEnabled(false);
        answerList.setLayoutManager(new LinearLayoutManager(this));
        skipButton = findViewById(ViewIds.tv_skip);
        // Skip and mask start hidden; showQuestions reveals skip only when questions were
        // returned.
        skipButton.setVisibility(View.GONE);
        maskView = findViewById(ViewIds.view_mask);
        maskView.setVisibility(View.GONE);
        openVipView = findViewById(ViewIds.tv_open_vip);

        answerAdapter = new AnswerAdapter(this);
        answerList.setAdapter(answerAdapter);

        // A skip is posted to the server with isCorrect true, then the quiz moves to the next
        // question.
        skipButton.setOnClickListener(v -> {
            if (questions == null) {
                showToast("数据还没准备好哦");
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                return;
            }
            String vocabId = questions.get(currentIndex).getVocabId();
            postResult(articleId, vocabId, true);
            showNextQuestion(currentIndex + 1);
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });

        coverView = findViewById(ViewIds.ll_cover);
        coverView.setVisibility(View.GONE);
        findViewById(ViewIds.ll_purchase_membership).setOnClickListener(v -> {
            String url;
            // The link comes from the word_review config's button URL when it is non-empty, and
            // from a fixed default address otherwise.
            DiversionConfig config = diversionConfigs.get("word_review");
            if (config != null && !TextUtils.isEmpty(config.getButtonUrl())) {
                url = config.getButtonUrl();
            } else {
                url = "https://promo.example/t/UM";
            }
            Intent intent2 = new WebPageIntentBuilder(this).setHandler(NewsWebViewListener.class).setUrl(url).build();
            startActivity(intent2);

            ReadingTracker.getInstance().trackOpenMembership();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });

        // Every answer, right or wrong, goes through playVocabAudio with the shared main-looper
        // handler.
        answerAdapter.setOnAnswerListener(isCorrect -> playVocabAudio(audioHandler, isCorrect));

        loadQuestions();

        // A retry reruns the whole combined load, including membership and configs.
        loadingHelper.setOnRetryListener(this::loadQuestions);

        BusUtils.register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (audioPlayer != null) {
            audioPlayer.release();
        }
        if (audioHandler != null) {
            audioHandler.removeCallbacksAndMessages(null);
        }
        // Pairs with the register call at the end of onCreate.
        BusUtils.unregister(this);
    }

    /**
     * Both events only re-fetch membership, so the cover updates after a purchase without
     * reloading the questions.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(MembershipChangeEvent ignored) {
        refreshMembership();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(InternalPurchaseSuccessEvent ignored) {
        refreshMembership();
    }

    private void loadQuestions() {
        loadingHelper.showLoading();

        Observable<WordQuestionRes> qO;

        // fromBook selects ReadV3ApiService and otherwise ParagraphService. postResult makes the
        // same choice, so answers go to the same service the questions came from.
        if (fromBook) {
            qO = ReadV3ApiService.getInstance()
                    .fetchWordQuestions(articleId);
        } else {
            qO = ParagraphService.getInstance(this)
                    .fetchWordQuestions(articleId);
        }

        // combineResults receives one value from each of the three requests and folds them into a
        // QuestionData for the handler below.
        Observable.zip(
                fetchMembership(),
                fetchDiversionConfigs(),
                qO,
                (membership, page, res) -> combineResults(membership, page, res)
        ).subscribeOn(Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new SBRespHandler<QuestionData>() {
                    @Override
                    public void onSuccess(QuestionData data) {
                        WordQuestionRes res = data.res;
                        int total = res.getTotal();
                        int startIndex = res.getStartIndex();

                        // refreshVipButton reads diversionConfigs, which combineResults filled
                        // before this callback received its data.
                        updateCoverVisibility(data.membership);
                        showQuestions(startIndex, total, res.getObjects());
                        refreshVipButton();
                        loadingHelper.showContent();
                    }

                    @Override
                    public void onFailure(RespException error) {
                        loadingHelper.showError();
                        // handleCommonException is tried first, and the raw message is shown only
                        // when it does not handle the error.
                        if (!handleCommonException(error)) {
                            showToast(error.getMessage());
                        }
                    }
                });
    }

    private QuestionData combineResults(Membership membership, Page diversionPage,
                                        WordQuestionRes res) {
        QuestionData data = new QuestionData();
        data.membership = membership;
        data.res = res;
        // A null page, which fallbackDiversionPage produces, leaves any previously cached configs
        // in place.
        if (diversionPage != null) {
            cacheDiversions(diversionPage.objects);
        }
        return data;
    }

    private void cacheDiversions(List<DiversionConfig> configs) {
        if (configs == null) {
            return;
        }
        // The map is cleared and refilled, so a position that is no longer returned disappears. If
        // two configs share a position, the later one wins.
        diversionConfigs.clear();
        for (DiversionConfig config : configs) {
            diversionConfigs.put(config.getPosition(), config);
        }
    }

    /**
     * Error fallback for the config request: it yields no page, which combineResults treats as no
     * configs.
     */
    private static Page fallbackDiversionPage(Throwable e) {
        return null;
    }

    private Observable<Page<DiversionConfig>> fetchDiversionConfigs() {
        List<String> positions = new ArrayList<>();
        positions.add("word_review");
        return KtBizReadingApiService.getInstance()
                .fetchDiversionConfigs(positions)
                .onErrorReturn(QuestionActivity::fallbackDiversionPage);
    }

    /**
     * Converts the membership response with ArticleReviewConverter into the Membership that
     * updateCoverVisibility checks.
     */
    private static Observable toMembershipObservable(MembershipRes res) {
        return Observable.just(new ArticleReviewConverter().toMembership(res));
    }

    private Observable<Membership> fetchMembership() {
        return ReadV3ApiService.getInstance()
                .fetchMembership()
                .flatMap(QuestionActivity::toMembershipObservable);
    }

    /**
     * Only the cover is updated; the questions, progress and VIP text are left as they are.
     */
    private void refreshMembership() {
        fetchMembership().subscribeOn(Schedulers.io()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new SBRespHandler<Membership>() {
                    @Override
                    public void onSuccess(Membership data) {
                        updateCoverVisibility(data);
                    }

                    @Override
                    public void onFailure(RespException error) {
                        if (!handleCommonException(error)) {
                            showToast(error.getMessage());
                        }
                    }
                });
    }

    /**
     * Strips every vocab tag pair from the text and marks each enclosed word with a VocabSpan in
     * the two colours, plus bold.
     */
    private Spannable highlightVocab(String text) {
        int black = ContextCompat.getColor(this, Colors.color_fff_white_222222_white);
        int red = ContextCompat.getColor(this, ColorIds.color_546ea6);

        // The non-greedy group makes each tag pair match on its own, even when several appear in
        // one sentence.
        Pattern pattern = Pattern.compile("<vocab>(.*?)</vocab>");
        Matcher m = pattern.matcher(text);

        SpannableStringBuilder ssBuilder = new SpannableStringBuilder(text);
        // Matcher positions refer to the original text, but each replacement removes the
        // 7-character opening tag and the 8-character closing tag, 15 characters in all. Match k,
        // counting from 0, is therefore shifted left by 15·k. Example: in "a <vocab>b</vocab> c"
        // the group is at 9–10, so spanStart is 9−7=2 and the range 2–18 (10+8) is replaced by
        // "b".
        int VOCAB_TAG_LENGTH = "<vocab>".length();
        int VOCAB_TAG_LENGTH_REPLACE = 15;
        int replaceIndex = 0;
        while (m.find()) {
            int start = m.start(1);
            int end = m.end(1);

            String vocab = m.group(1);
            int spanStart = start - VOCAB_TAG_LENGTH - replaceIndex * VOCAB_TAG_LENGTH_REPLACE;
            ssBuilder.replace(spanStart,
                    end + (VOCAB_TAG_LENGTH + 1) - replaceIndex * VOCAB_TAG_LENGTH_REPLACE, vocab);
            replaceIndex++;

            // An empty word still has its tags removed and still counts toward the shift, but it
            // gets no span.
            if (TextUtils.isEmpty(vocab)) {
                continue;
            }

            int sentenceFlag = 33; // Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            int paragraphFlag = 34; // Spanned.SPAN_EXCLUSIVE_INCLUSIVE
            // spanEnd is measured in the builder after the replacement. When the word covers the
            // whole sentence, the loop stops and the word is left without highlighting.
            int spanEnd = spanStart + vocab.length();

            // set vocab span
            if (spanStart == 0 && spanEnd == ssBuilder.length()) {
                // the whole sentence is the vocab
                break;
            }
            ssBuilder.setSpan(
                    new VocabSpan(red, black), spanStart, spanEnd, paragraphFlag);

            // set span style
            ssBuilder.setSpan(
                    new StyleSpan(Typeface.BOLD), spanStart, spanEnd, sentenceFlag);
        }

        return ssBuilder;
    }

    @SuppressLint("DefaultLocale") private void showQuestions(
            int startIndex, int total, List<WordQuestion> questions) {
        // startIndex comes from the server, so the quiz can open partway through the list.
        // Progress is shown 1-based: startIndex 2 with total 10 shows 3/10.
        currentIndex = startIndex;
        this.questions = questions;

        progressView.setMaxProgress(total);
        progressView.setProgress(startIndex + 1);
        progressText.setText(String.format("%d/%d", startIndex + 1, total));
        if (questions == null || questions.isEmpty()) {
            showToast("没有匹配到原句巩固题目，请联系管理员");
        } else {
            renderQuestion(startIndex);
            skipButton.setVisibility(View.VISIBLE);
        }
    }

    private void refreshVipButton() {
        String defaultVipText =
                getResources().getText(StringRes.active_membership_right_now).toString();
        DiversionConfig config = diversionConfigs.get("word_review");
        String vipText;
        if (config != null && !TextUtils.isEmpty(config.getButtonMsg())) {
            vipText = config.getButtonMsg();
        } else {
            vipText = defaultVipText;
        }
        openVipView.setText(vipText);
    }

    private void updateCoverVisibility(Membership membership) {
        int visibility;
        // The cover is hidden only for a non-null, valid membership; a null membership keeps it
        // visible.
        if (membership != null && membership.isValid()) {
            visibility = View.GONE;
        } else {
            visibility = View.VISIBLE;
        }
        coverView.setVisibility(visibility);
    }

    @SuppressLint("DefaultLocale") private void updateProgress(int index) {
        progressView.setProgress(index + 1);
        // The total is not stored in a field, so it is read back from the text showQuestions
        // wrote. For example, "3/10" with index 3 becomes "4/10", which requires showQuestions to
        // have run first.
        String[] strings = progressText.getText().toString().split("/");
        progressText.setText(String.format("%d/%s", index + 1, strings[1]));
    }

    private void renderQuestion(int questionIndex) {
        log("start render question! index:" + questionIndex);
        // A question without a sentence or without options is skipped by moving to the next index.
        // If no usable question remains, that can end the activity.
        WordQuestion question = questions.get(questionIndex);
        String text = question.getOriginSentence();
        if (TextUtils.isEmpty(text)) {
            showNextQuestion(questionIndex + 1);
            log("sentence is null!");
            return;
        }
        List<List<QuestionOptions>> options = question.getOptions();
        if (options == null || options.isEmpty()) {
            showNextQuestion(questionIndex + 1);
            log("options is empty!");
            return;
        }

        log("render question correct! the index:" + questionIndex);
        CharSequence highlightText = highlightVocab(text);
        sentenceView.setText(highlightText);

        List<QuestionItem> contentItems = new ArrayList<>();
        // Only the option list whose position equals correctIndex is marked correct; if
        // correctIndex is out of range, no item is.
        int correctIndex = question.getCorrectIndex();
        for (int i = 0, iLen = options.size(); i < iLen; i++) {
            List<QuestionOptions> contents = options.get(i);
            QuestionItem item = new QuestionItem();
            item.options = buildOptions(contents);
            item.correct = i == correctIndex;
            contentItems.add(item);
        }
        answerAdapter.setData(contentItems);
    }

    /**
     * Copies the Chinese definition and the part of speech of each option, since one answer row
     * can hold several of them.
     */
    private List<QuestionItem.OptionItem> buildOptions(List<QuestionOptions> contents) {
        List<QuestionItem.OptionItem> options = new ArrayList<>();
        for (QuestionOptions option : contents) {
            QuestionItem.OptionItem item = new QuestionItem.OptionItem();
            item.definitionCn = option.getDefinitionCn();
            item.pos = option.getPos();
            options.add(item);
        }
        return options;
    }

    private void showNextQuestion(int nextQuestionIndex) {

        // questions is null until loading succeeds, yet onActivityResult and playerListener can
        // call this method at any time.
        if (questions == null) {
            showToast("参数错误");
            return;
        }

        // Past the last question, the finish is tracked, RESULT_OK is set and the activity closes.
        if (nextQuestionIndex >= questions.size()) {
            log("the last question index:" + nextQuestionIndex + "\tsize:" + questions.size());
            ReadingTracker.getInstance().trackReviewFinished(fromBook, articleTitle, articleId);
            setOkResult();
            finish();
            return;
        }

        maskView.setVisibility(View.GONE);
        // A negative index is clamped to 0, and the scroll resets so the new sentence starts at
        // the top.
        int idx = nextQuestionIndex < 0 ? 0 : nextQuestionIndex;
        currentIndex = idx;
        scrollView.scrollTo(0, 0);
        renderQuestion(idx);
        updateProgress(idx);
    }

    private void playVocabAudio(Handler handler, boolean isCorrect) {
        // The result is posted before any feedback plays, and the mask stays up until
        // showNextQuestion hides it.
        String vocabId = questions.get(currentIndex).getVocabId();
        postResult(articleId, vocabId, isCorrect);
        maskView.setVisibility(View.VISIBLE);

        boolean playSuccess = false;
        if (isCorrect) {
            playSuccess = tryPlayAudio(vocabId);
        } else {
            playErrorTip();
        }

        // 如果播放没有成功 使用runnable
        if (!playSuccess) {
            // When no word audio started, the next step runs after 1000 ms. This covers a wrong
            // answer, because playErrorTip leaves playSuccess false, and a correct one whose vocab
            // has no usable audio.
            handler.postDelayed(() -> onAudioDone(isCorrect, vocabId), 1000);
        }
    }

    /**
     * A correct answer advances. A wrong one opens the vocabulary detail page with request code
     * 291, and onActivityResult advances once that page returns OK.
     */
    private void onAudioDone(boolean isCorrect, String vocabId) {
        if (isCorrect) {
            log("handler post play error");
            showNextQuestion(currentIndex + 1);
        } else {
            Intent intent = VocabularyDetailActivity.createIntent(this, vocabId, true);
            startActivityForResult(intent, 291);
        }
    }

    // 根据配置获取到正确答案之后的音频反馈
    private boolean tryPlayAudio(String vocabId) {
        log("ready to play audio:" + vocabId);
        // Without an entry for this vocab, the method returns false and the caller uses the
        // delayed advance.
        if (audioMap == null || !audioMap.containsKey(vocabId)) {
            log("audio map not contains the vocab!");
            return false;
        }
        String audio = audioMap.get(vocabId);
        Vocabulary.Audio audioObject = Model.fromJson(audio, Vocabulary.Audio.class);
        if (audioObject == null) {
            log("audio is null!");
            return false;
        }

        // Any audio type other than UK uses the US name and URLs.
        AudioType audioType = AudioConfig.getAudioType(this);
        boolean playSuc = false;
        String audioContent = audioType == AudioType.UK ? audioObject.audioUkName :
                audioObject.audioUsName;
        List<String> audioArray = audioType == AudioType.UK ? audioObject.audioUkUrls
                : audioObject.audioUsUrls;
        // Returns true as soon as playback is requested. If playback later fails,
        // playerListener.onError still advances.
        if (!TextUtils.isEmpty(audioContent) && audioArray != null && !audioArray.isEmpty()) {

            log("ready to play success!");
            playSuc = true;
            // The cache file name is derived from both the audio name and the audio type.
            String fileName = ContentHashUtils.buildAudioKey(audioContent, audioType);
            String localCacheFolder = StorageUtils.getDirPath(1);

            AudioItem item = new AudioItem.Builder()
                    .setUrls(audioArray)
                    .setCache(localCacheFolder, FileUtils.getFileName(fileName))
                    .build();
            audioPlayer.setListener(playerListener);
            audioPlayer.play(item);
        }
        return playSuc;
    }

    private void playErrorTip() {
        log("start play error tip!");
        AudioItem item = new AudioItem.Builder()
                .setAsset("review_error.mp3")
                .build();
        // The listener is cleared so playerListener does not react to the tip; the delayed
        // onAudioDone decides what happens next.
        audioPlayer.setListener(null);
        audioPlayer.play(item);
    }

    private void setOkResult() {
        setResult(RESULT_OK);
    }

    /**
     * Only onFailure is handled, as a toast, and the call is not bound to the activity lifecycle
     * the way the loading requests are.
     */
    private void postResult(String id, String vocabId, boolean isCorrect) {
        log("post result , index:" + currentIndex + "\tvocabId:" + vocabId + "\tisCorrect:"
                + isCorrect);

        Observable<JsonElement> observable;
        if (fromBook) {
            observable = ReadV3ApiService.getInstance().postReview(id, vocabId, isCorrect);
        } else {
            observable = ParagraphService.getInstance(this).postReview(id, vocabId, isCorrect);
        }

        observable.subscribeOn(Schedulers.io()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new SBRespHandler<JsonElement>() {
                    @Override
                    public void onFailure(RespException error) {
                        if (!handleCommonException(error)) {
                            showToast(error.getMessage());
                        }
                    }
                });
    }

    /**
     * Installed only by tryPlayAudio, so it reacts to word audio and not to the error tip.
     */
    private final AudioListener playerListener = new AudioListener() {
        @Override
        public void onPlaying(AudioItem item) {
            log("player is playing");
        }

        @Override
        public void onComplete(AudioItem item) {
            log("player play complete:" + item.getName() + "\tplayer isEnded:" + audioPlayer.isEnded()
                    + " isIdling:" + audioPlayer.isIdling());
            // onComplete can arrive while the player is not yet ended; only an ended player moves
            // on to the next question.
            if (!audioPlayer.isEnded()) {
                return;
            }
            showNextQuestion(currentIndex + 1);
        }

        @Override
        public void onError(Throwable ex) {
            log("player play error");
            // A playback error advances just like completion, so a correct answer does not leave
            // the mask up.
            showNextQuestion(currentIndex + 1);
        }
    };
}
