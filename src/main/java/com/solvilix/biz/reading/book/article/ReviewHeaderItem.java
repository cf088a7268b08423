package com.solvilix.biz.reading.book.article;

/** A helper popup of the reader that can be shown over the article and closed. */
public abstract class ReviewHeaderItem {

    /** The reader view the helper popup reports to. */
    public interface Callback {
    }

    public abstract boolean isShowing();

    public abstract void dismiss();
}
