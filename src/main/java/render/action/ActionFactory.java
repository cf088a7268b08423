/*
 * Declares a factory that builds navigation intents (web, native, auth and share), payment dialogs
 * and popup presenters for rendered content. RenderActionResolver calls createWidgetAction for
 * SplashView renderables.
 */
package render.action;

import android.content.Context;
import android.content.Intent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.gson.JsonObject;
import com.solvilix.biz.payment.sdk.widget.IPayDialog;
import com.solvilix.lib.runtime.ui.Renderable;

import app.ui.popup.PopupPresenter;
import ui.SplashView;

public interface ActionFactory {
    Intent buildWebIntent(Context context, String url, boolean needAuth, String entry);

    IPayDialog createPayDialog(Context context, String orderId, String orderType,
                               IPayDialog.PurchaseTypeListener listener);

    /**
     * May return null, unlike createWidgetAction, which is declared non-null, so callers must
     * handle a missing presenter.
     */
    @Nullable
    PopupPresenter createRenderableAction(Renderable renderable, String action,
                                          String redirectUri, JsonObject data);

    @NonNull
    PopupPresenter createWidgetAction(SplashView widgetView, String action,
                                String redirectUri, JsonObject data);

    Intent buildNativeIntent(Context context, String nativeUrl, boolean needAuth, String entry);

    Intent buildAuthIntent(Context context, String authUrl);

    Intent buildShareIntent(Context context, String shareUrl);
}
