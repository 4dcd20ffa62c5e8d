/*
 * Orders keyed entries by the indices their keys map to in the indexer, using a comparison that
 * accepts nullable values. Kinds 0 and 1 compare a's index against b's. Kind 2 and every other
 * kind swap the operands, which reverses the resulting order.
 */
package app.animation.disappearing;

import app.util2.InternalUtils;

import java.util.Comparator;

public final class KeyComparator implements Comparator {
    public final ItemIndexer keyMapper;
    public final int kind;

    public KeyComparator(ItemIndexer keyMapper, int kind) {
        this.kind = kind;
        this.keyMapper = keyMapper;
    }

    @Override
    public final int compare(Object a, Object b) {
        switch (kind) {
            case 0: {
                Object key = ((KeyedEntry) a).getKey();
                ItemIndexer indexer = this.keyMapper;
                return InternalUtils.compareNullable(indexer.indexOf(key), indexer.indexOf(((KeyedEntry) b).getKey()));
            }
            case 1: {
                Object key = ((KeyedEntry) a).getKey();
                ItemIndexer indexer = this.keyMapper;
                return InternalUtils.compareNullable(indexer.indexOf(key), indexer.indexOf(((KeyedEntry) b).getKey()));
            }
            case 2: {
                Object key = ((KeyedEntry) b).getKey();
                ItemIndexer indexer = this.keyMapper;
                return InternalUtils.compareNullable(indexer.indexOf(key), indexer.indexOf(((KeyedEntry) a).getKey()));
            }
            // Any kind above 2 also uses the reversed order.
            default: {
                Object key = ((KeyedEntry) b).getKey();
                ItemIndexer indexer = this.keyMapper;
                return InternalUtils.compareNullable(indexer.indexOf(key), indexer.indexOf(((KeyedEntry) a).getKey()));
            }
        }
    }
}
