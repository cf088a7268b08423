/*
 * Mutable pair of order-info and redirect-target strings with the same shape as AlipayOrder, but
 * it does not implement Serializable. @Keep preserves its field names for reflective mapping. Both
 * values start as null until the setters run.
 */
package com.solvilix.biz.payment.model;

import androidx.annotation.Keep;

@Keep
public class UmsAliMPOrder {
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
