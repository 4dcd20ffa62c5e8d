package factory

import coil.request.ImageResult as FactoryParams

/**
 * It has a single abstract method, so a lambda can implement it.
 */
public fun interface Disposable {
    public fun dispose()

    /**
     * Factory interface.
     */
    public fun interface Factory {
        // DEFAULT is created once, when the companion initialises, and is shared by all callers.
        public companion object {
            /**
             * Default factory instance.
             */
            @JvmField
            public val DEFAULT: DefaultFactory = DefaultFactory()
        }

        /**
         * Create a new instance.
         *
         * @param scope the scoping instance.
         * @param data the data that can be used to initialize.
         */
        public fun create(scope: ViewScope, data: FactoryParams): Disposable
    }
}
