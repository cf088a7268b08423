/*
 * Plays a MediaSource through a Media3 ExoPlayer, wrapping it in a MediaItemCursor that supplies
 * candidate urls, cache settings and subtitles. playMedia prepares the first usable url paused,
 * and play adds resume. A Player.Listener maps state changes and errors onto playbackCallback,
 * bufferingListener and controlListener, moving to the next url on network connection failures.
 * While playing, a main-thread task polls position and duration and reports only changes. pause
 * and stop clear that task and may give up audio focus; release frees the ExoPlayer and clears
 * context3, so a later playMedia returns early.
 */
package app.player4;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Surface;

import androidx.annotation.OptIn;
import androidx.annotation.RestrictTo;
import androidx.media3.common.AudioAttributes;
import androidx.media3.common.C;
import androidx.media3.common.MediaItem;
import androidx.media3.common.PlaybackException;
import androidx.media3.common.PlaybackParameters;
import androidx.media3.common.Player;
import androidx.media3.common.util.UnstableApi;
import androidx.media3.database.DatabaseProvider;
import androidx.media3.database.StandaloneDatabaseProvider;
import androidx.media3.datasource.DataSource;
import androidx.media3.datasource.cache.SimpleCache;
import androidx.media3.exoplayer.DefaultRenderersFactory;
import androidx.media3.exoplayer.ExoPlayer;
import androidx.media3.exoplayer.source.DefaultMediaSourceFactory;
import androidx.media3.exoplayer.trackselection.DefaultTrackSelector;

import com.google.gson.stream.ChunkString;
import com.solvilix.tools.media.MediaBootstrap;
import com.solvilix.tools.media.MediaPlayer;
import com.solvilix.tools.media.widget.video.IVideoView;

import cache.Media3CacheManager;
import media.health.MediaHealth;
import app.media.MediaLog;
import media2.MediaSource;

import androidx.media3.extractor.DefaultExtractorsFactory;

import java.io.File;
import java.util.Objects;

import androidx.media3.common.util.Util;

import androidx.media3.datasource.cache.NoOpCacheEvictor;

/**
 * ExoPlayer封装
 */
@UnstableApi
public class Media3MediaPlayer extends BaseMediaPlayer {

    /**
     * Reposts itself every updateIntervalMs (60 ms) until handler callbacks are cleared.
     */
    private class ProgressTask implements Runnable {

        @Override
        public void run() {
            // Runs on the main looper; the first tick comes one interval after
            // startProgressUpdates posts it, and each tick schedules the next.
            updateTimeline();
            handler.postDelayed(this, updateIntervalMs);
        }
    }

    // 更新时间轴
    private final ProgressTask progressUpdater;

    /**
     * Bound to the main looper, so progress ticks and the callbacks they fire run on the main
     * thread.
     */
    private final Handler handler;

    /**
     * Built once in the constructor and used until release.
     */
    private final ExoPlayer exoPlayer;

    /**
     * Serves both as the data source factory handed to the player in buildPlayer and as the holder
     * of the per-item cache that buildMediaSource sets or clears.
     */
    private final Media3CacheManager cacheManager;

    /**
     * Cursor over the current source's urls; replaced by each playMedia and set to null by
     * release, and the callbacks that need the current media are skipped while it is null.
     */
    private MediaItemCursor queue;

    /**
     * Used both for the first delay in startProgressUpdates and for each repost in ProgressTask.
     */
    private int updateIntervalMs = 60;
    /**
     * Speed last applied through setSpeed, starting at 1; syncSpeed reapplies it after playMedia,
     * pause, resume and stop.
     */
    private float speed = 1f;

    /**
     * One database provider for the whole process, shared by every SimpleCache built in
     * buildMediaSource.
     */
    private static volatile DatabaseProvider sharedCache;

    /**
     * Null after release; playMedia checks it and refuses to load anything once it is cleared.
     */
    private Context context3;

    /**
     * Set by onSurfaceChanged; updateVideoSize does nothing while it is null.
     */
    private IVideoView videoView;

    /**
     * Long.MIN_VALUE + 1 as "nothing reported yet"; updateTimeline skips a tick only when both
     * values equal the last ones.
     */
    private long lastPosition = C.TIME_UNSET;
    private long lastDuration = C.TIME_UNSET;

