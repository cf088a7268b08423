/*
 * Writes selected ExoPlayer analytics events to FileLogger under the "MediaDebug" tag, each line
 * starting with the owning player's name and current asset path. Codec errors go through
 * FileLogger.error with the exception attached. Decoder enable, disable, initialize and release,
 * volume, and audio or video input-format changes go through FileLogger.log. Every other callback
 * defers to the AnalyticsListener default. The prefix is rebuilt for each event, so it reflects
 * whichever source the player holds when the event arrives.
 */
package app.media;

import androidx.annotation.Nullable;
import androidx.annotation.RestrictTo;

import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.MediaMetadata;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.analytics.AnalyticsListener;
import com.google.android.exoplayer2.audio.AudioAttributes;
import com.google.android.exoplayer2.decoder.DecoderCounters;
import com.google.android.exoplayer2.decoder.DecoderReuseEvaluation;
import com.google.android.exoplayer2.metadata.Metadata;
import com.google.android.exoplayer2.source.LoadEventInfo;
import com.google.android.exoplayer2.source.MediaLoadData;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.trackselection.TrackSelectionArray;
import com.google.android.exoplayer2.video.VideoSize;

import java.io.IOException;
import java.util.List;

import logging.FileLogger;
import media2.MediaSource;
import app.player4.ExoMediaPlayer;

@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
public class AnalyticsLogger implements AnalyticsListener {
    /**
     * Player whose name and current source label every log line; fixed at construction.
     */
    private final ExoMediaPlayer player;

    public AnalyticsLogger(ExoMediaPlayer player) {
        this.player = player;
    }

    /**
     * Returns a fresh builder each call, because callers append to it directly. The starting
     * capacity of 48 chars only avoids early regrowth. A player named p playing /a.mp4 gives
     * "p,/a.mp4"; with no current source it gives "p,".
     */
    private StringBuilder buildLogPrefix() {
        StringBuilder builder = new StringBuilder(48);
        builder.append(player.getName());

        MediaSource source = player.getCurrentData();
        builder.append(",");
        // Without this check StringBuilder would append the text "null" for a missing source;
        // instead the path field is left empty.
        if (source != null) {
            builder.append(source.getAssetPath());
        }
        return builder;
    }

    /**
     * Defers to the interface default; audio attribute changes are not logged.
     */
    @Override
    public void onAudioAttributesChanged(EventTime eventTime, AudioAttributes audioAttributes) {
        AnalyticsListener.super.onAudioAttributesChanged(eventTime, audioAttributes);
    }

    /**
     * Logs at error level with the codec exception passed along, so its stack trace is kept rather
     * than only a message.
     */
    @Override
    public void onAudioCodecError(EventTime eventTime, Exception audioCodecError) {
        FileLogger.error("MediaDebug", buildLogPrefix().append(", onAudioCodecError").toString(), audioCodecError);
    }

    /**
     * This three-argument overload only defers; the four-argument onAudioDecoderInitialized
     * further down is the one that logs.
     */
    @Override
    public void onAudioDecoderInitialized(EventTime eventTime, String decoderName, long initializedTimestampMs) {
        AnalyticsListener.super.onAudioDecoderInitialized(eventTime, decoderName, initializedTimestampMs);
    }

    /**
     * Appends the released decoder's name after the prefix and event label.
     */
    @Override
    public void onAudioDecoderReleased(EventTime eventTime, String decoderName) {
        FileLogger.log("MediaDebug", buildLogPrefix().append(", onAudioDecoderReleased: ").append(decoderName).toString());
    }

    /**
     * Enable and disable are logged by name only; the DecoderCounters are not read.
     */
    @Override
    public void onAudioDisabled(EventTime eventTime, DecoderCounters decoderCounters) {
        FileLogger.log("MediaDebug", buildLogPrefix().append(", onAudioDisabled").toString());
    }

    @Override
    public void onAudioEnabled(EventTime eventTime, DecoderCounters decoderCounters) {
        FileLogger.log("MediaDebug", buildLogPrefix().append(", onAudioEnabled").toString());
    }

    /**
     * The two-argument format overload defers; the three-argument one further down logs codec,
     * rate and mime.
     */
    @Override
    public void onAudioInputFormatChanged(EventTime eventTime, Format format) {
        AnalyticsListener.super.onAudioInputFormatChanged(eventTime, format);
    }

