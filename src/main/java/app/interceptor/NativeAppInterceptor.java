/*
 * Launches a companion app from native-app links that name one of a fixed set of apps, or from the
 * codetime link. The name becomes a package under a shared prefix. If that package is the host
 * app, it is relaunched on a cleared task. An installed app is opened through its launch intent,
 * and a missing one sends the user to its store page.
 */
package app.interceptor;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.solvilix.lib.runtime.ui.Renderable;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import app.market.AppStoreUtils;

public class NativeAppInterceptor extends UrlInterceptor {

    /**
     * The $ anchor allows only one trailing slash, so a link with a deeper path such as
     * .../news/item does not match.
     */
    private final Pattern appPattern = Pattern.compile("^solvilix.native.app://(words|news|listen|speak|sentence|reader|school|kaoyan)/$");

    private final Pattern codetimePattern = Pattern.compile("^solvilix.native.app://codetime(/)?$");

    private void launchApp(Renderable renderable, String appName) {
        // The name words maps to the sentence package; no extras are passed from this path.
        launchAppPackage(renderable, TextUtils.equals(appName, "words") ? "sentence" : appName, null);
    }

    private void launchAppPackage(Renderable renderable, String appName, Bundle bundle) {
        String packageName;
        // codetime is the one name outside the com.solvilix. prefix; every other name becomes
        // com.solvilix.<name>.
        if (TextUtils.equals("codetime", appName)) {
            packageName = "com.codetime";
        } else {
            packageName = "com.solvilix." + appName;
        }

        Context context = renderable.getContext();
        if (TextUtils.equals(packageName, context.getPackageName())) {

            Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());

            if (bundle != null) {
                intent.putExtras(bundle);
            }
            // 目标就是当前 app：清空任务栈后重新打开
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            renderable.startActivity(intent);
        } else {
            // A null launch intent means the package is not installed or has no launcher activity.
            Intent intent = context.getPackageManager().getLaunchIntentForPackage(packageName);
            if (intent == null) {
                AppStoreUtils.openMarket(context, packageName);
            } else {
                if (bundle != null) {
                    intent.putExtras(bundle);
                }
                renderable.startActivity(intent);
            }
        }
    }

    @Override
    public boolean matches(Renderable renderable, String url) {
        return appPattern.matcher(url).find() || codetimePattern.matcher(url).find();
    }

    @Override
    public boolean intercept(Renderable renderable, String url) {
        Matcher matcher = appPattern.matcher(url);
        if (matcher.find()) {
            launchApp(renderable, matcher.group(1));
            return true;
        }

        // Checked after appPattern; codetime with or without a trailing slash maps to its own
        // package.
        Matcher matcher2 = codetimePattern.matcher(url);
        if (matcher2.find()) {
            launchApp(renderable, "codetime");
            return true;
        }
        return false;
    }
}
