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
import app.nightmode2.TintColorFilter;
import app.registry.ServiceLocator;
import auth.init.c_2;

/**
 * 一键登录 UI构造器
 */

public abstract class OneKeyLoginUiBuilder<L extends OneKeyViewListener> {

    @RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
    protected final L listener;
    @RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
    protected final c_2.b_2 portraitConfig;
    @RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
    protected final c_2.b_2 landscapeConfig;
    private final Context appContext;

    private boolean visible = true;

    public OneKeyLoginUiBuilder(Context appContext, @NonNull L listener) {

        this.appContext = appContext.getApplicationContext();
        this.listener = listener;

        portraitConfig = buildUiConfig(appContext, true);
        landscapeConfig = buildUiConfig(appContext, false);

    }

    private static c_2.b_2 buildUiConfig(Context context, boolean portrait) {

        c_2.b_2 builder = new c_2.b_2();

        AccountService accountService = ServiceLocator.getInstance().get(AccountService.class);

        boolean isNight = NightModeUtils.isNightModeEnabled();

        builder.R1("用户使用协议", accountService.getUserId(context));
        builder.S1("隐私政策", accountService.getAuthToken(context));

        //背景图
        builder.T1(ContextCompat.getDrawable(context, isNight ? ShanYanRes.bg_3rd_night : ShanYanRes.bg_3rd))
                .U1(true)
                //应用logo
                .g2(loadAppIcon(context, isNight))
                .f2(0x38)
                .i2(0x38)
                .h2(portrait ? 0xd4 : 0x42)
                .j2(portrait ? 0x11c : 0x97)
                .k2(isNight ? 0xff707070 : 0xff333333)
                .l2(24)
                .v2(12)
                .u2(isNight ? 0xff5d5d5d : 0xff999999)
                .t2(portrait ? 0x142 : 0xf5)
                .c2(isNight ? 0xff1c1c1c : 0xffffffff)
                .Z1(ContextCompat.getDrawable(context, ShanYanRes.bg_3rd_login_btn))
                .e2(246)
                .d2(15)
                .Y1(42)
                .a2(portrait ? 0x174 : 0xc2)
                .X1(ContextCompat.getDrawable(context, ShanYanRes.icon_3rd_checkbox_checked))// 协议复选框选中时图标
                .w2(ContextCompat.getDrawable(context, ShanYanRes.icon_3rd_checkbox_unchecked))// 协议复选框未选中时图标
                .V1(0, 0, 0, 0)
                .x2(16, 8)
                .W1(16, 16)
                .Q1(isNight ? 0xff5d5d5d : 0xff999999, isNight ? 0xff32574f : 0xff28bea0)
                .p2(false)
                .s2(12)
                .n2(20)
                .m2(0xff28bea0)
                .q2(0xff28bea0);
        builder.o2(portrait ? 430 : 0);
        return builder;
    }

    private static Drawable loadAppIcon(Context context, boolean isNight) {
        try {
            PackageManager pm = context.getPackageManager();
            Drawable drawable = context.getApplicationInfo().loadIcon(pm);
            if (isNight && drawable != null) {
                drawable.setColorFilter(new TintColorFilter());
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
    public c_2 getLandscapeConfig() {
        return landscapeConfig.P1();
    }

    @RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
    public L getListener() {
        return listener;
    }

    @RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
    public c_2 getPortraitConfig() {
        portraitConfig.O1(createCustomView(appContext), false, false, null);
        return portraitConfig.P1();
    }

    @RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
    public boolean isVisible() {
        return visible;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }
}
