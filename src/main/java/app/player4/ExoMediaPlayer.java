/*
 * Wraps an ExoPlayer SimpleExoPlayer behind the BaseMediaPlayer API, turning a MediaSource into a
 * MediaItem, feeding it to the player and reporting state, progress and errors through the
 * inherited callbacks. load builds a MediaItemCursor over the source's URLs. buildMediaItem then
 * picks the first usable URL and sets up an optional disk cache, and the player is prepared
 * paused; play adds resume on top. A main-looper Handler runs ProgressTicker every
 * updateIntervalMs while playing, and PlayerEventListener turns ExoPlayer state changes into
 * loading, play/pause and end notifications. Source errors advance the cursor to the next URL,
 * while other errors and an exhausted cursor are converted and passed to onFailure.
 */
package app.player4;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Surface;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RestrictTo;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.DefaultRenderersFactory;
import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.analytics.AnalyticsCollector;
import com.google.android.exoplayer2.audio.AudioAttributes;
import com.google.android.exoplayer2.database.DatabaseProvider;
import com.google.android.exoplayer2.database.ExoDatabaseProvider;
import com.google.android.exoplayer2.extractor.DefaultExtractorsFactory;
import com.google.android.exoplayer2.source.DefaultMediaSourceFactory;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.HttpDataSource;
import com.google.android.exoplayer2.upstream.cache.SimpleCache;
import com.google.android.exoplayer2.upstream.cache.NoOpCacheEvictor;
import com.google.android.exoplayer2.util.Util;
import com.google.android.exoplayer2.video.VideoListener;
import com.google.gson.stream.ChunkString;
import com.solvilix.tools.media.MediaBootstrap;
import com.solvilix.tools.media.MediaPlayer;
import com.solvilix.tools.media.MediaPlayer.RepeatMode;
import com.solvilix.tools.media.exception.HttpException;
import com.solvilix.tools.media.exception.NetworkException;
import com.solvilix.tools.media.exception.PlaybackException;
import com.solvilix.tools.media.exception.UnknownException;
import com.solvilix.tools.media.widget.subtitle.SubtitleCue;
import com.solvilix.tools.media.widget.video.IVideoView;
import app.media.AnalyticsLogger;
import app.media.MediaLog;
import media.cache.CacheManager;
import media.health.MediaHealth;
import app.playback.ErrorReporter;
import media2.MediaConfig;
import media2.MediaSource;
import media2.PlayerEventAdapter;

import java.io.File;
import java.lang.reflect.Method;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

@RestrictTo(RestrictTo.Scope.LIBRARY)
public class ExoMediaPlayer extends BaseMediaPlayer {
    /**
     * Only read by toString, together with instanceId.
     */
    private final static String VERSION = "1.7.0";
    // 默认 60 ms
    private int updateIntervalMs = 60;
    /**
     * Set at construction and cleared at the end of release; load and retryNextUrl treat null as
     * released and do nothing.
     */
    private Context context2;
    private final SimpleExoPlayer player2;
    private final PlayerEventListener playerListener;
    private final ProgressTicker progressTicker;
    /**
     * Main-looper handler for the progress ticker; stopProgressUpdates, notifyError and the
     * end/idle branch clear every callback and message on it with
     * removeCallbacksAndMessages(null), which stops the ticker chain.
     */
    private final Handler handler;
    /**
     * Requested speed; syncSpeed reapplies it whenever the player's PlaybackParameters speed
     * differs, and getSpeed returns this field rather than the player's value.
     */
    private float speed = 1f;   // default is 1
    /**
     * Last factor applyVolume managed to apply; a repeated call with the same factor is skipped.
     */
    private float volume = 1.0f;   // default volume
    private AudioSinkRendererFactory rendererFactory;
    /**
     * Cursor over the current MediaSource's URLs: replaced by load, advanced by buildMediaItem and
     * set to null by release.
     */
    private MediaItemCursor source;
    private IVideoView videoView;
    /**
     * Passed to createPlayer as the DataSource.Factory of the media source factory, and given the
     * SimpleCache chosen per item in buildMediaItem.
     */
    private final CacheManager cacheManager;
    /**
     * Last pair reported by updateProgress, kept to drop duplicate reports; load resets both to 0.
     */
    private long lastPosition = -1, lastDuration = -1;
    @Nullable
    private static volatile DatabaseProvider databaseProvider = null;

