/*
 * Draws WebView content that is taller than the screen into a new bitmap by painting it one
 * viewport at a time. Both methods look for a progress bar among the container's children and hide
 * it, save the scroll offset, scroll to the top and turn off scroll bars, so none of these appear
 * in the image. They then draw clipped bands while scrolling down, and a finally block restores
 * the state even if drawing throws. Both must run on the UI thread because they move and draw a
 * live view.
 */
package app.webview3;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.annotation.UiThread;

import com.solvilix.lib.webview.ProgressBayWebView;
import com.solvilix.lib.webview.WebViewProgressBar;

import webview.IWebView;

public class ScreenshotUtils {

  @UiThread
  @Nullable
  public static Bitmap captureFull(IWebView webView) {
    if (webView == null) {
      return null;
    }
    View view = webView.getRawWebView();
    View progressView = null;
    // Only a ProgressBayWebView whose view is a ViewGroup is searched, and only the first progress
    // bar child found is hidden.
    if (webView instanceof ProgressBayWebView && webView.getView() instanceof ViewGroup) {
      ViewGroup container = (ViewGroup) webView.getView();
      for (int i = 0, count = container.getChildCount(); i < count; ++i) {
        View child = container.getChildAt(i);
        if (child instanceof WebViewProgressBar) {
          progressView = child;
          break;
        }
      }
    }
    Bitmap snapshot;
    int viewVisibility = View.VISIBLE;
    int viewX = 0;
    int viewWidth;
    int viewHeight = 0;
    int targetWidth;
    int targetHeight = 0;
    int rawScrollY;
    boolean verticalScrollBarEnabled;
    boolean horizontalScrollBarEnabled;

    if (progressView != null) {
      viewVisibility = progressView.getVisibility();
      progressView.setVisibility(View.GONE);
    }
    // Saved before scrolling to the top so the user's position can be put back afterwards.
    rawScrollY = webView.getWebScrollY();
    view.scrollTo(0, 0);

    verticalScrollBarEnabled = view.isVerticalScrollBarEnabled();
    view.setVerticalScrollBarEnabled(false);
    horizontalScrollBarEnabled = view.isHorizontalScrollBarEnabled();
    view.setHorizontalScrollBarEnabled(false);
    try {
      viewHeight = view.getHeight();
      // Content height is in unscaled units, so it is multiplied by the scale and truncated; for
      // example, 1250 at scale 2.0 gives 2500 pixels.
      targetHeight = (int) (webView.getContentHeight() * webView.getScale());
      viewWidth = view.getWidth();
      targetWidth = viewWidth;

      // A zero width or height makes createBitmap throw, and the finally block still restores the
      // view.
      snapshot = Bitmap.createBitmap(targetWidth, targetHeight, Bitmap.Config.ARGB_8888);
      Canvas canvas = new Canvas(snapshot);
      int bottom = viewHeight;

      // draw the page one visible screen at a time, scrolling between the parts
      while (viewX < targetHeight && bottom > 0) {
        // Trace with viewHeight 1000 and targetHeight 2500: bands 0-1000, 1000-2000 and 2000-2500
        // are drawn while scrolling by 1000, then 500, then 0, and the loop ends once the band top
        // reaches 2500. A view height of 0 fails the bottom check at once and leaves the bitmap
        // blank.
        canvas.save();
        // Each pass fills only the band that the current scroll offset shows, leaving the bands
        // already painted untouched.
        canvas.clipRect(0, viewX, viewWidth, bottom);
        view.draw(canvas);
        canvas.restore();
        // The last step shrinks to what remains, so the view never scrolls past the end of the
        // content.
        int height = Math.min(targetHeight - bottom, viewHeight);
        view.scrollBy(0, height);
        viewX = bottom;
        bottom += height;
      }
    } finally {
      // restore scroll position, scroll bars and progress bar
      view.scrollTo(0, rawScrollY);
      view.setVerticalScrollBarEnabled(verticalScrollBarEnabled);
      view.setHorizontalScrollBarEnabled(horizontalScrollBarEnabled);
      if (progressView != null) {
        progressView.setVisibility(viewVisibility);
      }
    }
    return snapshot;
  }

