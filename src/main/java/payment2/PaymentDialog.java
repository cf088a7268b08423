/*
 * The same full-screen two-option payment dialog, except that it only reports the chosen type to a
 * PurchaseTypeListener and creates no order itself. onCreate must run before show, which fills in
 * the title and amount. Every click closes the dialog, whether or not a listener is set.
 */
package payment2;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.solvilix.biz.payment.sdk.widget.IPayDialog;

import app.res3.LayoutIds;
import app.res3.ViewIds;
import app.res3.StyleIds;

public class PaymentDialog extends Dialog implements View.OnClickListener, IPayDialog {

    /**
     * Set through setPurchaseTypeListener. While it is null, clicks only close the dialog.
     */
    private PurchaseTypeListener listener;

    private String title;
    private String money;

    private View alipayView;
    private View wechatView;

    private TextView titleView;
    private TextView moneyView;

    private Context context;

    public PaymentDialog(Context context, String money, String title) {
        super(context, StyleIds.SolvilixBase_Dialog_NoTitle);
        this.title = title;
        this.money = money;
        this.context = context;
    }

    @Override
    public void setPurchaseTypeListener(PurchaseTypeListener listener) {
        this.listener = listener;
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // With no listener the click is tracked and the dialog closed, and no selection is
        // reported.
        if (listener == null) {
            dismiss();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
            return;
        }
        // 1 为支付宝，2 为微信
        if (v == alipayView) {
            listener.onPurchaseTypeSelected(1);
        } else if (v == wechatView) {
            listener.onPurchaseTypeSelected(2);
        }
        // A tap on the content root matches neither option, so it closes the dialog without
        // calling the listener.
        dismiss();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutIds.biz_payment_layout_payment_common_dialog);
        // The root listener makes taps outside the two options close the dialog.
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
        // Returns without showing when there is no window. The amount is shown with a yuan prefix,
        // so money "12" appears as "¥ 12".
        if (getWindow() == null) {
            return;
        }
        super.show();
        titleView.setText(title);
        moneyView.setText(String.format("¥ %s", money));
        getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
    }
}
