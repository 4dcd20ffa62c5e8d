package com.velbevo.tvbox.testing

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.os.SystemClock
import android.view.Choreographer
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.AndroidUiDispatcher
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowChoreographer
import java.io.File
import java.time.Duration
import kotlin.coroutines.ContinuationInterceptor

/**
 * Drives a Compose screen under Robolectric without compose ui-test: reads the semantics tree
 * through [ViewRootForTest.semanticsOwner], clicks through the semantics OnClick action, sends
 * key events (D-pad) through the activity, and lets the main looper and the frame clock run.
 * Call it from the test thread (Robolectric's main thread).
 */
class ComposeProbe(private val activity: Activity) {

    companion object {
        /**
         * Builds and starts [cls] with the Choreographer paused: frames then run only when the clock
         * moves ([settle]). Unpaused, Robolectric fires the next frame at once, so an endless
         * animation (a progress spinner) keeps setup() from ever returning.
         */
        fun <T : Activity> launch(cls: Class<T>): T {
            ShadowChoreographer.setPaused(true)
            askAgainForALostFrame()
            return Robolectric.buildActivity(cls).setup().also { launched += it }.get()
        }

        /** The activities [launch] started, which [leaveAll] leaves (the last one's controller also pauses and resumes it). */
        val launched = mutableListOf<ActivityController<out Activity>>()

        /** Pauses, stops and destroys each activity [launch] started: their screens end and their view models stop. */
        fun leaveAll() {
            launched.forEach { it.pause().stop().destroy() }
            launched.clear()
        }

        /**
         * Compose's main-thread dispatcher is static and asks the Choreographer for a frame only when
         * none is pending. A frame asked for as an earlier test ended is dropped when Robolectric resets
         * the looper, and every later composition would wait for it forever: ask for it again.
         */
        private fun askAgainForALostFrame() {
            val dispatcher = AndroidUiDispatcher.Main[ContinuationInterceptor] as AndroidUiDispatcher
            fun field(name: String) = AndroidUiDispatcher::class.java.getDeclaredField(name).apply { isAccessible = true }
            if (field("scheduledFrameDispatch").getBoolean(dispatcher)) {
                dispatcher.choreographer.postFrameCallback(field("dispatchCallback").get(dispatcher) as Choreographer.FrameCallback)
            }
        }
    }

    /**
     * Runs queued main-thread work and a few frames (recomposition, layout, focus changes).
     * Compose lays out while drawing, and Robolectric does not draw in its default graphics mode,
     * so layout is forced with measureAndLayoutForTest (as compose ui-test does); without it, new
     * nodes keep zero bounds and D-pad focus search cannot find them.
     */
    fun settle(frames: Int = 5) {
        val looper = shadowOf(Looper.getMainLooper())
        repeat(frames) {
            looper.idleFor(Duration.ofMillis(16))
            roots().forEach { it.measureAndLayoutForTest() }
        }
        looper.idle()
    }

    /** Waits for work on other threads (network, IO) to post its result; fails after [timeoutMs]. */
    fun waitUntil(what: String, timeoutMs: Long = 10_000, condition: () -> Boolean) {
        val end = System.currentTimeMillis() + timeoutMs
        while (true) {
            settle(1)
            if (condition()) return
            if (System.currentTimeMillis() > end) throw AssertionError("timed out waiting for $what\n${dump()}")
            Thread.sleep(10)
        }
    }

    /** Every Compose root in the activity's window (one per setContent / ComposeView). */
    fun roots(): List<ViewRootForTest> = mutableListOf<ViewRootForTest>().also { collectRoots(activity.window.decorView, it) }

    /** All semantics nodes, merged the way accessibility and ui-test see them (a Button carries its label). */
    fun nodes(): List<SemanticsNode> = roots().flatMap { flatten(it.semanticsOwner.rootSemanticsNode) }

    fun texts(): List<String> = nodes().flatMap { textOf(it) }

    fun nodeWithText(text: String, substring: Boolean = false): SemanticsNode =
        nodes().firstOrNull { n -> textOf(n).any { if (substring) it.contains(text) else it == text } }
            ?: throw AssertionError("no node with text '$text'\n${dump()}")

    fun hasText(text: String, substring: Boolean = false): Boolean =
        texts().any { if (substring) it.contains(text) else it == text }

    /** Text of the node that has input focus (TV: where the D-pad is), or null. */
    fun focusedText(): String? =
        nodes().firstOrNull { it.config.getOrNull(SemanticsProperties.Focused) == true }?.let { textOf(it).joinToString(" ") }

    /** Performs the node's OnClick semantics action (what TalkBack and ui-test's performClick do). */
    fun click(text: String, substring: Boolean = false) {
        val node = nodeWithText(text, substring)
        val action = node.config.getOrNull(SemanticsActions.OnClick)
            ?: throw AssertionError("node '$text' has no OnClick action\n${dump()}")
        check(action.action?.invoke() == true) { "OnClick of '$text' returned false" }
        settle()
    }

    /** Presses and releases a key, e.g. KeyEvent.KEYCODE_DPAD_RIGHT or KEYCODE_DPAD_CENTER. */
    fun key(keyCode: Int) {
        val now = SystemClock.uptimeMillis()
        activity.dispatchKeyEvent(KeyEvent(now, now, KeyEvent.ACTION_DOWN, keyCode, 0))
        settle(1)
        activity.dispatchKeyEvent(KeyEvent(now, now + 50, KeyEvent.ACTION_UP, keyCode, 0))
        settle()
    }

    /**
     * Draws the window into target/screenshots/<name> and returns the bitmap. Needs
     * @GraphicsMode(GraphicsMode.Mode.NATIVE) on the test class (otherwise the image is blank).
     */
    fun screenshot(name: String): Bitmap {
        settle()
        val view = activity.window.decorView
        val bmp = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
        view.draw(Canvas(bmp))
        val out = File("target/screenshots/$name")
        out.parentFile!!.mkdirs()
        out.outputStream().use { bmp.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("screenshot ${out.path}: ${bmp.width}x${bmp.height}")
        return bmp
    }

    /** The merged semantics tree as text, for failure messages. */
    fun dump(): String = buildString {
        roots().forEach { dumpNode(it.semanticsOwner.rootSemanticsNode, 0, this) }
    }

    private fun dumpNode(n: SemanticsNode, depth: Int, out: StringBuilder) {
        val focused = if (n.config.getOrNull(SemanticsProperties.Focused) == true) " [focused]" else ""
        val click = if (n.config.getOrNull(SemanticsActions.OnClick) != null) " [clickable]" else ""
        out.append("  ".repeat(depth)).append("#").append(n.id).append(' ').append(textOf(n)).append(' ')
            .append(n.boundsInRoot).append(focused).append(click).append('\n')
        n.children.forEach { dumpNode(it, depth + 1, out) }
    }

    private fun textOf(n: SemanticsNode): List<String> =
        n.config.getOrNull(SemanticsProperties.Text)?.map { it.text }.orEmpty() +
            n.config.getOrNull(SemanticsProperties.ContentDescription).orEmpty()

    private fun flatten(n: SemanticsNode): List<SemanticsNode> = listOf(n) + n.children.flatMap { flatten(it) }

    private fun collectRoots(v: View, out: MutableList<ViewRootForTest>) {
        if (v is ViewRootForTest) out += v
        if (v is ViewGroup) for (i in 0 until v.childCount) collectRoots(v.getChildAt(i), out)
    }
}
