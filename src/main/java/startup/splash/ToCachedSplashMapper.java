/*
 * Converts the save result into the emitted value: null when saving failed, otherwise the splash
 * paired with the absolute path of that day's image file, computed from the saver's context and
 * day.
 */
package startup.splash;

import com.solvilix.biz.app.sdk.startup.model.CachedAdvertSplash;

import rx.functions.Func1;

class ToCachedSplashMapper implements Func1<Boolean, CachedAdvertSplash> {
    final SplashImageSaver saver;

    ToCachedSplashMapper(SplashImageSaver saver) {
        this.saver = saver;
    }

    @Override
    public CachedAdvertSplash call(Boolean saved) {
        if (!saved) {
            return null;
        } else {
            return new CachedAdvertSplash(
                    saver.splash,
                    AdvertSplashLoader.getImageFile(saver.context, saver.day).getAbsolutePath()
            );
        }
    }
}
