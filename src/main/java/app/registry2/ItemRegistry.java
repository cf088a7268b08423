/*
 * Declares two shared collections, which are implicitly public, static and final because they are
 * interface fields.
 */
package app.registry2;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

public interface ItemRegistry {
    Set<ItemRegistry> registry = new HashSet<>();

    Iterable<ItemRegistry> entries = new ArrayList<>();
}
