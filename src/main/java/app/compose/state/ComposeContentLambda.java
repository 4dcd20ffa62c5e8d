/*
 * Acts as a two-argument callback that takes a Composer2 and an integer bitmask. It either skips
 * its group or calls k_2.a with the modifier from y0_2.c, null, false, a remembered BrowseContent
 * lambda, the composer and a fixed flag value. All twenty-two captured values are set once at
 * construction. They are forwarded to BrowseContent in one fixed order, so the fields, the
 * constructor and that call must change together. Either branch returns Unit.INSTANCE.
 */
package app.compose.state;

import androidx.compose.foundation.layout.H_2;
import androidx.compose.foundation.layout.k_2;
import androidx.compose.foundation.layout.y0_2;

import composables.ComposableLambdas;

import density.DensityScope;

import functions.Lambda1;
import functions.Lambda2;

import java.util.List;

import runtime.Composer2;
import runtime.MutableStateHolder;

import ui.Callback;

import v4.Unit;

public final class ComposeContentLambda implements Lambda2 {
    /**
     * Each captured field is written only by the constructor and read only when invoke builds
     * BrowseContent.
     */
    public final DensityScope $density;
    public final MutableStateHolder $textState;
    public final Callback $content;
    public final Callback $rowContent;
    public final String $s;
    public final String $value;
    public final List $list;
    public final String $label;
    public final Lambda1 $onSelect;
    public final Callback $leadingIcon;
    public final boolean $enabled;
    public final VideoListViewModel $viewModel;
    public final Callback $body;
    public final Callback $subtitle;
    public final Callback $dialogContent;
    public final Callback $headerContent;
    public final MutableStateHolder $textFieldValue;
    public final String $overlineText;
    public final Lambda1 $htmlCallback;
    public final Callback $container;
    public final MutableStateHolder $optionList;
    public final MutableStateHolder $inMl;

    /**
     * Several parameters share a type (Callback, String, MutableStateHolder). Reordering two of
     * the same type still compiles but silently swaps values in BrowseContent.
     */
    public ComposeContentLambda(DensityScope density, MutableStateHolder textState, Callback content,
                           Callback rowContent, String s, String value, List list, String label, Lambda1 onSelect,
                           Callback leadingIcon, boolean enabled, VideoListViewModel viewModel, Callback body,
                           Callback subtitle, Callback dialogContent, Callback headerContent,
                           MutableStateHolder textFieldValue, String overlineText, Lambda1 htmlCallback,
                           Callback container, MutableStateHolder optionList, MutableStateHolder inMl) {
        this.$density = density;
        this.$textState = textState;
        this.$content = content;
        this.$rowContent = rowContent;
        this.$s = s;
        this.$value = value;
        this.$list = list;
        this.$label = label;
        this.$onSelect = onSelect;
        this.$leadingIcon = leadingIcon;
        this.$enabled = enabled;
        this.$viewModel = viewModel;
        this.$body = body;
        this.$subtitle = subtitle;
        this.$dialogContent = dialogContent;
        this.$headerContent = headerContent;
        this.$textFieldValue = textFieldValue;
        this.$overlineText = overlineText;
        this.$htmlCallback = htmlCallback;
        this.$container = container;
        this.$optionList = optionList;
        this.$inMl = inMl;
    }

    @Override
    public final Object invoke(Object composerArg, Object bitmask) {
        // composerArg must be a Composer2 and bitmask a Number, or the casts throw
        // ClassCastException.
        Composer2 composer = (Composer2) composerArg;

        // Low two bits equal to 2 and a skipping composer: nothing changed, so skip this group.
        if ((((Number) bitmask).intValue() & 3) == 2 && composer.isSkipping()) {
            // On this path none of the captured values is read and nothing new is built.
            composer.skipToGroupEnd();
        } else {
            H_2 modifier = y0_2.c;
            // The BrowseContent argument is evaluated before rememberLambda runs. A new instance
            // is therefore allocated on every non-skipped call, whatever rememberLambda then does
            // with it.
            k_2.a(
                    modifier,
                    null,
                    false,
                    ComposableLambdas.rememberLambda(
                            -412479769,
                            new BrowseContent(
                                this.$density,
                                this.$textState,
                                this.$content,
                                this.$rowContent,
                                this.$s,
                                this.$value,
                                this.$list,
                                this.$label,
                                this.$onSelect,
                                this.$leadingIcon,
                                this.$enabled,
                                this.$viewModel,
                                this.$body,
                                this.$subtitle,
                                this.$dialogContent,
                                this.$headerContent,
                                this.$textFieldValue,
                                this.$overlineText,
                                this.$htmlCallback,
                                this.$container,
                                this.$optionList,
                                this.$inMl
                            ),
                            composer
                    ),
                    composer,
                    3078);
        }
        // Both branches return the same Unit value, so callers cannot tell a skip from a full run.
        return Unit.INSTANCE;
    }
}
