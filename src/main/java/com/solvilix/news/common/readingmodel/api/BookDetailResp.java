/*
 * Payload for the book detail page: the book's names, descriptions, covers, level and tag labels,
 * authors and publisher, the user's own state for the book, and the product info used to sell it.
 * readers and isMembership are transient, so Java serialization skips them, and so do JSON mappers
 * that honour the modifier, such as Gson by default.
 */
package com.solvilix.news.common.readingmodel.api;

import androidx.annotation.Keep;

import com.solvilix.biz.reading.model.api.AuthorInfo;
import com.solvilix.biz.reading.model.api.UserBookInfo;
import com.solvilix.news.common.model.BayLabel;

import java.util.List;

@Keep
public class BookDetailResp {
    public String bookId;
    public String nameEn;
    public String nameCn;
    public String briefIntroduction;
    public String descriptionCn;
    public List<String> coverUrls;
    public String backgroundUrl;
    public BayLabel level;
    public BayLabel sbayLevel;
    public List<BayLabel> tags;
    public List<AuthorInfo> authors;
    public PublisherInfo publisher;
    public boolean onDesk;
    public int readAmount;
    public int articleAmount;
    public UserBookInfo userBook;
    public BookDetailProductInfo productInfo;
    public BookAd bookAd;
    public String themeColor;
    public String notice;
    /**
     * Transient, so this list is never read from or written to serialized form by serializers that
     * honour the modifier.
     */
    public transient List<String> readers;
    public boolean displayLanguage;
    public int language; //0:英文 1:中文
    public int buttonGroup;
    public int authorsBookAmount;
    public int publisherBookAmount;
    public String pgcReportUrl;
    // true：可以查看到会员的内容，false：不可以查看会员的内容
    public transient boolean isMembership;

    /**
     * Only language 0 counts as English; any other value, including values above 1, is treated as
     * not English.
     */
    public boolean isEnLanguage() {
        return language == 0;
    }
}
