/*
 * Watches the MediaStore external images URI and forwards each changed image's URI to the
 * registered listeners. The content observer is registered when the first listener is added and
 * unregistered when the last one is removed, both while holding the listeners monitor. Before a
 * snapshot of the listeners is notified, each change callback is filtered: a null URI, a non-image
 * URI, the bare collection URI and a repeat of the previous URI are all dropped.
 */
package app.screenshot;

import android.content.ContentResolver;
import android.content.Context;
import android.database.ContentObserver;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import java.util.HashSet;

import logging.FileLogger;

/**
 * 监听手机截屏
 */
public class ScreenshotObserver {

    private static ScreenshotObserver instance;

    private static final Uri mediaUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;

    private final ContentResolver resolver;

    private final HashSet<ScreenshotListener> listeners;

    private final ContentObserver observer;

    /**
     * True while the content observer is registered; it is read and written only while holding the
     * listeners monitor.
     */
    private boolean registered;

    /**
     * Only one previous URI is remembered, so a sequence A, B, A delivers A twice.
     */
    private Uri lastUri;

    private final Object lock = new Object();

    private ScreenshotObserver(Context context) {
        this.registered = false;
        this.lastUri = null;
        this.resolver = context.getContentResolver();
        this.listeners = new HashSet<>();
        // The observer is built with a null Handler, so onChange is not posted to any Looper. It
        // runs on the thread the system delivers it on, which is why onContentChanged takes a
        // lock.
        this.observer = new ContentObserver(null) {
            @Override
            public void onChange(boolean selfChange, @Nullable Uri uri) {
                onContentChanged(selfChange, uri);
            }
        };
    }

    /**
     * Only the first caller's context is used, and only to obtain its ContentResolver.
     */
    public static synchronized ScreenshotObserver getInstance(Context context) {
        if (instance == null) {
            instance = new ScreenshotObserver(context);
        }
        return instance;
    }

    private void onContentChanged(boolean selfChange, @Nullable Uri uri) {
        try {
            // The lock serialises the callbacks, so checking and updating lastUri happen as one
            // step.
            synchronized (lock) {
                if (uri == null) {
                    FileLogger.debug("ScreenshotObserver", "onContentChange: uri is null");
                    return;
                }
                // 截屏的图片保存在外置存储卡的 images 目录中，
                if (!uri.toString().startsWith("content://media/external/images/media/")) {
                    FileLogger.debug("ScreenshotObserver", "onContentChange: uri is not external media uri");
                    return;
                }
                // The collection URI itself carries no image id, so it is skipped.
                if (TextUtils.equals(uri.toString(), "content://media/external/images/media/")) {
                    FileLogger.debug("ScreenshotObserver", "onContentChange: uri is not valid");
                    return;
                }
                // 去掉查询参数后再判断图片是否发生了变化
                Uri noQueryUri = uri.buildUpon().clearQuery().build();
                // 忽略同一个 uri 的重复回调
                if (lastUri != null && TextUtils.equals(noQueryUri.toString(), lastUri.toString())) {
                    FileLogger.debug("ScreenshotObserver", "onContentChange: uri is the same as last uri");
                    return;
                }
                FileLogger.debug("ScreenshotObserver", "onContentChange: selfChange=" + selfChange + ", uri no query =" + noQueryUri);
                // For example, .../images/media/42?x=1 is delivered as .../images/media/42, and a
                // later .../images/media/42?y=2 is then dropped as the same image.
                lastUri = noQueryUri;
                // Listeners are copied under the listeners monitor used by add and remove, and
                // the copy is iterated while holding the lock.
                HashSet<ScreenshotListener> snapshot;
                synchronized (listeners) {
                    snapshot = new HashSet<>(listeners);
                }
                for (ScreenshotListener listener : snapshot) {
                    listener.onScreenshot(noQueryUri);
                }
            }
        } catch (Throwable e) {
            // Any Throwable from the filtering or from a listener is logged here instead of
            // escaping. Listeners left in that snapshot after the one that threw are not called.
            FileLogger.error("ScreenshotObserver", "onContentChange: error", e);
        }
    }

    /**
     * A listener added twice is stored once in the HashSet. The first add registers the observer
     * with descendants included, so URIs of individual images under the collection are reported.
     */
    public void addListener(ScreenshotListener listener) {
        synchronized (listeners) {
            listeners.add(listener);
            if (!registered) {
                resolver.registerContentObserver(mediaUri, true, observer);
                registered = true;
                FileLogger.debug("ScreenshotObserver", "start observing");
            }
        }
    }

    /**
     * Removing an absent listener changes nothing. When the set becomes empty the observer is
     * unregistered, but lastUri is kept.
     */
    public void removeListener(ScreenshotListener listener) {
        synchronized (listeners) {
            listeners.remove(listener);
            // Unregister observer when no listeners presented
            if (listeners.isEmpty() && registered) {
                resolver.unregisterContentObserver(observer);
                registered = false;
                FileLogger.debug("ScreenshotObserver", "stop observing");
            }
        }
    }
}
