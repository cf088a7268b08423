/*
 * Callbacks for loading a model of type T with an ImageLoader, plus start, success and failure
 * notices.
 */
package listen;

import com.solvilix.biz.listen.grammy.utils.image.ImageLoader;

public interface ImageLoadListener<T> {
    void loadImage(ImageLoader loader, T model);

    void onLoadStart(ImageLoader loader);

    void onLoadSuccess(ImageLoader loader);

    void onLoadFailed(ImageLoader loader);
}
