/*
 * Presenter contract taking every view callback plus load and destroy calls.
 */
package payment;

public interface CoinsPaymentPresenter extends CoinsPaymentView.CoinsPaymentViewCallback {

    void onLoad();

    void onDestroy();

}
