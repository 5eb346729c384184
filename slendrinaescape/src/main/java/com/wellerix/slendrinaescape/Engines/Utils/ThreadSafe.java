package com.wellerix.slendrinaescape.Engines.Utils;

/** A value shared between threads: each read sees the last write. */
public class ThreadSafe<T> {
    private volatile T value;

    public T get() {
        return value;
    }

    public void set(T value) {
        this.value = value;
    }
}
