/*
 * Builds a settings screen that saves each change as soon as it is made. onCreate inflates the
 * layout, looks up views, attaches listeners, restores the two switches and the audio choice, then
 * asks AppletApi for the user's applets. When an applet with codeName "collins" returns, its
 * switch and the definition radio group are seeded and wired. Switches persist through ListenPrefs
 * and the radios through BdcSetting. Toggling the applet sends a status update handled by
 * AppletSubscriber, and every handler also reports to SensorsData.
 */
package com.solvilix.biz.listen.learning.extensive.settings.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.RadioGroup;
import android.widget.Switch;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;

import applet.AppletApi;

import app.registry.ServiceLocator;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.solvilix.biz.common.constant.AudioType;
import com.solvilix.biz.common.model.BdcSetting;
import com.solvilix.biz.common.utils.BdcSettingUtils;
import com.solvilix.biz.listen.learning.common.ListenActivity;
import com.solvilix.biz.listen.learning.extensive.review.activity.ExtensiveTimingOffActivity;
import com.solvilix.biz.market.applet.sdk.UserApplet;
import com.solvilix.biz.market.applet.sdk.UserAppletList;
import com.trello.rxlifecycle.ActivityEvent;

import tracking.EventTracker;

import app.ui.common.ListenPrefs;

import rx.Subscriber;
import rx.schedulers.Schedulers;

import res.LayoutIds;
import res.ResourceIds;

public class LearningSettingsActivity extends ListenActivity {


    // 计时关闭
    private ViewGroup timingCloseContainer;
    // 课程自动播放开关
    private Switch lessonAutoPlaySwitch;
    private Switch courseOrderPlaySwitch;

    @Override
    protected Toolbar findToolbarView() {
        return ((Toolbar) findViewById(ResourceIds.toolbar));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutIds.biz_listen_learning_activity_extensive_learningsettings);

        // Views must be found before listeners are attached or states restored, since both use
        // these fields.
        bindViews();
        // This runs before listeners are attached, so restoring the stored switch values neither
        // writes them back nor sends a tracking event.
        initSwitchStates();
        bindListeners();

        RadioGroup audioTypes = (RadioGroup) findViewById(ResourceIds.audio_types);
        AudioType audioType = ListenPrefs.getAudioType(this);
        // UK selects the uk button, and any other stored type selects us. It is checked before the
        // listener is set, so restoring saves and tracks nothing.
        audioTypes.check(AudioType.UK == audioType ? ResourceIds.uk : ResourceIds.us);
        // Selections are saved to BdcSetting's autoPlayMode, while the initial choice above comes
        // from ListenPrefs.
        audioTypes.setOnCheckedChangeListener((radioGroup, i) -> onAudioTypeChanged(radioGroup, i));

