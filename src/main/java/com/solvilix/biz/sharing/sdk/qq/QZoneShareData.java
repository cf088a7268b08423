/*
 * Payload for one QQ/QZone share, built only through two factories and exposing no setters. An
 * image share fills summary and the image path. A link share fills title, summary, logo URL and a
 * normalized share URL. Fields the chosen type does not use stay null, and type holds TYPE_IMG or
 * TYPE_WEB_PAGE to tell readers which set applies. Instances can travel by Java serialization or
 * as a Parcelable.
 */
package com.solvilix.biz.sharing.sdk.qq;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

/**
 * 分享服务端 Data
 */
public class QZoneShareData implements Serializable, Parcelable {

    /**
     * 分享图片(本地路径)
     */
    public static final int TYPE_IMG = 0;

    /**
     * 分享链接
     */
    public static final int TYPE_WEB_PAGE = 1;

    /**
     * 分享标题
     */
    private String title;

    /**
     * 分享描述
     */
    private String summary;

    /**
     * Logo Url
     */
    private String logoUrl;

    /**
     * 分享 URL
     */
    private String shareUrl;

    /**
     * 分享图片路径
     */
    private String imgPath;

    /**
     * 分享类型
     */
    private int type;


    /**
     * 分享 Frd or Zone
     */
    private boolean isFrd;

    /**
     * Private, so instances come only from the factories or a Parcel, and type always matches the
     * fields that were filled.
     */
    private QZoneShareData(String title,
                           String summary,
                           String logoUrl,
                           String shareUrl,
                           String imgPath,
                           int type,
                           boolean isFrd) {
        this.title = title;
        this.summary = summary;
        this.logoUrl = logoUrl;
        this.shareUrl = shareUrl;
        this.imgPath = imgPath;
        this.type = type;
        this.isFrd = isFrd;

    }

    /**
     * 分享图片
     *
     * @param summary 图片描述
     * @param imgPath 图片 path
     * @param isFrd   分享 存储空间 OR 朋友
     */
    public static QZoneShareData createImageShare(
            String summary,
            String imgPath,
            boolean isFrd) {
        // Title, logo URL and share URL stay null; summary and imgPath are stored exactly as
        // passed.
        return new QZoneShareData(null, summary, null, null, imgPath, TYPE_IMG, isFrd);
    }

    /**
     * 分享 link
     */
    public static QZoneShareData createLinkShare(
            String title,
            String summary,
            String shareUrl,
            String logoUrl,
            boolean isFrd) {
        // Only shareUrl goes through formatUrl, while logoUrl is stored as given. The argument
        // order differs from the constructor's: shareUrl comes before logoUrl here but after it
        // there.
        return new QZoneShareData(title, summary, logoUrl, formatUrl(shareUrl), null, TYPE_WEB_PAGE, isFrd);
    }

    /**
     * 为以 www 开头的链接补全的协议头
     */
    private static final String URL_SCHEME_HTTPS = "https://";

    private static String formatUrl(String url) {
        StringBuilder builder = new StringBuilder();
        if (url.startsWith("www")) {
            builder.append(URL_SCHEME_HTTPS);
        }
        builder.append(url);
        return builder.toString();
    }

    public String getImgPath() {
        return imgPath;
    }

    public String getLogoUrl() {
        return logoUrl;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public String getSummary() {
        return summary;
    }

    public String getTitle() {
        return title;
    }

    public int getType() {
        return type;
    }


    public boolean isFrd() {
        return isFrd;
    }

    @Override
    public String toString() {
        return "QZoneShareData{" +
                "title='" + title + '\'' +
                ", summary='" + summary + '\'' +
                ", logoUrl='" + logoUrl + '\'' +
                ", shareUrl='" + shareUrl + '\'' +
                ", imgPath='" + imgPath + '\'' +
                ", type=" + type +
                ", isFrd=" + isFrd +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes five strings, then type, then isFrd as one byte, 1 or 0. The Parcel constructor reads
     * them back in exactly this order, so the two must change together.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.title);
        dest.writeString(this.summary);
        dest.writeString(this.logoUrl);
        dest.writeString(this.shareUrl);
        dest.writeString(this.imgPath);
        dest.writeInt(this.type);
        dest.writeByte(this.isFrd ? (byte) 1 : (byte) 0);
    }

    protected QZoneShareData(Parcel in) {
        this.title = in.readString();
        this.summary = in.readString();
        this.logoUrl = in.readString();
        this.shareUrl = in.readString();
        this.imgPath = in.readString();
        this.type = in.readInt();
        // Any nonzero byte reads back as true.
        this.isFrd = in.readByte() != 0;
    }

    /**
     * Required by Parcelable; newArray returns an array of nulls of the requested size.
     */
    public static final Parcelable.Creator<QZoneShareData> CREATOR = new Parcelable.Creator<QZoneShareData>() {
        @Override
        public QZoneShareData createFromParcel(Parcel source) {
            return new QZoneShareData(source);
        }

        @Override
        public QZoneShareData[] newArray(int size) {
            return new QZoneShareData[size];
        }
    };
}
