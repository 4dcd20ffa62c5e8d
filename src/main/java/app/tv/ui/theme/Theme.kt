package app.tv.ui.theme

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

/*
 * The app's one theme: colours and dimensions of the dark TV look. Callers name its members in two
 * spellings (AppColors.Accent / AppColors.accent); both spellings are the same value.
 * Members that only Java callers read are @JvmField raw values (packed Color, Dp as Float).
 */

val Accent = Color(0xFF3B82F6)
val AccentColor = Accent
val TvAccent = Accent
val Background = Color(0xFF0F172A)
val TvBackground = Background
val SurfaceCard = Color(0xFF1E293B)
val CardBackground = SurfaceCard
val SurfaceElevated = Color(0xFF334155)
val SurfaceActive = Color(0xFF1D4ED8)
val SurfaceBorder = Color(0xFF64748B)
val TextPrimary = Color(0xFFF8FAFC)
val TextPrimaryColor = TextPrimary
val PrimaryTextColor = TextPrimary
val TvTextPrimary = TextPrimary
val ButtonContentColor = TextPrimary
val ListItemTextColor = TextPrimary
val TextSecondary = Color(0xFFCBD5E1)
val TextSecondaryColor = TextSecondary
val SecondaryTextColor = TextSecondary
val TvTextSecondary = TextSecondary
val TextMuted = Color(0xFF94A3B8)
val MutedText = TextMuted
val FocusGlowColor = Color(0xFF60A5FA)
val OnFocusColor = Color(0xFF0F172A)
val ProgressTrack = Color(0x33FFFFFF)
val Error = Color(0xFFEF4444)
val TvError = Error
val Highlight = Color(0xFFF5C518)

val BorderWidth = 1.dp
val FocusedBorderWidth = 3.dp
val ScreenHorizontalPadding = 48.dp
val ScreenPaddingHorizontal = ScreenHorizontalPadding
val ListHorizontalPadding = ScreenHorizontalPadding
val RowContentPadding = ScreenHorizontalPadding
val RowEndPadding = ScreenHorizontalPadding
val ItemSpacing = 16.dp
val ChipCompactPadding = 10.dp
val AvatarSize = 80.dp
val PosterWidth = 150.dp
val PosterHeight = 225.dp
val CardMinHeight = 150.dp
val CardMaxHeight = 260.dp
val HeroGradientHeight = 160.dp
val ListTopPadding = 16.dp
val FilterChipSpacing = 10.dp
val FilterRowSpacing = 8.dp
val FilterRowPadding = PaddingValues(horizontal = ScreenHorizontalPadding)

/** Colours, also reached as TvColors and ColorPalette. */
object AppColors {
    val TextPrimary = app.tv.ui.theme.TextPrimary
    val Accent = app.tv.ui.theme.Accent
    @get:JvmName("getAccentLower") val accent = Accent
    val Primary = Accent
    val brand = Accent
    val AccentBorder = Accent
    val focusBorder = Color.White
    val Focused = FocusGlowColor
    val accentContainer = Accent.copy(alpha = 0.45f)
    val AccentSurface = Accent.copy(alpha = 0.2f)
    val Background = app.tv.ui.theme.Background
    @get:JvmName("getBackgroundLower") val background = Background
    val Surface = SurfaceCard
    @get:JvmName("getSurfaceLower") val surface = Surface
    val CardSurface = Surface
    @JvmField val card = Surface.value.toLong()
    val chipBackground = Surface
    val ButtonBackground = Surface
    val InputBackground = Surface
    val PanelBackground = Color(0xF00F172A)
    @get:JvmName("getPanelBackgroundLower") val panelBackground = PanelBackground
    val SurfaceVariant = SurfaceElevated
    val SurfaceFocused = SurfaceElevated
    val Skeleton = SurfaceElevated
    val placeholder = Skeleton
    val OnSurface = TextPrimary
    val Outline = SurfaceBorder
    @get:JvmName("getOutlineLower") val outline = Outline
    val border = Outline
    val BorderColor = Outline
    val CardBorder = Outline
    @get:JvmName("getTextPrimaryLower") val textPrimary = TextPrimary
    val TextSecondary = app.tv.ui.theme.TextSecondary
    @get:JvmName("getTextSecondaryLower") val textSecondary = TextSecondary
    val secondaryText = TextSecondary
    val textMuted = TextMuted
    val Muted = TextMuted
    val hint = TextMuted
    val Highlight = app.tv.ui.theme.Highlight
    @get:JvmName("getHighlightLower") val highlight = Highlight
    val Error = app.tv.ui.theme.Error
    @get:JvmName("getErrorLower") val error = Error
    val errorText = Error
}

typealias TvColors = AppColors
typealias ColorPalette = AppColors

