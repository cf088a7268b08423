/*
 * Base for stores that hold values under typed keys in an entries map, which subclasses fill in.
 * EmptyExtras answers null for every key.
 */
package util.extras

/**
 * Values stored under typed keys.
 */
abstract class Extras {

    interface Key<T>

    abstract operator fun <T> get(key: Key<T>): T?

    val entries: MutableMap<Key<*>, Any?> = mutableMapOf()

    object EmptyExtras : Extras() {
        override fun <T> get(key: Key<T>): T? = null
    }
}
