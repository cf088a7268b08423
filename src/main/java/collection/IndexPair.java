package collection;

import java.util.ArrayList;
import java.util.List;

/**
 * A few row indexes in the order they were picked (the A and B marks of a range), at most a given
 * number kept.
 */
public class IndexPair {

    private final int capacity;
    private final List<Integer> items = new ArrayList<>();

    public IndexPair(int capacity) {
        this.capacity = capacity;
    }

    public int size() {
        return items.size();
    }

    public boolean isEmpty() {
        return items.isEmpty();
    }

    /** Adds an index; past the capacity the oldest one is dropped. */
    public void add(int index) {
        items.add(index);
        while (items.size() > capacity) {
            items.remove(0);
        }
    }

    /** Removes the index if picked; true when it was. */
    public boolean remove(int index) {
        return items.remove(Integer.valueOf(index));
    }

    public int get(int position) {
        return items.get(position);
    }

    public void set(int position, int index) {
        items.set(position, index);
    }

    public void clear() {
        items.clear();
    }
}
