/*
 * Restricted to use inside the library. Three overrides have empty bodies: onTracksChanged,
 * onShuffleModeEnabledChanged and the single-argument onPositionDiscontinuity. Every other
 * override calls the matching Player.EventListener default through EventListener.super, so a
 * subclass that calls super gets the interface's default behaviour.
 */
package media2;

import androidx.annotation.Nullable;
import androidx.annotation.RestrictTo;

import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.MediaMetadata;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.metadata.Metadata;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.trackselection.TrackSelectionArray;

import java.util.List;

/**
 * Listener base that forwards most callbacks to the Player.EventListener defaults. The empty overrides ignore those
 * events. Subclasses override only what they need.
 */
@RestrictTo(RestrictTo.Scope.LIBRARY)
public class PlayerEventAdapter implements Player.EventListener {

    /**
     * Two-argument timeline callback; passes the call to the interface default.
     */
    @Override
    public void onTimelineChanged(Timeline timeline, int reason) {
        Player.EventListener.super.onTimelineChanged(timeline, reason);
    }

    /**
     * Variant that also carries a manifest object, which may be null; passes the call on
     * unchanged.
     */
    @Override
    public void onTimelineChanged(
            Timeline timeline, @Nullable Object manifest, @Player.TimelineChangeReason int reason) {
        Player.EventListener.super.onTimelineChanged(timeline, manifest, reason);
    }

    /**
     * mediaItem may be null; the reason is one of Player's transition reasons.
     */
    @Override
    public void onMediaItemTransition(
            @Nullable MediaItem mediaItem, @Player.MediaItemTransitionReason int reason) {
        Player.EventListener.super.onMediaItemTransition(mediaItem, reason);
    }

    @Override
    public void onAvailableCommandsChanged(Player.Commands availableCommands) {
        Player.EventListener.super.onAvailableCommandsChanged(availableCommands);
    }

    /**
     * Empty, so the interface default never runs for track changes, and a subclass that calls
     * super here gets nothing.
     */
    @Override
    public void onTracksChanged(
            TrackGroupArray trackGroups, TrackSelectionArray trackSelections) {

    }

    @Override
    public void onIsLoadingChanged(boolean isLoading) {
        Player.EventListener.super.onIsLoadingChanged(isLoading);
    }

    @Override
    public void onPlaybackSuppressionReasonChanged(int playbackSuppressionReason) {
        Player.EventListener.super.onPlaybackSuppressionReasonChanged(playbackSuppressionReason);
    }

    @Override
    public void onIsPlayingChanged(boolean isPlaying) {
        Player.EventListener.super.onIsPlayingChanged(isPlaying);
    }

    /**
     * Deprecated loading callback; the annotation silences the warning raised by overriding it and
     * calling its super.
     */
    @SuppressWarnings("deprecation")
    @Override
    public void onLoadingChanged(boolean isLoading) {
        Player.EventListener.super.onLoadingChanged(isLoading);
    }

    @Override
    public void onMediaMetadataChanged(MediaMetadata mediaMetadata) {
        Player.EventListener.super.onMediaMetadataChanged(mediaMetadata);
    }

    @Override
    public void onStaticMetadataChanged(List<Metadata> metadataList) {
        Player.EventListener.super.onStaticMetadataChanged(metadataList);
    }

    /**
     * Deprecated callback that combines play-when-ready and playback state; it is passed on like
     * the others.
     */
    @Override
    public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
        Player.EventListener.super.onPlayerStateChanged(playWhenReady, playbackState);
    }

    /**
     * Empty, so shuffle changes are dropped unless a subclass overrides this.
     */
    @Override
    public void onShuffleModeEnabledChanged(boolean shuffleModeEnabled) {

    }

    /**
     * The single-argument form is empty, while the three-argument form below passes the call to
     * the default.
     */
    @Override
    public void onPositionDiscontinuity(int reason) {

    }

    /**
     * Receives the old and new PositionInfo and the reason; passes the call to the interface
     * default.
     */
    @Override
    public void onPositionDiscontinuity(
            Player.PositionInfo oldPosition,
            Player.PositionInfo newPosition,
            @Player.DiscontinuityReason int reason) {
        Player.EventListener.super.onPositionDiscontinuity(oldPosition, newPosition, reason);
    }

    @Override
    public void onSeekProcessed() {
        Player.EventListener.super.onSeekProcessed();
    }

    /**
     * Receives the player and its set of events; passes the call to the interface default.
     */
    @Override
    public void onEvents(Player player, Player.Events events) {
        Player.EventListener.super.onEvents(player, events);
    }


}
