package app.tracking2;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.ArrayDeque;
import java.util.Queue;
import java.util.concurrent.locks.ReentrantLock;

/**
 * Bounded, lock-guarded pool; acquire returns null when empty, and releases beyond capacity are
 * dropped.
 */
class ObjectPool<T> {

  private Queue<T> pool;
  private int capacity;
  private ReentrantLock lock = new ReentrantLock();

  public ObjectPool(int capacity) {
    if (capacity <= 0) {
      throw new IllegalArgumentException("buffer size must be large than 0");
    }
    pool = new ArrayDeque<>(capacity);
    this.capacity = capacity;
  }

  @Nullable
  public T acquire() {
    lock.lock();
    try {
      return pool.poll();
    } finally {
      lock.unlock();
    }
  }

  public void release(@NonNull T object) {
    lock.lock();
    try {
      // A full pool discards the object rather than growing, capping retained objects at capacity.
      if (pool.size() >= capacity) {
        return;
      }
      pool.offer(object);
    } finally {
      lock.unlock();
    }
  }

}
