package com.solvilix.news.common.readingmodel.biz;

/** A user's reading membership figures, as the screens show them. */
public class MembershipStats {
    public String expiredAt;
    public int membershipAmount;
    public int leftDays;
    public double moneySavedAmount;
    public double moneySavedAverage;
    public int status;
    public int totalBookAmount;
    public String userId;
    public String validAt;
    public int weekBookAmount;
}
