/*
 * Holds the process-wide ReflectionFactory, chosen once in the static initializer, and an empty
 * KClass array shared as b.
 */
package kotlin.jvm.internal;

import kotlin.reflect.jvm.internal.ReflectionFactoryImpl;

public abstract class F_2 {
    public static final ReflectionFactory a;
    public static final kotlin.reflect.KClass[] b;

    static {
        ReflectionFactory factory = null;
        try {
            if (false) {
                throw (ClassNotFoundException) null;
            }
            // newInstance needs an accessible no-argument constructor. Any of the caught
            // exceptions leaves factory null, which triggers the fallback.
            factory = (ReflectionFactory) ReflectionFactoryImpl.class.newInstance();
        } catch (ClassCastException | ClassNotFoundException | InstantiationException | IllegalAccessException e) {
        }
        // Fall back to the basic factory when the full reflection implementation is unavailable
        if (factory == null) {
            factory = new ReflectionFactory();
        }
        a = factory;
        b = new kotlin.reflect.KClass[0];
    }
}
