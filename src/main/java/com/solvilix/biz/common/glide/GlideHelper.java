/*
 * Wraps a Glide RequestManager in a builder that collects a source, placeholder, decoding,
 * caching, crop and listener settings and turns them into one Glide request aimed at an ImageView.
 * Callers chain setters on GlideRequestBuilder and finish with execute. execute clears any earlier
 * request on the view and then runs loadInto. It does so at once, or, for the rounded modes 2 and
 * 3, after posting to the view. loadInto picks a source through createRequest, builds
 * RequestOptions step by step, attaches a RequestListener that forwards to the small callback
 * interfaces, and starts the load. CacheKey turns a caller's signature string into part of Glide's
 * cache key.
 */
package com.solvilix.biz.common.glide;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.TextUtils;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.res3.ViewIds;

import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.target.ViewTarget;

import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.BaseRequestOptions;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.List;

public class GlideHelper {

    /**
     * Each call creates a new builder with its own settings; builders share nothing but the
     * RequestManager passed in.
     */
    public static GlideRequestBuilder newBuilder(@NonNull RequestManager glideRequest) {
        return new GlideRequestBuilder(glideRequest);
    }

    /**
     * Any Throwable from ViewTarget.setTagId is swallowed, so callers never see a failure from this call.
     */
    public static void clearTag() {
        try {
            // Registers the app's view id with Glide as the tag key under which it stores requests
            // on views.
            ViewTarget.setTagId(ViewIds.glide_tag_id);
        } catch (Throwable ignored) {
        }
    }

    public interface Marker {
        // just a marker
    }

    public interface ErrorListener {
        /**
         * Receives Glide's GlideException, which may be null.
         */
        void onLoadFailed(Exception e);
    }


    public interface ResourceListener {
        /**
         * Gets the same arguments Glide passes to RequestListener.onResourceReady, and is called
         * after ReadyCallback when both are set.
         */
        void onResourceReady(Drawable drawable, Object model, Target<Drawable> target, DataSource dataSource,
                boolean isFirstResource);
    }

    public interface ReadyCallback {
        void onReady();
    }

    public static class GlideRequestBuilder {

        private final RequestManager glideRequest;
        private ImageView imageView = null;
        /**
         * When non-zero this takes precedence over placeholderDrawable.
         */
        private int placeholderId = 0;
        private Drawable placeholderDrawable = null;
        /**
         * Only the first entry is ever loaded; createRequest ignores the rest.
         */
        private List<String> paths = null;
        private Uri uri = null;
        /**
         * Zero means no resource; paths and uri are checked first, so a resId is loaded only when
         * both are empty.
         */
        private int resId = 0;
        /**
         * Read in loadInto: 1 adds Glide's centerCrop option, and 2 and 3 add RoundRectTransform
         * or RoundRingTransform but only when an imageView is set; any other value adds nothing.
         */
        private int loadMode = 0; // 0 默认模式； 1 normal mode；2 圆角模式；3 空心圆模式
        public int ringColor = 0; // loadMode=3 环的颜色
        public int ringWidth = 5; // loadMode=3 环的宽度
        /**
         * Corner radius for loadMode 2, passed to RoundRectTransform.
         */
        private float radius = 0;
        private boolean crossFade = true;
        private boolean circleCrop = false;
        private boolean centerCrop = false;
        /**
         * Holds only a disk cache strategy; null leaves Glide's default in place.
         */
        private DiskCacheStrategy requestOptions = null;
        private ReadyCallback readyCallback = null;
        private ResourceListener resourceListener = null;
        private ErrorListener errorListener = null;
        private String signature = null;
        private DecodeFormat decodeFormat = null;
        private boolean dontAnimate = false;
        /**
         * Zero means no override; otherwise the value is passed to override as both width and
         * height.
         */
        private int overrideSize = 0;

        public GlideRequestBuilder(@NonNull RequestManager glideRequest) {
            this.glideRequest = glideRequest;
            this.paths = new ArrayList<String>();
        }

