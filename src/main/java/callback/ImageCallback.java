package callback;

import com.solvilix.biz.listen.learning.common.image.ImageLoader;

/**
 * What an ImageLoader request reports: started, failed, loaded (with the resource) and cleared,
 * each with the loader that ran the request. Start and clear are optional.
 */
public abstract class ImageCallback<T> {

    public void onStarted(ImageLoader loader) {
    }

    public abstract void onFailed(ImageLoader loader);

    public abstract void onLoaded(ImageLoader loader, T resource);

    public void onCleared(ImageLoader loader) {
    }
}
