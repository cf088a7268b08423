/*
 * Base activity that adds shared behaviour around the platform lifecycle. Before calling
 * super.onCreate, onCreate installs the night-theme inflater factory and locks phones to portrait.
 * onResume re-applies the keep-screen-on setting every time the screen comes back, and permission
 * results go to StoragePermissionHandler before the normal path.
 */
package com.solvilix.biz.common;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.MenuItem;

import androidx.annotation.NonNull;
import androidx.core.view.LayoutInflaterCompat;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.solvilix.base.android.BaseActivity;
import com.solvilix.biz.common.utils.NightModeUtils;

import app.navigation3.IntentFactory;
import app.nightmode2.NightThemeInflater;
import app.oaid.TabletChecker;
import app.storage.StoragePermissionHandler;

import screen.ScreenKeeper;

/**
 * 基类activity
 * 1. 作为任务栈根页面返回时，先启动 {@link IntentFactory#backHomeIntent} 提供的页面
 * 2. 重写 {@link BizActivity#onOptionsItemSelected} 方法，用神策的 {@link SensorsDataAutoTrackHelper} 的方法包裹
 */
public class BizActivity extends BaseActivity {

    @Deprecated
    public void startHomeActivity(Bundle extras) {
        try {
            final Intent intent = IntentFactory.backHomeIntent(this);
            if (extras != null) {
                intent.putExtras(extras);
            }
            // NEW_TASK with CLEAR_TASK empties the current task before the home page starts, so
            // home is left as the only page on the back stack.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Deprecated
    public void restartHome() {
        startHomeActivity(null);
    }

    @Override
    public void onBackPressed() {
        if (isTaskRoot()) {
            restartHome();
        }
        // finish runs in both cases; for a task root it runs after the home launch.
        finish();
    }

    @Override
    @SuppressLint("SourceLockedOrientationActivity")
    protected void onCreate(Bundle savedInstanceState) {
        // Both steps come before super.onCreate: the factory has to be set before any view is
        // inflated, and the orientation before the window is shown.
        if (shouldInstallLayoutFactory()) {
            installLayoutFactory();
        }
        // 非平板且未指定方向时锁定竖屏
        if (!TabletChecker.isTablet(this) && getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        super.onCreate(savedInstanceState);
    }

    @Override
    @SensorsDataInstrumented
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // The toolbar home button behaves exactly like back, including relaunching home from a
            // task root.
            onBackPressed();
            SensorsDataAutoTrackHelper.trackMenuItem(this, item);
            return true;
        }

        boolean result = super.onOptionsItemSelected(item);
        SensorsDataAutoTrackHelper.trackMenuItem(this, item);
        return result;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // A true result means the storage handler has consumed this request code, so the
        // superclass never sees it.
        if (StoragePermissionHandler.onRequestPermissionsResult(this, requestCode, permissions, grantResults)) {
            // 已被处理
            return;
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Checked on every resume, so a change to the setting made elsewhere takes effect on
        // returning here.
        if (ScreenKeeper.isEnabled(this)) {
            ScreenKeeper.enable(this);
        } else {
            ScreenKeeper.disable(this);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    protected void installLayoutFactory() {
        LayoutInflaterCompat.setFactory2(this.getLayoutInflater(), new NightThemeInflater());
        NightModeUtils.applyNightMode();
    }

    protected boolean shouldInstallLayoutFactory() {
        return NightModeUtils.isNightModeEnabled();
    }
}
