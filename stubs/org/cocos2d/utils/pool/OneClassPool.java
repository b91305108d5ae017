// Stand-in for the engine's OneClassPool (no rendering): a small free list of one class of objects.
package org.cocos2d.utils.pool;

import java.util.ArrayList;

public abstract class OneClassPool<T> {
    private final ArrayList<T> free = new ArrayList<T>();

    protected abstract T allocate();

    public synchronized T get() {
        int n = free.size();
        return n == 0 ? allocate() : free.remove(n - 1);
    }

    public synchronized void free(T obj) {
        if (obj != null) {
            free.add(obj);
        }
    }
}
