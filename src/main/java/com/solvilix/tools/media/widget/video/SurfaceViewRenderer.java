/*
 * Supplies the Surface of a SurfaceView and reports its creation and destruction to the listener
 * set on the base class. The listener is read at each callback, so it can be set after
 * construction; an event that arrives while no listener is set is dropped. Size changes are not
 * reported.
 */
package com.solvilix.tools.media.widget.video;

import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import androidx.annotation.Nullable;

public class SurfaceViewRenderer extends VideoRenderer {

    private final SurfaceHolder holder;

    public SurfaceViewRenderer(SurfaceView view) {
        holder = view.getHolder();
        holder.addCallback(new SurfaceHolder.Callback() {
            @Override
            public void surfaceCreated(SurfaceHolder holder) {
                if (surfaceListener != null) {
                    surfaceListener.onSurfaceCreated(holder.getSurface());
                }
            }

            @Override
            public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
            }

            @Override
            public void surfaceDestroyed(SurfaceHolder holder) {
                if (surfaceListener != null) {
                    surfaceListener.onSurfaceDestroyed();
                }
            }
        });
    }

    @Nullable
    @Override
    public Surface getSurface() {
        Surface surface = holder.getSurface();
        // Returns null before the surface is created or after it is destroyed, when the holder's
        // Surface is not valid.
        return surface != null && surface.isValid() ? surface : null;
    }
}
