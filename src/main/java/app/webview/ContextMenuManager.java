/*
 * Replaces the entries of a web view's action mode with a caller-managed list of titles and
 * forwards taps on them to a ContextMenuCallback. add, remove and clear edit the list.
 * startActionMode writes it into the menu when enabled, and otherwise passes the system menu
 * through untouched.
 */
package app.webview;

import android.os.Build;
import android.util.Log;
import android.view.ActionMode;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.List;

import webview.ContextMenuController;

public class ContextMenuManager implements ContextMenuController {

    private boolean enabled = false;
    private ActionMode actionMode;
    @NonNull
    private final View webView;
    /**
     * Titles in display order. Duplicates are allowed, and remove drops only the first match.
     */
    private final List<String> items = new ArrayList<>();
    private final List<String> pendingItems = new ArrayList<>();
    private ContextMenuCallback callback = null;
    /**
     * Counts how many times items has been copied into pendingItems.
     */
    private int syncCount = 0;

    public ContextMenuManager(@NonNull View webView) {
        this.webView = webView;
    }

    private void log(String msg) {
        Log.d("WVCtxMenuMgr", msg);
    }

    private ActionMode attachMenu(ActionMode am) {
        if (am != null) {
            Menu menu = am.getMenu();
            // Clearing first removes the system's own entries, so the menu ends up holding only
            // the titles from items.
            menu.clear();
            actionMode = am;
            for (int i = 0; i < items.size(); ++i) {
                MenuItem me = menu.add(items.get(i));
                me.setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
                    @Override
                    public boolean onMenuItemClick(MenuItem menuItem) {
                        // The callback is read at tap time, so a callback set after the menu was
                        // built still receives the title.
                        if (callback != null) {
                            callback.onItemClick(menuItem.getTitle().toString());
                        }
                        return true;
                    }
                });
            }
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                // Asks the action mode to recompute its position after its entries change. This
                // method exists only from API 23.
                actionMode.invalidateContentRect();
            }
        }
        actionMode = am;
        return actionMode;
    }

    private void syncItems() {
        pendingItems.clear();
        pendingItems.addAll(items);
        syncCount++;
    }

    @Override
    public void setCallback(ContextMenuCallback callback) {
        this.callback = callback;
    }

    @Override
    public void clear() {
        items.clear();
    }

    @Override
    public ActionMode startActionMode(ActionMode am) {
        if (enabled) {
            syncItems();
            return attachMenu(am);
        } else {
            log("menu disabled on startActionModeForChild");
            return am;
        }
    }

    @Override
    public void disable() {
        this.enabled = false;
    }

    @Override
    public void add(String item) {
        items.add(item);
    }

    @Override
    public void enable() {
        this.enabled = true;
    }

    @Override
    public void remove(String item) {
        items.remove(item);
    }
}
