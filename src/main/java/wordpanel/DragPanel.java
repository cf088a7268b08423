/*
 * Wraps the drag handle of a panel layout, holding the drag icon, a logo image and a background
 * view. A click on the icon goes to an optional OnDragClickListener and is then recorded by the
 * Sensors tracking helper. setExpanded flips the icon to show the expanded state.
 */
package wordpanel;

import android.view.View;
import android.widget.ImageView;

import app.res.ViewIds;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class DragPanel {

    private final ImageView dragIcon;
    private final ImageView logoView;
    private final View background;
    private OnDragClickListener listener;

    public DragPanel(View v) {
        dragIcon = v.findViewById(ViewIds.iv_drag);
        logoView = v.findViewById(ViewIds.iv_logo);
        background = v.findViewById(ViewIds.bg_drag);

        // Only the drag icon gets a click handler. The logo and background views stay passive.
        dragIcon.setOnClickListener(this::onDragClicked);
    }

    @SensorsDataInstrumented
    private void onDragClicked(View view) {
        if (listener != null) {
            listener.onDragClick();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    /**
     * Ignores dragData. Every call clears the logo image and hides it.
     */
    public void bindData(DragData dragData) {
        logoView.setImageDrawable(null);
        logoView.setVisibility(View.GONE);
    }

    /**
     * Animates from the icon's current angle, so repeated calls with the same value do nothing
     * visible. True flips it 180° about the X axis over 400 ms.
     */
    public void setExpanded(boolean isExpanded) {
        dragIcon.animate()
                .rotationX(isExpanded ? 180 : 0)
                .setDuration(400)
                .start();
    }

    public void setListener(OnDragClickListener listener) {
        this.listener = listener;
    }

    public static class DragData {

    }

    public interface OnDragClickListener {

        void onDragClick();
    }
}
