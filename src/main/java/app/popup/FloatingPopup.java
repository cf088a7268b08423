/*
 * Base for a popup that lives in its own window. show or updateData creates a
 * DialogWindowController on first use, stores the data and sets the window to EXPAND or COLLAPSE.
 * The controller is handed this popup. createCollapsedView, createExpandedView and
 * dispatchAttribute are the public entry points that route to the subclass hooks, and the listener
 * is notified before each hook. show must have set data before changeAttribute may move the window
 * to any state other than dismiss.
 */
package app.popup;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.solvilix.biz.ws.window.WindowAttribute;

import window.DialogWindowController;
import window.WindowController;

/**
 * window based view
 */
public abstract class FloatingPopup<T> {

  private final Activity activity;
  private WindowController window;
  private PopupListener listener;
  private Drawable background;
  private T data;

  public FloatingPopup(Activity activity) {
    this.activity = activity;
  }

  /**
   * The background may have been set before any window existed, so it is applied again to the new
   * window here.
   */
  private void createWindow() {
    window = new DialogWindowController(activity, this);
    if (background != null) {
      setBackground(background);
    }
  }

  private boolean hasWindow() {
    return window != null;
  }

  public void setListener(@Nullable PopupListener listener) {
    this.listener = listener;
  }

  /**
   * 显示弹窗
   * @param data 显示的数据
   */
  public void show(@NonNull T data) {
    updateData(data, false);
  }

  /**
   * reshow shown window
   * @param newData new data
   * @param expanded should expand content
   */
  public void updateData(@NonNull T newData, boolean expanded) {
    // A null check at runtime as well, because @NonNull is only an annotation.
    if (newData == null) {
      throw new IllegalArgumentException("data can not be null");
    }
    if (!hasWindow()) {
      createWindow();
    }

    data = newData;
    // The same call both reshows a dismissed window and switches an open one between expanded and
    // collapsed.
    window.setAttribute(expanded ? WindowAttribute.EXPAND : WindowAttribute.COLLAPSE);
  }

  /**
   * 收起显示视图
   * @param inflater 用于布局
   * @param parent 父容器
   * @return 显示的视图
   */
  protected abstract View onCreateCollapsedView(LayoutInflater inflater, ViewGroup parent);

  /**
   * 展开显示视图
   * @param inflater 用于布局
   * @param parent 父容器
   * @return 显示的视图
   */
  protected abstract View onCreateExpandedView(LayoutInflater inflater, ViewGroup parent);

  /**
   * 窗口状态
   * @param state window state
   * @param data data
   */
  protected abstract void onAttributeChanged(@NonNull WindowAttribute state, @NonNull T data);

  /**
   * view close
   */
  protected abstract void onDismissed();


  public final View createCollapsedView(LayoutInflater inflater, ViewGroup parent) {
    return onCreateCollapsedView(inflater, parent);
  }

  public final View createExpandedView(LayoutInflater inflater, ViewGroup parent) {
    return onCreateExpandedView(inflater, parent);
  }

  /**
   * Does nothing when there is no window or it is already dismissed, so calling it twice is
   * harmless.
   */
  public void dismiss() {
    if (isShowing()) {
      window.setAttribute(WindowAttribute.DISMISS);
    }
  }

  /**
   * 向外部抛出窗口状态变化
   */
  public final void dispatchAttribute(WindowAttribute state) {
    // Dismiss is always forwarded. Other states are dropped while no data has been shown, so the
    // hooks never receive null data.
    if (state == WindowAttribute.DISMISS) {
      if (listener != null) listener.onDismissed(this);
      onDismissed();
    } else if (data != null) {
      if (listener != null) listener.onAttributeChanged(this, state);
      onAttributeChanged(state, data);
    }
  }

  public Context getContext() {
    return activity;
  }

  public boolean isExpanded() {
    return hasWindow() && window.getAttribute() == WindowAttribute.EXPAND;
  }

  public boolean isShowing() {
    return hasWindow() && window.getAttribute() != WindowAttribute.DISMISS;
  }

  /**
   * 变更窗口状态
   */
  protected final void changeAttribute(WindowAttribute newState) {
    // Dismiss is allowed at any time. Any other state needs data from show first, otherwise it
    // throws.
    if (newState == WindowAttribute.DISMISS) {
      dismiss();
    } else if (data == null) {
      throw new IllegalStateException("dialog has not showed");
    } else if (hasWindow()) {
      window.setAttribute(newState);
    }
  }

  /**
   * 设置背景
   * @param drawable 背景
   */
  protected final void setBackground(Drawable drawable) {
    // Kept in a field so that createWindow can apply it to a window created later.
    this.background = drawable;
    if (hasWindow()) {
      window.setBackgroundDrawable(drawable);
    }
  }

  public interface PopupListener {

    void onAttributeChanged(FloatingPopup<?> dialog, WindowAttribute state);

    void onDismissed(FloatingPopup<?> dialog);
  }
}
