/*
 * Adds a hash index from key to node on top of the ordered map, so lookups skip the linear scan.
 * Put appends new keys at the tail, and removal drops the node from both the list and the index.
 */
package app.collection;

import java.util.HashMap;

public final class LinkedMap extends OrderedMap {
    public final HashMap index = new HashMap();

    @Override
    public final Node find(Object key) {
        return (Node)this.index.get(key);
    }

    @Override
    public final Object remove(Object key) {
        Object v = super.remove(key);
        // This runs after the base removal, which looks the node up through find and so still
        // needs the index entry.
        this.index.remove(key);
        return v;
    }

    // Keeps an existing value and returns it; otherwise appends a new entry and returns null.
    public final Object put(Object key, Object value) {
        Node node = this.find(key);
        if (node != null) {
            return node.value;
        }
        HashMap index = this.index;
        Node node2 = new Node(key, value);
        this.size++;
        Node tail = this.tail;
        if (tail != null) {
            tail.next = node2;
            node2.prev = tail;
            this.tail = node2;
        } else {
            this.head = node2;
            this.tail = node2;
        }
        index.put(key, node2);
        return null;
    }
}
