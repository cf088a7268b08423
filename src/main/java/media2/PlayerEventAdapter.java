package media2;

import androidx.annotation.Nullable;
import androidx.annotation.RestrictTo;

import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.MediaMetadata;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.metadata.Metadata;
import com.google.android.exoplayer2.n0_2;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.trackselection.TrackSelectionArray;

import java.util.List;

/**
 * Listener base that forwards most callbacks to the n0_2 helpers. The empty overrides ignore those
 * events. Subclasses override only what they need.
 */
@RestrictTo(RestrictTo.Scope.LIBRARY)
public class PlayerEventAdapter implements Player.EventListener {

    @Override
    public void onTimelineChanged(Timeline timeline, int reason) {
        n0_2.t(this, timeline, reason);
    }

    @Override
    public void onTimelineChanged(
            Timeline timeline, @Nullable Object manifest, @Player.TimelineChangeReason int reason) {
        n0_2.u(this, timeline, manifest, reason);
    }

    @Override
    public void onMediaItemTransition(
            @Nullable MediaItem mediaItem, @Player.MediaItemTransitionReason int reason) {
        n0_2.f(this, mediaItem, reason);
    }

    @Override
    public void onAvailableCommandsChanged(Player.Commands availableCommands) {
        n0_2.a(this, availableCommands);
    }

    /**
     * Track changes are ignored.
     */
    @Override
    public void onTracksChanged(
            TrackGroupArray trackGroups, TrackSelectionArray trackSelections) {

    }

    @Override
    public void onIsLoadingChanged(boolean isLoading) {
        n0_2.c(this, isLoading);
    }

    @Override
    public void onPlaybackSuppressionReasonChanged(int playbackSuppressionReason) {
        n0_2.k(this, playbackSuppressionReason);
    }

    @Override
    public void onIsPlayingChanged(boolean isPlaying) {
        n0_2.d(this, isPlaying);
    }

    @SuppressWarnings("deprecation")
    @Override
    public void onLoadingChanged(boolean isLoading) {
        n0_2.e(this, isLoading);
    }

    @Override
    public void onMediaMetadataChanged(MediaMetadata mediaMetadata) {
        n0_2.g(this, mediaMetadata);
    }

    @Override
    public void onStaticMetadataChanged(List<Metadata> metadataList) {
        n0_2.s(this, metadataList);
    }

    @Override
    public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
        n0_2.m(this, playWhenReady, playbackState);
    }

    /**
     * Shuffle changes are ignored, and so is the single-argument discontinuity overload below.
     */
    @Override
    public void onShuffleModeEnabledChanged(boolean shuffleModeEnabled) {

    }

    @Override
    public void onPositionDiscontinuity(int reason) {

    }

    @Override
    public void onPositionDiscontinuity(
            Player.PositionInfo oldPosition,
            Player.PositionInfo newPosition,
            @Player.DiscontinuityReason int reason) {
        n0_2.o(this, oldPosition, newPosition, reason);
    }

    @Override
    public void onSeekProcessed() {
        n0_2.q(this);
    }

    @Override
    public void onEvents(Player player, Player.Events events) {
        n0_2.b(this, player, events);
    }


}
