/*
 * Builds the portrait and landscape settings for a one-key phone login screen and hands them, with
 * a listener, to code in the same library group. The constructor reads night mode and the
 * agreement values from the account service once, through buildUiConfig, so both builders are
 * fixed at construction. Each getter then produces a config from its stored builder. The portrait
 * getter also adds the subclass's custom view. The visible flag is only stored here, and callers
 * read it back through isVisible.
 */
package app.login.onekey;

import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.RestrictTo;
import androidx.core.content.ContextCompat;

import com.solvilix.biz.common.utils.NightModeUtils;
import com.solvilix.biz.shanyan.ShanYanRes;

import account.AccountService;
import colorfilter.NightColorFilter;
import app.registry.ServiceLocator;
import onekey.sdk.AuthUiConfig;

/**
 * 一键登录 UI构造器
 */

public abstract class OneKeyLoginUiBuilder<L extends OneKeyViewListener> {

    /**
     * Kept so the login flow can call back into the subclass-specific listener type through
     * getListener.
     */
    @RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
    protected final L listener;
    /**
     * Built once in the constructor and kept as a builder, not a finished config, so
     * getPortraitConfig can add a custom view before building.
     */
    @RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
    protected final AuthUiConfig.Builder portraitConfig;
    @RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
    protected final AuthUiConfig.Builder landscapeConfig;
    /**
     * Holds the application context, not the caller's context, so a builder kept past an Activity
     * does not retain it.
     */
    private final Context appContext;

    /**
     * Starts true and changes only through setVisible.
     */
    private boolean visible = true;

    public OneKeyLoginUiBuilder(Context appContext, @NonNull L listener) {

        this.appContext = appContext.getApplicationContext();
        this.listener = listener;

        // The configs use the caller's context for drawables, while only the stored field is
        // narrowed to the application context.
        portraitConfig = buildUiConfig(appContext, true);
        landscapeConfig = buildUiConfig(appContext, false);

    }

    /**
     * Reads night mode once per call, so switching theme later does not restyle an existing
     * builder. Portrait and landscape differ only in the vertical offsets chosen by the portrait
     * flag; colours pick their night or day value from isNight.
     */
    private static AuthUiConfig.Builder buildUiConfig(Context context, boolean portrait) {

        AuthUiConfig.Builder builder = new AuthUiConfig.Builder();

        // The service comes from the global locator and is used at once for both agreement
        // entries.
        AccountService accountService = ServiceLocator.getInstance().get(AccountService.class);

        boolean isNight = NightModeUtils.isNightModeEnabled();

        builder.setFirstAgreement("用户使用协议", accountService.getUserId(context));
        builder.setSecondAgreement("隐私政策", accountService.getAuthToken(context));

        //背景图
        builder.setBackground(ContextCompat.getDrawable(context, isNight ? ShanYanRes.bg_3rd_night : ShanYanRes.bg_3rd))
                .setNavBarHidden(true)
                //应用logo
                .setLogo(loadAppIcon(context, isNight))
                .setLogoHeight(0x38)
                .setLogoWidth(0x38)
                .setLogoOffsetY(portrait ? 0xd4 : 0x42)
                .setNumberOffsetY(portrait ? 0x11c : 0x97)
                .setNumberColor(isNight ? 0xff707070 : 0xff333333)
                .setNumberSize(24)
                .setSloganTextSize(12)
                .setSloganTextColor(isNight ? 0xff5d5d5d : 0xff999999)
                .setSloganOffsetY(portrait ? 0x142 : 0xf5)
                .setLoginButtonTextColor(isNight ? 0xff1c1c1c : 0xffffffff)
                .setLoginButtonBackground(ContextCompat.getDrawable(context, ShanYanRes.bg_3rd_login_btn))
                .setLoginButtonWidth(246)
                .setLoginButtonTextSize(15)
                .setLoginButtonHeight(42)
                .setLoginButtonOffsetY(portrait ? 0x174 : 0xc2)
                .setCheckedIcon(ContextCompat.getDrawable(context, ShanYanRes.icon_3rd_checkbox_checked))// 协议复选框选中时图标
                .setUncheckedIcon(ContextCompat.getDrawable(context, ShanYanRes.icon_3rd_checkbox_unchecked))// 协议复选框未选中时图标
                .setCheckBoxMargin(0, 0, 0, 0)
                .setCheckBoxOffset(16, 8)
                .setCheckBoxSize(16, 16)
                .setPrivacyColors(isNight ? 0xff5d5d5d : 0xff999999, isNight ? 0xff32574f : 0xff28bea0)
                .setPrivacyChecked(false)
                .setPrivacyTextSize(12)
                .setPrivacyNavTextSize(20)
                .setPrivacyNavColor(0xff28bea0)
                .setPrivacyStatusBarColor(0xff28bea0);
        // Portrait places the privacy text at 430, while landscape uses 0.
        builder.setPrivacyOffsetY(portrait ? 430 : 0);
        return builder;
    }

    /**
     * Returns null on any failure, including a null context or package manager error, so the logo
     * is simply left out instead of crashing the screen build.
     */
    private static Drawable loadAppIcon(Context context, boolean isNight) {
        try {
            PackageManager pm = context.getPackageManager();
            Drawable drawable = context.getApplicationInfo().loadIcon(pm);
            // The night filter is applied only to a non-null icon.
            if (isNight && drawable != null) {
                drawable.setColorFilter(new NightColorFilter());
            }
            return drawable;
        } catch (Throwable t) {
            return null;
        }
    }

    /**
     * 定制的UI控件
     */
    protected abstract View createCustomView(Context context);

    @RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
    public Context getAppContext() {
        return appContext;
    }

    @RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
    public AuthUiConfig getLandscapeConfig() {
        // Builds a new config on each call from the same builder and adds no custom view.
        return landscapeConfig.build();
    }

    @RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
    public L getListener() {
        return listener;
    }

    @RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
    public AuthUiConfig getPortraitConfig() {
        // Each call asks the subclass for a new view, built with the application context, and adds
        // it to the shared portrait builder before building.
        portraitConfig.addCustomView(createCustomView(appContext), false, false, null);
        return portraitConfig.build();
    }

    @RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
    public boolean isVisible() {
        return visible;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }
}