    /**
     * playerListener is attached to player2 only inside load, so no ExoPlayer state events reach
     * it before the first load.
     */
    public ExoMediaPlayer(MediaPlayer player, PlaybackController.Options options) {
        super(player, options);

        this.context2 = options.context;
        this.handler = new Handler(Looper.getMainLooper());

        this.cacheManager = new CacheManager(options.context.getApplicationContext());
        this.player2 = createPlayer(options.context, options.decodeFlag, cacheManager);
        // Notification mode tags output as notification sonification, and the false argument tells
        // ExoPlayer not to manage audio focus itself.
        if (options.isNotificationMode) {
            this.player2.setAudioAttributes(new AudioAttributes.Builder()
                    .setUsage(C.USAGE_NOTIFICATION)
                    .setContentType(C.CONTENT_TYPE_SONIFICATION)
                    .build(), false);
        }
        this.progressTicker = new ProgressTicker();
        this.playerListener = new PlayerEventListener();

        // Paired with MediaHealth.onPlayerReleased in release, which runs only while context2 is
        // still set, so releasing twice is counted once.
        MediaHealth.onPlayerCreated();
    }

    /**
     * Called after load, pause, resume and stop so a speed requested earlier is put back if the
     * player's parameters differ; no setSpeed call is made when they already match.
     */
    private void syncSpeed() {
        if (getCurrentSpeed() != speed) {
            setSpeed(speed);
        }
    }

    /**
     * Posts the first ProgressTicker run after updateIntervalMs (60 ms by default) and asks the
     * base class to take audio focus; the ticker reposts itself until the handler is cleared.
     */
    private void startProgressUpdates() {
        handler.postDelayed(progressTicker, updateIntervalMs);
        updateAudioFocus(true);
    }

    /**
     * Consumes URLs from the cursor until one is taken: a URL that throws while parsing is
     * skipped, a local file URI outside /android_asset/ moves on when the file is missing, and any
     * other URI is taken at once. Returns null when the cursor is already empty or no URL parsed.
     */
    private MediaItem buildMediaItem() {
        if (source == null || !source.hasNextUrl()) {
            MediaLog.logInfo("buildMediaSource: no more urls can be played, name: " + name);
            return null;
        }

        Uri uri = null;
        // 循环检查是否是本地文件
        while (source.hasNextUrl()) {
            try {
                // 捕获可能产生的异常，继续下一个
                uri = Uri.parse(source.nextUrl());
            } catch (Throwable t) {
                MediaLog.logError("parse uri failed", t);
                continue;
            }

            if (MediaBootstrap.isInitialized()) {
                MediaLog.logDebug("try to check: " + uri.toString());
            }
            // 本地文件也要判断是否存在，不存在忽略
            if (Util.isLocalFileUri(uri) && !uri.getPath().startsWith("/android_asset/")) {
                File f = new File(uri.getPath());
                if (!f.exists()) {
                    MediaLog.logWarning("file: " + f.getAbsolutePath() + ", is not exists, ignore");
                } else {
                    // 文件存在，使用该地址
                    break;
                }
            } else {
                // 非本地文件直接跳出
                break;
            }
        }
        // uri stays null only when every remaining URL threw while parsing.
        if (uri == null) {
            MediaLog.logInfo("can not found valid uri, name: " + name);
            return null;
        }

        MediaItem.Builder builder = new MediaItem.Builder();

        MediaLog.logMessage(new ChunkString(256)
                .append("play: ")
                .append(uri.toString())
                .append(", player name: ")
                .append(name)
                .append(", media item name: ")
                .append(source.getName()).burnAfterReading());

        builder.setUri(uri);
        // 缓存相关配置
        // 缓存 key
        final String cacheKey = source.getCacheKey();
        // 缓存目录
        final String cacheDir = source.getHeader();
        // 默认不使用缓存
        source.setCacheEnabled(false);
        // Caching needs both a cache key and a getHeader value; with either empty, cacheManager is
        // cleared and the item plays uncached.
        if (!TextUtils.isEmpty(cacheKey) && !TextUtils.isEmpty(cacheDir)) {
            File cacheDirFile = MediaBootstrap.getCacheFile(cacheDir, cacheKey);

            // A new SimpleCache is opened on every cached load with NoOpCacheEvictor, so nothing
            // is evicted by size. SimpleCache refuses a folder still held by another instance,
            // which is why load, the end/idle branch and onPlayerError call releaseCache.
            SimpleCache cache = new SimpleCache(
                    cacheDirFile,
                    new NoOpCacheEvictor(),
                    getDatabaseProvider(context2.getApplicationContext()));
            cacheManager.setCache(cache);
            if (cache != null) {
                // 配置需要缓存的 key
                builder.setCustomCacheKey(source.getCacheKey());
                // Read back by seekTo to decide whether an ended or idle item must be reloaded.
                source.setCacheEnabled(true);
                MediaLog.logMessage(new ChunkString(256)
                        .append("enable cache: ")
                        .append(cacheDirFile.getAbsolutePath())
                        .append(", name: ")
                        .append(name).burnAfterReading());
            }
        } else {
            MediaLog.logMessage(new ChunkString(256)
                    .append("disable cache")
                    .append(", name: ")
                    .append(name).burnAfterReading());
            cacheManager.setCache(null);
        }

        // 获取 mime type
        if (!TextUtils.isEmpty(source.getCacheName())) {
            builder.setMimeType(source.getCacheName());
        }

        return builder.build();
    }

