/*
 * Switches the tracked slug to the item at cursor.l(), first saving the old slug's progress when
 * duration.a() is positive. It then passes 0L to both holders and clears playing.
 */
package app.playback

import C.d_2
import X.H0_2
import X.I0_2
import com.velbevo.tvbox.data.dto.VideoItem

suspend fun VideoSlugUpdater(
    items: List<VideoItem>,
    cursor: d_2,
    controller: ShortVideoViewModel,
    slug: I0_2<String>,
    duration: H0_2,
    position: H0_2,
    playing: I0_2<Boolean>
) {
    // Returns early when l() is out of range or the slug is unchanged.
    val newSlug = items.getOrNull(cursor.l())?.slug ?: return
    if (slug.value == newSlug) return
    if (slug.value.isNotEmpty() && duration.a() > 0) {
        controller.savePlaybackProgress(slug.value, position.a(), duration.a())
    }
    slug.value = newSlug
    position.l(0L)
    duration.l(0L)
    playing.value = false
}
