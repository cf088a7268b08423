/*
 * Holds the listener for the last splash stage, which is told when the stage starts, when it is
 * rejected with a reason code and message, and when it finishes. A Builder creates the stage
 * through the private constructor, sets its listener, and start hands the stage to the
 * SplashStages runner. The builder keeps the same object, so calling setListener after start still
 * changes the registered stage.
 */
package com.solvilix.biz.skeleton.splash.stage;

import splash3.SplashStages;
import ui.SplashView;

public final class FinalStage {

    public @interface Reason {
    }

    public interface StageListener {

        void onStart(SplashView view);

        void onReject(SplashView view, @Reason int reason, String msg);

        void onFinish(SplashView view);
    }

    private StageListener listener;

    public StageListener getListener() {
        return listener;
    }

    private FinalStage() {
    }

    public static class Builder {

        private final SplashStages stageRunner;
        private final FinalStage stage;

        public Builder(SplashStages stageRunner) {
            this.stage = new FinalStage();
            this.stageRunner = stageRunner;
        }

        public void start() {
            stageRunner.setFinalStage(stage);
        }

        public Builder setListener(StageListener listener) {
            stage.listener = listener;
            return this;
        }
    }
}
