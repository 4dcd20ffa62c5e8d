/*
 * Drives the persons tab through ComposeProbe key presses, clicks and semantics actions, then
 * checks what the browser and the person page show and which requests reached AppRule's server.
 * Each test launches the app once, lazily, and must call showBrowser first to open the tab and
 * wait for the actor list before touching anything else.
 */
package app.persons

import android.view.KeyEvent
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.text.AnnotatedString
import app.movie.detail.PersonListViewModel
import com.velbevo.tvbox.testing.AppRule
import com.velbevo.tvbox.testing.launchHome
import com.velbevo.tvbox.testing.openTab
import com.velbevo.tvbox.testing.routeViewModel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The persons browser and the person page through MainActivity's persons tab, against the stand-in site API. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w960dp-h540dp-land-television-xhdpi-notouch-dpad")
class PersonScreensTest {
    @get:Rule
    val api = AppRule()

    /**
     * launchHome runs on the first read of activity or ui; JUnit builds a new test instance for
     * every test, so each test gets its own launch.
     */
    private val home by lazy { launchHome() }
    private val activity get() = home.first
    private val ui get() = home.second

    /**
     * The 30 s limit covers app start plus the first person list; the later waits use the probe's
     * default limit.
     */
    private fun showBrowser() {
        ui.openTab("Diễn viên")
        ui.waitUntil("the actors", 30_000) { ui.hasText("Nguyễn Minh Anh") }
    }

    @Test
    fun actorListShowsTheActorsAndTheDirectorChipSwitchesRole() {
        showBrowser()
        assertTrue(ui.hasText("Trần Minh Anh") && !ui.hasText("Nguyễn Văn Hùng"))
        ui.click("Đạo diễn")
        ui.waitUntil("the directors") { ui.hasText("Nguyễn Văn Hùng") }
        assertFalse(ui.hasText("Nguyễn Minh Anh"))
        ui.click("Nguyễn Văn Hùng")
        // The person page is told apart from the browser by its 'Phim (' heading and by the role
        // chip no longer showing.
        ui.waitUntil("his page") { ui.hasText("Nguyễn Văn Hùng") && ui.hasText("Phim (", substring = true) && !ui.hasText("Đạo diễn") }
    }

    @Test
    fun aNameSearchNarrowsTheList() {
        showBrowser()
        // The first node offering SetText is taken as the name field; invoking that action types
        // the query with no key events.
        val field = ui.nodes().first { it.config.getOrNull(SemanticsActions.SetText) != null }
        field.config[SemanticsActions.SetText].action!!.invoke(AnnotatedString("thu trang"))
        ui.waitUntil("the matching actors") { ui.hasText("Nguyễn Thu Trang") && !ui.hasText("Nguyễn Minh Anh") }
        assertTrue(api.server.requests.any { "q=thu" in it })
        assertFalse(ui.hasText("Trần Minh Anh"))
    }

    @Test
    fun seeMoreLoadsPage2() {
        showBrowser()
        // Into the grid (the name field, where the tab bar leads, moves focus only for a real D-pad), then down it.
        ui.nodeWithText("Nguyễn Minh Anh").config[SemanticsActions.RequestFocus].action!!()
        repeat(30) { if (!ui.hasText("Xem thêm (2/2)", substring = true)) ui.key(KeyEvent.KEYCODE_DPAD_DOWN) }
        ui.click("Xem thêm (2/2)", substring = true)
        // The state is read from the route's view model, so the wait tracks the loaded page rather
        // than what the grid draws.
        val persons = activity.routeViewModel(PersonListViewModel::class.java).state
        ui.waitUntil("page 2") { persons.value.page == 2 }
        // After page 2 the state must hold every actor of the server's data, in order, which holds
        // only if page 2 is appended to page 1.
        assertEquals(api.server.data.actors.map { it.slug }, persons.value.persons.map { it.slug })
    }

    @Test
    fun aPersonPageShowsTheirVideosAndAFilmOpensItsDetail() {
        val videos = api.server.data.videos.filter { v -> v.actors.any { it.slug == "nguyen-minh-anh" } }
        showBrowser()
        ui.click("Nguyễn Minh Anh")
        ui.waitUntil("the person page", 30_000) { ui.hasText("Phim (${videos.size})") }
        assertTrue(ui.hasText("Nguyễn Minh Anh") && ui.hasText("${videos.size} phim", substring = true))
        // A card carries its title twice (image description and text); the hero's film shows it once more.
        val card = videos.first { v -> ui.texts().count { it == v.title } == 2 }
        ui.click(card.title)
        // The detail is recognised by its '＋ Xem sau' button and by the person page's heading
        // having gone.
        ui.waitUntil("its detail") { ui.hasText("＋ Xem sau") && ui.hasText(card.title) && !ui.hasText("Phim (${videos.size})") }
    }
}
