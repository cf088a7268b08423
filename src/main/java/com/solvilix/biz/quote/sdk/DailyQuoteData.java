/*
 * Holds one daily quote as it is stored locally, with the image kept as an absolute file path, and
 * compares it with a freshly fetched Quote. isLatest decides whether the stored copy still matches
 * the server data by image URL and text fields. isValid checks that every displayed text is
 * present and that the image file exists. getDefaultDailyQuote supplies a built-in fallback whose
 * image lives under the asset path.
 */
package com.solvilix.biz.quote.sdk;

import android.net.Uri;
import android.text.TextUtils;

import androidx.annotation.Keep;

import com.solvilix.biz.model.TrackObject;

import java.io.File;
import java.util.List;

/**
 * 本地数据Model
 */
@Keep
public class DailyQuoteData {

    // 作者
    private String author;
    // 每日一句content
    private String content;
    // 图片本地路径
    private String absImgPath;
    // 翻译
    private String translation;
    // 图片对应的原始url
    private String originImgUrl;
    // 日期
    private String date;
    // 埋点数据
    private TrackObject trackObject;
    // 外链
    private String adUrl;
    // id
    private String id;

    public static DailyQuoteData getDefaultDailyQuote(){
        DailyQuoteData quoteData = new DailyQuoteData();
        quoteData.author = "Rumi";
        quoteData.translation = "宇宙并不在你之外。看看自己的内心吧。你想要的一切，都已尽在你身。";
        quoteData.content = "This universe is not outside of you. Look inside yourself; everything that you want, you already are.";
        quoteData.absImgPath = "/android_asset/quote/default_quote.jpeg";
        return quoteData;
    }

    public String getAdUrl() {
        return adUrl;
    }

    public String getDate() {
        return date;
    }

    public TrackObject getTrackObject() {
        return trackObject;
    }

    // is latest
    public boolean isLatest(Quote newData) {
        // Returns false whenever the fetched quote has no image URLs, even if its text matches.
        // The stored originImgUrl only has to appear somewhere in the list, so a stored "b"
        // matches ["a","b"]. Author, content, adUrl and translation must match exactly, and
        // TextUtils.equals treats two nulls as equal. Date and id are not compared.
        List<String> originImgUrls = newData.originImgUrls;
        if (originImgUrls == null || originImgUrls.isEmpty()) {
            return false;
        }

        boolean same = true;
        same = same && newData.originImgUrls.contains(originImgUrl);
        same = same && TextUtils.equals(author, newData.author);
        same = same && TextUtils.equals(content, newData.content);
        same = same && TextUtils.equals(adUrl, newData.adUrl);
        same = same && TextUtils.equals(translation, newData.translation);

        return same;
    }

    public Uri getImageUri() {
        return Uri.parse("file://" + absImgPath);
    }

    /**
     * adUrl, date and id may be empty; only the four displayed fields and the image file decide
     * validity.
     */
    public boolean isValid() {
        boolean valid = true;
        valid = valid && !TextUtils.isEmpty(author);
        valid = valid && !TextUtils.isEmpty(content);
        valid = valid && !TextUtils.isEmpty(translation);
        valid = valid && !TextUtils.isEmpty(absImgPath);
        // Reads the disk, so the result can change once the cached image is deleted;
        // short-circuiting means a File is never built from a null or empty path.
        valid = valid && new File(absImgPath).exists();

        return valid;
    }

    public String getOriginImgUrl() {
        return originImgUrl;
    }

    public String getAbsImagePath() {
        return absImgPath;
    }

    public String getAuthor() {
        return author;
    }

    public String getContent() {
        return content;
    }

    public String getTranslation() {
        return translation;
    }

    private DailyQuoteData() {
    }

    /**
     * The argument order starts with translation, then content and author, unlike the field order;
     * swapping the first three strings still compiles.
     */
    public DailyQuoteData(String translation, String content,  String author, String absImgPath, String originImgUrl,  String date, TrackObject trackObject, String adUrl, String id) {
        this.author = author;
        this.content = content;
        this.absImgPath = absImgPath;
        this.translation = translation;
        this.originImgUrl = originImgUrl;
        this.date = date;
        this.trackObject = trackObject;
        this.adUrl = adUrl;
        this.id = id;
    }

    public String getId() {
        return id;
    }
}