  @UiThread
  @Nullable
  public static Bitmap captureRegion(IWebView webView, int regionX, int regionY, int regionWidth, int regionHeight) {
    if (webView == null) {
      return null;
    }
    // The region arrives in unscaled content units and is turned into pixels here; for example, x
    // 10 at scale 2.0 becomes 20.
    regionX = (int) (regionX * webView.getScale());
    regionY = (int) (regionY * webView.getScale());
    regionWidth = (int) (regionWidth * webView.getScale());
    regionHeight = (int) (regionHeight * webView.getScale());
    View webviewView = webView.getRawWebView();
    View progressView = null;
    if (webView instanceof ProgressBayWebView && webView.getView() instanceof ViewGroup) {
      ViewGroup container = (ViewGroup) webView.getView();
      for (int i = 0, count = container.getChildCount(); i < count; ++i) {
        View child = container.getChildAt(i);
        if (child instanceof WebViewProgressBar) {
          progressView = child;
          break;
        }
      }
    }
    Bitmap snapshot;
    int viewVisibility = View.VISIBLE;
    int viewWidth;
    int viewHeight = 0;
    int targetWidth;
    int targetHeight = 0;
    int rawScrollY;
    boolean verticalScrollBarEnabled;
    boolean horizontalScrollBarEnabled;

    if (progressView != null) {
      viewVisibility = progressView.getVisibility();
      progressView.setVisibility(View.GONE);
    }
    rawScrollY = webView.getWebScrollY();
    webviewView.scrollTo(0, 0);

    verticalScrollBarEnabled = webviewView.isVerticalScrollBarEnabled();
    webviewView.setVerticalScrollBarEnabled(false);
    horizontalScrollBarEnabled = webviewView.isHorizontalScrollBarEnabled();
    webviewView.setHorizontalScrollBarEnabled(false);
    try {
      viewHeight = webviewView.getHeight();
      viewWidth = webviewView.getWidth();
      targetWidth = regionWidth;
      targetHeight = regionHeight;

      int targetTop = regionY;
      int targetBottom = regionY + regionHeight;
      int targetLeft = regionX;
      // The right edge is capped at the view width, so anything beyond it stays transparent in the
      // new bitmap.
      int targetRight = Math.min(regionX + regionWidth, viewWidth);
      snapshot = Bitmap.createBitmap(targetWidth, targetHeight, Bitmap.Config.ARGB_8888);
      Canvas canvas = new Canvas(snapshot);
      // Shifting the canvas puts the region's top-left content point at the bitmap origin, so the
      // clips below can use content coordinates.
      canvas.translate(-targetLeft, -targetTop);
      int sourceTop = targetTop;
      // The first band ends at the region bottom or the viewport bottom, whichever comes first.
      int viewBottom = Math.min(targetBottom, viewHeight);
      while (viewBottom <= targetBottom) {
        canvas.save();
        // clip rect uses source-relative coordinates.
        canvas.clipRect(targetLeft, sourceTop, targetRight, viewBottom);
        webviewView.draw(canvas);
        canvas.restore();
        // With viewHeight 1000 and a region from 500 to 2300, the bands 500-1000, 1000-2000 and
        // 2000-2300 are drawn after scrolls of 1000 and 300; the third pass computes 0 and stops.
        int height = Math.min(targetBottom - viewBottom, viewHeight);
        // nothing left to scroll
        if (height <= 0) {
          break;
        }
        webviewView.scrollBy(0, height);
        sourceTop = viewBottom;
        viewBottom += height;
      }
    } finally {
      // restore scroll position, scroll bars and progress bar
      webviewView.scrollTo(0, rawScrollY);
      webviewView.setVerticalScrollBarEnabled(verticalScrollBarEnabled);
      webviewView.setHorizontalScrollBarEnabled(horizontalScrollBarEnabled);
      if (progressView != null) {
        progressView.setVisibility(viewVisibility);
      }
    }
    return snapshot;
  }
}
