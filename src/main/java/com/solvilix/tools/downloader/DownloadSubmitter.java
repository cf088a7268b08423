/*
 * Public entry point that copies any List of tasks into the ArrayList the intent extra needs and
 * hands it, with the ant name and listener, to DownloadService, returning the task uids.
 */
package com.solvilix.tools.downloader;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

public class DownloadSubmitter {
    private static AtomicInteger sequence = new AtomicInteger();

    public static List<String> submitTasks(Context context,
                                           List<DownloadTask> list,
                                           String antName,
                                           DownloadTaskListener listener) {
        ArrayList<DownloadTask> arrayList = new ArrayList<>();
        arrayList.addAll(list);
        return DownloadService.submitTasks(context, arrayList, antName, listener);
    }

}
