/*
 * Builds a TV search screen in Compose with a top bar, a left panel and a right panel. The left
 * panel holds the query field, a search button, a status line and a list of recent queries. The
 * right panel shows an error, a hint, a loading text or the result grid. All displayed data comes
 * from SearchViewModel's state flow, and typing, submitting, clearing history, choosing a past
 * query and paging all call back into the view model. D-pad movement between the panels is wired
 * by hand with remembered FocusRequesters and focusProperties, and focus jumps to the results one
 * frame after a new query's results finish loading.
 */
@file:JvmName("SearchScreenKt")

package app.search

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Delete
import androidx.compose.material.icons.filled.Search
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.runtime.withFrameNanos
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusProperties
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.input.key.Key
import androidx.compose.ui.input.key.KeyEventType
import androidx.compose.ui.input.key.key
import androidx.compose.ui.input.key.onPreviewKeyEvent
import androidx.compose.ui.input.key.type
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.tv.material3.Border
import androidx.tv.material3.Button
import androidx.tv.material3.ButtonDefaults
import app.downloads.ViewModelFactory
import app.tv.ui.ConnectionErrorScreen
import app.tv.ui.NavTab
import app.tv.ui.SplashScreen as LoadingText
import app.tv.ui.ShowVideoGrid as PosterVideoList
import app.tv.ui.TopBar
import app.tv.ui.theme.AppColors
import app.tv.ui.theme.Dimens

/**
 * Tab selection and video clicks go to the caller's lambdas, and everything search-related goes to
 * vm.
 */
