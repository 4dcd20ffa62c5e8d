/*
 * Builds two shared g0.e_2 values once, when the class is first initialised, each wrapping a
 * singleton lambda with a fixed integer key and false.
 */
package app.tv.ui;

public abstract class ComposableSingletons {
    public static final g0.e_2 primaryLambda;
    public static final g0.e_2 secondaryLambda;

    static {
        SurfaceLambda surfaceLambda = SurfaceLambda.INSTANCE;
        primaryLambda = new g0.e_2(1227880389, surfaceLambda, false);
        ItemContent itemContent = ItemContent.INSTANCE;
        secondaryLambda = new g0.e_2(-950333011, itemContent, false);
    }

}
