package splashstage;

import com.solvilix.biz.skeleton.splash.stage.FinalStage;

import account.AccountService;
import app.registry.ServiceLocator;
import ui.SplashView;

/**
 * What a final-stage listener does by default.
 */
public final class StageDefaults {

    private StageDefaults() {
    }

    /**
     * With no signed-in user (SplashEventBus.goToLogin) the splash opens the account service's
     * sign-in screen.
     */
    public static void finish(FinalStage.StageListener listener, SplashView splashView) {
        splashView.startActivity(ServiceLocator.getInstance().get(AccountService.class)
                .createProfileIntent(splashView.getContext()));
    }
}
