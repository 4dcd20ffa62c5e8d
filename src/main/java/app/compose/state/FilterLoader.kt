/*
 * Fetches the category, kind and country taxonomies from the repository one after another, then
 * writes all three lists to the view model's state in a single update.
 */
package app.compose.state

import app.remote.loadTaxonomies
import kotlinx.coroutines.flow.update

suspend fun loadFilters(viewModel: VideoListViewModel) {
    // A failed fetch is swallowed here, so the state keeps its previous lists and nothing is
    // partly written.
    runCatching {
        // The taxonomy the list is already filtered by gets no filter options.
        val categories = if (viewModel.taxonomyType == "category") {
            emptyList()
        } else {
            viewModel.repository.loadTaxonomies("category")
        }
        val kinds = if (viewModel.taxonomyType == "kind") {
            emptyList()
        } else {
            viewModel.repository.loadTaxonomies("kind")
        }
        val countries = if (viewModel.taxonomyType == "country") {
            emptyList()
        } else {
            viewModel.repository.loadTaxonomies("country")
        }

        viewModel.state.update {
            it.copy(categories = categories, kinds = kinds, countries = countries)
        }
    }
}
