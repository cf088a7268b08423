package com.solvilix.biz.base.cview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/** The image view that the item bindings declare for covers and avatars. */
public class PrettyShapeImageView extends ImageView {

  public PrettyShapeImageView(Context context) {
    super(context);
  }

  public PrettyShapeImageView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }
}
