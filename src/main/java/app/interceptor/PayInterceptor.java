/*
 * Shows a payment popup for native-app pay links. The query is URL-decoded and split into
 * key=value pairs stored in a JsonObject. That object is passed, with its name and amount, to the
 * ActionFactory from the ServiceLocator, which builds the popup.
 */
package app.interceptor;

import android.widget.Toast;

import com.google.gson.JsonObject;
import com.solvilix.lib.runtime.ui.Renderable;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import app.ui.popup.PopupPresenter;
import com.solvilix.base.android.AppContextHolder;
import org.apache.commons.lang.StringUtils;
import render.action.ActionFactory;
import app.registry.ServiceLocator;

public class PayInterceptor extends UrlInterceptor {

    //eg: .../pay/?name=单词打卡%C2%B7月卡&amount=40.0&id=61558&type=WechatPay
    private final Pattern payPattern = Pattern.compile("^shanbay.native.app://pay/\\?(.+)");

    private void showPayDialog(Renderable renderable, String payParams) {
        try {
            // Decoding comes before splitting, so an encoded & or = inside a value acts as a
            // separator afterwards.
            payParams = URLDecoder.decode(payParams, "utf-8");
        } catch (UnsupportedEncodingException e) {
            Toast.makeText(AppContextHolder.getContext(), e.getMessage(), Toast.LENGTH_SHORT).show();
            return;
        }
        JsonObject paramJson = new JsonObject();
        // Example: name=A&amount=40.0&id=1 gives {name:A, amount:40.0, id:1}; a piece that does
        // not split into exactly two parts, such as flag or a=b=c, is dropped, and a repeated key
        // keeps its last value.
        String[] params = StringUtils.split(payParams, "&");
        for (String param : params) {
            String[] items = StringUtils.split(param, "=");
            if (items != null && items.length == 2) {
                paramJson.addProperty(items[0], items[1]);
            }
        }

        String name = paramJson.get("name").getAsString();
        String amount = paramJson.get("amount").getAsString();

        ActionFactory factory = ServiceLocator.getInstance().get(ActionFactory.class);
        PopupPresenter popupPresenter = factory.createRenderableAction(renderable, amount, name, paramJson);
        // The factory may return null, in which case nothing is shown.
        if (popupPresenter != null) {
            popupPresenter.show();
        }
    }

    @Override
    public boolean matches(Renderable renderable, String url) {
        return payPattern.matcher(url).find();
    }

    @Override
    public boolean intercept(Renderable renderable, String url) {
        Matcher matcher = payPattern.matcher(url);
        if (matcher.find()) {
            showPayDialog(renderable, matcher.group(1));
            return true;
        }
        return false;
    }
}
