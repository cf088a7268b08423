/*
 * Receives JPush callbacks and adds app behaviour on top of the base receiver. Successful alias
 * results go to JPushAliasHelper. Opened notifications are reported to Sensors Analytics and then
 * routed through JServiceBridgeActivity with the notification extras. All output goes through
 * logMessage under one debug tag.
 */
package com.solvilix.lib.jiguang.push;

import android.content.Context;

import cn.jpush.android.api.JPushMessage;
import cn.jpush.android.api.NotificationMessage;
import cn.jpush.android.service.JPushMessageReceiver;

import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper;
import com.solvilix.lib.anr.mt.MethodTrace;
import com.solvilix.lib.jiguang.core.JPushAliasHelper;
import com.solvilix.lib.jiguang.core.JServiceBridgeActivity;

import logging.Logger;

public class JPushMessageProxyReceiver extends JPushMessageReceiver {

    private static void logMessage(String message) {
        MethodTrace.enter(19515);
        Logger.debug("JIGUANG-PROXY", message);
        MethodTrace.exit(19515);
    }

    @Override
    public void onAliasOperatorResult(Context context, JPushMessage jPushMessage) {
        MethodTrace.enter(19513);
        logMessage("onAliasOperatorResult");
        super.onAliasOperatorResult(context, jPushMessage);
        // Only a result with sequence 1 and error code 0 updates the alias through
        // JPushAliasHelper; any other sequence or a failed operation is just logged after the base
        // handling.
        if (jPushMessage.getSequence() == 1 && jPushMessage.getErrorCode() == 0) {
            String alias = jPushMessage.getAlias();
            logMessage("notify alias changed: " + alias);
            JPushAliasHelper.setAlias(context, alias, true);
        }
        MethodTrace.exit(19513);
    }

    @Override
    public void onNotifyMessageOpened(Context context, NotificationMessage notificationMessage) {
        MethodTrace.enter(19514);
        // Open tracking runs only when both arguments are present; the bridge activity is started
        // afterwards either way.
        if(context!=null && notificationMessage !=null) {
            PushAutoTrackHelper.trackJPushAppOpenNotification(notificationMessage.notificationExtras, notificationMessage.notificationTitle,
                    notificationMessage.notificationContent, null);
        }
        logMessage("onNotifyMessageOpened");
        JServiceBridgeActivity.start(context, notificationMessage.notificationExtras);
        MethodTrace.exit(19514);
    }

    public JPushMessageProxyReceiver() {
        MethodTrace.enter(19512);
        MethodTrace.exit(19512);
    }
}
