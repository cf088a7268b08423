/*
 * Builds the base other-settings screen. onCreate wires each row to this activity as the one click
 * listener, and onClick routes a click by view identity to the matching action. Subclasses supply
 * clearCache and may add rows through setupCustomMenu and addMenuItem. The current time zone is
 * fetched in the background when the screen opens, its progress is shown through the indicator
 * wrapper, and the result is kept in the timeZone field, which later bus events from the time zone
 * screen overwrite. The screen registers on the event bus in onCreate and unregisters in
 * onDestroy. The screenshot, player and user-action toggles write straight to their stores and
 * show the result on a switch.
 */
package com.solvilix.biz.misc.activity;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.SwitchCompat;

import com.solvilix.api.timezone.model.UserTimeZone;
import com.solvilix.base.http.SBRespHandler;
import com.solvilix.base.http.exception.RespException;
import com.solvilix.biz.common.BizActivity;
import com.solvilix.biz.common.cview.IndicatorWrapper;
import com.solvilix.biz.model.User;
import com.solvilix.biz.snapshot.ScreenFeedbackManager;
import com.trello.rxlifecycle.ActivityEvent;

import data.TextHolder;

import app.res3.LayoutIds;
import res.ViewIds;
import app.animation.TimezoneNormalizer;
import app.bus.BusUtils;
import app.channel.ChannelUtil;
import app.env.UserStore;
import app.privacy.PrivacyAgreement;
import app.timezone.UserTimeZoneRepo;
import media2.MediaConfig;
import ui.view2.ViewListenerHolder;
import indicator.IndicatorFailureListener;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseOtherSettingActivity extends BizActivity implements View.OnClickListener {

  /**
   * Starts empty so openTimeZoneSetting has a value to pass before the fetch finishes; it is
   * replaced by the fetched zone or by a bus event.
   */
  private String timeZone = "";

  private TextView timeZoneLabel;

  private View timeZoneContainer;

  private View debugContainer;

  private View cleanCacheContainer;

  private LinearLayout customMenuContainer;

  private IndicatorWrapper indicatorWrapper;

  private View screenshotSettingItem;
  private SwitchCompat screenshotSwitch;

  //hardware decoder
  private View playerCompatContainer;
  private SwitchCompat playerCompatSwitch;

  // 用户行为收集
  private View userActionSettingItem;
  private SwitchCompat userActionSwitch;

  /**
   * 自定义的设置项
   */
  private List<ViewListenerHolder> menuItems = new ArrayList<>();

  private void updateTimeZone(UserTimeZone userTimeZone) {
    // The debug row is made visible only here, so staff see it only after a successful time zone
    // fetch, never after a failed one.
    if (isStaffUser()) {
      debugContainer.setVisibility(View.VISIBLE);
    }
    timeZone = userTimeZone.timezone;
    // The raw zone ID is kept for passing to the time zone screen, while the label shows the
    // normalized form.
    timeZoneLabel.setText(TimezoneNormalizer.normalizeTimezone(timeZone));
  }

  private void showIndicatorLoading() {
    // Each indicator helper reads the field once and skips the call while the wrapper is
    // unassigned.
    IndicatorWrapper iw = indicatorWrapper;
    if (iw != null) {
      iw.showLoading();
    }
  }

  private void showContent() {
    IndicatorWrapper iw = indicatorWrapper;
    if (iw != null) {
      iw.showContent();
    }
  }

  private void showError() {
    IndicatorWrapper iw = indicatorWrapper;
    if (iw != null) {
      iw.showFailure();
    }
  }

  /**
   * 加载时区
   */
  private void loadTimeZone() {
    showIndicatorLoading();
    // bindUntilEvent(DESTROY) drops the subscription when the activity is destroyed, so the
    // callbacks do not run against a destroyed screen.
    UserTimeZoneRepo.getInstance(this)
        .fetchTimeZone()
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .compose(bindUntilEvent(ActivityEvent.DESTROY))
        .subscribe(new SBRespHandler<UserTimeZone>() {
          @Override
          public void onSuccess(UserTimeZone userTimeZone) {
            updateTimeZone(userTimeZone);
            showContent();
          }

          @Override
          public void onFailure(RespException error) {
            // The failure state's retry handler, set in onCreate, calls loadTimeZone again.
            showError();
          }
        });
  }

  /**
   * 显示清除缓存对话框
   */
  protected void showClearCacheDialog() {
    // Only the positive button reaches onClearCacheConfirmed; the negative button just closes the
    // dialog.
    new AlertDialog.Builder(this).setMessage("清除缓存会清除今日所有已下载数据，确定清除吗?")
        .setPositiveButton("确定", new DialogInterface.OnClickListener() {
          @Override
          public void onClick(DialogInterface dialog, int which) {
            onClearCacheConfirmed();
          }
        })
        .setNegativeButton("取消", null)
        .show();
  }

  /**
   * 点击确定清除缓存后，被清除缓存时调用。
   */
  protected void onClearCacheConfirmed() {
    // This is the default confirm action, and an override replaces this call to clearCache.
    clearCache();
  }

  /**
   * Implemented by each subclass; in this class it is reached from the dialog's confirm button
   * through onClearCacheConfirmed.
   */
  protected abstract void clearCache();

  protected void openDebugPage() {
    startActivity(new Intent(this, DebugActivity.class));
  }

  @Override
  public void onClick(View v) {
    // Matches by reference against the stored row views. Rows never set up, such as the player or
    // user-action rows when hidden, stay null and so never match a real view. Any other view falls
    // through to the custom items.
    if (v == timeZoneContainer) {
      openTimeZoneSetting();
    } else if (v == debugContainer) {
      openDebugPage();
    } else if (v == cleanCacheContainer) {
      showClearCacheDialog();
    } else if (v == screenshotSettingItem) {
      toggleScreenshot();
    } else if (v == playerCompatContainer) {
      togglePlayerCompat();
    } else if (v == userActionSettingItem) {
      toggleUserAction();
    } else {
      //处理自定义的菜单点击事件
      handleCustomMenuClick(v);
    }
  }

  protected void handleCustomMenuClick(View v) {
    // Stops at the first holder whose view matches and has a listener. A matching holder without a
    // listener is skipped and the scan goes on, and an unknown view does nothing.
    for (ViewListenerHolder holder : menuItems) {
      if (v == holder.getView()) {
        if (holder.getListener() != null) {
          holder.getListener().onClick();
          return;
        }
      }
    }
  }

  protected void togglePlayerCompat() {
    // Flips the switch first and then persists from its new state: checked stores decode type 4,
    // which onCreate compares against to set the switch, and unchecked restores the default. In
    // this class it is reached only from a click on playerCompatContainer, which is assigned in
    // the same branch as playerCompatSwitch.
    playerCompatSwitch.toggle();
    if (playerCompatSwitch.isChecked()) {
      MediaConfig.setDecodeType(this, 4);
    } else {
      MediaConfig.setDefaultDecodeType(this);
    }
  }

  protected void toggleScreenshot() {
    // Reads the stored flag rather than the switch, and both the switch and the store take its
    // inverse: for example, stored true leads to an unchecked switch and a stored false.
    boolean actionEnabled = ScreenFeedbackManager.getInstance(this).isActionEnabled();
    screenshotSwitch.setChecked(!actionEnabled);
    ScreenFeedbackManager.getInstance(this).setActionEnabled(!actionEnabled);
  }

  protected void openTimeZoneSetting() {
    Intent intent = TimeZoneSettingActivity.createIntent(this, timeZone);
    startActivity(intent);
  }

  protected void toggleUserAction() {
    // Writes the inverse of the current agreement state, then reads it back, so the switch shows
    // what the store reports after the write.
    PrivacyAgreement.setGoogleAgreementAllowed(this, !PrivacyAgreement.isAgreementSatisfied(this));
    userActionSwitch.setChecked(PrivacyAgreement.isAgreementSatisfied(this));
  }

  @Override
  protected void onCreate(Bundle state) {
    super.onCreate(state);
    // The layout must be set before any of the findViewById calls below.
    setContentView(LayoutIds.biz_activity_other_setting);

    indicatorWrapper = findViewById(ViewIds.indicator_wrapper);
    // Tapping the failure state retries the time zone fetch.
    indicatorWrapper.setOnHandleFailureListener(new IndicatorFailureListener() {
      @Override
      public void onHandleFailure() {
        loadTimeZone();
      }
    });

    //调试
    debugContainer = findViewById(ViewIds.debug_container);
    debugContainer.setOnClickListener(this);
    //清除缓存
    cleanCacheContainer = findViewById(ViewIds.clean_cache_container);
    cleanCacheContainer.setOnClickListener(this);
    //时区
    timeZoneLabel = findViewById(ViewIds.cur_time_zone);
    timeZoneContainer = findViewById(ViewIds.time_zone_container);
    timeZoneContainer.setOnClickListener(this);
    customMenuContainer = findViewById(ViewIds.custom_menu_container);

    // Runs after customMenuContainer is assigned, because addMenuItem adds views to it; a call to
    // addMenuItem before this point would find the container unassigned.
    setupCustomMenu();

    // Registered before the fetch starts, so time zone updates posted by the time zone screen
    // reach onEventMainThread; unregistered in onDestroy.
    BusUtils.register(this);
    loadTimeZone();

    screenshotSwitch = findViewById(ViewIds.screenshot_setting_switch);
    screenshotSwitch.setChecked(ScreenFeedbackManager.getInstance(this).isActionEnabled());
    screenshotSettingItem = findViewById(ViewIds.item_screenshot_setting);
    screenshotSettingItem.setOnClickListener(this);

    // The player row is shown and wired only when hardware decoding is supported; otherwise its
    // fields stay null and the row keeps its layout visibility.
    if (MediaConfig.isHardwareDecodeSupported(this)) {
      playerCompatContainer = findViewById(ViewIds.player_compat_setting_container);
      playerCompatContainer.setVisibility(View.VISIBLE);
      playerCompatSwitch = findViewById(ViewIds.player_compat_switch);
      playerCompatSwitch.setChecked(MediaConfig.getDecodeType(this) == 4);
      playerCompatContainer.setOnClickListener(this);
    }

    // 展示用户操作数据开关
    if (ChannelUtil.isGoogleChannel(this)) {
      // The user-action row is set up only on the Google channel; on other channels
      // userActionSettingItem stays null.
      userActionSettingItem = findViewById(ViewIds.item_user_action_setting);
      userActionSettingItem.setVisibility(View.VISIBLE);
      userActionSwitch = findViewById(ViewIds.user_action_setting_switch);
      userActionSwitch.setChecked(PrivacyAgreement.isAgreementSatisfied(this));
      userActionSettingItem.setOnClickListener(this);
    }
  }

  /**
   * 子类可进行自定义的设置
   */
  protected void setupCustomMenu() {

  }

  /**
   * 是否关联工作人员账号
   */
  protected boolean isStaffUser() {
    User user = UserStore.loadUser(this);
    // A missing stored user counts as non-staff.
    return user != null && user.isStaff;
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    BusUtils.unregister(this);
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onEventMainThread(TextHolder event) {
    // TimeZoneSettingActivity posts this after a successful update; the raw ID is kept for the
    // next openTimeZoneSetting and the label is refreshed. Any TextHolder posted on the bus
    // arrives here.
    timeZone = event.getValue();
    timeZoneLabel.setText(TimezoneNormalizer.normalizeTimezone(timeZone));
  }

  /**
   * 往视图中添加一个自定义的设置项，并且该设置项可以处理点击事件
   */
  protected void addMenuItem(View v,
      ViewListenerHolder.ClickListener listener) {
    // The row's clicks go through onClick, which hands unrecognized views to
    // handleCustomMenuClick. Views are added to the container and to menuItems in call order.
    v.setOnClickListener(this);

    ViewListenerHolder holder = new ViewListenerHolder();
    holder.setView(v);
    holder.setListener(listener);
    customMenuContainer.addView(v);
    menuItems.add(holder);
  }
}
