/*
 * Mutable holder for an order-info string and a redirect target. It is Serializable, so it can
 * travel inside a Bundle or Intent. @Keep keeps its field names intact for reflective use after
 * shrinking.
 */
package com.solvilix.biz.payment.model;

import androidx.annotation.Keep;

import java.io.Serializable;

@Keep
public class AlipayOrder implements Serializable {
    private String orderInfo;
    private String redirectTo;

    public String getOrderInfo() {
        return orderInfo;
    }

    public String getRedirectTo() {
        return redirectTo;
    }

    public void setOrderInfo(String orderInfo) {
        this.orderInfo = orderInfo;
    }

    public void setRedirectTo(String redirectTo) {
        this.redirectTo = redirectTo;
    }

    @Override
    public String toString() {
        return "AlipayOrder{" +
                "orderInfo='" + orderInfo + '\'' +
                ", redirectTo='" + redirectTo + '\'' +
                '}';
    }
}
