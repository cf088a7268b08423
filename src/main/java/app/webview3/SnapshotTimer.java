/*
 * Keeps a focused WebView clear of the soft keyboard by giving it a bottom margin equal to the
 * part the keyboard covers, recomputed on each global layout of the root view. attach first
 * detaches any earlier listener and then registers a new one, while detach removes it from the
 * current root view. keyboardVisible holds the last detected keyboard state, so the margin changes
 * only when that state flips.
 */
package app.webview3;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

import webview.IWebView;

public class SnapshotTimer {

  private IWebView webView;
  private ViewTreeObserver.OnGlobalLayoutListener layoutListener;
  private boolean keyboardVisible = false;

  public void attach(final IWebView webView) {
    detach();
    this.webView = webView;

    layoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
      @Override
      public void onGlobalLayout() {
        // 如果WebView没有focus，确保margin是0，否则修改WebView布局。
        if (!webView.getRawWebView().isFocused()) {
          // The raw WebView's parent must be a FrameLayout, since its layout params are cast to
          // that type.
          FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) webView.getRawWebView().getLayoutParams();
          if (layoutParams.bottomMargin > 0) {
            layoutParams.setMargins(0, 0, 0, 0);
            webView.getRawWebView().setLayoutParams(layoutParams);
          }
          keyboardVisible = false;
          return;
        }

        Rect rect = new Rect();
        webView.getView().getRootView().getWindowVisibleDisplayFrame(rect);

        int[] ps = new int[2];
        webView.getView().getLocationInWindow(ps);
        int webViewTop = ps[1];
        int webViewBottomYCoord = webViewTop + webView.getView().getHeight();
        int[] ps2 = new int[2];
        webView.getView().getRootView().getLocationInWindow(ps2);
        // Bottom of the root view in window coordinates; the gap between it and the bottom of the
        // visible frame is the part hidden by the keyboard.
        int btView = ps2[1] + webView.getView().getRootView().getHeight();
        // 键盘的高度。
        int heightDiff = btView - rect.bottom;

        // A gap over 300 counts as a shown keyboard; for example, a root bottom of 2400 and a
        // visible bottom of 1600 give 800.
        boolean tempKeyboardVisible = heightDiff > 300;
        if (keyboardVisible == tempKeyboardVisible) {
          return;
        }
        keyboardVisible = tempKeyboardVisible;

        // 如果WebView底部没有被键盘遮挡，就不处理。
        int bottomMargin = 0;
        if (keyboardVisible) {
          // The margin lifts the WebView's bottom to the top of the keyboard; for example, a
          // WebView bottom of 2300 and a visible bottom of 1600 give 700. The new state is already
          // stored, so an early return leaves the margin as it was until the state flips.
          bottomMargin = webViewBottomYCoord - rect.bottom;
          if (bottomMargin < 0) {
            return;
          }
        }
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) webView.getRawWebView().getLayoutParams();
        layoutParams.setMargins(0, 0, 0, bottomMargin);
        webView.getRawWebView().setLayoutParams(layoutParams);
      }
    };

    // Any failure to register is ignored, and attach returns normally with no listener registered.
    try {
      webView.getView().getRootView().getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);
    } catch (Throwable unused) {

    }
  }

  public void detach() {
    if (webView == null) return;

    View webViewView = webView.getView();
    if (webViewView == null) return;

    try {
      // The fields are kept after removal, and a later attach overwrites them.
      webViewView.getRootView().getViewTreeObserver().removeOnGlobalLayoutListener(layoutListener);
    } catch (Throwable unused) {

    }
  }
}
