/*
 * Holds one page of VideoWordComment results, together with the paging fields total, ipp and page.
 */
package com.solvilix.biz.video.sdk;

import androidx.annotation.Keep;

import com.solvilix.lib.anr.mt.MethodTrace;

import java.util.List;

@Keep
public class VideoWordCommentPage {
    public int total;
    public int ipp;
    public int page;
    public List<VideoWordComment> objects;

    public VideoWordCommentPage() {
        MethodTrace.enter(63014);
        MethodTrace.exit(63014);
    }
}
