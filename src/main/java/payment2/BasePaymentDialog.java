/*
 * Full-screen dialog that lets the user pick Alipay or WeChat Pay, asks the subclass for an order
 * through createOrder, and opens the matching payment activity with the returned order data. The
 * SplashView passed in acts as the Renderable for loading state, toasts, context and starting
 * activities, and the order subscription is tied to its DESTROY state. onCreate must run before
 * show, because show writes the title and amount into views found in onCreate. A WeChat choice is
 * refused with a toast when WeChat is not installed.
 */
package payment2;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.solvilix.base.http.SBRespHandler;
import com.solvilix.base.http.exception.RespException;
import com.solvilix.biz.payment.activity.AliPaymentActivity;
import com.solvilix.biz.payment.activity.WechatPaymentActivity;
import com.solvilix.lib.runtime.ui.Renderable;

import app.registry.ServiceLocator;
import app.res3.LayoutIds;
import app.res3.ViewIds;
import app.res3.StyleIds;
import app.share.sdk.ShareSdkFacade;
import app.ui.popup.PopupPresenter;
import ui.SplashView;

import rx.Observable;
import rx.schedulers.Schedulers;

public abstract class BasePaymentDialog extends Dialog implements View.OnClickListener, PopupPresenter {

    /**
     * Title and amount are kept from construction and only written into the views in show.
     */
    private final String title;
    private final String money;

    private View alipayView;
    private View wechatView;

    private TextView titleView;
    private TextView moneyView;

    /**
     * The popup view passed in, which takes the loading, toast and activity calls and bounds the
     * order subscription's lifetime.
     */
    private final Renderable renderable;
    /**
     * Looked up from the service locator at construction and used only to check whether WeChat is
     * installed.
     */
    private final ShareSdkFacade shareSdkFacade;

    public BasePaymentDialog(SplashView popupView, String money, String title) {
        super(popupView.getContext(), StyleIds.SolvilixBase_Dialog_NoTitle);
        this.title = title;
        this.money = money;
        this.renderable = popupView;
        this.shareSdkFacade = ServiceLocator.getInstance().get(ShareSdkFacade.class);
    }

    /**
     * purchaseType is 1 for Alipay and 2 for WeChat. The order is requested on the io scheduler
     * and handled on the main thread, and the subscription is passed to the renderable so it ends
     * when the renderable reaches DESTROY.
     */
    private void startPayment(final int purchaseType) {
        renderable.hideLoading();
        Observable<JsonObject> order = createOrder();
        renderable.notifyState(Renderable.State.DESTROY, new Renderable.SubscriptionStateListener(order
                .subscribeOn(Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new SBRespHandler<JsonObject>() {
                    @Override
                    public void onSuccess(JsonObject orderInfo) {
                        // On success the payment screen opens with the order JSON. On failure the
                        // error message is shown as a toast.
                        launchPaymentActivity(purchaseType, orderInfo);
                        BasePaymentDialog.this.renderable.showLoading();
                    }

                    @Override
                    public void onFailure(RespException error) {
                        BasePaymentDialog.this.renderable.showLoading();
                        renderable.showToast(error.getMessage());
                    }
                })));
    }

    private void launchPaymentActivity(int purchaseType, JsonObject orderInfo) {
        final Intent intent;
        // 2 为微信支付，其余为支付宝
        if (purchaseType == 2) {
            // Both payment activities build their intent from the renderable's context and the
            // order JSON returned by createOrder.
            intent = WechatPaymentActivity.createIntentFromOrderInfo(renderable.getContext(), orderInfo);
        } else {
            intent = AliPaymentActivity.intentForOrderInfo(renderable.getContext(), orderInfo);
        }
        renderable.startActivity(intent);
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // Each handled click ends with dismiss, and so does a tap on the content root, which
        // starts no payment. A WeChat click without WeChat installed shows a toast and returns
        // early, which leaves the dialog open; the click is still tracked on that path.
        if (v == alipayView) {
            startPayment(1);
        } else if (v == wechatView) {
            if (!shareSdkFacade.isWechatInstalled(renderable.getContext())) {
                renderable.showToast("请先安装微信");
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                return;
            }
            startPayment(2);
        }
        dismiss();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutIds.biz_payment_layout_payment_common_dialog);
        // The content root listens for clicks too, so a tap that hits neither option only closes
        // the dialog.
        findViewById(android.R.id.content).setOnClickListener(this);
        alipayView = findViewById(ViewIds.container_payment_alipay);
        alipayView.setOnClickListener(this);
        wechatView = findViewById(ViewIds.container_payment_wechat);
        wechatView.setOnClickListener(this);
        titleView = (TextView) findViewById(ViewIds.title);
        moneyView = (TextView) findViewById(ViewIds.money);
    }

    @Override
    public void show() {
        // Nothing is shown when there is no window. The text is set after super.show so the views
        // from onCreate exist, and the amount gets a yuan prefix: money "9.90" is shown as "¥
        // 9.90".
        if (getWindow() == null) {
            return;
        }
        super.show();
        titleView.setText(title);
        moneyView.setText(String.format("¥ %s", money));
        // Makes the dialog fill the screen, so taps around the two options reach the content root.
        getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
    }

    /**
     * Subclasses build the order request; it is called once for each payment click that passes the
     * checks.
     */
    protected abstract Observable<JsonObject> createOrder();
}
