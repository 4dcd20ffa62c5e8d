/*
 * Builds the TV detail screen for one video. VideoDetailScreen picks a loading, error or content
 * view from the view model's UI state. The content stacks a header above a scrolling column of
 * notice, server, episode, cast and related-video sections. Vertical focus is wired by hand: a
 * list of section requesters, built from the sections actually shown, is walked by
 * nextSectionRequester and previousSectionRequester, and each section's items point up and down
 * through it. A shared selectedVideo state links the sections: focusing a related video previews
 * it in the header, and focusing the header, servers, episodes or cast clears it, while
 * LaunchedEffects move focus after expand, server choice, sort and search changes.
 */
package app.detail

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.focusable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.withFrameNanos
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusProperties
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.input.key.Key
import androidx.compose.ui.input.key.KeyEventType
import androidx.compose.ui.input.key.key
import androidx.compose.ui.input.key.onPreviewKeyEvent
import androidx.compose.ui.input.key.type
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.tv.material3.Border
import androidx.tv.material3.Button
import androidx.tv.material3.ButtonDefaults

import com.velbevo.tvbox.data.dto.PersonRef
import com.velbevo.tvbox.data.dto.VideoDetail
import com.velbevo.tvbox.data.dto.VideoItem
import com.velbevo.tvbox.data.dto.featuredDetailMeta
import com.velbevo.tvbox.data.dto.featuredPrimaryMeta
import com.velbevo.tvbox.data.dto.imdbScoreLabel
import com.velbevo.tvbox.data.dto.posterImageUrl
import com.velbevo.tvbox.data.dto.thumbImageUrl
import com.velbevo.tvbox.data.dto.tmdbScoreLabel

import app.tv.ui.ChipButton as BackButton
import app.tv.ui.GradientImageBanner as BackdropImage
import app.tv.ui.DownloadStatusChip as DownloadButton
import app.tv.ui.EpisodePickerSheet as DownloadEpisodesDialog
import app.tv.ui.ImdbRating as ImdbScoreBadge
import app.tv.ui.SplashScreen as LoadingIndicator
import app.tv.ui.NetworkImage as PosterImage
import app.tv.ui.ConnectionErrorScreen as RetryPanel
import app.tv.ui.ShowTitle as TmdbScoreBadge
import app.tv.ui.WatchLaterToggle as WatchLaterButton
import app.tv.ui.withScreenState as lazyRowFocus

import app.cache.DownloadEntry
import app.model.Episode
import app.model.HlsServer as EpisodeServer
import app.util.EpisodeFinder.findEpisode
import app.tv.ui.ActionChip
import app.tv.ui.EpisodeSearchBar
import app.tv.ui.theme.AppColors
import app.tv.ui.theme.AppDimens

import java.util.Locale

import kotlinx.coroutines.launch

/**
 * Shows directors then actors as one flow of buttons. The list is collapsed to the first 6, with a
 * toggle chip as an extra last item when there are more than 6. The first person button also
 * carries focusRequester, the entry point other sections move to. Every person button sends up to
 * upRequester and, when one is given, down to downRequester. The expanded state is owned by the
 * caller: expanded comes in and onToggleExpanded goes out.
 */
@OptIn(ExperimentalLayoutApi::class)
@Composable
fun CastSection(
    actors: List<PersonRef>,
    directors: List<PersonRef>,
    expanded: Boolean,
    onToggleExpanded: () -> Unit,
    onPersonClick: (PersonRef) -> Unit,
    focusRequester: FocusRequester,
    upRequester: FocusRequester,
    downRequester: FocusRequester?,
    onFocused: () -> Unit,
) {
    // With no people the section composes nothing. The caller only adds castRequester to its
    // sections when one of the lists is non-empty, so this return and that check must agree.
    if (actors.isEmpty() && directors.isEmpty()) {
        return
    }
    // Directors come first. Example: 2 directors and 7 actors give 9 people. Collapsed, visible
    // holds the first 6, hasMore is true and itemCount is 7, the seventh slot being the toggle.
    val people = directors + actors
    val visible = if (expanded) people else people.take(6)
    val hasMore = people.size > 6
    val itemCount = visible.size + if (hasMore) 1 else 0
    // There is one requester per slot, rebuilt whenever itemCount changes, for example from 7 to
    // 10 on expand, so indices always match the current slots. The toggle's requester is the last
    // one.
    val itemRequesters = remember(itemCount) { List(itemCount) { FocusRequester() } }
    // pendingFocusIndex holds the slot to refocus after a toggle, with -1 meaning none. focusTick
    // exists only to restart the effect below, because writing the same index twice would not
    // change any key.
    val pendingFocusIndex = remember { mutableStateOf(-1) }
    val focusTick = remember { mutableStateOf(0) }
    // The effect also runs once at first composition, but the index is -1 then, so nothing
    // happens. After a click bumps the tick, the slot is clamped to visible.size, which is the
    // toggle's position in the list this effect sees. With 10 people, a collapse click stores 10,
    // and the 6-person list clamps that to 6, the toggle. An expand click stores 6, which in the
    // 10-person list is the seventh person. runCatching absorbs a request on a requester that is
    // not attached, and the index returns to -1 afterwards.
    LaunchedEffect(focusTick.value) {
        val index = pendingFocusIndex.value
        if (index >= 0) {
            itemRequesters.getOrNull(index.coerceAtMost(visible.size))?.let { runCatching { it.requestFocus() } }
            pendingFocusIndex.value = -1
        }
    }
    // Focus anywhere in the column, on a person or on the toggle, calls onFocused. The screen uses
    // this to clear the header preview.
    Column(
        modifier = Modifier.onFocusChanged { if (it.hasFocus) onFocused() },
        verticalArrangement = Arrangement.spacedBy(10.dp),
    ) {
        Text("Diễn viên & đạo diễn", style = MaterialTheme.typography.titleLarge)
        FlowRow(
            modifier = Modifier.padding(horizontal = AppDimens.sectionInset),
            horizontalArrangement = Arrangement.spacedBy(8.dp),
            verticalArrangement = Arrangement.spacedBy(10.dp),
        ) {
            visible.forEachIndexed { index, person ->
                Button(
                    onClick = { onPersonClick(person) },
                    modifier = Modifier
                        .focusRequester(itemRequesters[index])
                        .then(if (index == 0) Modifier.focusRequester(focusRequester) else Modifier)
                        .focusProperties {
                            // Up is always redirected. Down is set only when a following section
                            // exists; otherwise the default focus search decides.
                            up = upRequester
                            downRequester?.let { down = it }
                        },
                ) {
                    Text(person.name)
                }
            }
            if (hasMore) {
                ToggleChipButton(
                    expanded,
                    {
                        // itemCount - 1 is the toggle's index before the toggle takes effect. The
                        // pending index and tick are written before onToggleExpanded runs.
                        pendingFocusIndex.value = itemCount - 1
                        focusTick.value += 1
                        onToggleExpanded()
                    },
                    Modifier.focusRequester(itemRequesters[itemCount - 1]),
                )
            }
        }
    }
}

