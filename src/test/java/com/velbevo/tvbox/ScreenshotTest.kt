package com.velbevo.tvbox

import com.velbevo.tvbox.testing.AppRule
import com.velbevo.tvbox.testing.launchMain
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/**
 * The start command (README): launches MainActivity under Robolectric on a TV display (1920x1080 px,
 * D-pad, no touch), waits for home with its rows and writes what it shows to
 * target/screenshots/main-activity.png.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w960dp-h540dp-land-television-xhdpi-notouch-dpad")
class ScreenshotTest {
    @get:Rule
    val api = AppRule()

    @Test
    fun mainActivity() {
        val (_, ui) = launchMain()
        ui.waitUntil("home with its rows", 30_000) { ui.hasText("Nổi bật") && ui.hasText(" / ", substring = true) }
        val bmp = ui.screenshot("main-activity.png")
        assertEquals("width", 1920, bmp.width)
        assertEquals("height", 1080, bmp.height)
        val colors = HashSet<Int>()
        for (y in 0 until bmp.height step 2) for (x in 0 until bmp.width step 2) colors.add(bmp.getPixel(x, y))
        assertTrue("blank image: ${colors.size} colours", colors.size > 4)
    }
}
