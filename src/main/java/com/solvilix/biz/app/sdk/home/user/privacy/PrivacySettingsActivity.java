/*
 * Shows a menu of privacy and agreement pages, plus an optional teenager-mode row, and opens the
 * matching page when a row is tapped. createIntent packs the young flag and an optional pending
 * intent as extras, and onCreate reads them back, wires each row through setupMenuItem and hides
 * the teenager row when the flag is off. onClick dispatches by view id to an open method and then
 * records the tapped label. The teenager row starts the pending intent for a result, and
 * onActivityResult re-reads TeenagerSettings so the row's status text stays current.
 */
package com.solvilix.biz.app.sdk.home.user.privacy;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.annotation.IdRes;
import androidx.annotation.Nullable;
import androidx.core.content.res.ResourcesCompat;

import app.sdk.SdkDrawables;
import app.sdk.SdkIds;
import app.sdk.SdkLayouts;
import app.sdk.MineTabTracker;
import app.res3.Colors;
import privacypolicy.PrivacyManager;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.solvilix.base.http.SolvilixUserAgent;
import com.solvilix.biz.common.BizActivity;
import com.solvilix.biz.common.utils.UrlHandlers;
import com.solvilix.biz.privacy.web.PrivacyWebViewListener;
import com.solvilix.biz.teenager.TeenagerSettings;
import com.solvilix.biz.web.WebPageIntentBuilder;

import web.config.ServiceAgreementUrls;

public class PrivacySettingsActivity extends BizActivity implements View.OnClickListener {

    /**
     * Set once in onCreate from the young extra; it gates both the teenager row and every status
     * refresh.
     */
    private boolean youngMode;
    /**
     * Assigned only when setupMenuItem handles menu_young, so it stays null whenever youngMode is
     * false.
     */
    private TextView youngAmountView;
    /**
     * Intent launched for teenager-mode settings; null when the caller passed none.
     */
    private Intent pendingIntent;

    @Override public Activity getActivity() {
        return this;
    }

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(SdkLayouts.biz_app_sdk_activity_privacy_settings);
        Intent intent = getIntent();
        // Without a launching intent there are no extras to read, so the screen closes before any
        // row is wired.
        if (intent == null) {
            finish();
            return;
        }
        youngMode = intent.getBooleanExtra("young", false);
        pendingIntent = intent.getParcelableExtra("pending");

