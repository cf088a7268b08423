package com.solvilix.biz.listen.grammy.progress;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;

import app.ui.common.CellularDataTip;
import app.ui.common.SrtParser;
import app.media.CryptoUtils;
import app.net.api.FileDownloadRepository;
import app.network.NetworkUtils;
import app.popup.FloatingPopup;
import app.res.DrawableIds;
import app.res.LayoutResIds;
import app.res.ViewIds;
import app.tracking2.Event;
import app.tracking2.Tracker;
import app.wordsearch.WordSearchController;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.solvilix.base.http.SBRespHandler;
import com.solvilix.base.http.exception.RespException;
import com.solvilix.biz.common.utils.StorageUtils;
import com.solvilix.biz.listen.grammy.activity.GrammyBaseActivity;
import com.solvilix.biz.listen.grammy.activity.ProgressDispatchActivity;
import com.solvilix.biz.listen.grammy.common.model.TopicInfoRes;
import com.solvilix.biz.listen.grammy.model.AnnotatedSubtitle;
import com.solvilix.biz.listen.grammy.view.WordSelectionView;
import com.solvilix.biz.ws.window.WindowAttribute;
import com.solvilix.tools.media.MediaPlayer;
import com.solvilix.tools.media.widget.curtain.CurtainView;
import com.solvilix.tools.media.widget.subtitle.Subtitle;
import com.solvilix.tools.media.widget.subtitle.SubtitleManager;
import com.solvilix.tools.media.widget.subtitle.SubtitleView;
import com.solvilix.tools.media.widget.video.VideoView;
import com.trello.rxlifecycle.ActivityEvent;

import feedback.ConfirmDialogFragment;

import java.util.List;

import media2.MediaCallbackAdapter;
import media2.MediaSource;

import okhttp3.ResponseBody;

import rx.Observable;
import rx.schedulers.Schedulers;

import rx.android.schedulers.AndroidSchedulers;

import screen.FullScreenHelper;

import rx.functions.Func1;

public class GrammyVideoActivity extends GrammyBaseActivity implements View.OnClickListener {

    private static final float[] PLAYBACK_SPEEDS = {1f, 1.2f, 0.8f};

    private FullScreenHelper fullScreenHelper;

    private PlayerControls bottomControl;
    private MediaPlayer mediaPlayer;
    private int subtitleMode = 0;
    private int speedIndex = 0;

    private boolean scrolling;
    private RecyclerView subtitleRecycler;
    private LinearSmoothScroller smoothScroller;
    private LinearLayoutManager layoutManager;
    private SubtitleAdapter subtitleAdapter;

    private SubtitleManager subtitleManager;
    private SubtitleView subtitleView;
    private Mode[] modes;

    private boolean resumeOnReady = false;
    private WordSearchController popupManager;
    private CheckBox playCheckBox;
    private TextView speedText;
    private ImageView subtitleModeIcon;
    private ViewGroup smallContainer;
    private ViewGroup largeContainer;
    private View videoContainer;
    private CurtainView curtainView;
    private String videoUrl;
    private TopicInfoRes topicInfo;

    private boolean fromDispatch;

    public static Intent createIntent(Context context, TopicInfoRes topicInfoRes,
                                      boolean fromDispatch) {
        Intent intent = new Intent(context, GrammyVideoActivity.class);
        intent.putExtra("extra_topic_info", topicInfoRes);
        intent.putExtra("extra_is_from_dispatch", fromDispatch);
        return intent;
    }

    private boolean dismissPopup() {
        if (popupManager != null && popupManager.isShowing()) {
            popupManager.dismissIfShowing();
            return true;
        }
        return false;
    }