        /**
         * Returns null when no source is set, and loadInto then does nothing. The priority is
         * first path, then uri, then resId. For example, after setResourceId(r) and then
         * loadUri(u), u is loaded, and after loadPaths of a and b only a is loaded.
         */
        private RequestBuilder<Drawable> createRequest() {
            RequestBuilder<Drawable> request = null;
            if (!this.paths.isEmpty() || this.uri != null || this.resId != 0) {
                if (!this.paths.isEmpty()) {
                    request = this.glideRequest.load(this.paths.get(0));
                } else if (this.uri != null) {
                    request = this.glideRequest.load(this.uri);
                } else if (this.resId != 0) {
                    request = this.glideRequest.load(this.resId);
                }
            }

            return request;
        }

        private void loadInto() {
            RequestBuilder<Drawable> request = this.createRequest();
            if (request != null) {
                // Options are built up by reassignment, since each RequestOptions call returns the
                // options to continue from.
                BaseRequestOptions options = new RequestOptions();
                if (this.decodeFormat != null) {
                    options = ((RequestOptions) options).format(this.decodeFormat);
                }

                if (this.placeholderId != 0) {
                    options = ((RequestOptions) options).placeholder(this.placeholderId);
                } else if (this.placeholderDrawable != null) {
                    options = ((RequestOptions) options).placeholder(this.placeholderDrawable);
                }

                // Bitmap transforms are collected here and applied together near the end, so they
                // run in list order.
                List<Transformation<Bitmap>> transforms = new ArrayList<Transformation<Bitmap>>();
                if (this.loadMode == 1) {
                    options = ((RequestOptions) options).centerCrop();
                } else if (this.loadMode == 2 && this.imageView != null) {
                    transforms.add(new RoundRectTransform(imageView, this.radius));
                } else if (this.loadMode == 3 && this.imageView != null) {
                    transforms.add(new RoundRingTransform(imageView, this.ringColor, this.ringWidth));
                }

                if (this.requestOptions != null) {
                    options = ((RequestOptions) options).diskCacheStrategy(this.requestOptions);
                }

                if (this.circleCrop) {
                    transforms.add(new com.bumptech.glide.load.resource.bitmap.CircleCrop());
                }

                if (this.centerCrop) {
                    // Inserted at index 0 so the crop runs before any rounding or circle
                    // transform; with mode 2 and both crops enabled the order is CenterCrop,
                    // RoundRectTransform, CircleCrop.
                    transforms.add(0, new com.bumptech.glide.load.resource.bitmap.CenterCrop());
                }

                if (!transforms.isEmpty()) {
                    // MultiTransformation applies the list in order and feeds every member into
                    // the cache key.
                    options = ((RequestOptions) options).transform(new MultiTransformation<Bitmap>(transforms));
                }

                // Null or empty signatures add nothing; otherwise a different string gives a
                // different cache key, so a result cached under another signature is not reused.
                if (!TextUtils.isEmpty(this.signature))
                    options = ((RequestOptions) options).signature(new CacheKey(this.signature));

                if (this.dontAnimate) {
                    options = ((RequestOptions) options).dontAnimate();
                }

                if (this.overrideSize != 0) {
                    options.override(this.overrideSize);
                }

                request.apply(options);
                // Cross-fade is on by default and is turned off with setCrossFade(false).
                if (this.crossFade) {
                    request.transition(DrawableTransitionOptions.withCrossFade());
                }

                // A listener is attached only when at least one callback is set. It reads the
                // builder's fields at the moment Glide calls it, so a setter called after execute
                // changes which callback runs.
                if (this.resourceListener != null || this.readyCallback != null || this.errorListener != null) {
                    request.listener(new RequestListener<Drawable>() {
                        @Override
                        public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target,
                                boolean isFirstResource) {
                            if (GlideRequestBuilder.this.errorListener != null) {
                                GlideRequestBuilder.this.errorListener.onLoadFailed(e);
                            }

                            // Returning false lets Glide go on to notify the target of the failure
                            // as usual.
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(Drawable drawable, Object model, Target<Drawable> target,
                                DataSource dataSource, boolean isFirstResource) {
                            if (GlideRequestBuilder.this.readyCallback != null) {
                                GlideRequestBuilder.this.readyCallback.onReady();
                            }

                            if (GlideRequestBuilder.this.resourceListener != null) {
                                GlideRequestBuilder.this.resourceListener.onResourceReady(drawable, model, target,
                                        dataSource, isFirstResource);
                            }

                            // Returning false lets Glide still hand the drawable to the target and
                            // run any transition.
                            return false;
                        }
                    });
                }

                // Without an imageView the request is built but never started. waitForLayout makes
                // the view target wait for any pending layout pass before reading the view's size.
                if (this.imageView != null) {
                    request.into(this.imageView).waitForLayout();
                }

            }
        }