    /**
     * Audio position, session id, sink errors, underruns and bandwidth estimates are all left to
     * the defaults.
     */
    @Override
    public void onAudioPositionAdvancing(EventTime eventTime, long playoutStartSystemTimeMs) {
        AnalyticsListener.super.onAudioPositionAdvancing(eventTime, playoutStartSystemTimeMs);
    }

    @Override
    public void onAudioSessionIdChanged(EventTime eventTime, int audioSessionId) {
        AnalyticsListener.super.onAudioSessionIdChanged(eventTime, audioSessionId);
    }

    /**
     * Sink errors are not written to the log here, unlike codec errors.
     */
    @Override
    public void onAudioSinkError(EventTime eventTime, Exception audioSinkError) {
        AnalyticsListener.super.onAudioSinkError(eventTime, audioSinkError);
    }

    @Override
    public void onAudioUnderrun(EventTime eventTime, int bufferSize, long bufferSizeMs, long elapsedSinceLastFeedMs) {
        AnalyticsListener.super.onAudioUnderrun(eventTime, bufferSize, bufferSizeMs, elapsedSinceLastFeedMs);
    }

    @Override
    public void onBandwidthEstimate(EventTime eventTime, int totalLoadTimeMs, long totalBytesLoaded, long bitrateEstimate) {
        AnalyticsListener.super.onBandwidthEstimate(eventTime, totalLoadTimeMs, totalBytesLoaded, bitrateEstimate);
    }

    /**
     * The track-type-generic decoder callbacks defer; the audio- and video-specific ones carry the
     * logging.
     */
    @Override
    public void onDecoderDisabled(EventTime eventTime, int trackType, DecoderCounters decoderCounters) {
        AnalyticsListener.super.onDecoderDisabled(eventTime, trackType, decoderCounters);
    }

    @Override
    public void onDecoderEnabled(EventTime eventTime, int trackType, DecoderCounters decoderCounters) {
        AnalyticsListener.super.onDecoderEnabled(eventTime, trackType, decoderCounters);
    }

    @Override
    public void onDecoderInitialized(EventTime eventTime, int trackType, String decoderName, long initializationDurationMs) {
        AnalyticsListener.super.onDecoderInitialized(eventTime, trackType, decoderName, initializationDurationMs);
    }

    @Override
    public void onDecoderInputFormatChanged(EventTime eventTime, int trackType, Format format) {
        AnalyticsListener.super.onDecoderInputFormatChanged(eventTime, trackType, format);
    }

    /**
     * Downstream format changes are not logged; format details come from the input-format
     * callbacks instead.
     */
    @Override
    public void onDownstreamFormatChanged(EventTime eventTime, MediaLoadData mediaLoadData) {
        AnalyticsListener.super.onDownstreamFormatChanged(eventTime, mediaLoadData);
    }

    /**
     * DRM key and session events, including both onDrmSessionAcquired overloads and the
     * session-manager error, defer to the defaults.
     */
    @Override
    public void onDrmKeysLoaded(EventTime eventTime) {
        AnalyticsListener.super.onDrmKeysLoaded(eventTime);
    }

    @Override
    public void onDrmKeysRemoved(EventTime eventTime) {
        AnalyticsListener.super.onDrmKeysRemoved(eventTime);
    }

    @Override
    public void onDrmKeysRestored(EventTime eventTime) {
        AnalyticsListener.super.onDrmKeysRestored(eventTime);
    }

    @Override
    public void onDrmSessionAcquired(EventTime eventTime) {
        AnalyticsListener.super.onDrmSessionAcquired(eventTime);
    }

    @Override
    public void onDrmSessionAcquired(EventTime eventTime, int state) {
        AnalyticsListener.super.onDrmSessionAcquired(eventTime, state);
    }

    @Override
    public void onDrmSessionManagerError(EventTime eventTime, Exception error) {
        AnalyticsListener.super.onDrmSessionManagerError(eventTime, error);
    }

    @Override
    public void onDrmSessionReleased(EventTime eventTime) {
        AnalyticsListener.super.onDrmSessionReleased(eventTime);
    }

