/*
 * Generic holder for a list of T items under objects.
 */
package com.solvilix.biz.ws.impl.api.model;

import androidx.annotation.Keep;

import java.util.List;

@Keep
public class Objects<T> {
    public List<T> objects;
}
