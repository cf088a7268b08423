/*
 * Extends the base other-settings screen in two ways: cache clearing runs through ClearCacheTask,
 * and one menu row holds a switch bound to the X5 compat preference in SettingsPrefs.
 */
package com.solvilix.school.settings;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import androidx.appcompat.widget.SwitchCompat;

import com.solvilix.biz.misc.activity.BaseOtherSettingActivity;
import com.solvilix.school.R;
import com.solvilix.school.settings.cleancache.ClearCacheTask;

import ui.view2.ViewListenerHolder;

import x5.SettingsPrefs;

public class OtherSettingActivity extends BaseOtherSettingActivity {

  /**
   * Only defers to the base class, so this override changes no behaviour.
   */
  @Override protected boolean isStaffUser() {
    return super.isStaffUser();
  }

  @Override protected void clearCache() {
    // The empty string is passed to doInBackground, which never reads its arguments.
    new ClearCacheTask(this).execute("");
  }

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setupCacheSwitch();
  }

  private void setupCacheSwitch() {
    // Inflated with no parent, so the root's layout params from the XML are not applied here.
    View view =
        LayoutInflater.from(this).inflate(R.layout.layout_other_setting_x5, null);
    SwitchCompat switchCompat = view.findViewById(R.id.x5_compat_switch);
    switchCompat.setChecked(SettingsPrefs.isX5Compat(this));

    // Each click reads the stored value afresh, saves its negation and sets the switch to match,
    // so the switch and the preference stay in step. For example, stored false becomes true and
    // the switch shows checked.
    addMenuItem(view, new ViewListenerHolder.ClickListener() {
      @Override public void onClick() {
        boolean isX5Compat = SettingsPrefs.isX5Compat(OtherSettingActivity.this);
        SettingsPrefs.setX5Compat(OtherSettingActivity.this, !isX5Compat);
        switchCompat.setChecked(!isX5Compat);
      }
    });
  }
}
