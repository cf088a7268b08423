/*
 * Stands in as an advert page that shows nothing and never blocks. attach does nothing, isShowing
 * reports false, checkCondition answers true and render finishes at once, so a caller's flow
 * passes straight through. Back-press, key and activity-result events go to AdvertDispatch with
 * this page as the source.
 */
package app.base;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.ViewGroup;

import app.splash.AdvertDispatch;
import app.splash.AdvertPage;
import ui.SplashView;

public class DefaultBaseHandler implements AdvertPage {


    @Override
    public void attach(SplashView activity, ViewGroup container) {
    }

    @Override
    public boolean isShowing() {
        return false;
    }

    @Override
    public void checkCondition(ResultCallback callback) {
        // The answer is given synchronously, before checkCondition returns.
        callback.onResult(true);
    }

    @Override
    public void render(FinishCallback callback) {
        callback.onFinish();
    }

    @Override
    public boolean onBackPressed() {
        return AdvertDispatch.dispatchBackPressed(this);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return AdvertDispatch.dispatchKeyDown(this, keyCode, event);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        AdvertDispatch.dispatchActivityResult(this, requestCode, resultCode, data);
    }
}
