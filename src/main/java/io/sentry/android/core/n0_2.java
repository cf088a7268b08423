/*
 * Wraps PackageManager lookups for the app's own package name and turns PackageInfo into a
 * version-code string. Each method compares buildInfoProvider.d() with a threshold to choose
 * between the flags-object overloads and the older int-flag overloads.
 */
package io.sentry.android.core;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import io.sentry.SentryLevel;
import io.sentry.e0_2;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

final class n0_2
  {
    @SuppressLint("NewApi")
    @NotNull
    static ApplicationInfo getApplicationInfo(@NotNull Context ctx, long flags, @NotNull k0_2 buildInfoProvider) throws PackageManager.NameNotFoundException
      {
        // At 33 or above, the long flags go through ApplicationInfoFlags.of. Below 33 the flags
        // argument is not used and GET_META_DATA is requested. NameNotFoundException reaches the
        // caller.
        if (buildInfoProvider.d() >= 33)
          {
            return ctx.getPackageManager().getApplicationInfo(ctx.getPackageName(), PackageManager.ApplicationInfoFlags.of(flags));
          }
        return ctx.getPackageManager().getApplicationInfo(ctx.getPackageName(), PackageManager.GET_META_DATA);
      }

    @SuppressLint("NewApi")
    @Nullable
    static PackageInfo getPackageInfo(@NotNull Context context, int flags, @NotNull e0_2 logger, @NotNull k0_2 buildInfoProvider)
      {
        // Any Throwable, not only NameNotFoundException, is logged at ERROR through logger.b and
        // becomes a null result, so callers must handle null.
        try
          {
            if (buildInfoProvider.d() >= 33)
              {
                return context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.PackageInfoFlags.of(flags));
              }
            return context.getPackageManager().getPackageInfo(context.getPackageName(), flags);
          }
        catch (Throwable throwable)
          {
            logger.b(SentryLevel.ERROR, "Error getting package info.", throwable);
          }
        return null;
      }

    @Nullable
    static PackageInfo getPackageInfo(@NotNull Context context, @NotNull e0_2 logger, @NotNull k0_2 buildInfoProvider)
      {
        // Flags 0 requests no optional PackageInfo sections.
        return getPackageInfo(context, 0, logger, buildInfoProvider);
      }

    @SuppressLint("NewApi")
    @NotNull
    static String getVersionCode(@NotNull PackageInfo packageInfo, @NotNull k0_2 buildInfoProvider)
      {
        // From 28 on, the long version code is used, so values beyond the int range survive. Below
        // 28 the int field is printed, so 42 becomes "42".
        if (buildInfoProvider.d() >= 28)
          {
            return Long.toString(packageInfo.getLongVersionCode());
          }
        return getLegacyVersionCode(packageInfo);
      }

    @SuppressWarnings("deprecation")
    @NotNull
    private static String getLegacyVersionCode(@NotNull PackageInfo packageInfo)
      {
        return Integer.toString(packageInfo.versionCode);
      }
  }
