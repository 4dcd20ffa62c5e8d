/*
 * Replays one stored composable call chosen by kind. The constructor captures a key, a receiver
 * and an argument. invoke casts them to the types that kind expects and forwards them with the
 * composer. Kind 0 checks the incoming changed bits and can skip its group; every other kind
 * forwards unconditionally, with flags derived from key. The four-argument constructor takes key
 * before kind, and the three-argument constructor fixes kind to 0 for a KeyedItemProvider
 * receiver.
 */
package app.animation.disappearing;

import runtime.ProvidedLocalValue;

import android.graphics.drawable.Drawable;

import com.velbevo.tvbox.data.dto.ScheduleVideoEntry;
import com.velbevo.tvbox.data.dto.VideoItem;

import app.tv.ui.ComposeWidgetsKt;
import app.detail.VideoDetailScreens;
import app.schedule.ui.ScheduleScreenKt;
import app.ui.ImageCard;

import java.util.List;

/** Composable lambda whose body is selected by {@code kind}. */
public final class ComposeContent implements functions.BinaryFunction {
    /**
     * Selects the branch in invoke: values 0 to 11 have their own case, and any other value falls
     * to the panel content branch.
     */
    public final int kind;
    /**
     * Seeds the changed flags for the forwarded call in kinds 1 to 11 and the default; in kind 0
     * it is instead passed as renderItem's first argument.
     */
    public final int key;
    public final Object argument;
    public final Object receiver;

    public ComposeContent(int key, int kind, Object receiver, Object argument) {
        this.kind = kind;
        this.receiver = receiver;
        this.argument = argument;
        this.key = key;
    }

    @Override
    public final Object invoke(Object composerObj, Object changedObj) {
        int kind = this.kind;
        runtime.Composer2 composer = (runtime.Composer2) composerObj;
        Integer changed = (Integer) changedObj;
        switch (kind) {
            case 0: {
                // Unboxing throws NullPointerException if changed is null; its bits then decide
                // whether the item body may be skipped.
                int changedValue = changed;
                // The composer gets the lowest bit and whether the low two bits differ from 2. For
                // changed 3 that is bit 1 and true; for changed 2 it is bit 0 and false, which
                // lets the composer skip.
                if (composer.shouldExecute(changedValue & 1, (changedValue & 3) != 2)) {
                    ((KeyedItemProvider) receiver).renderItem(key, argument, composer, 0);
                } else {
                    // When the body is not executed, the composer moves past this group's recorded
                    // content instead of rendering it.
                    composer.skipToGroupEnd();
                }
                return v4.Unit.INSTANCE;
            }
            case 1: {
                // Unboxing only serves as a null check on changed; the flags passed on come from
                // key, not from changed.
                changed.intValue();
                // Bit 0 of key is set before the helper adjusts it, so key 4 enters as 5 and key 5
                // stays 5.
                int flags = runtime.ComposeHelper.updateChangedFlags(key | 1);
                app.input.TextViews.styledText((text.StyledText) receiver, (List) argument, composer, flags);
                return v4.Unit.INSTANCE;
            }
            case 2: {
                changed.intValue();
                int flags = runtime.ComposeHelper.updateChangedFlags(key | 1);
                app.ui.compose.IconViews.icon((graphics.GraphicSource) receiver, (graphics.GraphicStyle) argument, composer, flags);
                return v4.Unit.INSTANCE;
            }
            case 3: {
                changed.intValue();
                int flags = runtime.ComposeHelper.updateChangedFlags(key | 1);
                ((app.ui.compose.DrawableImage) receiver).content((Drawable) argument, composer, flags);
                return v4.Unit.INSTANCE;
            }
            case 4: {
                // getClass serves the same null check that intValue does in the other branches.
                changed.getClass();
                int flags = runtime.ComposeHelper.updateChangedFlags(key | 1);
                lambdas.ComposableLambdaImpl lambda = (lambdas.ComposableLambdaImpl) argument;
                runtime.ComposeHelper.provideValue((ProvidedLocalValue) receiver, lambda, composer, flags);
                return v4.Unit.INSTANCE;
            }
            case 5: {
                changed.getClass();
                int flags = runtime.ComposeHelper.updateChangedFlags(key | 1);
                runtime.ComposeHelper.provideValues((ProvidedLocalValue[]) receiver, (lambdas.ComposableLambdaImpl) argument, composer, flags);
                return v4.Unit.INSTANCE;
            }
            case 6: {
                changed.intValue();
                int flags = runtime.ComposeHelper.updateChangedFlags(key | 1);
                ComposeWidgetsKt.VideoDetailsHeader((VideoItem) receiver, (String) argument, composer, flags);
                return v4.Unit.INSTANCE;
            }
            case 7: {
                changed.intValue();
                int flags = runtime.ComposeHelper.updateChangedFlags(key | 1);
                VideoDetailScreens.textButton((String) receiver, (functions.NullaryFunction) argument, composer, flags);
                return v4.Unit.INSTANCE;
            }
            case 8: {
                changed.intValue();
                // Unlike the other branches, the helper sees key unchanged and bit 0 is set on its
                // result instead.
                int flags = runtime.ComposeHelper.updateChangedFlags(key) | 1;
                ((lambdas.ComposableLambdaImpl) receiver).invokeWithArgument(argument, composer, flags);
                return v4.Unit.INSTANCE;
            }
            case 9: {
                changed.getClass();
                int flags = runtime.ComposeHelper.updateChangedFlags(key | 1);
                ScheduleScreenKt.ScheduleEntryCard((ScheduleVideoEntry) receiver, (ui.Modifier) argument, composer, flags);
                return v4.Unit.INSTANCE;
            }
            case 10: {
                changed.intValue();
                int flags = runtime.ComposeHelper.updateChangedFlags(key | 1);
                ((components.SlotContent) receiver).render(argument, composer, flags);
                return v4.Unit.INSTANCE;
            }
            case 11: {
                changed.intValue();
                int flags = runtime.ComposeHelper.updateChangedFlags(key | 1);
                ImageCard.show((ui.Modifier) receiver, (functions.UnaryFunction) argument, composer, flags);
                return v4.Unit.INSTANCE;
            }
            // Covers every kind outside 0 to 11, so any other value is treated as panel content
            // and throws ClassCastException if receiver is not a PanelScope.
            default: {
                changed.intValue();
                int flags = runtime.ComposeHelper.updateChangedFlags(key | 1);
                ((panels.PanelScope) receiver).content((panels.PanelState) argument, composer, flags);
                return v4.Unit.INSTANCE;
            }
        }
    }

    /**
     * Fixes kind to 0, so invoke takes the skippable renderItem path; here the parameters arrive
     * as key, receiver, argument.
     */
    public ComposeContent(int key, KeyedItemProvider receiver, Object argument) {
        kind = 0;
        this.receiver = receiver;
        this.key = key;
        this.argument = argument;
    }
}