    private void loadSubtitles(String subtitleUrl) {
        if (subtitleUrl == null) {
            return;
        }
        FileDownloadRepository.getInstance(this)
                .downloadFile(subtitleUrl)
                .flatMap(new Func1<ResponseBody, Observable<List<Subtitle>>>() {
                    @Override
                    public Observable<List<Subtitle>> call(ResponseBody body) {
                        try {
                            return Observable.just(SrtParser.parse(body.byteStream()));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // A parse failure is swallowed and yields a null list, which
                        // initSubtitleModes maps to the NONE-only mode.
                        return Observable.just(null);
                    }
                }).retry(3)
                .compose(this.<List<Subtitle>>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SBRespHandler<List<Subtitle>>() {
                    @Override
                    public void onSuccess(List<Subtitle> subtitles) {
                        initSubtitleModes(subtitles);
                        subtitleManager = new SubtitleManager(subtitles);
                        // Two or more modes means English is available, and exactly three means
                        // the text line is too. This mirrors the arrays built in
                        // initSubtitleModes.
                        boolean enVisible = modes != null && modes.length >= 2;
                        boolean cnVisible = modes != null && modes.length == 3;
                        subtitleAdapter.setSubtitleVisibility(enVisible, cnVisible);
                        subtitleAdapter.replaceItems(subtitles);
                    }

                    @Override
                    public void onFailure(RespException error) {
                        if (handleRespException(error)) {
                            showToast(error.getMessage());
                        }
                    }
                });
    }

    private void seekToSentence(int index) {
        Subtitle subtitle = subtitleAdapter.getItem(index);
        scrollToSentence(index, true);
        mediaPlayer.seekTo(subtitle.startTime);
    }

    private void trackVideoNext(String bundleName, String topicName) {
        Event event = Tracker.getDefault().createEvent("Grammy_VideoNext");
        event.put("bundle_name", bundleName);
        event.put("topic_name", topicName);
        event.send();
    }

    private void applySubtitleMode(Mode mode) {
        subtitleMode = mode.mode;
        if (mode == Mode.ALL) {
            subtitleModeIcon.setImageResource(DrawableIds.icon_grammy_subtitle_both);
            subtitleAdapter.setSubtitleVisibility(true, true);
            subtitleView.setCnVisibility(true);
            subtitleView.setEnVisibility(true);
        } else if (mode == Mode.EN) {
            subtitleModeIcon.setImageResource(DrawableIds.icon_grammy_subtitle_en);
            subtitleAdapter.setSubtitleVisibility(true, false);
            subtitleView.setCnVisibility(false);
            subtitleView.setEnVisibility(true);
        } else {
            subtitleModeIcon.setImageResource(DrawableIds.icon_grammy_subtitle_neither);
            subtitleAdapter.setSubtitleVisibility(false, false);
            subtitleView.setCnVisibility(false);
            subtitleView.setEnVisibility(false);
        }
        subtitleAdapter.notifyDataSetChanged();
        bottomControl.setMode(mode.mode);
    }

    private void seekAdjacentSentence(boolean next) {
        if (subtitleManager == null) {
            return;
        }

        List<Subtitle> subtitles = subtitleManager.getSubtitles();
        if (subtitles == null || subtitles.isEmpty()) {
            return;
        }

        long position = mediaPlayer.getPosition();
        Subtitle currentSubtitle = subtitleManager.getSubtitleAt(position);
        if (currentSubtitle != null) {
            seekToNeighbor(subtitles, currentSubtitle, next);
            return;
        }

        // Between sentences there is no current subtitle. The first sentence that starts after the
        // position is used as the reference, so "next" skips past it and "previous" lands on the
        // sentence before it.
        for (Subtitle subtitle : subtitles) {
            if (subtitle.startTime > position) {
                seekToNeighbor(subtitles, subtitle, next);
                break;
            }
        }
    }

    @SuppressLint("DefaultLocale")
    private void cyclePlaybackSpeed() {
        // Cycles through 0, 1, 2 and back to 0. For example, from index 2 the next speed is 1.0x
        // again.
        speedIndex = ++speedIndex % PLAYBACK_SPEEDS.length;
        float speed = PLAYBACK_SPEEDS[speedIndex];

        // "%.01f" prints one decimal, so speeds read as 1.0x, 1.2x or 0.8x.
        speedText.setText(String.format("%.01fx", speed));
        mediaPlayer.setSpeed(speed);
    }

    private void switchLayout(boolean fullScreen) {
        // Any open word popup is closed first, since its position belongs to the old layout.
        dismissPopup();

        int visibility = fullScreen ? View.VISIBLE : View.INVISIBLE;

        if (curtainView != null) {
            curtainView.setVisibility(visibility);
        }

        if (subtitleView != null) {
            subtitleView.setVisibility(visibility);
        }

        // The video container is detached from both hosts before being added to the target. A view
        // can have only one parent, so adding it while still attached would throw.
        if (bottomControl != null) {
            ViewGroup targetContainer = fullScreen ? largeContainer : smallContainer;
            largeContainer.removeAllViews();
            smallContainer.removeAllViews();
            largeContainer.setVisibility(fullScreen ? View.VISIBLE : View.GONE);
            smallContainer.setVisibility(fullScreen ? View.GONE : View.VISIBLE);
            targetContainer.addView(videoContainer);

            bottomControl.setFullScreen(fullScreen);
        }
    }

    private void initSubtitleModes(List<Subtitle> subtitles) {
        // Modes are derived from the parsed subtitles. ALL is offered only if at least one entry
        // has non-empty text, EN otherwise. With no subtitles only NONE remains, and the mode
        // button then shows the missing-subtitle toast.
        if (subtitles != null && !subtitles.isEmpty()) {
            boolean hasCn = false;
            for (Subtitle subtitle : subtitles) {
                if (!TextUtils.isEmpty(subtitle.text)) {
                    hasCn = true;
                    break;
                }
            }

            if (hasCn) {
                modes = new Mode[]{Mode.ALL, Mode.EN, Mode.NONE};
            } else {
                modes = new Mode[]{Mode.EN, Mode.NONE};
            }
        } else {
            modes = new Mode[]{Mode.NONE};
        }
        bottomControl.setModes(modes);
        // The first mode in the list is applied at once, so with text present the initial view
        // shows both languages.
        applySubtitleMode(modes[0]);
    }

    private boolean isInCurrentSubtitle(long position) {
        int currentPosition = subtitleAdapter.getSelectedPosition();
        Subtitle currentSubtitle = subtitleAdapter.getItem(currentPosition);
        if (currentSubtitle != null &&
                position >= currentSubtitle.startTime &&
                position < currentSubtitle.endTime) {
            return true;
        }

        if (subtitleManager != null) {
            List<Subtitle> subtitles = subtitleManager.getSubtitles();
            if (subtitles != null && !subtitles.isEmpty()) {
                Subtitle subtitle = subtitles.get(0);
                // A position before the first sentence also counts as "in the current subtitle",
                // so nothing is scrolled or shown until the first sentence begins.
                if (subtitle != null && position < subtitle.startTime) {
                    return true;
                }
            }
        }

        return false;
    }

    private void scrollToSentence(int position, boolean immediate) {
        // Selecting the row that is already selected does nothing, so repeated calls cause no
        // redundant scroll or redraw.
        if (subtitleAdapter.getSelectedPosition() == position) {
            return;
        }

        logDebug("notify pos: " + position);

        subtitleAdapter.setSelectedPosition(position);

        LinearLayoutManager manager = (LinearLayoutManager) subtitleRecycler.getLayoutManager();
        int visibleStartPosition = manager.findFirstVisibleItemPosition();
        int visibleEndPosition = manager.findLastVisibleItemPosition();

        if (immediate) {
            layoutManager.scrollToPosition(position);
        } else {
            // Automatic scrolling during playback is skipped while the user is dragging or
            // flinging the list. It also only runs when the target row is on screen or just below
            // the last visible row, so a list the user scrolled away from is left where it is.
            if (!scrolling && position >= visibleStartPosition && position <= visibleEndPosition + 1) {
                smoothScroller.setTargetPosition(position);
                layoutManager.startSmoothScroll(smoothScroller);
            }
        }
    }

    private void playVideo() {
        if (TextUtils.isEmpty(videoUrl)) {
            return;
        }
        MediaSource mediaSource = new MediaSource.Builder()
                .addUrl(videoUrl)
                .setUnique(StorageUtils.getPublicPathByContext(this, 8),
                        CryptoUtils.encrypt(topicInfo.videoKey))
                .build();
        mediaPlayer.play(mediaSource);
    }

    private void confirmAndPlay() {
        // The confirmation dialog is shown only off Wi-Fi and when the cellular tip check returns
        // false. Cancelling leaves the video unplayed.
        boolean shouldAlert = !CellularDataTip.shouldShowTip(this) && !NetworkUtils.isWifiConnected();
        if (shouldAlert) {
            ConfirmDialogFragment confirmDialogFragment = new ConfirmDialogFragment();
            confirmDialogFragment.setConfirmListener(new ConfirmDialogFragment.ConfirmDialogListener() {
                @Override
                public void onConfirm() {
                    playVideo();
                }

                @Override
                public void onCancel() {

                }
            });
            confirmDialogFragment.show(getSupportFragmentManager(), null);
        } else {
            playVideo();
        }
    }

    private void onWordSelected(String word) {
        popupManager.show(word);
        // Playback is paused while a word is looked up, and the flag records that it was playing
        // so it can resume after the popup closes.
        if (mediaPlayer.isPlaying()) {
            resumeOnReady = true;
            playOrPause();
        }
    }

    private void onSubtitleTimeChanged(long position, boolean immediate) {
        // Negative positions are treated as the start of the media, so lookups never search before
        // zero.
        if (position < 0) {
            position = 0;
        }

        // Progress ticks arrive repeatedly inside one sentence; returning early keeps the list
        // from being re-selected and scrolled on every tick.
        if (isInCurrentSubtitle(position)) {
            return;
        }

        if (subtitleManager != null) {
            Subtitle current = subtitleManager.getSubtitleAt(position);
            if (current != null && subtitleView != null) {
                subtitleView.setCue(current);
            }
            scrollToSubtitleTime(position, current, immediate);
        }
    }

    private void scrollToSubtitleTime(long position, Subtitle current, boolean immediate) {
        if (current != null) {
            AnnotatedSubtitle subtitle = (AnnotatedSubtitle) current;
            // Subtitle index is one-based, so index minus one gives the row of the sentence that
            // contains the playback position.
            scrollToSentence(subtitle.index - 1, immediate);
        } else {
            List<Subtitle> subtitles = subtitleManager.getSubtitles();
            if (subtitles == null || subtitles.isEmpty()) {
                return;
            }

            for (Subtitle subtitle : subtitles) {
                if (subtitle.startTime > position) {
                    AnnotatedSubtitle annotatedSubtitle = (AnnotatedSubtitle) subtitle;
                    // No subtitle covers this position, so the row before the next upcoming
                    // sentence is selected. An index of 1 gives row -1, so a gap before the first
                    // sentence selects no row.
                    scrollToSentence(annotatedSubtitle.index - 2, immediate);
                    break;
                }
            }
        }
    }

    private void seekToNeighbor(List<Subtitle> subtitles, Subtitle subtitle, boolean next) {
        if (subtitles == null || subtitles.isEmpty()) {
            return;
        }

        // indexOf relies on the subtitle being an element of this same list. A value it does not
        // find gives -1, which "next" turns into 0 and "previous" clamps to 0.
        int index = subtitles.indexOf(subtitle);
        if (next) {
            index += 1;
        } else {
            index -= 1;
        }

        // The index is clamped to the list bounds. "Previous" on the first sentence and "next" on
        // the last one seek to that same sentence again.
        if (index < 0) {
            index = 0;
        } else if (index >= subtitles.size()) {
            index = subtitles.size() - 1;
        }

        scrollToSentence(index, true);
        mediaPlayer.seekTo(subtitles.get(index).startTime);
    }

    private void togglePlayback() {
        // An ended or merely prepared player is started from the source again instead of being
        // resumed.
        if (mediaPlayer.isEnded() || mediaPlayer.isPrepared()) {
            playVideo();
        } else if (mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
        } else {
            mediaPlayer.resume();
        }
    }

    public void playOrPause() {
        togglePlayback();
    }

    @Override
    protected boolean shouldResetDuration() {
        return true;
    }

    @Override
    public void onBackPressed() {
        // Back first leaves full screen, then closes the word popup, and only then leaves the
        // page.
        if (fullScreenHelper.isFullScreen()) {
            fullScreenHelper.setFullScreen(false);
        } else if (dismissPopup()) {
            // the word popup was showing and has been closed
        } else {
            super.onBackPressed();
        }
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        int id = v.getId();
        if (id == ViewIds.grammy_cb_video_play) {
            playOrPause();
        } else if (id == ViewIds.grammy_iv_pre_sentence) {
            seekAdjacentSentence(false);
        } else if (id == ViewIds.grammy_iv_next_sentence) {
            seekAdjacentSentence(true);
        } else if (id == ViewIds.grammy_tv_video_speed) {
            cyclePlaybackSpeed();
        } else if (id == ViewIds.grammy_iv_video_subtitle_mode) {
            switchSubtitleMode();
        } else if (id == ViewIds.grammy_next_step) {
            if (topicInfo != null) {
                trackVideoNext(ProgressDispatchActivity.bundleTitle,
                        topicInfo.title);
            }
            startActivity(GrammyWordListActivity.createIntent(
                    this, topicInfo, fromDispatch));
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    private void switchSubtitleMode() {
        if (modes == null || modes.length == 1) {
            showToast("该视频字幕缺失");
            return;
        }

        Mode nextMode = null;
        int length = modes.length;
        for (int i = 0; i < modes.length; i++) {
            if (modes[i].mode == subtitleMode) {
                nextMode = modes[(i + 1) % length];
                break;
            }
        }

        if (nextMode != null) {
            applySubtitleMode(nextMode);
        }
    }

    @SuppressLint("DefaultLocale")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String subtitleUrl = null;
        Intent intent = getIntent();
        if (intent != null) {
            topicInfo = intent.getParcelableExtra("extra_topic_info");
            // A missing flag defaults to true.
            fromDispatch = intent.getBooleanExtra("extra_is_from_dispatch", true);
            if (topicInfo != null) {
                videoUrl = topicInfo.videoMp4;
                subtitleUrl = topicInfo.subtitle;
            }
        }

        setContentView(LayoutResIds.activity_grammy_video);

        View tabVideo = findViewById(ViewIds.grammy_tv_tab_video);
        tabVideo.setSelected(true);
        mediaPlayer = new MediaPlayer(this);

        VideoView videoView = (VideoView) findViewById(ViewIds.video_view);
        mediaPlayer.setVideoView(videoView);

        playCheckBox = (CheckBox) findViewById(ViewIds.grammy_cb_video_play);
        playCheckBox.setOnClickListener(this);

        speedText = (TextView) findViewById(ViewIds.grammy_tv_video_speed);
        speedText.setOnClickListener(this);
        speedText.setText(String.format("%.01fx", 1f));

        findViewById(ViewIds.grammy_iv_pre_sentence).setOnClickListener(this);
        findViewById(ViewIds.grammy_iv_next_sentence).setOnClickListener(this);

        subtitleModeIcon = (ImageView) findViewById(ViewIds.grammy_iv_video_subtitle_mode);
        subtitleModeIcon.setOnClickListener(this);

        findViewById(ViewIds.grammy_next_step).setOnClickListener(this);

        smallContainer = (ViewGroup) findViewById(ViewIds.container_video_small);
        largeContainer = (ViewGroup) findViewById(ViewIds.container_video_large);
        videoContainer = findViewById(ViewIds.container_video);

        subtitleView = (SubtitleView) findViewById(ViewIds.subtitle_view);
        subtitleView.setCnVisibility(false);
        subtitleView.setEnVisibility(false);

        View closeButton = findViewById(ViewIds.grammy_iv_close_page);
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                finish();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        fullScreenHelper = new FullScreenHelper(this) {
            @Override
            public void onFullScreenChanged(boolean fullScreen) {
                switchLayout(fullScreen);
            }
        };
        // Starts in the small layout so the video container is placed in the small host before any
        // playback begins.
        fullScreenHelper.setFullScreen(false);

        bottomControl = new PlayerControls(this);
        bottomControl.setListener(new PlayerControls.ControlListener() {
            @Override
            public void onPlayChanged(boolean checked) {
                playOrPause();
            }

            @Override
            public void onSeek(long position) {
                mediaPlayer.seekTo(position);
                // After a seek, the subtitle list jumps straight to the new sentence instead of
                // animating.
                onSubtitleTimeChanged(position, true);
            }

            @Override
            public void onFullScreenChanged(boolean fullScreen) {
                fullScreenHelper.setFullScreen(fullScreen);
            }

            @Override
            public void onModeChanged(Mode mode) {
                applySubtitleMode(mode);
            }
        });

        mediaPlayer.setProgressListener(bottomControl);

        curtainView = (CurtainView) findViewById(ViewIds.curtain_view);
        curtainView.setCallback(new CurtainView.CurtainListener() {
            @Override
            public void onCurtainClick() {
                playVideo();
            }
        });

        mediaPlayer.setLoadingListener(curtainView);
        mediaPlayer.setCallback(new MediaCallbackAdapter() {
            @Override
            public void onProgress(long elapsed, long remaining) {
                // Regular progress ticks use the smooth, non-immediate scroll.
                onSubtitleTimeChanged(elapsed, false);
            }

            @Override
            public void onStart(MediaSource source) {
                playCheckBox.setChecked(false);
            }

            @Override
            public void onNext(MediaSource next) {
                playCheckBox.setChecked(false);
                // Moving to another source always leaves full screen.
                fullScreenHelper.setFullScreen(false);
            }

            @Override
            public void onEnd(MediaSource previous) {
                playCheckBox.setChecked(true);
            }
        });

        subtitleRecycler = (RecyclerView) findViewById(ViewIds.grammy_container_subtitle);
        subtitleRecycler.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                scrolling = newState != RecyclerView.SCROLL_STATE_IDLE;
            }
        });

