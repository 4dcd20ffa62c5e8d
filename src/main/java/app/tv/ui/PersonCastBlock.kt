/*
 * One composable callback with two kinds. Several fields change meaning by kind. Kind 0 forwards
 * its values to CardUiSupport.VideoDetails. Kind 1 draws one person card per entry and wires each
 * card to a focus requester from a shared list. When expanded is set, it adds a more button using
 * the next requester in that list. Click handlers and focus-property lambdas are kept with
 * rememberedValue and rebuilt only when their inputs change.
 */
package app.tv.ui

import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusProperties
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusProperties
import androidx.compose.ui.focus.focusRequester
import com.velbevo.tvbox.data.dto.PersonRef
import com.velbevo.tvbox.data.dto.VideoItem
import app.detail.FocusPropertiesLambda
import components.MoreButtons
import theme.AppDimens

class PersonCastBlock : Function3<Any?, Composer, Int, Unit> {
    /**
     * 0 selects the details view and 1 the person list; it is set by the constructor used.
     */
    val kind: Int
    /**
     * A VideoItem for kind 0, or the list of PersonRef entries to draw for kind 1.
     */
    val item: Any?
    val title: Any?
    val people: List<*>
    val count: Int
    val expanded: Boolean
    val onClick: (PersonRef) -> Unit
    /**
     * The (VideoItem) -> Unit callback for kind 0, or secondState for kind 1.
     */
    val onMore: Any?
    val leftState: FocusRequester
    val rightState: FocusRequester?
    val onClickCallback: () -> Unit
    val extra: FocusRequester
    /**
     * An optional VideoItem for kind 0, whose presence becomes a Boolean, or the FocusRequester
     * list for kind 1.
     */
    val related: Any?
    val flag: Boolean

    constructor(
        item: VideoItem,
        title: String,
        people: List<*>,
        count: Int,
        expanded: Boolean,
        onClick: (PersonRef) -> Unit,
        onMore: (VideoItem) -> Unit,
        leftState: FocusRequester,
        rightState: FocusRequester?,
        onClickCallback: () -> Unit,
        extra: FocusRequester,
        related: VideoItem?,
        flag: Boolean
    ) {
        kind = 0
        this.item = item
        this.title = title
        this.people = people
        this.count = count
        this.expanded = expanded
        this.onClick = onClick
        this.onMore = onMore
        this.leftState = leftState
        this.rightState = rightState
        this.onClickCallback = onClickCallback
        this.extra = extra
        this.related = related
        this.flag = flag
    }

    /**
     * Kind 1 stores persons in item, focusRequesters in related, firstState in title and
     * secondState in onMore.
     */
    constructor(
        people: List<*>,
        persons: List<PersonRef>,
        expanded: Boolean,
        flag: Boolean,
        onClickCallback: () -> Unit,
        focusRequesters: List<FocusRequester>,
        leftState: FocusRequester,
        onClick: (PersonRef) -> Unit,
        rightState: FocusRequester?,
        extra: FocusRequester,
        count: Int,
        firstState: X.I0_2,
        secondState: X.I0_2
    ) {
        kind = 1
        this.people = people
        this.item = persons
        this.expanded = expanded
        this.flag = flag
        this.onClickCallback = onClickCallback
        this.related = focusRequesters
        this.leftState = leftState
        this.onClick = onClick
        this.rightState = rightState
        this.extra = extra
        this.count = count
        this.title = firstState
        this.onMore = secondState
    }

