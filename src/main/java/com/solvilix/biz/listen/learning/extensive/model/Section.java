/*
 * A parcelable section model built from an ExtensiveSection plus its categories, each converted
 * through Category.to. The no-argument constructor is private, so instances come only from the
 * static to factories or from unparceling. writeToParcel and the Parcel constructor must keep the
 * same field order. The categories list is rebuilt through Category.CREATOR.
 */
package com.solvilix.biz.listen.learning.extensive.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.solvilix.biz.listen.learning.common.model.ExtensiveCategory;
import com.solvilix.biz.listen.learning.common.model.ExtensiveSection;
import com.solvilix.biz.listen.learning.common.model.Promotion;

import java.util.ArrayList;
import java.util.List;

public class Section implements Parcelable {

    public String id;
    public String title;
    public String icon;
    public Promotion promotion;
    public String markerUrl;
    public String uniqueMarkerKey;

    public List<Category> categories;

    private Section() {
    }

    /**
     * Delegates to the three-argument form with a null promotion.
     */
    public static Section to(ExtensiveSection extensiveSection, List<ExtensiveCategory> extensiveCategories) {
        return to(extensiveSection, extensiveCategories, null);
    }

    public static Section to(ExtensiveSection extensiveSection, List<ExtensiveCategory> extensiveCategories, Promotion promotion) {
        Section section = new Section();
        section.id = extensiveSection.id;
        section.icon = extensiveSection.iconUrl;
        section.title = extensiveSection.title;
        section.markerUrl = extensiveSection.markerUrl;
        section.uniqueMarkerKey = extensiveSection.uniqueMarkerKey;
        section.categories = new ArrayList<>();
        // A null category list gives an empty, non-null categories list. Otherwise each entry is
        // converted in its original order.
        for (int i = 0; extensiveCategories != null && i < extensiveCategories.size(); i++) {
            section.categories.add(Category.to(extensiveCategories.get(i)));
        }
        section.promotion = promotion;
        return section;
    }

    public String getSectionId() {
        return id;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeString(this.title);
        dest.writeString(this.icon);
        dest.writeParcelable(this.promotion, flags);
        dest.writeString(this.markerUrl);
        dest.writeString(this.uniqueMarkerKey);
        dest.writeTypedList(this.categories);
    }

    protected Section(Parcel in) {
        this.id = in.readString();
        this.title = in.readString();
        this.icon = in.readString();
        // Must match the writeParcelable position in writeToParcel, between icon and markerUrl.
        this.promotion = in.readParcelable(Promotion.class.getClassLoader());
        this.markerUrl = in.readString();
        this.uniqueMarkerKey = in.readString();
        this.categories = in.createTypedArrayList(Category.CREATOR);
    }

    public static final Parcelable.Creator<Section> CREATOR = new Parcelable.Creator<Section>() {
        @Override
        public Section createFromParcel(Parcel source) {
            return new Section(source);
        }

        @Override
        public Section[] newArray(int size) {
            return new Section[size];
        }
    };
}
