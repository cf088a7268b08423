/*
 * Shows the result of a read-aloud session. Titles, sentence count, time used and the avatar come
 * from the UserRecordResult in the launch intent; the user's recorded sentences are then fetched
 * for the article and turned into a playlist. Tapping the avatar plays, pauses, resumes or replays
 * that list through AudioPlayer, while playerListener swaps the status icon and the loading
 * animation as playback changes. The page state helper shows loading, content or failure around
 * the fetch, and retry calls loadRecords again. Back and record-again bring existing article and
 * selection screens to the front.
 */
package com.solvilix.news.article.read;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import com.airbnb.lottie.LottieAnimationView;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.solvilix.base.http.SBRespHandler;
import com.solvilix.base.http.exception.RespException;
import com.solvilix.biz.common.utils.StorageUtils;
import com.solvilix.news.article.news.NewsArticleWebActivity;
import com.solvilix.news.article.read.model.UserRecordInfo;
import com.solvilix.news.article.read.model.UserRecordResult;
import com.solvilix.news.article.read.select.ReadSelectActivity;
import com.solvilix.news.common.NewsActivity;
import com.solvilix.news.common.api.service.ParagraphService;
import com.solvilix.biz.listen.grammy.utils.image.ImageLoader;
import com.trello.rxlifecycle.ActivityEvent;

import audio.AudioItem;
import audio.AudioPlayer;
import audio.PlayerListener;
import codec.TextCodec;
import compat.FontCompat;
import fonts.FontLoader;
import stateview.FailureListener;
import stateview.StateViewHelper;
import analytics.ReadingTracker;
import resources.ColorIds;
import resources.DrawableRes;
import resources.ViewIds;
import resources.LayoutIds;
import resources.RawRes;
import rx.schedulers.Schedulers;
import rx.android.schedulers.AndroidSchedulers;
import sentence.SentenceKeys;
import typeface.TypefaceSpans;

import java.util.ArrayList;
import java.util.List;

public class ReadResultActivity extends NewsActivity {
    /**
     * Taken from the intent result in onCreate. It is used for fetching records, for retry, and
     * for the back and record-again navigation.
     */
    private String articleId;

    /**
     * Passed on to ReadSelectActivity and to the record-again tracking event; false when the extra
     * is absent.
     */
    private boolean fromFlag = false;

    private int highlightColor;

    private LottieAnimationView loadingView;
    private ImageView recordStatusIcon;
    private TextView usedTimeView;
    private TextView sentenceAmountView;
    private Typeface numberTypeface;

    private AudioPlayer audioPlayer;
    private StateViewHelper pageStateHelper;

    /**
     * The playlist is rebuilt on every successful fetch and stays empty until the first response
     * arrives.
     */
    private final List<AudioItem> audioItems = new ArrayList<>();

    /**
     * Holds the index last reported by onStarted. onCompleted sets it to -1, and togglePlayback
     * hands it to replay when the player is completed.
     */
    private int playbackPosition = 0;

    /**
     * The keys must match the ones read in onCreate; a missing result makes onCreate finish at
     * once.
     */
    public static Intent createIntent(Context context, boolean fromFlag, UserRecordResult result) {
        Intent intent = new Intent(context, ReadResultActivity.class);
        intent.putExtra("extra_result_data", result);
        intent.putExtra("extra_from", fromFlag);
        return intent;
    }

