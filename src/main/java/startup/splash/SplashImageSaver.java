/*
 * Turns a downloaded image response into a cached splash: it saves the body stream and the splash
 * data under day, and ToCachedSplashMapper then builds the result from this saver's fields.
 */
package startup.splash;

import android.content.Context;

import com.solvilix.biz.app.sdk.startup.model.AdvertSplash;
import com.solvilix.biz.app.sdk.startup.model.CachedAdvertSplash;

import okhttp3.ResponseBody;

import rx.Observable;

import rx.functions.Func1;

class SplashImageSaver implements Func1<ResponseBody, Observable<CachedAdvertSplash>> {
    final Context context;
    final String day;
    final AdvertSplash splash;

    SplashImageSaver(Context ctx, String day, AdvertSplash splash) {
        this.context = ctx;
        this.day = day;
        this.splash = splash;
    }

    @Override
    public Observable<CachedAdvertSplash> call(ResponseBody body) {
        // The save runs inside call, on the thread delivering the response, before just emits its
        // boolean.
        return Observable
                .just(AdvertSplashLoader.saveSplashToFile(context, day, splash, body.byteStream()))
                .map(new ToCachedSplashMapper(this));
    }
}
