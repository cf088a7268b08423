package events;

/** Posted on the app's event bus by the book reader (the screen's ArticleReadEvent hook). */
public class ArticleReadEvent {
}
