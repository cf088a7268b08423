/*
 * Campaign data that can travel in a Parcel. writeToParcel writes the six fields in a fixed order,
 * and the Parcel constructor reads them back in that same order.
 */
package com.solvilix.biz.listen.learning.common.model;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Keep;

@Keep
public class ExtensiveCampaign implements Parcelable {
    public String cover;
    public String id;
    public String title;
    public String url;
    public int status;
    public String description;

    public ExtensiveCampaign() {}

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The order here must match the Parcel constructor exactly. A Parcel carries no field names,
     * so swapping two string writes would quietly swap their values on read.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.cover);
        dest.writeString(this.id);
        dest.writeString(this.title);
        dest.writeString(this.url);
        dest.writeInt(this.status);
        dest.writeString(this.description);
    }

    /**
     * Reads in write order: cover, id, title, url, status, description. A field added to one side
     * must be added at the same place on the other.
     */
    protected ExtensiveCampaign(Parcel in) {
        this.cover = in.readString();
        this.id = in.readString();
        this.title = in.readString();
        this.url = in.readString();
        this.status = in.readInt();
        this.description = in.readString();
    }

    /**
     * Android finds this static CREATOR field by name to rebuild instances, or arrays of them,
     * from a Parcel.
     */
    public static final Parcelable.Creator<ExtensiveCampaign> CREATOR =
            new Parcelable.Creator<ExtensiveCampaign>() {
                @Override
                public ExtensiveCampaign createFromParcel(Parcel source) {
                    return new ExtensiveCampaign(source);
                }

                @Override
                public ExtensiveCampaign[] newArray(int size) {
                    return new ExtensiveCampaign[size];
                }
            };
}