    /**
     * Set on the first STATE_READY and never reset, so onFirstFrame runs once per instance, not
     * once per item.
     */
    private boolean started = false;

    @OptIn(markerClass = androidx.media3.common.util.UnstableApi.class)
    public Media3MediaPlayer(MediaPlayer mediaPlayer, PlaybackController.Options options) {
        super(mediaPlayer, options);
        context3 = options.context;
        // The handler and player must exist before addPlayerListener, which is why the listener is
        // added last.
        handler = new Handler(Looper.getMainLooper());

        // Created before the player because buildPlayer wires it in as the data source factory.
        cacheManager = new Media3CacheManager(options.context);
        exoPlayer = buildPlayer(options.context, options.decodeFlag, cacheManager);

        // In notification mode the output uses notification usage with music content, and the
        // false flag tells ExoPlayer not to manage audio focus for these attributes.
        if (options.isNotificationMode) {
            exoPlayer.setAudioAttributes(new AudioAttributes.Builder()
                    .setUsage(C.USAGE_NOTIFICATION)
                    .setContentType(C.AUDIO_CONTENT_TYPE_MUSIC).build(), false);
        }


        progressUpdater = new ProgressTask();

        addPlayerListener();
    }

    /**
     * Reapplies the stored speed when the player differs; for example, a stored 1.5 with the
     * player at 1.0 calls setSpeed(1.5).
     */
    private void syncSpeed() {
        float currentSpeed = getCurrentSpeed();
        if (currentSpeed != speed) {
            setSpeed(speed);
        }
    }
    private void startProgressUpdates() {
        handler.postDelayed(progressUpdater, updateIntervalMs);

        updateAudioFocus(true);
    }

    private void stopProgressUpdates(boolean releaseFocus) {
        // Clears every pending message on this handler, not only the progress task.
        handler.removeCallbacksAndMessages(null);

        // pause and stop pass !keepAudioFocus here, while release always passes true.
        if (releaseFocus) {
            updateAudioFocus(false);
        }
    }

    @RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
    static DatabaseProvider getSharedCache(Context context) {
        // Lazy, unsynchronised init; two threads can both create an instance, the last write wins.
        if (sharedCache == null) {
            sharedCache = new StandaloneDatabaseProvider(context);
        }
        return sharedCache;
    }

    /**
     * Falls back to 1 when there is no player or no parameters; syncSpeed and setSpeed compare
     * against this value.
     */
    private float getCurrentSpeed() {
        if (exoPlayer == null) {
            return 1f;
        }

        PlaybackParameters parameters = exoPlayer.getPlaybackParameters();
        if (parameters == null) {
            return 1f;
        }
        return parameters.speed;
    }

    /**
     * Moves to the next url in the same cursor; when none is left the original error is reported.
     */
    private void retryOrFail(PlaybackException error) {
        if (queue == null || !queue.hasNextUrl()) {
            notifyError(error);
            return;
        }

        // 下次return的url
        MediaItem mediaItem = buildMediaSource();
        // buildMediaSource can still return null when every remaining url fails to parse; that
        // case is reported as no more urls, not as the network error.
        if (mediaItem == null) {
            notifyNoMoreUrls();
            return;
        }

        // Replaces the failed item with the next candidate url of the same cursor.
        exoPlayer.setMediaItem(mediaItem);
        // Retry must call prepare itself, since the failed player stays idle after the error.
        exoPlayer.setPlayWhenReady(true);
        // 重试需要主动调用prepare
        exoPlayer.prepare();
    }

    /**
     * Wraps the message in an IllegalArgumentException and sends it through the usual error path.
     */
    private void notifyNoMoreUrls() {
        notifyError(new IllegalArgumentException("no more urls can be played"));
    }

    /**
     * Stops the ticks, then sends one final timeline update so listeners see the end position
     * before onNext and onEnd.
     */
    private void onPlaybackEnded() {
        handler.removeCallbacksAndMessages(null);
        updateTimeline();
        if (playbackCallback != null && queue != null) {
            playbackCallback.onNext(queue.getMedia());
        }
        if (controlListener != null) {
            controlListener.onEnd();
        }

        if (subtitleController != null) {
            subtitleController.clear();
        }

        // Focus is given up here only when keepAudioFocus is off.
        if (!keepAudioFocus) {
            updateAudioFocus(false);
        }
    }

