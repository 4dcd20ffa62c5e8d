/*
 * Releases one resource when its effect is disposed; kind chooses how the single target is cast
 * and cleaned up. The branches clear references, set a cancel flag, cancel registered callbacks,
 * close a loaded resource, end a text toolbar's action mode, or tear down a dialog or popup
 * window. Each branch returns after its own work, so exactly one cleanup runs per dispose call.
 */
package app.animation.disappearing;

import app.dialog.ComposeDialog;
import app.dialog.PopupView;
import app.toolbar.MenuState;
import app.ui.compose.TextToolbarHost;

import android.view.ActionMode;

import java.util.concurrent.CopyOnWriteArrayList;

/** Disposable that performs the action selected by {@code kind}. */
public final class DisposableAction implements runtime.EffectDisposable {
    public final int kind;
    public final Object target;

    public DisposableAction(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void dispose() {
        switch (kind) {
            // Dropping the callback makes the slot record stop holding the composable lambda.
            case 0:
                ((SlotRecord) target).callback = null;
                return;
            case 1: {
                ContentHolder holder = (ContentHolder) target;
                Editor editor = holder.editor;
                if (editor != null) {
                    // An editor that is present has its closed flag reset before the holder
                    // releases it; a null editor is simply detached.
                    editor.closed = false;
                }
                holder.editor = null;
                return;
            }
            // Cancellation here is only a flag write on the task.
            case 2:
                ((CancellableTask) target).cancelled = true;
                return;
            case 3:
                ((androidx.compose.foundation.text.selection.p0_2) target).o();
                return;
            case 4: {
                TextToolbarHost holder = (TextToolbarHost) target;
                MenuState state = holder.menuState;
                // The handle is disposed first, then the menu state is reset, then any action mode
                // is finished. Finally the reference is cleared, so a later dispose finds nothing
                // to finish.
                disposables.DisposableHandle handle = state.handle;
                if (handle != null) {
                    handle.dispose();
                }
                state.reset();
                ActionMode actionMode = holder.actionMode;
                if (actionMode != null) {
                    actionMode.finish();
                }
                holder.actionMode = null;
                return;
            }
            case 5: {
                // Closes whatever resource the holder currently has; an empty holder is left
                // alone.
                loaders.LoadedResource value = (loaders.LoadedResource) ((loaders.ResourceHolder) target).current.getValue();
                if (value != null) {
                    value.close();
                }
                return;
            }
            case 6:
                ((androidx.compose.ui.platform.x0_2) target).e.invoke();
                return;
            case 7:
                // Iterating a CopyOnWriteArrayList walks a snapshot, so callbacks that change the
                // list while cancelling do not break the loop.
                for (androidx.activity.d_2 callback : (CopyOnWriteArrayList<androidx.activity.d_2>) ((callbacks.CancellableOwner) target).cancellables) {
                    callback.cancel();
                }
                return;
            case 8:
                for (androidx.activity.d_2 callback : (CopyOnWriteArrayList<androidx.activity.d_2>) ((callbacks.CancellableRegistry) target).cancellables) {
                    callback.cancel();
                }
                return;
            case 9: {
                ComposeDialog dialog = (ComposeDialog) target;
                // The dialog is dismissed before its layout content is disposed.
                dialog.dismiss();
                dialog.dialogLayout.disposeContent();
                return;
            }
            default: {
                PopupView dialog = (PopupView) target;
                dialog.disposeComposition();
                dialog.getClass();
                androidx.lifecycle.O_2.i(dialog, null);
                // The popup's composition is disposed before the view is removed from the window
                // manager synchronously.
                dialog.windowManager.removeViewImmediate(dialog);
                return;
            }
        }
    }
}
