/*
 * Sets up the coins presenter over a coins repository with this activity as its view, then shows
 * what the presenter reports: item rows, the empty or retry view, progress, and the teenager lock
 * when paying is refused. Taps on rows and on the empty view go to the presenter's callback, so
 * setCallback must have run before any tap. The item last passed to setSelectedItem is the one
 * whose price the pay dialog shows.
 */
package com.solvilix.biz.payment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solvilix.biz.common.BizActivity;
import com.solvilix.biz.core.databinding.BizPaymentItemChargeBinding;
import com.solvilix.biz.payment.api.model.CoinsItems;
import com.solvilix.biz.payment.api.model.CoinsOrder;
import com.solvilix.biz.teenager.TeenagerLockActivity;
import com.solvilix.school.R;

import app.payment.coins.CoinsPageController;
import app.payment.coins.CoinsRepository;
import app.registry.ServiceLocator;
import app.res3.LayoutIds;
import payment.CoinsPaymentApi;
import payment.CoinsPaymentPresenter;
import payment.CoinsPaymentView;
import render.action.ActionFactory;

/**
 * Coins charge page (reached from web pages through CoinsChargeInterceptor): lists the coins items,
 * creates a coins order for the tapped one and pays it through the registered ActionFactory.
 */
public class ChargeActivity extends BizActivity implements CoinsPaymentView {

    private CoinsPaymentApi repository;
    private CoinsPaymentPresenter presenter;
    private CoinsPaymentViewCallback callback;
    /**
     * Only used for the fee text in pay; while it is null the dialog gets an empty fee.
     */
    private CoinsItems.CoinsItem selectedItem;
    private LinearLayout itemsView;
    private TextView emptyView;

    public static Intent createIntent(Context context) {
        return new Intent(context, ChargeActivity.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutIds.biz_payment_activity_charge);
        itemsView = findViewById(R.id.charge_items);
        emptyView = findViewById(R.id.charge_empty);
        // The empty view also serves as the retry button, going through the same callback as the
        // rows.
        emptyView.setOnClickListener(v -> callback.onRetry());
        repository = new CoinsRepository(this);
        presenter = new CoinsPageController(repository, this);
        // Runs last, because the presenter may call showItems or showEmpty, which need itemsView
        // and emptyView already found.
        presenter.onLoad();
    }

    @Override
    protected void onDestroy() {
        presenter.onDestroy();
        super.onDestroy();
    }

    @Override
    public void setCallback(CoinsPaymentViewCallback callback) {
        this.callback = callback;
    }

    @Override
    public void showProgress() {
        showLoading();
    }

    @Override
    public void hideProgress() {
        dismissDialog();
    }

    @Override
    public void showItems(CoinsItems items) {
        itemsView.removeAllViews();
        // A null list and an empty list both show the empty view; only a null list skips building
        // rows.
        emptyView.setVisibility(items.coinsItems == null || items.coinsItems.isEmpty() ? View.VISIBLE : View.GONE);
        if (items.coinsItems == null) {
            return;
        }
        for (final CoinsItems.CoinsItem item : items.coinsItems) {
            // Inflated without attaching (false), so the row is attached once, by addView below.
            BizPaymentItemChargeBinding binding = BizPaymentItemChargeBinding.inflate(getLayoutInflater(), itemsView, false);
            View row = binding.getRoot();
            binding.coins.setText(getString(R.string.biz_payment_coins_value, item.coinsValue));
            binding.rmb.setText(getString(R.string.biz_payment_price_yuan, item.priceToYuan()));
            row.setOnClickListener(v -> {
                // The row reports the item as selected before reporting the click.
                callback.onItemSelected(item);
                callback.onItemClick(item);
            });
            itemsView.addView(row);
        }
    }

    @Override
    public void showEmpty() {
        dismissDialog();
        itemsView.removeAllViews();
        emptyView.setVisibility(View.VISIBLE);
    }

    /**
     * The teenager lock keeps the charge page locked until the guardian's password unlocks it.
     */
    @Override
    public void showPayError(String biz) {
        // Payment was refused; the lock screen gets the business key, and finishing removes this
        // page from the back stack.
        startActivity(TeenagerLockActivity.createIntent(this, getString(R.string.biz_payment_teenager_unlock_hint), biz));
        finish();
    }

    @Override
    public void showPayResult() {
        dismissDialog();
    }

    @Override
    public void setSelectedItem(CoinsItems.CoinsItem item) {
        selectedItem = item;
    }

    @Override
    public void refresh() {
        // Only shows the loading dialog; any reload is left to the presenter.
        showLoading();
    }

    @Override
    public void onOrderCreated(CoinsOrder order) {
        pay(order);
    }

    @Override
    public void onOrderPaid(CoinsOrder order) {
        // A paid order opens the same pay dialog as a newly created one.
        pay(order);
    }

    /**
     * Lets the user choose Alipay or WeChat Pay for the order, then opens that payment screen.
     */
    private void pay(final CoinsOrder order) {
        final ActionFactory factory = ServiceLocator.getInstance().get(ActionFactory.class);
        String fee = selectedItem == null ? "" : String.valueOf(selectedItem.priceToYuan());
        factory.createPayDialog(this, fee, getString(R.string.biz_payment_charge_title), type ->
                startActivity(type == 2 ? factory.buildAuthIntent(this, order.id)
                        : factory.buildShareIntent(this, order.id))).show();
    }
}
