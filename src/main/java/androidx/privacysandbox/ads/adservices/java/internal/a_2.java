package androidx.privacysandbox.ads.adservices.java.internal;

/**
 * The shrinker's outline class: code that several methods shared, moved out into static methods
 * of this class in the package the callers name. Only the outlines that built files call are here.
 */
public final class a_2 {
    private a_2() {}

    /** Appends value and then end to builder, and returns the text (a toString ending). */
    public static String m(StringBuilder builder, int value, char end) {
        builder.append(value);
        builder.append(end);
        return builder.toString();
    }

    /** One step of a hashCode: (hash + text's hash) times factor. */
    public static int b(int hash, int factor, String text) {
        return (hash + text.hashCode()) * factor;
    }
}
