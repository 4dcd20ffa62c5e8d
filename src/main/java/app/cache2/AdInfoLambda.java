package app.cache2;

import androidx.compose.foundation.layout.g_2;
import androidx.compose.foundation.layout.h0_2;
import androidx.compose.foundation.layout.i_2;
import androidx.compose.foundation.layout.t0_2;
import androidx.compose.foundation.layout.u0_2;
import androidx.compose.foundation.layout.w_2;
import androidx.compose.foundation.layout.x_2;
import androidx.compose.foundation.layout.y0_2;
import androidx.compose.material3.T_2;
import androidx.compose.material3.Y_2;
import androidx.compose.material3.Z_2;

import callbacks.ScopedLambda;

import checks.Preconditions;

import focus.FocusModifiers;

import font.FontWeights;

import foundation.BorderStrokes;

import functions.Function0;
import functions.Function1;
import functions.Function2;

import graphics.Color;

import handlers.ActionLambda;

import input.KeyModifiers;

import kotlin.reflect.D_2;

import kotlinx.coroutines.CoroutineScope;

import lambda.ComposableLambda;
import lambda.ComposableLambdas;

import modifiers.ModifierMaterializer;

import node.NodeAction;
import node.NodeFactory;
import node.NodeSetter;
import node.UiNode;
import node.UiNodeCompanion;

import relocation.BringIntoViewModifiers;
import relocation.BringIntoViewRequester;

import runtime.Composer;
import runtime.ComposerDefaults;
import runtime.ComposerHelpers;
import runtime.ComposerImpl;
import runtime.CompositionLocalKey;
import runtime.EmptySlot;

import shape.RoundedCornerShape;
import shape.Shapes;

import text.TextStyle;

import theme.AppColors;
import theme.AppDimens;

import tv.Border;
import tv.SurfaceBorder;
import tv.SurfaceColors;
import tv.SurfaceDefaults;
import tv.SurfaceScale;
import tv.SurfaceShape;
import tv.Surfaces;

import ui.Alignment;
import ui.HorizontalAlignment;
import ui.Modifier;
import ui.ModifierCompanion;

import v4.Unit;

/**
 * Emits one settings card during composition. An outer column spaced 10 holds a full-width,
 * top-aligned row and then a clickable surface. Inside the row, a text column shows title and
 * subtitle, and the value text follows it when the check on value allows. The surface takes a
 * modifier chain of a bring-into-view requester, a remembered focus-change callback that captures
 * scope and requester, and a remembered key callback that wraps onKeyAction. It renders
 * actionLabel through ActionButtonContentLambda, sends clicks to onClick, follows enabled, and
 * takes its first color from selected.
 */
public final class AdInfoLambda implements Function2 {
    public final BringIntoViewRequester bringIntoViewRequester;
    public final CoroutineScope scope;
    public final Function0 onKeyAction;
    public final boolean selected;
    public final Function0 onClick;
    public final boolean enabled;
    public final String value;
    public final String title;
    public final String subtitle;
    public final String actionLabel;

    public AdInfoLambda(BringIntoViewRequester bringIntoViewRequester, CoroutineScope scope, Function0 onKeyAction,
            boolean selected, Function0 onClick, boolean enabled, String value, String title, String subtitle,
            String actionLabel) {
        this.bringIntoViewRequester = bringIntoViewRequester;
        this.scope = scope;
        this.onKeyAction = onKeyAction;
        this.selected = selected;
        this.onClick = onClick;
        this.enabled = enabled;
        this.value = value;
        this.title = title;
        this.subtitle = subtitle;
        this.actionLabel = actionLabel;
    }

