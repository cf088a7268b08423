/*
 * Carries a page of preview words for an article as the reading API sends it: the word items, a
 * total count, a tag and whether the button that closes the preview service shows.
 */
package com.solvilix.biz.reading.model.api;

import androidx.annotation.Keep;

/** PreviewNewsWordsInfoBean of the reading API's answers. */
@Keep
public class PreviewNewsWordsInfoBean {
    public java.util.List<PreviewNewsWordsItem> objects;
    public int total;
    public String tag;
    public boolean showClosePreviewServiceBtn;

    public java.util.List<PreviewNewsWordsItem> getObjects() {
        return objects;
    }

    public int getTotal() {
        return total;
    }

    public String getTag() {
        return tag;
    }

    public boolean getShowClosePreviewServiceBtn() {
        return showClosePreviewServiceBtn;
    }
}