    /**
     * Maps any Throwable to the library's exception types, checking in order. A
     * non-ExoPlaybackException becomes UnknownException, and renderer or unexpected types become
     * PlaybackException with the type. Otherwise the cause is unwrapped: UnknownHostException
     * gives NetworkException, an HTTP response-code error gives HttpException, an
     * HttpDataSourceException wrapping UnknownHost or SocketTimeout gives NetworkException, and
     * anything else gives PlaybackException.
     */
    private Throwable convertError(Throwable e) {
        MediaLog.logError("convert error", e);
        // 1、不是播放器异常
        if (!(e instanceof ExoPlaybackException)) {
            return new UnknownException("播放器未知错误", e);
        }
        ExoPlaybackException exo = (ExoPlaybackException) e;

        final int type = exo.type;
        MediaLog.logInfo("exo exception type: " + type + ", name: " + name);
        // 播放器内部错误
        if (type == ExoPlaybackException.TYPE_RENDERER || type == ExoPlaybackException.TYPE_UNEXPECTED) {
            return new PlaybackException(type, "播放内部错误: " + type, exo.getCause());
        }

        Throwable c = exo.getCause();
        // 拆包
        if (c instanceof UnknownHostException) {
            return new NetworkException("播放器网络异常", c);
        }
        // Checked before HttpDataSourceException, its superclass, so the status code survives; for
        // example a 404 on a TYPE_SOURCE error yields HttpException with code 404.
        if (c instanceof HttpDataSource.InvalidResponseCodeException) {
            HttpDataSource.InvalidResponseCodeException cause = (HttpDataSource.InvalidResponseCodeException) c;
            return new HttpException(cause.responseCode, "播放器无效请求", cause);
        }
        if (c instanceof HttpDataSource.HttpDataSourceException) {
            HttpDataSource.HttpDataSourceException cause = (HttpDataSource.HttpDataSourceException) c;
            if (cause.getCause() instanceof UnknownHostException
                    || cause.getCause() instanceof SocketTimeoutException) {
                return new NetworkException("播放器网络异常", cause.getCause());
            }
        }
        // 其他错误
        return new PlaybackException(type, "播放源错误: " + type, c);
    }

    /**
     * Removing everything on the handler ends the ticker chain; focus is given up only on request,
     * which pause and stop make unless keepAudioFocus is set.
     */
    private void stopProgressUpdates(boolean updateFocus) {
        handler.removeCallbacksAndMessages(null);
        if (updateFocus) {
            updateAudioFocus(false);
        }
    }

