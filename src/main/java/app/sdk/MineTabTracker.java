/*
 * Sends one analytics event per Mine tab item click, carrying the item's title, the given UA
 * string and a fixed version of "2".
 */
package app.sdk;

import app.tracking2.Tracker;

public class MineTabTracker {
    private final static String EVENT_MINE_TAB_ITEM_CLICK = "MineTab_Item_Click";
    private final static String DESCRIPTION_MINE_TAB_UA = "UA";


    public static void trackMineTabClick(String description, String UA) {
        Tracker.getDefault().createEvent(EVENT_MINE_TAB_ITEM_CLICK)
                .put("title", description)
                .put(DESCRIPTION_MINE_TAB_UA, UA)
                .put("version", "2")
                .send();

    }
}
