/*
 * Reports failed payments through AppLauncher, with one method per payment channel. Each method
 * builds a params map holding the order string, the payment object's toString, the identity and
 * the result message. It also builds a tag map naming the channel and the error code. All three
 * report under the same fixed message and tag. Any throwable raised while building or sending is
 * passed to reportThrowable instead of reaching the caller.
 */
package app.payment2;

import android.text.TextUtils;

import com.solvilix.biz.payment.model.AlipayOrder;
import com.solvilix.biz.payment.model.UmsAliMPOrder;
import com.solvilix.biz.payment.model.WechatOrder;

import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;

import launcher.AppLauncher;

public class PaymentErrorReporter {
    /**
     * Only this method Base64-encodes the result message as UTF-8 and substitutes "empty info" for
     * a null or empty one; the other two methods pass the message through unchanged.
     */
    public static void reportAlipayFailure(String orderInfo, AlipayOrder paymentInfo, String identity, String errorCode, String pay_result_msg) {

        try {
            Map<String, Object> payParams = new HashMap<>();

            payParams.put("order-info", orderInfo);
            // A null paymentInfo throws NullPointerException here, so the catch reports that
            // exception instead of the payment failure.
            payParams.put("payment-info", paymentInfo.toString());
            payParams.put("identity", identity);
            if (TextUtils.isEmpty(pay_result_msg)) {
                payParams.put("pay_result_msg", "empty info");
            } else {
                payParams.put("pay_result_msg", Base64.getEncoder().encodeToString(pay_result_msg.getBytes(StandardCharsets.UTF_8)));
            }
            Map<String, String> errTagMap = new HashMap<>();
            errTagMap.put("pay_channel", "alipay");
            errTagMap.put("pay_error_code", errorCode);
            String msg = "支付失败";
            String tag = "支付失败";

            // The message and the tag are the same fixed text meaning payment failed, so
            // pay_channel and pay_error_code are what tell reports apart.
            AppLauncher.reportMessage(msg, payParams, errTagMap, tag);
        } catch (Throwable e) {
            AppLauncher.reportThrowable(e, "支付失败");
        }
    }

    public static void reportUmsAlipayFailure(String orderInfo, UmsAliMPOrder paymentInfo, String identity, String errorCode, String pay_result_msg) {

        try {
            Map<String, Object> payParams = new HashMap<>();
            payParams.put("order-info", orderInfo);
            payParams.put("payment-info", paymentInfo.toString());
            payParams.put("identity", identity);
            payParams.put("pay_result_msg", pay_result_msg);
            Map<String, String> errTagMap = new HashMap<>();
            errTagMap.put("pay_channel", "ums_alipay_mp");
            errTagMap.put("pay_error_code", errorCode);
            String msg = "支付失败";
            String tag = "支付失败";

            AppLauncher.reportMessage(msg, payParams, errTagMap, tag);
        } catch (Throwable e) {
            AppLauncher.reportThrowable(e, "支付失败");
        }
    }

    public static void reportWechatFailure(String orderInfo, WechatOrder paymentInfo, String identity, String errorCode, String pay_result_msg) {

        try {
            Map<String, Object> payParams = new HashMap<>();
            payParams.put("order-info", orderInfo);
            payParams.put("payment-info", paymentInfo.toString());
            payParams.put("identity", identity);
            payParams.put("pay_result_msg", pay_result_msg);

            Map<String, String> errTagMap = new HashMap<>();
            errTagMap.put("pay_channel", "wechat");
            errTagMap.put("pay_error_code", errorCode);
            String msg = "支付失败";
            String tag = "支付失败";
            AppLauncher.reportMessage(msg, payParams, errTagMap, tag);

        } catch (Throwable e) {
            AppLauncher.reportThrowable(e, "支付失败");
        }
    }

}