    /**
     * Dropped-frame counts and their elapsed time are not recorded.
     */
    @Override
    public void onDroppedVideoFrames(EventTime eventTime, int droppedFrames, long elapsedMs) {
        AnalyticsListener.super.onDroppedVideoFrames(eventTime, droppedFrames, elapsedMs);
    }

    /**
     * Batched events defer, so they add no extra log lines on top of the individual callbacks.
     */
    @Override
    public void onEvents(Player player, Events events) {
        AnalyticsListener.super.onEvents(player, events);
    }

    /**
     * Loading and playing state changes are not logged.
     */
    @Override
    public void onIsLoadingChanged(EventTime eventTime, boolean isLoading) {
        AnalyticsListener.super.onIsLoadingChanged(eventTime, isLoading);
    }

    @Override
    public void onIsPlayingChanged(EventTime eventTime, boolean isPlaying) {
        AnalyticsListener.super.onIsPlayingChanged(eventTime, isPlaying);
    }

    /**
     * Load lifecycle callbacks, including onLoadError with its IOException, defer; only codec
     * errors reach the error log.
     */
    @Override
    public void onLoadCanceled(EventTime eventTime, LoadEventInfo loadEventInfo, MediaLoadData mediaLoadData) {
        AnalyticsListener.super.onLoadCanceled(eventTime, loadEventInfo, mediaLoadData);
    }

    @Override
    public void onLoadCompleted(EventTime eventTime, LoadEventInfo loadEventInfo, MediaLoadData mediaLoadData) {
        AnalyticsListener.super.onLoadCompleted(eventTime, loadEventInfo, mediaLoadData);
    }

    @Override
    public void onLoadError(EventTime eventTime, LoadEventInfo loadEventInfo, MediaLoadData mediaLoadData, IOException error, boolean wasCanceled) {
        AnalyticsListener.super.onLoadError(eventTime, loadEventInfo, mediaLoadData, error, wasCanceled);
    }

    @Override
    public void onLoadStarted(EventTime eventTime, LoadEventInfo loadEventInfo, MediaLoadData mediaLoadData) {
        AnalyticsListener.super.onLoadStarted(eventTime, loadEventInfo, mediaLoadData);
    }

    @Override
    public void onLoadingChanged(EventTime eventTime, boolean isLoading) {
        AnalyticsListener.super.onLoadingChanged(eventTime, isLoading);
    }

    /**
     * Media item transitions and metadata changes defer to the defaults.
     */
    @Override
    public void onMediaItemTransition(EventTime eventTime, MediaItem mediaItem, int reason) {
        AnalyticsListener.super.onMediaItemTransition(eventTime, mediaItem, reason);
    }

    @Override
    public void onMediaMetadataChanged(EventTime eventTime, MediaMetadata mediaMetadata) {
        AnalyticsListener.super.onMediaMetadataChanged(eventTime, mediaMetadata);
    }

    @Override
    public void onMetadata(EventTime eventTime, Metadata metadata) {
        AnalyticsListener.super.onMetadata(eventTime, metadata);
    }

    /**
     * Play-when-ready, parameter, state and suppression changes are not logged.
     */
    @Override
    public void onPlayWhenReadyChanged(EventTime eventTime, boolean ready, int reason) {
        AnalyticsListener.super.onPlayWhenReadyChanged(eventTime, ready, reason);
    }

    @Override
    public void onPlaybackParametersChanged(EventTime eventTime, PlaybackParameters playbackParameters) {
        AnalyticsListener.super.onPlaybackParametersChanged(eventTime, playbackParameters);
    }

    @Override
    public void onPlaybackStateChanged(EventTime eventTime, int state) {
        AnalyticsListener.super.onPlaybackStateChanged(eventTime, state);
    }

    @Override
    public void onPlaybackSuppressionReasonChanged(EventTime eventTime, int playbackSuppressionReason) {
        AnalyticsListener.super.onPlaybackSuppressionReasonChanged(eventTime, playbackSuppressionReason);
    }

    /**
     * Player errors defer to the default and produce no line here.
     */
    @Override
    public void onPlayerError(EventTime eventTime, ExoPlaybackException error) {
        AnalyticsListener.super.onPlayerError(eventTime, error);
    }

    /**
     * Player release is not logged; decoder release is logged per track type instead.
     */
    @Override
    public void onPlayerReleased(EventTime eventTime) {
        AnalyticsListener.super.onPlayerReleased(eventTime);
    }

