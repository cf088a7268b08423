package webview;

import android.view.ActionMode;

public interface ContextMenuController {
  void addLinkFilter(ContextMenuCallback callback);
  void showContextMenu(String selectText);

  ActionMode wrapActionMode(ActionMode actionMode);

  void enable();
  void disable();

  void dismissMenu();

  /**
   * Used to select which links the context menu handles.
   */
  interface ContextMenuCallback {

    /**
     * @param linkUrl 选中链接
     * @return 是否匹配
     */
    boolean accept(String linkUrl);
  }

  void openLink(String linkURL);
}
