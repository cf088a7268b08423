package zt;

/**
 * What a loading list asks of its owner: load the first page again (pull to refresh), retry after a
 * failure (reload) and load the next page; each request reports its progress through the callback.
 */
public interface LoadListener {
    void refresh(LoadCallback callback);

    void reload(LoadCallback callback);

    void loadMore(LoadCallback callback);
}
