/*
 * Holds one page of a program listing: the paging fields ipp, page and total, plus a list of
 * summary items. Each item has an id, two titles, image URLs and numWords.
 */
package com.solvilix.biz.video.sdk;

import androidx.annotation.Keep;

import com.solvilix.lib.anr.mt.MethodTrace;

import java.util.List;

@Keep
public class ProgramPage {
    public int ipp;
    public List<ProgramPageItem> objects;
    public int page;
    public int total;

    public ProgramPage() {
        MethodTrace.enter(63003);
        MethodTrace.exit(63003);
    }

    @Keep
    public static class ProgramPageItem {
        public String id;
        public List<String> imageUrls;
        public String titleCn;
        public String titleEn;
        public int numWords;

        public ProgramPageItem() {
            MethodTrace.enter(63002);
            MethodTrace.exit(63002);
        }
    }
}
