package app.nav

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavController
import app.movie.detail.PersonScreen

/** Content of the person detail destination. */
class PersonDetailScreen(
    private val navigator: NavController,
    private val personState: State<Map<String, Any>>,
) {
    @Composable
    fun invoke(scope: AnimatedContentScope, entry: NavBackStackEntry) {
        // A missing argument becomes an empty slug, not null.
        val personSlug = entry.arguments?.getString("personSlug") ?: ""
        // Keyed on the navigator, so both callbacks keep their identity across recompositions
        // until the controller changes.
        val onBack = remember<() -> Unit>(navigator) { { navigator.popBackStack() } }
        val onSlugClick = remember<(String) -> Unit>(navigator) { { slug -> navigator.navigate("detail/$slug") } }

        // personState.value is read during composition, so this content recomposes when that state
        // changes.
        PersonScreen(
            personSlug = personSlug,
            onBack = onBack,
            onOpenSlug = onSlugClick,
            movieRepo = personState.value,
            null,
        )
    }
}
