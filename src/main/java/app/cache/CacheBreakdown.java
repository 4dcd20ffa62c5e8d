/*
 * Immutable value holding three byte counts for separate cache areas, with equality, hashing and
 * text form each derived from all three fields.
 */
package app.cache;

public final class CacheBreakdown {
    /**
     * Set by CacheBreakdownJob from the size measured on AppContextHolder.get(); imageBytes and
     * tempBytes come from the image_cache and updates folders under the cache directory.
     */
    public final long apiBytes;
    public final long imageBytes;
    public final long tempBytes;

    public CacheBreakdown(long apiBytes, long imageBytes, long tempBytes) {
        this.apiBytes = apiBytes;
        this.imageBytes = imageBytes;
        this.tempBytes = tempBytes;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof CacheBreakdown)) {
            return false;
        }
        CacheBreakdown cacheBreakdown = (CacheBreakdown) other;
        if (this.apiBytes != cacheBreakdown.apiBytes || this.imageBytes != cacheBreakdown.imageBytes || this.tempBytes != cacheBreakdown.tempBytes) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Combines the field hashes as (a * 31 + b) * 31 + c, so objects with equal fields hash
        // equally; three zero fields give 0.
        return (Long.hashCode(this.apiBytes) * 31 + Long.hashCode(this.imageBytes)) * 31 + Long.hashCode(this.tempBytes);
    }

    @Override
    public final String toString() {
        long j = this.apiBytes;
        long j2 = this.imageBytes;
        long j3 = this.tempBytes;
        StringBuilder sb = new StringBuilder();
        // Yields text such as CacheBreakdown(apiBytes=1, imageBytes=2, tempBytes=3).
        sb.append("CacheBreakdown(apiBytes=");
        sb.append(j);
        sb.append(", imageBytes=");
        sb.append(j2);
        sb.append(", tempBytes=");
        sb.append(j3);
        sb.append(")");
        return sb.toString();
    }
}
