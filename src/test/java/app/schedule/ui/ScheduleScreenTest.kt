/*
 * Drives the schedule tab of MainActivity under Robolectric on a TV-sized D-pad display and checks
 * what it shows against the test server's data and request log. Each test opens the tab through
 * show(), waits on rendered text, then inspects api.server.requests for the weekday and date the
 * screen asked for. titlesOn and dateOf derive the expected titles and dates from the same clock
 * and default zone the app reads. For that reason notSunday must set the zone before anything
 * reads the current date.
 */
package app.schedule.ui

import android.view.KeyEvent
import app.nav.FilterMenu
import com.velbevo.tvbox.MainActivity
import com.velbevo.tvbox.testing.AppRule
import com.velbevo.tvbox.testing.ComposeProbe
import com.velbevo.tvbox.testing.launchHome
import com.velbevo.tvbox.testing.openTab
import com.velbevo.tvbox.testing.routeViewModel
import java.net.URL
import java.time.DayOfWeek
import java.time.LocalDate
import java.time.temporal.TemporalAdjusters
import java.util.TimeZone
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The schedule screen through MainActivity's schedule tab. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w960dp-h540dp-land-television-xhdpi-notouch-dpad")
class ScheduleScreenTest {
    /**
     * Hands AppRule a lambda that puts back the zone recorded at construction; the lambda reads
     * zone only when it is invoked, so it sees the field even though that field is declared after
     * this one.
     */
    @get:Rule val api = AppRule { TimeZone.setDefault(zone) }
    private val zone = TimeZone.getDefault()
    private lateinit var activity: MainActivity

    // The stand-in has no releases on Sundays: run in a time zone where today is another day (at
    // any moment UTC-12 and UTC+14 are on different dates), so "today" has releases whenever the
    // test runs. The app and the stand-in read the same clock and zone.
    @Before fun notSunday() {
        // Etc/GMT+12 is UTC-12 and Etc/GMT-14 is UTC+14, so they are 26 hours apart and can never
        // both be on Sunday. For example, at 11:00 UTC on a Sunday the first reads 23:00 Saturday,
        // so first never runs out of candidates.
        TimeZone.setDefault(listOf("Etc/GMT+12", "Etc/GMT-14").map(TimeZone::getTimeZone)
            .first { LocalDate.now(it.toZoneId()).dayOfWeek != DayOfWeek.SUNDAY })
    }

    private fun show(): ComposeProbe {
        val (activity, ui) = launchHome()
        // Kept for anEmptyDayShowsARandomVideoAsBackdrop, which reads the route's view model from
        // it.
        this.activity = activity
        return ui.also { it.openTab("Lịch chiếu") }
    }

    /**
     * Weekdays use DayOfWeek.value numbering, 1 for Monday to 7 for Sunday; titles keep the server
     * data order, and callers index [0] and [1], so the chosen day needs at least two videos.
     */
    private fun titlesOn(weekday: Int) = api.server.data.videos.filter { v -> v.schedule.any { it.first == weekday } }.map { it.title }

    /**
     * Takes this week's Monday (today if it is Monday) and adds weekday-1 days, so on a Thursday
     * weekday 7 gives the coming Sunday, a date after today.
     */
    private fun dateOf(weekday: Int) = LocalDate.now().with(TemporalAdjusters.previousOrSame(DayOfWeek.MONDAY)).plusDays(weekday - 1L)

    /** From the tab bar down to Monday's chip, right to [weekday], OK. */
    private fun ComposeProbe.chooseDay(weekday: Int) {
        key(KeyEvent.KEYCODE_DPAD_DOWN)
        // Assumes the chips run Monday first in weekday order, so weekday 7 takes six presses.
        repeat(weekday - 1) { key(KeyEvent.KEYCODE_DPAD_RIGHT) }
        key(KeyEvent.KEYCODE_DPAD_CENTER)
    }

