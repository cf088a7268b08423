/*
 * Wraps a layout whose root is itself the only view, a TextView, so getRoot returns it typed as a
 * TextView.
 */
package com.solvilix.biz.reading.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/** Binding of the "important root" tag (biz_reading_layout_ws_important_root), one TextView. */
public final class BizReadingLayoutWsImportantRootBinding implements ViewBinding {
  @NonNull private final TextView rootView;

  private BizReadingLayoutWsImportantRootBinding(TextView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static BizReadingLayoutWsImportantRootBinding bind(@NonNull View rootView) {
    // The cast throws ClassCastException if the given view is not a TextView.
    return new BizReadingLayoutWsImportantRootBinding((TextView) rootView);
  }
}
