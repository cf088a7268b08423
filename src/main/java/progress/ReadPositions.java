package progress;

/** Where a reader is in a book. */
public final class ReadPositions {

    private ReadPositions() {
    }

    /**
     * A read position as the reader sends it: articleId is the book it is in (the position's
     * owner), paragraphId the article, and position the paragraph reached in it.
     */
    public static class Position {
        public final String articleId;
        public final String paragraphId;
        public final String position;

        public Position(String articleId, String paragraphId, String position) {
            this.articleId = articleId;
            this.paragraphId = paragraphId;
            this.position = position;
        }
    }
}
