/*
 * Processes download tasks for one ant name. enqueue turns tasks into states, indexes them by uid
 * and queues them; scheduleNext drains up to eight into a batch and runs each through processJob
 * on IO threads, waiting for the whole batch before starting the next. processJob skips existing
 * files, checks every URL, then tries URLs in order through downloadFromUrl until one result is
 * final, reporting each phase through the dispatcher. Cancelling only sets status 301 on states,
 * which the job steps, file writer and cancel checker read. An empty queue posts a
 * ServiceStopEvent with the last start id.
 */
package com.solvilix.tools.downloader;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import org.greenrobot.eventbus.EventBus;

import app.download.DownloadLog;

import download.DownloadClient;

import event.ServiceStopEvent;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.LinkedBlockingQueue;

import okhttp3.ResponseBody;

import retrofit2.Response;

import rx.Observable;
import rx.Scheduler;
import rx.Subscriber;
import rx.Subscription;
import rx.schedulers.Schedulers;

import rx.functions.Func1;
import rx.functions.Func2;
import rx.functions.Action0;
import rx.functions.Action1;

class DownloadWorker {

    private Context context;
    /**
     * Package-private because ProgressReporter reaches it through the writer to dispatch progress.
     */
    DownloadDispatcher callbacks;
    /**
     * Tasks waiting for the next batch; a batch takes at most concurrency of them.
     */
    private BlockingQueue<DownloadTaskState> pendingQueue;
    /**
     * Every enqueued state by uid, used only to find states to mark cancelled.
     */
    private ConcurrentHashMap<String, DownloadTaskState> jobsByUid;
    /**
     * The running batch; while it is subscribed, scheduleNext does nothing and new tasks wait in
     * the queue.
     */
    private Subscription taskSubscription;
    private int concurrency = 8;
    /**
     * Start id of the most recent submit, sent in the stop event so the service stops only if no
     * newer start has arrived.
     */
    private int lastStartId = 0;
    private String antName;

    DownloadWorker(Context context, String antName, DownloadDispatcher callbacks) {
        this.context = context;
        this.antName = antName;
        this.callbacks = callbacks;
        pendingQueue = new LinkedBlockingQueue<>();
        jobsByUid = new ConcurrentHashMap<>();
    }

    private boolean hasFlag(int target, int flag) {
        return (target & flag) != 0;
    }

    /**
     * Emits true once the check call completes, whether or not its response is successful; only a
     * successful one records Content-Length and Last-Modified on the state. Errors are retried
     * maxCheckRetryCount times and then become false instead of an error.
     */
    private Observable<Boolean> checkUrl(final DownloadTaskState state, final String url) {
        DownloadClient client = DownloadClient.getInstance();
        return client.checkResource(url)
                     .flatMap(new Func1<Response<Void>, Observable<Boolean>>() {
                         @Override public Observable<Boolean> call(Response<Void> response) {
                             if (response.isSuccessful()) {
                                 long contentLength =
                                         parseContentLength(response.headers().get("Content-Length"));
                                 String lastModified = response.headers().get("Last-Modified");
                                 state.setContentInfo(contentLength, lastModified);
                             }
                             return Observable.just(true).onBackpressureBuffer();
                         }
                     })
                     .retry(state.getTask().getMaxCheckRetryCount())
                     .onErrorResumeNext(new Func1<Throwable, Observable<Boolean>>() {
                         @Override public Observable<Boolean> call(Throwable throwable) {
                             log("check failed. throwable:"
                                     + throwable.getMessage() + " url:" + url);
                             return Observable.just(false).onBackpressureBuffer();
                         }
                     });
    }

    private void log(String string) {
        DownloadLog.debug("<" + antName + ">" + string);
    }

