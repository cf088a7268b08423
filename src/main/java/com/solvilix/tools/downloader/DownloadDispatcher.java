/*
 * Routes download task events to one listener registered per task uid, and runs every callback on
 * the Android main thread through a single RxJava worker. The listener map is shared between
 * callers on any thread and these main-thread actions, so changes take the write lock and lookups
 * take the read lock. Ongoing events (start, started, prepare, wait, progress, failure) look the
 * listener up only when the scheduled action runs, so a listener removed by then receives nothing.
 * Terminal events (complete, cancel, error) remove the listener before scheduling, so it gets at
 * most one final callback and nothing later for that uid.
 */
package com.solvilix.tools.downloader;

import java.util.HashMap;
import java.util.concurrent.locks.ReadWriteLock;
import java.util.concurrent.locks.ReentrantReadWriteLock;

import rx.Scheduler;

import rx.android.schedulers.AndroidSchedulers;

/**
 * 按任务 uid 将下载事件分发给对应的监听器
 */
class DownloadDispatcher {

    /**
     * Worker from the main-thread scheduler; every dispatch method queues its callback here, and
     * if it is null the event is dropped.
     */
    private Scheduler.Worker worker;

    /**
     * One listener per task uid; HashMap is not thread-safe on its own, which is why every access
     * goes through lock.
     */
    private HashMap<String, DownloadTaskListener> listeners;

    /**
     * Read lock for lookups and callbacks, write lock for addListener, removeListener and
     * clearListeners.
     */
    private ReadWriteLock lock;

    DownloadDispatcher() {
        lock = new ReentrantReadWriteLock();
        worker = AndroidSchedulers.mainThread().createWorker();
        listeners = new HashMap<String, DownloadTaskListener>();
    }

    /**
     * The content length and etag are read from state when the action runs on the main thread, not
     * when this method is called, so a later setContentInfo before then is what the listener sees.
     */
    void dispatchStarted(final DownloadTaskState state, final Boolean reset) {
        if (worker == null) {
            return;
        }
        worker.schedule(new rx.functions.Action0() {
            @Override
            public void call() {
                lock.readLock().lock();
                try {
                    // The lookup happens at run time, so a listener added after this call but
                    // before the action runs still receives the event.
                    DownloadTaskListener listener = listeners.get(state.getTask().getUid());
                    if (listener != null) {
                        listener.onStarted(state.getTask(), reset, state.getContentLength(), state.getEtag());
                    }
                } finally {
                    lock.readLock().unlock();
                }
            }
        });
    }

    /**
     * Unlike dispatchError, the listener stays registered, so the task can go on reporting events
     * after a failure.
     */
    void dispatchFailure(final DownloadTaskState state, final String msg, final Throwable err) {
        if (worker == null) {
            return;
        }
        worker.schedule(new rx.functions.Action0() {
            @Override
            public void call() {
                lock.readLock().lock();
                try {
                    DownloadTaskListener listener = listeners.get(state.getTask().getUid());
                    if (listener != null) {
                        listener.onFailure(state.getTask(), msg, err);
                    }
                } finally {
                    lock.readLock().unlock();
                }
            }
        });
    }

    /**
     * Non-terminal event: the listener is looked up when the action runs and stays registered.
     */
    void dispatchPrepare(final DownloadTaskState state, final String msg) {
        if (worker == null) {
            return;
        }
        worker.schedule(new rx.functions.Action0() {
            @Override
            public void call() {
                lock.readLock().lock();
                try {
                    DownloadTaskListener listener = listeners.get(state.getTask().getUid());
                    if (listener != null) {
                        listener.onPrepare(state.getTask(), msg);
                    }
                } finally {
                    lock.readLock().unlock();
                }
            }
        });
    }

    /**
     * Non-terminal event: the listener is looked up when the action runs and stays registered.
     */
    void dispatchWaiting(final DownloadTaskState state) {
        if (worker == null) {
            return;
        }
        worker.schedule(new rx.functions.Action0() {
            @Override
            public void call() {
                lock.readLock().lock();
                try {
                    DownloadTaskListener listener = listeners.get(state.getTask().getUid());
                    if (listener != null) {
                        listener.onWait(state.getTask());
                    }
                } finally {
                    lock.readLock().unlock();
                }
            }
        });
    }

