/*
 * Loads, decodes, saves and recompresses bitmaps for sharing without blocking the main thread.
 * Each async method wraps its work in a Callable and hands it to subscribe. subscribe runs the
 * work on the io scheduler and delivers either the result or the thrown exception to the caller's
 * callback on the main thread. Every job is held in one composite until release clears it, and
 * after that pending callbacks no longer arrive. decodeFile is the one call that runs
 * synchronously on the caller's thread.
 */
package loader;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Base64;

import com.bumptech.glide.Glide;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.UUID;
import java.util.concurrent.Callable;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;
import sharing.ShareImageLoader;
import util.IoUtils;

/**
 * ShareImageLoader for one activity: the work runs on the io scheduler, the callbacks on the main
 * thread, and release() drops what is still in flight.
 */
public class ActivityImageLoader implements ShareImageLoader {

    private final Activity activity;
    /**
     * Holds every started job; release clears it, and a cleared composite still accepts later
     * jobs.
     */
    private final CompositeSubscription subscriptions = new CompositeSubscription();

    public ActivityImageLoader(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void loadBitmap(final String url, BitmapCallback callback) {
        // Data URLs are decoded locally instead of going through Glide; a null url skips this
        // check and goes to Glide unchanged.
        if (url != null && url.startsWith("data:")) {
            decodeBase64Bitmap(url, callback);
            return;
        }
        run(new Callable<Bitmap>() {
            @Override
            public Bitmap call() throws Exception {
                // submit().get() blocks, which is fine here because the callable runs on the io
                // scheduler; the application context keeps the load out of the activity's
                // lifecycle.
                return Glide.with(activity.getApplicationContext()).asBitmap().load(url).submit().get();
            }
        }, callback);
    }

    @Override
    public void decodeBase64Bitmap(final String dataUrl, BitmapCallback callback) {
        run(new Callable<Bitmap>() {
            @Override
            public Bitmap call() throws Exception {
                // Only the text after the first comma is decoded; without a comma, indexOf gives
                // -1, so the whole string is decoded.
                byte[] bytes = Base64.decode(dataUrl.substring(dataUrl.indexOf(',') + 1), Base64.DEFAULT);
                Bitmap bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
                // decodeByteArray returns null for bytes that are not an image; throwing turns
                // that into an onFailure call.
                if (bitmap == null) {
                    throw new IOException("not an image");
                }
                return bitmap;
            }
        }, callback);
    }

    @Override
    public void saveBitmap(Bitmap bitmap, ImageUrlCallback callback) {
        saveBitmap(bitmap, Bitmap.CompressFormat.JPEG, callback);
    }

    @Override
    public void saveBitmap(final Bitmap bitmap, final Bitmap.CompressFormat format, final ImageUrlCallback callback) {
        subscribe(new Callable<String>() {
            @Override
            public String call() throws Exception {
                // Prefers the external cache and falls back to internal storage when external
                // storage is unavailable.
                File dir = new File(activity.getExternalCacheDir() != null ? activity.getExternalCacheDir() : activity.getCacheDir(), "share");
                if (!dir.isDirectory() && !dir.mkdirs()) {
                    throw new IOException("cannot create " + dir);
                }
                // A random name keeps saves from overwriting each other; every format but PNG gets
                // the .jpg extension.
                File file = new File(dir, UUID.randomUUID() + (format == Bitmap.CompressFormat.PNG ? ".png" : ".jpg"));
                FileOutputStream out = new FileOutputStream(file);
                try {
                    if (!bitmap.compress(format, 100, out)) {
                        throw new IOException("cannot encode the image");
                    }
                } finally {
                    // Runs even when compress fails or throws, so the stream is closed on every
                    // path.
                    IoUtils.closeQuietly(out);
                }
                return file.getAbsolutePath();
            }
        }, new Subscriber<String>() {
            @Override public void onCompleted() {
            }

            @Override public void onError(Throwable e) {
                callback.onFailure(e);
            }

            @Override public void onNext(String path) {
                callback.onSuccess(path);
            }
        });
    }

    @Override
    public void compressBitmap(final Bitmap bitmap, final int maxBytes, final ImageBytesCallback callback) {
        subscribe(new Callable<byte[]>() {
            @Override
            public byte[] call() throws Exception {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                int quality = 100;
                // Tries quality 100, 90, and so on down to 10, at most ten encodes, and stops at
                // the first one that fits. For example, with maxBytes 200000, if quality 100 gives
                // 300000 bytes and 90 gives 180000, the quality 90 bytes are returned.
                do {
                    out.reset();
                    bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
                    quality -= 10;
                } while (out.size() > maxBytes && quality > 0);
                // Still too large after quality 10, which is always the case when maxBytes is zero
                // or negative, so it fails through onFailure.
                if (out.size() > maxBytes) {
                    throw new IOException("image does not fit in " + maxBytes + " bytes");
                }
                return out.toByteArray();
            }
        }, new Subscriber<byte[]>() {
            @Override public void onCompleted() {
            }

            @Override public void onError(Throwable e) {
                callback.onFailure(e);
            }

            @Override public void onNext(byte[] bytes) {
                callback.onSuccess(bytes);
            }
        });
    }

    @Override
    public Bitmap decodeFile(String path) {
        // Returns null when the file can't be decoded.
        return BitmapFactory.decodeFile(path);
    }

    @Override
    public void release() {
        // Unsubscribes every job still running, so their callbacks are not called.
        subscriptions.clear();
    }

    private void run(Callable<Bitmap> work, final BitmapCallback callback) {
        subscribe(work, new Subscriber<Bitmap>() {
            @Override public void onCompleted() {
            }

            @Override public void onError(Throwable e) {
                callback.onFailure(e);
            }

            @Override public void onNext(Bitmap bitmap) {
                callback.onBitmapLoaded(bitmap);
            }
        });
    }

    private <T> void subscribe(Callable<T> work, Subscriber<T> subscriber) {
        // An exception thrown by the callable arrives at onError, so each callback gets either a
        // success or a failure, on the main thread.
        subscriptions.add(Observable.fromCallable(work)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber));
    }
}
