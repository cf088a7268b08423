// Stand-in for the launch-statistics SDK's event listener (see launcher.AppLauncher).
package events;

public interface EventCallback {
    void onEvent(String event);
}