    @Override
    public final Object invoke(Object composer, Object number) {
        ComposerImpl composer2 = (ComposerImpl) composer;
        // When the low two bits of the flags equal 2 and the composer says it may skip, nothing is
        // re-emitted and the previous output is kept. For example, flags 6 give 6 & 3 = 2 and can
        // skip, while flags 7 give 3 and always emit.
        if ((((Number) number).intValue() & 3) == 2 && composer2.getSkipping()) {
            composer2.skipToGroupEnd();
        } else {
            // The same value later becomes the corner radius of the surface shape, so changing it
            // changes both the column spacing and the card corners.
            float spacing = 10;
            g_2 columnArrangement = i_2.g(spacing);
            ModifierCompanion modifier = ModifierCompanion.INSTANCE;
            HorizontalAlignment start = Alignment.start;
            x_2 columnPolicy = w_2.a(columnArrangement, start, composer2, 6);
            // The composite key hash is a long, and Long.hashCode folds it into the int that is
            // handed to the key-hash setter of the new node.
            int hashCode = Long.hashCode(composer2.getCompositeKeyHash());
            Composer localMap = composer2.getCurrentCompositionLocalMap();
            Modifier materialized = ModifierMaterializer.materialize(composer2, modifier);
            UiNode.Companion.getClass();
            NodeFactory constructor = UiNodeCompanion.constructor;
            // Emitting a node needs an applier. Without one, the helper raises an error, so the
            // throw that follows is never reached.
            if (composer2.getApplier() == null) {
                ComposerHelpers.invalidApplier();
                throw null;
            }
            // Each startReusableNode here is balanced by one endNode: the text column closes
            // before the value group, the row closes after it, and the outer column closes after
            // the surface. On first composition (inserting) a new node is made from the shared
            // constructor; on later passes the existing node is reused and the setters below only
            // update it.
            composer2.startReusableNode();
            if (composer2.getInserting()) {
                composer2.createNode(constructor);
            } else {
                composer2.useNode();
            }
            // The setters run in a fixed order: measure policy, composition locals, key hash with
            // the deactivated-node reconcile, then the modifier.
            NodeSetter setMeasurePolicy = UiNodeCompanion.setMeasurePolicy;
            ComposerHelpers.set(setMeasurePolicy, composer2, columnPolicy);
            NodeSetter setLocalMap = UiNodeCompanion.setCompositionLocalMap;
            ComposerHelpers.set(setLocalMap, composer2, localMap);
            Integer hashCodeValue = hashCode;
            NodeSetter setKeyHash = UiNodeCompanion.setCompositeKeyHash;
            ComposerHelpers.setCompositeKeyHash(composer2, hashCodeValue, setKeyHash);
            NodeAction deactivatedAssertion = UiNodeCompanion.applyOnDeactivatedNodeAssertion;
            ComposerHelpers.reconcile(composer2, deactivatedAssertion);
            NodeSetter setModifier = UiNodeCompanion.setModifier;
            ComposerHelpers.set(setModifier, composer2, materialized);
            // The row is the outer column's first child, and it reuses the constructor and setter
            // references fetched for the column.
            Modifier rowModifier = y0_2.b(modifier, 1.0F);
            u0_2 rowPolicy = t0_2.a(i_2.e, Alignment.top, composer2, 54);
            int hashCode2 = Long.hashCode(composer2.getCompositeKeyHash());
            Composer rowLocalMap = composer2.getCurrentCompositionLocalMap();
            Modifier rowMaterialized = ModifierMaterializer.materialize(composer2, rowModifier);
            if (composer2.getApplier() == null) {
                ComposerHelpers.invalidApplier();
                throw null;
            }
            composer2.startReusableNode();
            if (composer2.getInserting()) {
                composer2.createNode(constructor);
            } else {
                composer2.useNode();
            }
            ComposerHelpers.set(setMeasurePolicy, composer2, rowPolicy);
            ComposerHelpers.set(setLocalMap, composer2, rowLocalMap);
            androidx.privacysandbox.ads.adservices.java.internal.a_2.s(hashCode2, composer2, setKeyHash, composer2,
                    deactivatedAssertion);
            ComposerHelpers.set(setModifier, composer2, rowMaterialized);
            // The constant weight 1.0 always passes this check; any value not above zero would
            // raise an illegal-argument error.
            if (!(1.0F > 0.0)) {
                Preconditions.throwIllegalArgument("invalid weight; must be greater than zero");
            }
            h0_2 weight = new h0_2(D_2.m(1.0F, Float.MAX_VALUE), true);
            x_2 textColumnPolicy = w_2.a(i_2.g(3), start, composer2, 6);
            int hashCode3 = Long.hashCode(composer2.getCompositeKeyHash());
            Composer textLocalMap = composer2.getCurrentCompositionLocalMap();
            Modifier textMaterialized = ModifierMaterializer.materialize(composer2, weight);
            if (composer2.getApplier() == null) {
                ComposerHelpers.invalidApplier();
                throw null;
            }
            composer2.startReusableNode();
            if (composer2.getInserting()) {
                composer2.createNode(constructor);
            } else {
                composer2.useNode();
            }
            ComposerHelpers.set(setMeasurePolicy, composer2, textColumnPolicy);
            ComposerHelpers.set(setLocalMap, composer2, textLocalMap);
            androidx.privacysandbox.ads.adservices.java.internal.a_2.s(hashCode3, composer2, setKeyHash, composer2,
                    deactivatedAssertion);
            ComposerHelpers.set(setModifier, composer2, textMaterialized);
            CompositionLocalKey localTypography = Z_2.a;
            // Typography is read from the composition local at each use. The title gets bold
            // weight, and the subtitle below differs by the muted color and a different style
            // slot.
            TextStyle titleStyle = ((Y_2) composer2.consume(localTypography)).h;
            FontWeights bold = FontWeights.bold;
            T_2.b(title, null, 0L, 0L, null, bold, null, 0L, null, null, 0L, 0, false, 0, 0, null, titleStyle,
                    composer2, 196608, 0, 65502);
            long mutedText = AppColors.mutedText;
            TextStyle subtitleStyle = ((Y_2) composer2.consume(localTypography)).l;
            T_2.b(subtitle, null, mutedText, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null,
                    subtitleStyle, composer2, 384, 0, 65530);
            // Closing the text column here makes the value text below its sibling inside the row
            // rather than a third line of text.
            composer2.endNode();
            // The optional value sits in its own replace group with a fixed key, so whether or not
            // it is emitted, the slots of the surface that follows do not shift.
            composer2.startReplaceGroup(1294483732);
            String value = this.value;
            // The value text is emitted only when this check on value fails, and it uses the value
            // color and semi-bold weight.
            if (!kotlin.text.k_2.c0(value)) {
                long valueColor = AppColors.valueText;
                TextStyle valueStyle = ((Y_2) composer2.consume(localTypography)).j;
                T_2.b(value, null, valueColor, 0L, null, FontWeights.semiBold, null, 0L, null, null, 0L, 0, false, 0,
                        0, null, valueStyle, composer2, 196992, 0, 65498);
            }
            composer2.endReplaceGroup();
            // This ends the row, so the surface below becomes the outer column's second child.
            composer2.endNode();
            BringIntoViewRequester requester = this.bringIntoViewRequester;
            Modifier requesterModifier = BringIntoViewModifiers.bringIntoViewRequester(modifier, requester);
            composer2.startReplaceGroup(-1783509414);
            CoroutineScope scope = this.scope;
            // The focus callback is rebuilt when either captured instance changes or when the slot
            // is still empty on first composition. Otherwise the remembered object is reused, so
            // the modifier chain receives the same callback across recompositions.
            boolean changed = composer2.changedInstance(scope) | composer2.changedInstance(requester);
            Object focusCallback = composer2.rememberedValue();
            EmptySlot empty = ComposerDefaults.empty;
            if (changed || focusCallback == empty) {
                focusCallback = new ScopedLambda(23, scope, requester);
                composer2.updateRememberedValue(focusCallback);
            }
            Function1 onFocusChanged = (Function1) focusCallback;
            composer2.endReplaceGroup();
            // The modifiers are layered in order: requester first, then the focus listener, then
            // the key handler, and the surface receives the whole chain.
            Modifier focusModifier = FocusModifiers.onFocusChanged(requesterModifier, onFocusChanged);
            composer2.startReplaceGroup(-1783501756);
            Function0 onKeyAction = this.onKeyAction;
            // This key is tied only to onKeyAction, so the key callback survives recompositions
            // until that action changes.
            boolean actionChanged = composer2.changed(onKeyAction);
            Object keyCallback = composer2.rememberedValue();
            if (actionChanged || keyCallback == empty) {
                keyCallback = new ActionLambda(onKeyAction, 6);
                composer2.updateRememberedValue(keyCallback);
            }
            Function1 onKeyEvent = (Function1) keyCallback;
            composer2.endReplaceGroup();
            Modifier keyModifier = KeyModifiers.onKeyEvent(focusModifier, onKeyEvent);
            RoundedCornerShape cornerShape = Shapes.rounded(spacing);
            // All five shape slots share one rounded corner, so the card keeps radius 10 in every
            // state.
            SurfaceShape shape = new SurfaceShape(cornerShape, cornerShape, cornerShape, cornerShape, cornerShape);
            float dimensSpacing = AppDimens.spacing;
            SurfaceScale scale = SurfaceDefaults.scale(0.0F, 1.0F, 29);
            long accent = AppColors.accent;
            SurfaceBorder border = SurfaceDefaults.border(null,
                    new Border(BorderStrokes.borderStroke(AppDimens.borderWidth, accent)), composer2, 29);
            // Only the first color depends on selected: accent at 0.18 alpha when selected, the
            // plain card color otherwise. The other two are fixed at accent with 0.28 alpha and
            // card with 0.5 alpha.
            SurfaceColors colors = SurfaceDefaults.colors(
                    selected ? Color.copyWithAlpha(0.18F, accent) : AppColors.card,
                    Color.copyWithAlpha(0.28F, accent), Color.copyWithAlpha(0.5F, AppColors.card), composer2,
                    1573248, 186);
            boolean enabled = this.enabled;
            // The button content is remembered under a fixed key and holds actionLabel and the
            // enabled value read just above.
            ComposableLambda content = ComposableLambdas.rememberComposableLambda(-172839351,
                    new ActionButtonContentLambda(actionLabel, enabled), composer2);
            // The same enabled value gates the surface and goes into its content, so the two stay
            // in step.
            Surfaces.clickableSurface(this.onClick, keyModifier, null, enabled, 0.0F, shape, colors, scale, border, null,
                    null, content, composer2, 0, 48, 1556);
            // This closes the outer column opened first; a missing or extra endNode would
            // unbalance the node tree.
            composer2.endNode();
        }
        return Unit.INSTANCE;
    }
}
