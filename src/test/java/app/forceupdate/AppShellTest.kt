/*
 * Tests the app shell through launchMain and the update manifest served by AppRule's server: the
 * force-update screen and its installer hand-off, the announcement dialog, and the recheck of a
 * pending update on resume. Each test sets the manifest fields before launching, then waits on
 * screen text and checks started intents, downloaded files or the request log.
 */
package app.forceupdate

import android.content.Intent
import com.velbevo.tvbox.testing.AppRule
import com.velbevo.tvbox.testing.ComposeProbe
import com.velbevo.tvbox.testing.launchMain
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** The app shell through MainActivity and the stand-in site API: force update, announcement, resume. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w960dp-h540dp-land-television-xhdpi-notouch-dpad")
class AppShellTest {
    @get:Rule
    val api = AppRule()

    @Test
    fun newerBuildShowsForceUpdateAndItsButtonDownloadsAndStartsTheInstaller() {
        // Version code 99 is higher than the build's, so the manifest forces an update.
        api.server.update.versionCode = 99
        val (activity, ui) = launchMain()
        ui.waitUntil("the force-update screen") { ui.hasText("Cần cập nhật ứng dụng") }
        ui.click("Tải và cập nhật")
        // Polls until the activity has started another activity, the installer.
        ui.waitUntil("the installer") { shadowOf(activity).peekNextStartedActivity() != null }
        val intent = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, intent.action)
        assertEquals("application/vnd.android.package-archive", intent.type)
        assertEquals("com.velbevo.tvbox.fileprovider", intent.data!!.authority)
        // The downloaded package must be the full 32 KB the server serves, saved as
        // updates/update.apk.
        assertEquals(32L * 1024, File(activity.cacheDir, "updates/update.apk").length())
        // Once handed to the installer, the button is back in case the install is cancelled.
        ui.waitUntil("the download button again") { ui.hasText("Tải và cập nhật") }
    }

    @Test
    fun announcementShowsUntilDismissed() {
        // An announcement pair of title and body; the body text is what the test looks for.
        api.server.update.announcement = "Thông báo" to "Bảo trì lúc 2 giờ sáng"
        val (_, ui) = launchMain()
        ui.waitUntil("the announcement", 20_000) { ui.hasText("Bảo trì lúc 2 giờ sáng") }
        ui.click("Đã hiểu")
        // Dismissing opens the main screen.
        ui.waitUntil("the main screen") { ui.hasText("Trang chủ") }
        assertFalse(ui.hasText("Bảo trì lúc 2 giờ sáng"))
    }

    @Test
    fun resumeRechecksThePendingUpdate() {
        api.server.update.versionCode = 99
        val (_, ui) = launchMain()
        ui.waitUntil("the force-update screen") { ui.hasText("Cần cập nhật ứng dụng") }
        // The newer build is withdrawn: coming back to the app lets it in.
        api.server.update.versionCode = 0
        // Pausing and resuming the last launched activity triggers the recheck.
        ComposeProbe.launched.last().pause().resume()
        ui.waitUntil("the main screen", 20_000) { ui.hasText("Trang chủ") }
        // At least two manifest requests: one at launch and one on resume.
        assertTrue(api.server.requests.count { it.startsWith("GET /app/update-manifest.json") } >= 2)
    }
}
