/*
 * Renders one of several screens, or a single filter chip, chosen by the integer kind, from fields
 * whose real types depend on that kind. Screen branches treat deviceProviderHolder as a
 * NavController and manifestHolder as a State that stateValue reads. The chip branch treats
 * baseRoute as the selected value, baseRouteArg as a Modifier, deviceProviderHolder as an optional
 * FocusRequester and manifestHolder as a click callback. Most screen branches work alike: get a
 * highlight key from selectedNavKey, build a tab callback through NavActions.navigateTab over
 * navTabs and an item-pick callback, then call the screen.
 */
package app.nav

import androidx.compose.runtime.State
import androidx.compose.runtime.key
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavController
import app.cache2.SettingsScreen
import app.compose.state.CategoryListScreen
import app.compose.state.ShortFilterOption
import app.forceupdate.AppShellState
import app.schedule.ui.ScheduleScreen
import app.search.SearchScreen
import app.taxonomy.TaxonomyScreen
import app.tv.ui.ActionChip
import app.hot.HotScreen
import app.screens.NavActions
import com.velbevo.tvbox.data.dto.VideoItem

/**
 * Content of the navigation routes and of the category chip row; [kind] selects which one.
 */
class RouteContent : ComposableContent {
    /**
     * Values 0 category list, 1 shorts list, 2 search, 3 hot, 4 settings, 5 schedule and 6
     * taxonomy; any other value renders a chip.
     */
    val kind: Int
    val baseRoute: String
    /**
     * Screen branches cast this to String and the chip branch casts it to Modifier, so a value of
     * the wrong type throws ClassCastException when that branch runs.
     */
    val baseRouteArg: Any?
    val entries: List<Any?>
    /**
     * A NavController for the screen kinds; for the chip kind, a FocusRequester or null.
     */
    val deviceProviderHolder: Any?
    val manifestHolder: Any?

    constructor(
        baseRoute: String,
        baseRouteArg: String,
        entries: List<Any?>,
        deviceProviderHolder: NavController,
        manifestHolder: State<*>,
        kind: Int,
    ) {
        this.kind = kind
        this.baseRoute = baseRoute
        this.baseRouteArg = baseRouteArg
        this.entries = entries
        this.deviceProviderHolder = deviceProviderHolder
        this.manifestHolder = manifestHolder
    }

    /**
     * Takes untyped holders so a chip row can pass a Modifier, a FocusRequester and a callback.
     * Its first parameter is a List, where the other constructor's is a String, so calls resolve
     * to the right overload.
     */
    constructor(
        entries: List<Any?>,
        baseRoute: String,
        baseRouteArg: Any?,
        deviceProviderHolder: Any?,
        manifestHolder: Any?,
        kind: Int,
    ) {
        this.kind = kind
        this.entries = entries
        this.baseRoute = baseRoute
        this.baseRouteArg = baseRouteArg
        this.deviceProviderHolder = deviceProviderHolder
        this.manifestHolder = manifestHolder
    }

    // Value of the captured state, typed as the receiving parameter expects it.
    @Suppress("UNCHECKED_CAST")
    private fun <T> stateValue(): T = (manifestHolder as State<*>).value as T

    /**
     * A getter, so it filters entries again on every access, including inside the click callbacks
     * at click time; it keeps only NavItem entries, so chip options and other menu items never
     * reach the tab row.
     */
    private val navTabs get() = entries.filterIsInstance<NavItem>()

