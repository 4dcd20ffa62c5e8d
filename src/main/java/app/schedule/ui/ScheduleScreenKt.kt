/*
 * Renders the TV schedule screen. ScheduleScreen collects ScheduleViewModel's uiState, keeps the
 * selected schedule entry in a MutableState holder, and places ScheduleBody inside SiteNavBar.
 * ScheduleBody measures the free space with BoxWithConstraints and passes the holder, the latest
 * state, three focus requesters and the video list to ScheduleDetailContent. ScheduleEntryCard
 * shows the text details of one entry. WeekdaySelector draws a row of weekday chips and reports
 * selection and up or down key presses through callbacks.
 */
@file:JvmName("ScheduleScreenKt")

package app.schedule.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.focusable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.input.key.Key
import androidx.compose.ui.input.key.KeyEventType
import androidx.compose.ui.input.key.key
import androidx.compose.ui.input.key.onKeyEvent
import androidx.compose.ui.input.key.type
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewmodel.compose.viewModel
import com.velbevo.tvbox.data.dto.ScheduleVideoEntry
import com.velbevo.tvbox.data.dto.VideoItem
import com.velbevo.tvbox.data.dto.featuredDetailMeta
import com.velbevo.tvbox.data.dto.featuredPrimaryMeta
import app.nav.FilterMenu
import app.tv.ui.theme.FocusGlowColor
import app.tv.ui.theme.OnFocusColor
import app.tv.ui.theme.TextPrimaryColor
import app.tv.ui.theme.TextSecondaryColor
import app.tv.ui.NavTab
import app.tv.ui.SiteNavBar

@Composable
fun ScheduleEntryCard(
    entry: ScheduleVideoEntry?,
    modifier: Modifier,
) {
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.spacedBy(2.dp),
        horizontalAlignment = Alignment.Start,
    ) {
        // The header is drawn even when the entry or its video is null, so an empty card still
        // shows a title line.
        Text(
            text = "Lịch chiếu phim",
            color = FocusGlowColor,
            style = MaterialTheme.typography.bodyMedium,
        )
        val video = entry?.video
        // Everything below needs both the entry and its video; if either is null, only the header
        // remains.
        if (entry != null && video != null) {
            Text(
                text = video.title,
                color = TextPrimaryColor,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
                style = MaterialTheme.typography.headlineMedium,
            )
            val schedule = entry.schedule
            val fullSchedules = entry.fullSchedules
            // Example: a releaseTime of "20:00" with fullSchedules for two weekdays gives "⏰ 20:00
            // ·  " followed by both day labels joined by ", ". A blank time with no schedules
            // gives an empty string, and the Text below is skipped.
            val scheduleText = buildString {
                if (schedule != null && schedule.releaseTime.isNotBlank()) {
                    append("⏰ ${schedule.releaseTime}")
                }
                // A null fullSchedules counts as empty. Each weekday code becomes a label through
                // FilterMenu.labelForCode, in list order, and duplicates are kept.
                val daysList = (fullSchedules ?: emptyList()).map { FilterMenu.labelForCode(it.weekday) }
                if (daysList.isNotEmpty()) {
                    // The separator is written only when the time part was appended, so a string
                    // with days alone starts with the first label.
                    if (isNotEmpty()) append("  ·  ")
                    append(daysList.joinToString(", "))
                }
            }
            if (scheduleText.isNotBlank()) {
                Text(
                    text = scheduleText,
                    color = FocusGlowColor,
                    style = MaterialTheme.typography.bodyMedium,
                )
            }
            // The primary and detail meta lines are each drawn only when their helper returns
            // non-blank text.
            val meta = video.featuredPrimaryMeta()
            if (meta.isNotBlank()) {
                Text(
                    text = meta,
                    style = MaterialTheme.typography.bodyMedium,
                )
            }
            val detail = video.featuredDetailMeta()
            if (detail.isNotBlank()) {
                Text(
                    text = detail,
                    color = TextSecondaryColor,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                    style = MaterialTheme.typography.bodySmall,
                )
            }
            // A null and a blank notification are treated alike, and no line is drawn for either;
            // the description below follows the same rule.
            entry.notification?.takeIf { it.isNotBlank() }?.let { note ->
                Text(
                    text = note,
                    color = FocusGlowColor.copy(alpha = 0.85f),
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                    style = MaterialTheme.typography.bodySmall,
                )
            }
            video.description?.takeIf { it.isNotBlank() }?.let { desc ->
                Text(
                    text = desc,
                    color = TextSecondaryColor,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 2,
                    style = MaterialTheme.typography.bodySmall,
                )
            }
        }
    }
}

