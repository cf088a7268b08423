/*
 * Carries check-in log updates between screens as an ordered broadcast inside the app, with the
 * result stored as JSON in an extra. Each registered receiver gets a higher priority than the one
 * before, so the most recently registered receiver hears the broadcast first. sendBroadcast uses
 * the ordered result code so that at most one receiver shows the need-help dialog for each update.
 * getResultMessage turns the same payload into a JavaScript call for a web view.
 * unregisterReceiver keeps a count so priorities restart once every receiver is gone.
 */
package com.solvilix.biz.checkin.webview;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;

import androidx.core.content.ContextCompat;

import com.google.gson.Gson;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.solvilix.biz.checkin.sdk.v3.CheckinLogUpdateResult;
import com.solvilix.biz.web.WebPageIntentBuilder;
import com.solvilix.biz.web.handler.DefaultWebViewListener;

import app.checkin.receiver.CheckinBroadcastHelper;
import res.DimenIds;
import res.LayoutIds;
import res.ViewIds;
import app.tracking2.Tracker;

import logging.FileLogger;

import java.util.concurrent.atomic.AtomicInteger;

public class CheckinLogUpdatedHandler implements CheckinBroadcastHelper {

    private static final String CHECKIN_LOG_UPDATED_ACTION = "com.solvilix.biz.checkin.log.updated.action";
    private static final String EXTRA_KEY_UPDATE_RESULT = "EXTRA_KEY_UPDATE_RESULT";
    private static final String LOG_TAG = "CLogUpdatedHandler";
    private static final String CHECKIN_NEED_HELP_ARTICLE_URL = "https://help.example/checkin/need-help";
    private static final String OP_CHECKIN_REV_CLICK = "op_Checkin_Click";
    private static final String OP_CHECKIN_REV_VIEW = "op_Checkin_PageView";
    private static final String EVENT_TYPE = "type";
    private static final String WEBVIEW_CHECKIN_UPDATED_FORMAT = "window.nativeBridge.updateCheckInLog(%s)";
    private static final int REQUEST_NEED_HELP = 2;

    /**
     * Holds the priority for the next registration and is shared by all instances.
     */
    private static final AtomicInteger priorityCounter = new AtomicInteger(0);

    /**
     * Counts the receivers currently registered through this class; when it reaches zero,
     * priorityCounter is reset.
     */
    private static final AtomicInteger receiverCount = new AtomicInteger(0);

    public static void sendLogUpdatedBroadcast(Context context, CheckinLogUpdateResult result) {
        Intent intent = new Intent(CHECKIN_LOG_UPDATED_ACTION);
        // Setting the package keeps delivery inside this app.
        intent.setPackage(context.getPackageName());
        intent.putExtra(EXTRA_KEY_UPDATE_RESULT, new Gson().toJson(result));
        // 初始结果码；为 REQUEST_NEED_HELP 时表示已被某个接收者处理
        context.sendOrderedBroadcast(intent,
                null,
                null,
                null,
                1,
                null,
                null);
    }

    @Override
    public void registerReceiver(Context context, BroadcastReceiver receiver) {
        IntentFilter filter = new IntentFilter(CHECKIN_LOG_UPDATED_ACTION);
        // Example: with two receivers registered, the first has priority 1 and the second 2, and
        // Android delivers in descending priority, so the second runs first.
        filter.setPriority(priorityCounter.incrementAndGet());
        receiverCount.incrementAndGet();

        ContextCompat.registerReceiver(context, receiver, filter, ContextCompat.RECEIVER_NOT_EXPORTED);

        // 避免溢出
        if (priorityCounter.get() >= 1000) {
            priorityCounter.set(999);
        }
        if (priorityCounter.get() <= -1000) {
            priorityCounter.set(-999);
        }
    }

    @Override
    public CheckinLogUpdateResult parseLogUpdateResult(Intent intent) {
        String result = intent.getStringExtra(EXTRA_KEY_UPDATE_RESULT);
        // A missing extra gives a null string, which Gson turns into a null result; callers treat
        // null as invalid.
        return new Gson().fromJson(result, CheckinLogUpdateResult.class);
    }

    @Override
    public void sendBroadcast(Context context, Intent intent, BroadcastReceiver rootReceiver) {
        CheckinLogUpdateResult result = parseLogUpdateResult(intent);
        if (result != null) {
            // The result code starts at 1 from sendLogUpdatedBroadcast. A higher-priority receiver
            // that already showed the dialog has set it to 2, and ordered delivery passes that
            // value on.
            if (rootReceiver.getResultCode() == REQUEST_NEED_HELP) {
                // 该打卡事件已经被前面的处理过了，不需要重复处理
                return;
            }

            if (result.needHelp) {
                // 没有前置处理，这里需要处理
                rootReceiver.setResultCode(REQUEST_NEED_HELP);
                showNeedHelpDialog(context);
            }
        } else {
            FileLogger.error(LOG_TAG, "handleShowNeedHelpDialog error. no valid result");
        }
    }

    /**
     * Shows the dialog at once and records a page-view event. The learn-more button opens the help
     * article in a web page and records a click; the quit button only dismisses.
     */
    public static void showNeedHelpDialog(Context context) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        final View contentView = LayoutInflater.from(context).inflate(LayoutIds.biz_checkin_layout_need_help_dialog, null);
        builder.setView(contentView);
        final AlertDialog dialog = builder.show();

        // 了解更多按钮
        contentView.findViewById(ViewIds.btn_checkin_need_help_more).setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                Intent intent = new WebPageIntentBuilder(context)
                        .setUrl(CHECKIN_NEED_HELP_ARTICLE_URL)
                        .setHandler(DefaultWebViewListener.class)
                        .build();
                context.startActivity(intent);
                dialog.dismiss();

                Tracker.getDefault().createEvent(OP_CHECKIN_REV_CLICK)
                        .put(EVENT_TYPE, "心理援助弹框-了解更多")
                        .send();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        // 退出按钮
        contentView.findViewById(ViewIds.btn_checkin_need_help_quit).setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                dialog.dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        // 设定Dialog大小
        int width = context.getResources().getDimensionPixelSize(DimenIds.width170);
        int height = context.getResources().getDimensionPixelSize(DimenIds.height170);
        // The size is applied after show, once the window exists; the transparent background
        // leaves only the layout's own drawing visible.
        Window window = dialog.getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(0));
            window.setLayout(width, height);
        }
        Tracker.getDefault().createEvent(OP_CHECKIN_REV_VIEW)
                .put(EVENT_TYPE, "心理援助弹框")
                .send();
    }

    @Override
    public String getResultMessage(Intent intent) {
        CheckinLogUpdateResult result = parseLogUpdateResult(intent);
        if (result != null) {
            // 以 JSON 字符串字面量传入，避免日记内容中的引号等字符破坏脚本
            return String.format(WEBVIEW_CHECKIN_UPDATED_FORMAT, new Gson().toJson(String.valueOf(result.note)));
        } else {
            FileLogger.error(LOG_TAG, "generateWebViewUpdatedMethod error. no valid result");
            // An empty string means there is no valid update to send.
            return "";
        }
    }

    @Override
    public void unregisterReceiver(Context mContext, BroadcastReceiver rootReceiver) {
        mContext.unregisterReceiver(rootReceiver);
        // When the last receiver is unregistered, priorities restart, so the next registration
        // gets 1 again.
        if (receiverCount.decrementAndGet() == 0) {
            priorityCounter.set(0);
        }
    }
}
