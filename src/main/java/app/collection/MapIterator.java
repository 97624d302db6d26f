/*
 * Walks an ordered map's linked nodes from front to back, returning each node itself from next,
 * and moves its position when told that a node was removed.
 */
package app.collection;

import java.util.Iterator;

public final class MapIterator extends RemovalListener implements Iterator {
    public Node current;
    public final OrderedMap map;
    /**
     * True before the first step, and again after a removed current node had no predecessor; next
     * then starts from the map's head.
     */
    public boolean first;

    public MapIterator(OrderedMap map) {
        this.map = map;
        this.first = true;
    }

    // Steps back when the current entry is removed so iteration continues after it.
    @Override
    public void onEntryRemoved(Node removedEntry) {
        if (removedEntry == this.current) {
            this.current = this.current.prev;
            // With no predecessor there is nothing to step back to, so the next call starts at the
            // head, which by then is the removed node's successor.
            this.first = this.current == null;
        }
    }

    @Override
    public boolean hasNext() {
        boolean result;
        if (this.first) {
            result = this.map.head != null;
        } else {
            Node node = this.current;
            if (node != null && node.next != null) {
                result = true;
            } else {
                result = false;
            }
        }
        return result;
    }

    @Override
    public Object next() {
        if (this.first) {
            this.first = false;
            this.current = this.map.head;
        } else {
            // A null current makes next return null instead of throwing.
            this.current = this.current != null ? this.current.next : null;
        }
        return this.current;
    }
}
