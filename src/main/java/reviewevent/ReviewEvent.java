package reviewevent;

/**
 * Posted on the event bus when a reader review is sent: the article, the review text and the
 * position of the list row that shows it (-1 for none).
 */
public class ReviewEvent {
    public String articleId;
    public String content;
    public int layoutPos;
}
