/*
 * Builds a tracker configuration from the app's package and device details, and registers it with
 * Tracker in a single call. The app version is read from the package manager, and "unknown" is
 * used when it cannot be read.
 */
@file:JvmName("StatsInitializer")

package appstats

import android.app.Application
import android.content.Context
import android.content.pm.PackageInfo
import android.os.Build
import app.channel.ChannelUtil
import app.oaid.OaidHelper
import app.tracking2.KibTracker.KibBuilder
import app.tracking2.Tracker

fun init(application: Application) {
    // The OAID is passed as a lambda, so it is read each time the tracker calls the provider
    // rather than being captured here.
    Tracker.register(
        KibBuilder(application)
            .setAndroidVersion(Build.VERSION.SDK_INT.toString())
            .setAppVersion(getVersionName(application))
            .setChannel(ChannelUtil.getChannel(application))
            .setDeviceBrand(Build.BRAND)
            .setDeviceName(Build.MODEL)
            .setAppName(application.packageName)
            .setFlavor("stable64")
            .setOaidProvider { OaidHelper.currentOaid() }
            .build()
    )
}

private fun getVersionName(context: Context): String {
    return try {
        val packageInfo: PackageInfo = context.packageManager.getPackageInfo(context.packageName, 0)
        // The !! throws when versionName is null, and the catch below turns that into "unknown",
        // as it does a failed package lookup.
        packageInfo.versionName!!
    } catch (e: Exception) {
        "unknown"
    }
}
