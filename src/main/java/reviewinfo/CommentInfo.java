package reviewinfo;

import androidx.annotation.Keep;

import adapter.AdapterItem;

/** A comment row under a review of the news review list. */
public class CommentInfo extends AdapterItem {

    public static final int TYPE = 2;

    public final Item item;
    public final String reviewId;

    public CommentInfo(Item item, String reviewId) {
        super(TYPE);
        this.item = item;
        this.reviewId = reviewId;
    }

    /** One comment on a review. */
    @Keep
    public static class Item {
        public String id;
        public String nickname;
        public String content;
        public int vote_amount;
        public boolean voted;
    }
}
