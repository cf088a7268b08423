/*
 * Wraps Glide so callers build one-shot image loads. An ImageLoader binds a Glide RequestManager
 * to the given Context and keeps a Handler on the main looper. load and loadUrl create an
 * ImageRequest that holds the model and its own RequestOptions. The caller may set a size with
 * override or overrideSize, then must call exactly one of into(ImageView) or intoBitmap(callback).
 * A bitmap load started off the main thread is posted to it, and every Glide target event is
 * passed to the ImageCallback with this loader as the first argument.
 */
package com.solvilix.biz.listen.learning.common.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import callback.ImageCallback;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.request.RequestOptions;

import com.bumptech.glide.request.target.CustomTarget;

import com.bumptech.glide.request.transition.Transition;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class ImageLoader {
    /**
     * Shared by every ImageRequest this loader creates; its lifetime follows the Context given to
     * Glide.with.
     */
    private RequestManager requestManager;
    private Handler mainHandler;

    public ImageLoader(@NonNull Context context) {
        requestManager = Glide.with(context);
        // Used only to move bitmap loads onto the main thread when applyAndLoad is called from
        // another thread.
        mainHandler = new Handler(Looper.getMainLooper());
    }

    public ImageRequest load(@NonNull Uri uri) {
        return new ImageRequest(uri);
    }

    /**
     * A null url still yields a request, built from Uri.EMPTY instead of a parsed string.
     */
    public ImageRequest loadUrl(@Nullable String url) {
        if (url == null) {
            return load(Uri.EMPTY);
        }
        return load(Uri.parse(url));
    }

    public class ImageRequest {
        /**
         * Set once a load begins, and checked by both start paths. It is volatile so a write made
         * on one thread is seen by a check made on another.
         */
        private volatile boolean started = false;
        private Object model;
        /**
         * Mutated in place by overrideSize and applied only when the load starts, so size calls
         * must come before into or intoBitmap.
         */
        private RequestOptions options;

        private <T> void applyAndLoad(RequestBuilder<T> requestBuilder,
                                      ImageCallback<T> callback) {
            final RequestBuilder<T> request = requestBuilder.load(model);
            request.apply(options);

            // the request is started on the main thread
            if (Looper.myLooper() != Looper.getMainLooper()) {
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        loadInto(request, callback);
                    }
                });
                return;
            }

            loadInto(request, callback);
        }

        private <T> void loadInto(RequestBuilder<T> requestBuilder,
                                  final ImageCallback<T> callback) {
            // a request may only be started once
            if (started) {
                throw new IllegalStateException("call one request twice");
            }
            started = true;
            // Each Glide target event is forwarded one-to-one to the matching ImageCallback
            // method, with ImageLoader.this as the source.
            requestBuilder.into(new CustomTarget<T>() {
                @Override
                public void onLoadStarted(@Nullable Drawable placeholder) {
                    callback.onStarted(ImageLoader.this);
                }

                @Override
                public void onLoadFailed(@Nullable Drawable errorDrawable) {
                    callback.onFailed(ImageLoader.this);
                }

                @Override
                public void onResourceReady(T resource,
                                            Transition<? super T> transition) {
                    callback.onLoaded(ImageLoader.this, resource);
                }

                @Override
                public void onLoadCleared(@Nullable Drawable placeholder) {
                    callback.onCleared(ImageLoader.this);
                }
            });
        }

        /**
         * Loads the model as a Bitmap, so the callback's onLoaded receives a Bitmap.
         */
        public void intoBitmap(@NonNull ImageCallback<Bitmap> callback) {
            applyAndLoad(requestManager.asBitmap(), callback);
        }

        /**
         * Runs on the calling thread with no main-thread hop and no callback. Glide shows the
         * result directly in the view.
         */
        public void into(@NonNull ImageView imageView) {
            if (started) {
                throw new IllegalStateException("call one request twice");
            }
            started = true;
            // Clears any earlier load on this view first, so an older request cannot finish later
            // and replace this image.
            requestManager.clear(imageView);
            RequestBuilder<Drawable> requestBuilder = requestManager.load(model);
            requestBuilder.apply(options);
            requestBuilder.into(imageView);
        }

        /**
         * Uses the same value for both sides. For example, override(120) asks for 120 by 120
         * pixels.
         */
        public ImageRequest override(int sizePx) {
            return overrideSize(sizePx, sizePx);
        }

        public ImageRequest overrideSize(int widthPx, int heightPx) {
            options.override(widthPx, heightPx);
            return this;
        }

        /**
         * Private, so requests come only from load. Each request gets a fresh RequestOptions, so
         * sizes set on one never leak into another.
         */
        private ImageRequest(Object model) {
            this.model = model;
            this.options = new RequestOptions();
        }

    }

    /**
     * SOURCE retention and no members, so these annotations are dropped at compile time and leave
     * nothing at run time.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface ImageFormat {

    }

    @Retention(RetentionPolicy.SOURCE)
    public @interface CacheStrategy {

    }
}
