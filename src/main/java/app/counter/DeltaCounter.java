/*
 * Acts as a mutable holder of a single int count. Equality, hash code and text form all depend on
 * that count alone.
 */
package app.counter;

public final class DeltaCounter {
    /**
     * Because count is public and mutable, changing it after the object is used as a hash key
     * changes its hash.
     */
    public int count;

    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof DeltaCounter)) {
            return false;
        }
        return this.count == ((DeltaCounter) o).count;
    }

    @Override
    public final int hashCode() {
        return Integer.hashCode(this.count);
    }

    @Override
    public final String toString() {
        return androidx.privacysandbox.ads.adservices.java.internal.a_2.m(new StringBuilder("DeltaCounter(count="),
                this.count, ')');
    }
}
