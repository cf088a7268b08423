/*
 * Description of a WeChat mini-program card to share: the program's user name and type, a path
 * inside it, a web page URL, thumbnail bytes, and the message title and description. It has no
 * setters, and instances come only from the create factory or from a Parcel. Unlike
 * WechatShareData, every field, the byte array included, crosses the parcel.
 */
package com.solvilix.biz.sharing.sdk.wechat;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 微信小程序分享数据
 */
public class WechatShareMiniProgram implements Parcelable {

    /**
     * 小程序Id
     */
    private String mpUserName;

    /**
     * 小程序类型
     */
    private int mpType;

    /**
     * 小程序缩略图数据
     */
    private byte[] mpThumb;

    /**
     * 小程序分享 path 地址
     */
    private String mpPath;

    /**
     * 兼容低版本网页链接
     */
    private String mpWebPageUrl;

    /**
     * 消息标题
     */
    private String title;

    /**
     * 消息描述
     */
    private String description;

    /**
     * Private. create passes its arguments straight through in the same order with no checks, so
     * nulls and any mpType value are kept as given.
     */
    private WechatShareMiniProgram(
            byte[] mpThumb,
            String mpUserName,
            int mpType,
            String mpPath,
            String mpWebPageUrl,
            String title,
            String description) {
        this.mpThumb = mpThumb;
        this.mpUserName = mpUserName;
        this.mpType = mpType;
        this.mpPath = mpPath;
        this.mpWebPageUrl = mpWebPageUrl;
        this.title = title;
        this.description = description;
    }

    public static WechatShareMiniProgram create(
            byte[] mpThumb,
            String mpUserName,
            int mpType,
            String mpPath,
            String mpWebPageUrl,
            String title,
            String description) {
        return new WechatShareMiniProgram(mpThumb, mpUserName, mpType, mpPath, mpWebPageUrl, title, description);
    }

    public String getDescription() {
        return description;
    }

    public String getMpPath() {
        return mpPath;
    }

    /**
     * Returns the stored array itself, not a copy.
     */
    public byte[] getMpThumb() {
        return mpThumb;
    }

    public int getMpType() {
        return mpType;
    }

    public String getMpUserName() {
        return mpUserName;
    }

    public String getMpWebPageUrl() {
        return mpWebPageUrl;
    }

    public String getTitle() {
        return title;
    }

    @Override
    public String toString() {
        // The thumbnail bytes are left out of the text.
        return "WechatShareMiniProgram{" +
                "mpUserName='" + mpUserName + '\'' +
                ", mpType=" + mpType +
                ", mpPath='" + mpPath + '\'' +
                ", mpWebPageUrl='" + mpWebPageUrl + '\'' +
                ", title='" + title + '\'' +
                ", description='" + description + '\'' +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The thumbnail goes first, written together with its length so that createByteArray can
        // rebuild it, null included. The reader must keep this exact sequence: the bytes, a
        // string, an int, then four strings.
        dest.writeByteArray(this.mpThumb);
        dest.writeString(this.mpUserName);
        dest.writeInt(this.mpType);
        dest.writeString(this.mpPath);
        dest.writeString(this.mpWebPageUrl);
        dest.writeString(this.title);
        dest.writeString(this.description);
    }

    /**
     * Reads in the same order writeToParcel wrote; a thumbnail written as null reads back as null.
     */
    protected WechatShareMiniProgram(Parcel in) {
        this.mpThumb = in.createByteArray();
        this.mpUserName = in.readString();
        this.mpType = in.readInt();
        this.mpPath = in.readString();
        this.mpWebPageUrl = in.readString();
        this.title = in.readString();
        this.description = in.readString();
    }

    /**
     * Required by Parcelable for unparceling and for typed arrays.
     */
    public static final Parcelable.Creator<WechatShareMiniProgram> CREATOR = new Parcelable.Creator<WechatShareMiniProgram>() {
        @Override
        public WechatShareMiniProgram createFromParcel(Parcel source) {
            return new WechatShareMiniProgram(source);
        }

        @Override
        public WechatShareMiniProgram[] newArray(int size) {
            return new WechatShareMiniProgram[size];
        }
    };
}
