/*
 * Screen that fills two text views when it is created: the app label comes from the application
 * info, and the versionName from the package manager's entry for the app's own package. If that
 * lookup throws NameNotFoundException, the version view is given empty text.
 */
package com.solvilix.biz.app.sdk.about;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.widget.TextView;

import com.solvilix.biz.common.BizActivity;
import com.solvilix.school.R;

/**
 * About us: the app's name and version.
 */
public class AboutUsActivity extends BizActivity {

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_about_us_settings);
    ((TextView) findViewById(R.id.tv_app_name_settings))
        .setText(getApplicationInfo().loadLabel(getPackageManager()));
    String version;
    try {
      version = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
    } catch (PackageManager.NameNotFoundException e) {
      version = "";
    }
    ((TextView) findViewById(R.id.tv_app_version_settings)).setText(version);
  }
}
