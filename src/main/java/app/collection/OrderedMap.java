/*
 * Keeps entries in a doubly linked list of nodes from head to tail and finds keys by a linear scan
 * with equals. Iterators handed out by iterator are held in a weak map, so remove can notify each
 * live one before it unlinks a node. Equality, hash code and text form all walk the entries in
 * list order through those iterators.
 */
package app.collection;

import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;

public class OrderedMap implements Iterable {
    public Node head;
    public Node tail;
    /**
     * Used as a weak set: only the keys are read, and an iterator with no other reference can be
     * collected and drop out.
     */
    public final WeakHashMap iterators = new WeakHashMap();
    public int size = 0;

    public Node find(Object key) {
        Node node = this.head;
        while (node != null) {
            // Returns the first match from the head; the stored key's equals decides the match.
            if (node.key.equals(key)) {
                return node;
            }
            node = node.next;
        }
        return null;
    }

    public Object remove(Object key) {
        Node prev;
        Node node;
        Node node2 = this.find(key);
        if (node2 == null) {
            return null;
        }
        this.size--;
        Set iterKeys = this.iterators.keySet();
        // Listeners are told before unlinking, while the node's prev and next links still hold, so
        // an iterator can step back to the predecessor.
        if (!this.iterators.isEmpty()) {
            Iterator iter = iterKeys.iterator();
            while (iter.hasNext()) {
                RemovalListener iterator = (RemovalListener)iter.next();
                iterator.onEntryRemoved(node2);
            }
        }
        // Relinks around the node: the predecessor, or head when there is none, takes its next,
        // and the successor, or tail, takes its prev; removing the only node leaves both head and
        // tail null.
        if ((node = node2.prev) != null) {
            node.next = node2.next;
        } else {
            this.head = node2.next;
        }
        if ((prev = node2.next) != null) {
            node2.next.prev = node;
        } else {
            this.tail = node;
        }
        node2.next = null;
        node2.prev = null;
        return node2.value;
    }

    @Override
    public final boolean equals(Object o) {
        boolean result;
        if (o == this) {
            result = true;
        } else if (!(o instanceof OrderedMap)) {
            result = false;
        } else {
            OrderedMap orderedMap = (OrderedMap)o;
            // Different sizes return early, before any iteration.
            if (this.size != orderedMap.size) {
                return false;
            }
            Iterator thisIter = this.iterator();
            Iterator otherIter = orderedMap.iterator();
            while (thisIter.hasNext() && otherIter.hasNext()) {
                Map.Entry thisEntry = (Map.Entry)thisIter.next();
                Object otherEntry = otherIter.next();
                boolean differs = thisEntry == null && otherEntry != null || thisEntry != null && !thisEntry.equals(otherEntry);
                if (differs) {
                    return false;
                }
            }
            // The maps are equal only when both iterators run out together.
            boolean remaining = thisIter.hasNext() || otherIter.hasNext();
            result = !remaining;
        }
        return result;
    }

    @Override
    public final int hashCode() {
        int hash = 0;
        Iterator iter = this.iterator();
        while (iter.hasNext()) {
            Map.Entry entry = (Map.Entry)iter.next();
            // Summing entry hashes means the order of entries does not change the result.
            hash += ((Object)entry).hashCode();
        }
        return hash;
    }

    @Override
    public final Iterator iterator() {
        MapCursor iter = new MapCursor(this.head, this.tail, 0);
        // Registering the cursor lets remove notify it of unlinked nodes.
        this.iterators.put(iter, Boolean.FALSE);
        return iter;
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder("[");
        Iterator iter = this.iterator();
        while (iter.hasNext()) {
            Map.Entry entry = (Map.Entry)iter.next();
            sb.append(((Object)entry).toString());
            // The separator goes only between entries, so one entry prints as [e] and none as [].
            if (!iter.hasNext()) continue;
            sb.append(", ");
        }
        sb.append("]");
        return sb.toString();
    }
}
