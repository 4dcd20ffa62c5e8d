/*
 * Firebase component factory that looks up one of four qualified executors from the container and
 * wraps it as a coroutine dispatcher. The `variant` picks the qualifier, and the companion holds
 * one shared instance per variant, 0 through 3.
 */
package app.util2

import com.google.firebase.components.ComponentContainer
import com.google.firebase.components.ComponentFactory
import com.google.firebase.components.Qualified
import com.google.firebase.annotations.concurrent.Background
import com.google.firebase.annotations.concurrent.Blocking
import com.google.firebase.annotations.concurrent.Lightweight
import com.google.firebase.annotations.concurrent.UiThread
import java.util.concurrent.Executor
import kotlinx.coroutines.asCoroutineDispatcher

class ExecutorProvider(@JvmField val variant: Int) : ComponentFactory<Any> {
	companion object {
		@JvmField
		val firstExecutor = ExecutorProvider(0)

		@JvmField
		val secondExecutor = ExecutorProvider(1)

		@JvmField
		val thirdExecutor = ExecutorProvider(2)

		@JvmField
		val fourthExecutor = ExecutorProvider(3)
	}

	override fun create(container: ComponentContainer): Any {
		// Any variant other than 0, 1 or 2, such as 3 or 7, falls through to the UiThread
		// executor. Each call to `create` wraps the executor in a new dispatcher.
		return when  (variant) {
			0 -> container.get(Qualified.qualified(Background::class.java, Executor::class.java)).asCoroutineDispatcher()

			1 -> container.get(Qualified.qualified(Lightweight::class.java, Executor::class.java)).asCoroutineDispatcher()

			2 -> container.get(Qualified.qualified(Blocking::class.java, Executor::class.java)).asCoroutineDispatcher()

			else -> container.get(Qualified.qualified(UiThread::class.java, Executor::class.java)).asCoroutineDispatcher()
		}
	}
}