    /**
     * Only network connection failures move on to the next url; every other error is reported
     * directly.
     */
    private void onPlayerError(PlaybackException error) {
        // A null error fails the retry check and is passed straight to notifyError.
        if (error != null && isRetryableError(error)) {
            retryOrFail(error);
        } else {
            notifyError(error);
        }
    }

    private boolean isRetryableError(PlaybackException error) {
        // 网络连接失败时尝试下一个url
        return error != null
                && error.errorCode == PlaybackException.ERROR_CODE_IO_NETWORK_CONNECTION_FAILED;
    }
    /**
     * Builds the player with the custom renderers factory and a media source factory that reads
     * through factory, which is the cache manager passed by the constructor.
     */
    @OptIn(markerClass = androidx.media3.common.util.UnstableApi.class)
    private ExoPlayer buildPlayer(Context context,
                                  int defaultDecode,
                                  DataSource.Factory factory) {
        Context applicationContext = context.getApplicationContext();

        DefaultRenderersFactory renderersFactory = new Media3AudioSinkRenderersFactory(applicationContext);

        // 解码方式: 2 hardware, 4 software
        if (defaultDecode == 2) {
            // Hardware mode turns decoder fallback off, so a decoder that fails to initialise is
            // not replaced by another.
            renderersFactory.setEnableDecoderFallback(false);
        }

        if (defaultDecode == 4) {
            // Software mode enables fallback to other decoders and forces synchronous MediaCodec
            // queueing; any other value keeps the factory defaults.
            renderersFactory
                    .setEnableDecoderFallback(true)
                    .forceDisableMediaCodecAsynchronousQueueing();
        }

        DefaultExtractorsFactory extractorsFactory = new DefaultExtractorsFactory();
        // Lets seeking work in streams that carry no seek index by assuming a constant bitrate.
        extractorsFactory.setConstantBitrateSeekingEnabled(true);

        DefaultMediaSourceFactory sourceFactory = new DefaultMediaSourceFactory(factory, extractorsFactory);

        DefaultTrackSelector.Parameters parameters = new DefaultTrackSelector.Parameters.Builder(applicationContext)
                .build();
        // This selector is configured but not passed to the builder.
        DefaultTrackSelector trackSelector = new DefaultTrackSelector(applicationContext);
        trackSelector.setParameters(parameters);

        // Only the renderers factory and media source factory are set; other components keep the
        // builder's defaults.
        return new ExoPlayer.Builder(applicationContext, renderersFactory)
                .setMediaSourceFactory(sourceFactory)
                .build();

    }

