package webview;

import android.view.ActionMode;

/**
 * The extra items a web view adds to its text-selection menu.
 */
public interface ContextMenuController {
  void setCallback(ContextMenuCallback callback);

  void clear();

  ActionMode startActionMode(ActionMode actionMode);

  void disable();

  void add(String item);

  void enable();

  void remove(String item);

  interface ContextMenuCallback {

    boolean onItemClick(String item);
  }
}
