/*
 * Shows a person's page: a splash until the first load yields a person, then a full-size area
 * built by MovieDetailContent from the view model's state. PersonScreen collects that state and
 * keeps remembered state for the featured video and focused index. It seeds both from the loaded
 * videos and hands them down with focus requesters. PersonDetails lays out the header from a
 * person and an optional featured video.
 */
package app.movie.detail

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewmodel.compose.viewModel
import app.tv.ui.SplashScreen
import app.tv.ui.showNameAvatar
import app.tv.ui.theme.ContentPaddings
import com.velbevo.tvbox.data.dto.Person
import com.velbevo.tvbox.data.dto.VideoItem
import com.velbevo.tvbox.data.dto.featuredDetailMeta
import com.velbevo.tvbox.data.dto.featuredPrimaryMeta

/**
 * Each optional part appears only when present and non-blank or positive, so a person with no bio,
 * no stats and a null item shows just the avatar and name.
 */
@Composable
fun PersonDetails(person: Person, fallbackCount: Int, item: VideoItem?, modifier: Modifier) {
    Column(modifier = modifier, verticalArrangement = Arrangement.spacedBy(4.dp), horizontalAlignment = Alignment.Companion.Start) {
        Row(horizontalArrangement = Arrangement.spacedBy(14.dp), verticalAlignment = Alignment.Companion.CenterVertically) {
            showNameAvatar(avatarUrl = person.avatar, name = person.name, null, size = 80.dp)
            Column(verticalArrangement = Arrangement.spacedBy(2.dp), horizontalAlignment = Alignment.Companion.Start) {
                Text(text = person.name, style = MaterialTheme.typography.headlineMedium, color = ContentPaddings.TextPrimary, maxLines = 2, overflow = TextOverflow.Ellipsis)
                // Parts join with a middle dot. For example, birthYear 0, nationality null,
                // videoCount null and fallbackCount 12 give only the film count 12; the count is
                // dropped too if the fallback is zero or less.
                val stats = buildList {
                    person.birthYear?.takeIf { it > 0 }?.let { add("Năm sinh: $it") }
                    person.nationality?.takeIf { it.isNotBlank() }?.let { add(it) }
                    (person.videoCount?.takeIf { it > 0 } ?: fallbackCount).takeIf { it > 0 }?.let { add("$it phim") }
                }.joinToString(" · ")
                // An empty list joins to an empty string, so the line is omitted rather than drawn
                // blank.
                if (stats.isNotBlank()) Text(text = stats, style = MaterialTheme.typography.bodyMedium, color = ContentPaddings.TextSecondary)
            }
        }
        person.bio?.takeIf { it.isNotBlank() }?.let { bio ->
            Text(text = bio, style = MaterialTheme.typography.bodySmall, color = ContentPaddings.TextSecondary, maxLines = 2, overflow = TextOverflow.Ellipsis)
        }
        item?.let { movie ->
            Spacer(modifier = Modifier.Companion.height(4.dp))
            Text(text = movie.title, style = MaterialTheme.typography.headlineSmall, color = ContentPaddings.TextPrimary, maxLines = 1, overflow = TextOverflow.Ellipsis)
            // This Text sets no color, so it takes the ambient content color, unlike the lines
            // around it.
            movie.featuredPrimaryMeta().takeIf { it.isNotBlank() }?.let { meta ->
                Text(text = meta, style = MaterialTheme.typography.bodyMedium)
            }
            movie.featuredDetailMeta().takeIf { it.isNotBlank() }?.let { detail ->
                Text(text = detail, style = MaterialTheme.typography.bodySmall, color = ContentPaddings.TextSecondary, maxLines = 1, overflow = TextOverflow.Ellipsis)
            }
            movie.description?.takeIf { it.isNotBlank() }?.let { description ->
                Text(text = description, style = MaterialTheme.typography.bodySmall, color = ContentPaddings.TextSecondary, maxLines = 2, overflow = TextOverflow.Ellipsis)
            }
        }
    }
}

/**
 * The default view model is created with personId by the first composition under its store owner
 * and then reused, since no key is passed.
 */
@Composable
fun PersonScreen(
    personId: String,
    onBack: () -> Unit,
    onVideoClick: (VideoItem) -> Unit,
    extras: Map<String, Any?> = emptyMap(),
    viewModel: PersonViewModel = viewModel { PersonViewModel(personId) }
) {
    // The State object is kept as well as the delegate because MovieDetailContent receives the
    // State itself.
    val personState = viewModel.uiState.collectAsState()
    val uiState by personState
    val density = LocalDensity.current
    val focusRequester = remember { FocusRequester() }
    // Passed down as MutableState, so the receiver can both read and replace the featured video.
    val currentFeaturedItem = remember { mutableStateOf<VideoItem?>(null) }
    // -1 marks an unset index, which the size effect below resets.
    val currentFocusedIndex = remember { mutableStateOf<Int?>(-1) }
    var focusedMovieList by remember { mutableStateOf<List<VideoItem>?>(null) }
    val contentFocusRequester = remember { FocusRequester() }

    // Reruns whenever the list changes but only fills an empty slot, so a later page never
    // overrides a featured video already chosen.
    LaunchedEffect(uiState.videos) {
        if (uiState.videos.isNotEmpty() && currentFeaturedItem.value == null) {
            currentFeaturedItem.value = uiState.videos.first()
        }
    }

    // Keyed on the count only. On the first run focusedMovieList is null, and after an append the
    // list is a new instance. Either way the identity check passes and the index returns to 0, for
    // example when 30 videos grow to 60.
    LaunchedEffect(uiState.videos.size) {
        if ((currentFocusedIndex.value ?: -1) < 0 || focusedMovieList !== uiState.videos) {
            currentFocusedIndex.value = 0
            focusedMovieList = uiState.videos
        }
    }
    val state = uiState
    when {
        // Splash only until the first person page has arrived
        state.loading && state.person == null -> {
            SplashScreen()
        }
        else -> {
            BoxWithConstraints(modifier = Modifier.Companion.fillMaxSize()) {
                // pageScrollState is remembered inside this branch, so it is dropped if the splash
                // shows again, as on a retry after a failed first load.
                MovieDetailContent(
                    density = density,
                    videoState = currentFeaturedItem,
                    onBackClick = onBack,
                    backFocusRequester = focusRequester,
                    personState = personState,
                    viewModel = viewModel,
                    onVideoClick = onVideoClick,
                    listFocusRequester = contentFocusRequester,
                    pageIndexState = currentFocusedIndex,
                    pageScrollState = remember { mutableStateOf<ScrollState?>(null) },
                )
            }
        }
    }
}
