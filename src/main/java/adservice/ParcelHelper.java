package adservice;

/**
 * The Parcel helper class of the ads-identifier Binder proxy. AdIdServiceProxy reads marker only
 * as it writes a boolean as an int; the helper carries nothing else.
 */
public final class ParcelHelper {
    public static final int marker = 0;

    private ParcelHelper() {
    }
}
