package reviewlist;

import com.solvilix.biz.reading.model.api.UgcPermission;

import adapter.AdapterItem;

/** The row shown instead of reviews when the user may not read or write them. */
public class ReviewPermissionItem {

    public static class ReviewPermissionItemBuilder extends AdapterItem {
        public UgcPermission ugcPermission;

        public ReviewPermissionItemBuilder(int type) {
            super(type);
        }
    }
}
