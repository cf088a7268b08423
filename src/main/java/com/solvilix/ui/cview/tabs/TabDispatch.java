/*
 * Passes a reselect to a legacy listener as onTabReselected, with the layout and the position.
 */
package com.solvilix.ui.cview.tabs;

/**
 * 把选中回调转发给旧版的监听器
 */
public final class TabDispatch {

    public static void dispatchTabReselected(
            TabLayout.LegacyTabListener listener,
            TabLayout tabLayout,
            int position,
            boolean animated) {
        listener.onTabReselected(tabLayout, position);
    }
}