    @Override
    public void onPlayerStateChanged(EventTime eventTime, boolean playWhenReady, int state) {
        AnalyticsListener.super.onPlayerStateChanged(eventTime, playWhenReady, state);
    }

    /**
     * Both position-discontinuity overloads defer.
     */
    @Override
    public void onPositionDiscontinuity(EventTime eventTime, int reason) {
        AnalyticsListener.super.onPositionDiscontinuity(eventTime, reason);
    }

    @Override
    public void onPositionDiscontinuity(EventTime eventTime, Player.PositionInfo oldPosition, Player.PositionInfo newPosition, int reason) {
        AnalyticsListener.super.onPositionDiscontinuity(eventTime, oldPosition, newPosition, reason);
    }

    /**
     * First-frame rendering is not logged.
     */
    @Override
    public void onRenderedFirstFrame(EventTime eventTime, Object o, long renderTimestampMs) {
        AnalyticsListener.super.onRenderedFirstFrame(eventTime, o, renderTimestampMs);
    }

    /**
     * Repeat, seek, shuffle and skip-silence changes all defer.
     */
    @Override
    public void onRepeatModeChanged(EventTime eventTime, int repeatMode) {
        AnalyticsListener.super.onRepeatModeChanged(eventTime, repeatMode);
    }

    @Override
    public void onSeekProcessed(EventTime eventTime) {
        AnalyticsListener.super.onSeekProcessed(eventTime);
    }

    @Override
    public void onSeekStarted(EventTime eventTime) {
        AnalyticsListener.super.onSeekStarted(eventTime);
    }

    @Override
    public void onShuffleModeChanged(EventTime eventTime, boolean shuffleModeEnabled) {
        AnalyticsListener.super.onShuffleModeChanged(eventTime, shuffleModeEnabled);
    }

    @Override
    public void onSkipSilenceEnabledChanged(EventTime eventTime, boolean skipSilenceEnabled) {
        AnalyticsListener.super.onSkipSilenceEnabledChanged(eventTime, skipSilenceEnabled);
    }

    /**
     * Takes a raw List, matching the listener's declared signature, and only defers.
     */
    @Override
    public void onStaticMetadataChanged(EventTime eventTime, List metadataList) {
        AnalyticsListener.super.onStaticMetadataChanged(eventTime, metadataList);
    }

    /**
     * Surface size and timeline changes are not logged.
     */
    @Override
    public void onSurfaceSizeChanged(EventTime eventTime, int width, int height) {
        AnalyticsListener.super.onSurfaceSizeChanged(eventTime, width, height);
    }

    @Override
    public void onTimelineChanged(EventTime eventTime, int reason) {
        AnalyticsListener.super.onTimelineChanged(eventTime, reason);
    }

    /**
     * Track and upstream-discard changes defer to the defaults.
     */
    @Override
    public void onTracksChanged(EventTime eventTime, TrackGroupArray trackGroups, TrackSelectionArray trackSelections) {
        AnalyticsListener.super.onTracksChanged(eventTime, trackGroups, trackSelections);
    }

    @Override
    public void onUpstreamDiscarded(EventTime eventTime, MediaLoadData mediaLoadData) {
        AnalyticsListener.super.onUpstreamDiscarded(eventTime, mediaLoadData);
    }

    /**
     * Mirrors the audio codec error: error level with the exception attached.
     */
    @Override
    public void onVideoCodecError(EventTime eventTime, Exception videoCodecError) {
        FileLogger.error("MediaDebug", buildLogPrefix().append(", onVideoCodecError").toString(), videoCodecError);
    }

    /**
     * The three-argument overload defers; the four-argument one logs.
     */
    @Override
    public void onVideoDecoderInitialized(EventTime eventTime, String decoderName, long initializedTimestampMs) {
        AnalyticsListener.super.onVideoDecoderInitialized(eventTime, decoderName, initializedTimestampMs);
    }

    /**
     * Appends the released video decoder's name after the prefix.
     */
    @Override
    public void onVideoDecoderReleased(EventTime eventTime, String decoderName) {
        FileLogger.log("MediaDebug", buildLogPrefix().append(", onVideoDecoderReleased: ").append(decoderName).toString());
    }