    /**
     * Consumes urls from the cursor until one is usable, then builds a MediaItem with optional
     * cache key and media id, and configures cacheManager for that item.
     */
    private MediaItem buildMediaSource() {
        if (queue == null || !queue.hasNextUrl()) {
            MediaLog.logInfo("buildMediaSource: no more urls can be played, name: " + name);
            return null;
        }
        Uri uri = null;
        // Skips urls that fail to parse and local files that do not exist; asset paths and
        // non-local uris are taken as is.
        while (queue.hasNextUrl()) {
            try {
                uri = Uri.parse(queue.nextUrl());
            } catch (Throwable e) {
                MediaLog.logError("parse uri failed", e);
                continue;
            }

            if (MediaBootstrap.isInitialized()) {
                MediaLog.logDebug("try to check: " + uri.toString());
            }

            if (Util.isLocalFileUri(uri)) {
                if (uri.getPath().startsWith("/android_asset/")) {
                    break;
                } else {
                    File f = new File(uri.getPath());
                    if (f.exists()) {
                        break;
                    } else {
                        MediaLog.logWarning("file: " + f.getAbsolutePath() + ", is not exists, ignore");
                    }
                }

            } else {
                break;
            }
        }
        // If every url was skipped, uri still holds the last one tried, so this is null only when
        // no parse succeeded.
        if (uri == null) {
            MediaLog.logInfo("can not found valid uri, name: " + name);
            return null;
        }

        MediaItem.Builder builder = new MediaItem.Builder();
        MediaLog.logMessage(new ChunkString(256)
                .append("play: ").append(uri.toString())
                .append(", player name: ").append(name)
                .append(", media item name: ").append(queue.getName())
                .burnAfterReading());
        builder.setUri(uri);

        // Caching is on only when both cache key and header are non-empty; a key with an empty
        // header takes the else branch and clears the manager's cache.
        String cacheKey = queue.getCacheKey();
        String header = queue.getHeader();
        // Reset first so a failed cache setup leaves caching off; seekTo relies on this flag.
        queue.setCacheEnabled(false);
        if (!TextUtils.isEmpty(cacheKey) && !TextUtils.isEmpty(header)) {
            //开始设置缓存属性
            try {
                File cacheDir = MediaBootstrap.getCacheFile(header, cacheKey);
                // Each successful setup builds a new SimpleCache with no eviction over the
                // directory for this header and key, and hands it to cacheManager.
                SimpleCache factory = new SimpleCache(
                        cacheDir,
                        new NoOpCacheEvictor(),
                        getSharedCache(context3)
                );
                cacheManager.setCache(factory);
                // With a custom cache key, the cache stores content under the cursor's key rather
                // than under the url.
                builder.setCustomCacheKey(queue.getCacheKey());
                queue.setCacheEnabled(true);
                MediaLog.logMessage(new ChunkString(256)
                        .append("enable cache: ")
                        .append(cacheDir.getAbsolutePath())
                        .append(", name: ").append(name)
                        .burnAfterReading());
            } catch (Throwable e) {
                // The failure is only logged, and the item is still built and returned.
                MediaLog.logError("enable cache error: ", e);
            }
        } else {
            MediaLog.logMessage(new ChunkString(256)
                    .append("disable cache")
                    .append(", name: ").append(name)
                    .burnAfterReading());
            cacheManager.setCache(null);
        }

        // The media id is set only when the cursor has a cache name.
        if (!TextUtils.isEmpty(queue.getCacheName())) {
            builder.setMediaId(queue.getCacheName());
        }

        return builder.build();
    }

    private void releaseCache() {
        if (cacheManager != null) {
            cacheManager.release();
        }
    }

    /**
     * Reports to playbackCallback and bufferingListener, then clears all pending handler work,
     * which stops progress ticks.
     */
    private void notifyError(Throwable throwable) {
        MediaLog.logError("render error", throwable);
        if (playbackCallback != null) {
            playbackCallback.onFailure(throwable);
        }
        if (bufferingListener != null) {
            bufferingListener.onError();
        }
        handler.removeCallbacksAndMessages(null);
    }

    /**
     * A true flag goes to playbackCallback.onEnd and controlListener.onPlay; a false flag goes to
     * playbackCallback.onStart and controlListener.onPause.
     */
    private void notifyPlayWhenReady(boolean playWhenReady) {
        if (playWhenReady) {
            if (playbackCallback != null && queue != null) {
                playbackCallback.onEnd(queue.getMedia());
            }

            if (controlListener != null) {
                controlListener.onPlay();
            }
        } else {
            if (playbackCallback != null && queue != null) {
                playbackCallback.onStart(queue.getMedia());
            }

            if (controlListener != null) {
                controlListener.onPause();
            }
        }
    }

