/*
 * Shows a debug screen whose rows come from a process-wide provider. setDebugProvider stores the
 * provider statically, and each onCreate asks it for views and appends them to the layout's
 * container in list order; without a provider the screen stays as the layout defines it.
 */
package com.solvilix.biz.misc.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import com.solvilix.biz.common.BizActivity;

import app.res3.LayoutIds;
import res.ViewIds;
import ui.views.ViewCollector;

import java.util.List;

public class DebugActivity extends BizActivity {

  private static ViewCollector debugProvider;

  public static void setDebugProvider(ViewCollector provider) {
    DebugActivity.debugProvider = provider;
  }

  @Override
  protected void onCreate(Bundle state) {
    super.onCreate(state);
    setContentView(LayoutIds.biz_activity_debug);

    if (debugProvider != null) {
      LinearLayout container = findViewById(ViewIds.debug_container);
      List<View> views = debugProvider.findChildViews(container);
      for (int i = 0; i < views.size(); i++) {
        container.addView(views.get(i));
      }
    }
  }
}
