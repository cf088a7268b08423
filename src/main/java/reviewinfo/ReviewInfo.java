package reviewinfo;

import androidx.annotation.Keep;

import adapter.AdapterItem;

/** A review row of the news review list. */
public class ReviewInfo extends AdapterItem {

    public static final int TYPE = 1;

    public final Item item;

    public ReviewInfo(Item item) {
        super(TYPE);
        this.item = item;
    }

    /** One review of a news article as the backend lists it. */
    @Keep
    public static class Item {
        public String id;
        public String article_id;
        public String user_id;
        public String nickname;
        public String content;
        public int vote_amount;
        public boolean voted;
    }
}
