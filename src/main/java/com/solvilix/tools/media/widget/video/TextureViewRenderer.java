/*
 * Supplies a Surface that wraps a TextureView's SurfaceTexture, and reports availability and
 * destruction to the listener. getSurface creates the Surface lazily and caches it; releaseSurface
 * notifies the listener, then frees the Surface and any saved texture. Both methods are
 * synchronized on the renderer. When releaseOnDestroy is false, a destroyed texture is handed to
 * RetainingTextureView to keep, and the cached Surface stays, so getSurface keeps returning it.
 */
package com.solvilix.tools.media.widget.video;

import android.annotation.SuppressLint;
import android.graphics.SurfaceTexture;
import android.view.Surface;
import android.view.TextureView;

import androidx.annotation.Nullable;

import app.media.MediaLog;

public class TextureViewRenderer extends VideoRenderer {

    private final RetainingTextureView textureView;

    private Surface surface;

    public TextureViewRenderer(RetainingTextureView textureView, boolean releaseOnDestroy) {
        this.textureView = textureView;
        this.textureView.setSurfaceTextureListener(new TextureView.SurfaceTextureListener() {

            @Override
            public void onSurfaceTextureAvailable(SurfaceTexture surfaceTexture, int width, int height) {
                MediaLog.logMessage("on surface texture available");
                if (surfaceListener != null) {
                    // getSurface creates the Surface here if none is cached yet.
                    surfaceListener.onSurfaceCreated(getSurface());
                }
            }

            @Override
            public void onSurfaceTextureSizeChanged(SurfaceTexture surfaceTexture, int width, int height) {
            }

            @Override
            public boolean onSurfaceTextureDestroyed(SurfaceTexture surfaceTexture) {
                // Returning true lets TextureView release the SurfaceTexture itself; returning
                // false keeps it alive for the view to reuse on reattach. In the false branch the
                // listener is not told about the destruction.
                if (releaseOnDestroy) {
                    MediaLog.logMessage("on surface texture destroyed");
                    releaseSurface();
                    return true;
                } else {
                    textureView.setSavedTexture(surfaceTexture);
                    return false;
                }
            }

            @Override
            public void onSurfaceTextureUpdated(SurfaceTexture surfaceTexture) {
            }
        });
    }

    @SuppressLint("Recycle")
    @Nullable
    @Override
    public synchronized Surface getSurface() {
        // A cached Surface is returned without checking whether the view is still available.
        if (surface != null) {
            MediaLog.logMessage("surface has created");
            return surface;
        }
        if (!textureView.isAvailable()) {
            MediaLog.logMessage("texture is not available");
            return null;
        } else {
            SurfaceTexture surfaceTexture = textureView.getSurfaceTexture();
            if (surfaceTexture == null) {
                MediaLog.logInfo("texture is available but surface texture is null");
                return null;
            }
            surface = new Surface(surfaceTexture);
            MediaLog.logMessage("create texture surface: " + surface);
            return surface;
        }
    }

    /**
     * 释放 surface 以及保存的 SurfaceTexture
     */
    public synchronized void releaseSurface() {
        MediaLog.logDebug("texture renderer release");
        // The listener hears about the destruction before the Surface is released, so it can stop
        // using it while it is still valid.
        if (surfaceListener != null) {
            surfaceListener.onSurfaceDestroyed();
        }
        if (surface != null) {
            surface.release();
            MediaLog.logMessage("texture renderer released: " + surface);
            surface = null;
        }
        // Also frees any texture kept from an earlier destroy.
        textureView.releaseSavedTexture();
    }
}
