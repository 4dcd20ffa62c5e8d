/*
 * Turns a qualified executor from a Firebase component container into a kotlinx coroutine
 * dispatcher, so that components can depend on dispatchers rather than on raw executors. The
 * integer level picks which concurrency qualifier is looked up: 0 is Blocking, 1 is Background, 2
 * is Lightweight, and any other value is UiThread. Each call to create fetches the executor again
 * and wraps it in a new dispatcher.
 */
package executors

import com.google.firebase.components.ComponentContainer
import com.google.firebase.components.ComponentFactory
import com.google.firebase.components.Qualified
import com.google.firebase.annotations.concurrent.Background as BackgroundQualifier
import com.google.firebase.annotations.concurrent.Blocking as BlockingQualifier
import com.google.firebase.annotations.concurrent.Lightweight as LightweightQualifier
import com.google.firebase.annotations.concurrent.UiThread as UiQualifier
import java.util.concurrent.Executor
import kotlinx.coroutines.asCoroutineDispatcher

/**
 * Provides a coroutine dispatcher backed by the qualified executor selected by [level].
 */
public class ExecutorComponent(@JvmField public val level: Int) : ComponentFactory<Any> {

    /**
     * One prebuilt instance per level, so that component registrations can share them instead of
     * building new factories.
     */
    public companion object {
        @JvmField
        public val BLOCKING: ExecutorComponent = ExecutorComponent(0)

        @JvmField
        public val BACKGROUND: ExecutorComponent = ExecutorComponent(1)

        @JvmField
        public val LIGHTWEIGHT: ExecutorComponent = ExecutorComponent(2)

        @JvmField
        public val UI: ExecutorComponent = ExecutorComponent(3)
    }

    override fun create(container: ComponentContainer): Any {
        when (level) {
            0 -> {
                val executor: Executor = container.get(Qualified(BlockingQualifier::class.java, Executor::class.java))
                return executor.asCoroutineDispatcher()
            }
            1 -> {
                val executor: Executor = container.get(Qualified(BackgroundQualifier::class.java, Executor::class.java))
                return executor.asCoroutineDispatcher()
            }
            2 -> {
                val executor: Executor = container.get(Qualified(LightweightQualifier::class.java, Executor::class.java))
                return executor.asCoroutineDispatcher()
            }
            else -> {
                val executor: Executor = container.get(Qualified(UiQualifier::class.java, Executor::class.java))
                return executor.asCoroutineDispatcher()
            }
        }
    }
}