/**
 * Round chip that shows a minus sign when selected and a plus otherwise. Focus is marked by colour
 * and a thicker accent border, with no growth, because focusedScale is 1.
 */
@Composable
fun ToggleChipButton(selected: Boolean, onClick: () -> Unit, modifier: Modifier) {
    Button(
        onClick = onClick,
        modifier = modifier,
        shape = ButtonDefaults.shape(shape = RoundedCornerShape(24.dp)),
        colors = ButtonDefaults.colors(
            containerColor = AppColors.brand,
            focusedContainerColor = AppColors.accent.copy(alpha = 0.2f),
        ),
        scale = ButtonDefaults.scale(focusedScale = 1f),
        border = ButtonDefaults.border(
            border = Border(BorderStroke(AppDimens.borderWidth, AppColors.outline)),
            focusedBorder = Border(BorderStroke(AppDimens.focusedBorderWidth, AppColors.accent)),
        ),
    ) {
        Text(if (selected) "−" else "+")
    }
}

/**
 * Flat text button. The border is a zero-width transparent stroke in both states, so only the
 * focused container tint shows focus.
 */
@Composable
fun TextChipButton(text: String, onClick: () -> Unit) {
    val border = Border(BorderStroke(0.dp, Color.Transparent))
    Button(
        onClick = onClick,
        shape = ButtonDefaults.shape(shape = RoundedCornerShape(6.dp)),
        colors = ButtonDefaults.colors(
            containerColor = Color.Transparent,
            focusedContainerColor = AppColors.brand.copy(alpha = 0.45f),
        ),
        scale = ButtonDefaults.scale(focusedScale = 1f),
        border = ButtonDefaults.border(border = border, focusedBorder = border),
    ) {
        Text(text)
    }
}

/**
 * Header with a backdrop, a back button, a poster and a text column that has two modes. When
 * selectedItem is set, because a related video has focus below, the column previews that item's
 * title, score, meta and description. Otherwise it shows the full detail: schedule, scores, a meta
 * line, an expandable description, and the play, watch-later and download actions. Every action
 * button sends down to downRequester, the first section below, when there is one. Focus anywhere
 * in the header calls onHeaderFocused.
 */