    /**
     * Enable and disable are logged by name only; the counters are ignored.
     */
    @Override
    public void onVideoDisabled(EventTime eventTime, DecoderCounters decoderCounters) {
        FileLogger.log("MediaDebug", buildLogPrefix().append(", onVideoDisabled").toString());
    }

    @Override
    public void onVideoEnabled(EventTime eventTime, DecoderCounters decoderCounters) {
        FileLogger.log("MediaDebug", buildLogPrefix().append(", onVideoEnabled").toString());
    }

    /**
     * Frame-processing offsets are not recorded.
     */
    @Override
    public void onVideoFrameProcessingOffset(EventTime eventTime, long totalProcessingOffsetUs, int frameCount) {
        AnalyticsListener.super.onVideoFrameProcessingOffset(eventTime, totalProcessingOffsetUs, frameCount);
    }

    /**
     * The two-argument overload defers; the three-argument one logs codec and mime.
     */
    @Override
    public void onVideoInputFormatChanged(EventTime eventTime, Format format) {
        AnalyticsListener.super.onVideoInputFormatChanged(eventTime, format);
    }

    /**
     * Both video-size overloads, this one and the VideoSize one at the end, defer.
     */
    @Override
    public void onVideoSizeChanged(EventTime eventTime, int width, int height, int unappliedRotationDegrees, float pixelWidthHeightRatio) {
        AnalyticsListener.super.onVideoSizeChanged(eventTime, width, height, unappliedRotationDegrees, pixelWidthHeightRatio);
    }

    /**
     * Appends the raw float, so a volume of 0.5 ends the line with "onValueChanged: 0.5".
     */
    @Override
    public void onVolumeChanged(EventTime eventTime, float volume) {
        FileLogger.log("MediaDebug", buildLogPrefix().append(", onValueChanged: ").append(volume).toString());
    }

    /**
     * Logs only the decoder name; both timestamps are dropped.
     */
    @Override
    public void onAudioDecoderInitialized(EventTime eventTime, String decoderName, long initializedTimestampMs, long initializationDurationMs) {
        FileLogger.log("MediaDebug", buildLogPrefix().append(", onAudioDecoderInitialized: ").append(decoderName).toString());
    }

    @Override
    public void onAudioInputFormatChanged(EventTime eventTime, Format format, @Nullable DecoderReuseEvaluation decoderReuseEvaluation) {
        // A null format gets its own marker line and returns early, so the field reads below never
        // dereference null.
        if (format == null) {
            FileLogger.log("MediaDebug", buildLogPrefix().append(", onAudioInputFormatChanged->format is null").toString());
            return;
        }

        // Codec and mime strings are appended as they are, so a missing one prints as "null"; an
        // unset sampleRate shows as Format.NO_VALUE, that is -1.
        FileLogger.log("MediaDebug", buildLogPrefix().append(", onAudioInputFormatChanged->")
                .append("codec: ").append(format.codecs)
                .append(", rate: ").append(format.sampleRate)
                .append(", mime: ").append(format.sampleMimeType)
                .toString());
    }

    @Override
    public void onVideoDecoderInitialized(EventTime eventTime, String decoderName, long initializedTimestampMs, long initializationDurationMs) {
        // Logs only the decoder name; both timestamps are dropped.
        FileLogger.log("MediaDebug", buildLogPrefix().append(", onVideoDecoderInitialized: ").append(decoderName).toString());
    }

    @Override
    public void onVideoInputFormatChanged(EventTime eventTime, Format format, @Nullable DecoderReuseEvaluation decoderReuseEvaluation) {
        // Same null guard as the audio variant.
        if (format == null) {
            FileLogger.log("MediaDebug", buildLogPrefix().append(", onVideoInputFormatChanged->format is null").toString());
            return;
        }
        // Unlike audio, no sample rate is logged for video.
        FileLogger.log("MediaDebug", buildLogPrefix().append(", onVideoInputFormatChanged->")
                .append("codec: ").append(format.codecs)
                .append(", mime: ").append(format.sampleMimeType)
                .toString());
    }

    @Override
    public void onVideoSizeChanged(EventTime eventTime, VideoSize videoSize) {
        AnalyticsListener.super.onVideoSizeChanged(eventTime, videoSize);
    }
}