        loadCollinsApplet();
    }

    private void initSwitchStates() {
        lessonAutoPlaySwitch.setChecked(ListenPrefs.isLessonAutoPlayEnabled(this));
        courseOrderPlaySwitch.setChecked(ListenPrefs.isCourseOrderPlayEnabled(this));
    }

    private void bindListeners() {
        //绑定计时关闭
        bindTimingCloseClick();

        bindSwitchListeners();
    }

    private void bindSwitchListeners() {
        lessonAutoPlaySwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            @SensorsDataInstrumented
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                ListenPrefs.setLessonAutoPlayEnabled(LearningSettingsActivity.this, b);
                SensorsDataAutoTrackHelper.trackViewOnClick(compoundButton);
            }
        });

        courseOrderPlaySwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            @SensorsDataInstrumented
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                ListenPrefs.setCourseOrderPlayEnabled(LearningSettingsActivity.this, b);
                SensorsDataAutoTrackHelper.trackViewOnClick(compoundButton);
            }
        });
    }

    private void bindTimingCloseClick() {
        timingCloseContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                LearningSettingsActivity.this.startActivity(ExtensiveTimingOffActivity.newIntent(LearningSettingsActivity.this));
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
    }


    private void bindViews() {

        timingCloseContainer = (ViewGroup) findViewById(ResourceIds.timingCloseContainerView);
        lessonAutoPlaySwitch = (Switch) findViewById(ResourceIds.lessonAutoPlaySwitch);
        courseOrderPlaySwitch = (Switch) findViewById(ResourceIds.courseOrderPlaySwitch);
    }

    private static boolean isAppletActive(UserApplet applet) {
        // Active means status IN_TRIAL or IN_USE; any other status, including null, reads as
        // inactive.
        return TextUtils.equals("IN_TRIAL", applet.status) ||
                TextUtils.equals("IN_USE", applet.status);
    }

    private void loadCollinsApplet() {
        ServiceLocator.getInstance()
                .get(AppletApi.class)
                .fetchUserApplets(LearningSettingsActivity.this)
                .subscribeOn(Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new Subscriber<UserAppletList>() {
                    @Override
                    public void onNext(UserAppletList userAppletList) {
                        UserApplet collinsApplet = null;

                        // The first applet whose codeName is "collins" is kept; with no match or
                        // an empty list, null is passed on and nothing is bound.
                        for (UserApplet applet: userAppletList.objects) {
                            if (TextUtils.equals(applet.codeName, "collins")) {
                                collinsApplet = applet;
                                break;
                            }
                        }
                        bindCollinsApplet(collinsApplet);
                    }

                    @Override
                    public void onCompleted() {

                    }

                    // A failed fetch leaves the Collins controls as the layout defines them.
                    @Override
                    public void onError(Throwable e) {

                    }
                });
    }

    private void bindCollinsApplet(@Nullable UserApplet collinsApplet) {

        if (collinsApplet == null) {
            return;
        }

        Switch collinsSwitch = (Switch) findViewById(ResourceIds.collins_switch);
        // State is seeded before the listeners are attached at the end, so restoring neither sends
        // a status update nor rewrites BdcSetting.
        collinsSwitch.setChecked(isAppletActive(collinsApplet));

        RadioGroup definitionTypes = (RadioGroup) findViewById(ResourceIds.definition_types);
        // "all" is selected when Chinese definitions are enabled, otherwise "en";
        // onDefinitionTypeChanged maps back the same way.
        definitionTypes.check(BdcSettingUtils.isCnDefinitionEnabled(this) ? ResourceIds.all : ResourceIds.en);

        View definitionLabelView = findViewById(ResourceIds.definition_label);

        // The switch is enabled, and the definition views follow the applet's active state, as a
        // later toggle does.
        collinsSwitch.setEnabled(true);
        setViewsEnabled(isAppletActive(collinsApplet),
                definitionTypes,
                definitionLabelView);

        // The lambda captures the fetched applet, whose id is sent with every later toggle.
        collinsSwitch.setOnCheckedChangeListener((compoundButton, isChecked) -> onAppletToggled(definitionTypes, definitionLabelView, collinsApplet, compoundButton, isChecked));
        definitionTypes.setOnCheckedChangeListener((radioGroup, i) -> onDefinitionTypeChanged(radioGroup, i));
    }


    @SensorsDataInstrumented
    private void onAudioTypeChanged(RadioGroup radioGroup, int i) {

        BdcSetting setting = BdcSettingUtils.getBdcSetting(this);
        // The us button maps to "美音" and any other id to "英音"; the same label becomes the tracking
        // category.
        setting.autoPlayMode = i == ResourceIds.us ? "美音" : "英音";
        BdcSettingUtils.saveBdcSetting(this, setting);

        EventTracker.getInstance().event("Listen_Mine_Pronunciationsetting")
                .put("category", i == ResourceIds.us ? "美音" : "英音")
                .send();
        SensorsDataAutoTrackHelper.trackRadioGroup(radioGroup, i);
    }

    @SensorsDataInstrumented
    private void onAppletToggled(RadioGroup definitionTypes, View definitionLabelView, UserApplet applet, CompoundButton compoundButton, boolean isChecked) {
        // The definition views change before the request is sent, without waiting for its result.
        setViewsEnabled(isChecked,
                definitionTypes,
                definitionLabelView);

        showProgressDialog(false);

        AppletApi appletApi = ServiceLocator.getInstance().get(AppletApi.class);
        // AppletSubscriber receives the updated applet, forwards it to updateUserApplets, and
        // dismisses the dialog on completion or failure.
        appletApi.updateAppletStatus(LearningSettingsActivity.this, applet.id, isChecked)
                .subscribeOn(Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new AppletSubscriber(LearningSettingsActivity.this, appletApi));
        SensorsDataAutoTrackHelper.trackViewOnClick(compoundButton);
    }


    @SensorsDataInstrumented
    private void onDefinitionTypeChanged(RadioGroup radioGroup, int i) {
        BdcSetting setting = BdcSettingUtils.getBdcSetting(this);
        // This is true only when "all" is checked, so "en" stores false.
        setting.cnDefinitionStatus = i == ResourceIds.all;
        BdcSettingUtils.saveBdcSetting(this, setting);
        SensorsDataAutoTrackHelper.trackRadioGroup(radioGroup, i);
    }


    private void setViewsEnabled(boolean enabled, View... views) {
        // Disabled views are drawn at half opacity; an empty argument list changes nothing.
        float alpha = enabled ? 1.0f : 0.5f;
        for (View view : views) {
            view.setEnabled(enabled);
            view.setAlpha(alpha);
        }
    }
}
