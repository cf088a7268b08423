package statusbar;

/**
 * Fluent status bar settings; each call returns the configurator so calls can be chained.
 */
public interface StatusBarConfigurator {

    /**
     * 设置系统栏颜色，自动处理深色模式
     *
     * @param color 要设置的颜色
     */
    StatusBarConfigurator setColor(int color);

    /**
     * 关闭深色状态栏图标，保留当前颜色
     */
    StatusBarConfigurator setTransparent();

    /**
     * 设置为全屏模式
     *
     * @return this
     */
    StatusBarConfigurator setFullScreen();
}
