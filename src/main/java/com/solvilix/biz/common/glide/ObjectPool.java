/*
 * Keeps up to capacity spare objects in a FIFO queue for reuse, with every operation guarded by
 * one ReentrantLock so threads can share a pool. acquire hands out the oldest stored object, or
 * null when the pool is empty, and release stores one back unless the pool is full.
 */
package com.solvilix.biz.common.glide;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.ArrayDeque;
import java.util.Queue;
import java.util.concurrent.locks.ReentrantLock;

public class ObjectPool<T> {
    private final Queue<T> queue;
    private final int capacity;

    private final ReentrantLock lock = new ReentrantLock();

    public ObjectPool(int capacity) {
        // A zero or negative capacity is rejected at construction.
        if (capacity <= 0) {
            throw new IllegalArgumentException("buffer size must be large than 0");
        }

        queue = new ArrayDeque<>(capacity);
        this.capacity = capacity;
    }

    @Nullable
    public T acquire() {
        lock.lock();
        try {
            return queue.poll();
        } finally {
            lock.unlock();
        }
    }

    public void clear() {
        lock.lock();
        try {
            queue.clear();
        } finally {
            lock.unlock();
        }
    }

    public boolean release(@NonNull T bitmap) {
        lock.lock();
        try {
            // When the pool is full the object is dropped and false is returned; with capacity 2,
            // a third release in a row returns false. A null object makes ArrayDeque throw.
            return queue.size() >= capacity ? false : queue.offer(bitmap);
        } finally {
            lock.unlock();
        }
    }

    public int size() {
        lock.lock();
        try {
            return queue.size();
        } finally {
            lock.unlock();
        }
    }
}
