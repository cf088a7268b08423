package readerhost;

/** A screen (an Activity) that hosts the news article reader's reading page. */
public interface ReaderHost {
}
