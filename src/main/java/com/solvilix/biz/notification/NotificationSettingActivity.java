/*
 * Shows the user's notification settings: one switch per subscribable block, plus a WeChat
 * reminder switch and a reminder time row. Each onStart reloads both data sources together,
 * rebuilds the block rows, and picks which listener drives the reminder switch based on whether a
 * reminder already exists. Block switches call subscribeBlock or unsubscribeBlock. The reminder
 * switch and the time picker callback go through updateWechatRemind, and the time row opens that
 * picker. The timePoint field is shared by loading, rendering, the picker and updates.
 */
package com.solvilix.biz.notification;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import app.resource2.ActivityLayoutIds;
import app.resource2.ResourceIds;
import app.registry.ServiceLocator;
import app.tracking2.Tracker;
import app.env.UserStore;

import com.google.gson.JsonElement;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.solvilix.api.notification.NotificationApi;
import com.solvilix.api.notification.NotificationApiV3;
import com.solvilix.base.http.SBRespHandler;
import com.solvilix.base.http.exception.RespException;
import com.solvilix.biz.checkin.sdk.CheckinService;
import com.solvilix.biz.checkin.sdk.WechatRemindStatus;
import com.solvilix.biz.common.BizActivity;
import com.solvilix.biz.web.WebPageIntentBuilder;
import com.solvilix.biz.web.handler.DefaultWebViewListener;
import com.trello.rxlifecycle.ActivityEvent;

import checkin.remind.TimePickerDialogFragment;

import java.util.List;
import java.util.Locale;

import retrofit2.adapter.rxjava.HttpException;

import rx.Observable;
import rx.schedulers.Schedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.functions.Func2;

import rx.android.schedulers.AndroidSchedulers;

/**
 * Acts as the click listener for the reminder time row and receives the picker's chosen time
 * through TimeSelectListener.
 */
