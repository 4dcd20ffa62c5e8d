/*
 * Observer whose onEvent ignores every task it is given.
 */
package app.animation.disappearing;

/** No-op state observer. */
public final class NoOpObserver implements EventListener {
    @Override
    public final void onEvent(PrefetchTask state) {
    }
}