    @RestrictTo(RestrictTo.Scope.LIBRARY)
    static DatabaseProvider getDatabaseProvider(Context context) {
        // Created on first use from the given context; later calls return that same provider
        // whatever context they pass.
        if (databaseProvider == null) {
            databaseProvider = new ExoDatabaseProvider(context);
        }
        return databaseProvider;
    }

    /**
     * Explicit flags win: bit 2 in decodeFlag returns 2, otherwise bit 4 returns 4. Without either
     * bit, missing hardware decode support or a null context gives 4, and otherwise the configured
     * decode type is used. For example decodeFlag 6 holds both bits and returns 2, because that
     * test comes first.
     */
    private static int resolveRendererMode(Context context, int decodeFlag) {
        if (PlayerUtils.hasFlag(decodeFlag, 2)) {
            return 2;
        }
        if (PlayerUtils.hasFlag(decodeFlag, 4)) {
            return 4;
        }
        if (!MediaConfig.isHardwareDecodeSupported(context)) {
            return 4;
        }
        if (context == null) {
            return 4;
        }
        return MediaConfig.getDecodeType(context);
    }

    // ----------------------------- create player
    private SimpleExoPlayer createPlayer(Context context, int decodeFlag, DataSource.Factory cacheDataFactory) {
        // Mode 4 makes the renderer factory prefer extension renderers over platform ones, and any
        // other mode keeps extensions on but behind platform renderers. Decoder fallback lets
        // another decoder be tried when the first one fails to initialise.
        Context playerContext = context.getApplicationContext();
        int rendererMode = resolveRendererMode(playerContext, decodeFlag);
        MediaLog.logMessage("decode type: " + rendererMode);
        // Kept in a field so release can free its audio sinks.
        this.rendererFactory = new AudioSinkRendererFactory(playerContext, this.instanceId);
        rendererFactory.setEnableDecoderFallback(true)
                .setExtensionRendererMode(rendererMode == 4
                        ? DefaultRenderersFactory.EXTENSION_RENDERER_MODE_PREFER
                        : DefaultRenderersFactory.EXTENSION_RENDERER_MODE_ON);

        DefaultExtractorsFactory extractorsFactory = new DefaultExtractorsFactory();
        // Lets streams without a seek index be seeked by estimating the byte offset from a
        // constant bitrate.
        extractorsFactory.setConstantBitrateSeekingEnabled(true);
        // 配置缓存工厂，这就可以支持缓存了
        DefaultMediaSourceFactory mediaSourceFactory = new DefaultMediaSourceFactory(cacheDataFactory, extractorsFactory);

        DefaultTrackSelector.Parameters parameters = new DefaultTrackSelector.ParametersBuilder(playerContext).build();
        DefaultTrackSelector trackSelector = new DefaultTrackSelector(playerContext);
        trackSelector.setParameters(parameters);

        SimpleExoPlayer player2 = new SimpleExoPlayer.Builder(playerContext, rendererFactory)
                .setMediaSourceFactory(mediaSourceFactory)
                .setTrackSelector(trackSelector)
                .build();
        // 在错误线程调用时不抛出异常
        player2.setThrowsWhenUsingWrongThread(false);

        // Analytics events of this player are logged through an AnalyticsLogger bound to this
        // instance.
        AnalyticsCollector collector = player2.getAnalyticsCollector();
        if (collector != null) {
            collector.addListener(new AnalyticsLogger(this));
        }
        return player2;
    }

    // ---------------- process cache
    private void releaseCache() {
        // Frees whatever cache cacheManager holds, so the next buildMediaItem can open a new
        // SimpleCache.
        if (cacheManager != null) {
            cacheManager.release();
        }
    }

    /**
     * Reached only for source errors. With no URL left, the original error is reported; after
     * release nothing happens. Otherwise the next usable URL replaces the item without resetting
     * the position and starts playing at once.
     */
    private void retryNextUrl(ExoPlaybackException cause) {
        if (source == null || !source.hasNextUrl()) {
            notifyError(cause);
            return;
        }
        if (context2 == null) {
            return; // 已经释放
        }
        // Can still be null if every remaining URL fails to parse.
        MediaItem source2 = buildMediaItem();
        if (source2 == null) {
            failNoMoreUrls();
            return;
        }

        // 准备播放
        player2.setMediaItem(source2, false);
        player2.setPlayWhenReady(true);
        player2.prepare();
    }

