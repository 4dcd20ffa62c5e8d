/*
 * Re-runs DownloadScreens.StorageUsage for one captured DownloadUiState when called with a
 * Composer2 and a boxed int, returning Unit. The int is only unboxed, so a second argument that is
 * not an Integer throws ClassCastException.
 */
package app.downloads;

import functions.BinaryFunction;

import runtime.Composer2;
import runtime.ComposeHelper;

import v4.Unit;

public final class ActionLambda implements BinaryFunction {
    public final int kind;
    public final DownloadUiState content;
    public final int changed;

    public ActionLambda(DownloadUiState downloadUiState, int i, int i2) {
        kind = i2;
        content = downloadUiState;
        changed = i;
    }

    @Override // functions.BinaryFunction
    public final Object invoke(Object obj, Object obj2) {
        int i = kind;
        Composer2 composer2 = (Composer2) obj;
        ((Integer) obj2).intValue();
        // Both cases make the same call, so the value of kind does not change the outcome.
        switch (i) {
            case 0:
                // Sets the lowest bit of the captured flags first, so changed 4 reaches
                // updateChangedFlags as 5.
                int updateChangedFlags = ComposeHelper.updateChangedFlags(changed | 1);
                DownloadScreens.StorageUsage(content, composer2, updateChangedFlags);
                return Unit.INSTANCE;
            default:
                int updateChangedFlags2 = ComposeHelper.updateChangedFlags(changed | 1);
                DownloadScreens.StorageUsage(content, composer2, updateChangedFlags2);
                return Unit.INSTANCE;
        }
    }
}
