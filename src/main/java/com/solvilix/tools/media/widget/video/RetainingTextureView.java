/*
 * TextureView that can keep a SurfaceTexture across detach and reattach. A renderer stores the
 * texture with setSavedTexture when it chooses not to release it. onAttachedToWindow puts the
 * texture back if the view holds a different one, and releaseSavedTexture frees it.
 */
package com.solvilix.tools.media.widget.video;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.view.TextureView;

class RetainingTextureView extends TextureView {

    private SurfaceTexture savedTexture;

    public RetainingTextureView(Context context) {
        super(context);
    }

    public void setSavedTexture(SurfaceTexture savedTexture) {
        this.savedTexture = savedTexture;
    }

    public void releaseSavedTexture() {
        if (savedTexture != null) {
            savedTexture.release();
            savedTexture = null;
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Skips when nothing is saved or when the view already uses the saved texture.
        if (savedTexture != null &&
                getSurfaceTexture() != savedTexture) {
            setSurfaceTexture(savedTexture);
        }
    }
}
