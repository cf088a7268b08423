/*
 * Routes a render action to the factory: only a SplashView renderable gets a presenter, through
 * createWidgetAction, and every other renderable, including null, yields null because instanceof
 * is false for it.
 */
package render.action;

import androidx.annotation.Nullable;

import com.google.gson.JsonObject;
import com.solvilix.lib.runtime.ui.Renderable;

import app.ui.popup.PopupPresenter;
import ui.SplashView;

public final class RenderActionResolver {
    @Nullable
    public static PopupPresenter resolveRenderAction(
            ActionFactory factory,
            Renderable renderable,
            String action,
            String redirectUri,
            JsonObject data
    ) {
        if (renderable instanceof SplashView) {
            return factory.createWidgetAction((SplashView) renderable, action, redirectUri, data);
        } else {
            return null;
        }
    }
}
