package splashstage;

import java.util.ArrayList;
import java.util.List;

import splash3.SplashStages;
import ui.SplashView;

/**
 * The splash screen's permission stage: the runtime permissions to ask for, the message shown
 * before asking, and a listener told once they are settled.
 */
public final class AdStage {

    public interface PermissionListener {
        void onAttached(SplashView splashView);
    }

    private PermissionListener listener;
    private final List<String> permissions = new ArrayList<>();
    private String message;

    private AdStage() {
    }

    public PermissionListener getListener() {
        return listener;
    }

    public List<String> getPermissions() {
        return permissions;
    }

    public String getMessage() {
        return message;
    }

    public static class AdStageBuilder {

        private final SplashStages stageRunner;
        private final AdStage stage = new AdStage();

        public AdStageBuilder(SplashStages stageRunner) {
            this.stageRunner = stageRunner;
        }

        public AdStageBuilder setListener(PermissionListener listener) {
            stage.listener = listener;
            return this;
        }

        public void build() {
            stageRunner.setAdStage(stage);
        }
    }
}
