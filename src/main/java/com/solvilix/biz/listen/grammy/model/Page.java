/*
 * Holds a generic list of objects with the int fields ipp, page and total.
 */
package com.solvilix.biz.listen.grammy.model;

import androidx.annotation.Keep;

import java.util.List;

@Keep
public class Page<T> {
    public int ipp;
    public int page;
    public int total;
    public List<T> objects;
}
