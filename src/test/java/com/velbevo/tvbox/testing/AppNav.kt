package com.velbevo.tvbox.testing

import android.view.KeyEvent
import androidx.activity.ComponentActivity
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.text.AnnotatedString
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelStore
import com.velbevo.tvbox.MainActivity

/* Reaching a screen the way the program joins it: MainActivity on the stand-in, home, then what a user presses. */

/** Launches MainActivity, with a probe on it. */
fun launchMain(): Pair<MainActivity, ComposeProbe> = ComposeProbe.launch(MainActivity::class.java).let { it to ComposeProbe(it) }

/** Launches MainActivity and waits for home (the menu loaded, the home route focused). */
fun launchHome(): Pair<MainActivity, ComposeProbe> =
    launchMain().also { (_, ui) -> ui.waitUntil("home", 30_000) { ui.focusedText() != null } }

/** From home: up to the tab bar, right along it to [label], OK; waits for home (its featured slide) to go. */
fun ComposeProbe.openTab(label: String) {
    key(KeyEvent.KEYCODE_DPAD_UP)
    repeat(40) { if (focusedText() != label) key(KeyEvent.KEYCODE_DPAD_RIGHT) }
    key(KeyEvent.KEYCODE_DPAD_CENTER)
    waitUntil("the route of $label") { !hasText("Nổi bật") }
}

/** On the search screen: types [text] into the field and presses the keyboard's search action. */
fun ComposeProbe.search(text: String) {
    val field = nodes().first { it.config.getOrNull(SemanticsActions.SetText) != null }
    field.config[SemanticsActions.SetText].action!!(AnnotatedString(text))
    settle()
    field.config[SemanticsActions.OnImeAction].action!!()
    waitUntil("the search for '$text'") { text.isBlank() || hasText("Kết quả: \"$text\"") && !hasText("Đang tìm...") }
}

/** Clicks the last clickable node showing [text]: a card, after a hero that shows the same title. */
fun ComposeProbe.clickCard(text: String) {
    nodes().last { n -> n.config.getOrNull(SemanticsProperties.Text).orEmpty().any { it.text == text } && n.config.getOrNull(SemanticsActions.OnClick) != null }
        .config[SemanticsActions.OnClick].action!!()
    settle()
}

/** The view model [cls] that a shown route's screen got from its back-stack entry (the NavHost keeps their stores). */
@Suppress("UNCHECKED_CAST")
fun <T : ViewModel> ComponentActivity.routeViewModel(cls: Class<T>, key: String = "androidx.lifecycle.ViewModelProvider.DefaultKey:" + cls.canonicalName): T {
    val navModel = viewModelStore.keys().mapNotNull { viewModelStore[it] }.first { it.javaClass.simpleName == "NavControllerViewModel" }
    val stores = navModel.javaClass.getDeclaredField("viewModelStores").apply { isAccessible = true }.get(navModel) as Map<String, ViewModelStore>
    return stores.values.firstNotNullOf { it[key] } as T
}
