/*
 * Unwraps a playback failure and routes it by its cause: an audio sink initialization failure goes
 * to one handler and anything else goes to the other. Both handlers end in the same
 * MediaBootstrap.reportError call.
 */
package app.playback;

import androidx.annotation.RestrictTo;

import com.google.android.exoplayer2.audio.AudioSink;
import com.solvilix.tools.media.MediaBootstrap;
import com.solvilix.tools.media.MediaPlayer;

import media2.MediaSource;

@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
public class ErrorReporter {
    private static void handleInitError(
            MediaPlayer player,
            MediaSource source,
            String eventType,
            AudioSink.InitializationException exception
    ) {
        MediaBootstrap.reportError();
    }

    public static void handleError(
            MediaPlayer player, MediaSource source, String eventType, Throwable throwable
    ) {
        Throwable cause = throwable.getCause();
        // A throwable with no cause returns here without any report, so only wrapped errors reach
        // reportError.
        if (cause == null) {
            return;
        }
        // Only the direct cause is tested, so a sink init failure nested one level deeper takes
        // the generic path.
        if (cause instanceof AudioSink.InitializationException) {
            ErrorReporter.handleInitError(
                    player, source,
                    eventType,
                    (AudioSink.InitializationException) cause
            );
        } else {
            ErrorReporter.handleGenericError(player, source, eventType, cause);
        }
    }

    private static void handleGenericError(
            MediaPlayer player, MediaSource source, String eventType, Throwable exception
    ) {
        MediaBootstrap.reportError();
    }
}
