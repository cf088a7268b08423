/*
 * Supplies a standalone debug view whose single button launches TinkerDebugActivity with the
 * caller's context.
 */
package app.ralrevio.debug;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;

import com.solvilix.biz.ralrevio.debug.TinkerDebugActivity;

import app.ralrevio.Layouts;
import app.ralrevio.ViewIds;

public class RalrevioDebugPanel {

    /**
     * Builds a debug view whose patch button opens the ralrevio debug screen.
     */
    public static View createView(final Context context) {
        // Inflated with no parent, so the caller must attach the returned view to a container
        // itself.
        View view = LayoutInflater.from(context).inflate(Layouts.biz_ralrevio_debug_view, null, false);
        // The layout must contain ViewIds.patch; otherwise findViewById returns null and setting
        // the listener throws.
        View patchBtn = view.findViewById(ViewIds.patch);
        patchBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                context.startActivity(new Intent(context, TinkerDebugActivity.class));
            }
        });
        return view;
    }
}
