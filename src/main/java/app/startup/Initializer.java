/*
 * Declares an initializer's dependency classes and creates its result from a Context.
 */
package app.startup;

import android.content.Context;

import java.util.List;

public interface Initializer<T> {
    List getDependencies();

    Object create(Context context);
}
