/*
 * Holds one listener for the guide stage. The builder makes the single instance through the
 * private constructor and setListener stores the listener on it. build passes that instance to the
 * SplashStages runner's setGuideStage.
 */
package splashstage;

import splash3.SplashStages;
import ui.SplashView;

/**
 * The splash screen's policy stage: a listener told once the user has agreed to the privacy
 * policy.
 */
public final class GuideStage {

    public interface PolicyListener {
        void onAttached(SplashView splashView);
    }

    private PolicyListener listener;

    private GuideStage() {
    }

    public PolicyListener getListener() {
        return listener;
    }

    public static class GuideStageBuilder {

        private final SplashStages stageRunner;
        private final GuideStage stage = new GuideStage();

        public GuideStageBuilder(SplashStages stageRunner) {
            this.stageRunner = stageRunner;
        }

        public GuideStageBuilder setListener(PolicyListener listener) {
            stage.listener = listener;
            return this;
        }

        /**
         * Passes the same instance on each call, so calling setListener after build still changes
         * the stage the runner holds.
         */
        public void build() {
            stageRunner.setGuideStage(stage);
        }
    }
}
