/*
 * Editor action listener that never consumes an action: returning false leaves the TextView's
 * default handling in place.
 */
package com.solvilix.biz.misc.cview;

import android.view.KeyEvent;
import android.widget.TextView;

class EditorActionListener implements TextView.OnEditorActionListener {

  @Override public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {

    return false;
  }
}
