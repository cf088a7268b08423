/*
 * Fallback PushSettings that does nothing: registration and alias methods return without using
 * their arguments or calling any callback, every check answers false and getAppName gives null, so
 * push reads as unsupported and off.
 */
package app.onekey;

import android.content.Context;

/**
 * 默认推送设置，无操作
 */
public class DefaultPushSettings implements PushSettings {
    @Override
    public void init() {

    }

    @Override
    public void register(Context context, boolean needRegister, boolean isSwitchOn, ResultCallback callback) {

    }

    @Override
    public void setAlias(Context context, boolean isSwitchOn, ResultCallback callback) {

    }

    @Override
    public void bindAlias(Context context, String alias, ActionCallback callback) {

    }

    @Override
    public boolean isSupported(int pushType) {
        return false;
    }

    @Override
    public boolean isAvailable(int manufacturerCode) {
        return false;
    }

    @Override
    public String getAppName() {
        return null;
    }

    @Override
    public boolean isEnabled() {
        return false;
    }

}
