/*
 * Presenter for the coin purchase page that connects a CoinsPaymentApi to a CoinsPaymentView. It
 * registers itself as the view's callback. From then on, view events (load, select, buy, click,
 * retry, cancel, destroy) arrive here and become repository calls. Responses come back through
 * SBRespHandler callbacks that update the view. onDestroy releases the repository, which ends
 * pending requests.
 */
package app.payment.coins;

import com.solvilix.base.http.resp.v3.sb.SBRespHandler;
import com.solvilix.biz.payment.api.model.CoinsItems;
import com.solvilix.biz.payment.api.model.CoinsOrder;

import app.payment2.ErrorMessages;
import payment.CoinsPaymentApi;
import payment.CoinsPaymentPresenter;
import payment.CoinsPaymentView;

public class CoinsPageController implements CoinsPaymentPresenter, CoinsPaymentView.CoinsPaymentViewCallback {
    private CoinsPaymentApi repository;
    private CoinsPaymentView view;

    public CoinsPageController(CoinsPaymentApi repository, CoinsPaymentView view) {
        this.repository = repository;
        this.view = view;
        // Registration must happen in the constructor, or no view event would reach this
        // controller.
        view.setCallback(this);
    }

    @Override
    public void onLoad() {
        // When the repository reports busy and the "coins_charge" order is not paid, an error is
        // shown, but the items are still loaded afterwards.
        if (this.repository.isBusy() && !this.repository.isOrderPaid("coins_charge")) {
            view.showPayError("coins_charge");
        }
        this.loadItems();
    }

    @Override
    public void onItemSelected(CoinsItems.CoinsItem item) {
        view.setSelectedItem(item);
    }

    @Override
    public void onCancel() {
        view.finish();
    }

    @Override
    public void onDestroy() {
        this.repository.release();
    }

    /**
     * A progress indicator is shown first. Success hides it and shows the items, while failure
     * switches to the empty state and shows a message built by ErrorMessages.
     */
    private void loadItems() {
        this.view.showProgress();
        this.repository.fetchItems(new SBRespHandler<CoinsItems>() {
            @Override
            public void onSuccess(CoinsItems data) {
                view.hideProgress();
                view.showItems(data);
            }

            @Override
            public void onFailure(Throwable error) {
                view.showEmpty();
                view.showError(ErrorMessages.getErrorMessage(error));
            }
        });
    }

    @Override
    public void onSkip() {
        view.showToast("https://web.portal.example/web/coins/refund-rules");
    }

    /**
     * The action code decides which view method gets the order: 2 (from onBuyItem) calls
     * onOrderPaid and 1 (from onItemClick) calls onOrderCreated. Both success and failure call
     * showPayResult first.
     */
    private void submitOrder(CoinsItems.CoinsItem item, int action) {
        view.refresh();
        this.repository.fetchOrder(item.id, new SBRespHandler<CoinsOrder>() {

            @Override
            public void onSuccess(CoinsOrder data) {
                view.showPayResult();
                if (action == 2) {
                    view.onOrderPaid(data);
                } else if (action == 1) {
                    view.onOrderCreated(data);
                }
            }

            @Override
            public void onFailure(Throwable error) {
                view.showPayResult();
                view.showError(ErrorMessages.getErrorMessage(error));
            }
        });
    }

    @Override
    public void onBuyItem(CoinsItems.CoinsItem item) {
        submitOrder(item, 2);
    }

    @Override
    public void onItemClick(CoinsItems.CoinsItem item) {
        submitOrder(item, 1);
    }

    @Override
    public void onRetry() {
        this.loadItems();
    }
}
