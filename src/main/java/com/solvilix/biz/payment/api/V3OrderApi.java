/*
 * A single Retrofit call that creates a payment for an existing order, with the order id in the
 * path and the channel request in the body.
 */
package com.solvilix.biz.payment.api;

import com.solvilix.biz.payment.api.model.OrderPayment;
import com.solvilix.biz.payment.api.model.RequestCreateOrderPayment;

import retrofit2.http.Body;
import retrofit2.http.POST;
import retrofit2.http.Path;

import rx.Observable;

public interface V3OrderApi {

    @POST("/oc/orders/{order_id}/create_payment")
    Observable<OrderPayment> createOrderPayment(@Path("order_id") String orderId, @Body RequestCreateOrderPayment body);

}
