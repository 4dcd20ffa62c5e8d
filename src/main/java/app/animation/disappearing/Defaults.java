package app.animation.disappearing;

/** Holds a shared {@link DefaultsValue} instance. */
public final class Defaults {
    /**
     * A single instance is created at class initialization and shared by every caller.
     */
    public static final DefaultsValue instance = new DefaultsValue();
}
