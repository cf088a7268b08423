/*
 * An order: what to buy, the coins and payment channel to use, and an optional coupon id. It is
 * Serializable so it can be passed between components, and toString renders it as
 * newline-separated "key: value" lines.
 */
package com.solvilix.news.common.model;

import java.io.Serializable;
import java.util.List;

import org.jetbrains.annotations.NotNull;

public class ProductOrderInfo implements Serializable {

    public static final int CONTENT_TYPE_BOOK = 1;
    public static final int CONTENT_TYPE_BUNDLE = 2;
    public static final int CONTENT_TYPE_SERVICE = 3;


    /**
     * One line of the order; its contentType is an int type code and objectId identifies the
     * bought object.
     */
    public static class Item implements Serializable {
        public int contentType;
        public String objectId;
    }

    public static final int ALIPAY_CHANNEL = 3;
    public static final int WECHATPAY_CHANNEL = 6;

    private final int platform = 2;
    public String appName;

    public int coins;

    public int channel;

    public List<Item> items;

    public String userCouponId;

    @Override
    @NotNull
    public String toString() {
        // Each item adds its contentType and objectId on their own lines, and this block is placed
        // after the other fields. platform is not part of the text.
        StringBuilder itemsStr = new StringBuilder();
        for (Item item : items) {
            itemsStr.append("\ncontentType: ")
                .append(item.contentType)
                .append("\nobjectId: ")
                .append(item.objectId);
        }

        return "coins: " + coins + "\n"
            + "channel: " + channel + "\n"
            + "userCouponId: " + userCouponId + "\n"
            + "appName: " + appName + "\n"
            + "items: " + itemsStr;
    }
}