@Composable
fun ScheduleScreen(
    siteName: String,
    logoUrl: String,
    navTabs: List<NavTab>,
    selectedNavKey: String,
    onSelectTab: (String) -> Unit,
    onVideoClick: (VideoItem) -> Unit,
    // Accepted but not read by this screen.
    extraParams: Map<String, String>?,
    viewModel: ScheduleViewModel = viewModel(),
) {
    // collectAsState recomposes this screen on each new uiState value, so the selection checks
    // below run again every time the state changes.
    val state by viewModel.uiState.collectAsState()
    val density = LocalDensity.current
    // The requesters are remembered so the same instances survive recomposition. This function
    // only creates them and passes them down; it never requests focus itself.
    val weekdayFocusRequester = remember { FocusRequester() }
    val contentFocusRequester = remember { FocusRequester() }
    val panelFocusRequester = remember { FocusRequester() }
    // The list is recomputed only when state.items changes. Entries whose video is null are
    // dropped, so an index into videos need not match the same index in items.
    val videos = remember(state.items) { state.items.mapNotNull { it.video } }
    // The holder itself is remembered, not just its value, so ScheduleBody and the code below it
    // can write the selection back into this screen.
    val selectedEntryState = remember { mutableStateOf<ScheduleVideoEntry?>(null) }
    var selectedEntry by selectedEntryState

    // Keep an entry selected while there are items; clear it once loading finished with none.
    if (selectedEntry == null && state.items.isNotEmpty()) {
        // Example: with items [A, B] and nothing selected, A is chosen. If the list is later
        // replaced by [C], A stays selected, because this branch runs only when the selection is
        // null.
        selectedEntry = state.items.first()
    }
    // While loading is true, an empty list keeps the previous selection; it is cleared only after
    // loading has finished with no items.
    if (state.items.isEmpty() && !state.loading) {
        selectedEntry = null
    }

    // The trailing lambda is the content SiteNavBar hosts below its navigation bar.
    SiteNavBar(
        siteName = siteName,
        logoUrl = logoUrl,
        navTabs = navTabs,
        selectedNavKey = selectedNavKey,
        onSelectTab = onSelectTab,
        null,
    ) {
        ScheduleBody(
            density = density,
            selectedEntry = selectedEntryState,
            state = state,
            siteName = siteName,
            logoUrl = logoUrl,
            navTabs = navTabs,
            selectedNavKey = selectedNavKey,
            onSelectTab = onSelectTab,
            weekdayFocusRequester = weekdayFocusRequester,
            contentFocusRequester = contentFocusRequester,
            viewModel = viewModel,
            videos = videos,
            onVideoClick = onVideoClick,
            panelFocusRequester = panelFocusRequester,
        )
    }
}

