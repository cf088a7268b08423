/*
 * Android service that receives log messages through startService intents and uploads them in
 * signed batches. Undelivered ones are kept in an in-memory pending list, loaded from TraceStorage
 * on create and saved back on destroy. With network, a message is uploaded together with
 * everything pending; without it, the message only joins the pending list. uploadMessages removes
 * duplicates by unique id, counts each attempt, drops messages past their limit, orders them,
 * groups them by type and sends one request; on failure pending gets back those still under the
 * limit. pendingMessages is guarded by lock and is null before onCreate and after onDestroy, so
 * additions then are dropped.
 */
package com.solvilix.tools.logger.trace;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.text.TextUtils;

import com.google.gson.JsonElement;
import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper;
import com.solvilix.base.http.Model;
import com.solvilix.base.http.SBRespHandler;
import com.solvilix.base.http.exception.RespException;
import com.solvilix.tools.logger.common.model.LogMessage;

import app.device.JsonUtils;
import app.analytics.AppSignature;
import app.analytics.TraceStorage;

import log.LogUploadClient;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import logging.FileLogger;

import util2.NetworkUtils;

import rx.Observable;
import rx.schedulers.Schedulers;

import rx.functions.Action1;
import rx.functions.Func1;
import rx.functions.Func2;

/**
 * Trace日志服务
 */
public class LogService extends Service {

    /**
     * 同步锁
     */
    private final Object lock = new Object();
    /**
     * 待上传的消息实例
     */
    private List<LogMessage> pendingMessages;
    /**
     * Shared by all instances; its single thread means upload pipelines are subscribed one at a
     * time, in the order they were started.
     */
    private static ExecutorService executor;

    /**
     * Builds a map from type to the list of info maps, keeping the input order within each list.
     */
    private Map<String, List<Object>> groupByType(List<LogMessage> messages) {
        Map<String, List<Object>> result = new HashMap<>();
        for (LogMessage msg : messages) {
            String type = msg.getType();
            // Writes the message's age in whole seconds into its own info map, so a retried
            // message carries a fresh value; for example 2500 ms old gives 2.
            msg.getInfoData().put("diff", (System.currentTimeMillis() - msg.getCreateTime()) / 1000);
            if (result.containsKey(type)) {
                result.get(type).add(msg.getInfoData());
            } else {
                List<Object> list = new ArrayList<>();
                list.add(msg.getInfoData());
                result.put(msg.getType(), list);
            }
        }
        return result;
    }

    private static void logInfo(String content) {
        FileLogger.d("LogService", content);
    }

    private static void logError(String content) {
        FileLogger.error("LogService", content);
    }

    /**
     * Replaces pending with a fresh list filled from storage, then tries to upload it right away,
     * outside the lock.
     */
    private void loadCachedMessages() {
        synchronized (lock) {
            pendingMessages = new ArrayList<>();
            List<LogMessage> list = TraceStorage.load(getApplicationContext());
            if (list != null && !list.isEmpty()) {
                pendingMessages.addAll(list);
            }
        }
        flushPending();
    }

    /**
     * Takes every pending message out under the lock, drops repeats of a unique id keeping the
     * first, and saves the rest; with nothing pending an empty list is saved.
     */
    private void saveCachedMessages() {
        List<LogMessage> messages = new ArrayList<>();
        synchronized (lock) {
            if (pendingMessages != null) {
                messages.addAll(pendingMessages);
                pendingMessages.clear();
            }
        }
        Observable.from(messages)
                .distinct(new Func1<LogMessage, String>() {
                    @Override
                    public String call(LogMessage logMessage) {
                        return logMessage.getUniqueId();
                    }
                }).toList()
                .subscribe(new Action1<List<LogMessage>>() {
                    @Override
                    public void call(List<LogMessage> logMessages) {
                        TraceStorage.save(getApplicationContext(), logMessages);
                    }
                });
    }

    /**
     * A null intent, as with a START_STICKY restart, and unknown or empty types are ignored.
     */
    private void handleIntent(Intent intent) {
        if (intent == null) return;
        String type = intent.getStringExtra("type");
        if (TextUtils.isEmpty(type)) {
            return;
        }
        if (TextUtils.equals("message", type)) {
            String json = intent.getStringExtra("data");
            handleMessage(json);
        } else if (TextUtils.equals("flush", type)) {
            flushPending();
        }
    }

    /**
     * Empty or unparsable JSON is ignored; when offline after onDestroy has cleared pending, the
     * message is lost.
     */
    private void handleMessage(String json) {
        if (TextUtils.isEmpty(json)) {
            return;
        }
        LogMessage message = JsonUtils.fromJson(json, LogMessage.class);
        if (message == null) {
            return;
        }
        if (NetworkUtils.isNetworkAvailable(this)) {
            logInfo("has network");
            uploadMessage(message);
        } else {
            logInfo("no network: cache " + message.getUniqueId());
            synchronized (lock) {
                if (this.pendingMessages != null) {
                    this.pendingMessages.add(message);
                }
            }
        }
    }

    /**
     * The message travels as JSON, so the service works on its own copy, with the same creation
     * time, sequence number and sent count.
     */
    public static void enqueue(Context context, LogMessage message) {
        Intent intent = new Intent(context, LogService.class);
        intent.putExtra("type", "message");
        String json = Model.toJson(message);
        intent.putExtra("data", json);
        context.startService(intent);
    }

    /**
     * Asks the service to upload whatever is pending.
     */
    public static void requestFlush(Context context) {
        Intent intent = new Intent(context, LogService.class);
        intent.putExtra("type", "flush");
        context.startService(intent);
    }

