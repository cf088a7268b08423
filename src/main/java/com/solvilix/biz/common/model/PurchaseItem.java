/*
 * Describes a purchasable item by subject, optional unit and integer price, with plain getters and
 * setters.
 */
package com.solvilix.biz.common.model;

public class PurchaseItem {

    private String subject;

    /**
     * The empty default means the two-argument constructor leaves unit non-null.
     */
    private String unit = "";

    private int price;

    public PurchaseItem(String subject, int price) {
        this.subject = subject;
        this.price = price;
    }

    /**
     * Passing null here overrides the empty default, so getUnit can then return null.
     */
    public PurchaseItem(String subject, String unit, int price) {
        this.subject = subject;
        this.unit = unit;
        this.price = price;
    }

    public int getPrice() {
        return this.price;
    }

    public String getSubject() {
        return this.subject;
    }

    public String getUnit() {
        return this.unit;
    }

    public void setPrice(int price) {
        this.price = price;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }
}