        layoutManager = new LinearLayoutManager(this);
        smoothScroller = new LinearSmoothScroller(this) {
            @Override
            protected float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {
                // A fixed time per pixel replaces the density-based default, which sets how fast
                // the auto scroll moves.
                return 0.2f;
            }

            @Override
            protected int getVerticalSnapPreference() {
                // The target sentence is snapped to the top of the list.
                return LinearSmoothScroller.SNAP_TO_START;
            }
        };
        subtitleRecycler.setLayoutManager(layoutManager);
        subtitleRecycler.setItemViewCacheSize(4);

        popupManager = new WordSearchController(this);
        popupManager.setListener(new FloatingPopup.PopupListener() {
            @Override
            public void onAttributeChanged(FloatingPopup<?> popup, WindowAttribute attribute) {

            }

            @Override
            public void onDismissed(FloatingPopup<?> popup) {
                // Playback resumes only if it was paused for the lookup and has not been restarted
                // in the meantime. The flag is cleared either way.
                if (resumeOnReady && !mediaPlayer.isPlaying()) {
                    playOrPause();
                }
                resumeOnReady = false;
                subtitleAdapter.refreshClickedItem();
            }
        });

        // The adapter must exist before loadSubtitles, because the subtitle callbacks and several
        // listeners dereference it.
        subtitleAdapter = new SubtitleAdapter(this);
        subtitleAdapter.setListener(new SubtitleAdapter.SubtitleClickListener() {
            @Override
            public void onItemClick(int position) {
                dismissPopup();
                seekToSentence(position);
            }

            @Override
            public void onWordClick(WordSelectionView view, String word) {
                onWordSelected(word);
            }
        });
        subtitleRecycler.setAdapter(subtitleAdapter);
        loadSubtitles(subtitleUrl);
        // Subtitle loading is asynchronous, so playback can start before any subtitles are
        // present. Callbacks guard the null subtitle manager until then.
        confirmAndPlay();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mediaPlayer != null) {
            mediaPlayer.release();
        }
    }

    @Override
    protected void onPause() {
        // The keep-screen-on flag is held only while the page is in the foreground. It is added in
        // onResume and cleared here.
        Window window = getWindow();
        if (window != null) {
            window.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }
        super.onPause();
        if (mediaPlayer != null) {
            mediaPlayer.pause();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        Window window = getWindow();
        if (window != null) {
            window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
    }
}