@Composable
fun DetailHeader(
    detail: VideoDetail,
    uiState: DetailUiState,
    viewModel: DetailViewModel,
    onBack: () -> Unit,
    onPlayEpisode: (EpisodeServer?, Episode) -> Unit,
    backRequester: FocusRequester,
    watchLaterRequester: FocusRequester,
    downRequester: FocusRequester?,
    selectedItem: VideoItem?,
    onHeaderFocused: () -> Unit,
) {
    // Wraps the detail's title, thumb and poster in a VideoItem, so the same VideoItem image
    // helpers serve both modes.
    val fallbackItem = VideoItem(title = detail.title, thumb = detail.thumb, poster = detail.poster)
    // The backdrop uses the selected item's thumb, or else the detail's. The poster falls back
    // value by value: a selected item whose posterImageUrl is null still shows the detail's
    // poster.
    val thumbUrl = (selectedItem ?: fallbackItem).thumbImageUrl()
    val posterUrl = selectedItem?.posterImageUrl() ?: fallbackItem.posterImageUrl()
    val posterTitle = selectedItem?.title ?: detail.title
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .background(AppColors.background, RectangleShape)
            .onFocusChanged { if (it.hasFocus) onHeaderFocused() },
    ) {
        BackdropImage(thumbUrl, Modifier.fillMaxWidth(), height = 300.dp)
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(start = AppDimens.screenPadding, top = 16.dp, end = AppDimens.screenPadding, bottom = 6.dp),
            verticalArrangement = Arrangement.spacedBy(6.dp),
        ) {
            // backRequester is the screen's headerRequester, which the two related-video sections
            // use as their upward fallback.
            BackButton("← Quay lại", onBack, Modifier.focusRequester(backRequester))
            Row(
                horizontalArrangement = Arrangement.spacedBy(20.dp),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                PosterImage(
                    posterUrl,
                    posterTitle,
                    Modifier.width(128.dp).height(192.dp).clip(RoundedCornerShape(12.dp)),
                    128.dp,
                    192.dp,
                )
                Column(
                    modifier = Modifier.fillMaxWidth(0.78f),
                    verticalArrangement = Arrangement.spacedBy(6.dp),
                ) {
                    if (selectedItem != null) {
                        Text(
                            selectedItem.title,
                            maxLines = 1,
                            overflow = TextOverflow.Ellipsis,
                            style = MaterialTheme.typography.headlineLarge,
                        )
                        // Preview mode shows only the TMDB label, with no IMDb badge. Each of the
                        // following text lines is dropped when it is blank.
                        selectedItem.tmdbScoreLabel()?.let { TmdbScoreBadge(it) }
                        val primaryMeta = selectedItem.featuredPrimaryMeta()
                        if (!primaryMeta.isBlank()) {
                            Text(
                                primaryMeta,
                                color = AppColors.textSecondary,
                                maxLines = 1,
                                overflow = TextOverflow.Ellipsis,
                            )
                        }
                        val detailMeta = selectedItem.featuredDetailMeta()
                        if (!detailMeta.isBlank()) {
                            Text(
                                detailMeta,
                                color = AppColors.textSecondary,
                                maxLines = 1,
                                overflow = TextOverflow.Ellipsis,
                                style = MaterialTheme.typography.bodySmall,
                            )
                        }
                        val description = selectedItem.description?.takeIf { !it.isBlank() }
                        if (description != null) {
                            Text(
                                description,
                                color = AppColors.textSecondary,
                                maxLines = 2,
                                overflow = TextOverflow.Ellipsis,
                            )
                        }
                    } else {
                        Row(
                            modifier = Modifier.fillMaxWidth(),
                            horizontalArrangement = Arrangement.spacedBy(16.dp),
                            verticalAlignment = Alignment.Top,
                        ) {
                            Text(
                                detail.title,
                                modifier = Modifier.weight(1f),
                                maxLines = 2,
                                overflow = TextOverflow.Ellipsis,
                                style = MaterialTheme.typography.headlineLarge,
                            )
                            // Schedule entries are joined with a middle dot, so two entries render
                            // as "a · b". A null or empty list, or a blank result, hides the card.
                            val schedule = detail.schedule
                                ?.takeIf { it.isNotEmpty() }
                                ?.joinToString(" · ") { it.toString() }
                                ?.takeIf { !it.isBlank() }
                            if (schedule != null) {
                                ScheduleCard(schedule)
                            }
                        }
                        Row(
                            horizontalArrangement = Arrangement.spacedBy(10.dp),
                            verticalAlignment = Alignment.Top,
                        ) {
                            detail.tmdbScoreLabel()?.let { TmdbScoreBadge(it) }
                            detail.imdbScoreLabel()?.let { ImdbScoreBadge(it) }
                        }
                        // Collects meta parts in this order: year, kind, formats, release status,
                        // duration, episode progress, and up to two categories. Most parts are
                        // skipped when missing or blank, and the list is joined with " · ".
                        val meta = buildList {
                            // A year of 0 or less counts as unknown and is left out.
                            if (detail.year > 0) {
                                add(detail.year.toString())
                            }
                            (detail.kind?.displayName?.takeIf { !it.isBlank() }
                                ?: detail.kind?.name?.takeIf { !it.isBlank() })?.let { add(it) }
                            // Each format gives its display name, or its name when the display
                            // name is null or blank. Formats where both are blank are dropped, and
                            // repeats are removed. Example: display names FHD and FHD, plus one
                            // blank display name with the name 4K, give "FHD, 4K".
                            val formats = (detail.formats ?: emptyList()).mapNotNull { format ->
                                format.displayName?.takeIf { !it.isBlank() }
                                    ?: format.name.takeIf { !it.isBlank() }
                            }.distinct()
                            if (formats.isNotEmpty()) {
                                add("Chất lượng: " + formats.joinToString(", "))
                            }
                            val releaseStatus = detail.releaseStatus
                            // Matching ignores case and surrounding spaces, so " Completed " hits
                            // the first branch. Any other non-blank value is shown as received,
                            // untrimmed. Null or blank adds nothing.
                            val statusLabel = when (releaseStatus?.lowercase(Locale.ROOT)?.trim()) {
                                "completed" -> "Hoàn thành"
                                "pending" -> "Chờ phát hành"
                                "releasing" -> "Đang phát hành"
                                "upcoming" -> "Sắp chiếu"
                                else -> releaseStatus?.takeIf { !it.isBlank() }
                            }
                            if (statusLabel != null) {
                                add("Trạng thái: $statusLabel")
                            }
                            // Minutes are split into hours and a remainder. Example: 135 gives 2
                            // and 15, so "2 giờ 15 phút"; 120 gives "2 giờ"; 45 gives "45 phút". A
                            // value of 0, a negative value or null is left out.
                            val durationLabel = detail.avgDuration?.takeIf { it > 0 }?.let { minutes ->
                                val hours = minutes / 60
                                val rest = minutes % 60
                                when {
                                    hours > 0 && rest > 0 -> "$hours giờ $rest phút"
                                    hours > 0 -> "$hours giờ"
                                    else -> "$rest phút"
                                }
                            }
                            if (durationLabel != null) {
                                add("Thời lượng: $durationLabel")
                            }
                            // Example: current episode 5 with an episode count of 12 gives "Tập
                            // 5/12". A count that is null or 0 gives "Tập 5", and a current
                            // episode of 0 or less adds nothing.
                            detail.currentEpisode?.takeIf { it > 0 }?.let { episode ->
                                val episodeCount = detail.episodeCount
                                add(
                                    if (episodeCount != null && episodeCount > 0) "Tập $episode/$episodeCount"
                                    else "Tập $episode"
                                )
                            }
                            // Only the first two categories are used, each by display name or else
                            // by name, with no blank check.
                            detail.categories?.take(2)?.forEach { category ->
                                add(category.displayName ?: category.name)
                            }
                        }
                        // When every part was skipped, the joined line is empty and no text is
                        // drawn.
                        val metaLine = meta.joinToString(" · ")
                        if (!metaLine.isBlank()) {
                            Text(metaLine, color = AppColors.textSecondary)
                        }
                        // Shows 2 lines collapsed and 5 expanded. descriptionExpanded is read back
                        // from uiState after the view model toggles it.
                        Text(
                            detail.description,
                            color = AppColors.textSecondary,
                            maxLines = if (uiState.descriptionExpanded) 5 else 2,
                            overflow = TextOverflow.Ellipsis,
                        )
                        // The toggle appears only when the description is longer than 120
                        // characters.
                        if (detail.description.length > 120) {
                            TextChipButton(
                                if (uiState.descriptionExpanded) "Thu gọn nội dung" else "Xem thêm nội dung",
                                viewModel::toggleDescriptionExpanded,
                            )
                        }
                        Row(
                            horizontalArrangement = Arrangement.spacedBy(12.dp),
                            verticalAlignment = Alignment.Top,
                        ) {
                            // Picks the episode to resume. It looks for the watch entry's server
                            // by id, or else the selected server, and in it the episode with the
                            // entry's slug. Any miss falls back to the view model's first episode,
                            // and so does having no watch entry.
                            val watchEntry = viewModel.state.value.watchEntry
                            val resumeEpisode: Episode? = if (watchEntry != null) {
                                val server = viewModel.state.value.servers.firstOrNull { it.serverId == watchEntry.serverId }
                                    ?: viewModel.state.value.selectedServer()
                                if (server == null) {
                                    viewModel.firstEpisode()
                                } else {
                                    findEpisode(server, watchEntry.episodeSlug) ?: viewModel.firstEpisode()
                                }
                            } else {
                                viewModel.firstEpisode()
                            }
                            // Both play buttons depend on a resume episode being found. The resume
                            // button also needs uiState's watch entry, and that entry must not be
                            // mostly watched. It plays on the server matching the episode's
                            // serverId, or else on the selected server, and shows the entry's
                            // progress fraction.
                            if (resumeEpisode != null) {
                                val entry = uiState.watchEntry
                                if (entry != null && !entry.isMostlyWatched()) {
                                    ResumeButton(
                                        "Xem tiếp ${entry.episodeName}",
                                        entry.progressFraction,
                                        { onPlayEpisode(uiState.servers.firstOrNull { it.serverId == resumeEpisode.serverId } ?: uiState.selectedServer(), resumeEpisode) },
                                        Modifier.focusProperties { downRequester?.let { down = it } },
                                    )
                                }
                                // Plays the first episode on the currently selected server, which
                                // may be null.
                                val firstEpisode = viewModel.firstEpisode()
                                if (firstEpisode != null) {
                                    PlayFirstEpisodeButton(
                                        { onPlayEpisode(uiState.selectedServer(), firstEpisode) },
                                        Modifier.focusProperties { downRequester?.let { down = it } },
                                    )
                                }
                            }
                            // watchLaterRequester is the upward fallback for the server, episode
                            // and cast sections when one of them is the first section.
                            WatchLaterButton(
                                uiState.isInWatchLater,
                                viewModel::toggleWatchLater,
                                Modifier
                                    .focusRequester(watchLaterRequester)
                                    .focusProperties { downRequester?.let { down = it } },
                            )
                            // The download chip appears only when there are servers. Its status
                            // comes from one entry chosen below, and its counts come from all
                            // downloads.
                            if (uiState.servers.isNotEmpty()) {
                                val selectedServer = viewModel.state.value.selectedServer()
                                // For a server with several episodes, the shown entry is the first
                                // downloading entry, then paused, then error. A completed entry is
                                // chosen only when the completed count equals the episode count.
                                // Example: 12 episodes with 12 completed entries and nothing
                                // active shows a completed entry. With 3 of 12 completed it shows
                                // nothing, so the status is null and the progress is 0.
                                val activeEntry: DownloadEntry? = if (selectedServer != null) {
                                    val episodes = selectedServer.episodes
                                    if (episodes.size > 1) {
                                        val entries = viewModel.state.value.downloads.values
                                        entries.firstOrNull { it.status == "downloading" }
                                            ?: entries.firstOrNull { it.status == "paused" }
                                            ?: entries.firstOrNull { it.status == "error" }
                                            ?: run {
                                                val completed = entries.count { it.isCompleted }
                                                if (completed == episodes.size) {
                                                    entries.firstOrNull { it.isCompleted }
                                                } else {
                                                    null
                                                }
                                            }
                                    } else {
                                        // With one episode, or none, the entry is looked up by
                                        // that episode's slug, which is the key of the downloads
                                        // map.
                                        episodes.firstOrNull()?.let { viewModel.state.value.downloads[it.episodeSlug] }
                                    }
                                } else {
                                    null
                                }
                                // completedCount counts every completed entry in the downloads
                                // map. totalEpisodes counts the selected server's episodes, and is
                                // 0 when there is no server. Example: 3 finished of 12 gives 3 and
                                // 12.
                                val completedCount = viewModel.state.value.downloads.values.count { it.isCompleted }
                                val totalEpisodes = viewModel.state.value.selectedServer()?.episodes?.size ?: 0
                                // onDownloadClick receives activeEntry as chosen above, and that
                                // entry can be null.
                                DownloadButton(
                                    activeEntry?.status,
                                    activeEntry?.progressPercent ?: 0,
                                    uiState.downloadsEnabled,
                                    { viewModel.onDownloadClick(activeEntry) },
                                    Modifier.focusProperties { downRequester?.let { down = it } },
                                    completedCount,
                                    totalEpisodes,
                                )
                            }
                        }
                    }
                }
            }
        }
    }
}

