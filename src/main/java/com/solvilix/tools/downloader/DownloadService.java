/*
 * Runs downloads in a started Android service, with one worker per ant name. Callers go through
 * the static submitTasks, which gives each task a uid, registers its listener in a dispatcher kept
 * in a static map, and sends a submit intent; onStartCommand routes submit and cancel intents to
 * the named worker. Workers post a ServiceStopEvent when their queue runs dry, and onEvent stops
 * the service only once no worker reports active work.
 */
package com.solvilix.tools.downloader;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import org.greenrobot.eventbus.EventBus;

import app.download.DownloadLog;

import event.ServiceStopEvent;

import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.greenrobot.eventbus.Subscribe;

public class DownloadService extends Service {

    private static void log(String string) {
        DownloadLog.debug(string);
    }

    private ConcurrentHashMap<String, DownloadWorker> workersByName;
    /**
     * Static so a dispatcher created by submitTasks before the service exists is the same one the
     * worker for that ant name gets later.
     */
    private static ConcurrentHashMap<String, DownloadDispatcher> callbacksByName =
            new ConcurrentHashMap<>();

    /**
     * Creates a worker on first use of an ant name, wired to that name's shared dispatcher; later
     * calls on this service instance reuse it.
     */
    private DownloadWorker getWorker(String antName) {
        DownloadWorker downloadWorker = workersByName.get(antName);
        if (downloadWorker == null) {
            downloadWorker = new DownloadWorker(DownloadService.this,
                    antName, getCallbacks(antName));
            workersByName.put(antName, downloadWorker);
        }
        return downloadWorker;
    }

    private static DownloadDispatcher getCallbacks(String antName) {
        DownloadDispatcher downloadDispatcher = callbacksByName.get(antName);
        if (downloadDispatcher == null) {
            downloadDispatcher = new DownloadDispatcher();
            // putIfAbsent keeps one dispatcher per name when two threads race; the loser drops its
            // own and uses the stored one.
            DownloadDispatcher existing = callbacksByName.putIfAbsent(antName, downloadDispatcher);
            if (existing != null) downloadDispatcher = existing;
        }
        return downloadDispatcher;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        log("service onCreate");
        workersByName = new ConcurrentHashMap<>();
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        log("service onDestroy");
        // Each worker clears its queue, cancels its running batch and clears its listeners before
        // the event bus registration is dropped.
        for (Map.Entry<String, DownloadWorker> taskEntry : workersByName.entrySet()) {
            taskEntry.getValue().destroy();
        }
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    private void handleCancelTasks(Intent intent, int startId) {
        ArrayList<String> taskUids = intent.getStringArrayListExtra("key_task_uid_list");
        DownloadWorker worker = getWorker(intent.getStringExtra("key_ant_name"));
        worker.cancelTasks(taskUids, startId);
    }

    private void handleCancelAll(Intent intent, int startId) {
        DownloadWorker worker = getWorker(intent.getStringExtra("key_ant_name"));
        worker.cancelAll(startId);
    }

    private void handleSubmit(Intent intent, int startId) {
        ArrayList<DownloadTask> list =
                intent.getParcelableArrayListExtra("key_task_list");
        DownloadWorker downloadWorker =
                getWorker(intent.getStringExtra("key_ant_name"));
        downloadWorker.enqueue(list, startId);
    }

    @Subscribe
    public void onEvent(ServiceStopEvent event) {
        for (Map.Entry<String, DownloadWorker> entry : workersByName.entrySet()) {
            // Any worker with queued tasks or a running batch keeps the service alive, so one
            // worker finishing cannot stop another's downloads.
            if (entry.getValue().hasActiveWork()) return;
        }
        int startId = event.getStartId();
        // stopSelfResult stops only if the id is the most recent start, so a stop event from an
        // older command is ignored once a newer intent has arrived; a negative id stops
        // unconditionally.
        if (startId >= 0) {
            stopSelfResult(startId);
        } else {
            stopSelf();
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        PushAutoTrackHelper.onServiceStartCommand(this, intent, flags, startId);
        log("onStartCommand " + startId);
        if (intent == null) return START_NOT_STICKY;

        // 1: submit, 2: cancel listed tasks, 3: cancel all
        int commandType = intent.getIntExtra("key_command_type", -1);
        switch (commandType) {
            case 1:
                handleSubmit(intent, startId);
                break;
            case 2:
                handleCancelTasks(intent, startId);
                break;
            case 3:
                handleCancelAll(intent, startId);
                break;
            default:
                break;
        }
        return START_NOT_STICKY;
    }

    /**
     * Returns the generated uids in list order; they are the keys later cancel commands send under
     * key_task_uid_list. With a null context no uid is generated and an empty list comes back.
     */
    static List<String> submitTasks(Context context,
                                    ArrayList<DownloadTask> list,
                                    String antName,
                                    DownloadTaskListener listener) {
        if (context == null) {
            log("submit task failed. context = null");
            return new ArrayList<>();
        }
        Intent intent = new Intent(context, DownloadService.class);
        intent.putParcelableArrayListExtra("key_task_list", list);
        intent.putExtra("key_command_type", 1);
        List<String> taskUidList = new ArrayList<>();
        for (DownloadTask task : list) {
            // The uid must exist before the listener is registered, as the dispatcher keys
            // listeners by it; generateUid needs a non-null path.
            task.generateUid();
            taskUidList.add(task.getUid());
            if (listener != null) {
                getCallbacks(antName).addListener(listener, task.getUid());
            }
        }
        intent.putExtra("key_ant_name", antName);
        context.startService(intent);
        return taskUidList;
    }
}
