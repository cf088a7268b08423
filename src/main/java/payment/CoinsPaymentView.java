/*
 * Screen contract for coin purchases, driven by the presenter: progress, item list, empty and
 * error states, selection, order and payment results, toasts and closing. User actions return
 * through the nested callback registered with setCallback.
 */
package payment;

import com.solvilix.biz.payment.api.model.CoinsItems;
import com.solvilix.biz.payment.api.model.CoinsOrder;

public interface CoinsPaymentView {

    void setCallback(CoinsPaymentViewCallback callback);

    void showProgress();

    void hideProgress();

    void showItems(CoinsItems items);

    void showEmpty();

    void showPayError(String msg);

    void showPayResult();

    void finish();

    void setSelectedItem(CoinsItems.CoinsItem item);

    void refresh();

    void onOrderCreated(CoinsOrder order);

    void showToast(String msg);

    void onOrderPaid(CoinsOrder order);

    void showError(String msg);

    /**
     * CoinsPaymentPresenter extends this, so a presenter can be passed straight to setCallback.
     */
    interface CoinsPaymentViewCallback {
        void onCancel();

        void onBuyItem(CoinsItems.CoinsItem item);

        void onSkip();

        void onItemClick(CoinsItems.CoinsItem item);

        void onRetry();

        void onItemSelected(CoinsItems.CoinsItem item);

    }

}
