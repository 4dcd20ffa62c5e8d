/*
 * Holds the settings card building blocks and the screen that hosts them. SettingsScreen resolves
 * a CacheViewModel, collects its state, starts a stats load, and passes the state, a scroll-to-top
 * callback and the view model to PageHost inside the site scaffold. SettingsActionCard stacks a
 * title row, an optional size line and a coloured action label inside SettingsCardContainer. It
 * sends taps and long presses through combinedClickable.
 */
package app.cache2

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.combinedClickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewmodel.compose.viewModel
import app.tv.ui.theme.AppColors
import app.tv.ui.NavTab
import app.tv.ui.SiteNavBar as SiteScaffold
import kotlinx.coroutines.launch

@Composable
fun SettingsRow(title: String, subtitle: String) {
    Column(
        modifier = Modifier,
        verticalArrangement = Arrangement.spacedBy(2.dp),
        horizontalAlignment = Alignment.Start
    ) {
        Text(text = title, color = AppColors.TextPrimary, style = MaterialTheme.typography.bodyLarge)
        Text(text = subtitle, color = AppColors.TextSecondary, style = MaterialTheme.typography.bodySmall)
    }
}

@OptIn(ExperimentalFoundationApi::class)
@Composable
fun SettingsActionCard(
    title: String,
    subtitle: String,
    sizeText: String,
    buttonText: String,
    enabled: Boolean,
    isDanger: Boolean = false,
    onSecondary: (() -> Unit)? = null,
    clickPrimary: () -> Unit,
    modifier: Modifier // Để người dùng tùy chỉnh modifier
) {
    val interactionSource = remember { MutableInteractionSource() }
    // Scoped to this card's composition, so a launched click job is cancelled if the card leaves
    // composition before the job runs.
    val scope = rememberCoroutineScope()
    // The container highlight follows isDanger, not the card's enabled flag, so a disabled danger
    // card keeps its accent surface and border.
    SettingsCardContainer(modifier = modifier, enabled = isDanger) {
        // With indication null, no ripple is drawn; enabled false turns off both tap and long
        // press, and a null onSecondary means a long press does nothing.
        Column(
            modifier = Modifier.combinedClickable(
                interactionSource = interactionSource,
                indication = null,
                enabled = enabled,
                onLongClick = onSecondary,
                onClick = { scope.launch { clickPrimary() } }
            ),
            verticalArrangement = Arrangement.spacedBy(8.dp)
        ) {
            SettingsRow(title = title, subtitle = subtitle)
            // A caller passes an empty sizeText to leave the size line out entirely, as the exit
            // card does.
            if (sizeText.isNotEmpty()) {
                Text(text = sizeText, style = MaterialTheme.typography.bodyMedium)
            }
            // Danger cards show the label in the theme's error colour, and all other cards use
            // primary.
            Text(
                text = buttonText,
                color = if (isDanger) MaterialTheme.colorScheme.error else MaterialTheme.colorScheme.primary,
                style = MaterialTheme.typography.labelLarge
            )
        }
    }
}

@Composable
fun SettingsCardContainer(
    modifier: Modifier,
    enabled: Boolean = false,
    content: @Composable () -> Unit
) {
    // The clip comes before the background so the fill follows the rounded corners. The padding
    // comes after the border so the content sits inside the 1dp outline.
    Box(
        modifier = modifier
            .clip(RoundedCornerShape(12.dp))
            .background(if (enabled) AppColors.AccentSurface.copy(alpha = 0.95f) else AppColors.CardSurface)
            .border(1.dp, if (enabled) AppColors.AccentBorder else AppColors.CardBorder, RoundedCornerShape(12.dp))
            .padding(16.dp),
        contentAlignment = Alignment.TopStart
    ) {
        content()
    }
}

@Composable
fun SettingsScreen(
    siteName: String,
    logoUrl: String,
    navTabs: List<NavTab>,
    selectedNavKey: String,
    onSelectTab: (String) -> Unit,
    label: String?,
    viewModel: CacheViewModel? = null
) {
    // The route passes null, so the screen gets the activity's view model.
    val viewModel = viewModel ?: viewModel<CacheViewModel>()
    // Collected as Compose state, so each emission from the view model recomposes the screen and
    // its cards.
    val uiStateHolder = viewModel.state.collectAsState()
    val context = LocalContext.current
    val scrollState = rememberLazyListState()
    val scope = rememberCoroutineScope()
    // Keyed on the list state and scope, so PageHost gets a stable callback that launches the
    // scroll-to-top without blocking the caller.
    val clearCacheCoroutine: () -> Unit = remember(scrollState, scope) {
        { scope.launch { ClearCacheCoroutine(scrollState)() } }
    }
    // The Unit key runs the stats load once each time the screen enters composition, not on every
    // recomposition.
    LaunchedEffect(Unit) { viewModel.loadStats(context) }
    SiteScaffold(siteName, logoUrl, navTabs, selectedNavKey, onSelectTab, null) {
        PageHost(
            scrollState = scrollState,
            title = siteName,
            subtitle = logoUrl,
            items = navTabs,
            path = selectedNavKey,
            onClick = onSelectTab,
            state = uiStateHolder,
            onRefresh = clearCacheCoroutine,
            viewModel = viewModel,
            context = context,
            label = label
        )
    }
}