@Composable
fun SearchScreen(
    siteName: String,
    logoUrl: String,
    navTabs: List<NavTab>,
    selectedNavKey: String,
    onSelectTab: (String) -> Unit,
    onVideoClick: (String) -> Unit,
    extras: Map<String, Float>,
    vm: SearchViewModel = viewModel(
        factory = ViewModelFactory(LocalContext.current.applicationContext, 2),
    ),
) {
    // Every emission of the state flow recomposes the screen, so the derived flags below are
    // recomputed on each pass.
    val state by vm.state.collectAsState()
    // The requesters are remembered so that the same instances survive recomposition; the
    // focusProperties blocks below refer to them across panels.
    val topBarFocus = remember { FocusRequester() }
    val searchFieldFocus = remember { FocusRequester() }
    val searchButtonFocus = remember { FocusRequester() }
    val resultsFocus = remember { FocusRequester() }
    val historyFirstFocus = remember { FocusRequester() }
    // These flags decide whether a results or history requester is used as a direction target;
    // when the list is empty, the target falls back to FocusRequester.Default and the system's own
    // focus search handles the move.
    val hasResults = state.results.isNotEmpty()
    val hasHistory = state.searchHistory.isNotEmpty()
    val clearHistoryFocus = remember { FocusRequester() }
    // Query whose results should receive focus once they have loaded
    var pendingFocusQuery by remember { mutableStateOf("") }

    // This runs only when submittedQuery changes, and a blank value doesn't arm it. Submitting the
    // same text again leaves the key equal, so it doesn't run again.
    LaunchedEffect(state.submittedQuery) {
        if (state.submittedQuery.isNotBlank()) {
            pendingFocusQuery = state.submittedQuery
        }
    }
    // Restarts whenever the pending query, the results flag or loading changes. For example, after
    // submitting "abc" the first pass sees loading true and does nothing; when loading turns false
    // with results present, it waits a frame, focuses the grid and clears the pending query, so
    // later recompositions don't pull focus back.
    LaunchedEffect(pendingFocusQuery, hasResults, state.loading) {
        if (hasResults && !state.loading && pendingFocusQuery.isNotEmpty()) {
            // This relies on resultsFocus being attached, which happens only when the results list
            // below is composed and has laid out its first card, a frame later.
            withFrameNanos { }
            // Clearing pendingFocusQuery right after this restarts the effect once more, but that
            // run sees an empty query and does nothing.
            resultsFocus.requestFocus()
            pendingFocusQuery = ""
        }
    }

    Column(modifier = Modifier.fillMaxSize()) {
        // The search field is handed to the top bar as its down target, so the field is where
        // D-pad down from the tabs is meant to land.
        TopBar(
            siteName = siteName,
            logoUrl = logoUrl,
            navTabs = navTabs,
            selectedNavKey = selectedNavKey,
            onSelectTab = onSelectTab,
            focusRequester = topBarFocus,
            downFocusRequester = searchFieldFocus,
        )
        // weight(1f) gives this row all the height left under the top bar.
        Row(modifier = Modifier.fillMaxWidth().weight(1f)) {
            // Left panel, a quarter of the width, holding the field, the button, the status line
            // and the history.
            Column(
                modifier = Modifier
                    .fillMaxHeight()
                    .fillMaxWidth(0.25f)
                    .background(AppColors.PanelBackground, RectangleShape)
                    .padding(start = Dimens.ScreenPadding, top = 12.dp, end = 12.dp, bottom = Dimens.ScreenPadding),
                verticalArrangement = Arrangement.spacedBy(10.dp),
            ) {
                Text(
                    text = "Tìm kiếm phim",
                    color = AppColors.TextPrimary,
                    style = MaterialTheme.typography.titleLarge,
                )
                // The positional arguments follow SearchBar's parameters: field requester, then
                // the up (top bar), down (search button), right (results when present) and left
                // (Default) targets.
                SearchBar(
                    state.query,
                    { vm.onQueryChange(it) },
                    { vm.submitSearch() },
                    Modifier.fillMaxWidth(),
                    searchFieldFocus,
                    topBarFocus,
                    searchButtonFocus,
                    if (hasResults) resultsFocus else FocusRequester.Default,
                    FocusRequester.Default,
                )
                // Up goes back to the field; down reaches the clear-history button only while
                // history exists.
                GradientButton(
                    onClick = { vm.submitSearch() },
                    focusRequester = searchButtonFocus,
                    upRequester = searchFieldFocus,
                    downRequester = if (hasHistory) clearHistoryFocus else FocusRequester.Default,
                    rightRequester = if (hasResults) resultsFocus else FocusRequester.Default,
                    leftRequester = FocusRequester.Default,
                )
                // Shown only after a submit. The live query is trimmed before comparing, so
                // submitted "abc" with "abc " in the field still shows the result label, while
                // "abcd" shows the accent-coloured notice to search again.
                if (state.submittedQuery.isNotBlank()) {
                    val queryUnchanged = state.query.trim() == state.submittedQuery
                    Text(
                        text = if (!queryUnchanged) {
                            "Đã sửa từ khóa, bấm OK để tìm lại."
                        } else {
                            "Kết quả: \"${state.submittedQuery}\""
                        },
                        color = if (!queryUnchanged) AppColors.Accent else AppColors.TextSecondary,
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 2,
                        style = MaterialTheme.typography.bodySmall,
                    )
                }
                if (hasHistory) {
                    Spacer(modifier = Modifier.height(4.dp))
                    Row(
                        modifier = Modifier.fillMaxWidth(),
                        horizontalArrangement = Arrangement.SpaceBetween,
                        verticalAlignment = Alignment.CenterVertically,
                    ) {
                        Text(
                            text = "Tìm gần đây",
                            color = AppColors.TextSecondary,
                            style = MaterialTheme.typography.titleSmall,
                        )
                        // Once the history is emptied this button leaves composition, so focus is
                        // moved to the field instead of staying on a removed node.
                        ActionButton(
                            onClick = {
                                vm.clearHistory()
                                searchFieldFocus.requestFocus()
                            },
                            modifier = Modifier
                                .focusRequester(clearHistoryFocus)
                                .focusProperties {
                                    up = searchButtonFocus
                                    // This block only composes while hasHistory is true, so down
                                    // here always targets the first history entry.
                                    down = if (hasHistory) historyFirstFocus else FocusRequester.Default
                                    right = if (hasResults) resultsFocus else FocusRequester.Default
                                },
                        )
                    }
                    // weight(1f) lets the history list take the rest of the panel height and
                    // scroll inside it.
                    LazyColumn(
                        modifier = Modifier.fillMaxWidth().weight(1f),
                        contentPadding = PaddingValues(bottom = Dimens.ListBottomPadding),
                        verticalArrangement = Arrangement.spacedBy(4.dp),
                    ) {
                        // Only the entry at index 0 gets historyFirstFocus and an up link back to
                        // the clear button; every entry links right to the results. A click first
                        // puts the entry in the field and then calls submitSearch, in that order.
                        itemsIndexed(state.searchHistory) { index, query ->
                            ChipItem(
                                label = query,
                                onClick = {
                                    vm.onQueryChange(query)
                                    vm.submitSearch()
                                },
                                onLongClick = SearchQueryAction(vm, query, 1),
                                modifier = Modifier
                                    .fillMaxWidth()
                                    .then(if (index == 0) Modifier.focusRequester(historyFirstFocus) else Modifier)
                                    .focusProperties {
                                        if (index == 0) up = clearHistoryFocus
                                        right = if (hasResults) resultsFocus else FocusRequester.Default
                                    },
                            )
                        }
                    }
                }
            }
            // Right panel, taking all width left after the quarter-width left panel.
            Box(
                modifier = Modifier
                    .fillMaxHeight()
                    .weight(1f)
                    .background(AppColors.PanelBackground, RectangleShape),
            ) {
                // The first matching branch wins. A network error beats everything, even results
                // already loaded, and its retry resubmits. Loading with results already present
                // falls through to the grid, so a refresh keeps the old cards visible.
                when {
                    state.error != null && state.networkError -> {
                        ConnectionErrorScreen(
                            onRetry = { vm.submitSearch() },
                            modifier = Modifier.fillMaxSize().padding(horizontal = Dimens.ScreenPadding),
                        )
                    }
                    state.error != null -> {
                        // A non-network error shows its message; a null message would show an
                        // empty caption.
                        Caption(text = state.error ?: "", color = AppColors.Error)
                    }
                    // Before any submission, a hint is shown instead of an empty result message.
                    state.submittedQuery.isBlank() -> {
                        Caption(text = "Nhập tên phim rồi bấm OK để tìm kiếm", color = AppColors.TextSecondary)
                    }
                    state.loading && state.results.isEmpty() -> {
                        LoadingText(text = "Đang tìm...")
                    }
                    // Shows the no-results caption quoting the submitted query, only once loading
                    // has finished.
                    state.results.isEmpty() && !state.loading -> {
                        Caption(text = "Không có kết quả cho \"${state.submittedQuery}\"", color = AppColors.TextSecondary)
                    }
                    else -> {
                        // Arguments are passed by position in the grid's own parameter order. The
                        // lambda that requests searchFieldFocus and resultsFocus are what tie the
                        // grid into this screen's D-pad map, and the header slot shows the
                        // submitted query.
                        PosterVideoList(
                            state.results,
                            { onVideoClick(it.slug) },
                            extras,
                            state.loadingMore,
                            state.hasMore,
                            state.page,
                            state.totalPages,
                            { vm.loadMore() },
                            Modifier,
                            {
                                Text(
                                    text = state.submittedQuery,
                                    color = AppColors.TextSecondary,
                                    style = MaterialTheme.typography.titleSmall,
                                )
                            },
                            Dimens.gridContentPadding,
                            { searchFieldFocus.requestFocus() },
                            resultsFocus,
                        )
                    }
                }
            }
        }
    }
}