        setupMenuItem(SdkIds.menu_privacy_policy, "隐私政策", SdkDrawables.biz_app_sdk_icon_privacy_policy);
        setupMenuItem(SdkIds.menu_child_privacy_policy, "儿童隐私政策", SdkDrawables.biz_app_sdk_icon_child_privacy_policy);
        setupMenuItem(SdkIds.menu_service_policy, "用户使用协议", SdkDrawables.biz_app_sdk_icon_service_policy);
        setupMenuItem(SdkIds.menu_personal_info, "个人信息收集清单", SdkDrawables.biz_app_sdk_icon_service_policy);
        setupMenuItem(SdkIds.menu_forum_regulation, "论坛社区跟帖评论服务管理规定", SdkDrawables.biz_app_sdk_icon_service_policy);
        setupMenuItem(SdkIds.menu_third_party, "第三方信息共享清单", SdkDrawables.biz_app_sdk_icon_service_policy);
        // setupMenuItem must run before refreshYoungModeStatus, because it is what assigns
        // youngAmountView.
        if (youngMode) {
            setupMenuItem(SdkIds.menu_young, "青少年模式", SdkDrawables.biz_app_sdk_icon_young);
            refreshYoungModeStatus();
        } else {
            // The hidden row gets no click listener, and youngAmountView stays null.
            findViewById(SdkIds.menu_young).setVisibility(View.GONE);
        }
    }

    /**
     * Requires the row view to contain title and icon children; it also makes this activity the
     * click handler for the row.
     */
    private void setupMenuItem(@IdRes int menu, String title, @DrawableRes int iconResId) {
        View menuItem = findViewById(menu);
        menuItem.setOnClickListener(this);
        TextView titleView = (TextView) menuItem.findViewById(SdkIds.title);
        titleView.setText(title);
        ImageView iconView = (ImageView) menuItem.findViewById(SdkIds.icon);
        iconView.setImageResource(iconResId);
        if (menu == SdkIds.menu_young) {
            youngAmountView = (TextView) menuItem.findViewById(SdkIds.amount);
            youngAmountView.setTextColor(
                ResourcesCompat.getColor(getResources(), Colors.color_base_text5, null));
        }
    }

    @Override protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // 1317 is the request code used by openYoungModeSettings; the status is refreshed whatever
        // resultCode comes back, and every other code goes to super.
        if (requestCode == 1317) {
            if (youngMode) {
                refreshYoungModeStatus();
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    private void refreshYoungModeStatus() {
        boolean enabled = TeenagerSettings.isEnabled(this);
        youngAmountView.setText(enabled ? "已开启" : "未开启");
    }

    /**
     * Each branch opens a page and then tracks the row's label; a view whose id matches no branch
     * only reaches the auto-track call below, which runs for every click.
     */
    @Override @SensorsDataInstrumented public void onClick(View view) {
        if (view.getId() == SdkIds.menu_child_privacy_policy) {
            openChildPrivacyPolicy();
            MineTabTracker.trackMineTabClick("儿童隐私政策", SolvilixUserAgent.get());
        }
        else if (view.getId() == SdkIds.menu_privacy_policy) {
            openPrivacyPolicy();
            MineTabTracker.trackMineTabClick("隐私政策", SolvilixUserAgent.get());
        }
        else if (view.getId() == SdkIds.menu_service_policy) {
            openServicePolicy();
            MineTabTracker.trackMineTabClick("用户使用协议", SolvilixUserAgent.get());
        }
        else if (view.getId() == SdkIds.menu_young) {
            openYoungModeSettings();
            MineTabTracker.trackMineTabClick("青少年模式", SolvilixUserAgent.get());
        }
        else if (view.getId() == SdkIds.menu_personal_info) {
            openPersonalInfoList();
            MineTabTracker.trackMineTabClick("个人信息收集清单", SolvilixUserAgent.get());
        }
        else if (view.getId() == SdkIds.menu_third_party) {
            openThirdPartyPage();
            MineTabTracker.trackMineTabClick("第三方信息共享清单", SolvilixUserAgent.get());
        }
        else if (view.getId() == SdkIds.menu_forum_regulation) {
            openForumRegulation();
            MineTabTracker.trackMineTabClick("论坛社区跟帖评论服务管理规定", SolvilixUserAgent.get());
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    private void openPrivacyPolicy() {
        Intent intentMsg = new WebPageIntentBuilder(this)
            .setUrl(PrivacyManager.getContentUrl(this))
            .setHandler(PrivacyWebViewListener.class)
            .build();
        startActivity(intentMsg);
    }

    private void openChildPrivacyPolicy() {
        Intent intentMsg = new WebPageIntentBuilder(this)
                .setUrl(PrivacyManager.getChildPrivacyUrl())
                .setHandler(PrivacyWebViewListener.class)
                .build();
        startActivity(intentMsg);
    }

    /**
     * The service agreement, the personal-information list and the forum rules go through
     * UrlHandlers with a URL, while the other pages build a web page intent with
     * PrivacyWebViewListener.
     */
    private void openServicePolicy() {
        UrlHandlers.handleActivityUrlWithFallback(this, ServiceAgreementUrls.getServiceAgreementUrl());
    }

    private void openThirdPartyPage() {
        Intent intentMsg = new WebPageIntentBuilder(this)
            .setUrl(PrivacyManager.getSdkListUrl(this))
            .setHandler(PrivacyWebViewListener.class)
            .build();
        startActivity(intentMsg);
    }

    private void openPersonalInfoList() {
        UrlHandlers.handleActivityUrlWithFallback(this, "https://web.studyapp.example/web/about/personalinforequestlist");
    }

    private void openForumRegulation() {
        UrlHandlers.handleActivityUrlWithFallback(this, "https://web.studyapp.example/cms/regulation");
    }

    /**
     * With no pending intent, a tap does nothing beyond the tracking done in onClick.
     */
    private void openYoungModeSettings() {
        if (pendingIntent == null) {
            return;
        }
        startActivityForResult(pendingIntent, 1317);
    }

    /**
     * The pending extra is added only when non-null, which is why openYoungModeSettings checks for
     * null.
     */
    public static Intent createIntent(Context context, boolean youngMode, Intent pendingIntent) {
        Intent intent = new Intent(context, PrivacySettingsActivity.class);
        intent.putExtra("young", youngMode);
        if (pendingIntent != null) {
            intent.putExtra("pending", pendingIntent);
        }
        return intent;
    }
}
