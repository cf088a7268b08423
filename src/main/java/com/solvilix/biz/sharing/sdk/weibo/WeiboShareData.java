/*
 * Carries one Weibo post to a share session, and across components through Parcel. Every create
 * overload ends in the list-and-bitmap one, so topics, content and link are always set together,
 * while file URIs and super-group fields are added afterwards. writeToParcel and CREATOR must read
 * and write the fields in the same order, so a new field has to go at the same place in both.
 */
package com.solvilix.biz.sharing.sdk.weibo;

import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

/**
 * One Weibo post to share: topics, text, link, an image (bitmap or files) and an optional super group.
 */
public class WeiboShareData implements Parcelable {

    /**
     * Keeps whatever list the caller passes; the list overloads may leave it null.
     */
    private List<String> topics;
    private String content;
    private String link;
    private Bitmap imgBitmap;
    private List<Uri> imgUriList;
    private String sgName;
    private String sgSec;
    private String sgExt;

    public static WeiboShareData create(String topic, String content, String link) {
        return create(topic, content, link, (Bitmap) null);
    }

    public static WeiboShareData create(String topic, String content, String link, Bitmap bitmap) {
        List<String> topics = new ArrayList<>();
        // A null or empty topic leaves the list empty rather than holding an empty string, e.g.
        // create("", text, link) gives a topic list of size zero.
        if (topic != null && !topic.isEmpty()) topics.add(topic);
        return create(topics, content, link, bitmap);
    }

    public static WeiboShareData create(List<String> topics, String content, String link) {
        return create(topics, content, link, (Bitmap) null);
    }

    public static WeiboShareData create(List<String> topics, String content, String link, Bitmap bitmap) {
        WeiboShareData data = new WeiboShareData();
        data.topics = topics;
        data.content = content;
        data.link = link;
        data.imgBitmap = bitmap;
        return data;
    }

    /**
     * Builds with no bitmap and then attaches the URIs, so this form carries image files only.
     */
    public static WeiboShareData create(List<String> topics, String content, String link, List<Uri> uris) {
        WeiboShareData data = create(topics, content, link, (Bitmap) null);
        data.imgUriList = uris;
        return data;
    }

    /**
     * The three super-group values are set together; without this call they stay null and are
     * written to the parcel as null.
     */
    public void setSg(String name, String sec, String ext) {
        this.sgName = name;
        this.sgSec = sec;
        this.sgExt = ext;
    }

    public List<String> getTopics() { return topics; }
    public String getContent() { return content; }
    public String getLink() { return link; }
    public Bitmap getImgBitmap() { return imgBitmap; }
    public List<Uri> getImgUriList() { return imgUriList; }
    public String getSgName() { return sgName; }
    public String getSgSec() { return sgSec; }
    public String getSgExt() { return sgExt; }

    /**
     * Lists only topics, content and link; images and super-group fields are left out.
     */
    @Override public String toString() {
        return "WeiboShareData{topics=" + topics + ", content=" + content + ", link=" + link + "}";
    }

    @Override public int describeContents() { return 0; }

    @Override public void writeToParcel(Parcel dest, int flags) {
        dest.writeStringList(topics);
        dest.writeString(content);
        dest.writeString(link);
        // writeParcelable writes a null marker for a missing bitmap, which readParcelable below
        // turns back into null.
        dest.writeParcelable(imgBitmap, flags);
        // writeTypedList writes -1 for a null list, which createTypedArrayList below reads back as
        // null.
        dest.writeTypedList(imgUriList);
        dest.writeString(sgName);
        dest.writeString(sgSec);
        dest.writeString(sgExt);
    }

    public static final Creator<WeiboShareData> CREATOR = new Creator<WeiboShareData>() {
        @Override public WeiboShareData createFromParcel(Parcel in) {
            WeiboShareData data = new WeiboShareData();
            // createStringArrayList returns an ArrayList whatever List type was written, or null
            // for a null list.
            data.topics = in.createStringArrayList();
            data.content = in.readString();
            data.link = in.readString();
            // Bitmap's class loader lets readParcelable find the Bitmap class for the stored class
            // name.
            data.imgBitmap = in.readParcelable(Bitmap.class.getClassLoader());
            data.imgUriList = in.createTypedArrayList(Uri.CREATOR);
            data.sgName = in.readString();
            data.sgSec = in.readString();
            data.sgExt = in.readString();
            return data;
        }

        @Override public WeiboShareData[] newArray(int size) { return new WeiboShareData[size]; }
    };
}
