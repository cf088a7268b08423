/*
 * Leaves start, success and failure empty, so subclasses implement only loadImage and override
 * just the notices they need.
 */
package listen;

import com.solvilix.biz.listen.grammy.utils.image.ImageLoader;

public abstract class ImageLoadListenerAdapter<T> implements ImageLoadListener<T> {
    @Override
    public void onLoadStart(ImageLoader loader) {

    }

    @Override
    public void onLoadSuccess(ImageLoader loader) {

    }

    @Override
    public void onLoadFailed(ImageLoader loader) {

    }
}
