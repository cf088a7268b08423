/*
 * Quote as returned by the quote endpoints, with public fields filled by name. Only originImgUrls,
 * author, content, adUrl and translation are compared by DailyQuoteData.isLatest.
 */
package com.solvilix.biz.quote.sdk;

import androidx.annotation.Keep;

import com.solvilix.biz.model.TrackObject;

import java.util.List;

@Keep
public class Quote {
    public String author;
    public String translation;
    public String content;
    public List<String> originImgUrls;
    public List<String> shareImgUrls;
    public String assignDate;
    public List<String> posterImgUrls;
    public ShareUrl shareUrls;
    public String shareUrl;
    // 广告链接
    public String adUrl;
    public TrackObject trackObject;
    public String id;

    /**
     * 微博和qq空间的分享链接
     */
    @Keep
    public static class ShareUrl {
        public String qzone;
        public String weibo;
    }
}
