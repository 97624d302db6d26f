package collection;

import java.util.ArrayList;

/**
 * The samples of one graph channel, oldest first. It holds at most capacity samples: adding to a
 * full list drops the oldest one, so the graph scrolls.
 */
public final class ValueList {
    public final int capacity;
    private final ArrayList<Float> values;

    public ValueList(int capacity) {
        this.capacity = capacity;
        this.values = new ArrayList<>(Math.max(capacity, 0));
    }

    public synchronized void add(float value) {
        if (this.capacity <= 0) {
            return;
        }
        if (this.values.size() >= this.capacity) {
            this.values.remove(0);
        }
        this.values.add(value);
    }

    public synchronized Float get(int index) {
        return this.values.get(index);
    }

    public synchronized int size() {
        return this.values.size();
    }

    public synchronized boolean isEmpty() {
        return this.values.isEmpty();
    }
}
