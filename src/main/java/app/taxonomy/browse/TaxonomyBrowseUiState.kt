package app.taxonomy.browse

import com.velbevo.tvbox.data.dto.Taxonomy
import com.velbevo.tvbox.data.dto.VideoItem

/** Trạng thái màn hình (tab / thể loại + lưới video). */
data class TaxonomyBrowseUiState(
    val loading: Boolean = true,
    val loadingMore: Boolean = false,
    val error: String? = null,
    val networkError: Boolean = false,
    val taxonomyType: String,
    val taxonomies: List<Taxonomy> = emptyList(),
    val selected: Taxonomy? = null,
    val videos: List<VideoItem> = emptyList(),
    val page: Int = 1,
    val totalPages: Int = 1,
    val hasMore: Boolean = false,
    // ── Quốc gia (chỉ dùng cho tab thể loại media) ─────────────────────────
    val countries: List<Taxonomy> = emptyList(),
    val selectedCountrySlug: String? = null,
)
