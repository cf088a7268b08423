/*
 * Hands oc payment links to PaymentLauncher with the page segment and the still-encoded
 * payment_info value.
 */
package app.interceptor;

import com.solvilix.biz.web.PaymentLauncher;
import com.solvilix.lib.runtime.ui.Renderable;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class OrderPaymentInterceptor extends UrlInterceptor {

    // eg: .../oc/99998/?payment_info=
    private final Pattern paymentPattern = Pattern.compile("^shanbay.native.app://oc/(.+)/\\?payment_info=(.+)");

    @Override
    public boolean matches(Renderable renderable, String url) {
        return paymentPattern.matcher(url).find();
    }

    @Override
    public boolean intercept(Renderable renderable, String url) {
        Matcher matcher = paymentPattern.matcher(url);
        if (matcher.find()) {
            String page = matcher.group(1);
            String paymentInfo = matcher.group(2);
            PaymentLauncher.launchPayment(renderable.getContext(), page, paymentInfo, false);
            return true;
        }
        return false;
    }
}