    /**
     * IllegalArgumentException is not an ExoPlaybackException, so convertError turns it into an
     * UnknownException before onFailure sees it.
     */
    private void failNoMoreUrls() {
        notifyError(new IllegalArgumentException("no more urls can be played"));
    }

    /**
     * Converts first so both callbacks receive the library's exception types, then clears the
     * handler, which also stops the progress ticker.
     */
    private void notifyError(Throwable e) {
        // convert
        e = convertError(e);
        if (playbackCallback != null) {
            playbackCallback.onFailure(e);
        }
        if (bufferingListener != null) {
            bufferingListener.onError();
        }
        handler.removeCallbacksAndMessages(null);
    }

    /**
     * Only TYPE_SOURCE leads to a retry with the next URL; other types go straight to notifyError.
     */
    private boolean isSourceError(ExoPlaybackException cause) {
        return cause != null && cause.type == ExoPlaybackException.TYPE_SOURCE;
    }

    /**
     * 播放器监听
     */
    private class PlayerEventListener extends PlayerEventAdapter {
        /**
         * Forwards the play-when-ready flag to the playback callback and control listener, onPlay
         * for true and onPause for false; it runs on each flag change and again on reaching READY,
         * so listeners can receive the same state twice.
         */
        private void dispatchPlayWhenReady(boolean playWhenReady) {
            if (playWhenReady) {
                if (playbackCallback != null && source != null) {
                    playbackCallback.onEnd(source.getMedia());
                }
                if (controlListener != null) {
                    controlListener.onPlay();
                }
            } else {
                if (playbackCallback != null && source != null) {
                    playbackCallback.onStart(source.getMedia());
                }
                if (controlListener != null) {
                    controlListener.onPause();
                }
            }
        }

        @Override
        public void onPlaybackParametersChanged(PlaybackParameters playbackParameters) {
            // 无需处理
        }

        @Override
        public void onRepeatModeChanged(int repeatMode) {
            // 无需处理
        }

        @Override
        public void onPlayWhenReadyChanged(boolean playWhenReady, @Player.PlayWhenReadyChangeReason int reason) {
            MediaLog.logMessage(new ChunkString(256)
                    .append("play when ready changed: ")
                    .append(playWhenReady)
                    .append(" ")
                    .append(reason)
                    .append(", name: ")
                    .append(name).burnAfterReading());
            dispatchPlayWhenReady(playWhenReady);
        }

        @Override
        public void onPlaybackStateChanged(int playbackState) {
            MediaLog.logMessage(new ChunkString(256)
                    .append("player state: ")
                    .append(playbackState)
                    .append(", name: ")
                    .append(name)
                    .burnAfterReading());
            final boolean isLoading = isLoading();

            if (isLoading) {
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
                    dispatchPlayWhenReady(player2.getPlayWhenReady());
                } else if (ExoMediaPlayer.this.isEnded() || ExoMediaPlayer.this.isIdle()) {
                    // Clearing the handler before the final report keeps a pending tick from
                    // reporting again afterwards.
                    handler.removeCallbacksAndMessages(null);
                    releaseCache();
                    // Final report for the item; it is dropped when the timeline is empty or
                    // matches the last reported pair.
                    updateProgress();

                    if (playbackCallback != null && source != null) {
                        playbackCallback.onNext(source.getMedia());
                    }
                    if (controlListener != null) {
                        controlListener.onEnd();
                    }
                    if (subtitleController != null) {
                        subtitleController.clear();
                    }
                    // 不保持焦点时释放焦点
                    if (!keepAudioFocus) {
                        updateAudioFocus(false);
                    }
                }
            }
        }

