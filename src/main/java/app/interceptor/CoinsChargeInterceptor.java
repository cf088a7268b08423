/*
 * Opens the charge screen for links whose path contains /coins/charge; PathInterceptor parses the
 * URL and hands only its path to interceptPath.
 */
package app.interceptor;

import android.content.Context;

import com.solvilix.biz.payment.ChargeActivity;
import com.solvilix.lib.runtime.ui.Renderable;

import java.util.regex.Pattern;

public class CoinsChargeInterceptor extends PathInterceptor {

    private static final Pattern coinsChargePattern = Pattern.compile("/coins/charge");

    @Override
    public boolean matches(Renderable renderable, String url) {
        // This searches the full URL text, so it also fires when only the query contains the text,
        // which interceptPath then declines.
        return coinsChargePattern.matcher(url).find();
    }

    @Override
    public boolean interceptPath(Renderable renderable, String path) {
        if (coinsChargePattern.matcher(path).find()) {
            Context context = renderable.getContext();
            renderable.startActivity(ChargeActivity.createIntent(context));
            return true;
        }
        return false;
    }
}
