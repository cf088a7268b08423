/*
 * One home page tag: day and night images and highlight colours, the image size, display and tag
 * type codes, and a redirect target.
 */
package com.solvilix.news.common.readingmodel.api;

import androidx.annotation.Keep;

@Keep
public class HomeDisplayTag {
    public String id;
    public String name;
    public String normalImageUrl;
    public String nightImageUrl;
    public String normalHighlightColor;
    public String nightHighlightColor;
    public int imageWidth;
    public int imageHeight;
    public int displayType;
    public int tagType;
    public String redirectUrl;
}