/**
 * Fixed-width card that puts a one-line label above the schedule text, which is clipped to two
 * lines.
 */
@Composable
fun ScheduleCard(text: String) {
    Column(
        modifier = Modifier
            .width(210.dp)
            .clip(RoundedCornerShape(10.dp))
            .background(AppColors.brand.copy(alpha = 0.72f), RectangleShape)
            .padding(horizontal = 12.dp, vertical = 9.dp),
        verticalArrangement = Arrangement.spacedBy(2.dp),
    ) {
        Text(
            "Lịch chiếu",
            color = AppColors.accent,
            maxLines = 1,
            style = MaterialTheme.typography.labelMedium,
        )
        Text(
            text,
            color = AppColors.textPrimary,
            maxLines = 2,
            overflow = TextOverflow.Ellipsis,
            style = MaterialTheme.typography.bodySmall,
        )
    }
}

/**
 * Entry point for one video's detail. The default view model is made by DetailViewModelFactory
 * from the application context and the slug. viewModel() returns the same instance across
 * recompositions for the current owner.
 */
@Composable
fun VideoDetailScreen(
    slug: String,
    onBack: () -> Unit,
    onPlayEpisode: (EpisodeServer?, Episode) -> Unit,
    onVideoClick: (VideoItem) -> Unit,
    onPersonClick: (PersonRef) -> Unit,
    viewModel: DetailViewModel = viewModel(
        factory = DetailViewModelFactory(LocalContext.current.applicationContext, slug),
    ),
) {
    // Recomposes on each uiState emission, and every branch below reads this snapshot.
    val uiState by viewModel.uiState.collectAsState()
    val lifecycleOwner = LocalLifecycleOwner.current
    // Calls onResume on every ON_RESUME event. The observer is removed on dispose and registered
    // again if the lifecycle owner changes.
    DisposableEffect(lifecycleOwner) {
        val observer = LifecycleEventObserver { _, event ->
            if (event == Lifecycle.Event.ON_RESUME) {
                viewModel.onResume()
            }
        }
        lifecycleOwner.lifecycle.addObserver(observer)
        onDispose { lifecycleOwner.lifecycle.removeObserver(observer) }
    }
    val error = uiState.error
    val detail = uiState.detail
    // The order of these branches matters. Loading hides any error or detail, a retryable error
    // comes before the detail, and a non-retryable error shows text only. When none of the
    // branches holds, nothing is drawn.
    when {
        uiState.isLoading -> {
            LoadingIndicator()
        }

        // The retry panel fills the space below the back button and calls retry on the view model.
        error != null && uiState.canRetry -> {
            Column(modifier = Modifier.fillMaxSize()) {
                BackButton("← Quay lại", onBack, Modifier.padding(AppDimens.screenPadding))
                RetryPanel(viewModel::retry, Modifier.weight(1f).fillMaxSize())
            }
        }

        error != null -> {
            Column(modifier = Modifier.padding(AppDimens.screenPadding)) {
                BackButton("← Quay lại", onBack)
                Text(uiState.error ?: "", color = AppColors.brand)
            }
        }

        detail != null -> {
            // The section requesters are remembered for as long as this branch stays composed. The
            // server requesters are rebuilt when the server count changes, so each index always
            // has one.
            val headerRequester = remember { FocusRequester() }
            val watchLaterRequester = remember { FocusRequester() }
            val serversRequester = remember { FocusRequester() }
            val serverRequesters = remember(uiState.servers.size) {
                List(uiState.servers.size) { FocusRequester() }
            }
            val episodeRequester = remember { FocusRequester() }
            val episodesRequester = remember { FocusRequester() }
            val castRequester = remember { FocusRequester() }
            val partsRequester = remember { FocusRequester() }
            val relatedRequester = remember { FocusRequester() }
            // Holds the related video that the header previews, with null meaning the detail
            // itself. The related sections set it when an item gains focus. The header, server,
            // episode and cast sections clear it when they gain focus.
            val selectedVideo = remember { mutableStateOf<VideoItem?>(null) }

            // With several servers, the picker shows until one is chosen, and then the episodes
            // take its place. Example: 3 servers with serverSelected false show the picker only;
            // after a pick, only the episodes show. With one server or none, the picker never
            // shows, and episodes appear whenever selectedServer() returns a server.
            val showServerPicker = uiState.servers.size > 1 && !uiState.serverSelected
            val showEpisodes = uiState.selectedServer() != null &&
                (uiState.servers.size <= 1 || uiState.serverSelected)
            // This must match CastSection's own empty check, or castRequester would sit in
            // sections with no target.
            val hasCast = (detail.actors ?: emptyList()).isNotEmpty() ||
                (detail.directors ?: emptyList()).isNotEmpty()
            val noParts = uiState.relatedParts.isEmpty()
            val noRelated = uiState.relatedVideos.isEmpty()
            // Focus order of the sections below the header, top to bottom.
            val sections = buildList {
                // Example: one server with episodes, no cast, some parts and no related videos
                // give [episodes, parts]. The header's down move goes to episodes, the parts
                // section's up move goes back to episodes, and its down target is null.
                if (showServerPicker) add(serversRequester)
                if (showEpisodes) add(episodesRequester)
                if (hasCast) add(castRequester)
                if (!noParts) add(partsRequester)
                if (!noRelated) add(relatedRequester)
            }

            Box(modifier = Modifier.fillMaxSize()) {
                Column(modifier = Modifier.fillMaxSize()) {
                    // sections.firstOrNull() is the header's down target, and it is null when no
                    // section is shown.
                    DetailHeader(
                        detail,
                        uiState,
                        viewModel,
                        onBack,
                        onPlayEpisode,
                        headerRequester,
                        watchLaterRequester,
                        sections.firstOrNull(),
                        selectedVideo.value,
                        { selectedVideo.value = null },
                    )
                    // Takes the height left under the header and scrolls on its own, so the header
                    // stays fixed.
                    Column(
                        modifier = Modifier.fillMaxSize().weight(1f)
                            .verticalScroll(rememberScrollState())
                            .padding(
                                start = AppDimens.screenPadding,
                                top = 8.dp,
                                end = AppDimens.screenPadding,
                                bottom = AppDimens.bottomInset + AppDimens.screenPadding,
                            ),
                        verticalArrangement = Arrangement.spacedBy(14.dp),
                    ) {
                        // The notice card appears only for non-blank text.
                        val notification = detail.notification?.takeIf { !it.isBlank() }
                        if (notification != null) {
                            NoticeCard(notification)
                        }

                        if (showServerPicker) {
                            Column(
                                modifier = Modifier.onFocusChanged { if (it.hasFocus) selectedVideo.value = null },
                                verticalArrangement = Arrangement.spacedBy(8.dp),
                            ) {
                                Text("Server", style = MaterialTheme.typography.titleLarge)
                                val selectedIndex = uiState.selectedServerIndex
                                // Runs when the picker appears and whenever the selected index
                                // changes, a frame later, once the row has composed its buttons.
                                // getOrNull ignores an index with no matching requester.
                                LaunchedEffect(showServerPicker, selectedIndex) {
                                    withFrameNanos { }
                                    serverRequesters.getOrNull(selectedIndex)?.let { runCatching { it.requestFocus() } }
                                }
                                val listState = rememberLazyListState()
                                Box(modifier = Modifier.lazyRowFocus(listState)) {
                                    LazyRow(
                                        state = listState,
                                        contentPadding = AppDimens.rowContentPadding,
                                        horizontalArrangement = Arrangement.spacedBy(8.dp),
                                    ) {
                                        // Clicking a server calls selectServer with its index. The
                                        // first button also carries serversRequester, the
                                        // section's entry point. The picker is always first in
                                        // sections when it is shown, so up resolves to
                                        // watchLaterRequester.
                                        itemsIndexed(uiState.servers) { index, server ->
                                            Button(
                                                onClick = { viewModel.selectServer(index) },
                                                modifier = Modifier
                                                    .focusRequester(serverRequesters[index])
                                                    .then(
                                                        if (index == 0) Modifier.focusRequester(serversRequester)
                                                        else Modifier
                                                    )
                                                    .focusProperties {
                                                        up = previousSectionRequester(
                                                            sections,
                                                            watchLaterRequester,
                                                            serversRequester,
                                                        )
                                                        // Down goes to the next section, and is left unset
                                                        // when nothing follows.
                                                        nextSectionRequester(sections, serversRequester)?.let { down = it }
                                                    },
                                            ) {
                                                Text(server.serverName)
                                            }
                                        }
                                    }
                                }
                            }
                        }

                        // Shown whenever the server list is empty, independent of the two flags
                        // above.
                        if (uiState.servers.isEmpty()) {
                            Column(verticalArrangement = Arrangement.spacedBy(10.dp)) {
                                Text("Chọn tập", style = MaterialTheme.typography.titleLarge)
                                Text(
                                    "Tập phim đang cập nhật",
                                    color = AppColors.accent,
                                    style = MaterialTheme.typography.bodyLarge,
                                )
                            }
                        }

                        if (showEpisodes) {
                            // Non-null here because showEpisodes requires selectedServer() to
                            // return a server.
                            val server = uiState.selectedServer()!!
                            Column(
                                modifier = Modifier.onFocusChanged { if (it.hasFocus) selectedVideo.value = null },
                                verticalArrangement = Arrangement.spacedBy(10.dp),
                            ) {
                                Text("Chọn tập", style = MaterialTheme.typography.titleLarge)
                                // Both chips appear at 10 or more episodes, counted from the
                                // server's full list, so what episodesFor returns does not affect
                                // them. Example: with 9 episodes there are no search or sort
                                // chips, only the episode buttons, plus the back chip when there
                                // are several servers.
                                val episodeCount = server.episodes.size
                                val episodes = uiState.episodesFor(server)
                                val multipleServers = uiState.servers.size > 1
                                val showRanges = episodeCount >= 10
                                val showSort = episodeCount >= 10
                                val rangeRequester = remember { FocusRequester() }
                                val sortRequester = remember { FocusRequester() }
                                val serverSwitchRequester = remember { FocusRequester() }
                                if (multipleServers) {
                                    // After a server is chosen among several, focus moves to the
                                    // first episode, once the row has composed it (a frame later).
                                    LaunchedEffect(uiState.serverSelected) {
                                        if (uiState.serverSelected) {
                                            withFrameNanos { }
                                            runCatching { episodeRequester.requestFocus() }
                                        }
                                    }
                                }
                                // Each sort flip, and the section's first composition, moves focus
                                // to the sort chip. Below 10 episodes no chip holds the requester,
                                // and runCatching absorbs the failed request.
                                LaunchedEffect(uiState.episodesReversed) {
                                    runCatching { (if (showSort) sortRequester else rangeRequester).requestFocus() }
                                }
                                // Opening the search puts focus in its field, once the row has
                                // composed it (a frame later).
                                val searchFieldRequester = remember { FocusRequester() }
                                LaunchedEffect(uiState.episodeSearchActive) {
                                    if (uiState.episodeSearchActive) {
                                        withFrameNanos { }
                                        runCatching { searchFieldRequester.requestFocus() }
                                    }
                                }
                                // These are evaluated on each composition of the section. Up falls
                                // back to watch later when the episodes are the first section, and
                                // down is null when nothing follows.
                                val upRequester = previousSectionRequester(sections, watchLaterRequester, episodesRequester)
                                val downRequester = nextSectionRequester(sections, episodesRequester)
                                // Attached to every chip and episode button, but not to the search
                                // field. It acts only on key-down, before the focused child sees
                                // the key. Up always jumps to the previous section and consumes
                                // the key. Down jumps and consumes the key only when a next
                                // section exists, and otherwise passes it on. Key-up events and
                                // other keys pass through.
                                val sectionKeys = Modifier.onPreviewKeyEvent { event ->
                                    if (event.type != KeyEventType.KeyDown) {
                                        false
                                    } else {
                                        when (event.key) {
                                            Key.DirectionUp -> {
                                                upRequester.requestFocus()
                                                true
                                            }

                                            Key.DirectionDown -> downRequester?.let {
                                                it.requestFocus()
                                                true
                                            } ?: false

                                            else -> false
                                        }
                                    }
                                }
                                // This state is shared by the row and by the anchor above, which
                                // scrolls it back to the start.
                                val listState = rememberLazyListState()
                                val scope = rememberCoroutineScope()
                                // Zero-size anchor that forwards section focus into the episode row.
                                Box(
                                    modifier = Modifier
                                        .size(0.dp)
                                        .focusRequester(episodesRequester)
                                        .onFocusChanged { focus ->
                                            if (focus.isFocused) {
                                                // The row scrolls back to the start, and a frame
                                                // later focus moves to the first episode, which
                                                // holds episodeRequester. runCatching absorbs a
                                                // failure if it is still not attached.
                                                scope.launch {
                                                    listState.scrollToItem(0)
                                                    withFrameNanos { }
                                                    runCatching { episodeRequester.requestFocus() }
                                                }
                                            }
                                        }
                                        .focusable()
                                )
                                Box(modifier = Modifier.lazyRowFocus(listState)) {
                                    LazyRow(
                                        state = listState,
                                        contentPadding = AppDimens.rowContentPadding,
                                        horizontalArrangement = Arrangement.spacedBy(8.dp),
                                    ) {
                                        // Back to the servers, the episode search and the sort
                                        // toggle come before the episodes, in that order.
                                        if (multipleServers) {
                                            // Item keys give these chips a stable identity while
                                            // the search field and the sort chip come and go.
                                            item(key = "back-to-servers") {
                                                // Present only with several servers, because a
                                                // single server never shows the picker. The chip
                                                // calls backToServerList.
                                                ActionChip("← Quay lại", false, viewModel::backToServerList, sectionKeys)
                                            }
                                        }
                                        if (showRanges) {
                                            item(key = "episode-search") {
                                                // The label flips while search is open, and the chip
                                                // holds rangeRequester, which the sort effect can
                                                // target.
                                                ActionChip(
                                                    if (uiState.episodeSearchActive) "✕ Đóng" else "Tìm tập",
                                                    false,
                                                    viewModel::toggleSearch,
                                                    Modifier.focusRequester(rangeRequester).then(sectionKeys),
                                                )
                                            }
                                        }
                                        // The field exists only while search is active and the
                                        // chips are shown, that is, at 10 or more episodes.
                                        if (showRanges && uiState.episodeSearchActive) {
                                            item(key = "episode-search-field") {
                                                // Up and down leave for the sections around; back
                                                // goes to the first episode.
                                                EpisodeSearchBar(
                                                    uiState.episodeSearchQuery,
                                                    viewModel::updateEpisodeSearch,
                                                    leadingContent = searchFieldRequester,
                                                    trailingContent = upRequester,
                                                    extraContent = downRequester ?: episodesRequester,
                                                    onClear = { runCatching { episodeRequester.requestFocus() } },
                                                )
                                            }
                                        }
                                        if (showSort) {
                                            item(key = "episode-sort") {
                                                ActionChip(
                                                    if (uiState.episodeSortAsc) "Sắp xếp: Tập 1 → cuối" else "Sắp xếp: Tập cuối → 1",
                                                    false,
                                                    viewModel::toggleEpisodeSort,
                                                    Modifier.focusRequester(sortRequester).then(sectionKeys),
                                                )
                                            }
                                        }
                                        // Only the first displayed episode carries
                                        // episodeRequester. That requester is the target of the
                                        // anchor, of the server-choice effect and of the search
                                        // clear action. Episode items have no key, so their
                                        // identity follows their position. A click plays the
                                        // episode on the section's server.
                                        itemsIndexed(episodes) { index, episode ->
                                            Button(
                                                onClick = { onPlayEpisode(server, episode) },
                                                modifier = (
                                                    if (index == 0) Modifier.focusRequester(episodeRequester)
                                                    else Modifier
                                                    ).then(sectionKeys),
                                            ) {
                                                Text(episode.displayName)
                                            }
                                        }
                                    }
                                }
                            }
                        }

                        // The cast section receives its neighbours from sections, with watch later
                        // as the upward fallback.
                        if (hasCast) {
                            CastSection(
                                detail.actors ?: emptyList(),
                                detail.directors ?: emptyList(),
                                uiState.castExpanded,
                                viewModel::toggleCastExpanded,
                                onPersonClick,
                                castRequester,
                                previousSectionRequester(sections, watchLaterRequester, castRequester),
                                nextSectionRequester(sections, castRequester),
                                { selectedVideo.value = null },
                            )
                        }

                        // Unlike the sections above, both related rows fall back upward to
                        // headerRequester, the back button, rather than to watch later.
                        if (!noParts) {
                            RelatedVideosSection(
                                "Phần phim liên quan",
                                uiState.relatedParts,
                                onVideoClick,
                                { selectedVideo.value = it },
                                partsRequester,
                                previousSectionRequester(sections, headerRequester, partsRequester),
                                nextSectionRequester(sections, partsRequester),
                            )
                        }

                        if (!noRelated) {
                            RelatedVideosSection(
                                "Phim liên quan",
                                uiState.relatedVideos,
                                onVideoClick,
                                { selectedVideo.value = it },
                                relatedRequester,
                                previousSectionRequester(sections, headerRequester, relatedRequester),
                                nextSectionRequester(sections, relatedRequester),
                            )
                        }
                    }
                }

                // Drawn in the outer Box after the column, so it layers over the screen. It needs
                // a selected server.
                if (uiState.showDownloadDialog) {
                    val server = uiState.selectedServer()
                    if (server != null) {
                        // Collects the slugs of downloads that are completed, downloading, paused
                        // or pending. Errored entries are left out, so those episodes are not
                        // marked in the sheet.
                        val activeKeys = uiState.downloads.filter { (_, entry) ->
                            entry.isCompleted ||
                                entry.status == "downloading" ||
                                entry.status == "paused" ||
                                entry.status == "pending"
                        }.keys
                        // The sheet lists VideoItems and marks positions, so each episode goes in
                        // by name and slug.
                        val episodes = uiState.episodesFor(server)
                        DownloadEpisodesDialog(
                            episodes.map { VideoItem(title = it.displayName, slug = it.episodeSlug) },
                            { picked -> viewModel.downloadEpisode(episodes.first { it.episodeSlug == picked.slug }) },
                            viewModel::dismissDownloadDialog,
                            episodes.indices.filter { episodes[it].episodeSlug in activeKeys }.toSet(),
                        )
                    }
                }
            }
        }
    }
}

