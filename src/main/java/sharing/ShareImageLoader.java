package sharing;

import android.graphics.Bitmap;

/**
 * Loads, decodes, saves and compresses the images that the share handlers send; results arrive
 * on the main thread through the callbacks.
 */
public interface ShareImageLoader {

    /**
     * Loads an http(s) image, or a "data:image/...;base64," URL.
     */
    void loadBitmap(String url, BitmapCallback callback);

    void decodeBase64Bitmap(String dataUrl, BitmapCallback callback);

    /**
     * Saves as JPEG to a file of its own; the callback gets the file's path.
     */
    void saveBitmap(Bitmap bitmap, ImageUrlCallback callback);

    void saveBitmap(Bitmap bitmap, Bitmap.CompressFormat format, ImageUrlCallback callback);

    /**
     * JPEG bytes no larger than maxBytes, at the best quality that fits.
     */
    void compressBitmap(Bitmap bitmap, int maxBytes, ImageBytesCallback callback);

    Bitmap decodeFile(String path);

    /**
     * Drops the work in flight; its callbacks are not called.
     */
    void release();

    interface BitmapCallback {
        void onBitmapLoaded(Bitmap bitmap);

        void onFailure(Throwable error);
    }

    interface ImageUrlCallback {
        void onSuccess(String url);

        void onFailure(Throwable error);
    }

    interface ImageBytesCallback {
        void onSuccess(byte[] bytes);

        void onFailure(Throwable error);
    }
}