        /**
         * Adds CenterCrop at the front of the transform list; this is separate from the centerCrop
         * option that loadMode 1 sets.
         */
        public GlideRequestBuilder enableCenterCrop() {
            this.centerCrop = true;
            return this;
        }

        public GlideRequestBuilder enableCircleCrop() {
            this.circleCrop = true;
            return this;
        }

        public GlideRequestBuilder setCrossFade(boolean crossFade) {
            this.crossFade = crossFade;
            return this;
        }

        public GlideRequestBuilder setRequestOptions(DiskCacheStrategy requestOptions) {
            this.requestOptions = requestOptions;
            return this;
        }

        /**
         * Replaces all paths with this file's absolute path and clears uri; resId is kept but
         * loses to the path. The file must not be null, since its path is read at once.
         */
        public GlideRequestBuilder loadFile(File file) {
            this.paths.clear();
            this.paths.add(file.getAbsolutePath());
            this.uri = null;
            return this;
        }

        public GlideRequestBuilder setDecodeFormat(DecodeFormat decodeFormat) {
            this.decodeFormat = decodeFormat;
            return this;
        }

        public GlideRequestBuilder setErrorListener(ErrorListener errorListener) {
            this.errorListener = errorListener;
            return this;
        }

        /**
         * Does not clear paths or uri, which take priority in createRequest.
         */
        public GlideRequestBuilder setResourceId(int resId) {
            this.resId = resId;
            return this;
        }

        public GlideRequestBuilder setResourceListener(ResourceListener resourceListener) {
            this.resourceListener = resourceListener;
            return this;
        }

        public GlideRequestBuilder setReadyCallback(ReadyCallback readyCallback) {
            this.readyCallback = readyCallback;
            return this;
        }

        @Deprecated
        public GlideRequestBuilder setModeNormal() {
            this.loadMode = 1;
            return this;
        }

        @Deprecated
        public GlideRequestBuilder setRoundRect(float radius) {
            // The radius takes effect only if an imageView is also set before execute.
            this.loadMode = 2;
            this.radius = radius;
            return this;
        }

        public GlideRequestBuilder setSignature(String signature) {
            this.signature = signature;
            return this;
        }

        public void execute() {
            if (this.imageView != null) {
                // Clearing first cancels any request already aimed at this view, so an earlier
                // load cannot finish over this one.
                this.glideRequest.clear(this.imageView);
            }
            if ((this.loadMode == 2 || this.loadMode == 3) && this.imageView != null) {
                // the round transforms need the view to be measured first
                this.imageView.post(new Runnable() {
                    @Override
                    public void run() {
                        // The posted load reads the builder's fields when it runs, not when it was
                        // posted.
                        GlideRequestBuilder.this.loadInto();
                    }
                });
            } else {
                this.loadInto();
            }

        }

        /**
         * Clearing paths lets the uri win over any earlier path; a null uri leaves resId as the
         * only possible source.
         */
        public GlideRequestBuilder loadUri(Uri uri) {
            this.paths.clear();
            this.uri = uri;
            return this;
        }

        public GlideRequestBuilder loadPath(String path) {
            this.paths.clear();
            this.paths.add(path);
            this.uri = null;
            return this;
        }

        public GlideRequestBuilder loadPaths(List<String> paths) {
            this.paths.clear();
            // The elements are copied into the builder's own list, but only the first is loaded.
            this.paths.addAll(paths);
            this.uri = null;
            return this;
        }

        public GlideRequestBuilder setImageView(ImageView imageView) {
            this.imageView = imageView;
            return this;
        }
    }

    /**
     * Feeds the signature's UTF-8 bytes into Glide's disk cache digest.
     */
    private static class CacheKey implements Key {
        private final String key;

        public CacheKey(String key) {
            this.key = key;
        }

        @Override
        public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
            try {
                messageDigest.update(this.key.getBytes("UTF-8"));
            } catch (UnsupportedEncodingException e) {
                // Java guarantees UTF-8 support, so this branch should not run; if it did, the
                // digest would get no signature bytes.
                e.printStackTrace();
            }

        }
    }
}
