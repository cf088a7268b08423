/*
 * Implements WindowController by attaching a DialogDecorView to the activity's content frame and
 * filling it with the popup's collapsed and expanded views. Requests come in as WindowAttribute
 * values that close, expand or collapse the view. View state changes go back to the popup through
 * the same mapping.
 */
package window;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.popup.FloatingPopup;

import com.solvilix.biz.ws.cview.DialogDecorView;
import com.solvilix.biz.ws.window.WindowAttribute;

public class DialogWindowController implements WindowController {

  private final DialogDecorView dialogView;
  private final FloatingPopup listener;

  public DialogWindowController(Activity context, FloatingPopup listener) {
    this.listener = listener;
    LayoutInflater inflater = LayoutInflater.from(context);
    // android.R.id.content is the frame that holds the activity's own layout, and the dialog view
    // is appended to it as its last child.
    ViewGroup content =
        (ViewGroup) context.getWindow().getDecorView().findViewById(android.R.id.content);
    dialogView = new DialogDecorView(context);
    content.addView(dialogView);
    View actionView = listener.createCollapsedView(inflater, dialogView.getContainer());
    dialogView.setActionBar(actionView);
    dialogView.setContentView(listener.createExpandedView(inflater, dialogView.getContainer()));
    dialogView.setListener(new DialogDecorView.ContentStateListener() {
      @Override public void onContentStateChanged(DialogDecorView.ContentState state) {
        DialogWindowController.this.listener.dispatchAttribute(toWindowAttribute(state));
      }
    });
  }

  /**
   * IDLE maps to DISMISS, FULL maps to EXPAND, and any other state maps to COLLAPSE.
   */
  private static WindowAttribute toWindowAttribute(DialogDecorView.ContentState state) {
    if (state == DialogDecorView.ContentState.IDLE) {
      return WindowAttribute.DISMISS;
    } else {
      return state == DialogDecorView.ContentState.FULL
          ? WindowAttribute.EXPAND
          : WindowAttribute.COLLAPSE;
    }
  }

  /**
   * DISMISS closes the view; any other value sets expanded to true only for EXPAND, so COLLAPSE
   * collapses it.
   */
  @Override public void setAttribute(WindowAttribute attribute) {
    if (attribute == WindowAttribute.DISMISS) {
      dialogView.close();
    } else {
      dialogView.setExpanded(attribute == WindowAttribute.EXPAND);
    }
  }

  /**
   * Not stored; it is read from the view's current state on each call.
   */
  @Override public WindowAttribute getAttribute() {
    return toWindowAttribute(dialogView.getContentState());
  }

  @Override public void setBackgroundDrawable(Drawable drawable) {
    dialogView.setContentBackground(drawable);
  }


}
