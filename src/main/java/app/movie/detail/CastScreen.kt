package app.movie.detail

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusProperties
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.unit.dp
import app.search.Caption
import app.tv.ui.ActionChip
import app.tv.ui.ConnectionErrorScreen
import app.tv.ui.NavTab
import app.tv.ui.SearchField
import app.tv.ui.SplashScreen
import app.tv.ui.TopBar
import app.tv.ui.showPersonList
import app.tv.ui.theme.ContentPaddings
import app.tv.ui.theme.ScreenHorizontalPadding

/**
 * The persons browser's body ("Ngôi sao"): the top bar, then a
 * header column (title, subtitle, and a row with the two role chips plus the search field). Below
 * that, a box fills the remaining height and shows one content state taken from uiState.
 */
@Composable
fun CastScreen(
    topBarTitle: String,
    topBarSubtitle: String,
    topBarItems: List<NavTab>,
    selectedTopBarItem: String,
    onTopBarItemSelect: (String) -> Unit,
    topBarFocus: FocusRequester,
    selectedItemFocus: FocusRequester,
    actorChipFocus: FocusRequester,
    viewModel: PersonListViewModel,
    directorChipFocus: FocusRequester,
    searchFocus: FocusRequester,
    uiState: PersonListUiState,
    onPersonClick: (String) -> Unit,
) {
    Column(Modifier.fillMaxSize()) {
        TopBar(
            topBarTitle, topBarSubtitle, topBarItems, selectedTopBarItem, onTopBarItemSelect,
            focusRequester = topBarFocus, focusRight = selectedItemFocus, showSearch = false, showMenu = true,
        )
        Column(
            Modifier.fillMaxWidth().padding(ScreenHorizontalPadding, 20.dp, ScreenHorizontalPadding, 14.dp),
            verticalArrangement = Arrangement.spacedBy(4.dp),
        ) {
            Text("Ngôi sao", style = MaterialTheme.typography.headlineMedium)
            Text(
                "Duyệt diễn viên và đạo diễn theo tên",
                color = ContentPaddings.TextSecondary,
                style = MaterialTheme.typography.bodyMedium,
            )
            // rowSpacing (10) is used both above the row and as the gap between the chips and the
            // search field.
            Row(
                Modifier.fillMaxWidth().padding(top = 10.dp),
                horizontalArrangement = Arrangement.spacedBy(10.dp),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // Up from either role chip goes to the top bar.
                ActionChip(
                    "Diễn viên",
                    uiState.role == PersonRole.ACTOR,
                    { viewModel.setRole(PersonRole.ACTOR) },
                    Modifier.focusRequester(actorChipFocus).focusProperties { up = topBarFocus },
                    isCompact = true,
                )
                ActionChip(
                    "Đạo diễn",
                    uiState.role == PersonRole.DIRECTOR,
                    { viewModel.setRole(PersonRole.DIRECTOR) },
                    Modifier.focusRequester(directorChipFocus).focusProperties { up = topBarFocus },
                    isCompact = true,
                )
                // The search field takes the row width left after the two chips.
                SearchField(
                    uiState.query, viewModel::onQueryChange, Modifier.weight(1f),
                    focusLeft = searchFocus, focusRight = topBarFocus,
                )
            }
        }
        // Branch order decides what shows. A network error wins over any other error. The loading
        // indicator appears only while the list is empty, so loading with persons present keeps
        // the grid. The empty-list message depends on the query.
        Box(Modifier.weight(1f).fillMaxWidth()) {
            when {
                uiState.error != null && uiState.networkError -> ConnectionErrorScreen(
                    { viewModel.loadPersons(true) },
                    Modifier.fillMaxSize().padding(horizontal = ScreenHorizontalPadding),
                )
                uiState.error != null -> Caption(uiState.error, ContentPaddings.errorText)
                uiState.loading && uiState.persons.isEmpty() -> SplashScreen()
                uiState.persons.isEmpty() -> Caption(
                    if (uiState.query.isNotBlank()) "Không có kết quả" else "Chưa có dữ liệu",
                    ContentPaddings.TextSecondary,
                )
                // hasMore turns false once page reaches totalPages: page 3 of 3 stops further loads.
                else -> showPersonList(
                    uiState.persons,
                    slugClick(onPersonClick),
                    uiState.loadingMore,
                    uiState.page < uiState.totalPages,
                    uiState.page,
                    uiState.totalPages,
                    viewModel::loadMore,
                    Modifier.fillMaxSize(),
                    onMoveUp = { runCatching { selectedItemFocus.requestFocus() } },
                )
            }
        }
    }
}