/**
 * Returns the section after current, or null at the end. A requester missing from the list has
 * index -1, so the result is then the first section. Example: with [episodes, cast],
 * next(episodes) is cast and next(cast) is null.
 */
fun nextSectionRequester(sections: List<FocusRequester>, current: FocusRequester): FocusRequester? =
    sections.getOrNull(sections.indexOf(current) + 1)

/**
 * Returns the section before current, or fallback when current is first or absent, because indexes
 * 0 and -1 both become negative. Example: with [servers, cast], previous(cast) is servers and
 * previous(servers) is fallback.
 */
fun previousSectionRequester(
    sections: List<FocusRequester>,
    fallback: FocusRequester,
    current: FocusRequester,
): FocusRequester = sections.getOrNull(sections.indexOf(current) - 1) ?: fallback

/**
 * Titled row of video buttons. Focusing any button reports its video through onVideoFocused, which
 * the screen uses to preview it in the header, and clicking opens it through onVideoClick. Only
 * the first button carries the section's requester.
 */
@Composable
fun RelatedVideosSection(
    title: String,
    videos: List<VideoItem>,
    onVideoClick: (VideoItem) -> Unit,
    onVideoFocused: (VideoItem) -> Unit,
    focusRequester: FocusRequester,
    upRequester: FocusRequester,
    downRequester: FocusRequester?,
) {
    Column(verticalArrangement = Arrangement.spacedBy(10.dp)) {
        Text(title, style = MaterialTheme.typography.titleLarge)
        val listState = rememberLazyListState()
        Box(modifier = Modifier.lazyRowFocus(listState)) {
            LazyRow(
                state = listState,
                contentPadding = AppDimens.rowContentPadding,
                horizontalArrangement = Arrangement.spacedBy(12.dp),
            ) {
                itemsIndexed(videos) { index, video ->
                    Button(
                        onClick = { onVideoClick(video) },
                        modifier = (if (index == 0) Modifier.focusRequester(focusRequester) else Modifier)
                            .onFocusChanged { if (it.isFocused) onVideoFocused(video) }
                            .focusProperties {
                                // Every item uses the same fixed up target, and down is set only
                                // when a next section exists.
                                up = upRequester
                                downRequester?.let { down = it }
                            },
                    ) {
                        Text(video.title)
                    }
                }
            }
        }
    }
}