@Composable
fun WeekdaySelector(
    weekdays: List<Int>,
    selectedWeekday: Int,
    todayWeekday: Int,
    onSelect: (Int) -> Unit,
    focusRequester: FocusRequester,
    onFirst: () -> Unit,
    onLast: () -> Unit,
    modifier: Modifier,
) {
    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.spacedBy(6.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        weekdays.forEachIndexed { index, code ->
            val selected = code == selectedWeekday
            // One chip can be both selected and today; the when blocks below resolve this by
            // precedence: focused first, then selected, then today.
            val isToday = code == todayWeekday
            val fullLabel = FilterMenu.labelForCode(code)
            // Today's chip gets a second line, so the Text allows two lines and uses the smaller
            // labelSmall style.
            val label = if (isToday) "$fullLabel\nHôm nay" else fullLabel
            // The focus flag is remembered per chip position and updated by onFocusChanged. It
            // drives the three colour choices above it.
            var focused by remember { mutableStateOf(false) }
            val shape = RoundedCornerShape(8.dp)
            // Example: a chip that is both focused and selected gets the solid FocusGlowColor fill
            // and OnFocusColor text, and its border turns transparent.
            val background = when {
                focused -> FocusGlowColor
                selected -> FocusGlowColor.copy(alpha = 0.25f)
                else -> Color.Transparent
            }
            val textColor = when {
                focused -> OnFocusColor
                selected -> FocusGlowColor
                isToday -> TextPrimaryColor
                else -> TextSecondaryColor
            }
            val borderColor = when {
                focused -> Color.Transparent
                selected -> FocusGlowColor.copy(alpha = 0.5f)
                isToday -> TextSecondaryColor.copy(alpha = 0.3f)
                else -> Color.Transparent
            }
            // Only the first chip receives the external focus requester.
            var itemModifier: Modifier = Modifier
            if (index == 0) {
                // A requestFocus on this requester lands on the first chip. With an empty weekdays
                // list, no chip carries the requester.
                itemModifier = itemModifier.focusRequester(focusRequester)
            }
            // Order matters in this chain. onKeyEvent comes before focusable so the chip sees keys
            // while it is focused. clip comes before background so the rectangular fill is cut to
            // the rounded shape. Padding comes last, so it sits inside the border.
            Box(
                modifier = itemModifier
                    .onFocusChanged { focused = it.isFocused }
                    .onKeyEvent { event ->
                        if (event.type != KeyEventType.KeyDown) return@onKeyEvent false
                        when (event.key) {
                            // Returning true consumes Up and Down. Default focus movement then
                            // does not leave the chip, and onFirst or onLast decide where focus
                            // goes.
                            Key.DirectionUp -> {
                                onFirst()
                                true
                            }
                            Key.DirectionDown -> {
                                onLast()
                                true
                            }
                            // Enter and the D-pad centre key are the only ways to select a day
                            // here; focus alone does not call onSelect.
                            Key.Enter, Key.DirectionCenter -> {
                                onSelect(code)
                                true
                            }
                            else -> false
                        }
                    }
                    .focusable()
                    .clip(shape)
                    .background(background, RectangleShape)
                    .border(1.dp, borderColor, shape)
                    .padding(horizontal = 14.dp, vertical = 6.dp),
                contentAlignment = Alignment.Center,
            ) {
                Text(
                    text = label,
                    color = textColor,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 2,
                    style = if (isToday) MaterialTheme.typography.labelSmall else MaterialTheme.typography.bodyMedium,
                )
            }
        }
    }
}

/**
 * The space below the scaffold, measured so that ScheduleDetailContent can split it into the
 * backdrop band and the weekday and poster band. Focusing a poster writes its entry into
 * selectedEntry.
 */
@Composable
private fun ScheduleBody(
    density: Density,
    selectedEntry: MutableState<ScheduleVideoEntry?>,
    state: ScheduleUiState,
    siteName: String,
    logoUrl: String,
    navTabs: List<NavTab>,
    selectedNavKey: String,
    onSelectTab: (String) -> Unit,
    weekdayFocusRequester: FocusRequester,
    contentFocusRequester: FocusRequester,
    viewModel: ScheduleViewModel,
    videos: List<VideoItem>,
    onVideoClick: (VideoItem) -> Unit,
    panelFocusRequester: FocusRequester,
) {
    // rememberUpdatedState returns one State object whose value is replaced on each recomposition.
    // Code that keeps detailState and reads it later always sees the latest ScheduleUiState.
    val detailState = rememberUpdatedState(state)
    BoxWithConstraints(modifier = Modifier.fillMaxSize()) {
        // Arguments are passed by position, so their order must match ScheduleDetailContent's
        // parameter list. Its result is invoked with the BoxWithConstraintsScope receiver, which
        // gives it the measured constraints.
        ScheduleDetailContent(
            density,
            selectedEntry,
            detailState,
            siteName,
            logoUrl,
            navTabs,
            selectedNavKey,
            onSelectTab,
            contentFocusRequester,
            weekdayFocusRequester,
            viewModel,
            videos,
            onVideoClick,
            panelFocusRequester,
        )(this)
    }
}
