package base

import rx.Observable

/**
 * What a paged list asks of its owner: a page of data, whether a page is the last one, and what to
 * do with a first page (replace) or a later one (append).
 */
abstract class RecyclerListener<T> {

    abstract fun fetchPage(page: Int): Observable<T>

    abstract fun isLastPage(data: T?): Boolean

    abstract fun onRefreshed(data: T)

    abstract fun onMoreLoaded(data: T)
}
