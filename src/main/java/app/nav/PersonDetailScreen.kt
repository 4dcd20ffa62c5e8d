/*
 * Shows the person detail screen. It reads the person slug from the back stack entry and gives
 * PersonScreen callbacks that go back or open a video's detail page.
 */
package app.nav

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavController
import app.movie.detail.PersonScreen
import com.velbevo.tvbox.data.dto.VideoItem

/** Content of the person detail destination. */
class PersonDetailScreen(
    private val navigator: NavController,
    private val personState: State<Map<String, Any>>,
) {
    @Composable
    fun invoke(scope: AnimatedContentScope, entry: NavBackStackEntry) {
        // A missing argument gives an empty slug instead of throwing.
        val personSlug = entry.arguments?.getString("personSlug") ?: ""
        // Keyed on navigator, so both lambdas stay the same object across recompositions until the
        // controller changes.
        val onBack = remember<() -> Unit>(navigator) { { navigator.popBackStack() } }
        val onSlugClick = remember<(VideoItem) -> Unit>(navigator) { { video -> navigator.navigate("detail/${video.slug}") } }

        PersonScreen(
            personId = personSlug,
            onBack = onBack,
            onVideoClick = onSlugClick,
            extras = personState.value,
        )
    }
}
