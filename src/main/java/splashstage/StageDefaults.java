package splashstage;

import com.solvilix.biz.skeleton.splash.stage.FinalStage;

import ui.SplashView;

/**
 * What a final-stage listener does by default.
 */
public final class StageDefaults {

    private StageDefaults() {
    }

    /**
     * With no signed-in user the splash goes on the same way as a normal start.
     */
    public static void finish(FinalStage.StageListener listener, SplashView splashView) {
        listener.onStart(splashView);
    }
}
