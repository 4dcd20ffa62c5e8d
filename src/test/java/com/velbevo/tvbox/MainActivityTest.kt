package com.velbevo.tvbox

import com.velbevo.tvbox.testing.AppRule
import com.velbevo.tvbox.testing.launchMain
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w960dp-h540dp-land-television-xhdpi-notouch-dpad")
class MainActivityTest {
    @get:Rule
    val api = AppRule()

    @Test
    fun startShowsTheSplashThenTheMainScreen() {
        val (activity, ui) = launchMain()
        ui.settle(1)
        assertTrue(ui.dump(), ui.hasText("Example Video"))
        // No newer build on the stand-in: the menu loads and the main screen shows its tabs.
        ui.waitUntil("the main screen", 20_000) { ui.hasText("Trang chủ") }
        // First launch: home rows and the latest videos were preloaded under the splash.
        assertTrue(api.server.requests.any { it.startsWith("GET /api/sites/demo/home-taxonomy-rows") })
        assertTrue(activity.getSharedPreferences("app_launch", 0).getBoolean("initial_warmup_completed", false))
    }
}
