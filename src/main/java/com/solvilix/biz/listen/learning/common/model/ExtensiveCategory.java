/*
 * Category entry with only an id and a title.
 */
package com.solvilix.biz.listen.learning.common.model;

import androidx.annotation.Keep;

@Keep
public class ExtensiveCategory {
    public String id;
    public String title;
}
