/*
 * Holds one listener for the stage the runner takes through setUpdateStage. UpdateStageBuilder
 * creates the instance, setListener writes the listener into it, and build registers it with
 * SplashStages.
 */
package splashstage;

import splash3.SplashStages;
import ui.SplashView;

/**
 * The splash screen's update stage: a listener told when a splash screen is created.
 */
public final class SplashConfig {

    public interface SplashConfigListener {
        void onAttached(SplashView splashView);
    }

    private SplashConfigListener listener;

    /**
     * Private, so instances come only from UpdateStageBuilder.
     */
    private SplashConfig() {
    }

    public SplashConfigListener getListener() {
        return listener;
    }

    public static class UpdateStageBuilder {

        private final SplashStages stageRunner;
        private final SplashConfig stage = new SplashConfig();

        public UpdateStageBuilder(SplashStages stageRunner) {
            this.stageRunner = stageRunner;
        }

        /**
         * Chains. If this is never called, the listener stays null and getListener returns null.
         */
        public UpdateStageBuilder setListener(SplashConfigListener listener) {
            stage.listener = listener;
            return this;
        }

        public void build() {
            stageRunner.setUpdateStage(stage);
        }
    }
}