    @Test fun todaysReleasesShowWithTodayMarked() {
        val today = LocalDate.now().dayOfWeek.value
        val titles = titlesOn(today)
        val ui = show()
        // The schedule loads asynchronously, so the first title is awaited before any other
        // assertion.
        ui.waitUntil("today's releases") { ui.hasText(titles[0]) }
        // Today's chip carries its weekday label and the today marker as one text split over two
        // lines.
        assertTrue(ui.dump(), ui.hasText(FilterMenu.labelForCode(today) + "\nHôm nay"))
        // The request must carry both today's weekday and the Monday-based date from dateOf.
        assertTrue(api.server.requests.any { it.contains("schedules?weekday=$today&date=${dateOf(today)}") })
        assertTrue(ui.dump(), ui.hasText(titles[1]))
        // Only texts equal to a server video title are checked, so screen labels never match; any
        // title of a video not scheduled today fails the test.
        assertFalse(ui.dump(), ui.texts().any { t -> api.server.data.videos.any { it.title == t && it.title !in titles } })
        // Focusing the second poster (down past the weekdays) shows its entry in the card (its description); OK opens its detail.
        ui.key(KeyEvent.KEYCODE_DPAD_DOWN)
        ui.key(KeyEvent.KEYCODE_DPAD_DOWN)
        // Two downs leave the weekday row for the first poster, and right moves to the second.
        ui.key(KeyEvent.KEYCODE_DPAD_RIGHT)
        // The card's "title (" text appears only for the focused poster, so the first title must
        // be gone.
        assertTrue(ui.dump(), ui.hasText("${titles[1]} (", substring = true) && !ui.hasText("${titles[0]} (", substring = true))
        ui.key(KeyEvent.KEYCODE_DPAD_CENTER)
        // The detail is recognised by its watch-later button, and the missing today marker shows
        // the schedule is no longer drawn.
        ui.waitUntil("its detail") { ui.hasText("＋ Xem sau") && ui.hasText(titles[1]) && !ui.hasText("Hôm nay", substring = true) }
    }

    @Test fun choosingAnotherWeekdayLoadsThatDate() {
        // Monday, unless today is Monday, in which case Tuesday, so the chosen day always differs
        // from today.
        val other = if (LocalDate.now().dayOfWeek.value == 1) 2 else 1
        val ui = show()
        ui.waitUntil("today's schedule") { ui.hasText("Hôm nay", substring = true) }
        ui.chooseDay(other)
        ui.waitUntil("that day's releases") { ui.hasText(titlesOn(other)[0]) }
        // The last schedules request is checked because the first one was for today.
        assertTrue(api.server.requests.last { "schedules" in it }.contains("weekday=$other&date=${dateOf(other)}"))
    }

    @Test fun anEmptyDayShowsARandomVideoAsBackdrop() {
        val ui = show()
        ui.waitUntil("today's schedule") { ui.hasText("Hôm nay", substring = true) }
        // The server data has no Sunday releases and notSunday keeps today off Sunday, so choosing
        // 7 always reaches the empty state.
        ui.chooseDay(7)
        ui.waitUntil("the empty day") { ui.hasText("Không có phim chiếu Chủ Nhật") }
        val backdrop = activity.routeViewModel(ScheduleViewModel::class.java).uiState.value.fallbackThumbUrl
        // URL(...).path drops the host, matching the "GET path" lines the server logs, so the
        // image must actually have been fetched.
        ui.waitUntil("the backdrop image") { api.server.requests.contains("GET " + URL(backdrop).path) }
    }

    @Test fun anErrorShowsRetryAndRetryReloads() {
        // Failures are keyed by path, so only the schedules endpoint answers 503.
        api.server.failures["/api/sites/demo/schedules"] = 503
        val ui = show()
        ui.waitUntil("the retry panel") { ui.hasText("Kiểm tra lại") }
        // Cleared before the click so the retried request succeeds.
        api.server.failures.clear()
        ui.click("Kiểm tra lại")
        ui.waitUntil("the schedule") { ui.hasText(titlesOn(LocalDate.now().dayOfWeek.value)[0]) }
        // Exactly the failed request and the retry, so nothing retried on its own.
        assertEquals(2, api.server.requests.count { "schedules" in it })
    }
}
