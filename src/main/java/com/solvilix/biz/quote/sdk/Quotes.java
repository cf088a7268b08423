/*
 * Wrapper for the batch endpoint's response; the quote list sits under data.
 */
package com.solvilix.biz.quote.sdk;

import androidx.annotation.Keep;

import java.util.List;

/**
 * 每日一句列表
 */
@Keep
public class Quotes {
    public List<Quote> data;
}