    private void addPlayerListener() {
        exoPlayer.addListener(new Player.Listener() {

            @Override
            public void onPlayWhenReadyChanged(boolean playWhenReady, int reason) {
                // Fires for every change of the play request, including those made by pause,
                // resume and stop.
                notifyPlayWhenReady(playWhenReady);
            }

            @Override
            public void onPlaybackStateChanged(int playbackState) {
                MediaLog.logMessage("player state: " + playbackState
                        + ", name: " + name);

                // Buffering reports loading true to both listeners; every other state reports
                // false.
                if (isLoading()) {
                    if (bufferingListener != null) {
                        bufferingListener.onLoadingChanged(true);
                    }
                    if (playbackCallback != null) {
                        playbackCallback.onPlayingChanged(true);
                    }

                } else {
                    if (bufferingListener != null) {
                        bufferingListener.onLoadingChanged(false);
                    }

                    if (playbackCallback != null) {
                        playbackCallback.onPlayingChanged(false);
                    }

                    if (playbackState == Player.STATE_READY) {
                        // Re-sends the current play flag on each entry into the ready state, so
                        // listeners hear it again after every buffering spell.
                        notifyPlayWhenReady(exoPlayer.getPlayWhenReady());

                        if (!Media3MediaPlayer.this.started) {
                            Media3MediaPlayer.this.started = true;
                            onFirstFrame();
                        }
                    }

                    // Both ended and idle run the completion path, so an error or stop that leaves
                    // the player idle also reports onCompleted.
                    if (isEnded() || isIdle()) {
                        onPlaybackEnded();
                    }
                }
            }

            @Override
            public void onPlayerError(PlaybackException error) {
                Media3MediaPlayer.this.onPlayerError(error);
            }

            // Repeat mode and speed changes need no reaction; getRepeatMode reads the player
            // directly and getSpeed returns the stored field.
            @Override
            public void onRepeatModeChanged(int repeatMode) {

            }

            @Override
            public void onPlaybackParametersChanged(PlaybackParameters parameters) {

            }

        });
    }

    /**
     * Called once per instance, from the first STATE_READY.
     */
    private void onFirstFrame() {
        // do nothing
    }

    private void updateTimeline() {
        // Skips ticks while the current item is MediaItem.EMPTY, before any position is read.
        if (Objects.equals(exoPlayer.getCurrentMediaItem(), MediaItem.EMPTY)) {
            MediaLog.logInfo("updateTimeline time line empty, name: " + name);
            return;
        }

        long position = getPosition();
        long duration = getDuration();

        // Clamp, e.g. position 10050 with duration 10000 reports 10000; then any negative value
        // (such as -1 for an empty item) skips the tick.
        if (position > duration && position > 0 && duration > 0) {
            position = duration;
        }

        if (position < 0 || duration < 0) {
            return;
        }

        // For example, a paused player returns the same pair on each tick, so nothing is sent
        // until position or duration moves.
        if (position == lastPosition && duration == lastDuration) {
            return;
        }

        lastPosition = position;
        lastDuration = duration;

        if (playbackCallback != null) {
            playbackCallback.onProgress(position, duration);
        }

        if (queue != null && subtitleController != null) {
            // The subtitle cue is looked up by the clamped position, so it matches the progress
            // just reported.
            subtitleController.setCue(queue.getSubtitleAt(position));
        }

        if (controlListener != null) {
            controlListener.onProgress(position, duration);
        }
    }

    /**
     * Pushes the decoded video size to the attached view while playback is active.
     */
    private void updateVideoSize() {
        if (videoView == null) {
            return;
        }
        if (isIdle() || isEnded()) {
            return;
        }

        int w = exoPlayer.getVideoSize().width;
        int h = exoPlayer.getVideoSize().height;
        // Before the first frame the player reports a 0 by 0 size, so nothing is sent until both
        // sides are positive.
        if (w > 0 && h > 0) {
            videoView.setVideoSize(w, h, 1);
        }
    }

    /**
     * Any player mode other than REPEAT_MODE_ONE, including REPEAT_MODE_ALL, reads as off.
     */
    public MediaPlayer.RepeatMode getRepeatMode() {
        if (exoPlayer == null) {
            return MediaPlayer.RepeatMode.REPEAT_MODE_OFF;
        }

        if (exoPlayer.getRepeatMode() == Player.REPEAT_MODE_ONE) {
            return MediaPlayer.RepeatMode.REPEAT_MODE_ONE;
        } else {
            return MediaPlayer.RepeatMode.REPEAT_MODE_OFF;
        }
    }

