/*
 * Generic page of results: total, page number, ipp, and the objects of type T.
 */
package com.solvilix.biz.listen.learning.common.model;

import androidx.annotation.Keep;

import java.util.List;

@Keep
public class Page<T> {
    public int total;
    public int page;
    public int ipp;
    public List<T> objects;
}