    /**
     * Created once, on first use, with double-checked locking.
     */
    private static ExecutorService getExecutor() {
        if (executor == null) {
            synchronized (LogService.class) {
                if (executor == null) {
                    executor = Executors.newSingleThreadExecutor();
                }
            }
        }
        return executor;
    }

    /**
     * An empty input still yields one request, carrying the JSON of an empty map.
     */
    private void uploadMessages(final List<LogMessage> messages) {
        Observable
                .from(messages)
                .distinct(new Func1<LogMessage, String>() {
                    @Override
                    public String call(LogMessage logMessage) {
                        return logMessage.getUniqueId();
                    }
                })
                .doOnNext(new Action1<LogMessage>() {
                    @Override
                    public void call(LogMessage logMessage) {
                        // Counted before the filter, so the count includes the current attempt.
                        logMessage.increaseSentTimes();
                    }
                })
                // 过滤掉已经发了3次的
                .filter(new Func1<LogMessage, Boolean>() {
                    @Override
                    public Boolean call(LogMessage logMessage) {
                        // A new message is sent with counts 1 and 2; on its third attempt the
                        // count becomes 3 and it is dropped unsent.
                        return logMessage.getSentTimes() <= 2;
                    }
                })
                .toSortedList(new Func2<LogMessage, LogMessage, Integer>() {
                    @Override
                    public Integer call(LogMessage u, LogMessage u2) {
                        // Oldest first; messages created in the same millisecond are ordered by
                        // sequence number.
                        int timeDiff = Long.compare(u.getCreateTime(), u2.getCreateTime());
                        if (timeDiff != 0) {
                            return timeDiff;
                        }
                        return (int) (u.getIncreaseId() - u2.getIncreaseId());
                    }
                })
                .doOnNext(new Action1<List<LogMessage>>() {
                    @Override
                    public void call(List<LogMessage> logMessages) {
                        for (LogMessage msg : logMessages) {
                            logInfo("item: " + msg.getUniqueId() + " sent times: " + msg.getSentTimes());
                        }
                    }
                })
                .map(new Func1<List<LogMessage>, Map<String, List<Object>>>() {
                    @Override
                    public Map<String, List<Object>> call(List<LogMessage> messages) {
                        return groupByType(messages);
                    }
                })
                .flatMap(new Func1<Map<String, List<Object>>, Observable<JsonElement>>() {
                    @Override
                    public Observable<JsonElement> call(Map<String, List<Object>> dataMap) {
                        // The whole grouped map becomes one JSON string, and the signature is
                        // computed over that same string, so the two must not be built separately.
                        String json = Model.toJson(dataMap);
                        String signature = AppSignature.sign(LogService.this, json);
                        return LogUploadClient
                                .getInstance(LogService.this)
                                .reportLog(AppSignature.getAppKey(LogService.this), json, signature);
                    }
                })
                .subscribeOn(Schedulers.from(getExecutor()))
                .subscribe(new SBRespHandler<JsonElement>() {
                    @Override
                    public void onSuccess(JsonElement jsonElement) {
                        logInfo("submit log success");
                        // After a successful upload, any messages that became pending meanwhile
                        // are uploaded; otherwise the empty pending list is saved to storage.
                        boolean hasPending;
                        synchronized (lock) {
                            hasPending = pendingMessages != null && !pendingMessages.isEmpty();
                        }
                        if (hasPending) {
                            flushPending();
                        } else {
                            saveCachedMessages();
                        }
                    }

                    // messages is the input list, not the deduplicated and filtered one, and if
                    // pending is null by now the failed messages are dropped.
                    @Override
                    public void onFailure(RespException error) {
                        logError("submit log failure");
                        synchronized (lock) {
                            if (pendingMessages != null) {
                                // Messages still under the sent-times limit are put back, so
                                // those are tried again later.
                                for (LogMessage msg : messages) {
                                    if (msg.getSentTimes() <= 2) {
                                        pendingMessages.add(msg);
                                    }
                                }
                            }
                        }
                    }

                });
    }

    /**
     * Moves every pending message out under the lock and uploads outside it; this runs even when
     * nothing is pending.
     */
    private void flushPending() {
        List<LogMessage> messages = new ArrayList<>();
        synchronized (lock) {
            if (pendingMessages != null) {
                messages.addAll(pendingMessages);
                pendingMessages.clear();
            }
        }
        uploadMessages(messages);
    }

    /**
     * The new message is added last, but uploadMessages sorts by creation time anyway.
     */
    private void uploadMessage(LogMessage message) {
        List<LogMessage> messages = new ArrayList<>();
        synchronized (lock) {
            if (pendingMessages != null) {
                messages.addAll(pendingMessages);
                pendingMessages.clear();
            }
        }
        messages.add(message);
        uploadMessages(messages);
    }

    /**
     * Restores stored messages and starts uploading them as soon as the service exists.
     */
    @Override
    public void onCreate() {
        logError("onCreate");
        super.onCreate();
        loadCachedMessages();
    }

    /**
     * START_STICKY has the system restart the service after it is killed, with a null intent that
     * handleIntent ignores.
     */
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        PushAutoTrackHelper.onServiceStartCommand(this, intent, flags, startId);
        handleIntent(intent);
        return START_STICKY;
    }

    /**
     * Saves pending first, then sets it to null so later offline messages and failed uploads are
     * no longer kept.
     */
    @Override
    public void onDestroy() {
        logError("onDestroy");
        saveCachedMessages();
        pendingMessages = null;
        super.onDestroy();
    }

    /**
     * Binding is not supported; the service is only used through startService.
     */
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