    /**
     * 只准备播放，不会自动开始；需要播放时调用resume()
     */
    public void playMedia(MediaSource source) {
        if (context3 == null) {
            MediaLog.logInfo("play but context is null, name: " + name);
            return;
        }
        // The cursor is replaced before the stop check, so the new source's urls are used even
        // when the old one is still playing.
        queue = new MediaItemCursor(source);
        // A player that is buffering, ready or playing is stopped and its cache released first; an
        // idle or ended player is reused as is.
        if (!isEnded() && !isIdle()) {
            exoPlayer.stop();
            releaseCache();
        }

        MediaItem mediaItem = buildMediaSource();
        if (mediaItem == null) {
            notifyNoMoreUrls();
            return;
        }
        // Zero so the first progress tick of the new item differs and gets reported.
        lastPosition = lastDuration = 0;

        exoPlayer.setMediaItem(mediaItem);

        exoPlayer.setPlayWhenReady(false);

        exoPlayer.prepare();

        // The player keeps its playback parameters across items, so this usually finds nothing to
        // change.
        syncSpeed();
    }

    public void setVolume(float volume) {
        MediaLog.logDebug("volume " + volume + ", name: " + name);
        if (exoPlayer != null) {
            exoPlayer.setVolume(volume);
        }
    }

    @Override
    public boolean isIdle() {
        return exoPlayer != null && exoPlayer.getPlaybackState() == Player.STATE_IDLE;
    }

    @Override
    public boolean isPaused() {
        // Paused means ready with play off; buffering with play off counts as neither paused nor
        // playing.
        return exoPlayer != null && exoPlayer.getPlaybackState() == Player.STATE_READY && !exoPlayer.getPlayWhenReady();
    }
    /**
     * 设置倍速，速度必须大于0
     *
     * @param speed
     */
    @Override
    public void setSpeed(float speed) {
        if (exoPlayer == null) {
            return;
        }

        // Speed must be above 0; zero or negative throws.
        if (speed <= 0) {
            throw new IllegalArgumentException("invalid speed: " + speed);
        }

        // Speed is only stored when it changes the player; syncSpeed later reapplies the stored
        // value.
        if (getCurrentSpeed() == speed) {
            MediaLog.logMessage("speed do not need to change, ignore" + ", name: " + name);
            return;
        }

        // For example, setSpeed(1.5) with the player at 1.0 stores and applies 1.5, while
        // setSpeed(1.0) at 1.0 returns without storing anything.
        this.speed = speed;
        exoPlayer.setPlaybackParameters(new PlaybackParameters(speed));
    }

    @Override
    public void seekTo(final long position) {
        MediaLog.logDebug("seek " + position + ", name: " + name);
        // A negative position, no player or no cursor make the call a no-op.
        if (exoPlayer == null || queue == null || position < 0) {
            return;
        }

        try {
            // After end or idle a cached item is reloaded, and progress updates are restarted
            // before seeking.
            boolean playbackEnd = isEnded() || isIdle();
            if (queue.isCacheEnabled() && playbackEnd) {
                // cache enabled, need to reload;
                MediaLog.logMessage("cache enable, current state need to reload: " + ", name: " + name);
                // play rebuilds the cursor from the same media and resumes, so the seek below
                // applies to the reloaded item.
                play(queue.getMedia());
            }

            if (playbackEnd) {
                MediaLog.logMessage("seek, attach listener, name: " + name);
                startProgressUpdates();
            }

            exoPlayer.seekTo(position);
        } catch (Throwable e) {
            // Any exception from reloading or seeking is logged and swallowed.
            MediaLog.logError("seek error: ", e);
        }
    }

    @Override
    public long getDuration() {
        // ExoPlayer returns C.TIME_UNSET while the duration is unknown; that value is negative, so
        // updateTimeline skips such ticks.
        try {
            if (exoPlayer == null) {
                return 0;
            }
            // -1 for an empty item, 1 if the query throws, 0 with no player.
            return exoPlayer.getCurrentMediaItem().equals(MediaItem.EMPTY) ? -1 : exoPlayer.getDuration();
        } catch (Throwable e) {
            MediaLog.logInfo("get duration error: " + e + ", name: " + name);
        }
        return 1;
    }

    @Override
    public long getPosition() {
        try {
            // 0 with no player or an empty item; errors also give 0.
            return exoPlayer == null || Objects.equals(exoPlayer.getCurrentMediaItem(), MediaItem.EMPTY) ? 0 : exoPlayer.getCurrentPosition();
        } catch (Throwable e) {
            MediaLog.logInfo("get position error: " + e + ", name: " + name);
        }
        return 0;
    }