    /**
     * p1 is never read. p2 is a NavBackStackEntry for kinds 0, 1 and 6 and the chip index for the
     * chip kind; kinds 2 to 5 ignore it.
     */
    @androidx.compose.runtime.Composable
    @Suppress("UNCHECKED_CAST")
    override fun invoke(p1: Any?, p2: Any?) {
        when (kind) {
            4 -> {
                val navController = deviceProviderHolder as NavController
                // The result is passed to the screen as its current route; settings has no
                // item-pick callback, unlike the other screens.
                val settingsRoute = selectedNavKey("settings", entries)
                val onSettingsClick = { route: String -> NavActions.navigateTab(navController, route, navTabs) }
                // Here the State must hold an AppShellState; any other value type throws
                // ClassCastException on this line.
                val appDescription = stateValue<AppShellState>().appDescription
                SettingsScreen(
                    baseRoute,
                    baseRouteArg as String,
                    navTabs,
                    settingsRoute,
                    onSettingsClick,
                    appDescription,
                    null,
                )
            }
            0 -> {
                val backStackEntry = p2 as NavBackStackEntry
                val navController = deviceProviderHolder as NavController
                // Missing arguments or missing keys both become empty strings, so the list still
                // renders with empty listType or filterSlug.
                val listType = backStackEntry.arguments?.getString("listType").orEmpty()
                val filterSlug = backStackEntry.arguments?.getString("filterSlug").orEmpty()
                // Trimming makes a whitespace-only title count as blank, so the title falls
                // through to the menu lookup. If no VideoList matches both fields, the list type
                // picks a fixed label: for example "year" with slug "2020" gives a fixed prefix
                // followed by "2020", an unknown release_status slug shows the slug itself, and an
                // unknown list type gives "".
                val titleFromArg = backStackEntry.arguments?.getString("title").orEmpty().trim()
                // Used only to pick the highlighted nav key, not to navigate.
                val currentRoute = DeepLinks.listPath(listType, filterSlug, null)
                // Title from the argument, else from the matching menu item, else derived from the list type.
                val screenTitle = titleFromArg.takeIf { it.isNotBlank() }
                    ?: entries.filterIsInstance<VideoList>()
                        .firstOrNull { it.listType == listType && it.filterSlug == filterSlug }?.label
                    ?: when (listType) {
                        "is_featured" -> "Phim n\u1ed5i b\u1eadt"
                        "in_cinema" -> "Phim chi\u1ebfu r\u1ea1p"
                        "sort" -> when (filterSlug) {
                            "view" -> "Phim xem nhi\u1ec1u"
                            "likes" -> "Phim \u0111\u00e1nh gi\u00e1 cao"
                            else -> "Danh s\u00e1ch phim"
                        }
                        "year" -> "N\u0103m " + filterSlug
                        "release_status" -> when (filterSlug) {
                            "upcoming" -> "Ch\u01b0a ra m\u1eaft"
                            "releasing" -> "\u0110ang ph\u00e1t h\u00e0nh"
                            "completed" -> "Ho\u00e0n th\u00e0nh"
                            else -> filterSlug
                        }
                        else -> ""
                    }
                val listCategoryRoute = selectedNavKey(currentRoute, entries)
                val listOnCategorySelected = { route: String ->
                    NavActions.navigateTab(navController, route, navTabs)
                }
                // A plain navigate without launchSingleTop, so repeated picks can stack detail
                // entries on the back stack.
                val listOnCategoryShortPick = { videoSlug: String ->
                    navController.navigate("detail/$videoSlug")
                }
                // The captured State holds a Map here but an AppShellState for kind 4. The cast
                // only fails when the value is used, not inside stateValue.
                val capabilities: Map<String, String> = stateValue()
                CategoryListScreen(
                    listType,
                    filterSlug,
                    screenTitle,
                    baseRoute,
                    baseRouteArg as String,
                    navTabs,
                    listCategoryRoute,
                    listOnCategorySelected,
                    listOnCategoryShortPick,
                    capabilities,
                )
            }
            1 -> {
                val backStackEntry = p2 as NavBackStackEntry
                val navController = deviceProviderHolder as NavController
                val shortsListType = backStackEntry.arguments?.getString("listType").orEmpty()
                val shortsFilterSlug = backStackEntry.arguments?.getString("filterSlug").orEmpty()
                // Built inline rather than through DeepLinks, for example "shorts/sort/view"; it
                // only picks the highlighted key.
                val shortsRoute = "shorts/$shortsListType/$shortsFilterSlug"
                val shortsMenuItem = entries.filterIsInstance<ShortFeedMenuItem>()
                    .firstOrNull { it.listType == shortsListType && it.filterSlug == shortsFilterSlug }
                // A fixed title is used when no ShortFeedMenuItem matches both listType and
                // filterSlug.
                val shortsScreenTitle = shortsMenuItem?.label ?: "Short Drama"
                // Keying on the pair makes Compose drop state remembered inside this block when
                // the feed changes under the same destination, rather than reusing it for the new
                // feed.
                key("$shortsListType/$shortsFilterSlug") {
                    val shortsCategoryRoute = selectedNavKey(shortsRoute, entries)
                    val shortsOnCategorySelected = { route: String ->
                        NavActions.navigateTab(navController, route, navTabs)
                    }
                    // The player route carries the feed's list type and slug alongside the video.
                    // launchSingleTop stops a second copy of the destination being pushed when it
                    // is already on top of the back stack.
                    val shortsOnCategoryShortPick = { videoSlug: String ->
                        navController.navigate(DeepLinks.shortPlayerPath(
                            videoSlug = videoSlug,
                            chainListType = shortsListType, chainFilterSlug = shortsFilterSlug,
                        )) { launchSingleTop = true }
                    }
                    val capabilities: Map<String, String> = stateValue()
                    // Only this branch passes the trailing true argument; kind 0 calls the same
                    // screen without it.
                    CategoryListScreen(
                        shortsListType,
                        shortsFilterSlug,
                        shortsScreenTitle,
                        baseRoute,
                        baseRouteArg as String,
                        navTabs,
                        shortsCategoryRoute,
                        shortsOnCategorySelected,
                        shortsOnCategoryShortPick,
                        capabilities,
                        true,
                    )
                }
            }
            2 -> {
                val navController = deviceProviderHolder as NavController
                val searchRoute = selectedNavKey("search", entries)
                val searchOnCategorySelected = { route: String ->
                    NavActions.navigateTab(navController, route, navTabs)
                }
                val searchOnCategoryShortPick = { videoSlug: String ->
                    navController.navigate("detail/$videoSlug")
                }
                // stateValue's cast is unchecked and generics are erased, so only the Map type is
                // checked at runtime; the key and value types are not.
                val capabilities: Map<String, Float> = stateValue()
                SearchScreen(
                    baseRoute,
                    baseRouteArg as String,
                    navTabs,
                    searchRoute,
                    searchOnCategorySelected,
                    searchOnCategoryShortPick,
                    capabilities,
                )
            }
            6 -> {
                val backStackEntry = p2 as NavBackStackEntry
                val navController = deviceProviderHolder as NavController
                val taxonomyType = backStackEntry.arguments?.getString("taxonomyType").orEmpty()
                // Switching, for example, from one browse type to another discards state
                // remembered inside this block instead of carrying it over.
                key(taxonomyType) {
                    // Used only for highlighting; the type comes from the route argument and
                    // defaults to "" when that argument is missing.
                    val taxonomyRoute = "browse/$taxonomyType"
                    val taxonomyCategoryRoute = selectedNavKey(taxonomyRoute, entries)
                    val taxonomyOnCategorySelected = { route: String ->
                        NavActions.navigateTab(navController, route, navTabs)
                    }
                    val taxonomyOnCategoryShortPick = { videoSlug: String ->
                        navController.navigate("detail/$videoSlug")
                    }
                    val capabilities: Map<*, *> = stateValue()
                    TaxonomyScreen(
                        taxonomyType,
                        baseRoute,
                        baseRouteArg as String,
                        navTabs,
                        taxonomyCategoryRoute,
                        taxonomyOnCategorySelected,
                        taxonomyOnCategoryShortPick,
                        capabilities,
                    )
                }
            }
            3 -> {
                val navController = deviceProviderHolder as NavController
                // Same pattern as search, with an extra trailing null argument to HotScreen.
                val hotRoute = selectedNavKey("hot", entries)
                val hotOnCategorySelected = { route: String ->
                    NavActions.navigateTab(navController, route, navTabs)
                }
                val hotOnCategoryShortPick = { videoSlug: String ->
                    navController.navigate("detail/$videoSlug")
                }
                val capabilities: Map<*, *> = stateValue()
                HotScreen(
                    baseRoute,
                    baseRouteArg as String,
                    navTabs,
                    hotRoute,
                    hotOnCategorySelected,
                    hotOnCategoryShortPick,
                    capabilities,
                    null,
                )
            }
            5 -> {
                val navController = deviceProviderHolder as NavController
                val scheduleRoute = selectedNavKey("schedule", entries)
                val scheduleOnCategorySelected = { route: String ->
                    NavActions.navigateTab(navController, route, navTabs)
                }
                // Unlike the other branches, the pick receives the whole VideoItem and opens it
                // through NavActions.openDetail instead of a "detail/" route.
                val scheduleOnCategoryShortPick = { video: VideoItem ->
                    NavActions.openDetail(navController, video)
                }
                val capabilities: Map<String, String> = stateValue()
                ScheduleScreen(
                    baseRoute,
                    baseRouteArg as String,
                    navTabs,
                    scheduleRoute,
                    scheduleOnCategorySelected,
                    scheduleOnCategoryShortPick,
                    capabilities,
                )
            }
            else -> {
                // p2 is an index into entries, which hold ShortFilterOption values for chip rows;
                // an index out of range or an entry of another type throws.
                val idx = (p2 as Number).toInt()
                val option = entries[idx] as ShortFilterOption
                // For example, with baseRoute "sort" only the chip whose value is "sort" is drawn
                // as selected, so a row has at most one selected chip when option values differ.
                val selected = option.value == baseRoute
                // Only the selected chip gets the focus requester.
                var focusModifier: Modifier = Modifier
                if (selected) {
                    // A null requester leaves the selected chip without a focus requester; the
                    // chip still draws as selected.
                    val focusRequester = deviceProviderHolder as FocusRequester?
                    if (focusRequester != null) {
                        focusModifier = focusModifier.focusRequester(focusRequester)
                    }
                }
                // The caller's modifier comes first and the focus requester is appended after it.
                val chipModifier = (baseRouteArg as Modifier).then(focusModifier)
                // The callback receives the whole option, not just its value.
                val onCategorySelected = manifestHolder as (ShortFilterOption) -> Unit
                ActionChip(
                    label = option.label,
                    selected = selected,
                    onClick = { onCategorySelected(option) },
                    modifier = chipModifier,
                    isCompact = true,
                )
            }
        }
    }
}
