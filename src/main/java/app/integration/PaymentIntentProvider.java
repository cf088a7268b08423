/*
 * Supplies payment screens and dialogs through the ActionFactory interface, where
 * PaymentModuleRegistrar registers it. Each intent method delegates to a static builder on one of
 * two payment activities, and the dialog methods construct payment dialogs. The app id given at
 * construction is used only when building the auth intent. The renderable action is resolved
 * elsewhere, with this factory passed along.
 */
package app.integration;

import android.content.Context;
import android.content.Intent;

import androidx.annotation.NonNull;

import payment2.BasePaymentDialog;
import payment2.PaymentDialog;
import ui.SplashView;
import app.ui.popup.PopupPresenter;
import com.google.gson.JsonObject;
import com.solvilix.biz.payment.activity.AliPaymentActivity;
import com.solvilix.biz.payment.activity.WechatPaymentActivity;
import com.solvilix.biz.payment.sdk.widget.IPayDialog;
import com.solvilix.lib.runtime.ui.Renderable;
import render.action.ActionFactory;
import render.action.RenderActionResolver;

public class PaymentIntentProvider implements ActionFactory {

    private String appId;

    public PaymentIntentProvider(String appId) {
        this.appId = appId;
    }

    /**
     * Builds an intent for the payment activity that takes an order id; the intent is returned,
     * not started.
     */
    @Override
    public Intent buildShareIntent(Context context, String orderId) {
        return AliPaymentActivity.intentForOrderId(context, orderId);
    }

    /**
     * Passes payInfo together with the app id held since construction.
     */
    @Override
    public Intent buildAuthIntent(Context context, String payInfo) {
        return WechatPaymentActivity.createIntentFromOrderId(context, payInfo, appId);
    }

    @Override
    public @NonNull
    PopupPresenter createWidgetAction(SplashView window, String title, String fee, final JsonObject jsonObject) {
        // The order step emits the supplied JSON as a single item and completes, so the order
        // comes from jsonObject rather than being fetched; every subscription gets the same
        // object.
        return new BasePaymentDialog(window, title, fee) {
            @Override
            protected rx.Observable<JsonObject> createOrder() {
                return rx.Observable.just(jsonObject);
            }
        };
    }

    @Override
    public Intent buildWebIntent(Context context, String spaceCapacity, boolean upgrade, String token) {
        return WechatPaymentActivity.createIntentFromPayInfo(context, spaceCapacity, upgrade, token);
    }

    @Override
    public IPayDialog createPayDialog(Context context, String title, String fee, IPayDialog.PurchaseTypeListener listener) {
        // The listener is attached before the dialog is handed back, so callers get a ready
        // dialog.
        IPayDialog dialog = new PaymentDialog(context, title, fee);
        dialog.setPurchaseTypeListener(listener);
        return dialog;
    }

    @Override
    public PopupPresenter createRenderableAction(Renderable renderable, String title, String fee, JsonObject jsonObject) {
        // Gives the resolver this factory along with the renderable and the dialog texts, so the
        // action it picks can be built from this factory.
        return RenderActionResolver.resolveRenderAction(this, renderable, title, fee, jsonObject);
    }

    @Override
    public Intent buildNativeIntent(Context context, String qrcode,boolean upgrade, String code) {
        // Forwards the QR code, upgrade flag and code unchanged to the pay-info builder of the
        // first payment activity.
        return AliPaymentActivity.intentForPayInfo(context, qrcode,upgrade,code);
    }
}
