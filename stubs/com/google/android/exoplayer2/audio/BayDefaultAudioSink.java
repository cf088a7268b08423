// Stand-in for the company's ExoPlayer 2 fork, which can't be had: its audio sink, built with the id of
// the player that made it (not used here) and released by that player. The served DefaultAudioSink
// does the work; release() resets it, which releases its AudioTrack.
package com.google.android.exoplayer2.audio;

import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.PlaybackParameters;

import java.nio.ByteBuffer;

public final class BayDefaultAudioSink implements AudioSink {

    public static class DefaultAudioProcessorChain extends DefaultAudioSink.DefaultAudioProcessorChain {
    }

    private final DefaultAudioSink sink;

    public BayDefaultAudioSink(int playerId, AudioCapabilities capabilities, DefaultAudioSink.AudioProcessorChain chain,
            boolean enableFloatOutput, boolean enableAudioTrackPlaybackParams, int offloadMode) {
        this.sink = new DefaultAudioSink(capabilities, chain, enableFloatOutput, enableAudioTrackPlaybackParams, offloadMode);
    }

    public void release() { sink.reset(); }

    @Override public void setListener(Listener listener) { sink.setListener(listener); }
    @Override public boolean supportsFormat(Format format) { return sink.supportsFormat(format); }
    @Override public int getFormatSupport(Format format) { return sink.getFormatSupport(format); }
    @Override public long getCurrentPositionUs(boolean sourceEnded) { return sink.getCurrentPositionUs(sourceEnded); }
    @Override public void configure(Format format, int specifiedBufferSize, int[] outputChannels) throws ConfigurationException {
        sink.configure(format, specifiedBufferSize, outputChannels);
    }
    @Override public void play() { sink.play(); }
    @Override public void handleDiscontinuity() { sink.handleDiscontinuity(); }
    @Override public boolean handleBuffer(ByteBuffer buffer, long presentationTimeUs, int encodedAccessUnitCount)
            throws InitializationException, WriteException {
        return sink.handleBuffer(buffer, presentationTimeUs, encodedAccessUnitCount);
    }
    @Override public void playToEndOfStream() throws WriteException { sink.playToEndOfStream(); }
    @Override public boolean isEnded() { return sink.isEnded(); }
    @Override public boolean hasPendingData() { return sink.hasPendingData(); }
    @Override public void setPlaybackParameters(PlaybackParameters parameters) { sink.setPlaybackParameters(parameters); }
    @Override public PlaybackParameters getPlaybackParameters() { return sink.getPlaybackParameters(); }
    @Override public void setSkipSilenceEnabled(boolean enabled) { sink.setSkipSilenceEnabled(enabled); }
    @Override public boolean getSkipSilenceEnabled() { return sink.getSkipSilenceEnabled(); }
    @Override public void setAudioAttributes(AudioAttributes attributes) { sink.setAudioAttributes(attributes); }
    @Override public void setAudioSessionId(int audioSessionId) { sink.setAudioSessionId(audioSessionId); }
    @Override public void setAuxEffectInfo(AuxEffectInfo info) { sink.setAuxEffectInfo(info); }
    @Override public void enableTunnelingV21() { sink.enableTunnelingV21(); }
    @Override public void disableTunneling() { sink.disableTunneling(); }
    @Override public void setVolume(float volume) { sink.setVolume(volume); }
    @Override public void pause() { sink.pause(); }
    @Override public void flush() { sink.flush(); }
    @Override public void experimentalFlushWithoutAudioTrackRelease() { sink.experimentalFlushWithoutAudioTrackRelease(); }
    @Override public void reset() { sink.reset(); }
}
