/*
 * Wraps MediaTokenRepository behind a factory; fetchToken passes code and mediaType straight
 * through and returns the repository's Observable unchanged.
 */
package upload;

import android.content.Context;

import com.solvilix.biz.common.model.MediaToken;

import app.net.api.MediaTokenRepository;
import rx.Observable;

/** Upload tokens (GET /media/token) for a kind of content and a file type. */
public final class MediaTokenApi {
    private final MediaTokenRepository repository;

    private MediaTokenApi(MediaTokenRepository repository) {
        this.repository = repository;
    }

    public static MediaTokenApi from(Context context) {
        // Hands the repository the application context, not the caller's, whatever context is
        // passed.
        return new MediaTokenApi(MediaTokenRepository.getInstance(context.getApplicationContext()));
    }

    public Observable<MediaToken> fetchToken(String code, String mediaType) {
        return repository.fetchToken(code, mediaType);
    }
}
