/*
 * Builds a category list screen in Compose: a filter section with rows of chips, stacked above a
 * poster grid. CategoryListScreen reads state from a VideoListViewModel and decides which
 * secondary taxonomy rows to show. It sends each chip selection back through the view model's
 * select methods. Every row is a FilterChipRow, and its FocusRequester sits on the first chip.
 * Each row gets explicit up and down targets, so vertical focus steps row by row into the grid and
 * back. Grid focus state (focused video, pending index) lives in the screen and is shared with
 * VideoListContent through callbacks.
 */
package app.compose.state

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.material3.FilterChip
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusProperties
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewmodel.compose.viewModel
import app.compose.state.ShortFilterOption
import app.compose.state.VideoListViewModel
import app.compose.state.VideoListViewModelFactory
import app.tv.ui.theme.FilterChipSpacing
import app.tv.ui.theme.FilterRowPadding
import app.tv.ui.theme.FilterRowSpacing
import app.tv.ui.theme.TextSecondary
import app.tv.ui.SiteNavBar
import com.velbevo.tvbox.data.dto.Taxonomy
import com.velbevo.tvbox.data.dto.VideoItem

/**
 * A null value means no hot-period filter. It also matches a null selectedHotPeriod, so "Tất cả"
 * shows as selected when nothing is chosen. The other values go to viewModel.selectSort unchanged.
 */
val sortOptions = listOf(
    ShortFilterOption("Tất cả", null),
    ShortFilterOption("Hot ngày", "day"),
    ShortFilterOption("Hot tuần", "week"),
    ShortFilterOption("Hot tháng", "month"),
)

/**
 * These values reach viewModel.selectStatus, and a null value clears the release-status filter.
 * The first chip is highlighted when selectedReleaseStatus is null.
 */
val statusOptions = listOf(
    ShortFilterOption("Tất cả", null),
    ShortFilterOption("Đang phát hành", "releasing"),
    ShortFilterOption("Hoàn thành", "completed"),
)

/** Chips for a taxonomy row: "Tất cả" (no filter), then each taxonomy by its shown name and slug. */
fun List<Taxonomy>.asFilterOptions(): List<ShortFilterOption> =
    listOf(ShortFilterOption("Tất cả", null)) +
        map { ShortFilterOption(it.displayName?.takeIf { name -> name.isNotBlank() } ?: it.name, it.slug) }

/** The kind row ("Loại") of the list screen. */
@Composable
fun KindQuickFilterRow(
    kinds: List<Taxonomy>,
    selected: String?,
    onSelect: (String?) -> Unit,
    focusRequester: FocusRequester,
    upFocusRequester: FocusRequester,
    downFocusRequester: FocusRequester,
) {
    // asFilterOptions adds a leading null chip, so the row always has at least one chip even when
    // kinds is empty.
    FilterChipRow("Loại", kinds.asFilterOptions(), selected, onSelect, focusRequester, upFocusRequester, downFocusRequester)
}

/**
 * Renders a fixed-width label followed by a horizontally scrolling row of chips. A chip is
 * selected when its value equals selectedValue, so a null selection highlights the null-valued
 * first chip. Every chip gets the same focus properties, which means up or down from any chip
 * leaves the row, while left and right keep default movement.
 */