    /**
     *
     * @see #setSpeed(float)
     */
    @Override
    public float getSpeed() {
        // Returns the stored value, not the player's live parameters.
        return speed;
    }

    @Override
    public void play(MediaSource url) {
        // resume runs even when playMedia returns early, so the play request is set and ticks
        // start either way.
        playMedia(url);
        resume();
    }

    /**
     * 播放结束
     */
    @Override
    public boolean isEnded() {
        return exoPlayer != null && exoPlayer.getPlaybackState() == Player.STATE_ENDED;
    }

    /**
     * 加载中
     */
    @Override
    public boolean isLoading() {
        return exoPlayer != null && exoPlayer.getPlaybackState() == Player.STATE_BUFFERING;
    }

    /**
     * 播放中
     */
    @Override
    public boolean isPlaying() {
        // Counts only the ready state; while buffering with play requested this returns false.
        return exoPlayer != null && exoPlayer.getPlaybackState() == Player.STATE_READY && exoPlayer.getPlayWhenReady();
    }

    @Override
    public void setMuted(boolean muted) {
        // Muting lowers the volume to 0.2, it does not silence output.
        setVolume(muted ? 0.2f : 1.0f);
    }

    @Override
    public void setRepeatMode(MediaPlayer.RepeatMode mode) {
        if (exoPlayer == null) {
            return;
        }

        // The comparison goes through getRepeatMode, so a player in REPEAT_MODE_ALL matches a
        // request for off and is left unchanged.
        if (getRepeatMode() == mode) {
            MediaLog.logDebug("repeat mode do not need to changed, ignore, name: " + name);
            return;
        }

        // Any requested mode other than REPEAT_MODE_ONE is applied as off.
        int m = mode == MediaPlayer.RepeatMode.REPEAT_MODE_ONE ? Player.REPEAT_MODE_ONE : Player.REPEAT_MODE_OFF;
        exoPlayer.setRepeatMode(m);
    }

    @Override
    public void pause() {
        if (exoPlayer != null) {
            exoPlayer.setPlayWhenReady(false);
        }

        // Audio focus is released here only when keepAudioFocus is off.
        stopProgressUpdates(!keepAudioFocus);

        syncSpeed();
    }

    @Override
    public void release() {
        // Clearing queue and playbackCallback before pause() keeps pause from reporting to
        // callbacks; exoPlayer is released after pause so setPlayWhenReady still reaches it.
        super.release();

        // Audio focus is always dropped on release, whatever keepAudioFocus says.
        stopProgressUpdates(true);

        handler.removeCallbacksAndMessages(null);

        queue = null;
        playbackCallback = null;

        MediaLog.logMessage(new ChunkString(128)
                .append("release, name: ").append(name)
                .burnAfterReading());

        pause();
        exoPlayer.release();
        // The cache manager is released after the player.
        releaseCache();

        // MediaHealth is told only on the first release, since context3 is cleared right after.
        if (context3 != null) {
            MediaHealth.onPlayerReleased();
        }
        context3 = null;
    }

    @Override
    public void resume() {
        if (exoPlayer != null) {
            exoPlayer.setPlayWhenReady(true);
        }

        // Ticks and audio focus start even when no item has been prepared.
        startProgressUpdates();

        syncSpeed();
    }

    @Override
    public void stop() {
        if (exoPlayer != null) {
            exoPlayer.stop();
        }

        // The item stays set after stop, but the player goes idle, so seekTo treats it as ended
        // and reloads or restarts updates.
        stopProgressUpdates(!keepAudioFocus);

        syncSpeed();
    }

    @Override
    protected void onSurfaceChanged(Surface surface, IVideoView videoView) {
        // Detach first so the old surface is never held; an invalid or null surface leaves video
        // without output.
        exoPlayer.clearVideoSurface();
        this.videoView = videoView;

        if (surface != null && surface.isValid()) {
            exoPlayer.setVideoSurface(surface);
        }

        // Pushes the size to the new view at once, but only while playback is active and the size
        // is known.
        updateVideoSize();
    }
}
