package app.splash;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.ViewGroup;

import ui.SplashView;

/**
 * Contract for one splash page. attach runs when the page is added, then checkCondition, and
 * render only after a true result.
 */
public interface AdvertPage {
    /**
     * Attach underlying page structure
     */
    void attach(SplashView host, ViewGroup container);

    /**
     * Render this page
     */
    void render(FinishCallback callback);

    /**
     * Query this page's display condition
     */
    void checkCondition(ResultCallback callback);

    /**
     * Query this page's display state
     */
    boolean isShowing();

    /**
     * Handle possible activity result data
     */
    void onActivityResult(int requestCode, int resultCode, Intent data);

    /**
     * Handle possible back press
     */
    boolean onBackPressed();

    /**
     * Handle possible key event
     */
    boolean onKeyDown(int keyCode, KeyEvent event);

    /**
     * Result callback for {@link #checkCondition(ResultCallback)}
     */
    interface ResultCallback {
        void onResult(boolean should);
    }

    /**
     * Finish callback for {@link #render(FinishCallback)}
     */
    interface FinishCallback {
        void onFinish();
    }
}
