/*
 * Builds a debug view whose upload button pushes out buffered logs: a click flushes the trace log
 * client and all trackers, then reports the click to the analytics auto-track helper.
 */
package app.logger;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import app.res3.ViewIds;
import app.res3.LayoutIds;

import app.analytics.TraceLogClient;
import app.tracking2.Tracker;

public class LoggerDebugView {

  public static View createView(final Context context) {
    // Inflated with no parent, so layout parameters from the layout's root element are not applied
    // until the caller adds the view somewhere.
    final View view = LayoutInflater.from(context).inflate(LayoutIds.tools_logger_lib_logger_debug_view,null,false);
    view.findViewById(ViewIds.upload).setOnClickListener(new View.OnClickListener() {
      @Override
      @SensorsDataInstrumented
      public void onClick(View v) {
        TraceLogClient.getInstance(context).flush();
        Tracker.flushAll();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
      }
    });
    return view;
  }
}
