package reviewlist;

import com.solvilix.biz.reading.model.api.UgcPermission;

import java.util.List;

import adapter.AdapterItem;

/** The head row of the reader review list: the chapter read and how many reviews it has. */
public class ReviewHeaderItem {

    public static class ReviewHeaderItemBuilder extends AdapterItem {
        public int total;
        public List<String> coverUrls;
        public int length;
        public String titleCn;
        public long usedTime;
        public UgcPermission ugcPermission;
        public boolean showReaderBtn;
        public boolean displayLanguage;

        public ReviewHeaderItemBuilder(int type) {
            super(type);
        }
    }
}
