/*
 * Wraps the V3 coins API in one shared instance, built lazily from the V3 HTTP client. Its two
 * methods forward the calls and return the API's Observables unchanged, so callers decide when the
 * requests run by subscribing.
 */
package app.payment;

import android.content.Context;

import com.solvilix.base.http.SBClient;
import com.solvilix.biz.payment.api.V3CoinsApi;
import com.solvilix.biz.payment.api.model.CoinsItems;
import com.solvilix.biz.payment.api.model.CoinsOrder;
import com.solvilix.biz.payment.api.model.RequestCreateCoinsOrder;

import rx.Observable;

public class CoinsOrderService {

    private V3CoinsApi api;

    /**
     * Declared volatile so the double-checked locking in getInstance hands other threads a fully
     * built instance.
     */
    private static volatile CoinsOrderService instance;

    public CoinsOrderService(V3CoinsApi api) {
        this.api = api;
    }

    public static CoinsOrderService getInstance(Context context) {
        if (instance == null) {
            synchronized (CoinsOrderService.class) {
                if (instance == null) {
                    // Only the first caller's context is used, and later contexts are ignored once
                    // the instance exists.
                    instance = new CoinsOrderService(SBClient.getInstanceV3(context).getClient()
                            .create(V3CoinsApi.class));
                }
            }
        }
        return instance;
    }

    public Observable<CoinsItems> fetchCoinsItems() {
        return api.fetchCoinsItems();
    }

    /**
     * The item id is copied into the request body as given, with no check for null or empty
     * values.
     */
    public Observable<CoinsOrder> createCoinsOrder(String coinsItemId) {
        RequestCreateCoinsOrder requestBody = new RequestCreateCoinsOrder();
        requestBody.coinsItemId = coinsItemId;
        return api.createCoinsOrder(requestBody);
    }
}
