/*
 * Holds one listener for the stage that setPrivacyStage receives. The builder creates the instance
 * and setListener stores the listener on it. build then hands it to the SplashStages runner, after
 * which getListener reads it back.
 */
package splashstage;

import app.splash.AdvertSequence;
import splash3.SplashStages;

/**
 * The splash screen's advert stage: a listener that fills the advert sequence.
 */
public final class AdvertConfig {

    public interface AdvertListener {
        void onSequenceReady(AdvertSequence sequence);
    }

    private AdvertListener listener;

    private AdvertConfig() {
    }

    public AdvertListener getListener() {
        return listener;
    }

    public static class PrivacyStageBuilder {

        private final SplashStages stageRunner;
        private final AdvertConfig stage = new AdvertConfig();

        public PrivacyStageBuilder(SplashStages stageRunner) {
            this.stageRunner = stageRunner;
        }

        /**
         * Returns the builder so calls chain; calling again replaces the earlier listener on the
         * same instance.
         */
        public PrivacyStageBuilder setListener(AdvertListener listener) {
            stage.listener = listener;
            return this;
        }

        public void build() {
            stageRunner.setPrivacyStage(stage);
        }
    }
}
