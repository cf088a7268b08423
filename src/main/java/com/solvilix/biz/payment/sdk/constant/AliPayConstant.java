/*
 * Holds a source-only annotation type, HbFqNums, which is dropped at compile time.
 */
package com.solvilix.biz.payment.sdk.constant;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class AliPayConstant {

    @Retention(RetentionPolicy.SOURCE)
    public @interface HbFqNums {
    }
}
