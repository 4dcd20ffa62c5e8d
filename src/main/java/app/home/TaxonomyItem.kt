package app.home

import com.velbevo.tvbox.data.dto.HomeRow

/** Hàng chủ đề. */
internal data class TaxonomyRow(
    val row: HomeRow
) : HomeListItem()