    /**
     * Wraps the attempt chain for one URL. The Wi-Fi test sits inside flatMap so each retry
     * re-checks it; failures are dispatched on every attempt, then turned into a failed
     * DownloadResult rather than an error.
     */
    private Observable<DownloadResult> downloadFromUrl(final DownloadTaskState state, final String
            url) {
        callbacks.dispatchPrepare(state, url);
        Observable ret = Observable.just(state).flatMap(new Func1<DownloadTaskState, Observable<Response<ResponseBody>>>() {
            @Override
            public Observable<Response<ResponseBody>> call(DownloadTaskState s) {
                if (hasFlag(state.getTask().getStrategy(), DownloadTask.STRATEGY_WIFI_ONLY)
                        && !isWifiConnected()) {
                    return Observable.error(new DownloadException(DownloadException.ERR_NO_WIFI_CONNECTION,
                            state.getTask()));
                }
                return DownloadClient.getInstance().downloadFile(url);
            }
        }).flatMap(new ResponseFileWriter(this, state))
                .doOnError(new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        callbacks.dispatchFailure(state, url, throwable);
                    }
                });
        // With a retry count of 0 or less there is one attempt and any error becomes a failed
        // result.
        if (state.getTask().getMaxDownloadRetryCount() <= 0) {
            ret = ret.onErrorReturn(new Func1<Throwable, DownloadResult>() {
                @Override
                public DownloadResult call(Throwable throwable) {
                    return new DownloadResult(false, throwable);
                }
            });
        } else {
            ret = ret.retryWhen(new Func1<Observable<? extends Throwable>, Observable<?>>() {
                @Override
                public Observable<?> call(Observable<? extends Throwable> notification) {
                    // Each error is zipped with the next number from 1 to count+1; numbers up to
                    // count trigger a resubscribe, the last passes the error on. With count 1: the
                    // first error pairs with 1 and retries, the second pairs with 2 and ends as a
                    // failed result.
                    return notification
                            .zipWith(Observable.range(1, state.getTask().getMaxDownloadRetryCount() + 1), new Func2<Throwable, Integer, RetryAttempt>() {
                                @Override
                                public RetryAttempt call(Throwable throwable, Integer integer) {
                                    return new RetryAttempt(throwable, integer);
                                }
                            })
                            .flatMap(new Func1<RetryAttempt, Observable<?>>() {
                                @Override
                                public Observable<?> call(RetryAttempt retryAttempt) {
                                    if (retryAttempt.attempt <= state.getTask().getMaxDownloadRetryCount()) {
                                        return Observable.just(retryAttempt.attempt);
                                    }
                                    return Observable.error(retryAttempt.error);
                                }
                            });
                }
            })
                    .onErrorReturn(new Func1<Throwable, DownloadResult>() {
                        @Override
                        public DownloadResult call(Throwable throwable) {
                            return new DownloadResult(false, throwable);
                        }
                    });
        }
        return ret;
    }

    /**
     * False when destroy has cleared the context, when there is no active network, or when it is
     * not Wi-Fi.
     */
    private boolean isWifiConnected() {
        if (context == null) return false;
        ConnectivityManager connectivityManager =
                (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivityManager != null) {
            NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
            if (networkInfo != null && networkInfo.getType() == ConnectivityManager.TYPE_WIFI) {
                return true;
            }
        }
        return false;
    }

    /**
     * Starts at most one batch at a time. Tasks enqueued while a batch runs stay queued until its
     * onCompleted calls back here.
     */
    private void scheduleNext() {
        if (taskSubscription != null && !taskSubscription.isUnsubscribed()) {
            return;
        }
        if (pendingQueue.isEmpty()) {
            // Nothing left to do, so the service is asked to stop using the latest submit's start
            // id.
            EventBus.getDefault().post(new ServiceStopEvent(lastStartId));
            return;
        }
        // toList makes the subscriber see one completion after every job in the batch has
        // finished.
        taskSubscription = flatMapJobs(drainPending())
                .toList()
                .observeOn(Schedulers.io())
                .subscribeOn(Schedulers.io())
                .subscribe(new Subscriber<List<DownloadTaskState>>() {

                    @Override
                    public void onCompleted() {
                        log("onCompleted");
                        // Inside onCompleted taskSubscription still reports subscribed until this
                        // returns, which would make scheduleNext return early, so the batch is
                        // unsubscribed first. The next batch then runs as a separate action, on a
                        // worker unsubscribed once it has run, so its thread ends.
                        unsubscribe();
                        final Scheduler.Worker worker = Schedulers.newThread().createWorker();
                        worker.schedule(new Action0() {
                            @Override
                            public void call() {
                                scheduleNext();
                                worker.unsubscribe();
                            }
                        });
                    }

                    @Override
                    public void onError(Throwable e) {
                        log("illegal onError" + e.getMessage());
                    }

                    @Override
                    public void onNext(List<DownloadTaskState> downloadTaskStates) {
                        log("onNext: ");
                    }
                });
    }

    /**
     * Deferred with create so the queue is drained when the batch is subscribed, not when
     * scheduleNext builds it. With 11 queued and concurrency 8, this batch takes 8 and the other 3
     * wait for the next. An empty queue completes without a list.
     */
    private Observable<List<DownloadTaskState>> drainPending() {
        return Observable.create(new Observable.OnSubscribe<List<DownloadTaskState>>() {
            @Override
            public void call(Subscriber<? super List<DownloadTaskState>> subscriber) {
                if (pendingQueue.isEmpty()) {
                    subscriber.onCompleted();
                    return;
                }
                try {
                    ArrayList<DownloadTaskState> dest = new ArrayList<>();
                    int count = pendingQueue.drainTo(dest, concurrency);
                    log("request task count = " + count);
                    subscriber.onNext(dest);
                    subscriber.onCompleted();
                } catch (Exception e) {
                    e.printStackTrace();
                    subscriber.onError(e);
                }
            }
        });
    }

    /**
     * The != 301 guards on the phase changes keep a cancel mark set before or during the job from
     * being overwritten.
     */
    private Observable<DownloadTaskState> processJob(final DownloadTaskState state) {
        if (state.getStatus() != 301) state.setStatus(5);
        callbacks.dispatchStart(state);
        state.ensureDirectory();
        // Unless overwrite is set, an existing local file counts as done: status 101, complete
        // dispatched, no network use.
        if (!hasFlag(state.getTask().getStrategy(), DownloadTask.STRATEGY_OVERWRITE)
                && state.localFileExists()) {
            state.setStatus(101);
            callbacks.dispatchComplete(state);
            return Observable.just(state).onBackpressureBuffer();
        }
        if (state.getStatus() != 301) state.setStatus(11);
        // Checks run for all URLs at once via flatMap; firstOrDefault takes the first that reports
        // true, or false if none does or the list is empty, and that flag goes to dispatchStarted.
        return Observable
                .from(state.getTask().getUrlList())
                .flatMap(new Func1<String, Observable<Boolean>>() {
                    @Override
                    public Observable<Boolean> call(String url) {
                        return checkUrl(state, url);
                    }
                })
                .firstOrDefault(false, new Func1<Boolean, Boolean>() {
                    @Override
                    public Boolean call(Boolean aBoolean) {
                        return aBoolean;
                    }
                })
                .doOnNext(new Action1<Boolean>() {
                    @Override
                    public void call(Boolean hasValidate) {
                        callbacks.dispatchStarted(state, hasValidate);
                    }
                })
                .map(new Func1<Boolean, DownloadTaskState>() {
                    @Override
                    public DownloadTaskState call(Boolean aBoolean) {
                        return state;
                    }
                })
                .flatMap(new Func1<DownloadTaskState, Observable<DownloadTaskState>>() {
                    @Override
                    public Observable<DownloadTaskState> call(final DownloadTaskState taskState) {
                        if (taskState.getStatus() != 301) taskState.setStatus(21);
                        // concatMap tries URLs one at a time in list order, and firstOrDefault
                        // unsubscribes once a result qualifies, so later URLs are not requested.
                        return Observable.from(taskState.getTask().getUrlList())
                                .concatMap(new Func1<String, Observable<DownloadResult>>() {
                                    @Override
                                    public Observable<DownloadResult> call(String url) {
                                        return downloadFromUrl(taskState, url);
                                    }
                                })
                                .firstOrDefault(new DownloadResult(false,
                                                new DownloadException(DownloadException.ERR_NO_VALID_URL,
                                                        taskState.getTask())),
                                        new Func1<DownloadResult, Boolean>() {
                                            @Override
                                            public Boolean call(DownloadResult result) {
                                                // A result is final on success or on a
                                                // DownloadException other than ERR_NO_VALID_URL,
                                                // such as no Wi-Fi or a failed write; other errors
                                                // move on to the next URL. If no URL gives a final
                                                // result, the default ERR_NO_VALID_URL failure is
                                                // used.
                                                if (result.success) return true;
                                                if (result.error instanceof DownloadException
                                                        && ((DownloadException) result.error).getErrorCode() != DownloadException.ERR_NO_VALID_URL) {
                                                    return true;
                                                }
                                                return result.success;
                                            }

                                        })
                                .doOnNext(new Action1<DownloadResult>() {
                                    @Override
                                    public void call(DownloadResult result) {
                                        // A cancelled job reports cancel regardless of the result;
                                        // otherwise the result sets status 101 or 201.
                                        if (taskState.getStatus() != 301) {
                                            if (result.success) {
                                                taskState.setStatus(101);
                                                callbacks.dispatchComplete(taskState);
                                            } else {
                                                taskState.setStatus(201);
                                                callbacks.dispatchError(taskState, result.error);
                                            }
                                        } else {
                                            callbacks.dispatchCancel(taskState);
                                        }

                                    }
                                })
                                .map(new Func1<DownloadResult, DownloadTaskState>() {
                                    @Override
                                    public DownloadTaskState call(DownloadResult result) {
                                        return taskState;
                                    }
                                });
                    }
                });
    }

    /**
     * Flattens the drained list and merges processJob for each task, each subscribed on an IO
     * thread, so tasks in one batch run concurrently.
     */
    private Observable<DownloadTaskState> flatMapJobs(Observable<List<DownloadTaskState>> outer) {
        return outer
                .flatMap(new Func1<List<DownloadTaskState>, Observable<DownloadTaskState>>() {
                    @Override
                    public Observable<DownloadTaskState> call(List<DownloadTaskState> list) {
                        return Observable.from(list);
                    }
                })
                .flatMap(new Func1<DownloadTaskState, Observable<DownloadTaskState>>() {
                    @Override
                    public Observable<DownloadTaskState> call(DownloadTaskState downloadTaskState) {
                        return processJob(downloadTaskState).subscribeOn(Schedulers.io()).onBackpressureBuffer();
                    }
                });
    }

    /**
     * An absent or non-numeric header gives -1, e.g. "2048" gives 2048 and "abc" gives -1.
     */
    private long parseContentLength(String contentLengthHeader) {
        if (contentLengthHeader == null) {
            return -1;
        }

        try {
            return Long.parseLong(contentLengthHeader);
        } catch (NumberFormatException ignored) {
        }
        return -1;
    }

    /**
     * When this worker is idle the stop event is posted with this command's start id, so the
     * cancel intent does not leave the service running. Matching states get 301; uids unknown to
     * this worker are ignored, and jobs already running see the mark through status checks and the
     * cancel checker.
     */
    void cancelTasks(ArrayList<String> toCancel, int startId) {
        if (!hasActiveWork()) {
            EventBus.getDefault().post(new ServiceStopEvent(startId));
        }
        // status 301 marks a cancelled task
        for (Map.Entry<String, DownloadTaskState> entry : jobsByUid.entrySet()) {
            if (toCancel.contains(entry.getKey())) {
                entry.getValue().setStatus(301);
            }
        }
    }

    /**
     * Same as cancelTasks, but marks every state this worker has indexed.
     */
    void cancelAll(int startId) {
        if (!hasActiveWork()) {
            EventBus.getDefault().post(new ServiceStopEvent(startId));
        }
        for (Map.Entry<String, DownloadTaskState> entry : jobsByUid.entrySet()) {
            entry.getValue().setStatus(301);
        }
    }

    /**
     * Records the start id, indexes each state by its uid so cancels can find it, queues them and
     * starts a batch if none is running. Tasks need uids assigned beforehand.
     */
    void enqueue(ArrayList<DownloadTask> tasks, int startId) {
        lastStartId = startId;
        ArrayList<DownloadTaskState> list = new ArrayList<>();
        for (DownloadTask task : tasks) {
            log(task.toString());
            DownloadTaskState taskState = new DownloadTaskState(task);
            list.add(taskState);
            jobsByUid.put(task.getUid(), taskState);
        }
        pendingQueue.addAll(list);
        scheduleNext();
    }

    /**
     * True while tasks are queued or a batch subscription is live; the service checks this before
     * stopping.
     */
    boolean hasActiveWork() {
        boolean queueEmpty = pendingQueue.isEmpty();
        boolean subscriptionActive = taskSubscription != null && !taskSubscription
                .isUnsubscribed();
        return !queueEmpty || subscriptionActive;
    }

    /**
     * Clears queued work, stops the running batch and drops listeners; with the context nulled,
     * isWifiConnected then returns false.
     */
    void destroy() {
        pendingQueue.clear();
        if (taskSubscription != null && !taskSubscription.isUnsubscribed()) {
            taskSubscription.unsubscribe();
        }
        jobsByUid.clear();
        callbacks.clearListeners();
        context = null;
    }

    /**
     * Not private because ResponseFileWriter builds successful results through worker.new.
     */
    class DownloadResult {
        boolean success;
        Throwable error;

        public DownloadResult(boolean success, Throwable error) {
            this.success = success;
            this.error = error;
        }
    }

    /**
     * Pairs an error with its 1-based attempt number for the retryWhen check.
     */
    private class RetryAttempt {
        Throwable error;
        Integer attempt;

        public RetryAttempt(Throwable error, Integer attempt) {
            this.error = error;
            this.attempt = attempt;
        }
    }

}
