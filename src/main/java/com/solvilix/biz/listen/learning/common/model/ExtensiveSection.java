/*
 * Section entry: title, id, image with its width, link with an isWebpage flag, icon and marker
 * URLs, marker key and promotion id.
 */
package com.solvilix.biz.listen.learning.common.model;

import androidx.annotation.Keep;

@Keep
public class ExtensiveSection {
    public String title;
    public String id;
    public String image;
    public String url;
    public String iconUrl;
    public String markerUrl;
    public int imageWidth;
    public String uniqueMarkerKey;
    public boolean isWebpage;
    public String promotionId;
}
