package com.wellerix.slendrinaescape.Engines.Engine.HyperThreading;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/** A list whose items a listener visits in parallel; parallelStream returns once all are visited. */
public class HyperParallelList<T> {
    private final List<T> items;

    public HyperParallelList(int capacity) {
        items = new ArrayList<>(capacity);
    }

    public void addAll(Collection<T> add) {
        items.addAll(add);
    }

    public void removeAll(Collection<T> remove) {
        items.removeAll(remove);
    }

    public void parallelStream(StreamListener<T> listener) {
        items.parallelStream().forEach(listener::on);
    }

    public interface StreamListener<T> {
        void on(T item);
    }
}
