/*
 * Builds Intents aimed only at the calling app, since each one is limited by setPackage to the
 * context's own package name. Two of them carry a custom-scheme data URI built from that package
 * name, and one also adds a "source" extra. launchIntent prefers the package manager's launcher
 * entry and otherwise falls back to an explicit component.
 */
package app.navigation3;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import androidx.annotation.RestrictTo;

public class IntentFactory {

    /**
     * The fallback in launchIntent passes this class name to ComponentName as given, so it must
     * name an activity that exists in this package.
     */
    private static String splashActivityName = "com.solvilix.biz.skeleton.splash.SplashActivity";

    public static Intent backHomeIntent(Context context) {
        String pkgName = context.getPackageName();
        Intent intent = new Intent("com.solvilix.backhome");
        intent.setData(Uri.parse("solvilix://" + pkgName));
        intent.setPackage(context.getPackageName());
        return intent;
    }

    public static Intent launchIntent(Context context) {
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        if (intent != null) {
            intent.setPackage(context.getPackageName());
            return intent;
        }
        // no launch intent registered: fall back to the splash activity
        intent = new Intent(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_LAUNCHER);
        intent.setComponent(new ComponentName(context, splashActivityName));
        intent.setPackage(context.getPackageName());
        return intent;
    }

    public static Intent loginSuccessIntent(Context context) {
        Intent intent = new Intent("com.solvilix.loginSuccess.init");
        intent.putExtra("source", "login");
        intent.setData(Uri.parse("solvilix://" + context.getPackageName()));
        intent.setPackage(context.getPackageName());
        return intent;
    }

    @RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
    public static Intent restartIntent(Context context) {
        // The action is derived from the package name, so a package "com.example.app" yields the
        // action "com.example.app.restart".
        Intent intent = new Intent(context.getPackageName() + ".restart");
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        intent.setPackage(context.getPackageName());
        return intent;
    }
}
