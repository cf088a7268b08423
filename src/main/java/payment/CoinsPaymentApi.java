/*
 * Data contract for coin purchases: asynchronous fetches of the item list and of an order by id
 * through response handlers, checks for busy and paid state, and a release call.
 */
package payment;

import com.solvilix.base.http.resp.v3.sb.SBRespHandler;
import com.solvilix.biz.payment.api.model.CoinsItems;
import com.solvilix.biz.payment.api.model.CoinsOrder;

public interface CoinsPaymentApi {
    boolean isBusy();

    void fetchItems(SBRespHandler<CoinsItems> listener);

    boolean isOrderPaid(String orderId);

    void fetchOrder(String orderId, SBRespHandler<CoinsOrder> listener);

    void release();

}
