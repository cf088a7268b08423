/*
 * Process-wide singleton holding the current PushSettings, which starts as the no-op default until
 * setSettings swaps in a real implementation.
 */
package app.onekey;

/**
 * 推送设置持有者
 */
public class PushSettingsHolder {
    private static volatile PushSettingsHolder instance;
    private PushSettings settings = new DefaultPushSettings();

    private PushSettingsHolder() {
    }

    public static PushSettingsHolder getInstance() {
        // Double-checked locking; the volatile field makes the fully built instance visible to
        // other threads once the lock is released.
        if(instance == null) {
            synchronized (PushSettingsHolder.class) {
                if(instance == null) {
                    instance = new PushSettingsHolder();
                }
            }
        }

        return instance;
    }

    public void setSettings(PushSettings settings) {
        this.settings = settings;
    }

    public PushSettings getSettings() {
        return settings;
    }

}
