/*
 * Wraps Glide for image loading. The constructor binds a RequestManager to the given context and a
 * Handler to the main looper. Each load method returns an ImageRequest holding a model (a drawable
 * id or a Uri; string urls are parsed to a Uri, and null becomes Uri.EMPTY) and a RequestOptions.
 * Chained calls such as placeholder, centerCrop or circleCrop add options. A request ends in into,
 * which loads straight into an ImageView, or in intoBitmap, which decodes a Bitmap and reports to
 * an ImageLoadListener through a CustomTarget. Each ImageRequest can be started once.
 */
package com.solvilix.biz.listen.grammy.utils.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.request.target.CustomTarget;

import com.bumptech.glide.request.transition.Transition;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import listen.ImageLoadListener;

public class ImageLoader {
    /**
     * Shared by every ImageRequest this loader creates; Glide.with ties its requests to the
     * lifecycle of the context given to the constructor.
     */
    private RequestManager requestManager;
    /**
     * Used to move bitmap requests made off the main thread onto it.
     */
    private Handler mainHandler;

    public ImageLoader(@NonNull Context context) {
        requestManager = Glide.with(context);
        mainHandler = new Handler(Looper.getMainLooper());
    }

    public ImageRequest loadResource(@DrawableRes int drawableRes) {
        return new ImageRequest(drawableRes);
    }

    public ImageRequest loadUri(@NonNull Uri uri) {
        return new ImageRequest(uri);
    }

    /**
     * Same as loadUrl, so null gives a request with an empty model.
     */
    public ImageRequest load(@Nullable String url) {
        return loadUrl(url);
    }

    /** The first non-empty url of the list (none: an empty request that shows the placeholder). */
    public ImageRequest loadUrls(@Nullable java.util.List<String> urls) {
        if (urls != null) {
            for (String url : urls) {
                if (url != null && !url.isEmpty()) {
                    return loadUrl(url);
                }
            }
        }
        return loadUrl(null);
    }

    /**
     * Null maps to Uri.EMPTY, so the request still runs with an empty model rather than a null
     * one; any other string, even an empty one, goes through Uri.parse.
     */
    public ImageRequest loadUrl(@Nullable String url) {
        if (url == null) {
            return loadUri(Uri.EMPTY);
        } else {
            return loadUri(Uri.parse(url));
        }
    }

    @Retention(RetentionPolicy.SOURCE)
    public @interface CacheStrategy {
    }

    @Retention(RetentionPolicy.SOURCE)
    public @interface ImageFormat {
    }

    public class ImageRequest {
        private RequestOptions options;
        private Object model;
        /**
         * Set by the first into or execute; a second start of the same request throws
         * IllegalStateException. Volatile because dispatch can be called off the main thread while
         * execute runs on it.
         */
        private volatile boolean started = false;

        /**
         * Options start empty; the builder methods fill them in before a start applies them.
         */
        private ImageRequest(Object model) {
            this.model = model;
            options = new RequestOptions();
        }

        /**
         * Binds the model and options to the typed builder, then starts it on the main thread.
         * Called from another thread, it posts execute to mainHandler and returns at once, so the
         * listener fires later; on the main thread it runs execute straight away.
         */
        private <T> void dispatch(final RequestBuilder<T> requestBuilder, final ImageLoadListener<T> listener) {
            final RequestBuilder<T> loadBuilder = requestBuilder.load(model);
            loadBuilder.apply(options);
            // the request is started on the main thread
            if (Looper.myLooper() != Looper.getMainLooper()) {
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        execute(loadBuilder, listener);
                    }
                });
            } else {
                execute(loadBuilder, listener);
            }
        }

        /**
         * Uses a CustomTarget rather than a view, so the result goes only to the listener:
         * onLoadStarted maps to onLoadStart, onResourceReady to loadImage with the decoded
         * resource, and onLoadFailed to onLoadFailed.
         */
        private <T> void execute(final RequestBuilder<T> requestBuilder, final ImageLoadListener<T> listener) {
            if (started) {
                throw new IllegalStateException("call one request twice");
            } else {
                started = true;
            }
            requestBuilder.into(new CustomTarget<T>() {
                @Override
                public void onLoadCleared(@Nullable Drawable placeholder) {
                    // Note that onLoadCleared reports onLoadSuccess; the result itself arrives
                    // through onResourceReady.
                    listener.onLoadSuccess(ImageLoader.this);
                }

                @Override
                public void onResourceReady(@NonNull T result, @Nullable Transition<? super T> transition) {
                    listener.loadImage(ImageLoader.this, result);
                }

                @Override
                public void onLoadFailed(@Nullable Drawable errorDrawable) {
                    listener.onLoadFailed(ImageLoader.this);
                }

                @Override
                public void onLoadStarted(@Nullable Drawable placeholder) {
                    listener.onLoadStart(ImageLoader.this);
                }
            });
        }

        /**
         * Clears any earlier Glide request on the view first, so an older load can't finish into
         * it after this one. It loads as a Drawable and, not going through dispatch, has to be
         * called on the main thread, as Glide's ImageView loads require.
         */
        public void into(@NonNull ImageView imageView) {
            if (started) {
                throw new IllegalStateException("call one request twice");
            } else {
                started = true;
            }
            requestManager.clear(imageView);
            RequestBuilder<Drawable> requestBuilder = requestManager.load(model);
            requestBuilder.apply(options);
            requestBuilder.into(imageView);
        }

        /**
         * Decodes to a Bitmap and delivers it only through the listener.
         */
        public void intoBitmap(@NonNull ImageLoadListener<Bitmap> listener) {
            dispatch(requestManager.asBitmap(), listener);
        }

        /** Shown while the image loads and when there is none. */
        public ImageRequest placeholder(@DrawableRes int drawableRes) {
            // The same drawable is used for both, so a failed load also shows it.
            options = options.placeholder(drawableRes).error(drawableRes);
            return this;
        }

        public ImageRequest centerCrop() {
            options.centerCrop();
            return this;
        }

        public ImageRequest circleCrop() {
            options.transform(new CircleCrop());
            return this;
        }

        /**
         * 1 prefers ARGB_8888 and 2 prefers RGB_565; any other value leaves the options unchanged.
         */
        public ImageRequest decodeFormat(@ImageLoader.ImageFormat int imageFormat) {
            switch (imageFormat) {
                case 1:
                    options.format(DecodeFormat.PREFER_ARGB_8888);
                    break;
                case 2:
                    options.format(DecodeFormat.PREFER_RGB_565);
                    break;
            }
            return this;
        }
    }

}