/** Dimensions, also reached as TvDimens. */
object Dimens {
    val FocusedBorderWidth = app.tv.ui.theme.FocusedBorderWidth
    val PosterWidth = app.tv.ui.theme.PosterWidth
    val PosterHeight = app.tv.ui.theme.PosterHeight
    val ScreenHorizontalPadding = app.tv.ui.theme.ScreenHorizontalPadding
    val BorderWidth = app.tv.ui.theme.BorderWidth
    @get:JvmName("getBorderWidthLower") val borderWidth = BorderWidth
    val FocusBorderWidth = FocusedBorderWidth
    @get:JvmName("getFocusBorderWidthLower") val focusBorderWidth = FocusedBorderWidth
    @get:JvmName("getFocusedBorderWidthLower") val focusedBorderWidth = FocusedBorderWidth
    val adFocusBorderWidth = FocusedBorderWidth
    val CardWidth = PosterWidth
    @get:JvmName("getCardWidthLower") val cardWidth = CardWidth
    val CardHeight = PosterHeight
    @get:JvmName("getCardHeightLower") val cardHeight = CardHeight
    val cardImageHeight = CardHeight
    @get:JvmName("getPosterWidthLower") val posterWidth = PosterWidth
    @get:JvmName("getPosterHeightLower") val posterHeight = PosterHeight
    val posterMinHeight = CardMinHeight
    val posterMaxHeight = CardMaxHeight
    val ContinueCardWidth = 320.dp
    val ScreenPadding = ScreenHorizontalPadding
    @get:JvmName("getScreenHorizontalPaddingLower") val screenHorizontalPadding = ScreenHorizontalPadding
    val horizontalPadding = ScreenHorizontalPadding
    val navBarHorizontalPadding = ScreenHorizontalPadding
    val rowContentPadding = ScreenHorizontalPadding
    val ShelfPadding = ScreenHorizontalPadding
    val compactHorizontalPadding = 16.dp
    val compactVerticalPadding = 8.dp
    val tabPaddingCompact = 12.dp
    val PosterSpacing = ItemSpacing
    val RowItemSpacing = ItemSpacing
    val gridSpacing = ItemSpacing
    val filterSpacing = 12.dp
    val SectionTopPadding = 16.dp
    val contentTopPadding = 16.dp
    val ListBottomPadding = 48.dp
    val HeroHeight = 400.dp
    val HeroOverlap = 48.dp
    val HeroTopFadeHeight = HeroGradientHeight
    val topGradientHeight = HeroGradientHeight
    val navBarHeight = 72.dp
    val navBarHeightCompact = 56.dp
    val logoSizeCompact = 32.dp
    val gridMinCellWidth = PosterWidth
    val navContentPadding = PaddingValues(horizontal = 20.dp, vertical = 8.dp)
    val gridContentPadding = PaddingValues(horizontal = ScreenHorizontalPadding, vertical = 16.dp)
}

typealias TvDimens = Dimens

object AppDimens {
    val ScreenPadding = ScreenHorizontalPadding
    @get:JvmName("getScreenPaddingLower") val screenPadding = ScreenHorizontalPadding
    val sectionInset = ScreenHorizontalPadding
    val RowEdgePadding = ScreenHorizontalPadding
    val bottomInset = 24.dp
    val HeroHeight = Dimens.HeroHeight
    val ItemSpacing = app.tv.ui.theme.ItemSpacing
    val spacing = ItemSpacing
    val borderWidth = BorderWidth
    val focusedBorderWidth = FocusedBorderWidth
    val rowContentPadding = PaddingValues(horizontal = ScreenHorizontalPadding)
}

/** Colours and sizes of content panes (detail, hot, force-update screens). */
object ContentPaddings {
    val Accent = app.tv.ui.theme.Accent
    @get:JvmName("getAccentLower") val accent = Accent
    val accentColor = Accent
    @JvmField val progressColor = Accent.value.toLong()
    val infoColor = Accent
    val d = Accent
    val background = Background
    val c = SurfaceCard
    val b = SurfaceElevated
    val Track = ProgressTrack
    val TextPrimary = app.tv.ui.theme.TextPrimary
    @get:JvmName("getTextPrimaryLower") val textPrimary = TextPrimary
    @JvmField val textColor = TextPrimary.value.toLong()
    val TextSecondary = app.tv.ui.theme.TextSecondary
    @get:JvmName("getTextSecondaryLower") val textSecondary = TextSecondary
    @JvmField val secondaryText = TextSecondary.value.toLong()
    val Error = app.tv.ui.theme.Error
    val errorText = Error
    val errorColor = Error
    val horizontalPadding = ScreenHorizontalPadding
    val screenHorizontalPadding = ScreenHorizontalPadding
    val rowContentPadding = ScreenHorizontalPadding
    val spacing = ItemSpacing
    val height = CardMinHeight
    val max = CardMaxHeight
    val posterRatioWidth = PosterRatio.width
    val posterRatioHeight = PosterRatio.height
    val cardWidth = PosterWidth
    val cardHeight = PosterHeight
    val sourcesCardWidth = 240.dp
    val sourcesCardHeight = 135.dp
    val featuredRowHeight = 260.dp
    val borderWidth = BorderWidth
    val focusedBorderWidth = FocusedBorderWidth
}

/** Layout sizes of the home, hot and detail panes. */
object ContentAlignments {
    val ScreenPadding = ScreenHorizontalPadding
    val horizontalPadding = ScreenHorizontalPadding
    val paddingStart = ScreenHorizontalPadding
    val contentHeight = 540.dp
    val listTopPadding = ListTopPadding
    val topGradientHeight = HeroGradientHeight
    val posterWidth = PosterWidth
    val posterHeight = PosterHeight
    val posterMinWidth = 100.dp
    val posterMaxWidth = 200.dp
    val a = ItemSpacing
    val c = ItemSpacing
    @get:JvmName("getAUpper") val A = FocusedBorderWidth
    val i = PosterWidth
    val J = PaddingValues(horizontal = ScreenHorizontalPadding, vertical = 16.dp)
}

/** Poster aspect ratio, width : height. */
object PosterRatio {
    const val width = 2f
    const val height = 3f
}
