/*
 * Implements the coin payment API on top of CoinsOrderService and TeenagerSettings. Each network
 * request runs on the Rx io scheduler and delivers on the Android main thread, through an
 * SBRespController wrapping the caller's handler. Every subscription goes into one
 * CompositeSubscription, so release cancels all pending requests together. The two flag queries
 * read TeenagerSettings directly and need no subscription.
 */
package app.payment.coins;

import android.content.Context;

import com.solvilix.base.http.resp.v3.sb.SBRespController;
import com.solvilix.base.http.resp.v3.sb.SBRespHandler;
import com.solvilix.biz.payment.api.model.CoinsItems;
import com.solvilix.biz.payment.api.model.CoinsOrder;
import com.solvilix.biz.teenager.TeenagerSettings;

import app.payment.CoinsOrderService;
import payment.CoinsPaymentApi;
import rx.Subscription;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class CoinsRepository implements CoinsPaymentApi {
    private Context context;
    /**
     * After release unsubscribes it, an RxJava 1 CompositeSubscription unsubscribes any
     * subscription added later at once, so requests issued after release are dropped.
     */
    private CompositeSubscription subscriptions;

    public CoinsRepository(Context context) {
        this.context = context;
        this.subscriptions = new CompositeSubscription();
    }


    @Override
    public void fetchItems(SBRespHandler<CoinsItems> callback) {
        Subscription subscription = CoinsOrderService.getInstance(context)
                .fetchCoinsItems()
                .subscribeOn(Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(SBRespController.create(context, callback));

        subscriptions.add(subscription);
    }

    @Override
    public boolean isOrderPaid(String orderId) {
        // The order id is passed as the key TeenagerSettings checks for an unlocked feature.
        return TeenagerSettings.isBizUnlocked(context, orderId);
    }

    @Override
    public void fetchOrder(String itemId, SBRespHandler<CoinsOrder> callback) {
        Subscription subscription = CoinsOrderService.getInstance(context)
                .createCoinsOrder(itemId)
                .subscribeOn(Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(SBRespController.create(context, callback));

        subscriptions.add(subscription);
    }


    @Override
    public boolean isBusy() {
        // Busy means only that TeenagerSettings is enabled for this context.
        return TeenagerSettings.isEnabled(context);
    }

    @Override
    public void release() {
        this.subscriptions.unsubscribe();
    }
}
