/*
 * Holds a single process-wide set of splash settings: privacy, final, update, ad and guide stages,
 * plus a fixed first-enter key. Each newXxxBuilder call hands the one instance to a new builder,
 * and the instance setters are the only code here that writes the stage fields. The static getters
 * read those fields back and return null for any stage not yet set.
 */
package splash3;

import androidx.annotation.RestrictTo;

import com.solvilix.biz.skeleton.splash.stage.FinalStage;

import splashstage.AdStage;
import splashstage.AdvertConfig;
import splashstage.GuideStage;
import splashstage.SplashConfig;

/**
 * Holds the configured splash stages.
 */
public final class SplashStages {

    /**
     * Created when the class loads; the private constructor makes it the only instance.
     */
    private static final SplashStages INSTANCE = new SplashStages();

    private AdvertConfig privacyStage;
    private FinalStage finalStage;
    private SplashConfig updateStage;
    private String firstEnterKey;
    private AdStage adStage;
    private GuideStage guideStage;

    private SplashStages() {

        // No setter exists for this key, so it always keeps the value given here.
        firstEnterKey = "KEY_USER_FIRST_ENTER_SPLASH";
    }

    /**
     * LIBRARY_GROUP limits callers to code in the same library group, as enforced by lint.
     */
    @RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
    public static AdvertConfig getPrivacyStage() {
        return INSTANCE.privacyStage;
    }

    @RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
    public static FinalStage getFinalStage() {
        return INSTANCE.finalStage;
    }

    @RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
    public static SplashConfig getUpdateStage() {
        return INSTANCE.updateStage;
    }

    @RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
    public static String getFirstEnterKey() {
        return INSTANCE.firstEnterKey;
    }

    @RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
    public static AdStage getAdStage() {
        return INSTANCE.adStage;
    }

    @RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
    public static GuideStage getGuideStage() {
        return INSTANCE.guideStage;
    }

    /**
     * Each call returns a new builder bound to the shared instance.
     */
    public static AdvertConfig.PrivacyStageBuilder newPrivacyStageBuilder() {
        return new AdvertConfig.PrivacyStageBuilder(INSTANCE);
    }

    public static FinalStage.Builder newFinalStageBuilder() {
        return new FinalStage.Builder(INSTANCE);
    }

    public static SplashConfig.UpdateStageBuilder newUpdateStageBuilder() {
        return new SplashConfig.UpdateStageBuilder(INSTANCE);
    }

    public static AdStage.AdStageBuilder newAdStageBuilder() {
        return new AdStage.AdStageBuilder(INSTANCE);
    }

    public static GuideStage.GuideStageBuilder newGuideStageBuilder() {
        return new GuideStage.GuideStageBuilder(INSTANCE);
    }

    /**
     * These setters are instance methods, reachable through the shared instance that the builders
     * receive. A later call replaces the stage set earlier.
     */
    @RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
    public void setPrivacyStage(AdvertConfig privacyStage) {
        this.privacyStage = privacyStage;
    }

    @RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
    public void setFinalStage(FinalStage finalStage) {
        this.finalStage = finalStage;
    }

    @RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
    public void setUpdateStage(SplashConfig updateStage) {
        this.updateStage = updateStage;
    }

    @RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
    public void setAdStage(AdStage adStage) {
        this.adStage = adStage;
    }

    @RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
    public void setGuideStage(GuideStage guideStage) {
        this.guideStage = guideStage;
    }

}