@Composable
fun FilterChipRow(
    title: String,
    options: List<ShortFilterOption>,
    selectedValue: String?,
    onSelect: (String?) -> Unit,
    focusRequester: FocusRequester? = null,

    upFocusRequester: FocusRequester,

    downFocusRequester: FocusRequester? = null,
) {
    // Vertical focus moves between the filter rows instead of following screen geometry.
    val focusModifier = Modifier.focusProperties {
        // upFocusRequester is required, so up from this row is always redirected.
        up = upFocusRequester
        // Without a down target, down falls back to the default focus search.
        if (downFocusRequester != null) down = downFocusRequester
    }
    Row(
        Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.spacedBy(10.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Text(
            text = title,
            modifier = Modifier.width(66.dp),
            color = TextSecondary,
            overflow = TextOverflow.Ellipsis,
            softWrap = false,
            maxLines = 1,
            style = MaterialTheme.typography.labelMedium,
        )
        // weight(1f) gives the chips all the width left after the 66dp label and the 10dp spacing.
        LazyRow(
            modifier = Modifier.weight(1f),
            contentPadding = FilterRowPadding,
            horizontalArrangement = Arrangement.spacedBy(FilterChipSpacing),
        ) {
            // Each key joins the row title and the option value; the null option becomes, for
            // example, "Loại-null".
            itemsIndexed(options, key = { _, option -> "$title-${option.value}" }) { index, option ->
                FilterChip(
                    selected = option.value == selectedValue,
                    onClick = { onSelect(option.value) },
                    label = { Text(option.label) },
                    // The row's focus requester sits on its first chip.
                    modifier = if (index == 0 && focusRequester != null) focusModifier.focusRequester(focusRequester) else focusModifier,
                )
            }
        }
    }
}

/**
 * Stacks the sort row over the status row. Only the sort row owns a focus requester. Down from the
 * sort row is not redirected, so it relies on default search. The status row sends up back to the
 * sort row and down to downFocusRequester.
 */
@Composable
fun FilterBar(
    selectedSort: String?,
    selectedStatus: String?,
    onSortSelect: (String?) -> Unit,
    onStatusSelect: (String?) -> Unit,

    sortFocusRequester: FocusRequester,

    upFocusRequester: FocusRequester,

    downFocusRequester: FocusRequester?,
) {
    Column(verticalArrangement = Arrangement.spacedBy(FilterRowSpacing)) {
        // Up goes to the caller's target. The sort row takes no down target.
        FilterChipRow("Xếp hạng", sortOptions, selectedSort, onSortSelect, focusRequester = sortFocusRequester, upFocusRequester = upFocusRequester)
        // When downFocusRequester is null, down from the status row uses default search.
        FilterChipRow("Trạng thái", statusOptions, selectedStatus, onSelect = onStatusSelect, upFocusRequester = sortFocusRequester, downFocusRequester = downFocusRequester)
    }
}

/**
 * Full-screen category list.
 * Shows a filter bar (Xếp hạng, Trạng thái) and the optional kind, category and
 * country rows above a paginated poster grid.
 */
@Composable
fun CategoryListScreen(
    taxonomyType: String,
    slug: String,
    title: String,
    siteName: String,
    logoUrl: String,
    navTabs: List<NavTabOption>,
    selectedNavKey: String,
    onSelectTab: (String) -> Unit,
    onVideoClick: (String) -> Unit,
    extras: Map<String, String> = emptyMap(),
    isShortMode: Boolean = false,

    skipInitialFetch: Boolean = false,

    viewModel: VideoListViewModel = viewModel(
        key = "list-$taxonomyType-$slug",
        factory = VideoListViewModelFactory(
            taxonomyType = taxonomyType,
            slug = slug,
            title = title,
            skipInitialFetch = skipInitialFetch,
            isShortMode = isShortMode,
        )
    ),
) {
    // Every emission of uiState recomposes the screen.
    val uiState by viewModel.uiState.collectAsState()
    val density = LocalDensity.current

    // remember keeps each requester across recompositions. Each one is attached to one row's first
    // chip or to the grid.
    val filterBarFocusRequester = remember { FocusRequester() }
    val shortFilterFocusRequester = remember { FocusRequester() }
    val kindFocusRequester = remember { FocusRequester() }
    val categoryFocusRequester = remember { FocusRequester() }
    val countryFocusRequester = remember { FocusRequester() }
    val videoGridFocusRequester = remember { FocusRequester() }

    // A secondary filter is hidden when the list itself is of that taxonomy.
    val showKindFilter = !uiState.isShortMode && uiState.taxonomyType != "kind" && uiState.kinds.isNotEmpty()
    // In short mode, all three secondary rows are hidden, whatever data is loaded.
    val showCategoryFilter = !uiState.isShortMode && uiState.taxonomyType != "category" && uiState.categories.isNotEmpty()
    val showCountryFilter = !uiState.isShortMode && uiState.taxonomyType != "country" && uiState.countries.isNotEmpty()
    val isShortMode = uiState.isShortMode

    // First row below the filter bar, if any.
    val firstFilterFocusRequester = when {
        // Example: a list with taxonomyType "category" that has kinds and countries picks
        // kindFocusRequester. Null means no secondary row, and then FilterBar's status row keeps
        // default down movement.
        isShortMode -> shortFilterFocusRequester
        showKindFilter -> kindFocusRequester
        showCategoryFilter -> categoryFocusRequester
        showCountryFilter -> countryFocusRequester
        else -> null
    }
    // Last filter row above the video grid.
    val lastFilterFocusRequester = when {
        // Rows are checked in reverse order. With no secondary row, up from the grid lands on the
        // sort row, not the status row.
        isShortMode -> shortFilterFocusRequester
        showCountryFilter -> countryFocusRequester
        showCategoryFilter -> categoryFocusRequester
        showKindFilter -> kindFocusRequester
        else -> filterBarFocusRequester
    }

    // focusedVideo is seeded with the first video once videos arrive. After that, it changes only
    // through onVideoFocused. The assignment happens during composition and causes one more
    // recomposition.
    var focusedVideo by remember { mutableStateOf<VideoItem?>(null) }
    if (focusedVideo == null && uiState.videos.isNotEmpty()) {
        focusedVideo = uiState.videos.first()
    }

    // -1 means no index is waiting for its video to load.
    var pendingFocusVideo by remember { mutableStateOf<VideoItem?>(null) }
    var pendingFocusIndex by remember { mutableStateOf(-1) }

    // Once more videos are loaded, resolve a focus target that was waiting for them.
    LaunchedEffect(uiState.videos.size) {
        // The effect restarts whenever the list size changes. Example: index 40 is requested while
        // 30 videos are loaded, so nothing happens yet. When the size reaches 60,
        // pendingFocusVideo becomes videos[40] and the index resets to -1. If the list never grows
        // past the index, it stays pending.
        val index = pendingFocusIndex
        if (index >= 0 && index < uiState.videos.size) {
            pendingFocusVideo = uiState.videos[index]
            pendingFocusIndex = -1
        }
    }

    // All filter rows and the grid are passed as the content slot, inside a column that takes the
    // remaining weight.
    SiteNavBar(
        siteName,
        logoUrl,
        navTabs,
        selectedNavKey,
        onSelectTab,
        null,
        content = {
            Column(Modifier.fillMaxWidth().weight(1f)) {
                // Chip choices go straight to the view model. The selected values shown here come
                // back through uiState.
                FilterBar(
                    selectedSort = uiState.selectedHotPeriod,
                    selectedStatus = uiState.selectedReleaseStatus,
                    onSortSelect = { viewModel.selectSort(it) },
                    onStatusSelect = { viewModel.selectStatus(it) },
                    sortFocusRequester = filterBarFocusRequester,
                    // Nothing sits above the sort row, so up keeps focus on it.
                    upFocusRequester = filterBarFocusRequester,
                    downFocusRequester = firstFilterFocusRequester,
                )
                // Secondary filters: Kind, Category, Country
                if (showKindFilter) {
                    // Up skips the status row and goes to the sort row's first chip. Down goes to
                    // the next visible row, or to the grid when this is the last row.
                    KindQuickFilterRow(
                        kinds = uiState.kinds,
                        selected = uiState.selectedKindSlug,
                        onSelect = { viewModel.selectKind(it) },
                        focusRequester = kindFocusRequester,
                        upFocusRequester = filterBarFocusRequester,
                        downFocusRequester = if (showCategoryFilter) categoryFocusRequester else if (showCountryFilter) countryFocusRequester else videoGridFocusRequester,
                    )
                }
                if (showCategoryFilter) {
                    // Up goes to the kind row when it is visible, otherwise to the sort row. Down
                    // goes to the country row when it is visible, otherwise to the grid.
                    FilterChipRow(
                        title = "Thể loại",
                        options = uiState.categories.asFilterOptions(),
                        selectedValue = uiState.selectedCategorySlug,
                        onSelect = { viewModel.selectCategory(it) },
                        focusRequester = categoryFocusRequester,
                        upFocusRequester = if (showKindFilter) kindFocusRequester else filterBarFocusRequester,

                        downFocusRequester = if (showCountryFilter) countryFocusRequester else videoGridFocusRequester,
                    )
                }
                if (showCountryFilter) {
                    // Up walks back to the nearest visible row above: category, then kind, then
                    // the sort row. Down always enters the grid, since this is the last possible
                    // filter row.
                    FilterChipRow(
                        title = "Quốc gia",
                        options = uiState.countries.asFilterOptions(),
                        selectedValue = uiState.selectedCountrySlug,
                        onSelect = { viewModel.selectCountry(it) },
                        focusRequester = countryFocusRequester,

                        upFocusRequester = if (showCategoryFilter) categoryFocusRequester else if (showKindFilter) kindFocusRequester else filterBarFocusRequester,

                        downFocusRequester = videoGridFocusRequester,
                    )
                }

                // Video grid — weight(1f) so it takes all remaining space
                app.detail.VideoListContent(
                    viewModel = viewModel,
                    onVideoClick = onVideoClick,
                    modifier = Modifier.fillMaxWidth().weight(1f),
                    isShortMode = isShortMode,
                    focusedVideo = focusedVideo,
                    onVideoFocused = { focusedVideo = it },
                    pendingFocusVideo = pendingFocusVideo,
                    onPendingFocusIndex = { pendingFocusIndex = it },
                    shortFilterFocusRequester = shortFilterFocusRequester,
                    upFocusRequester = lastFilterFocusRequester,
                    focusRequester = videoGridFocusRequester,
                    density = density,
                )
            }
        },
    )
}
