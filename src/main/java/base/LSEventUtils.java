package base;

import tracking.EventTracker;

/**
 * Click tracking for the listening pages' dialogs: each click goes out as one event with the
 * button's name.
 */
public class LSEventUtils {

    private static final LSEventUtils INSTANCE = new LSEventUtils();

    public static LSEventUtils getInstance() {
        return INSTANCE;
    }

    public void trackClick(String buttonName) {
        EventTracker.getInstance().event("Listen_BtnClick").put("btn_name", buttonName).send();
    }
}
