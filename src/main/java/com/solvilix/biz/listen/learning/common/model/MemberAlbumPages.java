/*
 * Paged member album data: a userLocation int and CourseDetail groups, each holding MemberAlbum
 * courses. Parceling nests: this object writes its CourseDetail list, and each CourseDetail writes
 * its MemberAlbum list, so each level's CREATOR must match its own writeToParcel order.
 */
package com.solvilix.biz.listen.learning.common.model;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Keep;

import java.util.List;

@Keep
public class MemberAlbumPages implements Parcelable {
    public int userLocation;
    public List<CourseDetail> objects;

    public MemberAlbumPages() {}

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.userLocation);
        // writeTypedList writes the size and then each element. A null list is written as -1, and
        // createTypedArrayList reads that back as null, so null survives the round trip.
        dest.writeTypedList(this.objects);
    }

    protected MemberAlbumPages(Parcel in) {
        this.userLocation = in.readInt();
        // Reads only after userLocation, matching the write order, and rebuilds each element
        // through CourseDetail.CREATOR.
        this.objects = in.createTypedArrayList(CourseDetail.CREATOR);
    }

    public static final Parcelable.Creator<MemberAlbumPages> CREATOR =
            new Parcelable.Creator<MemberAlbumPages>() {
                @Override
                public MemberAlbumPages createFromParcel(Parcel source) {
                    return new MemberAlbumPages(source);
                }

                @Override
                public MemberAlbumPages[] newArray(int size) {
                    return new MemberAlbumPages[size];
                }
            };

    /**
     * Static nested class, so it holds no reference to a MemberAlbumPages and can be parceled on
     * its own.
     */
    @Keep
    public static class CourseDetail implements Parcelable {
        public String tagId;
        public String title;
        public String id;
        public int status;
        public String description;
        public List<MemberAlbum> courseList;

        public CourseDetail() {}

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * The write order is description, id, status, tagId, title, courseList. This is not the
         * field declaration order, and the constructor follows this write order, not the
         * declarations.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.description);
            dest.writeString(this.id);
            dest.writeInt(this.status);
            dest.writeString(this.tagId);
            dest.writeString(this.title);
            dest.writeTypedList(this.courseList);
        }

        /**
         * Must read in the same order as writeToParcel. Swapping description and id here would
         * swap their values after a round trip.
         */
        protected CourseDetail(Parcel in) {
            this.description = in.readString();
            this.id = in.readString();
            this.status = in.readInt();
            this.tagId = in.readString();
            this.title = in.readString();
            // Each course is rebuilt through MemberAlbum.CREATOR. A list written as null comes
            // back null.
            this.courseList = in.createTypedArrayList(MemberAlbum.CREATOR);
        }

        /**
         * Android finds this CREATOR by name. MemberAlbumPages also passes it to
         * createTypedArrayList.
         */
        public static final Parcelable.Creator<CourseDetail> CREATOR =
                new Parcelable.Creator<CourseDetail>() {
                    @Override
                    public CourseDetail createFromParcel(Parcel source) {
                        return new CourseDetail(source);
                    }

                    @Override
                    public CourseDetail[] newArray(int size) {
                        return new CourseDetail[size];
                    }
                };
    }
}