    /**
     * Every dispatch for this uid queued after this call finds no listener, and a second
     * completion finds null and calls nothing.
     */
    void dispatchComplete(final DownloadTaskState state) {
        if (worker == null) {
            return;
        }
        // The lookup happens on the calling thread, and the listener is taken out of the map in
        // the same step under the lock.
        final DownloadTaskListener found = removeListener(state.getTask().getUid());
        worker.schedule(new rx.functions.Action0() {
            @Override
            public void call() {
                lock.readLock().lock();
                try {
                    if (found != null) {
                        found.onComplete(state.getTask());
                    }
                } finally {
                    lock.readLock().unlock();
                }
            }
        });
    }

    /**
     * Same pattern as dispatchComplete: the listener is removed now, so it is told of the cancel
     * once and then hears nothing more for this uid.
     */
    void dispatchCancel(final DownloadTaskState state) {
        if (worker == null) {
            return;
        }
        final DownloadTaskListener found = removeListener(state.getTask().getUid());
        worker.schedule(new rx.functions.Action0() {
            @Override
            public void call() {
                lock.readLock().lock();
                try {
                    if (found != null) {
                        found.onCancel(state.getTask());
                    }
                } finally {
                    lock.readLock().unlock();
                }
            }
        });
    }

    /**
     * Terminal, unlike dispatchFailure: the listener is removed before the callback is queued.
     */
    void dispatchError(final DownloadTaskState state, final Throwable e) {
        if (worker == null) {
            return;
        }
        final DownloadTaskListener found = removeListener(state.getTask().getUid());
        worker.schedule(new rx.functions.Action0() {
            @Override
            public void call() {
                lock.readLock().lock();
                try {
                    if (found != null) {
                        found.onError(state.getTask(), e);
                    }
                } finally {
                    lock.readLock().unlock();
                }
            }
        });
    }

    /**
     * bytesLeft is captured at call time and passed through unchanged.
     */
    void dispatchProgress(final DownloadTaskState state, final long bytesLeft) {
        if (worker == null) {
            return;
        }
        worker.schedule(new rx.functions.Action0() {
            @Override
            public void call() {
                lock.readLock().lock();
                try {
                    DownloadTaskListener listener = listeners.get(state.getTask().getUid());
                    if (listener != null) {
                        listener.onProgress(state.getTask(), bytesLeft);
                    }
                } finally {
                    lock.readLock().unlock();
                }
            }
        });
    }

    /**
     * Non-terminal event: the listener is looked up when the action runs and stays registered.
     */
    void dispatchStart(final DownloadTaskState state) {
        if (worker == null) {
            return;
        }
        worker.schedule(new rx.functions.Action0() {
            @Override
            public void call() {
                lock.readLock().lock();
                try {
                    DownloadTaskListener listener = listeners.get(state.getTask().getUid());
                    if (listener != null) {
                        listener.onStart(state.getTask());
                    }
                } finally {
                    lock.readLock().unlock();
                }
            }
        });
    }

    /**
     * Queued non-terminal actions then find no listener, but terminal actions already holding
     * their listener still run.
     */
    void clearListeners() {
        lock.writeLock().lock();
        try {
            listeners.clear();
        } finally {
            lock.writeLock().unlock();
        }
    }

    /**
     * Returns the removed listener, or null when none was registered for uid.
     */
    DownloadTaskListener removeListener(String uid) {
        lock.writeLock().lock();
        try {
            return listeners.remove(uid);
        } finally {
            lock.writeLock().unlock();
        }
    }

    /**
     * A second registration for the same uid replaces the first, which then gets no further
     * events.
     */
    void addListener(DownloadTaskListener listener, String uid) {
        lock.writeLock().lock();
        try {
            listeners.put(uid, listener);
        } finally {
            lock.writeLock().unlock();
        }
    }
}
