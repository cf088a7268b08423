package reviewlist;

import adapter.AdapterItem;

/** Rows of the reader review list that show one review (type 2: the user's own, type 3: another reader's). */
public class ReviewItem {

    public static class ReviewItemBuilder extends AdapterItem {
        public String id;
        public String userId;
        private boolean voted;
        public int voteAmount;
        public String avatar;
        public boolean isBigmember;
        public long usedTime;
        public String content;
        public String nickName;
        public int status;
        public String reportUrl;

        public ReviewItemBuilder(int type) {
            super(type);
        }

        public boolean isVoted() {
            return voted;
        }

        public void setVoted(boolean voted) {
            this.voted = voted;
        }
    }
}
