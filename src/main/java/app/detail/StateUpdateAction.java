/*
 * A no-argument action that writes a server index into the view model's DetailUiState through a
 * compare-and-set loop on its MutableStateFlow. All other fields are taken from the state that was
 * read.
 */
package app.detail;

import kotlinx.coroutines.flow.MutableStateFlow;
import v4.Unit;

public final class StateUpdateAction implements functions.NullaryFunction {
    public final DetailViewModel lhs;
    /**
     * The requested server index. It is bounded using the size of the current hlsServers list.
     */
    public final int rhs;

    public StateUpdateAction(DetailViewModel detailViewModel, int i) {
        this.lhs = detailViewModel;
        this.rhs = i;
    }

    @Override
    public final Object invoke() {
        MutableStateFlow mutableStateFlow;
        Object value;
        DetailUiState detailUiState;
        int lastIndex;
        // Retries until the clamped server index is stored atomically
        do {
            // The flow and its value are read again on each pass. If another writer changes the
            // value first, compareAndSet fails and the copy is rebuilt from the newer state.
            mutableStateFlow = this.lhs.uiState;
            value = mutableStateFlow.getValue();
            detailUiState = (DetailUiState) value;
            lastIndex = kotlin.collections.r_2.G(detailUiState.hlsServers);
        } while (!mutableStateFlow.compareAndSet(
                value,
                DetailUiState.copy(
                    detailUiState,
                    false, null, false, null, null,
                    kotlin.reflect.D_2.q(this.rhs, 0, lastIndex),
                    null, null, false, false, null, null, false, false, null, false, false, true, null, false, 1966047
                )
            ));
        return Unit.INSTANCE;
    }
}
