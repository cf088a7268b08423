/*
 * Installs MultiDex right after the base context is attached, before the application's onCreate
 * runs.
 */
package com.solvilix.base.android;

import android.app.Application;
import android.content.Context;

import androidx.multidex.MultiDex;

public abstract class BaseApplication extends Application {

  @Override protected void attachBaseContext(Context base) {
    super.attachBaseContext(base);
    MultiDex.install(this);
  }
}
