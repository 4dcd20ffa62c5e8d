package app.cache2;

import androidx.compose.foundation.layout.g_2;
import androidx.compose.foundation.layout.i_2;
import androidx.compose.foundation.layout.t0_2;
import androidx.compose.foundation.layout.u0_2;
import androidx.compose.foundation.layout.w_2;
import androidx.compose.foundation.layout.x_2;
import androidx.compose.foundation.layout.y0_2;
import androidx.compose.material3.T_2;
import androidx.compose.material3.Y_2;
import androidx.compose.material3.Z_2;

import app.cache.CacheBreakdown;
import app.cache.CacheUtils;

import font.FontWeights;

import functions.Function2;

import modifiers.ModifierMaterializer;

import node.NodeAction;
import node.NodeFactory;
import node.NodeSetter;
import node.UiNode;
import node.UiNodeCompanion;

import runtime.Composer;
import runtime.ComposerHelpers;
import runtime.ComposerImpl;
import runtime.CompositionLocalKey;
import runtime.MutableStateFlow2;
import runtime.MutableStateHolder;

import text.TextStyle;

import theme.AppColors;

import ui.Alignment;
import ui.Modifier;
import ui.ModifierCompanion;

import v4.Unit;

/**
 * Emits the cache section of the settings state. A column spaced 10 holds a full-width header row
 * and then a full-width row spaced 20. The header shows a fixed title and the formatted sum of the
 * three cache byte counts. The second row shows one labelled entry per count through
 * SettingsComponents.SettingsRow. Each value is taken from state when it is read and cast to
 * SettingsUiState.
 */
public final class CacheInfoLambda implements Function2 {
    /**
     * The holder's value must be a SettingsUiState; any other value makes the casts below throw
     * ClassCastException.
     */
    public final MutableStateHolder state;

    public CacheInfoLambda(MutableStateHolder state) {
        this.state = state;
    }

    @Override
    public final Object invoke(Object composer, Object number) {
        ComposerImpl composer2 = (ComposerImpl) composer;
        // When the low two flag bits equal 2 and the composer may skip, the previous output is
        // kept unchanged.
        if ((((Number) number).intValue() & 3) == 2 && composer2.getSkipping()) {
            composer2.skipToGroupEnd();
        } else {
            g_2 columnArrangement = i_2.g(10);
            ModifierCompanion modifier = ModifierCompanion.INSTANCE;
            x_2 columnPolicy = w_2.a(columnArrangement, Alignment.start, composer2, 6);
            int hashCode = Long.hashCode(composer2.getCompositeKeyHash());
            Composer localMap = composer2.getCurrentCompositionLocalMap();
            Modifier materialized = ModifierMaterializer.materialize(composer2, modifier);
            UiNode.Companion.getClass();
            NodeFactory constructor = UiNodeCompanion.constructor;
            // Emitting a node needs an applier. Without one, the helper raises the error, so the
            // throw below it is not reached.
            if (composer2.getApplier() == null) {
                ComposerHelpers.invalidApplier();
                throw null;
            }
            // On first composition a node is created; afterwards the existing one is reused, and
            // the setters below update its policy, locals, key hash and modifier in that order.
            composer2.startReusableNode();
            if (composer2.getInserting()) {
                composer2.createNode(constructor);
            } else {
                composer2.useNode();
            }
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
            Modifier headerModifier = y0_2.b(modifier, 1.0F);
            // Header children are centred vertically and spread according to the same arrangement
            // the card row uses.
            u0_2 headerPolicy = t0_2.a(i_2.e, Alignment.centerVertically, composer2, 54);
            int hashCode2 = Long.hashCode(composer2.getCompositeKeyHash());
            Composer headerLocalMap = composer2.getCurrentCompositionLocalMap();
            Modifier headerMaterialized = ModifierMaterializer.materialize(composer2, headerModifier);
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
            ComposerHelpers.set(setMeasurePolicy, composer2, headerPolicy);
            ComposerHelpers.set(setLocalMap, composer2, headerLocalMap);
            androidx.privacysandbox.ads.adservices.java.internal.a_2.s(hashCode2, composer2, setKeyHash, composer2,
                    deactivatedAssertion);
            ComposerHelpers.set(setModifier, composer2, headerMaterialized);
            CompositionLocalKey localTypography = Z_2.a;
            TextStyle titleStyle = ((Y_2) composer2.consume(localTypography)).h;
            T_2.b("Cache h\u1ec7 th\u1ed1ng", null, 0L, 0L, null, FontWeights.bold, null, 0L, null, null, 0L, 0, false,
                    0, 0, null, titleStyle, composer2, 196614, 0, 65502);
            MutableStateFlow2 state = this.state;
            // The breakdown is read once for the total, while the entries below read state again
            // for each count.
            CacheBreakdown breakdown = ((SettingsUiState) state.getValue()).cacheBreakdown;
            // The total is summed before formatting; for example, api 1000, image 2000 and temp
            // 500 give 3500 bytes passed to formatBytes.
            String total = CacheUtils.INSTANCE.formatBytes(breakdown.apiBytes + breakdown.imageBytes + breakdown.tempBytes);
            long accent = AppColors.accent;
            TextStyle totalStyle = ((Y_2) composer2.consume(localTypography)).g;
            T_2.b(total, null, accent, 0L, null, FontWeights.medium, null, 0L, null, null, 0L, 0, false, 0, 0, null,
                    totalStyle, composer2, 196992, 0, 65498);
            // Ending the header here makes the next row the column's second child instead of
            // nesting it in the header.
            composer2.endNode();
            Modifier rowsModifier = y0_2.b(modifier, 1.0F);
            u0_2 rowsPolicy = t0_2.a(i_2.g(20), Alignment.top, composer2, 6);
            int hashCode3 = Long.hashCode(composer2.getCompositeKeyHash());
            Composer rowsLocalMap = composer2.getCurrentCompositionLocalMap();
            Modifier rowsMaterialized = ModifierMaterializer.materialize(composer2, rowsModifier);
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
            ComposerHelpers.set(setMeasurePolicy, composer2, rowsPolicy);
            ComposerHelpers.set(setLocalMap, composer2, rowsLocalMap);
            androidx.privacysandbox.ads.adservices.java.internal.a_2.s(hashCode3, composer2, setKeyHash, composer2,
                    deactivatedAssertion);
            ComposerHelpers.set(setModifier, composer2, rowsMaterialized);
            // The labels are fixed strings, and each entry formats only its own count with the
            // same formatter as the total.
            SettingsComponents.SettingsRow("API",
                    CacheUtils.INSTANCE.formatBytes(((SettingsUiState) state.getValue()).cacheBreakdown.apiBytes), composer2, 6);
            SettingsComponents.SettingsRow("\u1ea2nh",
                    CacheUtils.INSTANCE.formatBytes(((SettingsUiState) state.getValue()).cacheBreakdown.imageBytes), composer2, 6);
            SettingsComponents.SettingsRow("T\u1ea1m",
                    CacheUtils.INSTANCE.formatBytes(((SettingsUiState) state.getValue()).cacheBreakdown.tempBytes), composer2, 6);
            // The first endNode closes the per-type row and the second closes the outer column,
            // balancing the three startReusableNode calls together with the header's endNode.
            composer2.endNode();
            composer2.endNode();
        }
        return Unit.INSTANCE;
    }
}
