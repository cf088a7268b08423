/*
 * Two-step lookup: a provider hands out a factory, and the factory builds a share handler for an
 * activity and a name.
 */
package app.share5;

import android.app.Activity;

import androidx.annotation.NonNull;

/**
 * 提供抖音分享处理
 */
public interface ShareHandlerProvider {

    @NonNull
    ShareHandlerFactory getFactory();

    interface ShareHandlerFactory {
        @NonNull
        DouyinShareSdk createHandler(Activity activity, String name);
    }
}
