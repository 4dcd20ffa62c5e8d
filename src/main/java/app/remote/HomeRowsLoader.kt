/*
 * Builds the home screen rows. It fetches the taxonomy row list once, then goes through the rows
 * in order, resolving each row's title and asking the repository for that row's videos. Rows that
 * come back with no videos are dropped, so the result can be shorter than the server list, or
 * empty.
 */
package app.remote

import app.animation.disappearing.VideoListRepository
import com.velbevo.tvbox.data.dto.HomeRow
import com.velbevo.tvbox.data.dto.sectionTitleFor

/**
 * Các hàng **trang chủ**: lấy danh sách hàng taxonomy, rồi nạp video cho từng hàng theo đúng thứ tự; hàng rỗng bị bỏ.
 */
class HomeRowsLoader(
    private val repo: VideoListRepository,
) {
    suspend fun load(): List<HomeRow> {
        val resp = repo.api.getHomeTaxonomyRows(repo.baseUrl, repo.lang)
        val uiLang = resp.defaultLang ?: repo.lang
        val rawRows = resp.data.orEmpty()
        return rawRows.mapNotNull { row ->
            val title = row.sectionTitleFor(repo.lang, uiLang)
            // A missing limit becomes 12, and every value is clamped to 1..30, so 0 becomes 1 and
            // 50 becomes 30.
            val limit = (row.limit ?: 12).coerceIn(1, 30)
            val items =
                repo.loadRowVideos(
                    row = row,
                    lang = repo.lang,
                    fallbackLang = uiLang,
                    title = title,
                    limit = limit,
                )
            if (items.isEmpty()) {
                null
            } else {
                HomeRow(
                    title = title,
                    videos = items,
                    taxonomyType = row.taxonomyType,
                    taxonomySlug = row.taxonomy?.slug,
                    style = "grid",
                )
            }
        }
    }
}
