/*
 * Supplies audio sinks to Media3's default renderer setup: whenever the base factory asks for one,
 * a DefaultAudioSink is built with the default audio processor chain and the float-output and
 * playback-params flags passed in, and a reference to it is kept in a list.
 */
package app.player4;

import android.content.Context;

import androidx.annotation.Nullable;
import androidx.annotation.OptIn;
import androidx.media3.common.util.UnstableApi;
import androidx.media3.exoplayer.DefaultRenderersFactory;
import androidx.media3.exoplayer.audio.AudioSink;
import androidx.media3.exoplayer.audio.DefaultAudioSink;

import java.util.ArrayList;
import java.util.List;

@UnstableApi
public class Media3AudioSinkRenderersFactory extends DefaultRenderersFactory {

    /**
     * Holds each sink built by buildAudioSink, in build order; nothing here removes entries.
     */
    private final List<AudioSink> audioSinks = new ArrayList<>(4);

    @OptIn(markerClass = androidx.media3.common.util.UnstableApi.class)
    public Media3AudioSinkRenderersFactory(Context context) {
        super(context);
    }

    @Nullable
    @Override
    protected AudioSink buildAudioSink(Context context, boolean enableFloatOutput, boolean enableAudioTrackPlaybackParams) {
        DefaultAudioSink sink = new DefaultAudioSink.Builder(context)
                .setAudioProcessorChain(new DefaultAudioSink.DefaultAudioProcessorChain())
                .setEnableFloatOutput(enableFloatOutput)
                .setEnableAudioTrackPlaybackParams(enableAudioTrackPlaybackParams)
                .build();
        audioSinks.add(sink);
        return sink;
    }

}