        @Override
        public void onPlayerError(ExoPlaybackException cause) {
            // 播放错误，释放当前可能正在使用的缓存
            releaseCache();
            // 记录错误日志
            MediaLog.logError(instanceId + ", error: ", cause);
            // 异常上报
            ErrorReporter.handleError(player, source == null ? null : source.getMedia(), source == null ? null : source.currentUrl(), cause);

            if (cause != null && isSourceError(cause)) {
                // 源错误，尝试下一个地址
                retryNextUrl(cause);
                return;
            }
            // 关心的异常，给上层发出通知
            notifyError(cause);
        }
    }

    /**
     * 进度上报器
     */
    private class ProgressTicker implements Runnable {
        /**
         * Reports progress and reposts itself, forming a chain on the main looper that runs until
         * the handler is cleared.
         */
        @Override
        public void run() {
            updateProgress();
            handler.postDelayed(this, updateIntervalMs);
        }
    }

    // -------------------------------- Internal --------------------------------
    private static Method rendererMessageMethod;
    /**
     * Sets audio renderer volume through the private sendRendererMessage method, found by
     * reflection and cached in a static field. The value sent is the player's own getVolume()
     * times the factor, so for player volume 1.0 a mute sends 0.2. If reflection fails, a
     * RuntimeException is thrown when MediaBootstrap is initialised; otherwise the failure is
     * swallowed and the factor is not recorded.
     */
    private static void applyVolume(ExoMediaPlayer player, float volume, String name) {
        if (player.player2 == null) {
            return;
        }
        // Compared with the last applied factor, which starts at 1.0: a first unmute is skipped,
        // mute then unmute (0.2 then 1) both go through, and a repeated mute is skipped.
        if (volume == player.volume) {
            return;  // 音量相同，忽略
        }

        if (rendererMessageMethod == null) {
            try {
                rendererMessageMethod = SimpleExoPlayer.class.getDeclaredMethod("sendRendererMessage", int.class, int.class, Object.class);
                rendererMessageMethod.setAccessible(true);
            } catch (Throwable t) {
                if (MediaBootstrap.isInitialized()) {
                    throw new RuntimeException(t);
                }
            }
        }

        try {
            final float exactVolume = player.player2.getVolume() * volume;
            rendererMessageMethod.invoke(
                    player.player2,
                    C.TRACK_TYPE_AUDIO,
                    C.MSG_SET_VOLUME,
                    exactVolume);
            player.volume = volume;
            MediaLog.logMessage(new ChunkString(256)
                    .append("audio focus set volume: ")
                    .append(String.valueOf(exactVolume))
                    .append(", name: ")
                    .append(name).burnAfterReading());
        } catch (Throwable t) {
            if (MediaBootstrap.isInitialized()) {
                throw new RuntimeException(t);
            }
        }
    }

    @Nullable
    public MediaSource getCurrentData() {
        return source == null ? null : source.getMedia();
    }

    /**
     * Only OFF and ONE are mapped; REPEAT_MODE_ALL or any other value is logged and reported as
     * OFF.
     */
    private RepeatMode toRepeatMode(int mode) {
        if (mode == Player.REPEAT_MODE_OFF) {
            return RepeatMode.REPEAT_MODE_OFF;
        } else if (mode == Player.REPEAT_MODE_ONE) {
            return RepeatMode.REPEAT_MODE_ONE;
        }
        MediaLog.logInfo("invalid repeat mode: " + mode + ", name: " + name);
        return RepeatMode.REPEAT_MODE_OFF;
    }

    /**
     * Speed actually in effect in the player, falling back to 1 when no player or parameters
     * exist.
     */
    private float getCurrentSpeed() {
        if (player2 == null) {
            return 1;
        }
        PlaybackParameters parameters = player2.getPlaybackParameters();
        if (parameters == null) {
            return 1;
        }
        return parameters.speed;
    }

    /**
     * Clamps position to duration when both are positive, and skips negative values, which covers
     * an unknown duration because C.TIME_UNSET is negative. For example position 10050 with
     * duration 10000 is reported as 10000/10000. An unchanged pair is dropped; otherwise the
     * playback callback, the subtitle cue and the control listener receive it in that order.
     */
    private void updateProgress() {
        if (player2.getCurrentTimeline().isEmpty()) {
            MediaLog.logInfo("updateTimeline time line empty, name: " + name);
            return;
        }
        long position = getPosition();
        long duration = getDuration();
        if (position > duration && position > 0 && duration > 0) {
            // 进度不超过时长
            position = duration;
        }
        if (position < 0 || duration < 0) {
            // 暂时忽略
            return;
        }

        // 进度相同忽略
        if (position == lastPosition && duration == lastDuration) {
            return;
        }
        lastPosition = position;
        lastDuration = duration;

        if (playbackCallback != null) {
            playbackCallback.onProgress(position, duration);
        }

        if (source != null && subtitleController != null) {
            // The cue is looked up by the clamped position on every changed report.
            final SubtitleCue cue = source.getSubtitleAt(position);
            subtitleController.setCue(cue);
        }

        if (controlListener != null) {
            controlListener.onProgress(position, duration);
        }
    }

    /**
     * Attached only while onSurfaceChanged has set a valid surface; forwards the decoded size and
     * pixel aspect ratio to the current view.
     */
    private final VideoListener videoListener = new VideoListener() {
        @Override
        public void onVideoSizeChanged(int width, int height, int unappliedRotationDegrees, float pixelWidthHeightRatio) {
            if (videoView != null) {
                videoView.setVideoSize(width, height, pixelWidthHeightRatio);
            }
        }

        @Override
        public void onRenderedFirstFrame() {
            // 无需处理
        }
    };

    // -------------------------------- Player API --------------------------------
    @Override
    public boolean isIdle() {
        return player2 != null && player2.getPlaybackState() == Player.STATE_IDLE;
    }

    @Override
    public boolean isPaused() {
        // Paused and playing both require READY and differ only in playWhenReady, so a buffering
        // player is neither.
        return player2 != null && player2.getPlaybackState() == Player.STATE_READY && !player2.getPlayWhenReady();
    }

    /**
     * Replaces the cursor, stops a still-active player and releases its cache, then prepares the
     * first usable URL paused, with the position reset. Removing the listener before adding it
     * keeps one registration across repeated loads. With no usable URL it reports failure, and
     * after release it only logs.
     */
    public void load(MediaSource source2) {
        if (context2 == null) {
            MediaLog.logInfo("play but context is null, name: " + name);
            return;
        }
        this.source = new MediaItemCursor(source2);

        // stop(false) keeps the player's items, and the old cache is released before
        // buildMediaItem opens a new one.
        if (!isEnded() && !isIdle()) {
            this.player2.stop(false);
            releaseCache();
        }

        MediaItem source = buildMediaItem();
        if (source == null) {
            failNoMoreUrls();
            return;
        }

        // With both at 0, the first report happens only once position or duration differs from
        // 0/0.
        lastPosition = lastDuration = 0;

        // 准备播放
        player2.setMediaItem(source, true);

        player2.setPlayWhenReady(false);
        player2.prepare();

        syncSpeed();

        player2.removeListener(playerListener);
        player2.addListener(playerListener);
    }

    public RepeatMode getRepeatMode() {
        if (player2 == null) {
            return RepeatMode.REPEAT_MODE_OFF;
        }
        return toRepeatMode(player2.getRepeatMode());
    }

    @Override
    public void setSpeed(float newSpeed) {
        if (player2 == null) {
            return;
        }
        if (newSpeed <= 0) {
            throw new IllegalArgumentException("invalid speed: " + newSpeed);
        }
        if (getCurrentSpeed() == newSpeed) {
            MediaLog.logMessage("speed do not need to change, ignore, name: " + name);
            return;
        }
        this.speed = newSpeed;
        player2.setPlaybackParameters(new PlaybackParameters(newSpeed, 1));
    }

    @Override
    public void seekTo(long positionMs) {
        MediaLog.logDebug("seek " + positionMs + ", name: " + name);
        if (player2 == null || source == null) {
            return;
        }
        if (positionMs < 0) {
            return;
        }

        try {
            boolean isStatePlaying = isEnded() || isIdle();

            // 缓存开启，需要重新设置数据源
            if (source.isCacheEnabled() && isStatePlaying) {
                MediaLog.logMessage("cache enable, current state need to reload: , name: " + name);
                play(source.getMedia());
            }

            // 进度更新出来，便于处理 progress listener
            if (isStatePlaying) {
                MediaLog.logMessage("seek, attach listener, name: " + name);
                startProgressUpdates();
            }

            // 进行跳转
            player2.seekTo(positionMs);
        } catch (Throwable t) {
            MediaLog.logError("call seek error: ", t);
        }
    }

    @Override
    public long getDuration() {
        try {
            if (player2 == null) {
                return 0;
            }
            if (player2.getCurrentTimeline().isEmpty()) {
                return -1;
            }
            return player2.getDuration();
        } catch (Throwable t) {
            MediaLog.logError(name + " call getDuration error: ", t);
            return 1; // 出错时返回 1
        }
    }

    @Override
    public long getPosition() {
        try {
            if (player2 == null || player2.getCurrentTimeline().isEmpty()) {
                return 0;
            }
            return player2.getCurrentPosition();
        } catch (Throwable t) {
            MediaLog.logError(name + " call getPosition error: ", t);
            return 0;
        }
    }

    // -------------------------------- Override Internal --------------------------------
    @Override
    public float getSpeed() {
        // The requested speed, not the one read back from PlaybackParameters.
        return speed;
    }

    @Override
    public void play(MediaSource source) {
        load(source);
        resume();
    }

    @Override
    public boolean isEnded() {
        return player2 != null && player2.getPlaybackState() == Player.STATE_ENDED;
    }

    @Override
    public boolean isLoading() {
        return player2 != null && player2.getPlaybackState() == Player.STATE_BUFFERING;
    }

    // -------------------------------- Media Player --------------------------------
    @Override
    public boolean isPlaying() {
        return player2 != null && player2.getPlaybackState() == Player.STATE_READY && player2.getPlayWhenReady();
    }

    @Override
    public void setMuted(boolean isMuted) {
        // Muting passes a factor of 0.2 to applyVolume and unmuting passes 1.
        applyVolume(this, isMuted ? 0.2f : 1, name);
    }

    @Override
    public void setRepeatMode(RepeatMode mode) {
        if (player2 == null) {
            return;
        }
        if (getRepeatMode() == mode) {
            MediaLog.logDebug("repeat mode do not need to changed, ignore, name: " + name);
            return;
        }
        if (mode == RepeatMode.REPEAT_MODE_OFF) {
            player2.setRepeatMode(Player.REPEAT_MODE_OFF);
        } else if (mode == RepeatMode.REPEAT_MODE_ONE) {
            player2.setRepeatMode(Player.REPEAT_MODE_ONE);
        } else {
            throw new IllegalArgumentException("unknown repeat mode");
        }
    }

    @Override
    public void pause() {
        if (player2 != null) {
            player2.setPlayWhenReady(false);
        }
        stopProgressUpdates(!keepAudioFocus);
        syncSpeed();
    }

    @Override
    public void release() {
        super.release();
        stopProgressUpdates(true);
        player2.removeListener(playerListener);
        player2.removeVideoListener(videoListener);

        source = null;
        playbackCallback = null;

        MediaLog.logMessage(new ChunkString(128)
                .append("release, name: ")
                .append(name)
                .burnAfterReading());
        pause();

        player2.release();
        // 主动释放缓存
        releaseCache();
        if (rendererFactory != null) {
            rendererFactory.releaseAudioSinks();
        }
        if (context2 != null) {
            MediaHealth.onPlayerReleased();
        }
        context2 = null;
    }

    @Override
    public void resume() {
        if (player2 != null) {
            player2.setPlayWhenReady(true);
        }
        startProgressUpdates();
        syncSpeed();
    }

    @Override
    public void stop() {
        if (player2 != null) {
            player2.stop();
        }
        stopProgressUpdates(!keepAudioFocus);
        syncSpeed();
    }

    @NonNull
    @Override
    public String toString() {
        return VERSION + ", id: " + instanceId;
    }

    @Override
    protected void onSurfaceChanged(Surface newSurface, IVideoView view) {
        player2.removeVideoListener(videoListener);
        player2.clearVideoSurface();
        this.videoView = view;
        if (newSurface != null && newSurface.isValid()) {
            player2.setVideoSurface(newSurface);
            player2.addVideoListener(videoListener);
        }
    }
}