    override fun invoke(
        p1: Any?,
        composer: Composer,
        changed: Int
    ) {
        when (kind) {
            0 -> {
                // The details view is reused when the change bits under mask 17 equal 16 and the
                // composer is skipping.
                if ((changed and 17) == 16 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    val spacing = AppDimens.spacing
                    // Only whether a related item exists is passed on, not the item itself.
                    val hasRelated = (related as VideoItem?) != null
                    CardUiSupport.VideoDetails(
                        item as VideoItem, title as String, people, count, expanded,
                        onClick, onMore as (VideoItem) -> Unit, leftState, rightState,
                        onClickCallback, extra, hasRelated, flag,
                        composer, VideoItem.`$stable`, 0,
                    )
                }
            }
            else -> {
                // Inverted skip test: content is drawn here, and only the skipping case falls
                // through to skipToGroupEnd at the end.
                if ((changed and 17) != 16 || !composer.skipping) {
                    // The first entries of the list are the directors.
                    val size = people.size
                    composer.startReplaceableGroup(549325738)
                    val persons = item as List<*>
                    val focusRequesters = related as List<*>
                    persons.forEachIndexed { i, element ->
                        val ref = element as PersonRef
                        val stateName = if (i < size) "Đạo diễn"
                            else (ref.role?.takeIf { it.isNotBlank() } ?: "Diễn viên")
                        val nameId = ref.name
                        val avatar = ref.avatar
                        composer.startReplaceableGroup(-1301238173)
                        // The click lambda captures onClick and ref, so it is rebuilt when either
                        // changes.
                        val clickChanged = composer.changed(onClick) or composer.changed(ref)
                        var click = composer.rememberedValue()
                        if (clickChanged || click == Composer.Empty) {
                            click = A.A0_2(11, onClick, ref)
                            composer.updateRememberedValue(click)
                        }
                        val amountMain = click as () -> Unit
                        composer.endReplaceableGroup()
                        // focusRequesters must hold at least one entry per person, or this index
                        // goes out of range.
                        val requesterModifier = Modifier.focusRequester(focusRequesters[i] as FocusRequester)
                        var c: Modifier = Modifier
                        // Only the first card also gets rightState, and only when it is not null.
                        if (i == 0) {
                            val rightState = rightState
                            if (rightState != null) {
                                c = c.focusRequester(rightState)
                            }
                        }
                        val itemModifier = requesterModifier.then(c)
                        composer.startReplaceableGroup(-1301223933)
                        // FocusPropertiesLambda captures i, extra, count and focusRequesters, so
                        // any change to them rebuilds it.
                        val fp2 = composer.changed(i) or composer.changed(extra) or
                                composer.changed(count) or
                                composer.changedInstance(focusRequesters)
                        var item2 = composer.rememberedValue()
                        if (fp2 || item2 == Composer.Empty) {
                            item2 = FocusPropertiesLambda(i, extra, count, focusRequesters)
                            composer.updateRememberedValue(item2)
                        }
                        val itemFocusProperties = item2 as (FocusProperties) -> Unit
                        composer.endReplaceableGroup()
                        CardUiSupport.PersonCard(
                            nameId,
                            avatar,
                            stateName,
                            amountMain,
                            itemModifier.focusProperties(itemFocusProperties),
                            composer,
                            0
                        )
                    }
                    // Closes the group opened before the loop; each iteration opens and closes its
                    // own groups in matching pairs.
                    composer.endReplaceableGroup()
                    if (expanded) {
                        composer.startReplaceableGroup(549365995)
                        val callbackChanged = composer.changed(onClickCallback)
                        var rememberedValue = composer.rememberedValue()
                        // Only onClickCallback is checked, so firstState and secondState are
                        // captured when it changes or on first composition.
                        if (callbackChanged || rememberedValue == Composer.Empty) {
                            val secondState = onMore as X.I0_2
                            val firstState = title as X.I0_2
                            rememberedValue = C.g_2(onClickCallback, firstState, secondState)
                            composer.updateRememberedValue(rememberedValue)
                        }
                        val function02 = rememberedValue as () -> Unit
                        composer.endReplaceableGroup()
                        // The focus requester after the last person belongs to the more button.
                        val buttonModifier = Modifier.focusRequester(
                            focusRequesters[persons.size] as FocusRequester
                        )
                        composer.startReplaceableGroup(549376303)
                        val modifier2 = composer.changed(leftState)
                        var rememberedValue2 = composer.rememberedValue()
                        if (modifier2 || rememberedValue2 == Composer.Empty) {
                            // The button's focus properties depend only on leftState.
                            rememberedValue2 = FocusRequesterLambda(leftState, 11)
                            composer.updateRememberedValue(rememberedValue2)
                        }
                        val buttonFocusProperties = rememberedValue2 as (FocusProperties) -> Unit
                        composer.endReplaceableGroup()
                        MoreButtons.MoreButton(
                            0,
                            function02,
                            composer,
                            buttonModifier.focusProperties(buttonFocusProperties),
                            flag,
                        )
                    }
                    // Returning here keeps the skip call below from running after content was
                    // drawn.
                    return
                }
                composer.skipToGroupEnd()
            }
        }
    }

}