    @SuppressLint("DefaultLocale")
    private SpannableString sentenceCountText(int countVal) {
        int countLen = String.valueOf(countVal).length();
        final String countText = String.format("%d 句", countVal);
        SpannableString countSpannable = new SpannableString(countText);
        countSpannable.setSpan(new RelativeSizeSpan(2.33f), 0, countLen, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        countSpannable.setSpan(new ForegroundColorSpan(highlightColor), 0, countLen, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // 兼容 API Level 28 下设置字体的新 API 方法
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            FontCompat.prepare();
            countSpannable.setSpan(TypefaceSpans.create(numberTypeface),
                    0, countLen, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        } else {
            sentenceAmountView.setTypeface(numberTypeface);
        }
        return countSpannable;
    }

    @SuppressLint("DefaultLocale")
    private SpannableString durationText(int duration) {
        // For 125 seconds, minutes is 2 and seconds is 5, giving "2 分5 秒". The minutes span covers
        // 0 to 1. The seconds span starts at minutesLen + 2 = 3, skipping the space and 分, and
        // ends at 4.
        int minutes = duration / 60;
        int seconds = duration % 60;
        int minutesLen = String.valueOf(minutes).length();
        int secondsLen = String.valueOf(seconds).length();
        final String durationText = String.format("%d 分%d 秒", minutes, seconds);
        SpannableString durationSpannable = new SpannableString(durationText);
        durationSpannable.setSpan(new RelativeSizeSpan(2.33f), 0, minutesLen, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        durationSpannable.setSpan(new RelativeSizeSpan(2.33f),
                minutesLen + 2, minutesLen + 2 + secondsLen, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        durationSpannable.setSpan(new ForegroundColorSpan(highlightColor),
                0, minutesLen, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        durationSpannable.setSpan(new ForegroundColorSpan(highlightColor),
                minutesLen + 2, minutesLen + 2 + secondsLen, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // As in sentenceCountText, older versions fall back to setting the typeface on
        // usedTimeView, which therefore must be bound before this call.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            FontCompat.prepare();
            durationSpannable.setSpan(TypefaceSpans.create(numberTypeface),
                    0, minutesLen, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            FontCompat.prepare();
            durationSpannable.setSpan(TypefaceSpans.create(numberTypeface),
                    minutesLen + 2, minutesLen + 2 + secondsLen, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        } else {
            usedTimeView.setTypeface(numberTypeface);
        }
        return durationSpannable;
    }

    private void loadRecords(final String articleId) {
        // The loading state is shown before the request, and one of the two callbacks below
        // replaces it with content or failure.
        pageStateHelper.showLoading();
        ParagraphService.getInstance(this)
                .fetchUserRecords(articleId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new SBRespHandler<List<UserRecordInfo>>() {
                    @Override
                    public void onSuccess(List<UserRecordInfo> userRecordInfos) {
                        pageStateHelper.showContent();
                        // Clearing first stops a retry or a repeated load from appending duplicate
                        // items.
                        audioItems.clear();
                        for (UserRecordInfo info : userRecordInfos) {
                            // Each item's local file name is the encoded sentence key under the
                            // storage path, so each recording is addressed by article, paragraph
                            // and sentence. The remote URL is added only when the response
                            // contains one.
                            String idHash = SentenceKeys.build(info.articleId, info.paragraphId, info.sentenceId);
                            AudioItem.Builder builder = new AudioItem.Builder().file(StorageUtils.getStoragePath(1), TextCodec.encode(idHash));
                            if (!TextUtils.isEmpty(info.audioUrl)) {
                                builder.url(info.audioUrl);
                            }
                            audioItems.add(builder.build());
                        }
                    }

                    @Override
                    public void onFailure(RespException e) {
                        pageStateHelper.showFailure();
                        // The toast is shown only when handleCommonException has not already
                        // handled the error.
                        if (!handleCommonException(e)) {
                            showToast(e.getMessage());
                        }
                    }
                });
    }

    private void togglePlayback() {
        // A player that is preparing counts as playing here, so a tap while audio is still loading
        // pauses it. A completed player replays from playbackPosition, and any other state starts
        // the list from index 0.
        if (audioPlayer.isPlaying() || audioPlayer.isPreparing()) {
            audioPlayer.pause();
        } else if (audioPlayer.isPaused() || audioPlayer.isPreparing()) {
            audioPlayer.resume();
        } else if (audioPlayer.isCompleted()) {
            logDebug("media player is ended");
            audioPlayer.replay(audioItems, playbackPosition, playerListener);
        } else {
            audioPlayer.play(audioItems, 0, playerListener);
        }
    }

    @Override
    protected Toolbar findToolbarById() {
        return findViewById(ViewIds.toolbar_white);
    }

    @Override
    public void onBackPressed() {
        // CLEAR_TOP with SINGLE_TOP brings an existing article screen forward and removes the
        // screens above it, instead of stacking a new one. super then finishes this activity.
        Intent topIntent = NewsArticleWebActivity.createIntent(this, articleId);
        topIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivity(topIntent);
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutIds.activity_read_result);
        // numberTypeface and highlightColor must be set before sentenceCountText and durationText
        // are called further down.
        Typeface titleTypeFace = FontLoader.load(this, FontLoader.FONT_TITLE);
        numberTypeface = FontLoader.load(this, FontLoader.FONT_NUMBER);
        highlightColor = ContextCompat.getColor(this, ColorIds.color_212121);
        ImageLoader imageLoader = new ImageLoader(this);
        Intent intent = getIntent();
        UserRecordResult result = null;
        if (intent != null) {
            result = intent.getParcelableExtra("extra_result_data");
            fromFlag = intent.getBooleanExtra("extra_from", false);
        }
        // Without a result there is nothing to show, so the activity finishes before any view or
        // the player is set up. onPause and onDestroy check audioPlayer for null because of this
        // early return.
        if (result == null) {
            showToast("数据非法，请联系管理员");
            finish();
            return;
        } else {
            articleId = result.articleId;
        }
        final TextView titleEnView = findViewById(ViewIds.tv_title_en);
        titleEnView.setTypeface(titleTypeFace);
        TextView titleCnView = findViewById(ViewIds.tv_title_cn);
        sentenceAmountView = findViewById(ViewIds.tv_record_sentence_amount);
        usedTimeView = findViewById(ViewIds.tv_record_used_time);
        ImageView avatarIv = findViewById(ViewIds.iv_avatar);
        recordStatusIcon = findViewById(ViewIds.iv_user_record_status);
        loadingView = findViewById(ViewIds.loading_view);
        loadingView.setAnimation(RawRes.loading);
        loadingView.setVisibility(View.GONE);
        loadingView.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // 暂停播放
                audioPlayer.pause();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        // 开始播放或暂停播放
        avatarIv.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                togglePlayback();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        findViewById(ViewIds.tv_record_again).setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // Uses the same flags as back navigation, so an existing selection screen is
                // reused rather than a new one added.
                final Intent intent = ReadSelectActivity.createIntent(ReadResultActivity.this, articleId, fromFlag);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                startActivity(intent);
                ReadingTracker.getInstance().trackRecordAgain(fromFlag);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        titleEnView.setText(result.articleInfo.titleEn);
        titleCnView.setText(result.articleInfo.titleCn);
        SpannableString sc = sentenceCountText(result.sentenceAmount);
        sentenceAmountView.setText(sc);
        SpannableString spannableString = durationText(result.usedTime);
        usedTimeView.setText(spannableString);
        imageLoader
                .load(result.userInfo.avatarUrl)
                .placeholder(DrawableRes.icon_avatar)
                .into(avatarIv);
        // 初始化语音播放器
        audioPlayer = new AudioPlayer(this);
        pageStateHelper = StateViewHelper.attach(this);
        // Retry repeats the same fetch for the same articleId and shows the loading state again.
        pageStateHelper.setRetryListener(new FailureListener() {
            @Override
            public void onRetry() {
                loadRecords(articleId);
            }
        });
        loadRecords(articleId);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (audioPlayer != null) {
            // Playback is stopped before the player is released; the player is not used after this
            // point.
            audioPlayer.stop();
            audioPlayer.release();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Audio pauses whenever the screen leaves the foreground, and the start icon then shows
        // again.
        if (audioPlayer != null) {
            audioPlayer.pause();
        }
    }

    /**
     * Reacts to player state changes so that only one of the status icon and the loading animation
     * is visible at a time.
     */
    private final PlayerListener playerListener = new PlayerListener() {

        @Override
        public void onLoading(boolean canceled) {
            recordStatusIcon.setVisibility(View.GONE);
            loadingView.setVisibility(View.VISIBLE);
            loadingView.playAnimation();
        }

        @Override
        public void onCompleted() {
            // On completion the start icon is restored, so the next avatar tap goes to the replay
            // branch of togglePlayback.
            playbackPosition = -1;
            loadingView.setVisibility(View.GONE);
            recordStatusIcon.setVisibility(View.VISIBLE);
            recordStatusIcon.setImageResource(DrawableRes.icon_read_record_result_start_audio);
        }

        @Override
        public void onPaused(AudioItem item) {
            loadingView.setVisibility(View.GONE);
            recordStatusIcon.setVisibility(View.VISIBLE);
            recordStatusIcon.setImageResource(DrawableRes.icon_read_record_result_start_audio);
        }

        @Override
        public void onStarted(AudioItem item) {
            // 记住当前播放的索引
            playbackPosition = item.getIndex();
            recordStatusIcon.setVisibility(View.VISIBLE);
            recordStatusIcon.setImageResource(DrawableRes.icon_read_record_result_pause_audio);
            // Whatever this check returns, the loading view ends up hidden once audio has started.
            if (loadingView.isAnimating()) {
                loadingView.cancelAnimation();
            }
            loadingView.setVisibility(View.GONE);
        }
    };
}
