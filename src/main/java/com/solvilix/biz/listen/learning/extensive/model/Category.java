/*
 * Parcelable category value with an id and a title, made from the common ExtensiveCategory by
 * copying those two fields.
 */
package com.solvilix.biz.listen.learning.extensive.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.solvilix.biz.listen.learning.common.model.ExtensiveCategory;

/**
 * A category of a listening section: its id and title.
 */
public class Category implements Parcelable {
    public String id;
    public String title;

    public static Category to(ExtensiveCategory extensiveCategory) {
        Category category = new Category();
        category.id = extensiveCategory.id;
        category.title = extensiveCategory.title;
        return category;
    }

    public Category() {
    }

    protected Category(Parcel in) {
        // Reads id then title, the order writeToParcel writes them; the two must change together.
        id = in.readString();
        title = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(title);
    }

    @Override
    public int describeContents() {
        // No file descriptors inside, so no special contents flag.
        return 0;
    }

    public static final Creator<Category> CREATOR = new Creator<Category>() {
        @Override
        public Category createFromParcel(Parcel source) {
            return new Category(source);
        }

        @Override
        public Category[] newArray(int size) {
            return new Category[size];
        }
    };
}
