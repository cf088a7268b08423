package com.solvilix.biz.reading.utils;

import android.content.Context;

/** Whether a reading guide (named by its key prefix) has been shown once (PrefUtil keeps the marks). */
public final class GuideRecord {

    private GuideRecord() {
    }

    public static boolean isShown(Context context, String guide) {
        return PrefUtil.isMarked(context, guide);
    }

    public static void markShown(Context context, String guide) {
        PrefUtil.mark(context, guide);
    }
}
