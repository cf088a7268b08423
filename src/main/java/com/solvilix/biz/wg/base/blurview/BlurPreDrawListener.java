/*
 * Pre-draw listener that does no work and always lets the pending draw proceed.
 */
package com.solvilix.biz.wg.base.blurview;

import android.view.ViewTreeObserver;

class BlurPreDrawListener implements ViewTreeObserver.OnPreDrawListener {

    @Override
    public boolean onPreDraw() {
        return true;
    }
}
