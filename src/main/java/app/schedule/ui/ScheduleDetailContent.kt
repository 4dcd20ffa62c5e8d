/*
 * Draws a two-part TV detail screen from a shared focused schedule entry and a screen UI state.
 * The top part shows a backdrop image, the header and an info card. The bottom part shows either
 * an error, or a weekday selector followed by a loading placeholder, an empty message or a poster
 * row. The focused poster writes back into scheduleState, which the backdrop and the card read, so
 * moving along the row updates the top part. Focus moves down from the header to the weekdays and
 * on to the posters, and back up again, through the three FocusRequesters passed in.
 */
package app.schedule.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.times
import app.nav.FilterMenu
import app.tv.ui.ConnectionErrorScreen
import app.tv.ui.NavTab
import app.tv.ui.NetworkImage
import app.tv.ui.SkeletonList as PosterListPlaceholder
import app.tv.ui.PosterVideoList
import app.tv.ui.TopBar as VideoDetailHeader
import app.tv.ui.theme.AppColors
import app.tv.ui.theme.Dimens
import com.velbevo.tvbox.data.dto.ScheduleVideoEntry
import com.velbevo.tvbox.data.dto.VideoItem
import com.velbevo.tvbox.data.dto.thumbImageUrl

/**
 * Lays out the schedule detail screen: a backdrop with a header and entry card on top, and a
 * weekday picker with a poster row below. It writes the focused poster back into scheduleState.
 * The header is the site's top bar: title, subtitle, genres, tagline and onPlayClick are its site
 * name, logo URL, nav tabs, selected tab key and tab callback, and playFocusRequester its focus.
 */
