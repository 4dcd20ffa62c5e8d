package com.velbevo.tvbox

import com.velbevo.tvbox.testing.ComposeProbe
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w960dp-h540dp-land-television-xhdpi-notouch-dpad")
class MainActivityTest {
    @Test
    fun startShowsTheSplash() {
        val activity = ComposeProbe.launch(MainActivity::class.java)
        val ui = ComposeProbe(activity)
        ui.settle()
        assertTrue(ui.dump(), ui.hasText("Example Video"))
    }
}