public class NotificationSettingActivity extends BizActivity
        implements View.OnClickListener, TimePickerDialogFragment.TimeSelectListener {

    /**
     * Reminder time in minutes since midnight. It is set from the loaded status or the picker, and
     * read when formatting the label and when sending updates.
     */
    private long timePoint;
    private View wechatNotificationContainer;
    private TextView wechatNotifyTimeView;
    private LinearLayout settingContainer;
    private SwitchCompat wechatRemindSwitch;
    /**
     * Holds whichever listener renderBlockSettings last attached to the reminder switch, so a
     * failed reload can reattach it after the subscriber's onStart detached it.
     */
    private CompoundButton.OnCheckedChangeListener wechatSwitchListener;

    public static Intent createIntent(Context context) {
        // Only builds the explicit intent; callers decide how to start it.
        return new Intent(context, NotificationSettingActivity.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(ActivityLayoutIds.biz_activity_notification_setting);
        settingContainer = (LinearLayout) findViewById(ResourceIds.notification_setting_container);
        wechatRemindSwitch = (SwitchCompat) findViewById(ResourceIds.wechat_remind_disable);
        wechatNotificationContainer = findViewById(ResourceIds.wechat_notification_container);
        // Tapping the time row opens the picker through onClick.
        wechatNotificationContainer.setOnClickListener(this);
        wechatNotifyTimeView = (TextView) findViewById(ResourceIds.wechat_notify_time);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Reloading in onStart rather than onCreate refreshes the switches every time the screen
        // becomes visible again, for example after returning from the help page.
        loadSettings();
    }

    /**
     * Runs the subscribe call on the io scheduler, delivers the result on the main thread and
     * drops it if the activity is destroyed first. On success it reports the block name with
     * has_blocked=false to analytics.
     */
    private void subscribeBlock(String blockId, String name) {
        showLoading();
        NotificationApi.getInstance(this)
                .subscribe(blockId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(this.<JsonElement>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new SBRespHandler<JsonElement>() {
                    @Override
                    public void onSuccess(JsonElement data) {
                        dismissDialog();
                        showToast("成功订阅!");
                        Tracker.getDefault().createEvent("op_notification_Settings")
                                .put("block_name", name)
                                .put("has_blocked", false)
                                .send();
                    }

                    @Override
                    public void onFailure(RespException error) {
                        // Errors the base activity does not handle itself are shown as a toast
                        // with the error message.
                        if (!handleRespException(error)) {
                            showToast(error.getMessage());
                        }
                    }
                });
    }

    /**
     * Mirror of subscribeBlock for turning a block off; the analytics event records
     * has_blocked=true.
     */
    private void unsubscribeBlock(String blockId, String name) {
        showLoading();
        NotificationApi.getInstance(this)
                .unsubscribe(blockId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(this.<JsonElement>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new SBRespHandler<JsonElement>() {
                    @Override
                    public void onSuccess(JsonElement data) {
                        dismissDialog();
                        showToast("取消订阅!");
                        Tracker.getDefault().createEvent("op_notification_Settings")
                                .put("block_name", name)
                                .put("has_blocked", true)
                                .send();
                    }

                    @Override
                    public void onFailure(RespException error) {
                        if (!handleRespException(error)) {
                            showToast(error.getMessage());
                        }
                    }
                });
    }


    /**
     * Carries the two zipped load results so a single subscriber can render both.
     */
    private static class BlockSettingsBundle {
        public List<NotificationApiV3.BlockSettings> blocks;
        public WechatRemindState wechatStatus;

        public BlockSettingsBundle(List<NotificationApiV3.BlockSettings> blocks,
                                   WechatRemindState wechatStatus) {
            this.blocks = blocks;
            this.wechatStatus = wechatStatus;
        }
    }

    /**
     * Fetches the reminder status and the block list in parallel and combines them with zip.
     * Rendering therefore waits until both have arrived, and an error from either one fails the
     * whole load.
     */
    private void loadSettings() {
        showLoading();
        Observable<WechatRemindState> remindState = ServiceLocator.getInstance()
                .get(CheckinService.class)
                .fetchWechatRemindStatus(this)
                .onErrorResumeNext(new Func1<Throwable, Observable<? extends WechatRemindStatus>>() {
                    @Override
                    public Observable<? extends WechatRemindStatus> call(Throwable throwable) {
                        // 404 means no reminder exists yet; continue with a default status
                        if (throwable instanceof HttpException && ((HttpException) throwable).code() == 404) {
                            // Emitting null lets the following map substitute a default status
                            // instead of failing the zip.
                            return Observable.just(null);
                        }
                        // Any other error is passed on and ends up in onFailure.
                        return Observable.error(throwable);
                    }
                })
                .map(new Func1<WechatRemindStatus, WechatRemindState>() {
                    @Override
                    public WechatRemindState call(WechatRemindStatus status) {
                        // The default is disabled, at 720 minutes (720/60 = 12 and 720%60 = 0,
                        // shown as 12:00), for the current user. Setting isDefault=true makes the
                        // switch open the help page instead of sending updates.
                        if (status == null) {
                            status = new WechatRemindStatus();
                            status.isEnable = false;
                            status.timePoint = 720;
                            status.userId = UserStore.getUserIdStr(NotificationSettingActivity.this);
                            return new WechatRemindState(status, true);
                        }
                        return new WechatRemindState(status, false);
                    }
                })
                .doOnNext(new Action1<WechatRemindState>() {
                    @Override
                    public void call(WechatRemindState wechatRemindState) {
                        // Stores the time as a side effect so the label and later updates use the
                        // loaded value.
                        timePoint = wechatRemindState.status.timePoint;
                    }
                });
        Observable<NotificationApiV3.BlockSettingsResponse> blockSettings = NotificationApi.getInstance(this)
                .getBlockSettings();
        Observable.zip(blockSettings,
                remindState,
                new Func2<NotificationApiV3.BlockSettingsResponse, WechatRemindState, BlockSettingsBundle>() {
                    @Override
                    public BlockSettingsBundle call(NotificationApiV3.BlockSettingsResponse blockSettingsResponse,
                                                    WechatRemindState wechatRemindState) {
                        return new BlockSettingsBundle(blockSettingsResponse.objects,
                                wechatRemindState);
                    }
                }
        ).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(this.<BlockSettingsBundle>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new SBRespHandler<BlockSettingsBundle>() {
                    @Override
                    public void onStart() {
                        // Detaching the listener first keeps the setChecked calls during rendering
                        // from firing it and sending an update back to the service.
                        wechatRemindSwitch.setOnCheckedChangeListener(null);
                    }

                    @Override
                    public void onSuccess(BlockSettingsBundle data) {
                        renderBlockSettings(data);
                        dismissDialog();
                    }

                    @Override
                    public void onFailure(RespException error) {
                        dismissDialog();
                        // On failure nothing is rendered, so the previous listener is reattached
                        // to keep the switch working.
                        wechatRemindSwitch.setOnCheckedChangeListener(wechatSwitchListener);
                        if (!handleRespException(error)) {
                            showToast(error.getMessage());
                        }
                    }
                });
    }

    /**
     * Clears and rebuilds the rows on every load, so repeated onStart calls do not add duplicate
     * rows.
     */
    private void renderBlockSettings(BlockSettingsBundle data) {
        settingContainer.removeAllViews();
        for (int i = 0; i < data.blocks.size(); i++) {
            View item = getLayoutInflater().inflate(ActivityLayoutIds.biz_item_notification_setting, null);
            TextView itemNam = (TextView) item.findViewById(ResourceIds.notification_name);
            SwitchCompat itemswitch = (SwitchCompat) item.findViewById(ResourceIds.notification_disable);
            itemNam.setText(data.blocks.get(i).blockName);
            // The tag carries the id and name that the shared blockSwitchListener needs to know
            // which block was toggled.
            itemswitch.setTag(new BlockTag(data.blocks.get(i).settingId, data.blocks.get(i).blockName));
            // A block the user has not blocked shows as checked, so checked means subscribed.
            if (data.blocks.get(i).hasBlocked) {
                itemswitch.setChecked(false);
            } else {
                itemswitch.setChecked(true);
            }
            // The listener is attached only after setChecked, so setting the initial state does
            // not trigger a subscribe or unsubscribe call.
            itemswitch.setOnCheckedChangeListener(blockSwitchListener);
            settingContainer.addView(item);
        }

        // update wechat setting box
        WechatRemindState state = data.wechatStatus;
        // With no reminder yet, the switch stays off, and any toggle leads to the help page
        // instead.
        if (state.isDefault) {
            wechatRemindSwitch.setChecked(false);
            wechatRemindSwitch.setOnCheckedChangeListener(wechatHelpListener);
            wechatSwitchListener = wechatHelpListener;
        } else {
            wechatRemindSwitch.setChecked(state.status.isEnable);
            // The time row is visible only while the reminder is enabled.
            wechatNotificationContainer.setVisibility(data.wechatStatus.status.isEnable ?
                    View.VISIBLE : View.GONE);
            wechatRemindSwitch.setOnCheckedChangeListener(remindSwitchListener);
            wechatSwitchListener = remindSwitchListener;
            // For example, a timePoint of 510 is formatted as 08:30.
            wechatNotifyTimeView.setText(String.format(Locale.US,
                    "每天%02d:%02d", timePoint / 60, timePoint % 60));
        }
    }

    /**
     * Sends the minutes and the enabled flag. On success it refreshes the label from the timePoint
     * field, not from the returned status.
     */
    private void updateWechatRemind(long minutes, boolean isEnable) {
        showLoading();
        ServiceLocator.getInstance()
                .get(CheckinService.class)
                .updateWechatRemindStatus(this, minutes, isEnable)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(this.<WechatRemindStatus>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new SBRespHandler<WechatRemindStatus>() {
                    @Override
                    public void onSuccess(WechatRemindStatus data) {
                        showToast("设置成功");
                        wechatNotifyTimeView.setText(String.format(Locale.US,
                                "每天%02d:%02d", timePoint / 60, timePoint % 60));
                        dismissDialog();
                    }

                    @Override
                    public void onFailure(RespException error) {
                        if (!handleRespException(error)) {
                            showToast(error.getMessage());
                        }
                    }
                });
    }

    @Override
    public void onTimeSelected(int hour, int minute) {
        // For example, 8:30 gives 8*60+30 = 510; picking a time always sends the reminder as
        // enabled.
        timePoint = hour * 60 + minute;
        updateWechatRemind(timePoint, true);
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        // Opens the picker preset to the current timePoint, split into hours and minutes.
        TimePickerDialogFragment.newInstance((int) timePoint / 60, (int) timePoint % 60)
                .show(getSupportFragmentManager().beginTransaction(), "dialog");
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    /**
     * isDefault marks a status built locally after a 404, as opposed to one returned by the
     * service.
     */
    static private class WechatRemindState {
        boolean isDefault;
        WechatRemindStatus status;

        public WechatRemindState(WechatRemindStatus status, boolean isDefault) {
            this.status = status;
            this.isDefault = isDefault;
        }
    }


    /**
     * Attached only when the loaded status is a default one. Any change opens the help web page,
     * and the switch state itself is not sent anywhere.
     */
    private CompoundButton.OnCheckedChangeListener wechatHelpListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        @SensorsDataInstrumented
        public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
            Intent intent = (new WebPageIntentBuilder(NotificationSettingActivity
                    .this))
                    .setUrl("https://www.vendor.example/web/wechat/reminder-help/")
                    .setHandler(DefaultWebViewListener.class)
                    .build();
            startActivity(intent);
            SensorsDataAutoTrackHelper.trackViewOnClick(compoundButton);
        }
    };

    /**
     * Shows or hides the time row to match the switch, then sends the new enabled flag together
     * with the current timePoint.
     */
    private CompoundButton.OnCheckedChangeListener remindSwitchListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        @SensorsDataInstrumented
        public void onCheckedChanged(CompoundButton button, boolean isChecked) {
            wechatNotificationContainer.setVisibility(isChecked ? View.VISIBLE : View.GONE);
            updateWechatRemind(timePoint, isChecked);
            SensorsDataAutoTrackHelper.trackViewOnClick(button);
        }
    };

    private static class BlockTag {
        public String settingId;
        public String blockName;

        public BlockTag(String settingId, String blockName) {
            this.settingId = settingId;
            this.blockName = blockName;
        }
    }

    private CompoundButton.OnCheckedChangeListener blockSwitchListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        @SensorsDataInstrumented
        public void onCheckedChanged(CompoundButton button, boolean isChecked) {
            // Switches without a BlockTag only get the analytics call.
            if (button.getTag() instanceof BlockTag) {
                BlockTag tag = (BlockTag) button.getTag();
                if (isChecked) {
                    subscribeBlock(tag.settingId, tag.blockName);
                } else {
                    unsubscribeBlock(tag.settingId, tag.blockName);
                }
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(button);
        }
    };


}
