/*
 * Holds two pieces of process-wide static state: the app's identity and config, installed through
 * init, and the most recent banner, replaced by each showBanner call. getConfig reads through the
 * instance without a null check, so init must run first or it throws NullPointerException. Banner
 * readers call isBannerReady before getCurrentBanner to learn whether the required fields are
 * present.
 */
package app.res2;

import androidx.annotation.DrawableRes;
import androidx.annotation.Nullable;

public class AppInfoProvider {

    /**
     * Null until the first showBanner or showBannerWithMessage call.
     */
    private static BannerInfo currentBanner;

    /**
     * The app's identity for the updater; null until the app initializes it, and update checks
     * skip until then.
     */
    private static AppInfoProvider instance;

    private final Config config;
    private final String appName;
    @DrawableRes
    private final int appIconRes;
    private final String apiBaseUrl;

    public AppInfoProvider(Config config, String appName, @DrawableRes int appIconRes, String apiBaseUrl) {
        this.config = config;
        this.appName = appName;
        this.appIconRes = appIconRes;
        this.apiBaseUrl = apiBaseUrl;
    }

    public static void init(AppInfoProvider provider) {
        instance = provider;
    }

    public static boolean isInitialized() {
        return instance != null;
    }

    public static AppInfoProvider getInstance() {
        return instance;
    }

    /**
     * Static accessor which, unlike getInstance, assumes init has already been called.
     */
    public static Config getConfig() {
        return instance.config;
    }

    public String getAppName() {
        return appName;
    }

    public int getAppIconRes() {
        return appIconRes;
    }

    public String getApiBaseUrl() {
        return apiBaseUrl;
    }

    public static class Config {
        private final String appCode;

        public Config(String appCode) {
            this.appCode = appCode;
        }

        public String getAppCode() {
            return appCode;
        }
    }

    public static BannerInfo getCurrentBanner() {
        return currentBanner;
    }

    /**
     * 纯 icon + 文本的外链
     */
    public static void showBanner(String link, String title, @DrawableRes int iconRes) {
        // Delegates with a null message, which BannerInfo exposes as a nullable value.
        showBannerWithMessage(link, title, iconRes, null);
    }

    /**
     * 带内容的外链
     */
    public static void showBannerWithMessage(String link, String title, @DrawableRes int iconRes, String message) {
        // A fresh object replaces the old one on each call, so a BannerInfo taken earlier keeps
        // its previous values.
        currentBanner = new BannerInfo();
        currentBanner.iconRes = iconRes;
        currentBanner.title = title;
        currentBanner.link = link;
        currentBanner.message = message;
    }


    public static class BannerInfo {
        String title;
        String message;
        String link;
        @DrawableRes
        int iconRes;

        public String getTitle() {
            return title;
        }

        @Nullable
        public String getMessage() {
            return message;
        }

        public String getLink() {
            return link;
        }

        @DrawableRes
        public int getIconRes() {
            return iconRes;
        }
    }

    public static Boolean isBannerReady() {
        // The message is optional. The title and link must be non-null and the icon id non-zero,
        // since 0 is never a valid Android resource id.
        return currentBanner != null && currentBanner.getTitle() != null && currentBanner.getIconRes() != 0 && currentBanner.getLink() != null;
    }
}
