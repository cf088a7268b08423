/*
 * Creates the app's activities, providers, receivers and services. When the whitelist check is
 * switched on, it replaces any class that matches none of the fixed passes with a no-op
 * substitute. Each pass accepts a class name either by prefix or by exact name, logging why it
 * matched. Classes that are really created are reported by name to the static listener. check
 * validates the pass table and the factory's presence at startup, and the constructor records that
 * the factory was instantiated.
 */
package com.solvilix.biz.skeleton.sm;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AppComponentFactory;
import android.app.Application;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.ContentProvider;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

@SuppressLint({"RestrictedApi", "NewApi"})
public class SkeletonAppComponentFactory extends AppComponentFactory {

  public interface Listener {
    void onComponentCreate(String className);
  }

  // Off by default, so until it is enabled every component is built normally.
  private static boolean sEnableWhiteListComponentCheck;

  private static Listener sListener;

  // Prefix passes use plain startsWith with no dot boundary, so, for example,
  // androidx.core.content.FileProvider also passes the android prefix.
  private static final Pass[] PASSES = new Pass[] {
      new PrefixPass("android", "android component"),
      new PrefixPass("com.tencent.tinker", "tinker component"),
      new PrefixPass("com.solvilix.biz.ralrevio", "hot load component"),
      new FullNamePass("com.solvilix.biz.skeleton.splash.SplashActivity", "splash page"),
      new PrefixPass("com.solvilix.biz.skeleton.debug", "skeleton debug component"),
      new FullNamePass("com.solvilix.biz.skeleton.splash.sm.reinstall.SafeModeApkFileProvider", "sm apk file provider")};

  // Static, so any construction of the factory sets it, and check only reads it.
  private static boolean sHasInstance;

  public SkeletonAppComponentFactory() {
    sHasInstance = true;
  }

  // Throws if a pass has surrounding whitespace, or if a full-name pass or this factory's own
  // class can't be loaded. Classes are loaded without being initialized. If no factory instance
  // was ever made, it shows a toast instead of throwing.
  public static void check(Application context) {
    for (Pass pass : PASSES) {
      pass.check();
    }
    try {
      Class.forName("com.solvilix.biz.skeleton.sm.SkeletonAppComponentFactory", false,
          SkeletonAppComponentFactory.class.getClassLoader());
    } catch (Throwable e) {
      throw new RuntimeException("SkeletonAppComponentFactory has been modified");
    }

    if (!sHasInstance) {
      Toast.makeText(context, "ComponentFactory没有实例化", Toast.LENGTH_SHORT).show();
    }
  }

  // Unlike isBlackListComponent, this ignores the enable flag and only asks whether any pass
  // accepts the name.
  static boolean checkPass(String className) {
    for (Pass pass : PASSES) {
      if (pass.pass(className)) {
        return true;
      }
    }
    return false;
  }

  // Example: with the check on, com.example.Foo matches no pass and returns true, while
  // android.app.Activity matches the first prefix and returns false.
  private static boolean isBlackListComponent(String className) {
    if (!sEnableWhiteListComponentCheck) {
      return false;
    }
    for (Pass pass : PASSES) {
      if (pass.pass(className)) {
        return false;
      }
    }
    return true;
  }

  public static void setEnableWhiteListComponentCheck(boolean enableWhiteListComponentCheck) {
    sEnableWhiteListComponentCheck = enableWhiteListComponentCheck;
  }

  public static void setListener(Listener listener) {
    sListener = listener;
  }

  @Override public Activity instantiateActivity(
      ClassLoader cl, String className, Intent intent)
      throws InstantiationException, IllegalAccessException, ClassNotFoundException {

    // Substitutes are returned without notifying the listener; only real instances are reported.
    if (isBlackListComponent(className)) {
      return new NoOpActivity();
    }
    Activity activity = super.instantiateActivity(cl, className, intent);
    // Read into a local once so that a concurrent setListener(null) between the null test and the
    // call can't cause a null dereference.
    Listener listener = sListener;
    if (listener != null) {
      listener.onComponentCreate(className);
    }
    return activity;
  }

  @Override public ContentProvider instantiateProvider(ClassLoader cl,
      String className)
      throws InstantiationException, IllegalAccessException, ClassNotFoundException {

    if (isBlackListComponent(className)) {
      return new NoOpProvider();
    }
    ContentProvider provider = super.instantiateProvider(cl, className);
    Listener listener = sListener;
    if (listener != null) {
      listener.onComponentCreate(className);
    }
    return provider;
  }

  @Override public BroadcastReceiver instantiateReceiver(
      ClassLoader cl, String className, Intent intent)
      throws InstantiationException, IllegalAccessException, ClassNotFoundException {

    if (isBlackListComponent(className)) {
      return new NoOpReceiver();
    }
    BroadcastReceiver receiver = super.instantiateReceiver(cl, className, intent);
    Listener listener = sListener;
    if (listener != null) {
      listener.onComponentCreate(className);
    }
    return receiver;
  }

  @Override public Service instantiateService(
      ClassLoader cl, String className, Intent intent)
      throws InstantiationException, IllegalAccessException, ClassNotFoundException {

    if (isBlackListComponent(className)) {
      return new NoOpService();
    }
    Service service = super.instantiateService(cl, className, intent);
    Listener listener = sListener;
    if (listener != null) {
      listener.onComponentCreate(className);
    }
    return service;
  }

  private interface Pass {
    boolean pass(String className);

    /**
     * Validates the pass's own configuration; the static check calls it for every entry in the
     * table.
     */
    void check();
  }

  private static class PrefixPass implements Pass {

    private final String mPrefix;
    private final String mReason;

    public PrefixPass(String prefix, String reason) {
      mPrefix = prefix;
      mReason = reason;
    }

    @Override public void check() {
      if (!TextUtils.equals(mPrefix, mPrefix.trim())) {
        throw new RuntimeException("prefix has space: ->" + mPrefix + "<-");
      }
    }

    @Override public boolean pass(String className) {
      boolean matched = className.startsWith(mPrefix);
      if (matched) {
        Log.i("SkeletonFactory", "pass, reason:");
        Log.i("SkeletonFactory", "class name with prefix: " + mPrefix + " is");
        Log.i("SkeletonFactory", mReason);
      }
      return matched;
    }
  }

  private static class FullNamePass implements Pass {

    private final String mClassName;
    private final String mReason;

    public FullNamePass(String className, String reason) {
      mClassName = className;
      mReason = reason;
    }

    @Override public void check() {
      if (!TextUtils.equals(mClassName, mClassName.trim())) {
        throw new RuntimeException("class name has space: ->" + mClassName + "<-");
      }

      try {
        // Loaded without initialization so the check fails fast on a renamed or missing class
        // without running its static code.
        Class.forName(mClassName, false, FullNamePass.class.getClassLoader());
      } catch (Throwable e) {
        throw new RuntimeException("pass check failed", e);
      }
    }

    @Override public boolean pass(String className) {
      boolean match = mClassName.equals(className);
      if (match) {
        Log.i("SkeletonFactory", "pass, reason:");
        Log.i("SkeletonFactory", "class: " + mClassName + " is");
        Log.i("SkeletonFactory", mReason);
      }
      return match;
    }
  }
}
