/*
 * A mutable typed-key store that starts with a copy of another store's entries and returns each
 * value cast to its key's type.
 */
package util.extras

class MutableExtras(
    initialExtras: Extras = Extras.EmptyExtras
) : Extras() {

    init {
        entries.putAll(initialExtras.entries)
    }

    @Suppress("UNCHECKED_CAST")
    override operator fun <T> get(key: Key<T>): T? {
        return entries[key] as T?
    }

    operator fun <T> set(key: Key<T>, value: T) {
        entries[key] = value
    }
}
