/*
 * Handles the result of one applet status update. The returned applet is wrapped in a one-item
 * UserAppletList and passed with the activity to AppletApi.updateUserApplets. The activity's
 * progress dialog is closed when the stream ends.
 */
package com.solvilix.biz.listen.learning.extensive.settings.activity;

import applet.AppletApi;

import com.solvilix.biz.market.applet.sdk.UserApplet;
import com.solvilix.biz.market.applet.sdk.UserAppletList;

import java.util.ArrayList;

import rx.Subscriber;

class AppletSubscriber extends Subscriber<UserApplet> {

    final LearningSettingsActivity activity;
    final AppletApi appletApi;

    AppletSubscriber(LearningSettingsActivity activity, AppletApi appletApi) {
        this.activity = activity;
        this.appletApi = appletApi;
    }

    @Override
    public void onNext(UserApplet userApplet) {
        // 把更新后的单个 applet 包装成列表交给 appletApi
        UserAppletList appletList = new UserAppletList();
        appletList.objects = new ArrayList<UserApplet>();
        appletList.objects.add(userApplet);

        appletApi.updateUserApplets(activity, appletList);
    }

    @Override
    public void onCompleted() {
        activity.dismissProgressDialog();
    }

    @Override
    public void onError(Throwable e) {
        // Failure closes the dialog too, with no message shown.
        activity.dismissProgressDialog();
    }
}
