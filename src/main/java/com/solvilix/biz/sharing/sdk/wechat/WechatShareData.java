/*
 * Payload for one WeChat share, where the type constant says which fields carry content.
 * Image-only shares carry a Bitmap, a local path or raw bytes, and a link share carries title,
 * description, URL and byte data. Each static factory fills the fields for one type and leaves the
 * rest null, and isFrd selects friends versus moments. Only the string fields, isFrd and type
 * cross a parcel, so bitmaps and byte data are null in an instance read back from one.
 */
package com.solvilix.biz.sharing.sdk.wechat;

import android.graphics.Bitmap;
import android.os.Parcel;
import android.os.Parcelable;

/**
 * 服务端分享 Data
 */
public class WechatShareData implements Parcelable {

    /**
     * 仅分享图片, {@link #shareImgBmp}包含图片数据
     */
    public static final int SHARE_ONLY_IMG_BITMAP = 0;

    /**
     * 仅分享图片, {@link #shareImgLocalPath}包含图片路径数据
     */
    public static final int SHARE_ONLY_IMG_LOCAL_PATH = 1;

    /**
     * 仅分享图片, {@link #shareImgByteData}包含图片二进制数据
     */
    public static final int SHARE_ONLY_IMG_BYTE_DATA = 2;

    /**
     * 分享链接
     */
    public static final int SHARE_WEB_PAGE = 3;

    /**
     * 分享标题
     */
    private String title;

    /**
     * 分享描述
     */
    private String description;

    /**
     * 分享 URL
     */
    private String shareUrl;

    /**
     * 分享的图片路径
     */
    private String shareImgLocalPath;

    /**
     * 分享图片
     */
    private Bitmap shareImgBmp;

    /**
     * 分享Logo
     */
    private Bitmap logoBmp;

    /**
     * 分享图片的二进制数据
     */
    private byte[] shareImgByteData;

    /**
     * 分享 frd/zone
     */
    private boolean isFrd;

    /**
     * 分享类型
     */
    private int type;

    /**
     * This constructor is public, unlike QZoneShareData's, so callers can pass any mix of fields
     * and any type value. It is also the only way logoBmp gets set, since every factory passes
     * null for it.
     */
    public WechatShareData(String title,
                           String description,
                           String shareUrl,
                           Bitmap shareImgBmp,
                           String shareImgLocalPath,
                           byte[] shareImgByteData,
                           Bitmap logoBmp,
                           boolean isFrd,
                           int type) {
        this.title = title;
        this.description = description;
        this.shareUrl = shareUrl;
        this.shareImgBmp = shareImgBmp;
        this.shareImgLocalPath = shareImgLocalPath;
        this.shareImgByteData = shareImgByteData;
        this.logoBmp = logoBmp;
        this.isFrd = isFrd;
        this.type = type;
    }

    /**
     * 分享图片
     */
    public static WechatShareData createImageShare(Bitmap shareBmp, boolean isFrd) {
        // The three createImageShare overloads differ only in the image argument's type, so a bare
        // null argument will not compile without a cast. Each one sets just that field and the
        // matching SHARE_ONLY_IMG type.
        return new WechatShareData(null, null, null,
                shareBmp, null, null, null, isFrd, SHARE_ONLY_IMG_BITMAP);
    }

    /**
     * 分享图片
     */
    public static WechatShareData createImageShare(String shareImgLocalPath, boolean isFrd) {
        return new WechatShareData(null, null, null,
                null, shareImgLocalPath, null, null, isFrd, SHARE_ONLY_IMG_LOCAL_PATH);
    }

    /**
     * 分享图片
     */
    public static WechatShareData createImageShare(byte[] shareImgByteData, boolean isFrd) {
        return new WechatShareData(null, null, null,
                null, null, shareImgByteData, null, isFrd, SHARE_ONLY_IMG_BYTE_DATA);
    }

    /**
     * 分享文字/链接
     */
    public static WechatShareData createLinkShare(String title, String description, String shareUrl,
                                                  byte[] byteData, boolean isFrd) {
        // The byte array goes into shareImgByteData, the same field the byte image share uses.
        // Only type SHARE_WEB_PAGE versus SHARE_ONLY_IMG_BYTE_DATA tells the two uses apart.
        return new WechatShareData(title, description, shareUrl,
                null, null, byteData, null, isFrd, SHARE_WEB_PAGE);
    }

    public String getDescription() {
        return description;
    }

    public Bitmap getLogoBmp() {
        return logoBmp;
    }

    public Bitmap getShareImgBmp() {
        return shareImgBmp;
    }

    /**
     * Returns the stored array itself, so changes made by the caller show up in this object.
     */
    public byte[] getShareImgByteData() {
        return shareImgByteData;
    }

    public String getShareImgLocalPath() {
        return shareImgLocalPath;
    }

    public String getShareUrl() {
        return shareUrl;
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

    /**
     * Bitmaps and byte data are left out of the text.
     */
    @Override
    public String toString() {
        return "WechatShareData{" +
                "title='" + title + '\'' +
                ", description='" + description + '\'' +
                ", shareUrl='" + shareUrl + '\'' +
                ", shareImgLocalPath='" + shareImgLocalPath + '\'' +
                ", isFrd=" + isFrd +
                ", type=" + type +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes four strings, then isFrd as a byte, then type, which is the reverse of
     * QZoneShareData's order for the last two. The Parcel constructor must read in this same
     * sequence.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.title);
        dest.writeString(this.description);
        dest.writeString(this.shareUrl);
        dest.writeString(this.shareImgLocalPath);
        dest.writeByte(this.isFrd ? (byte) 1 : (byte) 0);
        dest.writeInt(this.type);
    }

    /**
     * Bitmaps and the byte array are not read, so they stay null. Any nonzero byte gives isFrd
     * true.
     */
    protected WechatShareData(Parcel in) {
        this.title = in.readString();
        this.description = in.readString();
        this.shareUrl = in.readString();
        this.shareImgLocalPath = in.readString();
        this.isFrd = in.readByte() != 0;
        this.type = in.readInt();
    }

    /**
     * Required by Parcelable for unparceling and for typed arrays.
     */
    public static final Parcelable.Creator<WechatShareData> CREATOR = new Parcelable.Creator<WechatShareData>() {
        @Override
        public WechatShareData createFromParcel(Parcel source) {
            return new WechatShareData(source);
        }

        @Override
        public WechatShareData[] newArray(int size) {
            return new WechatShareData[size];
        }
    };
}