class ScheduleDetailContent(
    private val density: Density,
    private val scheduleState: MutableState<ScheduleVideoEntry?>,
    private val detailState: State<ScheduleUiState>,
    private val title: String,
    private val subtitle: String,
    private val genres: List<NavTab>,
    private val tagline: String,
    private val onPlayClick: (String) -> Unit,
    private val playFocusRequester: FocusRequester,
    private val weekdayFocusRequester: FocusRequester,
    private val viewModel: ScheduleViewModel,
    private val movies: List<VideoItem>,
    private val onMovieClick: (VideoItem) -> Unit,
    private val listFocusRequester: FocusRequester,
) {

    /**
     * Composes the whole screen inside the caller's BoxWithConstraints, sizing both parts from its
     * maxHeight.
     */
    @Composable
    operator fun invoke(scope: BoxWithConstraintsScope) {
        // The two parts always add up to the full height, e.g. a 600dp screen gives a 330dp top
        // and a 270dp bottom.
        val topHeight = scope.maxHeight * 0.55f
        val bottomHeight = scope.maxHeight * 0.45f
        // Chiều cao poster vừa phần còn lại của khung dưới, giới hạn trong [min, max]
        val posterHeight = (bottomHeight - (Dimens.contentTopPadding + 30.dp + 40.dp + 8.dp))
            .coerceIn(Dimens.posterMinHeight, Dimens.posterMaxHeight)
        // Keeps the base poster aspect ratio: Dp divided by Dp gives a Float that scales
        // posterHeight, so a 2:3 base with a 150dp height gives a 100dp width.
        val posterWidth = Dimens.posterWidth / Dimens.posterHeight * posterHeight

        Column(modifier = Modifier.fillMaxSize()) {
            // Clipping keeps the backdrop and its crossfade from drawing past the top part's fixed
            // height.
            Box(modifier = Modifier.fillMaxWidth().height(topHeight).clip(RectangleShape)) {
                // Reading scheduleState.value here makes the backdrop recompose whenever a poster
                // gains focus and replaces the entry.
                val video = scheduleState.value?.video
                // Prefers the focused entry's video thumbnail; a blank fallback URL becomes null,
                // so the screen shows a plain background instead of loading an empty URL.
                val thumb = video?.thumbImageUrl()
                    ?: detailState.value.fallbackThumbUrl.takeIf { it.isNotBlank() }
                if (thumb != null) {
                    NetworkImage(
                        url = thumb,
                        modifier = Modifier.fillMaxSize(),
                        crossfade = true,
                    )
                } else {
                    // Plain fill used when neither the entry nor the UI state gives a thumbnail.
                    Box(modifier = Modifier.fillMaxSize().background(AppColors.background, RectangleShape))
                }
                // Dải tối phía trên ảnh nền
                Box(
                    modifier = Modifier
                        .align(Alignment.TopCenter)
                        .fillMaxWidth()
                        .height(Dimens.topGradientHeight)
                        .background(
                            Brush.verticalGradient(
                                listOf(AppColors.background.copy(alpha = 0.85f), Color.Transparent)
                            )
                        ),
                )

                // The header takes its natural height and the card box takes whatever height is
                // left through weight(1f).
                Column(modifier = Modifier.fillMaxSize()) {
                    // The down requester links the header to the weekday selector, which is the
                    // first step of the vertical focus chain.
                    VideoDetailHeader(
                        title,
                        subtitle,
                        genres,
                        tagline,
                        onPlayClick,
                        focusRequester = playFocusRequester,
                        downFocusRequester = weekdayFocusRequester,
                        showSearch = true,
                        showMenu = true,
                    )

                    // Thông tin lịch chiếu
                    Box(modifier = Modifier.weight(1f).fillMaxWidth()) {
                        // A null entry is passed through as is, so the card decides what to show
                        // before any poster has been focused.
                        ScheduleEntryCard(
                            scheduleState.value,
                            modifier = Modifier
                                .align(Alignment.BottomStart)
                                .fillMaxWidth(0.55f)
                                .padding(start = Dimens.horizontalPadding),
                        )
                    }
                }
            }

            // Chọn ngày chiếu + lưới phim
            Box(modifier = Modifier.fillMaxWidth().height(bottomHeight).clip(RectangleShape)) {
                // The state is read once, so every branch below works from the same snapshot.
                val state = detailState.value
                // Order matters: the network case must come before the general error case, because
                // both need a non-null error.
                when {
                    state.error != null && state.networkError -> {
                        // Tải lịch lỗi do mạng — hiện màn hình thử lại.
                        val onRetry = remember(viewModel) { { viewModel.retry() } }
                        // The retry lambda is remembered per viewModel, so the error screen gets
                        // the same callback on each recomposition.
                        ConnectionErrorScreen(
                            onRetry = onRetry,
                            modifier = Modifier.fillMaxSize().padding(horizontal = Dimens.horizontalPadding),
                        )
                    }
                    // Any other error is shown as centred text in place of the selector and
                    // posters.
                    state.error != null -> {
                        Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
                            Text(
                                text = state.error ?: "",
                                modifier = Modifier.padding(horizontal = Dimens.horizontalPadding),
                                color = AppColors.errorText,
                            )
                        }
                    }
                    else -> {
                        // The top padding is part of what the poster height subtracts, so changing
                        // it changes the poster size.
                        Column(modifier = Modifier.fillMaxSize().padding(top = Dimens.contentTopPadding)) {
                            // Chọn ngày chiếu
                            val onDaySelected = remember(viewModel) { { day: Int -> viewModel.selectDay(day) } }
                            // With no keys, remember keeps this lambda for as long as this call
                            // site stays in composition.
                            val onMoveUp: () -> Unit = remember { { playFocusRequester.requestFocus() } }
                            // Moving down from the weekdays does nothing when there are no movies,
                            // because the empty branch below does not compose the poster list that
                            // listFocusRequester attaches to.
                            val onMoveDown = remember(movies) {
                                { if (movies.isNotEmpty()) listFocusRequester.requestFocus() }
                            }
                            // onFirst sends focus up to the header's play requester, and onLast
                            // sends it down to the poster list.
                            WeekdaySelector(
                                weekdays = state.weekdays,
                                selectedWeekday = state.selectedWeekday,
                                todayWeekday = state.todayWeekday,
                                onSelect = onDaySelected,
                                focusRequester = weekdayFocusRequester,
                                onFirst = onMoveUp,
                                onLast = onMoveDown,
                                modifier = Modifier.fillMaxWidth().padding(horizontal = Dimens.horizontalPadding),
                            )

                            // Loading is checked before the movie list, so a stale list stays
                            // hidden until the new day's data arrives. The placeholder uses the
                            // poster size so the layout does not shift.
                            if (state.loading) {
                                PosterListPlaceholder(
                                    modifier = Modifier
                                        .padding(horizontal = Dimens.horizontalPadding)
                                        .padding(top = 8.dp),
                                    itemWidth = posterWidth,
                                    itemHeight = posterHeight,
                                )
                            } else if (movies.isEmpty()) {
                                // Shown only once loading has finished and the selected day has no
                                // movies.
                                Box(
                                    modifier = Modifier.fillMaxSize().padding(top = 24.dp),
                                    contentAlignment = Alignment.TopCenter,
                                ) {
                                    // The message names the selected weekday through FilterMenu's
                                    // label for its code.
                                    Text(
                                        text = "Không có phim chiếu ${FilterMenu.labelForCode(state.selectedWeekday)}",
                                        color = AppColors.secondaryText,
                                        style = MaterialTheme.typography.bodyLarge,
                                    )
                                }
                            } else {
                                // Keyed on the State object and not its value, so the lambda reads
                                // the current items each time it is called. A focused video with
                                // no entry of the same id sets scheduleState to null.
                                val onItemFocused = remember(detailState) {
                                    { video: VideoItem -> scheduleState.value = detailState.value.items.firstOrNull { it.video?.id == video.id } }
                                }
                                // Moving up from the posters returns focus to the weekday
                                // selector, which closes the chain started by the header.
                                val onMoveUpFromList: () -> Unit = remember { { weekdayFocusRequester.requestFocus() } }
                                // startPadding is 0dp because the row sits inside the same
                                // horizontal padding the selector uses.
                                PosterVideoList(
                                    movies,
                                    onMovieClick,
                                    itemWidth = posterWidth,
                                    itemHeight = posterHeight,
                                    focusRequester = listFocusRequester,
                                    startPadding = 0.dp,
                                    onItemFocused = onItemFocused,
                                    onNavigateUp = onMoveUpFromList,
                                )
                            }
                        }
                    }
                }
                // Dải tối phía dưới khung
                Box(
                    modifier = Modifier
                        .align(Alignment.BottomCenter)
                        .fillMaxWidth()
                        .height(20.dp)
                        .background(Brush.verticalGradient(listOf(Color.Transparent, AppColors.background))),
                )
            }
        }
    }
}
