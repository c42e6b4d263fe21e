package image.bitmapcache;

import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Groups values by key in a circular doubly linked list ordered by access.
 */
class GroupedLinkedMap<K extends PoolableKey, V> {

    /**
     * Sentinel with a null key that is never stored in entries; the list is empty when head.next
     * is head.
     */
    private final Node<K, V> head = new Node<>();

    private final Map<K, Node<K, V>> entries = new HashMap<>();

    /**
     * Moves the node to the least recently used end of the list, just before the head.
     */
    private void linkAsTail(Node<K, V> node) {
        // For a new node, prev and next still point to itself, so this unlink changes nothing.
        unlink(node);
        node.prev = head.prev;
        node.next = head;
        connectNeighbors(node);
    }

    /**
     * Moves the node to the most recently used end of the list, just after the head.
     */
    private void linkAsHead(Node<K, V> node) {
        unlink(node);

        node.prev = head;
        node.next = head.next;
        connectNeighbors(node);
    }

    private static <K, V> void connectNeighbors(Node<K, V> node) {
        node.next.prev = node;
        node.prev.next = node;
    }

    /**
     * Leaves the node's own prev and next untouched, which lets removeLast keep walking after
     * dropping a node.
     */
    private static <K, V> void unlink(Node<K, V> node) {
        node.prev.next = node.next;
        node.next.prev = node.prev;
    }

    @Nullable
    public V removeLast() {
        // Walks from the least recently used group toward the head, dropping empty groups and
        // releasing their keys; null only when every group is empty.
        for (Node<K, V> last = head.prev; !last.equals(head); last = last.prev) {
            V result = last.pop();
            if (result != null) {
                return result;
            }
            // We will clean up empty lists. If we don't, then entries that we add once and never get
            // or remove will leak.
            unlink(last);
            entries.remove(last.key);

            last.key.release();
        }
        return null;
    }

    @Nullable
    public V get(K key) {
        // A miss still creates and promotes an empty group, so it returns null but counts as a
        // use.
        Node<K, V> node = entries.get(key);
        if (node == null) {
            node = new Node<>(key);
            entries.put(key, node);
        } else {
            // The stored key stays in use and the equal key passed in is released.
            key.release();
        }

        linkAsHead(node);

        return node.pop();
    }

    public void put(K key, V value) {
        Node<K, V> node = entries.get(key);
        if (node == null) {
            node = new Node<>(key);
            // A new group starts least recently used; put never moves an existing group.
            linkAsTail(node);
            entries.put(key, node);
        } else {
            key.release();
        }
        node.add(value);
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder("GroupedLinkedMap( ");
        Node<K, V> node = head.next;
        boolean hadKeys = false;
        while (!node.equals(head)) {
            hadKeys = true;
            sb.append('{').append(node.key).append(':').append(node.size()).append("}, ");
            node = node.next;
        }
        if (hadKeys) {
            // Drops the trailing ", ", so two groups print as "GroupedLinkedMap( {a:2}, {b:1} )".
            sb.delete(sb.length() - 2, sb.length());
        }
        return sb.append(" )").toString();
    }

    private static class Node<K, V> {
        final K key;
        Node<K, V> prev = this;
        Node<K, V> next = this;
        private List<V> values;

        Node() {
            this(null);
        }

        Node(K key) {
            this.key = key;
        }

        public int size() {
            if (values != null) {
                return values.size();
            } else {
                return 0;
            }
        }

        public void add(V value) {
            if (values == null) {
                values = new ArrayList<>();
            }
            values.add(value);
        }

        @Nullable
        public V pop() {
            final int valueSize = size();
            // Values come back last in, first out; removing the end of an ArrayList shifts
            // nothing.
            if (valueSize > 0) {
                return values.remove(valueSize - 1);
            } else {
                return null;
            }
        }
    }

}