/**
 * Icon-only button that stays transparent until focused, then gains a tinted background and a
 * one-dp accent border. It keeps its size on focus, and its icon has no content description.
 */
@Composable
fun ActionButton(onClick: () -> Unit, modifier: Modifier) {
    Button(
        onClick = onClick,
        modifier = modifier,
        shape = ButtonDefaults.shape(shape = RoundedCornerShape(6.dp)),
        colors = ButtonDefaults.colors(
            containerColor = Color.Transparent,
            focusedContainerColor = AppColors.ButtonBackground.copy(alpha = 0.45f),
        ),
        scale = ButtonDefaults.scale(focusedScale = 1f),
        border = ButtonDefaults.border(
            border = Border(BorderStroke(0.dp, Color.Transparent)),
            focusedBorder = Border(BorderStroke(1.dp, AppColors.Accent)),
        ),
    ) {
        Icon(imageVector = Icons.Default.Delete, contentDescription = null)
    }
}

/**
 * Full-width history entry. A long press calls onLongClick (the screen passes the delete action).
 */
@Composable
fun ChipItem(label: String, onClick: () -> Unit, onLongClick: () -> Unit, modifier: Modifier) {
    // With focusedScale 1f, focus on an entry shows only through the container colour and a wider
    // accent border.
    Button(
        onClick = onClick,
        onLongClick = onLongClick,
        modifier = modifier,
        shape = ButtonDefaults.shape(shape = RoundedCornerShape(8.dp)),
        colors = ButtonDefaults.colors(
            containerColor = AppColors.ButtonBackground,
            focusedContainerColor = AppColors.Accent.copy(alpha = 0.2f),
        ),
        scale = ButtonDefaults.scale(focusedScale = 1f),
        border = ButtonDefaults.border(
            border = Border(BorderStroke(Dimens.BorderWidth, AppColors.BorderColor)),
            focusedBorder = Border(BorderStroke(Dimens.FocusedBorderWidth, AppColors.Accent)),
        ),
    ) {
        Text(text = label, style = MaterialTheme.typography.labelLarge)
    }
}

