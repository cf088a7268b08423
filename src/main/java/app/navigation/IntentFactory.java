package app.navigation;

import android.content.Context;
import android.content.Intent;

import androidx.annotation.NonNull;

/**
 * Intent 工厂
 */
public interface IntentFactory {

    /**
     * 创建网页 {@link Intent}
     * @param context {@link Context}
     * @param url 网址
     * @param title 标题
     * @return {@link Intent}
     */
    Intent createWebIntent(@NonNull Context context, @NonNull String url, @NonNull String title);

    /**
     * 创建分享网页 {@link Intent}
     * @param context {@link Context}
     * @param title 标题
     * @param url 网址
     * @return {@link Intent}
     */
    Intent createShareIntent(@NonNull Context context, @NonNull String title, @NonNull String url);

    /**
     * 创建启动 {@link Intent}
     * @param context {@link Context}
     * @return {@link Intent}
     */
    Intent createLaunchIntent(Context context, String URI);
}
