/*
 * Screen with a single switch for personalised recommendations. onCreate builds the switch and
 * starts loadSetting, and the loaded result sets the switch state. A user toggle then calls
 * saveRecommendOption, which PUTs the new flag. Both requests go through PersonalSettingRepository
 * and are bound to the activity's destroy event. The suppressNextChange flag is shared between the
 * load handler and the switch listener, so a toggle caused by loading is not sent back as an
 * update.
 */
package com.solvilix.biz.app.sdk.recommend;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.TextView;

import appsdk.R;
import app.ui.settings.SettingsSwitchView;
import com.google.gson.JsonElement;
import com.solvilix.base.http.SBRespHandler;
import com.solvilix.base.http.exception.RespException;
import com.solvilix.biz.common.BizActivity;
import com.solvilix.biz.common.constant.SBComm;
import com.solvilix.biz.common.cview.IndicatorWrapper;
import com.trello.rxlifecycle.ActivityEvent;
import ui.view.ViewProvider;
import indicator.IndicatorFailureListener;
import rx.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class RecommendSettingActivity extends BizActivity {

  private IndicatorWrapper indicator;
  private SettingsSwitchView settingItem;
  /**
   * A successful load sets this when the fetched value differs from the switch. The next
   * checked-change callback consumes and clears it.
   */
  private boolean suppressNextChange = false;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.biz_app_sdk_activity_recommend_setting);
    indicator = findViewById(R.id.indicator);
    // Tapping the failure indicator retries the load from the start.
    indicator.setOnHandleFailureListener(
        new IndicatorFailureListener() {
          @Override
          public void onHandleFailure() {
            loadSetting();
          }
        });

    ViewGroup containerView = findViewById(R.id.layout_recommend_container);
    TextView label = findViewById(R.id.recommend_label);
    String bizName = SBComm.getBizNameByPackage(getPackageName());
    // Only these two biz names get a different label text; every other package keeps the layout's
    // text.
    if (TextUtils.equals(bizName, "listen") || TextUtils.equals(bizName, "news")) {
      label.setText("关闭后，将不会根据你的学习目标为你推荐个性化内容，重启 App 生效");
    }

    List<ViewProvider> viewProviders = new ArrayList<>();
    settingItem = new SettingsSwitchView(this);
    settingItem.setCheckedChangeListener(
        new SettingsSwitchView.CheckedChangeListener() {
          @Override
          public void onCheckedChanged(boolean isChecked) {
            // 由加载结果引起的切换不需要再提交
            if (suppressNextChange) {
              suppressNextChange = false;
              return;
            }
            saveRecommendOption(isChecked);
          }
        });
    viewProviders.add(settingItem);

    // Null providers are skipped, and each remaining view is appended to the container in list
    // order.
    for (ViewProvider viewProvider : viewProviders) {
      if (viewProvider != null) {
        containerView.addView(viewProvider.getView());
      }
    }

    loadSetting();
  }

  private void loadSetting() {
    indicator.showIndicator();
    SBRespHandler handler =
        new SBRespHandler<PersonalSettingApi.PersonalSetting>() {
          @Override
          public void onSuccess(PersonalSettingApi.PersonalSetting setting) {
            indicator.hideIndicator();
            // If the values already match, no flag is set, so a later real user toggle is not
            // swallowed.
            if (setting.recommendOption != settingItem.getSwitch().isChecked()) {
              suppressNextChange = true;
            }
            settingItem.setItem(
                new SettingsSwitchView.SwitchItem("接收个性化推荐内容", setting.recommendOption));
          }

          @Override
          public void onFailure(RespException e) {
            // The failure indicator stays visible so the user can retry through the listener set
            // in onCreate.
            indicator.showFailureIndicator();
            showToast(e.getMessage());
          }
        };
    // bindUntilEvent ends the subscription on DESTROY, so the handlers are not called after the
    // activity is destroyed.
    PersonalSettingRepository.getInstance(this)
        .fetchSetting()
        .subscribeOn(Schedulers.io())
        .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
        .compose(bindUntilEvent(ActivityEvent.DESTROY))
        .subscribe(handler);
  }

  private void saveRecommendOption(boolean recommendOption) {
    // Shows a loading dialog that both handlers dismiss; the failure handler also shows the error
    // message.
    showLoading();
    final boolean previousOption = !recommendOption;
    SBRespHandler handler =
        new SBRespHandler<JsonElement>() {
          @Override
          public void onSuccess(JsonElement element) {
            dismissDialog();
          }

          @Override
          public void onFailure(RespException e) {
            dismissDialog();
            if (previousOption != settingItem.getSwitch().isChecked()) {
              suppressNextChange = true;
            }
            settingItem.setItem(
                new SettingsSwitchView.SwitchItem("接收个性化推荐内容", previousOption));
            showToast(e.getMessage());
          }
        };
    PersonalSettingRepository.getInstance(this)
        .updateRecommendOption(recommendOption)
        .subscribeOn(Schedulers.io())
        .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
        .compose(bindUntilEvent(ActivityEvent.DESTROY))
        .subscribe(handler);
  }
}