/**
 * Centred message that fills the space it is given, used for the hint, error and no-results texts
 * in the right panel.
 */
@Composable
fun Caption(text: String, color: Color) {
    Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
        Text(
            text = text,
            modifier = Modifier.padding(horizontal = Dimens.ScreenPadding),
            color = color,
            style = MaterialTheme.typography.titleMedium,
        )
    }
}

/**
 * Single-line query field with explicit D-pad targets; a null focusRequester attaches no requester
 * to the field.
 */
@Composable
fun SearchBar(
    query: String,
    onQueryChange: (String) -> Unit,
    onSearch: () -> Unit,
    modifier: Modifier,
    focusRequester: FocusRequester?,
    upRequester: FocusRequester,
    downRequester: FocusRequester,
    rightRequester: FocusRequester,
    leftRequester: FocusRequester,
) {
    // Can be null, hence the safe call when hiding the keyboard on focus loss.
    val keyboardController = LocalSoftwareKeyboardController.current
    // The border and background come before the padding, so they span the full 48dp box while the
    // text is inset by 18dp. All four directions are set, and a Default target leaves that
    // direction to the normal focus search.
    val fieldModifier = modifier
        .height(48.dp)
        .then(if (focusRequester != null) Modifier.focusRequester(focusRequester) else Modifier)
        .focusProperties {
            up = upRequester
            down = downRequester
            right = rightRequester
            left = leftRequester
        }
        .onFocusChanged { if (!it.isFocused) keyboardController?.hide() }
        .border(BorderStroke(2.dp, AppColors.Accent.copy(alpha = 0.85f)), RoundedCornerShape(12.dp))
        .background(AppColors.InputBackground, RoundedCornerShape(12.dp))
        .padding(horizontal = 18.dp)
        // The remote's OK / Enter key starts the search
        .onPreviewKeyEvent { event ->
            if (event.type == KeyEventType.KeyUp &&
                (event.key == Key.DirectionCenter || event.key == Key.Enter)
            ) {
                // Only key-up triggers, so one OK or Enter press submits once; returning true
                // consumes the event before the text field receives it.
                onSearch()
                true
            } else {
                // Other keys, including the key-down half of OK or Enter, go on to the text field
                // unchanged.
                false
            }
        }
    // The on-screen keyboard's Search action calls the same onSearch as the remote's OK key.
    BasicTextField(
        value = query,
        onValueChange = onQueryChange,
        modifier = fieldModifier,
        textStyle = MaterialTheme.typography.titleMedium.copy(color = AppColors.TextPrimary),
        keyboardOptions = KeyboardOptions(imeAction = ImeAction.Search),
        keyboardActions = KeyboardActions(onSearch = { onSearch() }),
        singleLine = true,
        cursorBrush = SolidColor(AppColors.Accent),
        decorationBox = { innerTextField ->
            Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.CenterStart) {
                // The decoration box only centres the text vertically at the start; the border and
                // background come from fieldModifier.
                innerTextField()
            }
        },
    )
}

/**
 * Full-width, 48dp search button whose focus targets are set the same way as the field's; the fill
 * is a translucent accent tint that becomes stronger on focus.
 */
@Composable
fun GradientButton(
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    focusRequester: FocusRequester?,
    upRequester: FocusRequester,
    downRequester: FocusRequester,
    rightRequester: FocusRequester,
    leftRequester: FocusRequester,
) {
    Button(
        onClick = onClick,
        modifier = modifier
            .height(48.dp)
            .fillMaxWidth()
            .then(if (focusRequester != null) Modifier.focusRequester(focusRequester) else Modifier)
            .focusProperties {
                up = upRequester
                down = downRequester
                right = rightRequester
                left = leftRequester
            },
        shape = ButtonDefaults.shape(shape = RoundedCornerShape(12.dp)),
        colors = ButtonDefaults.colors(
            containerColor = AppColors.Accent.copy(alpha = 0.18f),
            focusedContainerColor = AppColors.Accent.copy(alpha = 0.32f),
        ),
        scale = ButtonDefaults.scale(focusedScale = 1f),
        border = ButtonDefaults.border(
            border = Border(BorderStroke(Dimens.BorderWidth, AppColors.BorderColor)),
            focusedBorder = Border(BorderStroke(Dimens.FocusedBorderWidth, AppColors.Accent)),
        ),
    ) {
        // The button shows only a search icon, with no text and no content description.
        Icon(imageVector = Icons.Default.Search, contentDescription = null)
    }
}