/**
 * Full-width card that shows a fixed heading above the notification text.
 */
@Composable
fun NoticeCard(message: String) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(10.dp))
            .background(AppColors.brand, RectangleShape)
            .padding(16.dp),
        verticalArrangement = Arrangement.spacedBy(6.dp),
    ) {
        Text("Thông báo", color = AppColors.accent, style = MaterialTheme.typography.titleMedium)
        Text(message, color = AppColors.textPrimary)
    }
}

/**
 * Accent pill with a fixed label. It is styled the same as ResumeButton but has no progress bar.
 */
@Composable
fun PlayFirstEpisodeButton(onClick: () -> Unit, modifier: Modifier) {
    Button(
        onClick = onClick,
        modifier = modifier,
        shape = ButtonDefaults.shape(shape = RoundedCornerShape(24.dp)),
        colors = ButtonDefaults.colors(
            containerColor = AppColors.accent,
            focusedContainerColor = AppColors.accentContainer,
        ),
        scale = ButtonDefaults.scale(focusedScale = 1f),
        border = ButtonDefaults.border(
            border = Border(BorderStroke(AppDimens.borderWidth, AppColors.accent)),
            focusedBorder = Border(BorderStroke(AppDimens.focusedBorderWidth, AppColors.accent)),
        ),
    ) {
        Text("Xem tập đầu")
    }
}

/**
 * Accent pill with a label above a progress bar. progress is passed as a lambda that the indicator
 * reads, and it is expected in the 0 to 1 range that LinearProgressIndicator uses.
 */
@Composable
fun ResumeButton(label: String, progress: Float, onClick: () -> Unit, modifier: Modifier) {
    Button(
        onClick = onClick,
        modifier = modifier,
        shape = ButtonDefaults.shape(shape = RoundedCornerShape(24.dp)),
        colors = ButtonDefaults.colors(
            containerColor = AppColors.accent,
            focusedContainerColor = AppColors.accentContainer,
        ),
        scale = ButtonDefaults.scale(focusedScale = 1f),
        border = ButtonDefaults.border(
            border = Border(BorderStroke(AppDimens.borderWidth, AppColors.accent)),
            focusedBorder = Border(BorderStroke(AppDimens.focusedBorderWidth, AppColors.accent)),
        ),
    ) {
        Column {
            Text(label)
            LinearProgressIndicator(progress = { progress })
        }
    }
}
