/*
 * Lets the user switch their account time zone to the device's zone. A click on the time zone row
 * first fetches check-in status. Unless the user has checked in, or was already warned on this
 * screen instance, a warning dialog comes first, and either path leads to a confirm dialog.
 * Confirming sends the device zone to the server through changeTimeZone; on success the label
 * updates and the new ID is posted on the event bus, where BaseOtherSettingActivity picks it up.
 * The starting zone arrives in the intent built by createIntent.
 */
package com.solvilix.biz.misc.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.solvilix.api.timezone.model.UserTimeZone;
import com.solvilix.base.http.SBRespHandler;
import com.solvilix.base.http.exception.RespException;
import com.solvilix.biz.common.BizActivity;
import com.solvilix.biz.misc.api.CheckinStatus;
import com.trello.rxlifecycle.ActivityEvent;

import data.TextHolder;

import app.res3.LayoutIds;
import res.ViewIds;
import app.animation.TimezoneNormalizer;
import app.bus.BusUtils;
import app.registry.ServiceLocator;
import app.timezone.UserTimeZoneRepo;
import checkin.CheckinManager;
import timezone.TimeZoneWarningDialog;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import java.util.TimeZone;

import org.apache.commons.lang.StringUtils;

/**
 * 时区切换的界面
 */
public class TimeZoneSettingActivity extends BizActivity implements View.OnClickListener {

  public static Intent createIntent(Context context, String timeZone) {
    Intent intent = new Intent(context, TimeZoneSettingActivity.class);
    // This extra key must match the one read in onCreate.
    intent.putExtra("time_zone", timeZone);
    return intent;
  }

  /**
   * Set when the warning dialog's modify action runs, so later clicks on this instance go straight
   * to the confirm dialog. A new instance starts again at false.
   */
  private boolean checkinPromptShown = false;

  private String timeZone;

  private TextView timeZoneLabel;

  private View timeZoneItem;

  /**
   * 展示时区修改确认对话框，确认后修改通知后台
   */
  private void showTimeZoneConfirm() {
    //获取设备当前默认时区
    final String currentTimeZone = TimeZone.getDefault().getID();
    // TextUtils.equals handles null, so a missing starting zone counts as different and the switch
    // is offered. When the device zone already matches, only an informational dialog appears.
    if (!TextUtils.equals(currentTimeZone, timeZone)) {
      new AlertDialog.Builder(this).setMessage(
          String.format("你当前所处时区为：%s，是否需要切换", TimezoneNormalizer.normalizeTimezone(currentTimeZone)))
          .setPositiveButton("确认", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(final DialogInterface dialog, int which) {
              dialog.dismiss();
              // Sends the device zone ID captured when the dialog was built, not one read at click
              // time.
              changeTimeZone(currentTimeZone);
            }
          })
          .setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(final DialogInterface dialog, int which) {
              dialog.dismiss();
            }
          }).setCancelable(false).show();
    } else {
      new AlertDialog.Builder(this).setMessage(
          String.format("你当前所处时区为：%s，不需要修改哦",
              TimezoneNormalizer.normalizeTimezone(timeZone))).
          setPositiveButton("确认", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(final DialogInterface dialog, int which) {
              dialog.dismiss();
            }
          }).setCancelable(false).show();
    }
  }

  /**
   * 更新用户时区
   */
  private void changeTimeZone(String timeZone) {
    // The loading state stays until dismissDialog runs in either callback.
    showLoading();
    UserTimeZoneRepo.getInstance(TimeZoneSettingActivity.this)
        .updateTimeZone(timeZone)
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .compose(bindUntilEvent(ActivityEvent.DESTROY))
        .subscribe(new SBRespHandler<UserTimeZone>() {
          @Override
          public void onSuccess(UserTimeZone userTimeZone) {
            // Takes the zone the server returned rather than the one that was sent.
            TimeZoneSettingActivity.this.timeZone = userTimeZone.timezone;
            timeZoneLabel.setText(TimezoneNormalizer.normalizeTimezone(
                TimeZoneSettingActivity.this.timeZone));
            // The settings screen receives this in onEventMainThread and updates its own stored ID
            // and label.
            BusUtils.post(new TextHolder(userTimeZone.timezone));
            dismissDialog();
          }

          @Override
          public void onFailure(RespException error) {
            // A failure dismisses the loading state from showLoading as well.
            dismissDialog();
            // handleRespException gets the first chance at the error, and only errors it does not
            // handle fall back to a toast of the message.
            if (!handleRespException(error)) {
              showToast(error.getMessage());
            }
          }
        });
  }

  @Override
  public void onClick(View v) {
    // Only clicks on the time zone row are handled.
    if (v != timeZoneItem) {
      return;
    }
    showLoading();
    ServiceLocator.getInstance();
    CheckinManager.getInstance(this)
        .getCheckinStatus()
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .compose(bindUntilEvent(ActivityEvent.DESTROY))
        .subscribe(new SBRespHandler<CheckinStatus>() {
          @Override
          public void onSuccess(CheckinStatus checkinStatus) {
            // Loading is dismissed before any dialog opens. StringUtils.equals handles null, so a
            // null status also counts as not checked in and leads to the warning dialog.
            dismissDialog();
            // 未打卡的情况下才展示时区修改弹窗
            if (!checkinPromptShown && !StringUtils.equals(
                checkinStatus.status, "HAVE_CHECKIN")) {
              TimeZoneWarningDialog warningDialog = new TimeZoneWarningDialog();
              warningDialog.setListener(new TimeZoneWarningDialog.ModifyListener() {
                @Override
                public void onModify() {
                  // 只提示一次
                  checkinPromptShown = true;
                  showTimeZoneConfirm();
                }
              });
              // The warning dialog gets the stored zone, and the confirm dialog opens from this
              // path only through the listener's onModify.
              warningDialog.setTimeZone(timeZone);
              warningDialog.show(getSupportFragmentManager(), "bottomDialogFragment");
            } else {
              showTimeZoneConfirm();
            }
          }

          @Override
          public void onFailure(RespException error) {
            dismissDialog();
            if (!handleRespException(error)) {
              showToast(error.getMessage());
            }
          }
        });
  }

  @Override
  protected void onCreate(Bundle state) {
    super.onCreate(state);
    setContentView(LayoutIds.biz_activity_time_zone);
    // Null when the activity was started without the extra that createIntent adds.
    timeZone = getIntent().getStringExtra("time_zone");
    timeZoneLabel = findViewById(ViewIds.time_zone_label);
    timeZoneLabel.setText(TimezoneNormalizer.normalizeTimezone(timeZone));
    timeZoneItem = findViewById(ViewIds.other_setting_time_zone);
    timeZoneItem.setOnClickListener(this);
  }

}
