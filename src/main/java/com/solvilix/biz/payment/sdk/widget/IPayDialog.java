/*
 * Contract for a dialog that can be shown and that reports the user's payment-type choice to a
 * registered listener.
 */
package com.solvilix.biz.payment.sdk.widget;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public interface IPayDialog {

    /**
     * SOURCE retention means this marker exists only for compile-time and lint checks and is
     * dropped from class files.
     */
    @Retention(RetentionPolicy.SOURCE)
    @interface PurchaseType {
    }

    void show();

    void setPurchaseTypeListener(IPayDialog.PurchaseTypeListener purchaseTypeListener);

    interface PurchaseTypeListener {

        /**
         * 支付类型选择回调
         *
         * @param type 支付类型
         */
        void onPurchaseTypeSelected(@PurchaseType int type);
    }
}
